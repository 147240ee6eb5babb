package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_save_photo, the saving popup with a spinner and its title.
 */
public abstract class PopupSavePhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupSavePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<PopupSavePhotoBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_save_photo, root, attachToRoot, component);
  }

  @NonNull
  public static PopupSavePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupSavePhotoBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_save_photo, null, false, component);
  }

  public static PopupSavePhotoBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSavePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_save_photo for the cast to this type to hold.
    return (PopupSavePhotoBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_save_photo);
  }
}
