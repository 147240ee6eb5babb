/*
 * Exposes the button, RecyclerView and two TextViews of layout_face_swap_tab_item as public final
 * fields, with static factories to inflate that layout or bind an inflated root. The overloads
 * that omit a component supply DataBindingUtil's default and call the deprecated versions, which
 * pass the layout id to ViewDataBinding. A subclass finds the views and passes them to the
 * protected constructor, which only stores them.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for layout_face_swap_tab_item, one face swap section: its name, theme count, try-now
 * button and the row of themes.
 */
public abstract class LayoutFaceSwapTabItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnTryNow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtCatName;

  @NonNull
  public final TextView txtThemeCount;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LayoutFaceSwapTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnTryNow, RecyclerView recyclerView, TextView txtCatName,
      TextView txtThemeCount) {
    // Views are assigned only after the base constructor is done.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTryNow = btnTryNow;
    this.recyclerView = recyclerView;
    this.txtCatName = txtCatName;
    this.txtThemeCount = txtThemeCount;
  }

  @NonNull
  public static LayoutFaceSwapTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot true also adds the inflated view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFaceSwapTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFaceSwapTabItemBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_face_swap_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFaceSwapTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached, so the caller adds the returned root where
    // needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFaceSwapTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFaceSwapTabItemBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.layout_face_swap_tab_item, null, false, component);
  }

  public static LayoutFaceSwapTabItemBinding bind(@NonNull View view) {
    // The default component is whatever DataBindingUtil holds, possibly null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed through to the bind helper along with this layout's id.
   */
  @Deprecated
  public static LayoutFaceSwapTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_face_swap_tab_item for the cast to this type to hold.
    return (LayoutFaceSwapTabItemBinding)bind(component, view, galdalix.nice.interactive.R.layout.layout_face_swap_tab_item);
  }
}
