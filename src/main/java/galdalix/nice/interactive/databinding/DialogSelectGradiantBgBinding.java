/*
 * Wraps the single RecyclerView of dialog_select_gradiant_bg in an abstract binding and supplies
 * static factories to inflate the layout or bind an existing root. Overloads without a component
 * use DataBindingUtil's default one and delegate to the deprecated forms, which hand the layout id
 * to ViewDataBinding so the concrete subclass can locate the list and pass it to the constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galdalix.nice.interactive.R;

/**
 * Typed holder for dialog_select_gradiant_bg, the list of gradient backgrounds. Every field is
 * final, non-null and set once in the constructor.
 */
public abstract class DialogSelectGradiantBgBinding extends ViewDataBinding {

    // views
    @NonNull public final RecyclerView recyclerGradiantColor;

    /**
     * Receives the list already found by the subclass.
     */
    protected DialogSelectGradiantBgBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull RecyclerView recyclerGradiantColor) {
        // The subclass shown passes 0 observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerGradiantColor = recyclerGradiantColor;
    }

    /**
     * Inflates with no parent and the default component, which may be null if none was set.
     */
    @NonNull
    public static DialogSelectGradiantBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectGradiantBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<DialogSelectGradiantBgBinding>inflateInternal(inflater, R.layout.dialog_select_gradiant_bg, null, false, unused);
    }

    /**
     * If attachToRoot is false, root only provides layout params, and the caller must add the
     * returned root.
     */
    @NonNull
    public static DialogSelectGradiantBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectGradiantBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<DialogSelectGradiantBgBinding>inflateInternal(inflater, R.layout.dialog_select_gradiant_bg, root, attachToRoot, unused);
    }

    /**
     * For a view already inflated from dialog_select_gradiant_bg.
     */
    public static DialogSelectGradiantBgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object, despite its name, is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static DialogSelectGradiantBgBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of dialog_select_gradiant_bg for the cast to hold.
        return (DialogSelectGradiantBgBinding)bind(unused, view, R.layout.dialog_select_gradiant_bg);
    }
}
