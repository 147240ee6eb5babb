/*
 * Wraps the four controls of popup_set_wallpaper in typed final fields: the close image and the
 * home, lock and both buttons. The static factories inflate the layout through
 * ViewDataBinding.inflateInternal, or attach to an existing root through bind, always with this
 * layout's id. The overloads that take no component pass DataBindingUtil.getDefaultComponent(). A
 * subclass resolves the views from the tree and passes them to the protected constructor, which
 * stores them once for the life of the binding.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_set_wallpaper, the choice of home screen, lock screen or both.
 */
public abstract class PopupSetWallpaperBinding extends ViewDataBinding {
  /**
   * The fields are declared in name order, not in layout order, so the subclass has to map each
   * slot to its parameter by id rather than by position.
   */
  @NonNull
  public final AppCompatButton btnBoth;

  @NonNull
  public final ImageView btnCancle;

  @NonNull
  public final AppCompatButton btnHomeScreen;

  @NonNull
  public final AppCompatButton btnLockScreen;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupSetWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnBoth, ImageView btnCancle, AppCompatButton btnHomeScreen,
      AppCompatButton btnLockScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBoth = btnBoth;
    this.btnCancle = btnCancle;
    this.btnHomeScreen = btnHomeScreen;
    this.btnLockScreen = btnLockScreen;
  }

  @NonNull
  public static PopupSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. false only borrows root's layout
    // parameters and returns the view detached.
    return ViewDataBinding.<PopupSetWallpaperBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_set_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  public static PopupSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root carries no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<PopupSetWallpaperBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_set_wallpaper, null, false, component);
  }

  public static PopupSetWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSetWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_set_wallpaper for the cast to this type to hold.
    return (PopupSetWallpaperBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_set_wallpaper);
  }
}
