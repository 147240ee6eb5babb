/*
 * Binds the dialog_submit_feedback_process layout, a FrameLayout root holding a LinearLayout, a
 * LottieAnimationView and two TextViews, to typed final fields. Both inflate overloads build the
 * layout and pass its root to bind, and bind resolves the four ids in order. It either returns a
 * fully populated instance or throws a NullPointerException naming the first id it could not find.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogSubmitFeedbackProcessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llLoader;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView shimmerText;

    @NonNull
    public final TextView txtMsg;

    private DialogSubmitFeedbackProcessBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llLoader, @NonNull LottieAnimationView lottieView,
            @NonNull TextView shimmerText, @NonNull TextView txtMsg) {
        this.rootView = rootView;
        this.llLoader = llLoader;
        this.lottieView = lottieView;
        this.shimmerText = shimmerText;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubmitFeedbackProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubmitFeedbackProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, is what reaches
        // bind. Any attaching is done explicitly on the next lines.
        View root = inflater.inflate(R.layout.dialog_submit_feedback_process, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubmitFeedbackProcessBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is updated before every lookup, so after a break it names the missing view. If
        // ll_loader and lottieView both match but shimmer_text does not, the exception names
        // shimmer_text.
        missingId: {
            id = R.id.ll_loader;
            LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
            if (llLoader == null) {
                break missingId;
            }

            // lottieView and txt_msg reuse ids that also appear in the other dialog layouts; this
            // is harmless because each lookup searches only under this root.
            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.shimmer_text;
            TextView shimmerText = ViewBindings.findChildViewById(rootView, id);
            if (shimmerText == null) {
                break missingId;
            }

            id = R.id.txt_msg;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new DialogSubmitFeedbackProcessBinding((FrameLayout) rootView, llLoader,
                    lottieView, shimmerText, txtMsg);
        }
        // Reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
