/*
 * Declares typed handles for the sticker share screen and the static entry points that create
 * them. The screen has an image inside a RelativeLayout, buttons for HD download and adding the
 * sticker to WhatsApp, share rows, and the nested top toolbar binding. Every inflate or bind call
 * ends in ViewDataBinding's inflateInternal or bind with the layout
 * activity_save_and_share_sticker. The runtime picks the concrete subclass that assigns the final
 * fields once.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public abstract class ActivitySaveAndShareStickerBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnAddStickerWhatsapp;
    @NonNull public final MaterialButton btnHdDownload;
    @NonNull public final LinearLayout icFacebook;
    @NonNull public final LinearLayout icInstagram;
    @NonNull public final LinearLayout icMore;
    @NonNull public final LinearLayout icWhatsapp;
    /**
     * A plain ImageView, not the zoomable view used on the other share screens.
     */
    @NonNull public final ImageView imgBgRemove;
    /**
     * The included toolbar comes as its own binding, so its views are reached through this object.
     */
    @NonNull public final LlTopToolbarBinding llHomeToolbar;
    @NonNull public final LinearLayout llShareControl;
    /**
     * Container for imgBgRemove, exposed so callers can size or capture the image area as a whole.
     */
    @NonNull public final RelativeLayout rlImg;
    @NonNull public final TextView txtSaveToGallery;

    /**
     * Views arrive in alphabetical order of field name, so a subclass must pass all eleven views
     * in exactly this order. _localFieldCount is how many observed fields it tracks.
     */
    protected ActivitySaveAndShareStickerBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnAddStickerWhatsapp
        , @NonNull MaterialButton btnHdDownload
        , @NonNull LinearLayout icFacebook
        , @NonNull LinearLayout icInstagram
        , @NonNull LinearLayout icMore
        , @NonNull LinearLayout icWhatsapp
        , @NonNull ImageView imgBgRemove
        , @NonNull LlTopToolbarBinding llHomeToolbar
        , @NonNull LinearLayout llShareControl
        , @NonNull RelativeLayout rlImg
        , @NonNull TextView txtSaveToGallery) {
        // Hands the component, root and observed-field count to ViewDataBinding before any field
        // is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddStickerWhatsapp = btnAddStickerWhatsapp;
        this.btnHdDownload = btnHdDownload;
        this.icFacebook = icFacebook;
        this.icInstagram = icInstagram;
        this.icMore = icMore;
        this.icWhatsapp = icWhatsapp;
        this.imgBgRemove = imgBgRemove;
        this.llHomeToolbar = llHomeToolbar;
        this.llShareControl = llShareControl;
        this.rlImg = rlImg;
        this.txtSaveToGallery = txtSaveToGallery;
    }

    @NonNull
    public static ActivitySaveAndShareStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component from DataBindingUtil and defers to the two-argument
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // Inflates with no parent and attachToRoot false, so the root is detached and no container
        // layout params apply.
        return ViewDataBinding.<ActivitySaveAndShareStickerBinding>inflateInternal(inflater, R.layout.activity_save_and_share_sticker, null, false, unused);
    }

    @NonNull
    public static ActivitySaveAndShareStickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareStickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // With a parent given, it supplies the root's layout params. attachToRoot only decides
        // whether the root is also added to it.
        return ViewDataBinding.<ActivitySaveAndShareStickerBinding>inflateInternal(inflater, R.layout.activity_save_and_share_sticker, root, attachToRoot, unused);
    }

    public static ActivitySaveAndShareStickerBinding bind(@NonNull View view) {
        // Binds to an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareStickerBinding bind(@NonNull View view, @Nullable Object unused) {
        // The layout id tells the runtime which binding to build. The result is cast to this
        // abstract type.
        return (ActivitySaveAndShareStickerBinding)bind(unused, view, R.layout.activity_save_and_share_sticker);
    }
}
