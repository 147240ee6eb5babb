/*
 * Presents the rewarded-ad popup as typed final fields: the close image, the watch button, a
 * progress spinner and a message text. Its static factories inflate popup_show_reward_ads through
 * ViewDataBinding.inflateInternal, or attach to an existing root through bind, always with this
 * layout's id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * subclass resolves the four views and hands them to the protected constructor, which stores them
 * once.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for popup_show_reward_ads, the offer to watch a rewarded ad, with its progress
 * spinner.
 */
public abstract class PopupShowRewardAdsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancle;

  @NonNull
  public final AppCompatButton btnWatchAd;

  /**
   * This class never changes the spinner's visibility. Showing or hiding it while an ad loads
   * falls to the code that holds the binding.
   */
  @NonNull
  public final ProgressBar loadingAdProgress;

  /**
   * No variable feeds this text, so its content comes from the layout or from whatever code sets
   * it through this field.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * The parameter order is fixed, and the subclass passes its views in exactly this order.
   */
  protected PopupShowRewardAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancle, AppCompatButton btnWatchAd, ProgressBar loadingAdProgress,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnWatchAd = btnWatchAd;
    this.loadingAdProgress = loadingAdProgress;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static PopupShowRewardAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupShowRewardAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. false uses root only for layout parameters and
    // returns the view detached.
    return ViewDataBinding.<PopupShowRewardAdsBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_show_reward_ads, root, attachToRoot, component);
  }

  @NonNull
  public static PopupShowRewardAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupShowRewardAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no container layout parameters until the caller adds
    // it to one.
    return ViewDataBinding.<PopupShowRewardAdsBinding>inflateInternal(inflater, galdalix.nice.interactive.R.layout.popup_show_reward_ads, null, false, component);
  }

  public static PopupShowRewardAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupShowRewardAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_show_reward_ads for the cast to this type to hold.
    return (PopupShowRewardAdsBinding)bind(component, view, galdalix.nice.interactive.R.layout.popup_show_reward_ads);
  }
}
