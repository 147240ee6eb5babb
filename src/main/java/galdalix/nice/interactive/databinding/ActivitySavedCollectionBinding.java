/*
 * Gives typed access to the views of the activity_saved_collection layout. inflate builds the tree
 * from that layout and hands its root to bind. bind checks the required children in a fixed order,
 * stops and throws at the first one missing, and otherwise returns a binding whose final fields
 * all point into that one tree. It matches the saved post list binding except for the list ID and
 * the shimmer placeholder, which here is bound as a LayoutShimmerLoadingFaceswapFilterByBinding.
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

public final class ActivitySavedCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemLoadingBinding itemLoadMore;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerCollection;

  /**
   * Stored as the binding of the included layout rather than the bare view found under
   * shimmer_layout.
   */
  @NonNull
  public final LayoutShimmerLoadingFaceswapFilterByBinding shimmerLayout;

  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  @NonNull
  public final TextView txtError;

  private ActivitySavedCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemLoadingBinding itemLoadMore, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout main, @NonNull RecyclerView recyclerCollection,
      @NonNull LayoutShimmerLoadingFaceswapFilterByBinding shimmerLayout,
      @NonNull MySwipeToRefresh swipeRefreshLayout, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.itemLoadMore = itemLoadMore;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerCollection = recyclerCollection;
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
  public static ActivitySavedCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout parameters from a
    // parent and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_saved_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so when several views are missing, only the first one
    // checked is reported; item_load_more is checked before all the others.
    missingId: {
      id = R.id.item_load_more;
      View itemLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadMore == null) {
        break missingId;
      }
      // Reached only once item_load_more was found, so the included layout is bound from a
      // non-null view.
      ItemLoadingBinding binding_itemLoadMore = ItemLoadingBinding.bind(itemLoadMore);

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_collection;
      // Assigning the generic lookup to RecyclerView casts the found view, so a view with this ID
      // of another type throws ClassCastException rather than breaking out.
      RecyclerView recyclerCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCollection == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerLoadingFaceswapFilterByBinding binding_shimmerLayout = LayoutShimmerLoadingFaceswapFilterByBinding.bind(shimmerLayout);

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

      return new ActivitySavedCollectionBinding((LinearLayout) rootView, binding_itemLoadMore,
          binding_llBackToolbar, main, recyclerCollection, binding_shimmerLayout,
          swipeRefreshLayout, txtError);
    }
    // getResourceName turns the numeric id into its full name, such as
    // galdalix.nice.interactive:id/recycler_collection, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
