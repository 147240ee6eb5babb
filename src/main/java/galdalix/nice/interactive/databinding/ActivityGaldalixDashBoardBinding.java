/*
 * Declares the typed view holder for the dashboard layout and the static ways to obtain one: the
 * inflate overloads inflate the layout and the bind overloads wrap an already inflated view, all
 * ending in ViewDataBinding's inflateInternal or bind. Overloads without a component argument pass
 * the default binding component. The constructor is protected; the concrete subclass finds the
 * views by slot and passes them in, so each field is final and set once.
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

/**
 * Typed holder for the views of activity_galdalix_dash_board: the included top toolbar and the
 * bottom navigation bar. The fragments go into ll_fragment_attach, which has no field.
 */
public abstract class ActivityGaldalixDashBoardBinding extends ViewDataBinding {

    // views
    @NonNull public final LinearLayout bottomNavBar;
    @NonNull public final ImageView icAiTools;
    @NonNull public final ImageView icFaceSwap;
    @NonNull public final ImageView icProfileBottom;
    @NonNull public final ImageView icRemoveBg;
    @NonNull public final LinearLayout llAiTools;
    @NonNull public final LinearLayout llFaceSwap;
    /**
     * Not a view but the binding of the included toolbar layout; the toolbar's own views are
     * reached through it.
     */
    @NonNull public final LlTopToolbarBinding llHomeToolbar;
    @NonNull public final LinearLayout llProfile;
    @NonNull public final LinearLayout llRemoveBg;
    @NonNull public final TextView txtAiTools;
    @NonNull public final TextView txtBgRemove;
    @NonNull public final TextView txtFaceSwap;
    @NonNull public final TextView txtProfile;

    /**
     * Thirteen of the fourteen view parameters share a type with another one (five LinearLayouts,
     * four ImageViews, four TextViews), so swapped arguments still compile but wire the wrong
     * views; the subclass must pass them in exactly this order. _localFieldCount is how many
     * observable fields the subclass tracks.
     */
    protected ActivityGaldalixDashBoardBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull LinearLayout bottomNavBar
        , @NonNull ImageView icAiTools
        , @NonNull ImageView icFaceSwap
        , @NonNull ImageView icProfileBottom
        , @NonNull ImageView icRemoveBg
        , @NonNull LinearLayout llAiTools
        , @NonNull LinearLayout llFaceSwap
        , @NonNull LlTopToolbarBinding llHomeToolbar
        , @NonNull LinearLayout llProfile
        , @NonNull LinearLayout llRemoveBg
        , @NonNull TextView txtAiTools
        , @NonNull TextView txtBgRemove
        , @NonNull TextView txtFaceSwap
        , @NonNull TextView txtProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavBar = bottomNavBar;
        this.icAiTools = icAiTools;
        this.icFaceSwap = icFaceSwap;
        this.icProfileBottom = icProfileBottom;
        this.icRemoveBg = icRemoveBg;
        this.llAiTools = llAiTools;
        this.llFaceSwap = llFaceSwap;
        this.llHomeToolbar = llHomeToolbar;
        this.llProfile = llProfile;
        this.llRemoveBg = llRemoveBg;
        this.txtAiTools = txtAiTools;
        this.txtBgRemove = txtBgRemove;
        this.txtFaceSwap = txtFaceSwap;
        this.txtProfile = txtProfile;
    }

    @NonNull
    public static ActivityGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach flag, this inflates the layout as a detached root through
        // the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<ActivityGaldalixDashBoardBinding>inflateInternal(inflater, R.layout.activity_galdalix_dash_board, null, false, unused);
    }

    @NonNull
    public static ActivityGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a root with attachToRoot false still lets the root's layout params be resolved
        // against that parent without adding the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGaldalixDashBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<ActivityGaldalixDashBoardBinding>inflateInternal(inflater, R.layout.activity_galdalix_dash_board, root, attachToRoot, unused);
    }

    public static ActivityGaldalixDashBoardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGaldalixDashBoardBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of activity_galdalix_dash_board for the cast to hold.
        return (ActivityGaldalixDashBoardBinding)bind(unused, view, R.layout.activity_galdalix_dash_board);
    }
}
