/*
 * Defines the typed view holder for the face-swap home screen and the static factories that create
 * it. The inflate overloads inflate fragment_face_swap_home through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root view that was already
 * inflated. FragmentFaceSwapHomeBindingImpl then supplies the swipe-to-refresh view, the list and
 * a nested LayoutShimmerLoadingBinding for the included shimmer layout. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overload that
 * does the work.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

/**
 * Typed holder for the views of fragment_face_swap_home: the loading shimmer and the refreshable
 * list. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentFaceSwapHomeBinding extends ViewDataBinding {

    // views
    @NonNull public final LayoutShimmerLoadingBinding llShimmerLayout;
    /**
     * The Impl fills this list from slot 3 and swipeRefreshLayout from slot 2.
     */
    @NonNull public final RecyclerView recyclerviewFaceSwapAllData;
    @NonNull public final MySwipeToRefresh swipeRefreshLayout;

    /**
     * llShimmerLayout is a child binding rather than a view. The subclass passes _localFieldCount
     * 1 so that it can observe that child.
     */
    protected FragmentFaceSwapHomeBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LayoutShimmerLoadingBinding llShimmerLayout
        , @NonNull RecyclerView recyclerviewFaceSwapAllData
        , @NonNull MySwipeToRefresh swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llShimmerLayout = llShimmerLayout;
        this.recyclerviewFaceSwapAllData = recyclerviewFaceSwapAllData;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentFaceSwapHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload supplies the default component and leaves the inflation to the deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaceSwapHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentFaceSwapHomeBinding>inflateInternal(inflater, R.layout.fragment_face_swap_home, null, false, unused);
    }

    @NonNull
    public static FragmentFaceSwapHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent resolves the root's layout params. When attachToRoot is true, the parent also
        // receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaceSwapHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentFaceSwapHomeBinding>inflateInternal(inflater, R.layout.fragment_face_swap_home, root, attachToRoot, unused);
    }

    public static FragmentFaceSwapHomeBinding bind(@NonNull View view) {
        // This overload wraps an already inflated root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFaceSwapHomeBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_face_swap_home for the cast to hold.
        return (FragmentFaceSwapHomeBinding)bind(unused, view, R.layout.fragment_face_swap_home);
    }
}
