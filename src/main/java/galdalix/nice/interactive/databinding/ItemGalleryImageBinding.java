/*
 * Gives code typed access to the single view of the item_gallery_image layout, held in the field
 * icFilterCat. The static inflate overloads build the tree from that layout through
 * inflateInternal, and bind wraps a tree already inflated from it. The overloads without a
 * component supply the library default and delegate to the deprecated forms that take one.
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

/**
 * Typed holder for item_gallery_image, one recent gallery picture.
 */
public abstract class ItemGalleryImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icFilterCat;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemGalleryImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icFilterCat) {
    // The base binding stores the component and root. The one view field is final and is set only
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.icFilterCat = icFilterCat;
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the layout id of item_gallery_image, so the returned binding matches this type.
    return ViewDataBinding.<ItemGalleryImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_gallery_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout parameters from the XML, so they must be set before
    // or while the view is added.
    return ViewDataBinding.<ItemGalleryImageBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_gallery_image, null, false, component);
  }

  public static ItemGalleryImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_gallery_image for the cast to this type to hold.
    return (ItemGalleryImageBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_gallery_image);
  }
}
