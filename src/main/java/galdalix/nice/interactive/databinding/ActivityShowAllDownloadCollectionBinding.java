/*
 * Gives typed access to the views of the activity_show_all_download_collection layout: a toolbar
 * include, a RecyclerView and the LinearLayout root. inflate builds the tree and passes its root
 * to bind. bind throws an exception naming the first missing child, and otherwise returns a
 * binding whose fields are all non-null.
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

public final class ActivityShowAllDownloadCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  /**
   * This is the same object as rootView; bind casts the root once for each.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerCollection;

  private ActivityShowAllDownloadCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerCollection) {
    this.rootView = rootView;
    this.llBackToolbar = llBackToolbar;
    this.main = main;
    this.recyclerCollection = recyclerCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowAllDownloadCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowAllDownloadCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; false stops the inflater from attaching, so the
    // flag below decides.
    View root = inflater.inflate(R.layout.activity_show_all_download_collection, parent, false);
    // A true flag with a null parent fails on addView, so a parent is required whenever attaching
    // is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowAllDownloadCollectionBinding bind(@NonNull View rootView) {
    int id;
    // A missing toolbar breaks with id at ll_back_toolbar; once the toolbar is found, id moves to
    // recycler_collection, so the message always names the view that failed.
    missingId: {
      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_collection;
      RecyclerView recyclerCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCollection == null) {
        break missingId;
      }

      return new ActivityShowAllDownloadCollectionBinding((LinearLayout) rootView,
          binding_llBackToolbar, main, recyclerCollection);
    }
    // getResourceName maps the numeric id back to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
