/*
 * Defines the typed view holder for the background-removal processing screen and the static
 * factories that create it. The inflate overloads inflate fragment_b_g_remove_process_background
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a root view that was
 * already inflated. In both cases the generated FragmentBGRemoveProcessBackgroundBindingImpl hands
 * the four views to the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that does the work.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_b_g_remove_process_background: the photo being processed
 * and the scanner overlay. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentBGRemoveProcessBackgroundBinding extends ViewDataBinding {

    // views
    @NonNull public final ImageView imgRemoveBg;
    @NonNull public final ImageView imgSquareBox;
    /**
     * The field is typed RelativeLayout because the Impl fills it by casting bindings slot 1. The
     * linear_layout_dialog view in the layout must therefore stay a RelativeLayout, or
     * construction throws ClassCastException.
     */
    @NonNull public final RelativeLayout linearLayoutDialog;
    @NonNull public final View scannerLine;

    /**
     * Only the generated subclass calls this constructor, and it passes the views in the order
     * declared here. _localFieldCount is the number of observed fields, which is 0 for this
     * layout.
     */
    protected FragmentBGRemoveProcessBackgroundBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull ImageView imgRemoveBg
        , @NonNull ImageView imgSquareBox
        , @NonNull RelativeLayout linearLayoutDialog
        , @NonNull View scannerLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgRemoveBg = imgRemoveBg;
        this.imgSquareBox = imgSquareBox;
        this.linearLayoutDialog = linearLayoutDialog;
        this.scannerLine = scannerLine;
    }

    @NonNull
    public static FragmentBGRemoveProcessBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload supplies the default component and leaves the inflation to the deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBGRemoveProcessBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentBGRemoveProcessBackgroundBinding>inflateInternal(inflater, R.layout.fragment_b_g_remove_process_background, null, false, unused);
    }

    @NonNull
    public static FragmentBGRemoveProcessBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This works like the one-argument form, except that the parent resolves the root's layout
        // params. When attachToRoot is true, the parent also receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBGRemoveProcessBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentBGRemoveProcessBackgroundBinding>inflateInternal(inflater, R.layout.fragment_b_g_remove_process_background, root, attachToRoot, unused);
    }

    public static FragmentBGRemoveProcessBackgroundBinding bind(@NonNull View view) {
        // This overload wraps an already inflated root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBGRemoveProcessBackgroundBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_b_g_remove_process_background for the cast to hold.
        return (FragmentBGRemoveProcessBackgroundBinding)bind(unused, view, R.layout.fragment_b_g_remove_process_background);
    }
}
