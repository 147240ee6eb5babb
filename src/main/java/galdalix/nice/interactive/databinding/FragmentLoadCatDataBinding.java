/*
 * Gives typed access to fragment_load_cat_data's list and refresh container, with the shimmer
 * include exposed as a nested binding, plus the static ways to get a filled instance. The inflate
 * overloads build the tree from that layout, and bind wraps an existing one. The short overloads
 * add DataBindingUtil's default component and hand off to the deprecated ones, which call
 * ViewDataBinding with the layout id.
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
 * Typed holder for the views of fragment_load_cat_data: one pager page with the loading shimmer and
 * the refreshable list. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentLoadCatDataBinding extends ViewDataBinding {

    // views
    @NonNull public final LayoutShimmerLoadingBinding llShimmerLayout;
    @NonNull public final RecyclerView recyclerviewCategoryAllData;
    @NonNull public final MySwipeToRefresh swipeRefreshLayout;

    protected FragmentLoadCatDataBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LayoutShimmerLoadingBinding llShimmerLayout
        , @NonNull RecyclerView recyclerviewCategoryAllData
        , @NonNull MySwipeToRefresh swipeRefreshLayout) {
        // _localFieldCount sizes the base class's table of observed sub-objects; the Impl passes
        // 1, for the shimmer binding.
        super(_bindingComponent, _root, _localFieldCount);
        // llShimmerLayout is a binding, not a view; its root view sits inside this tree.
        this.llShimmerLayout = llShimmerLayout;
        this.recyclerviewCategoryAllData = recyclerviewCategoryAllData;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentLoadCatDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in the same path as inflate(inflater, null, false).
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoadCatDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentLoadCatDataBinding>inflateInternal(inflater, R.layout.fragment_load_cat_data, null, false, unused);
    }

    @NonNull
    public static FragmentLoadCatDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given, it supplies the layout params for the tree's top view; attachToRoot
        // true also makes root that view's parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoadCatDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // The unused argument is still forwarded as the binding component.
        return ViewDataBinding.<FragmentLoadCatDataBinding>inflateInternal(inflater, R.layout.fragment_load_cat_data, root, attachToRoot, unused);
    }

    public static FragmentLoadCatDataBinding bind(@NonNull View view) {
        // Delegates to the overload below with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoadCatDataBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_load_cat_data for the cast to hold.
        return (FragmentLoadCatDataBinding)bind(unused, view, R.layout.fragment_load_cat_data);
    }
}
