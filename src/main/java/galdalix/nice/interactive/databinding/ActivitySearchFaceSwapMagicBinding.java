/*
 * Declares the handle for activity_search_face_swap_magic along with its static factories. It
 * exposes no view fields, so a caller gets only the binding and its root view. Overloads without a
 * component read DataBindingUtil's default component and forward to deprecated overloads. Those
 * pass the layout id to ViewDataBinding's inflateInternal or bind.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;

/**
 * Binding for activity_search_face_swap_magic, a layout with no views of its own; only the mapper
 * refers to it.
 */
public abstract class ActivitySearchFaceSwapMagicBinding extends ViewDataBinding {

    /**
     * There are no view fields to set, so the constructor just passes its arguments to the base
     * class.
     */
    protected ActivitySearchFaceSwapMagicBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivitySearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is read on each call, so one set globally before inflating is
        // used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivitySearchFaceSwapMagicBinding>inflateInternal(inflater, R.layout.activity_search_face_swap_magic, null, false, unused);
    }

    @NonNull
    public static ActivitySearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is false it only lends layout params to the inflated
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchFaceSwapMagicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // When attachToRoot is true and root is non-null, the inflated views are added to root
        // before the binding is built.
        return ViewDataBinding.<ActivitySearchFaceSwapMagicBinding>inflateInternal(inflater, R.layout.activity_search_face_swap_magic, root, attachToRoot, unused);
    }

    public static ActivitySearchFaceSwapMagicBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from this layout, using the current default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Despite its name, the Object argument is passed through as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivitySearchFaceSwapMagicBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_search_face_swap_magic for the cast to hold.
        return (ActivitySearchFaceSwapMagicBinding)bind(unused, view, R.layout.activity_search_face_swap_magic);
    }
}
