/*
 * Holds the close image, the confirm button and the language list of popup_select_language as
 * typed final fields, and builds them either by inflating the layout or by binding a root view
 * that is already inflated. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with this layout's id. The bind overloads go through ViewDataBinding.bind, and the variants
 * without a component use DataBindingUtil.getDefaultComponent(). The fields are filled once, in
 * the protected constructor, by the subclass that resolved the views.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for popup_select_language, the language list with its close and confirm buttons.
 */
public abstract class PopupSelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancle;

  /**
   * Nothing in this binding sets a listener or text on the button, so every behaviour is added
   * from outside through this field.
   */
  @NonNull
  public final AppCompatButton btnChangeLanguage;

  @NonNull
  public final RecyclerView recyclerLanguageList;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupSelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancle, AppCompatButton btnChangeLanguage, RecyclerView recyclerLanguageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnChangeLanguage = btnChangeLanguage;
    this.recyclerLanguageList = recyclerLanguageList;
  }

  @NonNull
  public static PopupSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload only delegates to the four-argument one, so both paths share the same
    // inflateInternal call and layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new view to root. Passing false uses root only for its
    // layout parameters.
    return ViewDataBinding.<PopupSelectLanguageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static PopupSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no container layout
    // parameters until it is added.
    return ViewDataBinding.<PopupSelectLanguageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_select_language, null, false, component);
  }

  public static PopupSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_select_language for the cast to this type to hold.
    return (PopupSelectLanguageBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_select_language);
  }
}
