/*
 * Binds the upload-photo bottom sheet's FrameLayout root to fifteen children: an AppCompatButton,
 * four CircleImageViews, four LinearLayouts, a RecyclerView, two RelativeLayouts, a
 * ShimmerFrameLayout and two TextViews. inflate inflates the layout and hands its root to bind,
 * which looks each child up by id in declaration order. A missing child stops the lookups and
 * raises an exception naming that id. Unlike most other screens here, the root has no public main
 * field, so it is reached only through getRoot.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class BottomSheetDialogUploadPhotoBinding implements ViewBinding {
  /**
   * This is the only reference to the root; no public field duplicates it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final CircleImageView imgSelectedFace1;

  @NonNull
  public final CircleImageView imgSelectedFace2;

  @NonNull
  public final CircleImageView imgThemeFace1;

  @NonNull
  public final CircleImageView imgThemeFace2;

  @NonNull
  public final LinearLayout llCameraClick;

  @NonNull
  public final LinearLayout llGalleryClick;

  @NonNull
  public final LinearLayout llSelectPhoto;

  @NonNull
  public final LinearLayout llUploadPhoto;

  /**
   * The binding supplies only the view; nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerSavedFaces;

  @NonNull
  public final RelativeLayout rlFace1;

  @NonNull
  public final RelativeLayout rlFace2;

  /**
   * This is found by id like the other children; the binding itself neither starts nor stops any
   * shimmer animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFetchingFaces;

  @NonNull
  public final TextView shimmerText;

  @NonNull
  public final TextView tvAddPhoto;

  private BottomSheetDialogUploadPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull CircleImageView imgSelectedFace1,
      @NonNull CircleImageView imgSelectedFace2, @NonNull CircleImageView imgThemeFace1,
      @NonNull CircleImageView imgThemeFace2, @NonNull LinearLayout llCameraClick,
      @NonNull LinearLayout llGalleryClick, @NonNull LinearLayout llSelectPhoto,
      @NonNull LinearLayout llUploadPhoto, @NonNull RecyclerView recyclerSavedFaces,
      @NonNull RelativeLayout rlFace1, @NonNull RelativeLayout rlFace2,
      @NonNull ShimmerFrameLayout shimmerFetchingFaces, @NonNull TextView shimmerText,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imgSelectedFace1 = imgSelectedFace1;
    this.imgSelectedFace2 = imgSelectedFace2;
    this.imgThemeFace1 = imgThemeFace1;
    this.imgThemeFace2 = imgThemeFace2;
    this.llCameraClick = llCameraClick;
    this.llGalleryClick = llGalleryClick;
    this.llSelectPhoto = llSelectPhoto;
    this.llUploadPhoto = llUploadPhoto;
    this.recyclerSavedFaces = recyclerSavedFaces;
    this.rlFace1 = rlFace1;
    this.rlFace2 = rlFace2;
    this.shimmerFetchingFaces = shimmerFetchingFaces;
    this.shimmerText = shimmerText;
    this.tvAddPhoto = tvAddPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and nothing is attached. The
    // caller decides where getRoot goes, for example as the content of a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the FrameLayout root itself, and parent
    // contributes only layout params. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_upload_photo, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogUploadPhotoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each lookup that returns null breaks out of this labeled block. Control skips the
    // constructor call and reaches the throw with id still naming the failed view.
    missingId: {
      // Lookups run in field order, so cost and reporting follow that order. If only tvAddPhoto is
      // absent, all fourteen earlier lookups succeed before the break. If btn_done is also absent,
      // only btn_done is reported.
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.img_selected_face_1;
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

      id = R.id.ll_camera_click;
      LinearLayout llCameraClick = ViewBindings.findChildViewById(rootView, id);
      if (llCameraClick == null) {
        break missingId;
      }

      id = R.id.ll_gallery_click;
      LinearLayout llGalleryClick = ViewBindings.findChildViewById(rootView, id);
      if (llGalleryClick == null) {
        break missingId;
      }

      id = R.id.ll_select_photo;
      LinearLayout llSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llSelectPhoto == null) {
        break missingId;
      }

      id = R.id.ll_upload_photo;
      LinearLayout llUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llUploadPhoto == null) {
        break missingId;
      }

      id = R.id.recycler_saved_faces;
      RecyclerView recyclerSavedFaces = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSavedFaces == null) {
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

      id = R.id.shimmer_fetching_faces;
      ShimmerFrameLayout shimmerFetchingFaces = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFetchingFaces == null) {
        break missingId;
      }

      id = R.id.shimmer_text;
      TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText == null) {
        break missingId;
      }

      // This is the last required child, so passing this check guarantees that all fifteen fields
      // are non-null for the constructor.
      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // The root is cast only here, because there is no main field. A non-FrameLayout root throws
      // ClassCastException after every lookup has already succeeded.
      return new BottomSheetDialogUploadPhotoBinding((FrameLayout) rootView, btnDone,
          imgSelectedFace1, imgSelectedFace2, imgThemeFace1, imgThemeFace2, llCameraClick,
          llGalleryClick, llSelectPhoto, llUploadPhoto, recyclerSavedFaces, rlFace1, rlFace2,
          shimmerFetchingFaces, shimmerText, tvAddPhoto);
    }
    // id keeps the value of the lookup that failed, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
