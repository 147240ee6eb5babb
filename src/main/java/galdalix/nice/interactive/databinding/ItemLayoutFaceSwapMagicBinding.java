package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

/**
 * Typed holder for item_layout_face_swap_magic, one theme page of the face swap screen: a picture,
 * an animated sticker or a video, with its premium or new mark.
 */
public abstract class ItemLayoutFaceSwapMagicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconPremium;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgStickerGifTheme;

  @NonNull
  public final ImageView imgThemeItem;

  @NonNull
  public final PlayerView videoPlayerview;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemLayoutFaceSwapMagicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconPremium, ImageView imgBackground,
      ImageView imgStickerGifTheme, ImageView imgThemeItem, PlayerView videoPlayerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconPremium = iconPremium;
    this.imgBackground = imgBackground;
    this.imgStickerGifTheme = imgStickerGifTheme;
    this.imgThemeItem = imgThemeItem;
    this.videoPlayerview = videoPlayerview;
  }

  @NonNull
  public static ItemLayoutFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the root's layout params are not applied.
    return ViewDataBinding.<ItemLayoutFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_layout_face_swap_magic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_layout_face_swap_magic, null, false, component);
  }

  public static ItemLayoutFaceSwapMagicBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutFaceSwapMagicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_layout_face_swap_magic for the cast to this type to hold.
    return (ItemLayoutFaceSwapMagicBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_layout_face_swap_magic);
  }
}
