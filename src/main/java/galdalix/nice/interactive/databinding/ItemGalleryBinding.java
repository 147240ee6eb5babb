/*
 * Wraps the item_gallery layout in a typed holder: inflate builds the view tree and hands it to
 * bind, which looks up the two image views by id and casts the root to a card. A missing child
 * ends in a NullPointerException naming its resource, so a holder is only returned when every view
 * is found.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import galdalix.nice.interactive.R;

/**
 * Binding for item_gallery, one photo of the picker grid. Its root is the card ll_main_root, whose
 * stroke marks the selected photo.
 */
public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgSelectIcon;

  @NonNull
  public final MaterialCardView llMainRoot;

  /**
   * rootView and llMainRoot receive the same card, because bind passes the cast root for both.
   */
  private ItemGalleryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
      @NonNull ImageView imgSelectIcon, @NonNull MaterialCardView llMainRoot) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgSelectIcon = imgSelectIcon;
    this.llMainRoot = llMainRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params, and the view is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    // attachToParent true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_select_icon;
      ImageView imgSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a MaterialCardView.
      MaterialCardView llMainRoot = (MaterialCardView) rootView;

      return new ItemGalleryBinding((MaterialCardView) rootView, imageView, imgSelectIcon,
          llMainRoot);
    }
    // getResourceName gives the full name, such as galdalix.nice.interactive:id/img_select_icon,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
