/*
 * Binds a layout whose ids refer to uploading a photo and selecting faces: upload and face-swap
 * buttons, an image preview, a RecyclerView, four selected-face slots each made of a
 * RelativeLayout and a CircleImageView, an included toolbar and two container layouts. The two
 * inflate methods create the view tree and pass it to bind. bind searches each id in the written
 * order and throws on the first missing one, naming it by resource name. A returned binding
 * therefore has all sixteen public fields non-null. The LinearLayout root is both getRoot's result
 * and main.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class ActivityUploadCustomPhotoByUserBinding implements ViewBinding {
  /**
   * Private handle on the root; the public main field refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFaceswap;

  @NonNull
  public final MaterialButton btnUploadPhoto;

  @NonNull
  public final ImageView imagePreview;

  /**
   * CircleImageView comes from the de.hdodenhof library; the layout element with this id must be
   * that type or a subclass, else bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imgSelectedFace1;

  @NonNull
  public final CircleImageView imgSelectedFace2;

  @NonNull
  public final CircleImageView imgSelectedFace3;

  @NonNull
  public final CircleImageView imgSelectedFace4;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llExtractedFaces;

  @NonNull
  public final LinearLayout llUploadPhoto;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerExtractedFace;

  /**
   * rlSelectedFace1 to 4 and imgSelectedFace1 to 4 are separate fields, each one checked on its
   * own in bind.
   */
  @NonNull
  public final RelativeLayout rlSelectedFace1;

  @NonNull
  public final RelativeLayout rlSelectedFace2;

  @NonNull
  public final RelativeLayout rlSelectedFace3;

  @NonNull
  public final RelativeLayout rlSelectedFace4;

  /**
   * Private: only bind creates instances, after checking all ids.
   */
  private ActivityUploadCustomPhotoByUserBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFaceswap, @NonNull MaterialButton btnUploadPhoto,
      @NonNull ImageView imagePreview, @NonNull CircleImageView imgSelectedFace1,
      @NonNull CircleImageView imgSelectedFace2, @NonNull CircleImageView imgSelectedFace3,
      @NonNull CircleImageView imgSelectedFace4, @NonNull LlBackToolbarBinding llBackToolbar,
      @NonNull LinearLayout llExtractedFaces, @NonNull LinearLayout llUploadPhoto,
      @NonNull LinearLayout main, @NonNull RecyclerView recyclerExtractedFace,
      @NonNull RelativeLayout rlSelectedFace1, @NonNull RelativeLayout rlSelectedFace2,
      @NonNull RelativeLayout rlSelectedFace3, @NonNull RelativeLayout rlSelectedFace4) {
    this.rootView = rootView;
    this.btnFaceswap = btnFaceswap;
    this.btnUploadPhoto = btnUploadPhoto;
    this.imagePreview = imagePreview;
    this.imgSelectedFace1 = imgSelectedFace1;
    this.imgSelectedFace2 = imgSelectedFace2;
    this.imgSelectedFace3 = imgSelectedFace3;
    this.imgSelectedFace4 = imgSelectedFace4;
    this.llBackToolbar = llBackToolbar;
    this.llExtractedFaces = llExtractedFaces;
    this.llUploadPhoto = llUploadPhoto;
    this.main = main;
    this.recyclerExtractedFace = recyclerExtractedFace;
    this.rlSelectedFace1 = rlSelectedFace1;
    this.rlSelectedFace2 = rlSelectedFace2;
    this.rlSelectedFace3 = rlSelectedFace3;
    this.rlSelectedFace4 = rlSelectedFace4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadCustomPhotoByUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false); the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadCustomPhotoByUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only provides layout params here,
    // and the view is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_custom_photo_by_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadCustomPhotoByUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so if both btn_faceswap and image_preview are missing only
      // btn_faceswap is reported.
      id = R.id.btn_faceswap;
      MaterialButton btnFaceswap = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceswap == null) {
        break missingId;
      }

      id = R.id.btn_uploadPhoto;
      MaterialButton btnUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPhoto == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The four face images are checked before the toolbar and the four RelativeLayout slots, so
      // a missing image is reported ahead of a missing slot with the same number.
      id = R.id.img_selected_face1;
      CircleImageView imgSelectedFace1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace1 == null) {
        break missingId;
      }

      id = R.id.img_selected_face2;
      CircleImageView imgSelectedFace2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace2 == null) {
        break missingId;
      }

      id = R.id.img_selected_face3;
      CircleImageView imgSelectedFace3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace3 == null) {
        break missingId;
      }

      id = R.id.img_selected_face4;
      CircleImageView imgSelectedFace4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedFace4 == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped as soon as it is found; the nested bind can throw for
      // views missing inside it.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_extracted_faces;
      LinearLayout llExtractedFaces = ViewBindings.findChildViewById(rootView, id);
      if (llExtractedFaces == null) {
        break missingId;
      }

      id = R.id.ll_upload_photo;
      LinearLayout llUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPhoto == null) {
        break missingId;
      }

      // Cast of the root, not a child lookup; a root of any other type throws ClassCastException
      // here instead of the missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recycler_extracted_face;
      RecyclerView recyclerExtractedFace = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExtractedFace == null) {
        break missingId;
      }

      id = R.id.rl_selected_face1;
      RelativeLayout rlSelectedFace1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedFace1 == null) {
        break missingId;
      }

      id = R.id.rl_selected_face2;
      RelativeLayout rlSelectedFace2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedFace2 == null) {
        break missingId;
      }

      id = R.id.rl_selected_face3;
      RelativeLayout rlSelectedFace3 = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedFace3 == null) {
        break missingId;
      }

      id = R.id.rl_selected_face4;
      RelativeLayout rlSelectedFace4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedFace4 == null) {
        break missingId;
      }

      // Every argument here has passed its null check, matching the @NonNull fields.
      return new ActivityUploadCustomPhotoByUserBinding((LinearLayout) rootView, btnFaceswap,
          btnUploadPhoto, imagePreview, imgSelectedFace1, imgSelectedFace2, imgSelectedFace3,
          imgSelectedFace4, binding_llBackToolbar, llExtractedFaces, llUploadPhoto, main,
          recyclerExtractedFace, rlSelectedFace1, rlSelectedFace2, rlSelectedFace3, rlSelectedFace4);
    }
    // If rl_selected_face3 is absent, the message reads "Missing required view with ID:
    // galdalix.nice.interactive:id/rl_selected_face3".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a layout lacking any of these ids fails when bind runs
    // instead of later, at first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
