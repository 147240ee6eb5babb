/*
 * Abstract typed holder for the three views of the ll_video_face_swap_magic layout, built by a
 * subclass that resolves them. Callers get an instance through the static inflate or bind methods.
 * Each overload without a component fills in DataBindingUtil.getDefaultComponent() and forwards to
 * the one that takes it, and that one calls inflateInternal or bind on ViewDataBinding with this
 * layout's id.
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
import androidx.media3.ui.PlayerView;

/**
 * Typed holder for ll_video_face_swap_magic, one video theme page: its preview image, the player
 * and the play mark.
 */
public abstract class LlVideoFaceSwapMagicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icVideoPlay;

  @NonNull
  public final ImageView imgBackground;

  /**
   * A Media3 PlayerView. This binding gives it no player and only holds the view.
   */
  @NonNull
  public final PlayerView videoPlayerview;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected LlVideoFaceSwapMagicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icVideoPlay, ImageView imgBackground, PlayerView videoPlayerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icVideoPlay = icVideoPlay;
    this.imgBackground = imgBackground;
    this.videoPlayerview = videoPlayerview;
  }

  @NonNull
  public static LlVideoFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to the given parent; with false the parent
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlVideoFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LlVideoFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_video_face_swap_magic, root, attachToRoot, component);
  }

  @NonNull
  public static LlVideoFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater) {
    // Traced: inflate(inflater) becomes inflate(inflater, default component), which calls
    // inflateInternal with a null parent and attachToRoot false, so the returned root has no
    // parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LlVideoFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlVideoFaceSwapMagicBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.ll_video_face_swap_magic, null, false, component);
  }

  public static LlVideoFaceSwapMagicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlVideoFaceSwapMagicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of ll_video_face_swap_magic for the cast to this type to hold.
    return (LlVideoFaceSwapMagicBinding)bind(component, view, galdalix.nice.interactive.R.layout.ll_video_face_swap_magic);
  }
}
