/*
 * Gives typed access to the three views of the activity_login layout, along with static entry
 * points that either inflate the layout or attach to a view tree that already exists. Each
 * overload without a component argument reads DataBindingUtil's default component and forwards to
 * a deprecated overload. That overload passes the layout id to ViewDataBinding's inflateInternal
 * or bind. ActivityLoginBindingImpl fills in the fields through the protected constructor.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of activity_login. Every field is final, non-null and set once in
 * the constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnContinueAsGuest;
    @NonNull public final LinearLayout llLoading;
    @NonNull public final TextView txtSignIn;

    /**
     * Takes views the subclass has already found. _localFieldCount is how many observable slots
     * the base class sets up, and ActivityLoginBindingImpl passes 0.
     */
    protected ActivityLoginBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnContinueAsGuest
        , @NonNull LinearLayout llLoading
        , @NonNull TextView txtSignIn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinueAsGuest = btnContinueAsGuest;
        this.llLoading = llLoading;
        this.txtSignIn = txtSignIn;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is read on each call, so a component set with
        // DataBindingUtil.setDefaultComponent before inflating is the one passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, unused);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only lends layout params, and the caller must add the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        // When attachToRoot is true and root is not null, the inflated views are added to root
        // before the binding is built over them.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, unused);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        // Like inflate, this passes on whatever default component is current at the time of the
        // call.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Despite its name, the Object parameter is forwarded as the binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_login for the cast to hold.
        return (ActivityLoginBinding)bind(unused, view, R.layout.activity_login);
    }
}
