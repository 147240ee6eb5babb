/*
 * Binds the sticker dialog's FrameLayout root to a Lottie animation view and a message text.
 * inflate inflates the layout and delegates to bind. bind checks both children in order, then
 * builds the binding or throws, naming the first absent id.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogAddStickerToWhatsappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView txtMsg;

  private DialogAddStickerToWhatsappBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddStickerToWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the caller must place
    // getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddStickerToWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, which bind needs.
    // Attaching is done by hand next and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_sticker_to_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddStickerToWhatsappBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set.
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout; no separate
      // main field is kept.
      return new DialogAddStickerToWhatsappBinding((FrameLayout) rootView, lottieView, txtMsg);
    }
    // For example, if only txt_msg is missing, lottieView was found first, id now holds txt_msg,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
