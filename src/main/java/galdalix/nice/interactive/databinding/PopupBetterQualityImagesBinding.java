/*
 * Gives typed access to the three views of the popup_better_quality_images layout: the
 * cancleDialog image, the linearLayoutDialog root and the recyclerImgList list. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and the bind overloads
 * wrap an already inflated view, so the library chooses the concrete class for this layout. Fields
 * are final and set once by the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so instances come only from the static inflate and bind factories.
 */
public abstract class PopupBetterQualityImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancleDialog;

  /**
   * The root of the layout; the subclass fills it from slot 0 of its mapped views.
   */
  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final RecyclerView recyclerImgList;

  /**
   * Views arrive already found and cast by the subclass, in this argument order.
   */
  protected PopupBetterQualityImagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancleDialog, LinearLayout linearLayoutDialog,
      RecyclerView recyclerImgList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancleDialog = cancleDialog;
    this.linearLayoutDialog = linearLayoutDialog;
    this.recyclerImgList = recyclerImgList;
  }

  @NonNull
  public static PopupBetterQualityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with a non-null root and false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBetterQualityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupBetterQualityImagesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_better_quality_images, root, attachToRoot, component);
  }

  @NonNull
  public static PopupBetterQualityImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupBetterQualityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view somewhere itself.
    return ViewDataBinding.<PopupBetterQualityImagesBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_better_quality_images, null, false, component);
  }

  public static PopupBetterQualityImagesBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupBetterQualityImagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning the binding registered for this layout id.
    return (PopupBetterQualityImagesBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_better_quality_images);
  }
}
