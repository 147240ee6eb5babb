/*
 * Holds typed references to the four named children of ll_back_toolbar and to its LinearLayout
 * root. inflate always inflates detached, attaches by hand when asked, and then hands the view to
 * bind. bind looks up each child by id in a fixed order and builds the holder only when all four
 * are found. A missing child ends in a NullPointerException that names the resource, so no holder
 * is ever built with a null field.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

/**
 * Binding for ll_back_toolbar, the back-arrow toolbar that screens include as ll_back_toolbar.
 * btn_filter and btn_done start gone; the screens that use them show them.
 */
public final class LlBackToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtToolbarTitle;

  private LlBackToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone,
      @NonNull ImageView btnFilter, @NonNull ImageView imgBack, @NonNull TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnFilter = btnFilter;
    this.imgBack = imgBack;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlBackToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlBackToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the returned view the toolbar root rather than parent; with a null
    // parent and attachToParent true, the call to addView below fails.
    View root = inflater.inflate(R.layout.ll_back_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlBackToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_done;
      // The lookups run in this order, so when several children are absent, the first null one
      // decides which id appears in the exception message.
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, so a root of any other type throws
      // ClassCastException even when all four children exist.
      return new LlBackToolbarBinding((LinearLayout) rootView, btnDone, btnFilter, imgBack,
          txtToolbarTitle);
    }
    // This line is reached only through break, so id still holds the id of the missing view, and
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
