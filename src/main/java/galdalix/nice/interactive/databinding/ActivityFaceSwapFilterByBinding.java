/*
 * Wraps the face-swap filter screen's view tree in an object with final, non-null fields. The two
 * included layouts, a back toolbar and a shimmer loading layout, are held as nested bindings, and
 * the list as a RecyclerView. inflate creates the tree and passes its root to bind. bind finds the
 * toolbar, the list and the shimmer layout by id in that order and constructs the object only when
 * all three exist. On the first absent id it breaks out of a labeled block and throws a
 * NullPointerException whose message carries that id's resource name.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

public final class ActivityFaceSwapFilterByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerviewFaceswapFilterBy;

  /**
   * Points at the included shimmer layout's binding, not a View, so its children are reached
   * through this field.
   */
  @NonNull
  public final LayoutShimmerLoadingFaceswapFilterByBinding shimmerLayout;

  private ActivityFaceSwapFilterByBinding(@NonNull LinearLayout rootView,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerviewFaceswapFilterBy,
      @NonNull LayoutShimmerLoadingFaceswapFilterByBinding shimmerLayout) {
    this.rootView = rootView;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerviewFaceswapFilterBy = recyclerviewFaceswapFilterBy;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSwapFilterByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSwapFilterByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params here; adding the view to it happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_face_swap_filter_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSwapFilterByBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerview_faceswap_filter_by;
      RecyclerView recyclerviewFaceswapFilterBy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFaceswapFilterBy == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // Taken as a plain View and handed to the nested binding's bind, the same way as the toolbar
      // include.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerLoadingFaceswapFilterByBinding binding_shimmerLayout = LayoutShimmerLoadingFaceswapFilterByBinding.bind(shimmerLayout);

      return new ActivityFaceSwapFilterByBinding((LinearLayout) rootView, binding_llBackToolbar,
          main, recyclerviewFaceswapFilterBy, binding_shimmerLayout);
    }
    // Example: a layout lacking only shimmer_layout passes the first two checks, then breaks with
    // id set to R.id.shimmer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
