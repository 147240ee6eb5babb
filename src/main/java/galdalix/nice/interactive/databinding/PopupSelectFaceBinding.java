/*
 * Gives typed access to the close image and the face list of popup_select_face, and offers static
 * factories that either inflate that layout or wrap a root view that is already inflated. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout's id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() in its place. The two
 * view fields are final and are set once, through the protected constructor, by the subclass that
 * resolved them from the view tree.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for popup_select_face, the popup listing the detected faces to choose from.
 */
public abstract class PopupSelectFaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancleDialog;

  @NonNull
  public final RecyclerView recyclerFaceList;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupSelectFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancleDialog, RecyclerView recyclerFaceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancleDialog = cancleDialog;
    this.recyclerFaceList = recyclerFaceList;
  }

  @NonNull
  public static PopupSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view comes back
    // unattached. With true, the inflated view is also added to root.
    return ViewDataBinding.<PopupSelectFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_select_face, root, attachToRoot, component);
  }

  @NonNull
  public static PopupSelectFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSelectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and
    // stays detached until the caller adds it somewhere.
    return ViewDataBinding.<PopupSelectFaceBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_select_face, null, false, component);
  }

  public static PopupSelectFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSelectFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_select_face for the cast to this type to hold.
    return (PopupSelectFaceBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_select_face);
  }
}
