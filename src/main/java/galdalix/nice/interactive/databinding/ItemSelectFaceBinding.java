/*
 * Exposes the six views of one item_select_face row as public final fields and offers static
 * factories that inflate that layout or wrap an already inflated root. Every overload without a
 * component argument forwards to its twin with DataBindingUtil's default component, and the twins
 * pass the layout id to ViewDataBinding. The concrete subclass, not this class, finds the views
 * and hands them to the protected constructor.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed holder for item_select_face, one face slot: either the upload tile or a face with its
 * delete mark.
 */
public abstract class ItemSelectFaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icFace;

  @NonNull
  public final ImageView imgDeletePhoto;

  @NonNull
  public final CircleImageView imgSelectedFace1;

  @NonNull
  public final LinearLayout llFacePhoto;

  @NonNull
  public final LinearLayout llUploadPhoto;

  @NonNull
  public final RelativeLayout rlSelectedFace1;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemSelectFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icFace, ImageView imgDeletePhoto, CircleImageView imgSelectedFace1,
      LinearLayout llFacePhoto, LinearLayout llUploadPhoto, RelativeLayout rlSelectedFace1) {
    // The base constructor runs first, so these fields are still unset while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.icFace = icFace;
    this.imgDeletePhoto = imgDeletePhoto;
    this.imgSelectedFace1 = imgSelectedFace1;
    this.llFacePhoto = llFacePhoto;
    this.llUploadPhoto = llUploadPhoto;
    this.rlSelectedFace1 = rlSelectedFace1;
  }

  @NonNull
  public static ItemSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives the inflated view layout params from that parent, and attachToRoot
    // true also adds it as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_select_face, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null root and false, so the caller must attach the returned
    // root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_select_face, null, false, component);
  }

  public static ItemSelectFaceBinding bind(@NonNull View view) {
    // The component is whatever was set as the app-wide default, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_select_face for the cast to this type to hold.
    return (ItemSelectFaceBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_select_face);
  }
}
