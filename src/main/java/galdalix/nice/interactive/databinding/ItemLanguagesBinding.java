/*
 * Holds final references to the three views of the item_languages layout, set once in the
 * constructor. The overloads without a component read the default binding component and forward to
 * the deprecated ones, which pass the layout id to ViewDataBinding.inflateInternal for a new tree
 * or to the base bind for a view already inflated. The result is always the concrete
 * implementation, which maps the root to llLanguage and the two ids to the text views.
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
 * Typed holder for item_languages, one language row: its flag and its name.
 */
public abstract class ItemLanguagesBinding extends ViewDataBinding {
  /**
   * The flag is held by a TextView, not an ImageView, so it is set through TextView methods.
   */
  @NonNull
  public final TextView icCountryFlag;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final TextView txtCountryname;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemLanguagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView icCountryFlag, LinearLayout llLanguage, TextView txtCountryname) {
    // icCountryFlag and txtCountryname are both TextView, so the subclass must keep this order,
    // passing bindings[1] then bindings[2], or the flag and the name swap with no cast error.
    super(_bindingComponent, _root, _localFieldCount);
    this.icCountryFlag = icCountryFlag;
    this.llLanguage = llLanguage;
    this.txtCountryname = txtCountryname;
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters and the caller must add
    // the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLanguagesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_languages, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the root without parent layout parameters until it is
    // added to a container.
    return ViewDataBinding.<ItemLanguagesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_languages, null, false, component);
  }

  public static ItemLanguagesBinding bind(@NonNull View view) {
    // Uses the default binding component, the same one the plain inflate overloads pass.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanguagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_languages for the cast to this type to hold.
    return (ItemLanguagesBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_languages);
  }
}
