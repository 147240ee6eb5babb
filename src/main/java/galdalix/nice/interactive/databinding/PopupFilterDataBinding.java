/*
 * Abstract typed holder for the two views of popup_filter_data, an ImageView and a RecyclerView. A
 * subclass resolves them and passes them to the protected constructor, which stores both in final
 * fields. Callers obtain an instance through the static inflate and bind methods. Each overload
 * without a component supplies DataBindingUtil.getDefaultComponent() and forwards to the one that
 * calls inflateInternal or bind with this layout's id.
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
 * Typed holder for popup_filter_data, the filter popup with its list of filter choices.
 */
public abstract class PopupFilterDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancleDialog;

  /**
   * The RecyclerView gets no adapter from this class, so it shows no items until a caller sets
   * one.
   */
  @NonNull
  public final RecyclerView recyclerFilterByCat;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupFilterDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancleDialog, RecyclerView recyclerFilterByCat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancleDialog = cancleDialog;
    this.recyclerFilterByCat = recyclerFilterByCat;
  }

  @NonNull
  public static PopupFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated root to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFilterDataBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_filter_data, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFilterDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the returned root has no parent and can be added
    // wherever it is needed.
    return ViewDataBinding.<PopupFilterDataBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_filter_data, null, false, component);
  }

  public static PopupFilterDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFilterDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_filter_data for the cast to this type to hold.
    return (PopupFilterDataBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_filter_data);
  }
}
