/*
 * Gives code typed access to the thirteen views of the item_downloaod_faceswap_header_section
 * layout. The static inflate overloads build the tree from that layout through inflateInternal and
 * return its binding, while bind wraps a tree inflated elsewhere. Overloads without a component
 * fill in the library default before delegating to the deprecated forms. All view references are
 * final and are fixed once in the protected constructor, so a concrete subclass must resolve every
 * view before it calls that constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed holder for item_downloaod_faceswap_header_section, the head row of the download screen: the
 * result preview (image, video or completion animation), the download and wallpaper buttons and the
 * share row.
 */
public abstract class ItemDownloaodFaceswapHeaderSectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnSetWallpaper;

  @NonNull
  public final CircleImageView icShareFacebook;

  @NonNull
  public final CircleImageView icShareInstagram;

  @NonNull
  public final CircleImageView icShareMore;

  @NonNull
  public final CircleImageView icShareWhatsapp;

  @NonNull
  public final ImageView imgFaceswapResult;

  /**
   * The layout's root view: the concrete binding takes it from slot 0 of the mapped views, so it
   * is the same view as the binding's root.
   */
  @NonNull
  public final LinearLayout llMainRoot;

  @NonNull
  public final LinearLayout llRelatedTheme;

  @NonNull
  public final LinearLayout llShareLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ToggleButton toggleSound;

  @NonNull
  public final PlayerView videoPlayerview;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected ItemDownloaodFaceswapHeaderSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDownload, MaterialButton btnSetWallpaper,
      CircleImageView icShareFacebook, CircleImageView icShareInstagram,
      CircleImageView icShareMore, CircleImageView icShareWhatsapp, ImageView imgFaceswapResult,
      LinearLayout llMainRoot, LinearLayout llRelatedTheme, LinearLayout llShareLayout,
      LottieAnimationView lottieView, ToggleButton toggleSound, PlayerView videoPlayerview) {
    // Stores the component and root in the base first. Each of the thirteen final fields must then
    // be assigned here, since Java allows no later write to them.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.btnSetWallpaper = btnSetWallpaper;
    this.icShareFacebook = icShareFacebook;
    this.icShareInstagram = icShareInstagram;
    this.icShareMore = icShareMore;
    this.icShareWhatsapp = icShareWhatsapp;
    this.imgFaceswapResult = imgFaceswapResult;
    this.llMainRoot = llMainRoot;
    this.llRelatedTheme = llRelatedTheme;
    this.llShareLayout = llShareLayout;
    this.lottieView = lottieView;
    this.toggleSound = toggleSound;
    this.videoPlayerview = videoPlayerview;
  }

  @NonNull
  public static ItemDownloaodFaceswapHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloaodFaceswapHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when it is false, root only supplies
    // layout parameters for the root view, as LayoutInflater does.
    return ViewDataBinding.<ItemDownloaodFaceswapHeaderSectionBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_downloaod_faceswap_header_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloaodFaceswapHeaderSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloaodFaceswapHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not built, so the caller must
    // supply them when adding the view.
    return ViewDataBinding.<ItemDownloaodFaceswapHeaderSectionBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.item_downloaod_faceswap_header_section, null, false, component);
  }

  public static ItemDownloaodFaceswapHeaderSectionBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads without a component use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloaodFaceswapHeaderSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_downloaod_faceswap_header_section for the cast to this type to hold.
    return (ItemDownloaodFaceswapHeaderSectionBinding)bind(component, view, galdalix.nice.interactive.R.layout.item_downloaod_faceswap_header_section);
  }
}
