/*
 * Gives typed access to the views of fragment_remove_background and offers the same inflate and
 * bind factories as the other bindings here. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those forms pass
 * R.layout.fragment_remove_background to ViewDataBinding. The protected constructor stores 14
 * views: five image-named views, six LinearLayouts and three RecyclerViews.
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

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_remove_background. imgBackground holds the cut-out image,
 * so drawing it draws both. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentRemoveBackgroundBinding extends ViewDataBinding {

    // views
    @NonNull public final ImageView imgBackLogo;
    /**
     * Declared as a RelativeLayout, not an ImageView, so ImageView methods are not available on
     * this field.
     */
    @NonNull public final RelativeLayout imgBackground;
    @NonNull public final ImageView imgBgRemove;
    @NonNull public final ImageView imgDownload;
    @NonNull public final ImageView imgGallery;
    @NonNull public final LinearLayout llGlow;
    @NonNull public final LinearLayout llHard;
    @NonNull public final LinearLayout llNone;
    @NonNull public final LinearLayout llPremiumLock;
    @NonNull public final LinearLayout llSoft;
    @NonNull public final LinearLayout llStrong;
    /**
     * The binding attaches no adapter to any of the three lists; it only holds the references.
     */
    @NonNull public final RecyclerView recyclerBackground;
    @NonNull public final RecyclerView recyclerColorBackground;
    @NonNull public final RecyclerView recyclerPremiumBackground;

    /**
     * FragmentRemoveBackgroundBindingImpl passes 0 as _localFieldCount and supplies the views in
     * exactly this parameter order.
     */
    protected FragmentRemoveBackgroundBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull ImageView imgBackLogo
        , @NonNull RelativeLayout imgBackground
        , @NonNull ImageView imgBgRemove
        , @NonNull ImageView imgDownload
        , @NonNull ImageView imgGallery
        , @NonNull LinearLayout llGlow
        , @NonNull LinearLayout llHard
        , @NonNull LinearLayout llNone
        , @NonNull LinearLayout llPremiumLock
        , @NonNull LinearLayout llSoft
        , @NonNull LinearLayout llStrong
        , @NonNull RecyclerView recyclerBackground
        , @NonNull RecyclerView recyclerColorBackground
        , @NonNull RecyclerView recyclerPremiumBackground) {
        // ViewDataBinding must be set up before the fields are assigned; Java requires this call
        // first.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBackLogo = imgBackLogo;
        this.imgBackground = imgBackground;
        this.imgBgRemove = imgBgRemove;
        this.imgDownload = imgDownload;
        this.imgGallery = imgGallery;
        this.llGlow = llGlow;
        this.llHard = llHard;
        this.llNone = llNone;
        this.llPremiumLock = llPremiumLock;
        this.llSoft = llSoft;
        this.llStrong = llStrong;
        this.recyclerBackground = recyclerBackground;
        this.recyclerColorBackground = recyclerColorBackground;
        this.recyclerPremiumBackground = recyclerPremiumBackground;
    }

    /**
     * Uses the default component and no parent.
     */
    @NonNull
    public static FragmentRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object argument, despite its name, is forwarded as the binding component to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static FragmentRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentRemoveBackgroundBinding>inflateInternal(inflater, R.layout.fragment_remove_background, null, false, unused);
    }

    /**
     * A non-null root supplies layout params; with attachToRoot true the inflated layout is also
     * added to it.
     */
    @NonNull
    public static FragmentRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reached by every three-argument call; it forwards all four values unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentRemoveBackgroundBinding>inflateInternal(inflater, R.layout.fragment_remove_background, root, attachToRoot, unused);
    }

    /**
     * Wraps a root that is already inflated, using the default component.
     */
    public static FragmentRemoveBackgroundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with this layout's id and narrows the result to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentRemoveBackgroundBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_remove_background for the cast to hold.
        return (FragmentRemoveBackgroundBinding)bind(unused, view, R.layout.fragment_remove_background);
    }
}
