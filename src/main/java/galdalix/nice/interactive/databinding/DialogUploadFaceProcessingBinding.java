/*
 * Binds the dialog_upload_face_processing layout, a FrameLayout root with a ProgressBar, a
 * LottieAnimationView and a TextView, to typed final fields. The inflate overloads create the
 * layout and pass its root to bind, which finds each child by id in order. bind returns a complete
 * instance only when all three are present; otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galdalix.nice.interactive.R;

public final class DialogUploadFaceProcessingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar faceSwapProgress;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView txtMsg;

    private DialogUploadFaceProcessingBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar faceSwapProgress, @NonNull LottieAnimationView lottieView,
            @NonNull TextView txtMsg) {
        this.rootView = rootView;
        this.faceSwapProgress = faceSwapProgress;
        this.lottieView = lottieView;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUploadFaceProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUploadFaceProcessingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root that bind
        // expects. When attachToParent is true, the next line attaches it to the parent, which
        // must therefore be non-null.
        View root = inflater.inflate(R.layout.dialog_upload_face_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUploadFaceProcessingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Setting id before each lookup lets the single throw below report whichever view was
        // missing. For example, if face_swap_progress is absent, the block exits at once and the
        // message names face_swap_progress.
        missingId: {
            id = R.id.face_swap_progress;
            ProgressBar faceSwapProgress = ViewBindings.findChildViewById(rootView, id);
            if (faceSwapProgress == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.txt_msg;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // Casting requires the layout root to be a FrameLayout.
            return new DialogUploadFaceProcessingBinding((FrameLayout) rootView, faceSwapProgress,
                    lottieView, txtMsg);
        }
        // Converts the failing numeric id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
