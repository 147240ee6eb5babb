/*
 * Holds typed references into the dialog_give_feedback layout: a FrameLayout root containing two
 * buttons of different classes, two EditTexts, an ImageView, a RecyclerView and two TextViews.
 * inflate builds the tree and forwards the root to bind, which resolves the eight children in a
 * fixed order and calls the private constructor only after all are found. Because the fields are
 * final and set once, the holder does not follow views added or replaced later; a new tree needs a
 * new bind call.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

public final class DialogGiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * Declared as MaterialButton, unlike btnSubmit; the view with id btn_upload must be that class
   * or a subclass, since the lookup result is assigned straight to this type.
   */
  @NonNull
  public final MaterialButton btnUpload;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView icCancle;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerUploadPhoto;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtTermsCondition;

  private DialogGiveFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull MaterialButton btnUpload,
      @NonNull EditText etEmail, @NonNull EditText etMessage, @NonNull ImageView icCancle,
      @NonNull RecyclerView recyclerUploadPhoto, @NonNull TextView txtPrivacyPolicy,
      @NonNull TextView txtTermsCondition) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnUpload = btnUpload;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.icCancle = icCancle;
    this.recyclerUploadPhoto = recyclerUploadPhoto;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtTermsCondition = txtTermsCondition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root to parent afterwards, which
    // needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_give_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiveFeedbackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Eight lookups in sequence; the first one that returns null exits the block, skipping the
    // rest and the constructor, and leaves id set to that view's id.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ic_cancle;
      ImageView icCancle = ViewBindings.findChildViewById(rootView, id);
      if (icCancle == null) {
        break missingId;
      }

      id = R.id.recycler_upload_photo;
      RecyclerView recyclerUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUploadPhoto == null) {
        break missingId;
      }

      id = R.id.txt_privacy_policy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txt_terms_condition;
      TextView txtTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsCondition == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root class throws ClassCastException at this
      // cast.
      return new DialogGiveFeedbackBinding((FrameLayout) rootView, btnSubmit, btnUpload, etEmail,
          etMessage, icCancle, recyclerUploadPhoto, txtPrivacyPolicy, txtTermsCondition);
    }
    // Only the first missing id in check order is named, e.g.
    // galdalix.nice.interactive:id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
