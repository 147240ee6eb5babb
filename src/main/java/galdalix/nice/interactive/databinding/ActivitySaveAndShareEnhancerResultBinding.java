/*
 * Gives typed access to the views of the activity_save_and_share_enhancer_result layout. inflate
 * builds the tree and forwards it to bind, which finds each child by id in a fixed order and
 * throws on the first absent one. The toolbar under ll_back_toolbar is held as a nested
 * LlBackToolbarBinding instead of a plain view. The root LinearLayout serves as both getRoot() and
 * main.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class ActivitySaveAndShareEnhancerResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnSetWallpaper;

  @NonNull
  public final CircleImageView icShareFacebook;

  @NonNull
  public final CircleImageView icShareInstagram;

  @NonNull
  public final CircleImageView icShareMore;

  @NonNull
  public final CircleImageView icShareWhatsapp;

  @NonNull
  public final PhotoView imgFaceswapResult;

  /**
   * Nested binding built from the view under ll_back_toolbar; its children are reached through it,
   * not through fields of this class.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llShareLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Same instance as the private root, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Private, so instances come only from bind after all ten lookups succeed.
   */
  private ActivitySaveAndShareEnhancerResultBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDownload, @NonNull MaterialButton btnSetWallpaper,
      @NonNull CircleImageView icShareFacebook, @NonNull CircleImageView icShareInstagram,
      @NonNull CircleImageView icShareMore, @NonNull CircleImageView icShareWhatsapp,
      @NonNull PhotoView imgFaceswapResult, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout llShareLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnSetWallpaper = btnSetWallpaper;
    this.icShareFacebook = icShareFacebook;
    this.icShareInstagram = icShareInstagram;
    this.icShareMore = icShareMore;
    this.icShareWhatsapp = icShareWhatsapp;
    this.imgFaceswapResult = imgFaceswapResult;
    this.llBackToolbar = llBackToolbar;
    this.llShareLayout = llShareLayout;
    this.lottieView = lottieView;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveAndShareEnhancerResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveAndShareEnhancerResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so that inflate returns the layout root. The flag is honored by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_save_and_share_enhancer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten id lookups run in this order. For example, with ic_share_more and lottieView both absent,
   * the error names ic_share_more, because the search stops there.
   */
  @NonNull
  public static ActivitySaveAndShareEnhancerResultBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_download;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      MaterialButton btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.ic_share_facebook;
      CircleImageView icShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icShareFacebook == null) {
        break missingId;
      }

      id = R.id.ic_share_instagram;
      CircleImageView icShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (icShareInstagram == null) {
        break missingId;
      }

      id = R.id.ic_share_more;
      CircleImageView icShareMore = ViewBindings.findChildViewById(rootView, id);
      if (icShareMore == null) {
        break missingId;
      }

      id = R.id.ic_share_whatsapp;
      CircleImageView icShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (icShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.img_faceswap_result;
      PhotoView imgFaceswapResult = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceswapResult == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if the nested bind throws, ll_share_layout and
      // lottieView are never checked.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_share_layout;
      LinearLayout llShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShareLayout == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The root is main, taken by cast. A root that is not a LinearLayout throws
      // ClassCastException, and only after all ten children were found.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivitySaveAndShareEnhancerResultBinding((LinearLayout) rootView, btnDownload,
          btnSetWallpaper, icShareFacebook, icShareInstagram, icShareMore, icShareWhatsapp,
          imgFaceswapResult, binding_llBackToolbar, llShareLayout, lottieView, main);
    }
    // Reached only when a lookup broke out of the block; id still holds the id of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer id, so the absent view can
    // be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
