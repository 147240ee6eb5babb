/*
 * Builds a holder over the dialog_download_faceswap_result layout: its FrameLayout root, two
 * LinearLayout containers, a LottieAnimationView and two TextViews. Callers either inflate through
 * the two inflate overloads or hand an existing view to bind. Both routes converge on bind, which
 * looks up the children in a fixed order and constructs the holder only if all five are found.
 * Each public field is final, so the references are fixed for the binding's life and reflect the
 * views present at bind time.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogDownloadFaceswapResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDownloadComplete;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView shimmerText;

  @NonNull
  public final TextView txtMsg;

  private DialogDownloadFaceswapResultBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDownloadComplete, @NonNull LinearLayout llLoader,
      @NonNull LottieAnimationView lottieView, @NonNull TextView shimmerText,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.llDownloadComplete = llDownloadComplete;
    this.llLoader = llLoader;
    this.lottieView = lottieView;
    this.shimmerText = shimmerText;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFaceswapResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFaceswapResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachment off; a true attachToParent is honored
    // afterwards by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_faceswap_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFaceswapResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found; reaching the return means none of the five lookups failed.
    missingId: {
      id = R.id.ll_download_complete;
      LinearLayout llDownloadComplete = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadComplete == null) {
        break missingId;
      }

      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.shimmer_text;
      TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Succeeds only when the root is a FrameLayout; otherwise the cast throws ClassCastException
      // before any holder exists.
      return new DialogDownloadFaceswapResultBinding((FrameLayout) rootView, llDownloadComplete,
          llLoader, lottieView, shimmerText, txtMsg);
    }
    // The name has the form package:type/entry, e.g. galdalix.nice.interactive:id/txt_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
