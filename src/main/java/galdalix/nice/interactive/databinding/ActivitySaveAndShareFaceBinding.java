/*
 * Declares typed handles for the face share screen and the static entry points that create them.
 * The screen has a collapsing app bar, a zoomable face image with a separate animation image,
 * share buttons, a wallpaper button and a related-images list, plus the nested top toolbar
 * binding. Every factory overload resolves to ViewDataBinding's inflateInternal or bind with the
 * layout activity_save_and_share_face. The runtime then builds the concrete subclass that fills
 * the final fields.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

public abstract class ActivitySaveAndShareFaceBinding extends ViewDataBinding {

    // views
    @NonNull public final AppBarLayout appbarlayout;
    @NonNull public final MaterialButton btnHdDownload;
    /**
     * Holds the collapsing container inside appbarlayout. Both are exposed so callers can react to
     * the bar's scroll state.
     */
    @NonNull public final CollapsingToolbarLayout collapsinglayout;
    @NonNull public final LinearLayout icFacebook;
    @NonNull public final LinearLayout icInstagram;
    @NonNull public final LinearLayout icMore;
    /**
     * Unlike the other ic fields, which are LinearLayout rows, this one is a MaterialButton, so
     * click and styling calls differ.
     */
    @NonNull public final MaterialButton icSetWallpaper;
    @NonNull public final LinearLayout icWhatsapp;
    @NonNull public final ZoomImageview imgFaceMagic;
    @NonNull public final ImageView imgGifAnimation;
    /**
     * The included toolbar, reached as its own binding object and not as a view.
     */
    @NonNull public final LlTopToolbarBinding llHomeToolbar;
    @NonNull public final LinearLayout llMainAppbar;
    @NonNull public final LinearLayout llShareControl;
    /**
     * No adapter or layout manager is set here; callers must attach both before the list shows
     * items.
     */
    @NonNull public final RecyclerView recyclerRelatedData;
    @NonNull public final TextView txtRelatedImages;
    @NonNull public final TextView txtSaveToGallery;
    @NonNull public final TextView txtShareImage;

    /**
     * Views arrive in alphabetical order of field name, so a subclass must pass each of the
     * seventeen views in exactly this position. _localFieldCount is how many observed fields the
     * subclass tracks.
     */
    protected ActivitySaveAndShareFaceBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull AppBarLayout appbarlayout
        , @NonNull MaterialButton btnHdDownload
        , @NonNull CollapsingToolbarLayout collapsinglayout
        , @NonNull LinearLayout icFacebook
        , @NonNull LinearLayout icInstagram
        , @NonNull LinearLayout icMore
        , @NonNull MaterialButton icSetWallpaper
        , @NonNull LinearLayout icWhatsapp
        , @NonNull ZoomImageview imgFaceMagic
        , @NonNull ImageView imgGifAnimation
        , @NonNull LlTopToolbarBinding llHomeToolbar
        , @NonNull LinearLayout llMainAppbar
        , @NonNull LinearLayout llShareControl
        , @NonNull RecyclerView recyclerRelatedData
        , @NonNull TextView txtRelatedImages
        , @NonNull TextView txtSaveToGallery
        , @NonNull TextView txtShareImage) {
        // Passes the component, root and observed-field count to ViewDataBinding before any view
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarlayout = appbarlayout;
        this.btnHdDownload = btnHdDownload;
        this.collapsinglayout = collapsinglayout;
        this.icFacebook = icFacebook;
        this.icInstagram = icInstagram;
        this.icMore = icMore;
        this.icSetWallpaper = icSetWallpaper;
        this.icWhatsapp = icWhatsapp;
        this.imgFaceMagic = imgFaceMagic;
        this.imgGifAnimation = imgGifAnimation;
        this.llHomeToolbar = llHomeToolbar;
        this.llMainAppbar = llMainAppbar;
        this.llShareControl = llShareControl;
        this.recyclerRelatedData = recyclerRelatedData;
        this.txtRelatedImages = txtRelatedImages;
        this.txtSaveToGallery = txtSaveToGallery;
        this.txtShareImage = txtShareImage;
    }

    @NonNull
    public static ActivitySaveAndShareFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the process-wide default component from DataBindingUtil, then defers to the
        // two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and no
        // container layout params apply.
        return ViewDataBinding.<ActivitySaveAndShareFaceBinding>inflateInternal(inflater, R.layout.activity_save_and_share_face, null, false, unused);
    }

    @NonNull
    public static ActivitySaveAndShareFaceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareFaceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // With a parent given, the parent supplies layout params for the root. attachToRoot only
        // decides whether the root is also added to it.
        return ViewDataBinding.<ActivitySaveAndShareFaceBinding>inflateInternal(inflater, R.layout.activity_save_and_share_face, root, attachToRoot, unused);
    }

    public static ActivitySaveAndShareFaceBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareFaceBinding bind(@NonNull View view, @Nullable Object unused) {
        // The layout id tells the runtime which binding to build for the view. The result is cast
        // to this abstract type.
        return (ActivitySaveAndShareFaceBinding)bind(unused, view, R.layout.activity_save_and_share_face);
    }
}
