package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for ll_top_toolbar, the home toolbar included by the dashboard and the
 * save-and-share screens. The root itself is llHomeToolbar, so a parent can hide the whole bar
 * through it.
 */
public abstract class LlTopToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPro;

  @NonNull
  public final FrameLayout btnProfile;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView icProfileHeader;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgBackLogo;

  @NonNull
  public final LinearLayout llHomeToolbar;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LlTopToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPro, FrameLayout btnProfile, ImageView btnSearch, ImageView icProfileHeader,
      ImageView imgAppIcon, ImageView imgBackLogo, LinearLayout llHomeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPro = btnPro;
    this.btnProfile = btnProfile;
    this.btnSearch = btnSearch;
    this.icProfileHeader = icProfileHeader;
    this.imgAppIcon = imgAppIcon;
    this.imgBackLogo = imgBackLogo;
    this.llHomeToolbar = llHomeToolbar;
  }

  @NonNull
  public static LlTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<LlTopToolbarBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_top_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static LlTopToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlTopToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlTopToolbarBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_top_toolbar, null, false, component);
  }

  public static LlTopToolbarBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlTopToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of ll_top_toolbar for the cast to this type to hold.
    return (LlTopToolbarBinding)bind(component, view, galdalix.nice.interactive.R.layout.ll_top_toolbar);
  }
}
