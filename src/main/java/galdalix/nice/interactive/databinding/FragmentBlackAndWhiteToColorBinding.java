/*
 * Defines the typed view holder for the black-and-white-to-color screen and the static factories
 * that create it. The inflate overloads inflate fragment_black_and_white_to_color through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root view that was already
 * inflated. Either way, FragmentBlackAndWhiteToColorBindingImpl passes the eight views to the
 * protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that does the work.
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

import galdalix.nice.interactive.R;
import galdalix.nice.interactive.beforeAfterSlider.BeforeAfterSlider;
import galdalix.nice.interactive.customview.LayoutWithDisableSupport;

/**
 * Typed holder for the views of fragment_black_and_white_to_color: the before/after slider, the
 * loader and the save button inside a view that can be disabled. Every field is final, non-null
 * and set once in the constructor.
 */
public abstract class FragmentBlackAndWhiteToColorBinding extends ViewDataBinding {

    // views
    @NonNull public final ImageView icLoader;
    @NonNull public final ImageView imgBackLogo;
    /**
     * The Impl fills this field by casting bindings slot 3. The img_selected view in the layout
     * must therefore be a BeforeAfterSlider, or construction throws ClassCastException.
     */
    @NonNull public final BeforeAfterSlider imgSelected;
    /**
     * This field comes from slot 6 by the same cast, so ll_filter_view must be a
     * LayoutWithDisableSupport.
     */
    @NonNull public final LayoutWithDisableSupport llFilterView;
    @NonNull public final LinearLayout llRoot;
    @NonNull public final LinearLayout seeColorImage;
    @NonNull public final TextView txtPhotoProcess;
    @NonNull public final TextView txtPremium;

    /**
     * Only the generated subclass calls this constructor, passing the views in declaration order.
     * _localFieldCount is 0 because the layout has no observed fields.
     */
    protected FragmentBlackAndWhiteToColorBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull ImageView icLoader
        , @NonNull ImageView imgBackLogo
        , @NonNull BeforeAfterSlider imgSelected
        , @NonNull LayoutWithDisableSupport llFilterView
        , @NonNull LinearLayout llRoot
        , @NonNull LinearLayout seeColorImage
        , @NonNull TextView txtPhotoProcess
        , @NonNull TextView txtPremium) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icLoader = icLoader;
        this.imgBackLogo = imgBackLogo;
        this.imgSelected = imgSelected;
        this.llFilterView = llFilterView;
        this.llRoot = llRoot;
        this.seeColorImage = seeColorImage;
        this.txtPhotoProcess = txtPhotoProcess;
        this.txtPremium = txtPremium;
    }

    @NonNull
    public static FragmentBlackAndWhiteToColorBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload supplies the default component and leaves the inflation to the deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBlackAndWhiteToColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentBlackAndWhiteToColorBinding>inflateInternal(inflater, R.layout.fragment_black_and_white_to_color, null, false, unused);
    }

    @NonNull
    public static FragmentBlackAndWhiteToColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent resolves the root's layout params. When attachToRoot is true, the parent also
        // receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBlackAndWhiteToColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentBlackAndWhiteToColorBinding>inflateInternal(inflater, R.layout.fragment_black_and_white_to_color, root, attachToRoot, unused);
    }

    public static FragmentBlackAndWhiteToColorBinding bind(@NonNull View view) {
        // This overload wraps an already inflated root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBlackAndWhiteToColorBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_black_and_white_to_color for the cast to hold.
        return (FragmentBlackAndWhiteToColorBinding)bind(unused, view, R.layout.fragment_black_and_white_to_color);
    }
}
