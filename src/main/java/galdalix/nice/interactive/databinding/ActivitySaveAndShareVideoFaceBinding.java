/*
 * Declares the typed handle for activity_save_and_share_video_face, together with its static
 * factories. Each inflate or bind overload without a component reads DataBindingUtil's default
 * component and forwards to a deprecated overload. That overload passes the layout id to
 * ViewDataBinding's inflateInternal or bind. The concrete subclass fills every field through the
 * protected constructor in a single call.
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
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_save_and_share_video_face: the included top toolbar, the
 * video player, the share row and the related list. Every field is final, non-null and set once
 * in the constructor.
 */
public abstract class ActivitySaveAndShareVideoFaceBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnHdDownload;
    @NonNull public final LinearLayout icFacebook;
    @NonNull public final LinearLayout icInstagram;
    @NonNull public final LinearLayout icMore;
    @NonNull public final LinearLayout icWhatsapp;
    /**
     * A binding, not a View: the toolbar's views are reached through its own fields. The concrete
     * subclass forwards invalidation, lifecycle and execution to it.
     */
    @NonNull public final LlTopToolbarBinding llHomeToolbar;
    @NonNull public final LinearLayout llShare;
    @NonNull public final RecyclerView recyclerRelatedData;
    @NonNull public final TextView txtRelatedImages;
    @NonNull public final TextView txtSaveToGallery;
    @NonNull public final PlayerView videoPlayerview;

    /**
     * Parameters come in alphabetical field order, so the subclass passes array slots out of
     * order. Four of them are LinearLayout, so swapping, for example, icFacebook and icInstagram
     * would still compile and silently bind the wrong view.
     */
    protected ActivitySaveAndShareVideoFaceBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnHdDownload
        , @NonNull LinearLayout icFacebook
        , @NonNull LinearLayout icInstagram
        , @NonNull LinearLayout icMore
        , @NonNull LinearLayout icWhatsapp
        , @NonNull LlTopToolbarBinding llHomeToolbar
        , @NonNull LinearLayout llShare
        , @NonNull RecyclerView recyclerRelatedData
        , @NonNull TextView txtRelatedImages
        , @NonNull TextView txtSaveToGallery
        , @NonNull PlayerView videoPlayerview) {
        // The base class is set up first, and the fields are assigned only afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHdDownload = btnHdDownload;
        this.icFacebook = icFacebook;
        this.icInstagram = icInstagram;
        this.icMore = icMore;
        this.icWhatsapp = icWhatsapp;
        this.llHomeToolbar = llHomeToolbar;
        this.llShare = llShare;
        this.recyclerRelatedData = recyclerRelatedData;
        this.txtRelatedImages = txtRelatedImages;
        this.txtSaveToGallery = txtSaveToGallery;
        this.videoPlayerview = videoPlayerview;
    }

    @NonNull
    public static ActivitySaveAndShareVideoFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is read on each call, so one set globally before inflating is the
        // one handed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareVideoFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivitySaveAndShareVideoFaceBinding>inflateInternal(inflater, R.layout.activity_save_and_share_video_face, null, false, unused);
    }

    @NonNull
    public static ActivitySaveAndShareVideoFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is false it only lends layout params to the inflated
        // root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaveAndShareVideoFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // When attachToRoot is true and root is non-null, the inflated views are added to root
        // before the binding is built over them.
        return ViewDataBinding.<ActivitySaveAndShareVideoFaceBinding>inflateInternal(inflater, R.layout.activity_save_and_share_video_face, root, attachToRoot, unused);
    }

    public static ActivitySaveAndShareVideoFaceBinding bind(@NonNull View view) {
        // Wraps a tree inflated elsewhere from this layout, using the current default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Despite its name, the Object argument is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivitySaveAndShareVideoFaceBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_save_and_share_video_face for the cast to hold.
        return (ActivitySaveAndShareVideoFaceBinding)bind(unused, view, R.layout.activity_save_and_share_video_face);
    }
}
