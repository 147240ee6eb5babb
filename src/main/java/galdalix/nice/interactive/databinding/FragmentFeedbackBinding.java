/*
 * Defines the typed view holder for the feedback form and the static factories that create it. The
 * inflate overloads inflate fragment_feedback through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a root view that was already inflated. In both cases the generated subclass
 * passes the two buttons, two input fields and two text views to the protected constructor.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that does the work.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_feedback. Every field is final, non-null and set once in
 * the constructor.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnAttachFile;
    @NonNull public final MaterialButton btnSubmitNow;
    /**
     * The two input fields are EditText views; code that reads them reads their current text
     * directly, since nothing is bound to them.
     */
    @NonNull public final EditText txtEmail;
    @NonNull public final EditText txtMessage;
    @NonNull public final TextView txtPrivacyPolicy;
    @NonNull public final TextView txtUploadFile;

    /**
     * Only the generated subclass calls this constructor, passing the views in declaration order.
     * _localFieldCount is the number of observed fields the subclass reports.
     */
    protected FragmentFeedbackBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnAttachFile
        , @NonNull MaterialButton btnSubmitNow
        , @NonNull EditText txtEmail
        , @NonNull EditText txtMessage
        , @NonNull TextView txtPrivacyPolicy
        , @NonNull TextView txtUploadFile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAttachFile = btnAttachFile;
        this.btnSubmitNow = btnSubmitNow;
        this.txtEmail = txtEmail;
        this.txtMessage = txtMessage;
        this.txtPrivacyPolicy = txtPrivacyPolicy;
        this.txtUploadFile = txtUploadFile;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload supplies the default component and leaves the inflation to the deprecated
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, unused);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent resolves the root's layout params. When attachToRoot is true, the parent also
        // receives the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, unused);
    }

    public static FragmentFeedbackBinding bind(@NonNull View view) {
        // This overload wraps an already inflated root with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_feedback for the cast to hold.
        return (FragmentFeedbackBinding)bind(unused, view, R.layout.fragment_feedback);
    }
}
