/*
 * Binds the upcoming-festival-themes layout: a RecyclerView, a MySwipeToRefresh container, an
 * error text and three included layouts (load-more item, toolbar, shimmer placeholder), each
 * included one wrapped in its own binding class. The inflate methods produce the view tree and
 * defer to bind, and bind can also wrap a root inflated elsewhere. Lookups run in the written
 * order, and the first absent id ends the block and is reported through a NullPointerException.
 * The LinearLayout root is returned by getRoot and also stored as main.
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

public final class ActivityUpcomingFestivalThemesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the included view, so its inner views are reached through that
   * object.
   */
  @NonNull
  public final ItemLoadingBinding itemLoadMore;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerCategoryThemeData;

  @NonNull
  public final LayoutShimmerLoadingBinding shimmerLayout;

  /**
   * Typed as the app's MySwipeToRefresh, so the layout element with this id must be that class or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  @NonNull
  public final TextView txtError;

  private ActivityUpcomingFestivalThemesBinding(@NonNull LinearLayout rootView,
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
  public static ActivityUpcomingFestivalThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingFestivalThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so parent layout params still apply,
    // then adds the view by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_upcoming_festival_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingFestivalThemesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_load_more;
      View itemLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadMore == null) {
        break missingId;
      }
      // Built right after the null check so the nested binding gets a real view; views missing
      // inside the include throw from that nested bind.
      ItemLoadingBinding binding_itemLoadMore = ItemLoadingBinding.bind(itemLoadMore);

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // The root is cast rather than looked up, so this step can only fail with
      // ClassCastException, never with the missing-view message.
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
      // Same pattern as the other includes: the plain view is found first, then wrapped.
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

      return new ActivityUpcomingFestivalThemesBinding((LinearLayout) rootView, binding_itemLoadMore,
          binding_llBackToolbar, main, recyclerCategoryThemeData, binding_shimmerLayout,
          swipeRefreshLayout, txtError);
    }
    // If txt_error is absent, the message reads "Missing required view with ID:
    // galdalix.nice.interactive:id/txt_error".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
