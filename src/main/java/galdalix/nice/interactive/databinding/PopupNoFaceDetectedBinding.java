/*
 * Gives typed, final access to the message text and OK button of popup_no_face_detected, and
 * builds the binding from an inflater or an existing root view. The inflate overloads reach
 * inflateInternal with this layout id, and the bind overloads reach ViewDataBinding.bind.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_no_face_detected, the message shown when no face is found, with its OK
 * button.
 */
public abstract class PopupNoFaceDetectedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView tvMessage;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupNoFaceDetectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnOk, TextView tvMessage) {
    // The subclass passes btnOk from slot 2 and tvMessage from slot 1, so slot order and parameter
    // order differ.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static PopupNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupNoFaceDetectedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_no_face_detected, root, attachToRoot, component);
  }

  @NonNull
  public static PopupNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root gets no layout parameters from a container, and the caller
    // must add it.
    return ViewDataBinding.<PopupNoFaceDetectedBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_no_face_detected, null, false, component);
  }

  public static PopupNoFaceDetectedBinding bind(@NonNull View view) {
    // getDefaultComponent may return null when no default has been set, and that value is passed
    // on unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupNoFaceDetectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_no_face_detected for the cast to this type to hold.
    return (PopupNoFaceDetectedBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_no_face_detected);
  }
}
