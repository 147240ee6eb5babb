/*
 * Wraps the face-swap downloads screen's view tree in an object with final fields for its toolbar
 * include and its RecyclerView, and exposes the LinearLayout root both through getRoot and as
 * main. Every instance comes from bind, called either directly or via inflate. The private
 * constructor runs only once both required children are found. A missing child ends bind with a
 * NullPointerException naming its id.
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

public final class ActivityDownloadfaceswapNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerDownloadFaceswapItems;

  private ActivityDownloadfaceswapNewBinding(@NonNull LinearLayout rootView,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerDownloadFaceswapItems) {
    this.rootView = rootView;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerDownloadFaceswapItems = recyclerDownloadFaceswapItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadfaceswapNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, so the root's own layout_ attributes have no parent
    // to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadfaceswapNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_downloadfaceswap_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadfaceswapNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // The toolbar is checked before the list, so if both are absent the error names
      // ll_back_toolbar.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_download_faceswap_items;
      // The lookup searches every view below the root, not only its direct children.
      RecyclerView recyclerDownloadFaceswapItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDownloadFaceswapItems == null) {
        break missingId;
      }

      return new ActivityDownloadfaceswapNewBinding((LinearLayout) rootView, binding_llBackToolbar,
          main, recyclerDownloadFaceswapItems);
    }
    // Reached only by a break, since the successful path returns inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
