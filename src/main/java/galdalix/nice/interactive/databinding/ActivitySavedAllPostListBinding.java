/*
 * Holds typed references to the views of the activity_saved_all_post_list layout so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID, wraps the three included layouts in their
 * own bindings, and throws on the first child it cannot find. Every instance therefore points into
 * one complete tree, and none of its fields is null.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

public final class ActivitySavedAllPostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemLoadingBinding itemLoadMore;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  /**
   * Holds the same object as rootView, because bind passes the cast root in both positions.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerCategoryThemeData;

  @NonNull
  public final LayoutShimmerLoadingBinding shimmerLayout;

  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  @NonNull
  public final TextView txtError;

  private ActivitySavedAllPostListBinding(@NonNull LinearLayout rootView,
      @NonNull ItemLoadingBinding itemLoadMore, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout main, @NonNull RecyclerView recyclerCategoryThemeData,
      @NonNull LayoutShimmerLoadingBinding shimmerLayout,
      @NonNull MySwipeToRefresh swipeRefreshLayout, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.itemLoadMore = itemLoadMore;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerCategoryThemeData = recyclerCategoryThemeData;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedAllPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedAllPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets LayoutInflater take layout parameters from it without
    // attaching; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_saved_all_post_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedAllPostListBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id still set to the view that was not found, and the
    // lines after the block report it.
    missingId: {
      id = R.id.item_load_more;
      View itemLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadMore == null) {
        break missingId;
      }
      ItemLoadingBinding binding_itemLoadMore = ItemLoadingBinding.bind(itemLoadMore);

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // The root is the main view itself, so it is cast instead of searched for; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_category_theme_data;
      RecyclerView recyclerCategoryThemeData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoryThemeData == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerLoadingBinding binding_shimmerLayout = LayoutShimmerLoadingBinding.bind(shimmerLayout);

      id = R.id.swipe_refresh_layout;
      MySwipeToRefresh swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      return new ActivitySavedAllPostListBinding((LinearLayout) rootView, binding_itemLoadMore,
          binding_llBackToolbar, main, recyclerCategoryThemeData, binding_shimmerLayout,
          swipeRefreshLayout, txtError);
    }
    // Reached only by a break; for example, if txt_error is absent, id still holds R.id.txt_error
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
