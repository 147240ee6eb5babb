/*
 * Ties the dialog_face_swap_processing layout to three typed views under a FrameLayout root: a
 * ProgressBar, an ImageView and a TextView. The inflate overloads produce the view tree and pass
 * its root to bind, which resolves the three children by id and builds the holder only when all
 * exist. Nothing is cached beyond the final fields, so each inflate call yields a new, independent
 * view tree and holder.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galdalix.nice.interactive.R;

public final class DialogFaceSwapProcessingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar faceSwapProgress;

  @NonNull
  public final ImageView imgThemeItem;

  @NonNull
  public final TextView txtMsg;

  private DialogFaceSwapProcessingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar faceSwapProgress, @NonNull ImageView imgThemeItem,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.faceSwapProgress = faceSwapProgress;
    this.imgThemeItem = imgThemeItem;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceSwapProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceSwapProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root itself, which bind needs
    // in order to cast it to FrameLayout and search its children.
    View root = inflater.inflate(R.layout.dialog_face_swap_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceSwapProcessingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each id is assigned before its lookup so that, on a break, id still names the view that
    // failed; if img_theme_item is absent the exception names it even though face_swap_progress
    // was found.
    missingId: {
      id = R.id.face_swap_progress;
      ProgressBar faceSwapProgress = ViewBindings.findChildViewById(rootView, id);
      if (faceSwapProgress == null) {
        break missingId;
      }

      id = R.id.img_theme_item;
      ImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      return new DialogFaceSwapProcessingBinding((FrameLayout) rootView, faceSwapProgress,
          imgThemeItem, txtMsg);
    }
    // Names the first missing id, e.g. galdalix.nice.interactive:id/txt_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
