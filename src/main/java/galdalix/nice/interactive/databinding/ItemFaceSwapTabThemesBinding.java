/*
 * Gives code typed access to the four views of the item_face_swap_tab_themes layout: two
 * ImageViews, a Fresco SimpleDraweeView and the root RelativeLayout. The inflate overloads build
 * the tree from that layout through inflateInternal, and bind wraps a tree that is already
 * inflated. The overloads without a component fill in the library default and delegate to the
 * deprecated forms that take one. Each view is fixed once, through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed holder for item_face_swap_tab_themes, one theme tile of a face swap section with its
 * premium or new mark.
 */
public abstract class ItemFaceSwapTabThemesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconPremium;

  @NonNull
  public final ImageView imgThemeItem;

  /**
   * Declared as a Fresco drawee view rather than an ImageView, so callers can reach its Fresco
   * methods without casting.
   */
  @NonNull
  public final SimpleDraweeView imgWebpImg;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemFaceSwapTabThemesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconPremium, ImageView imgThemeItem, SimpleDraweeView imgWebpImg,
      RelativeLayout rlMain) {
    // The base receives the component and root before the final view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconPremium = iconPremium;
    this.imgThemeItem = imgThemeItem;
    this.imgWebpImg = imgWebpImg;
    this.rlMain = rlMain;
  }

  @NonNull
  public static ItemFaceSwapTabThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceSwapTabThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id of item_face_swap_tab_themes, so the returned binding always matches
    // that layout.
    return ViewDataBinding.<ItemFaceSwapTabThemesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_face_swap_tab_themes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceSwapTabThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceSwapTabThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemFaceSwapTabThemesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_face_swap_tab_themes, null, false, component);
  }

  public static ItemFaceSwapTabThemesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceSwapTabThemesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_face_swap_tab_themes for the cast to this type to hold.
    return (ItemFaceSwapTabThemesBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_face_swap_tab_themes);
  }
}
