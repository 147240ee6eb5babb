/*
 * Gives typed access to the views of the popup_add_photo_from_gallery layout: the lytgalleryPick
 * and lytCameraPick containers, the txtLatestFromGallery text, the recyclerImgList list and the
 * cancleDialog image. Every inflate overload reaches ViewDataBinding.inflateInternal with that
 * layout id, and the bind overloads wrap a view already inflated from it; either way the library
 * picks the concrete class. The protected constructor sets each final field once from views the
 * subclass has already found.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so instances come from the static inflate and bind factories.
 */
public abstract class PopupAddPhotoFromGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancleDialog;

  /**
   * The root of the layout; the subclass fills it from slot 0 of its mapped views.
   */
  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final LinearLayout lytCameraPick;

  @NonNull
  public final LinearLayout lytgalleryPick;

  @NonNull
  public final RecyclerView recyclerImgList;

  @NonNull
  public final TextView txtLatestFromGallery;

  /**
   * Argument order must match the subclass's casts: three LinearLayouts sit side by side, so
   * swapping two would still compile but bind the wrong containers.
   */
  protected PopupAddPhotoFromGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancleDialog, LinearLayout linearLayoutDialog,
      LinearLayout lytCameraPick, LinearLayout lytgalleryPick, RecyclerView recyclerImgList,
      TextView txtLatestFromGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancleDialog = cancleDialog;
    this.linearLayoutDialog = linearLayoutDialog;
    this.lytCameraPick = lytCameraPick;
    this.lytgalleryPick = lytgalleryPick;
    this.recyclerImgList = recyclerImgList;
    this.txtLatestFromGallery = txtLatestFromGallery;
  }

  @NonNull
  public static PopupAddPhotoFromGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with a non-null root and false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAddPhotoFromGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupAddPhotoFromGalleryBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_add_photo_from_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static PopupAddPhotoFromGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupAddPhotoFromGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view,
    // for example in a dialog.
    return ViewDataBinding.<PopupAddPhotoFromGalleryBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_add_photo_from_gallery, null, false, component);
  }

  public static PopupAddPhotoFromGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAddPhotoFromGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating; the cast depends on the library returning the
    // binding registered for this layout id.
    return (PopupAddPhotoFromGalleryBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_add_photo_from_gallery);
  }
}
