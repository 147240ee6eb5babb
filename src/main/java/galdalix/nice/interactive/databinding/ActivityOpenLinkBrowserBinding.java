/*
 * Declares the typed handle for activity_open_link_browser, with static factories that inflate the
 * layout or bind a tree inflated elsewhere. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to deprecated overloads. Those pass
 * R.layout.activity_open_link_browser to ViewDataBinding's inflateInternal or bind. A subclass
 * that has already located the views supplies them through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_open_link_browser: the back icon, the title and the
 * WebView. Every field is final, non-null and set once in the constructor.
 */
public abstract class ActivityOpenLinkBrowserBinding extends ViewDataBinding {

    // views
    @NonNull public final ImageView icBack;
    @NonNull public final TextView llToolbarTitle;
    @NonNull public final WebView webview;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the three views must
     * already be non-null when passed.
     */
    protected ActivityOpenLinkBrowserBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull ImageView icBack
        , @NonNull TextView llToolbarTitle
        , @NonNull WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icBack = icBack;
        this.llToolbarTitle = llToolbarTitle;
        this.webview = webview;
    }

    @NonNull
    public static ActivityOpenLinkBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is read on every call, which picks up any component set globally
        // beforehand.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOpenLinkBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityOpenLinkBrowserBinding>inflateInternal(inflater, R.layout.activity_open_link_browser, null, false, unused);
    }

    @NonNull
    public static ActivityOpenLinkBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is false it only supplies layout params for the
        // inflated root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOpenLinkBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // When attachToRoot is true and root is non-null, the inflated views are added to root
        // before the binding is built over them.
        return ViewDataBinding.<ActivityOpenLinkBrowserBinding>inflateInternal(inflater, R.layout.activity_open_link_browser, root, attachToRoot, unused);
    }

    public static ActivityOpenLinkBrowserBinding bind(@NonNull View view) {
        // Returns a binding over a view tree already inflated from this same layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Despite its name, the Object argument is passed through as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityOpenLinkBrowserBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_open_link_browser for the cast to hold.
        return (ActivityOpenLinkBrowserBinding)bind(unused, view, R.layout.activity_open_link_browser);
    }
}
