/*
 * Gives typed access to the photo enhancer layout: a transform button, an image preview, four
 * CircleImageView fields, the back toolbar, two LinearLayout sections, two RelativeLayout
 * containers and the LinearLayout root. The inflate overloads create the layout and hand it to
 * bind. bind resolves each child by ID in the order declared, wraps the toolbar in its own
 * binding, and throws with the name of the first missing ID. All twelve public fields are final
 * and set once in the private constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class ActivityPhotoEnhancerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnTransform;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final CircleImageView imgSelectedFace1;

  @NonNull
  public final CircleImageView imgSelectedFace2;

  @NonNull
  public final CircleImageView imgThemeFace1;

  @NonNull
  public final CircleImageView imgThemeFace2;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llSwap;

  @NonNull
  public final LinearLayout llUploadPhoto;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout rlFace1;

  @NonNull
  public final RelativeLayout rlFace2;

  private ActivityPhotoEnhancerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnTransform, @NonNull ImageView imagePreview,
      @NonNull CircleImageView imgSelectedFace1, @NonNull CircleImageView imgSelectedFace2,
      @NonNull CircleImageView imgThemeFace1, @NonNull CircleImageView imgThemeFace2,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout llSwap,
      @NonNull LinearLayout llUploadPhoto, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlFace1, @NonNull RelativeLayout rlFace2) {
    this.rootView = rootView;
    this.btnTransform = btnTransform;
    this.imagePreview = imagePreview;
    this.imgSelectedFace1 = imgSelectedFace1;
    this.imgSelectedFace2 = imgSelectedFace2;
    this.imgThemeFace1 = imgThemeFace1;
    this.imgThemeFace2 = imgThemeFace2;
    this.llBackToolbar = llBackToolbar;
    this.llSwap = llSwap;
    this.llUploadPhoto = llUploadPhoto;
    this.main = main;
    this.rlFace1 = rlFace1;
    this.rlFace2 = rlFace2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so a true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_photo_enhancer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoEnhancerBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each lookup keeps it pointing at the view that was not found when the
    // block is left by break.
    missingId: {
      id = R.id.btn_transform;
      AppCompatButton btnTransform = ViewBindings.findChildViewById(rootView, id);
      if (btnTransform == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.img_selected_face_1;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; if the layout put a different view class under this ID, a ClassCastException
      // would arise here instead of the missing-view message.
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
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // The toolbar is fetched as a plain View and wrapped afterwards, so a missing toolbar is
      // reported by its own ID before the nested bind runs.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_swap;
      LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
      if (llSwap == null) {
        break missingId;
      }

      id = R.id.ll_upload_photo;
      LinearLayout llUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPhoto == null) {
        break missingId;
      }

      // This cast comes before the rl_face_1 and rl_face_2 lookups, so a root that is not a
      // LinearLayout fails with ClassCastException before those are checked.
      LinearLayout main = (LinearLayout) rootView;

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

      // Arguments must follow the constructor's parameter order; several share a type, so
      // swapping, say, imgSelectedFace1 and imgThemeFace1 would still compile but bind the wrong
      // views.
      return new ActivityPhotoEnhancerBinding((LinearLayout) rootView, btnTransform, imagePreview,
          imgSelectedFace1, imgSelectedFace2, imgThemeFace1, imgThemeFace2, binding_llBackToolbar,
          llSwap, llUploadPhoto, main, rlFace1, rlFace2);
    }
    // The resource name makes the message readable; a missing rl_face_2, for instance, is reported
    // by that name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
