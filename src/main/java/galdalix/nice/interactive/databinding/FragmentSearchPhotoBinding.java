/*
 * Gives typed access to the three views of fragment_search_photo: a text box, a result list and a
 * MySwipeToRefresh container. Inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to deprecated forms that call
 * ViewDataBinding.inflateInternal with R.layout.fragment_search_photo. The bind pair wraps a root
 * that is already inflated in the same way.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

/**
 * Typed holder for the views of fragment_search_photo: the search box and the refreshable result
 * list. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentSearchPhotoBinding extends ViewDataBinding {

    // views
    @NonNull public final EditText etSearch;
    @NonNull public final RecyclerView recyclerviewCategoryAllData;
    @NonNull public final MySwipeToRefresh swipeRefreshLayout;

    /**
     * FragmentSearchPhotoBindingImpl passes the views in this parameter order, with a local field
     * count of 0.
     */
    protected FragmentSearchPhotoBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull EditText etSearch
        , @NonNull RecyclerView recyclerviewCategoryAllData
        , @NonNull MySwipeToRefresh swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.recyclerviewCategoryAllData = recyclerviewCategoryAllData;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Builds a detached layout with the default component.
     */
    @NonNull
    public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object argument is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentSearchPhotoBinding>inflateInternal(inflater, R.layout.fragment_search_photo, null, false, unused);
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only supplies layout
     * params.
     */
    @NonNull
    public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards all four values to inflateInternal unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentSearchPhotoBinding>inflateInternal(inflater, R.layout.fragment_search_photo, root, attachToRoot, unused);
    }

    public static FragmentSearchPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds the binding for this layout id over the view, then casts.
     */
    @NonNull
    @Deprecated
    public static FragmentSearchPhotoBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_search_photo for the cast to hold.
        return (FragmentSearchPhotoBinding)bind(unused, view, R.layout.fragment_search_photo);
    }
}
