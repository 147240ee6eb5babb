/*
 * Declares the typed handle for activity_saved_faceswap: a back icon and a RecyclerView, plus
 * static factories that inflate the layout or bind an existing tree. Overloads without a component
 * fetch DataBindingUtil's default component and delegate to deprecated overloads. Those pass
 * R.layout.activity_saved_faceswap to ViewDataBinding's inflateInternal or bind.
 * ActivitySavedFaceswapBindingImpl supplies the views through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_saved_faceswap. Every field is final, non-null and set
 * once in the constructor.
 */
public abstract class ActivitySavedFaceswapBinding extends ViewDataBinding {

    // views
    @NonNull public final ImageView icBack;
    @NonNull public final RecyclerView recyclerviewCategoryAllData;

    /**
     * _localFieldCount sizes the base class's observer table; ActivitySavedFaceswapBindingImpl
     * passes 0 because the layout has nothing to observe.
     */
    protected ActivitySavedFaceswapBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull ImageView icBack
        , @NonNull RecyclerView recyclerviewCategoryAllData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icBack = icBack;
        this.recyclerviewCategoryAllData = recyclerviewCategoryAllData;
    }

    @NonNull
    public static ActivitySavedFaceswapBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is read on each call, so one set globally beforehand is used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySavedFaceswapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivitySavedFaceswapBinding>inflateInternal(inflater, R.layout.activity_saved_faceswap, null, false, unused);
    }

    @NonNull
    public static ActivitySavedFaceswapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is false it only supplies layout params for the
        // inflated root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySavedFaceswapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // When attachToRoot is true and root is non-null, the inflated views are added to root
        // before the binding is built over them.
        return ViewDataBinding.<ActivitySavedFaceswapBinding>inflateInternal(inflater, R.layout.activity_saved_faceswap, root, attachToRoot, unused);
    }

    public static ActivitySavedFaceswapBinding bind(@NonNull View view) {
        // Returns a binding over a tree already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Despite its name, the Object argument is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivitySavedFaceswapBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_saved_faceswap for the cast to hold.
        return (ActivitySavedFaceswapBinding)bind(unused, view, R.layout.activity_saved_faceswap);
    }
}
