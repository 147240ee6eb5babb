/*
 * Gives callers typed access to the two views of the raw_select_language row. Each inflate or bind
 * overload that takes no component fills in DataBindingUtil's default component and calls its
 * sibling. The overloads that take a component pass the layout id to ViewDataBinding, which builds
 * the binding and returns it as this type.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for raw_select_language, one language row of the language popup.
 */
public abstract class RawSelectLanguageBinding extends ViewDataBinding {
  /**
   * Root of the row, taken by the subclass from mapped slot 0.
   */
  @NonNull
  public final LinearLayout llLanguageRaw;

  /**
   * Language name text, taken from mapped slot 1.
   */
  @NonNull
  public final TextView txtLanguageName;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected RawSelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLanguageRaw, TextView txtLanguageName) {
    // The subclass passes 0 as the field count, since it observes no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.llLanguageRaw = llLanguageRaw;
    this.txtLanguageName = txtLanguageName;
  }

  @NonNull
  public static RawSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Entry point without a component; it forwards to the deprecated overload with the default
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RawSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<RawSelectLanguageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.raw_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static RawSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RawSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<RawSelectLanguageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.raw_select_language, null, false, component);
  }

  public static RawSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RawSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of raw_select_language for the cast to this type to hold.
    return (RawSelectLanguageBinding)bind(component, view, galdalix.nice.interactive.R.layout.raw_select_language);
  }
}
