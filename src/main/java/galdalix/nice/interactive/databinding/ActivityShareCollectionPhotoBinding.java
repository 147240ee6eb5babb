/*
 * Gives typed access to the views of the activity_share_collection_photo layout: a set-wallpaper
 * button, four round share icons, a zoomable PhotoView, a media3 PlayerView, the share row and its
 * text, and a toolbar include. inflate builds the tree and passes its root to bind. bind looks up
 * each child by ID in declaration order and throws at the first one missing. Only the toolbar is
 * wrapped in its own binding.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import galdalix.nice.interactive.R;

public final class ActivityShareCollectionPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final PhotoView imgCollection;

  @NonNull
  public final LlBackToolbarBinding llBackToolbar;

  @NonNull
  public final LinearLayout llShareLayout;

  /**
   * main is the root itself, separate from llShareLayout, which is a child row found by its own
   * ID.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView txtShareTxt;

  @NonNull
  public final PlayerView videoPlayerview;

  private ActivityShareCollectionPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSetWallpaper, @NonNull CircleImageView icShareFacebook,
      @NonNull CircleImageView icShareInstagram, @NonNull CircleImageView icShareMore,
      @NonNull CircleImageView icShareWhatsapp, @NonNull PhotoView imgCollection,
      @NonNull LlBackToolbarBinding llBackToolbar, @NonNull LinearLayout llShareLayout,
      @NonNull LinearLayout main, @NonNull TextView txtShareTxt,
      @NonNull PlayerView videoPlayerview) {
    this.rootView = rootView;
    this.btnSetWallpaper = btnSetWallpaper;
    this.icShareFacebook = icShareFacebook;
    this.icShareInstagram = icShareInstagram;
    this.icShareMore = icShareMore;
    this.icShareWhatsapp = icShareWhatsapp;
    this.imgCollection = imgCollection;
    this.llBackToolbar = llBackToolbar;
    this.llShareLayout = llShareLayout;
    this.main = main;
    this.txtShareTxt = txtShareTxt;
    this.videoPlayerview = videoPlayerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareCollectionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareCollectionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater uses parent only for layout parameters here; attaching, if asked for, is done
    // by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_collection_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareCollectionPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way, so on a break it still names the missing view for the
    // message after the block.
    missingId: {
      id = R.id.btn_set_wallpaper;
      // Assignment casts the generic lookup result, so a view with this ID of a type other than
      // MaterialButton throws ClassCastException instead of breaking out.
      MaterialButton btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.ic_share_facebook;
      CircleImageView icShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icShareFacebook == null) {
        break missingId;
      }

      id = R.id.ic_share_instagram;
      CircleImageView icShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (icShareInstagram == null) {
        break missingId;
      }

      id = R.id.ic_share_more;
      CircleImageView icShareMore = ViewBindings.findChildViewById(rootView, id);
      if (icShareMore == null) {
        break missingId;
      }

      id = R.id.ic_share_whatsapp;
      CircleImageView icShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (icShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.img_collection;
      PhotoView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.ll_back_toolbar;
      View llBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llBackToolbar == null) {
        break missingId;
      }
      // The toolbar include is the one child bound through its own binding class rather than kept
      // as a plain view.
      LlBackToolbarBinding binding_llBackToolbar = LlBackToolbarBinding.bind(llBackToolbar);

      id = R.id.ll_share_layout;
      LinearLayout llShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShareLayout == null) {
        break missingId;
      }

      // This is a cast with no lookup, so a root that is not a LinearLayout throws
      // ClassCastException after eight children have been found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.txt_share_txt;
      TextView txtShareTxt = ViewBindings.findChildViewById(rootView, id);
      if (txtShareTxt == null) {
        break missingId;
      }

      id = R.id.video_playerview;
      // The video view is required like the others, so a layout lacking it fails bind even though
      // every other view was found.
      PlayerView videoPlayerview = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerview == null) {
        break missingId;
      }

      return new ActivityShareCollectionPhotoBinding((LinearLayout) rootView, btnSetWallpaper,
          icShareFacebook, icShareInstagram, icShareMore, icShareWhatsapp, imgCollection,
          binding_llBackToolbar, llShareLayout, main, txtShareTxt, videoPlayerview);
    }
    // For example, if ic_share_more is missing, the lookups of the button and the first two icons
    // succeed, the break leaves id at R.id.ic_share_more, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
