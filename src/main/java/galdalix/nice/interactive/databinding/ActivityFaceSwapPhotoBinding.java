/*
 * Wraps the face-swap photo screen's view tree in one object with a final, non-null field for each
 * named view plus the root. The fields cover the swap button, the like, save and share icons with
 * their counters, two selected-face and two theme-face circle images, a sound toggle, a like
 * animation view, the theme list and position and total text views. inflate builds the tree and
 * passes its root to bind. bind checks each required id in a fixed order and constructs the object
 * only once every one is found. The first absent id stops bind with a NullPointerException naming
 * it, and the toolbar include is held as a nested binding.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class ActivityFaceSwapPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSwapFace;

  @NonNull
  public final ImageView icLike;

  @NonNull
  public final ImageView icSaveTheme;

  @NonNull
  public final ImageView icShareTheme;

  /**
   * Each face image has its own id, and bind looks each one up separately, so any one of the four
   * missing fails the whole bind.
   */
  @NonNull
  public final CircleImageView imgSelectedFace1;

  @NonNull
  public final CircleImageView imgSelectedFace2;

  @NonNull
  public final CircleImageView imgThemeFace1;

  @NonNull
  public final CircleImageView imgThemeFace2;

  /**
   * Nested binding for the included toolbar, not a View; the toolbar's children are reached
   * through its fields.
   */
  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llLikeTheme;

  @NonNull
  public final LinearLayout llSaveTheme;

  @NonNull
  public final LinearLayout llSwap;

  /**
   * Typed as the animation view, so callers get it without a cast.
   */
  @NonNull
  public final LottieAnimationView lottieLikeThemeView;

  /**
   * Same object as rootView, exposed as a public field; getRoot returns it as well.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerThemeList;

  @NonNull
  public final RelativeLayout rlFace1;

  @NonNull
  public final RelativeLayout rlFace2;

  @NonNull
  public final RelativeLayout rlVolumeOnOff;

  @NonNull
  public final ToggleButton toggleSound;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtSavedCount;

  @NonNull
  public final TextView txtSelectedImagePosition;

  @NonNull
  public final TextView txtTotalImageCount;

  /**
   * Private, so the only caller is bind, and only after every lookup has succeeded.
   */
  private ActivityFaceSwapPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSwapFace, @NonNull ImageView icLike,
      @NonNull ImageView icSaveTheme, @NonNull ImageView icShareTheme,
      @NonNull CircleImageView imgSelectedFace1, @NonNull CircleImageView imgSelectedFace2,
      @NonNull CircleImageView imgThemeFace1, @NonNull CircleImageView imgThemeFace2,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout llLikeTheme,
      @NonNull LinearLayout llSaveTheme, @NonNull LinearLayout llSwap,
      @NonNull LottieAnimationView lottieLikeThemeView, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerThemeList, @NonNull RelativeLayout rlFace1,
      @NonNull RelativeLayout rlFace2, @NonNull RelativeLayout rlVolumeOnOff,
      @NonNull ToggleButton toggleSound, @NonNull TextView txtLikeCount,
      @NonNull TextView txtSavedCount, @NonNull TextView txtSelectedImagePosition,
      @NonNull TextView txtTotalImageCount) {
    this.rootView = rootView;
    this.btnSwapFace = btnSwapFace;
    this.icLike = icLike;
    this.icSaveTheme = icSaveTheme;
    this.icShareTheme = icShareTheme;
    this.imgSelectedFace1 = imgSelectedFace1;
    this.imgSelectedFace2 = imgSelectedFace2;
    this.imgThemeFace1 = imgThemeFace1;
    this.imgThemeFace2 = imgThemeFace2;
    this.llBackToolbar = llBackToolbar;
    this.llLikeTheme = llLikeTheme;
    this.llSaveTheme = llSaveTheme;
    this.llSwap = llSwap;
    this.lottieLikeThemeView = lottieLikeThemeView;
    this.main = main;
    this.recyclerThemeList = recyclerThemeList;
    this.rlFace1 = rlFace1;
    this.rlFace2 = rlFace2;
    this.rlVolumeOnOff = rlVolumeOnOff;
    this.toggleSound = toggleSound;
    this.txtLikeCount = txtLikeCount;
    this.txtSavedCount = txtSavedCount;
    this.txtSelectedImagePosition = txtSelectedImagePosition;
    this.txtTotalImageCount = txtTotalImageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root narrowed to LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static ActivityFaceSwapPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSwapPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, supplies layout params only. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_face_swap_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSwapPhotoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing breaks out
    // and its id is reported.
    int id;
    missingId: {
      // Checks run in field order, so the swap button is tested first. A layout missing it reports
      // btn_swap_face even if later views are also absent.
      id = R.id.btn_swap_face;
      AppCompatButton btnSwapFace = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapFace == null) {
        break missingId;
      }

      id = R.id.ic_like;
      ImageView icLike = ViewBindings.findChildViewById(rootView, id);
      if (icLike == null) {
        break missingId;
      }

      id = R.id.ic_save_theme;
      ImageView icSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (icSaveTheme == null) {
        break missingId;
      }

      id = R.id.ic_share_theme;
      ImageView icShareTheme = ViewBindings.findChildViewById(rootView, id);
      if (icShareTheme == null) {
        break missingId;
      }

      id = R.id.img_selected_face_1;
      // The view is requested by type, so a view with this id but of another type fails with a
      // ClassCastException rather than being reported as missing.
      CircleImageView imgSelectedFace1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace1 == null) {
        break missingId;
      }

      id = R.id.img_selected_face_2;
      CircleImageView imgSelectedFace2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace2 == null) {
        break missingId;
      }

      id = R.id.img_theme_face_1;
      CircleImageView imgThemeFace1 = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeFace1 == null) {
        break missingId;
      }

      id = R.id.img_theme_face_2;
      CircleImageView imgThemeFace2 = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeFace2 == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      // The toolbar include is taken as a plain View and bound through its own binding's bind
      // before the remaining lookups run.
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_like_theme;
      LinearLayout llLikeTheme = ViewBindings.findChildViewById(rootView, id);
      if (llLikeTheme == null) {
        break missingId;
      }

      id = R.id.ll_save_theme;
      LinearLayout llSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (llSaveTheme == null) {
        break missingId;
      }

      id = R.id.ll_swap;
      LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
      if (llSwap == null) {
        break missingId;
      }

      id = R.id.lottieLikeThemeView;
      LottieAnimationView lottieLikeThemeView = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeThemeView == null) {
        break missingId;
      }

      // The root itself serves as main between lookups. Its cast has no id check, so a root that
      // is not a LinearLayout throws ClassCastException here instead of the missing-id error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_theme_list;
      RecyclerView recyclerThemeList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThemeList == null) {
        break missingId;
      }

      id = R.id.rl_face_1;
      RelativeLayout rlFace1 = ViewBindings.findChildViewById(rootView, id);
      if (rlFace1 == null) {
        break missingId;
      }

      id = R.id.rl_face_2;
      RelativeLayout rlFace2 = ViewBindings.findChildViewById(rootView, id);
      if (rlFace2 == null) {
        break missingId;
      }

      id = R.id.rl_volume_on_off;
      RelativeLayout rlVolumeOnOff = ViewBindings.findChildViewById(rootView, id);
      if (rlVolumeOnOff == null) {
        break missingId;
      }

      id = R.id.toggle_sound;
      ToggleButton toggleSound = ViewBindings.findChildViewById(rootView, id);
      if (toggleSound == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      // The counters are plain TextViews; bind only confirms they exist and sets no text.
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      id = R.id.txt_saved_count;
      TextView txtSavedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSavedCount == null) {
        break missingId;
      }

      id = R.id.txt_selected_image_position;
      TextView txtSelectedImagePosition = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedImagePosition == null) {
        break missingId;
      }

      // This is the last check. Once it passes, every field is non-null and construction follows.
      id = R.id.txt_total_image_count;
      TextView txtTotalImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalImageCount == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many arguments share a type,
      // for example four TextViews and four CircleImageViews, so a swapped pair would compile yet
      // bind the wrong view.
      return new ActivityFaceSwapPhotoBinding((LinearLayout) rootView, btnSwapFace, icLike,
          icSaveTheme, icShareTheme, imgSelectedFace1, imgSelectedFace2, imgThemeFace1,
          imgThemeFace2, binding_llBackToolbar, llLikeTheme, llSaveTheme, llSwap,
          lottieLikeThemeView, main, recyclerThemeList, rlFace1, rlFace2, rlVolumeOnOff, toggleSound,
          txtLikeCount, txtSavedCount, txtSelectedImagePosition, txtTotalImageCount);
    }
    // Example: if ic_save_theme and txt_like_count are both absent, btn_swap_face and ic_like
    // pass, ic_save_theme breaks out, and only its name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
