/*
 * Holds the five views of item_saved_face as final fields, including rlSavedFace, the layout's
 * root. The add tile and the saved face parts are separate fields so that callers can address each
 * part directly. Instances come from inflate, which creates a tree, or from bind, which wraps an
 * inflated root. Overloads without a component use DataBindingUtil's default component and forward
 * to the deprecated overloads that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for item_saved_face, one saved face slot: either the add tile or a saved face with
 * its delete mark.
 */
public abstract class ItemSavedFaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDeleteFace;

  /**
   * Filled from slot 3 of the implementation's map and passed second, after imgDeleteFace from
   * slot 4.
   */
  @NonNull
  public final ImageView imgSavedFace;

  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final LinearLayout llSelectPhoto;

  /**
   * The root of the layout, filled from slot 0 rather than from an id entry. It is therefore the
   * same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlSavedFace;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemSavedFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDeleteFace, ImageView imgSavedFace, LinearLayout llAddPhoto,
      LinearLayout llSelectPhoto, RelativeLayout rlSavedFace) {
    // The local field count is 0, so no observable fields are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDeleteFace = imgDeleteFace;
    this.imgSavedFace = imgSavedFace;
    this.llAddPhoto = llAddPhoto;
    this.llSelectPhoto = llSelectPhoto;
    this.rlSavedFace = rlSavedFace;
  }

  @NonNull
  public static ItemSavedFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned view itself.
    return ViewDataBinding.<ItemSavedFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_saved_face, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSavedFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent at all, so the root gets no layout parameters from a parent.
    return ViewDataBinding.<ItemSavedFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_saved_face, null, false, component);
  }

  public static ItemSavedFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSavedFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_saved_face for the cast to this type to hold.
    return (ItemSavedFaceBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_saved_face);
  }
}
