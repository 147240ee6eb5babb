/*
 * Gives typed access to the preview image, the two RelativeLayouts and the name text of
 * layout_filter_list, plus static factories to inflate that layout or bind an existing root. Calls
 * without a component use DataBindingUtil's default and delegate to the deprecated overloads,
 * which pass this layout's id to ViewDataBinding. The protected constructor just stores views that
 * a subclass has already found.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for layout_filter_list, one image filter preview with its name. rlImg carries the
 * selection tint.
 */
public abstract class LayoutFilterListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFilterPreview;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView txtFilterName;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LayoutFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFilterPreview, RelativeLayout rlFilter, RelativeLayout rlImg,
      TextView txtFilterName) {
    // The base constructor completes before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFilterPreview = imgFilterPreview;
    this.rlFilter = rlFilter;
    this.rlImg = rlImg;
    this.txtFilterName = txtFilterName;
  }

  @NonNull
  public static LayoutFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root, when given, provides layout params, and attachToRoot true also adds the new view under
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the result come back typed without a cast at the call site.
    return ViewDataBinding.<LayoutFilterListBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_filter_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached with no parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterListBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_filter_list, null, false, component);
  }

  public static LayoutFilterListBinding bind(@NonNull View view) {
    // This uses the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_filter_list for the cast to this type to hold.
    return (LayoutFilterListBinding)bind(component, view, galdalix.nice.interactive.R.layout.layout_filter_list);
  }
}
