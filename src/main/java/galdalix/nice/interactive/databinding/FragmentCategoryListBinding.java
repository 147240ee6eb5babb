/*
 * Defines the typed view holder for the category list screen and the static factories that create
 * it. The inflate overloads inflate fragment_category_list through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root view that was already
 * inflated. FragmentCategoryListBindingImpl then supplies the views, plus a nested
 * LayoutShimmerLoadingBinding for the included shimmer layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overload that does the
 * work.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

/**
 * Typed holder for the views of fragment_category_list: the category strip, the filter button, the
 * loading shimmer and the refreshable list. Every field is final, non-null and set once in the
 * constructor.
 */
public abstract class FragmentCategoryListBinding extends ViewDataBinding {

    // views
    @NonNull public final LayoutShimmerLoadingBinding llShimmerLayout;
    /**
     * The Impl fills the two lists from slots 1 and 5. The rl_filter and swipe_refresh_layout
     * views come from slots 2 and 4.
     */
    @NonNull public final RecyclerView recyclerCategoryList;
    @NonNull public final RecyclerView recyclerviewCategoryAllData;
    @NonNull public final RelativeLayout rlFilter;
    @NonNull public final MySwipeToRefresh swipeRefreshLayout;

    /**
     * llShimmerLayout is a child binding rather than a view. The subclass passes _localFieldCount
     * 1 so that it can observe that child.
     */
    protected FragmentCategoryListBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LayoutShimmerLoadingBinding llShimmerLayout
        , @NonNull RecyclerView recyclerCategoryList
        , @NonNull RecyclerView recyclerviewCategoryAllData
        , @NonNull RelativeLayout rlFilter
        , @NonNull MySwipeToRefresh swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llShimmerLayout = llShimmerLayout;
        this.recyclerCategoryList = recyclerCategoryList;
        this.recyclerviewCategoryAllData = recyclerviewCategoryAllData;
        this.rlFilter = rlFilter;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload supplies the default component and leaves the inflation to the deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentCategoryListBinding>inflateInternal(inflater, R.layout.fragment_category_list, null, false, unused);
    }

    @NonNull
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent resolves the root's layout params. When attachToRoot is true, the parent also
        // receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentCategoryListBinding>inflateInternal(inflater, R.layout.fragment_category_list, root, attachToRoot, unused);
    }

    public static FragmentCategoryListBinding bind(@NonNull View view) {
        // This overload wraps an already inflated root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoryListBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_category_list for the cast to hold.
        return (FragmentCategoryListBinding)bind(unused, view, R.layout.fragment_category_list);
    }
}
