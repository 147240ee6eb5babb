package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for ll_search_face_swap_magic. The layout has no view ids, so the binding holds only
 * its root.
 */
public abstract class LlSearchFaceSwapMagicBinding extends ViewDataBinding {
  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LlSearchFaceSwapMagicBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LlSearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlSearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<LlSearchFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_search_face_swap_magic, root, attachToRoot, component);
  }

  @NonNull
  public static LlSearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlSearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlSearchFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_search_face_swap_magic, null, false, component);
  }

  public static LlSearchFaceSwapMagicBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlSearchFaceSwapMagicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of ll_search_face_swap_magic for the cast to this type to hold.
    return (LlSearchFaceSwapMagicBinding)bind(component, view, galdalix.nice.interactive.R.layout.ll_search_face_swap_magic);
  }
}
