/*
 * Gives typed access to the views of the activity_search_themes layout. inflate builds the tree
 * and hands its root to bind. bind looks up the search field, toolbar, list, the two shimmer
 * views, the refresh layout and the error text by ID in that order, and throws at the first one
 * missing. Only the toolbar is wrapped in its own binding; the other children are kept as the
 * views found, so a finished instance has nine non-null fields.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.customview.MySwipeToRefresh;

public final class ActivitySearchThemesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerviewSearchAllData;

  @NonNull
  public final ShimmerFrameLayout shimmerFetchingData;

  @NonNull
  public final TextView shimmerText;

  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  @NonNull
  public final TextView txtError;

  private ActivitySearchThemesBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerviewSearchAllData,
      @NonNull ShimmerFrameLayout shimmerFetchingData, @NonNull TextView shimmerText,
      @NonNull MySwipeToRefresh swipeRefreshLayout, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerviewSearchAllData = recyclerviewSearchAllData;
    this.shimmerFetchingData = shimmerFetchingData;
    this.shimmerText = shimmerText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the third argument, false, keeps the
    // inflater from attaching, and the check below does it instead.
    View root = inflater.inflate(R.layout.activity_search_themes, parent, false);
    // With attachToParent true and parent null, addView is called on null, so callers passing true
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchThemesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this labeled block leaves it naming the
    // missing view.
    missingId: {
      id = R.id.et_search;
      // Unlike the toolbar, the search field is used as found, with no wrapper binding; a view
      // with this ID that is not an EditText throws ClassCastException on assignment.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      // main is the root cast to LinearLayout, not a child lookup, so it never triggers a break.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerview_search_all_data;
      RecyclerView recyclerviewSearchAllData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchAllData == null) {
        break missingId;
      }

      id = R.id.shimmer_fetching_data;
      ShimmerFrameLayout shimmerFetchingData = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFetchingData == null) {
        break missingId;
      }

      id = R.id.shimmer_text;
      TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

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

      return new ActivitySearchThemesBinding((LinearLayout) rootView, etSearch,
          binding_llBackToolbar, main, recyclerviewSearchAllData, shimmerFetchingData, shimmerText,
          swipeRefreshLayout, txtError);
    }
    // For example, a layout without shimmer_text breaks after four successful lookups, and the
    // message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
