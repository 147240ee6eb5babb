/*
 * Holds direct references to the views of the dialog_set_as_wallpaper layout: a FrameLayout root,
 * five LinearLayout rows, a LottieAnimationView and two TextViews. Callers get an instance from
 * either inflate overload, which builds the layout and hands its root to bind, or they call bind
 * on a view they already inflated. bind looks up each child id once, in a fixed order, so later
 * code reads the public final fields instead of repeating lookups. If any id is absent it throws a
 * NullPointerException naming that id, and no instance is created.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogSetAsWallpaperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llBoth;

    @NonNull
    public final LinearLayout llHome;

    @NonNull
    public final LinearLayout llLock;

    @NonNull
    public final LinearLayout llSelectWallpaper;

    @NonNull
    public final LinearLayout llSetWallaper;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView tvAddPhoto;

    @NonNull
    public final TextView txtMsg;

    /**
     * Private, so instances come only from bind, which has already checked that all nine views are
     * non-null.
     */
    private DialogSetAsWallpaperBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llBoth,
            @NonNull LinearLayout llHome, @NonNull LinearLayout llLock,
            @NonNull LinearLayout llSelectWallpaper, @NonNull LinearLayout llSetWallaper,
            @NonNull LottieAnimationView lottieView, @NonNull TextView tvAddPhoto,
            @NonNull TextView txtMsg) {
        this.rootView = rootView;
        this.llBoth = llBoth;
        this.llHome = llHome;
        this.llLock = llLock;
        this.llSelectWallpaper = llSelectWallpaper;
        this.llSetWallaper = llSetWallaper;
        this.lottieView = lottieView;
        this.tvAddPhoto = tvAddPhoto;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetAsWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetAsWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
        // returns the parent instead of the layout's own root, and bind needs the root. The parent
        // is still passed so the root gets layout params suited to it.
        View root = inflater.inflate(R.layout.dialog_set_as_wallpaper, parent, false);
        if (attachToParent) {
            // Attachment happens here instead, so a caller that asks to attach must also supply a
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetAsWallpaperBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before its lookup, so a break leaves id holding the first view
        // not found. For example, if ll_both matches but ll_home is absent, the message names
        // ll_home and the later ids are never searched.
        missingId: {
            id = R.id.ll_both;
            LinearLayout llBoth = ViewBindings.findChildViewById(rootView, id);
            if (llBoth == null) {
                break missingId;
            }

            id = R.id.ll_home;
            LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
            if (llHome == null) {
                break missingId;
            }

            id = R.id.ll_lock;
            LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
            if (llLock == null) {
                break missingId;
            }

            id = R.id.ll_select_wallpaper;
            LinearLayout llSelectWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (llSelectWallpaper == null) {
                break missingId;
            }

            id = R.id.ll_set_wallaper;
            LinearLayout llSetWallaper = ViewBindings.findChildViewById(rootView, id);
            if (llSetWallaper == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.tvAddPhoto;
            TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPhoto == null) {
                break missingId;
            }

            id = R.id.txt_msg;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type fails
            // here with a ClassCastException rather than the missing-id error.
            return new DialogSetAsWallpaperBinding((FrameLayout) rootView, llBoth, llHome, llLock,
                    llSelectWallpaper, llSetWallaper, lottieView, tvAddPhoto, txtMsg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
