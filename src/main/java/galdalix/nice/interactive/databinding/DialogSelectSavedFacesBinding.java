/*
 * Exposes the dialog_select_saved_faces layout as nine typed child views under a FrameLayout root,
 * including four LinearLayout containers, a RecyclerView, a ShimmerFrameLayout and two TextViews.
 * The inflate overloads create the tree and hand the root to bind, which looks up every child in
 * field order and builds the holder only if none is missing. Fields are final and public, so
 * callers read views directly, and getRoot gives the root for placing the tree into a container.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import galdalix.nice.interactive.R;

public final class DialogSelectSavedFacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final LinearLayout llCameraClick;

  @NonNull
  public final LinearLayout llGalleryClick;

  @NonNull
  public final LinearLayout llSelectPhoto;

  @NonNull
  public final LinearLayout llUploadPhoto;

  @NonNull
  public final RecyclerView recyclerSavedFaces;

  /**
   * Typed as the shimmer library's ShimmerFrameLayout; this class only stores the reference and
   * never starts or stops its effect.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFetchingFaces;

  @NonNull
  public final TextView shimmerText;

  @NonNull
  public final TextView tvAddPhoto;

  private DialogSelectSavedFacesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull LinearLayout llCameraClick,
      @NonNull LinearLayout llGalleryClick, @NonNull LinearLayout llSelectPhoto,
      @NonNull LinearLayout llUploadPhoto, @NonNull RecyclerView recyclerSavedFaces,
      @NonNull ShimmerFrameLayout shimmerFetchingFaces, @NonNull TextView shimmerText,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.llCameraClick = llCameraClick;
    this.llGalleryClick = llGalleryClick;
    this.llSelectPhoto = llSelectPhoto;
    this.llUploadPhoto = llUploadPhoto;
    this.recyclerSavedFaces = recyclerSavedFaces;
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
  public static DialogSelectSavedFacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSavedFacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the explicit addView below performs any
    // attachment, so bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_select_saved_faces, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSavedFacesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Nine lookups, each assigning id first; with several ids absent, only the earliest in this
    // order is reported, so a layout lacking both ll_camera_click and tvAddPhoto names
    // ll_camera_click.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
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

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast requires the layout root
      // to be a FrameLayout.
      return new DialogSelectSavedFacesBinding((FrameLayout) rootView, btnDone, llCameraClick,
          llGalleryClick, llSelectPhoto, llUploadPhoto, recyclerSavedFaces, shimmerFetchingFaces,
          shimmerText, tvAddPhoto);
    }
    // The name reads like galdalix.nice.interactive:id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
