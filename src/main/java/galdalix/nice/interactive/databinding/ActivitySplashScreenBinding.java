/*
 * Holds the six named views of activity_splash_screen (two rows, a progress bar and three text
 * views) as typed fields on an abstract binding. It provides static factories that inflate the
 * layout or attach to an existing root. Calls without a component fetch DataBindingUtil's default
 * one and forward to the deprecated overloads, which pass the layout id to ViewDataBinding. The
 * concrete subclass made there finds the views and passes them to the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_splash_screen. Every field is final, non-null and set
 * once in the constructor.
 */
public abstract class ActivitySplashScreenBinding extends ViewDataBinding {

    // views
    @NonNull public final LinearLayout llBottomBar;
    @NonNull public final LinearLayout llLoadingProgress;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView txtAppName;
    @NonNull public final TextView txtContainAds;
    @NonNull public final TextView txtLoadingMsg;

    /**
     * Parameters arrive in field order. Three are TextViews and two are LinearLayouts, so swapping
     * same-typed arguments would compile and bind the wrong view.
     */
    protected ActivitySplashScreenBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LinearLayout llBottomBar
        , @NonNull LinearLayout llLoadingProgress
        , @NonNull ProgressBar progressBar
        , @NonNull TextView txtAppName
        , @NonNull TextView txtContainAds
        , @NonNull TextView txtLoadingMsg) {
        // Passes the observed-field count through to ViewDataBinding; the subclass shown supplies
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomBar = llBottomBar;
        this.llLoadingProgress = llLoadingProgress;
        this.progressBar = progressBar;
        this.txtAppName = txtAppName;
        this.txtContainAds = txtContainAds;
        this.txtLoadingMsg = txtLoadingMsg;
    }

    /**
     * Inflates with no parent and the default component, which stays null unless one was set
     * through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivitySplashScreenBinding>inflateInternal(inflater, R.layout.activity_splash_screen, null, false, unused);
    }

    /**
     * When attachToRoot is false, root only lends layout params, and the returned binding's root
     * must still be added by the caller.
     */
    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<ActivitySplashScreenBinding>inflateInternal(inflater, R.layout.activity_splash_screen, root, attachToRoot, unused);
    }

    /**
     * Use on a view already inflated from activity_splash_screen to get a typed binding for it.
     */
    public static ActivitySplashScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The Object argument, despite its name, becomes the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivitySplashScreenBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_splash_screen for the cast to hold.
        return (ActivitySplashScreenBinding)bind(unused, view, R.layout.activity_splash_screen);
    }
}
