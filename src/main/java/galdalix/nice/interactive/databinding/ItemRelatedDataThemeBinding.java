package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for item_related_data_theme, the row of the download screen that holds the related
 * themes grid.
 */
public abstract class ItemRelatedDataThemeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerRelatedThemeData;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemRelatedDataThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerRelatedThemeData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerRelatedThemeData = recyclerRelatedThemeData;
  }

  @NonNull
  public static ItemRelatedDataThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedDataThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<ItemRelatedDataThemeBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_related_data_theme, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRelatedDataThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedDataThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRelatedDataThemeBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_related_data_theme, null, false, component);
  }

  public static ItemRelatedDataThemeBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelatedDataThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_related_data_theme for the cast to this type to hold.
    return (ItemRelatedDataThemeBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_related_data_theme);
  }
}
