/*
 * Inflates or binds one theme page layout and exposes its two ImageViews. A caller shows either a
 * still image in imgThemeItem or an animated sticker in imgStickerGif. The convenience overloads
 * add DataBindingUtil's default component and forward to the deprecated ones, which pass
 * ll_face_swap_magic to ViewDataBinding. The subclass fills the protected constructor from its
 * resolved views.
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
 * Typed holder for ll_face_swap_magic, one theme page: a still image or an animated sticker.
 */
public abstract class LlFaceSwapMagicBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 of the subclass's bindings array, since the id img_sticker_gif maps to 2.
   */
  @NonNull
  public final ImageView imgStickerGif;

  /**
   * Comes from slot 1, since img_theme_item maps to 1. The subclass therefore passes bindings[2]
   * before bindings[1] to match this constructor's order.
   */
  @NonNull
  public final ImageView imgThemeItem;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LlFaceSwapMagicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgStickerGif, ImageView imgThemeItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgStickerGif = imgStickerGif;
    // Swapping these two assignments would put each image on the wrong view, because both have the
    // same type.
    this.imgThemeItem = imgThemeItem;
  }

  @NonNull
  public static LlFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LlFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_face_swap_magic, root, attachToRoot, component);
  }

  @NonNull
  public static LlFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_face_swap_magic, null, false, component);
  }

  public static LlFaceSwapMagicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlFaceSwapMagicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of ll_face_swap_magic for the cast to this type to hold.
    return (LlFaceSwapMagicBinding)bind(component, view, galdalix.nice.interactive.R.layout.ll_face_swap_magic);
  }
}
