/*
 * Binds the fragment_permission layout, a LinearLayout root, to nine typed views: an
 * AppCompatButton, a LoadingBiggy, two LottieAnimationViews and four TextViews, one of which is
 * btnMaybeLater. Callers get an instance from either inflate overload, which builds the layout and
 * passes its root to bind, or by calling bind directly. bind resolves the eight child ids in a
 * fixed order. If any is missing it throws a NullPointerException naming the first absent id, so a
 * returned instance has every field set.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.razzaghimahdi78.dotsloading.linear.LoadingBiggy;

import galdalix.nice.interactive.R;

public final class FragmentPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnAllow;

    /**
     * Typed as TextView, not a button class, so code using it is limited to TextView methods.
     */
    @NonNull
    public final TextView btnMaybeLater;

    /**
     * Here ll_loader resolves to a LoadingBiggy, whereas in DialogSubmitFeedbackProcessBinding the
     * same id is a LinearLayout. The type depends on the layout being bound, not on the id.
     */
    @NonNull
    public final LoadingBiggy llLoader;

    /**
     * The layout has two separate animation views, so each one can be driven on its own.
     */
    @NonNull
    public final LottieAnimationView lottieLocationView;

    @NonNull
    public final LottieAnimationView lottieNotificationView;

    @NonNull
    public final TextView txtAlertMsg;

    @NonNull
    public final TextView txtAlertTitle;

    @NonNull
    public final TextView txtHeaderTitle;

    private FragmentPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnAllow, @NonNull TextView btnMaybeLater,
            @NonNull LoadingBiggy llLoader, @NonNull LottieAnimationView lottieLocationView,
            @NonNull LottieAnimationView lottieNotificationView, @NonNull TextView txtAlertMsg,
            @NonNull TextView txtAlertTitle, @NonNull TextView txtHeaderTitle) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnMaybeLater = btnMaybeLater;
        this.llLoader = llLoader;
        this.lottieLocationView = lottieLocationView;
        this.lottieNotificationView = lottieNotificationView;
        this.txtAlertMsg = txtAlertMsg;
        this.txtAlertTitle = txtAlertTitle;
        this.txtHeaderTitle = txtHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the value returned is the layout root. Attachment, when
        // requested, is done on the next lines and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before every lookup, so a break leaves it naming the first view not found. For
        // example, if btn_allow and btn_maybe_later match but ll_loader does not, the message
        // names ll_loader and the five later lookups are skipped.
        missingId: {
            id = R.id.btn_allow;
            AppCompatButton btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btn_maybe_later;
            TextView btnMaybeLater = ViewBindings.findChildViewById(rootView, id);
            if (btnMaybeLater == null) {
                break missingId;
            }

            id = R.id.ll_loader;
            // The found view must be a LoadingBiggy in this layout, or the assignment fails with a
            // ClassCastException instead of the missing-id error.
            LoadingBiggy llLoader = ViewBindings.findChildViewById(rootView, id);
            if (llLoader == null) {
                break missingId;
            }

            id = R.id.lottieLocationView;
            LottieAnimationView lottieLocationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieLocationView == null) {
                break missingId;
            }

            id = R.id.lottieNotificationView;
            LottieAnimationView lottieNotificationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieNotificationView == null) {
                break missingId;
            }

            id = R.id.txt_alert_msg;
            TextView txtAlertMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtAlertMsg == null) {
                break missingId;
            }

            id = R.id.txt_alert_title;
            TextView txtAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtAlertTitle == null) {
                break missingId;
            }

            id = R.id.txt_header_title;
            TextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtHeaderTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new FragmentPermissionBinding((LinearLayout) rootView, btnAllow, btnMaybeLater,
                    llLoader, lottieLocationView, lottieNotificationView, txtAlertMsg, txtAlertTitle,
                    txtHeaderTitle);
        }
        // Reached only through a break; the resource name makes the exception show which id the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
