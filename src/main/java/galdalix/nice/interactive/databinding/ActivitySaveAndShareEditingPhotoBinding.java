/*
 * Declares typed handles for the views of the share screen for an edited photo, and the static
 * entry points that create them. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the layout activity_save_and_share_editing_photo. The data binding
 * runtime therefore picks the concrete class that fills these fields. The fields are final and set
 * once by the protected constructor. The top toolbar is held as a nested LlTopToolbarBinding
 * rather than as a plain view.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

public abstract class ActivitySaveAndShareEditingPhotoBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnHdDownload;
    @NonNull public final LinearLayout icFacebook;
    @NonNull public final LinearLayout icInstagram;
    @NonNull public final LinearLayout icMore;
    @NonNull public final LinearLayout icWhatsapp;
    @NonNull public final ZoomImageview imgFaceMagic;
    /**
     * The included toolbar layout has its own binding object, so its views are reached through
     * this field and not through the root.
     */
    @NonNull public final LlTopToolbarBinding llHomeToolbar;
    @NonNull public final LinearLayout llShareControl;
    @NonNull public final TextView txtSaveToGallery;

    /**
     * Views arrive in alphabetical order of field name, not layout order, so a subclass must pass
     * each view in the matching position. _localFieldCount tells the base class how many observed
     * fields the subclass tracks.
     */
    protected ActivitySaveAndShareEditingPhotoBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnHdDownload
        , @NonNull LinearLayout icFacebook
        , @NonNull LinearLayout icInstagram
        , @NonNull LinearLayout icMore
        , @NonNull LinearLayout icWhatsapp
        , @NonNull ZoomImageview imgFaceMagic
        , @NonNull LlTopToolbarBinding llHomeToolbar
        , @NonNull LinearLayout llShareControl
        , @NonNull TextView txtSaveToGallery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHdDownload = btnHdDownload;
        this.icFacebook = icFacebook;
        this.icInstagram = icInstagram;
        this.icMore = icMore;
        this.icWhatsapp = icWhatsapp;
        this.imgFaceMagic = imgFaceMagic;
        this.llHomeToolbar = llHomeToolbar;
        this.llShareControl = llShareControl;
        this.txtSaveToGallery = txtSaveToGallery;
    }

    @NonNull
    public static ActivitySaveAndShareEditingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the process-wide default component from DataBindingUtil, then defers to the
        // two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareEditingPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and no
        // container layout params are applied to it.
        return ViewDataBinding.<ActivitySaveAndShareEditingPhotoBinding>inflateInternal(inflater, R.layout.activity_save_and_share_editing_photo, null, false, unused);
    }

    @NonNull
    public static ActivitySaveAndShareEditingPhotoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Same as the one-argument path, but keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareEditingPhotoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // With a parent given, the parent supplies layout params for the root. attachToRoot
        // decides only whether the root is also added to that parent.
        return ViewDataBinding.<ActivitySaveAndShareEditingPhotoBinding>inflateInternal(inflater, R.layout.activity_save_and_share_editing_photo, root, attachToRoot, unused);
    }

    public static ActivitySaveAndShareEditingPhotoBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareEditingPhotoBinding bind(@NonNull View view, @Nullable Object unused) {
        // The layout id tells the runtime which binding to build for this view. The result is then
        // cast to this abstract type.
        return (ActivitySaveAndShareEditingPhotoBinding)bind(unused, view, R.layout.activity_save_and_share_editing_photo);
    }
}
