/*
 * Declares typed fields for the dashboard layout's list and swipe-to-refresh container, plus the
 * static ways to get a filled instance. The inflate overloads build the tree from
 * fragment_galdalix_dash_board, and bind wraps a tree that already exists. The short overloads add
 * DataBindingUtil's default component and hand off to the deprecated ones, which call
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
 * Typed holder for the views of fragment_galdalix_dash_board: the refreshable home list. Every
 * field is final, non-null and set once in the constructor.
 */
public abstract class FragmentGaldalixDashBoardBinding extends ViewDataBinding {

    // views
    @NonNull public final RecyclerView recyclerviewDashboard;
    @NonNull public final MySwipeToRefresh swipeRefreshLayout;

    protected FragmentGaldalixDashBoardBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull RecyclerView recyclerviewDashboard
        , @NonNull MySwipeToRefresh swipeRefreshLayout) {
        // _localFieldCount sizes the base class's table of observed sub-objects; the Impl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerviewDashboard = recyclerviewDashboard;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in the same path as inflate(inflater, null, false).
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentGaldalixDashBoardBinding>inflateInternal(inflater, R.layout.fragment_galdalix_dash_board, null, false, unused);
    }

    @NonNull
    public static FragmentGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given, it supplies the layout params for the tree's top view; attachToRoot
        // true also makes root that view's parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // The unused argument is still forwarded as the binding component.
        return ViewDataBinding.<FragmentGaldalixDashBoardBinding>inflateInternal(inflater, R.layout.fragment_galdalix_dash_board, root, attachToRoot, unused);
    }

    public static FragmentGaldalixDashBoardBinding bind(@NonNull View view) {
        // Delegates to the overload below with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGaldalixDashBoardBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_galdalix_dash_board for the cast to hold.
        return (FragmentGaldalixDashBoardBinding)bind(unused, view, R.layout.fragment_galdalix_dash_board);
    }
}
