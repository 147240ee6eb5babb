/*
 * Abstract typed holder for the four views of popup_custom_progress: a ProgressBar, a round image
 * view and two text views. A subclass resolves them and passes them to the protected constructor,
 * which stores each one in a final field. Callers obtain an instance through the static inflate
 * and bind methods, whose component-free overloads add DataBindingUtil.getDefaultComponent() and
 * forward to inflateInternal or bind with this layout's id.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed holder for popup_custom_progress, the upload progress popup with the chosen picture, a
 * title and the percentage.
 */
public abstract class PopupCustomProgressBinding extends ViewDataBinding {
  /**
   * A plain ProgressBar; whether it shows a set value or spins depends on its layout attributes,
   * not on this class.
   */
  @NonNull
  public final ProgressBar circularProgressbar;

  /**
   * CircleImageView from the hdodenhof library draws its image cropped to a circle.
   */
  @NonNull
  public final CircleImageView imgFileAvtar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupCustomProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar circularProgressbar, CircleImageView imgFileAvtar, TextView tvProgress,
      TextView tvTitle) {
    // ViewDataBinding's constructor runs before these assignments, so the fields are still null
    // while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressbar = circularProgressbar;
    this.imgFileAvtar = imgFileAvtar;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupCustomProgressBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_custom_progress, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the root is returned detached and can be added to any
    // parent afterwards.
    return ViewDataBinding.<PopupCustomProgressBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_custom_progress, null, false, component);
  }

  public static PopupCustomProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCustomProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_custom_progress for the cast to this type to hold.
    return (PopupCustomProgressBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_custom_progress);
  }
}
