/*
 * Declares the two views of the pro screen's moving sample picture, a plain ImageView and a Fresco
 * SimpleDraweeView, along with the static factories that create the binding. The factories without
 * a component argument use DataBindingUtil's default component and forward to the overloads that
 * call the runtime with item_pro_anim_child. The concrete subclass passes the views in through the
 * protected constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed holder for item_pro_anim_child, one moving sample picture of the pro screen.
 */
public abstract class ItemProAnimChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCategoryItem;

  /**
   * This is Fresco's SimpleDraweeView, which loads its image from a URI or controller set on it,
   * unlike the plain ImageView above.
   */
  @NonNull
  public final SimpleDraweeView imgWebpImg;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemProAnimChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCategoryItem, SimpleDraweeView imgWebpImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCategoryItem = imgCategoryItem;
    this.imgWebpImg = imgWebpImg;
  }

  @NonNull
  public static ItemProAnimChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProAnimChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which XML is inflated. The runtime then builds the concrete subclass
    // and returns it typed as this class.
    return ViewDataBinding.<ItemProAnimChildBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_anim_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProAnimChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProAnimChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the item is inflated detached and is ready for the caller to add.
    return ViewDataBinding.<ItemProAnimChildBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_pro_anim_child, null, false, component);
  }

  public static ItemProAnimChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProAnimChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_pro_anim_child for the cast to this type to hold.
    return (ItemProAnimChildBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_pro_anim_child);
  }
}
