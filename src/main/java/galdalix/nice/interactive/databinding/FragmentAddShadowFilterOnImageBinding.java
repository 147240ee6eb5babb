/*
 * Gives typed access to the eleven views of fragment_add_shadow_filter_on_image: the back and
 * download icons, a container with a gesture image, five option rows, a filter list and an HD
 * download button. Static factories inflate the layout or bind an existing root. Overloads without
 * a component use DataBindingUtil's default one and delegate to the deprecated forms, which pass
 * the layout id to ViewDataBinding. The concrete subclass built there finds the views and hands
 * them to the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_add_shadow_filter_on_image. imgBackground holds the
 * gesture image, so drawing it draws both. Every field is final, non-null and set once in the
 * constructor.
 */
public abstract class FragmentAddShadowFilterOnImageBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnHdDownload;
    @NonNull public final ImageView imgBackLogo;
    @NonNull public final RelativeLayout imgBackground;
    @NonNull public final GestureImageView imgBgRemove;
    @NonNull public final ImageView imgDownload;
    @NonNull public final LinearLayout llGlow;
    @NonNull public final LinearLayout llHard;
    @NonNull public final LinearLayout llNone;
    @NonNull public final LinearLayout llSoft;
    @NonNull public final LinearLayout llStrong;
    @NonNull public final RecyclerView recyclerFilterList;

    /**
     * Parameters follow field order. Five LinearLayouts and two ImageViews share types, so a
     * swapped argument among them compiles and binds the wrong view, for instance llNone receiving
     * the row meant for llSoft.
     */
    protected FragmentAddShadowFilterOnImageBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnHdDownload
        , @NonNull ImageView imgBackLogo
        , @NonNull RelativeLayout imgBackground
        , @NonNull GestureImageView imgBgRemove
        , @NonNull ImageView imgDownload
        , @NonNull LinearLayout llGlow
        , @NonNull LinearLayout llHard
        , @NonNull LinearLayout llNone
        , @NonNull LinearLayout llSoft
        , @NonNull LinearLayout llStrong
        , @NonNull RecyclerView recyclerFilterList) {
        // The subclass shown passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHdDownload = btnHdDownload;
        this.imgBackLogo = imgBackLogo;
        this.imgBackground = imgBackground;
        this.imgBgRemove = imgBgRemove;
        this.imgDownload = imgDownload;
        this.llGlow = llGlow;
        this.llHard = llHard;
        this.llNone = llNone;
        this.llSoft = llSoft;
        this.llStrong = llStrong;
        this.recyclerFilterList = recyclerFilterList;
    }

    /**
     * Inflates with no parent and the default component, which stays null unless
     * DataBindingUtil.setDefaultComponent was called.
     */
    @NonNull
    public static FragmentAddShadowFilterOnImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddShadowFilterOnImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentAddShadowFilterOnImageBinding>inflateInternal(inflater, R.layout.fragment_add_shadow_filter_on_image, null, false, unused);
    }

    /**
     * When attachToRoot is false, root only provides layout params, and the caller must add the
     * returned binding's root view.
     */
    @NonNull
    public static FragmentAddShadowFilterOnImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddShadowFilterOnImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentAddShadowFilterOnImageBinding>inflateInternal(inflater, R.layout.fragment_add_shadow_filter_on_image, root, attachToRoot, unused);
    }

    /**
     * For a view already inflated from fragment_add_shadow_filter_on_image, such as a fragment's
     * root.
     */
    public static FragmentAddShadowFilterOnImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object argument, despite its name, is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentAddShadowFilterOnImageBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_add_shadow_filter_on_image for the cast to hold.
        return (FragmentAddShadowFilterOnImageBinding)bind(unused, view, R.layout.fragment_add_shadow_filter_on_image);
    }
}
