/*
 * Exposes the seven named views of the activity_share_saved_collection layout as typed fields on
 * an abstract binding. It also offers static factories that either inflate that layout or wrap an
 * already inflated root. Each overload without a component argument fetches DataBindingUtil's
 * default component and forwards to its deprecated twin. That twin hands the layout id to
 * ViewDataBinding, and the concrete subclass created there locates the views and feeds them to the
 * protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.utils.ZoomImageview;

/**
 * Typed holder for the views of activity_share_saved_collection: the photo, the video player and
 * the share row. Every field is final, non-null and set once in the constructor.
 */
public abstract class ActivityShareSavedCollectionBinding extends ViewDataBinding {

    // views
    @NonNull public final LinearLayout icFacebook;
    @NonNull public final LinearLayout icInstagram;
    @NonNull public final LinearLayout icMore;
    @NonNull public final LinearLayout icWhatsapp;
    @NonNull public final ImageView imgBackLogo;
    @NonNull public final ZoomImageview imgFaceMagic;
    @NonNull public final PlayerView videoPlayerview;

    /**
     * Parameters follow field order, not layout order. Swapping two arguments of the same type,
     * such as two of the four LinearLayouts, compiles and silently binds the wrong view.
     */
    protected ActivityShareSavedCollectionBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LinearLayout icFacebook
        , @NonNull LinearLayout icInstagram
        , @NonNull LinearLayout icMore
        , @NonNull LinearLayout icWhatsapp
        , @NonNull ImageView imgBackLogo
        , @NonNull ZoomImageview imgFaceMagic
        , @NonNull PlayerView videoPlayerview) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass shown
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.icFacebook = icFacebook;
        this.icInstagram = icInstagram;
        this.icMore = icMore;
        this.icWhatsapp = icWhatsapp;
        this.imgBackLogo = imgBackLogo;
        this.imgFaceMagic = imgFaceMagic;
        this.videoPlayerview = videoPlayerview;
    }

    /**
     * The shortest entry point picks up the default component, which is whatever
     * DataBindingUtil.setDefaultComponent last stored and may be null, then defers to the
     * deprecated overload.
     */
    @NonNull
    public static ActivityShareSavedCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShareSavedCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityShareSavedCollectionBinding>inflateInternal(inflater, R.layout.activity_share_saved_collection, null, false, unused);
    }

    /**
     * Inflates into root when attachToRoot is true. When it is false, root only supplies layout
     * params, and the caller must add the returned binding's root view itself.
     */
    @NonNull
    public static ActivityShareSavedCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShareSavedCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<ActivityShareSavedCollectionBinding>inflateInternal(inflater, R.layout.activity_share_saved_collection, root, attachToRoot, unused);
    }

    /**
     * Wraps a view already inflated from this layout, such as one from a plain LayoutInflater
     * call, using the default component.
     */
    public static ActivityShareSavedCollectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object passed here, despite its name, is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityShareSavedCollectionBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_share_saved_collection for the cast to hold.
        return (ActivityShareSavedCollectionBinding)bind(unused, view, R.layout.activity_share_saved_collection);
    }
}
