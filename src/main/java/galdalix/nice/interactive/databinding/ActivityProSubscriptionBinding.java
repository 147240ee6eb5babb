/*
 * Holds typed references to the views of the activity_pro_subscription layout, so callers reach
 * buttons, lists and text without repeated id lookups. An instance comes only from inflate or
 * bind. inflate builds the view tree and hands it to bind. bind looks up each required child by id
 * and stops at the first one that is absent. All fields are final and set once in the private
 * constructor, so the binding reflects the tree as it was at bind time. The root and the main
 * field are the same RelativeLayout object.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.razzaghimahdi78.dotsloading.linear.LoadingScaly;

import galdalix.nice.interactive.R;

public final class ActivityProSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout; it
   * is the same instance as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnPayNow;

  @NonNull
  public final AppCompatButton btnUpgradePlan;

  @NonNull
  public final ImageView imgCancle;

  @NonNull
  public final LoadingScaly llLoader;

  @NonNull
  public final RelativeLayout llMainScreen;

  @NonNull
  public final LinearLayout llManageSubscription;

  @NonNull
  public final LinearLayout llMonthlySubscription;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final LinearLayout llTextPro;

  @NonNull
  public final LinearLayout llYearlySubscription;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Not found by id but taken from the root itself by a cast in bind, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RadioButton rbMonthly;

  @NonNull
  public final RadioButton rbYearly;

  @NonNull
  public final RecyclerView recyclerProImages;

  @NonNull
  public final RecyclerView recyclerProPlans;

  @NonNull
  public final RecyclerView recyclerProUnlockFeatures;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txtAutoRenewal;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtTermsCondition;

  @NonNull
  public final TextView txtWelcomePro;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every argument was
   * found non-null.
   */
  private ActivityProSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnPayNow, @NonNull AppCompatButton btnUpgradePlan,
      @NonNull ImageView imgCancle, @NonNull LoadingScaly llLoader,
      @NonNull RelativeLayout llMainScreen, @NonNull LinearLayout llManageSubscription,
      @NonNull LinearLayout llMonthlySubscription, @NonNull LinearLayout llRestore,
      @NonNull LinearLayout llTextPro, @NonNull LinearLayout llYearlySubscription,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout main,
      @NonNull RadioButton rbMonthly, @NonNull RadioButton rbYearly,
      @NonNull RecyclerView recyclerProImages, @NonNull RecyclerView recyclerProPlans,
      @NonNull RecyclerView recyclerProUnlockFeatures, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txtAutoRenewal,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtTermsCondition,
      @NonNull TextView txtWelcomePro) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.btnUpgradePlan = btnUpgradePlan;
    this.imgCancle = imgCancle;
    this.llLoader = llLoader;
    this.llMainScreen = llMainScreen;
    this.llManageSubscription = llManageSubscription;
    this.llMonthlySubscription = llMonthlySubscription;
    this.llRestore = llRestore;
    this.llTextPro = llTextPro;
    this.llYearlySubscription = llYearlySubscription;
    this.lottieView = lottieView;
    this.main = main;
    this.rbMonthly = rbMonthly;
    this.rbYearly = rbYearly;
    this.recyclerProImages = recyclerProImages;
    this.recyclerProPlans = recyclerProPlans;
    this.recyclerProUnlockFeatures = recyclerProUnlockFeatures;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txtAutoRenewal = txtAutoRenewal;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtTermsCondition = txtTermsCondition;
    this.txtWelcomePro = txtWelcomePro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: with no parent, layout params from a container are not applied,
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityProSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root. Attaching is done by hand below, so the
    // value returned is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_pro_subscription, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does every id lookup, so a layout missing a required child fails here with the
    // NullPointerException from bind.
    return bind(root);
  }

  /**
   * Checks each required child in a fixed order and builds the binding only when all are present.
   * The first absent id ends the search. For example, if txt1 and txt2 are both absent, the
   * exception names the txt1 id, because txt1 is looked up first.
   */
  @NonNull
  public static ActivityProSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Labeled block for early exit: each break carries control to the throw after the block, while
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_pay_now;
      // findChildViewById searches the views below rootView, not rootView itself, which is why
      // main is taken by a cast further down.
      AppCompatButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_plan;
      AppCompatButton btnUpgradePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradePlan == null) {
        break missingId;
      }

      id = R.id.img_cancle;
      ImageView imgCancle = ViewBindings.findChildViewById(rootView, id);
      if (imgCancle == null) {
        break missingId;
      }

      id = R.id.ll_loader;
      LoadingScaly llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.ll_main_screen;
      RelativeLayout llMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (llMainScreen == null) {
        break missingId;
      }

      id = R.id.ll_manage_subscription;
      LinearLayout llManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llManageSubscription == null) {
        break missingId;
      }

      id = R.id.ll_monthly_subscription;
      LinearLayout llMonthlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (llMonthlySubscription == null) {
        break missingId;
      }

      id = R.id.ll_restore;
      LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
      if (llRestore == null) {
        break missingId;
      }

      id = R.id.ll_text_pro;
      LinearLayout llTextPro = ViewBindings.findChildViewById(rootView, id);
      if (llTextPro == null) {
        break missingId;
      }

      id = R.id.ll_yearly_subscription;
      LinearLayout llYearlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (llYearlySubscription == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Cast rather than lookup, because the root is main. A root that is not a RelativeLayout
      // throws ClassCastException here, after the earlier children were found, instead of the
      // missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rb_monthly;
      RadioButton rbMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthly == null) {
        break missingId;
      }

      id = R.id.rb_yearly;
      RadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbYearly == null) {
        break missingId;
      }

      id = R.id.recycler_pro_images;
      RecyclerView recyclerProImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProImages == null) {
        break missingId;
      }

      id = R.id.recycler_pro_plans;
      RecyclerView recyclerProPlans = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProPlans == null) {
        break missingId;
      }

      id = R.id.recycler_pro_unlock_features;
      RecyclerView recyclerProUnlockFeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProUnlockFeatures == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_auto_renewal;
      TextView txtAutoRenewal = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoRenewal == null) {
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

      id = R.id.txt_welcome_pro;
      TextView txtWelcomePro = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcomePro == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so getRoot() and main hold the same
      // instance.
      return new ActivityProSubscriptionBinding((RelativeLayout) rootView, btnPayNow,
          btnUpgradePlan, imgCancle, llLoader, llMainScreen, llManageSubscription,
          llMonthlySubscription, llRestore, llTextPro, llYearlySubscription, lottieView, main,
          rbMonthly, rbYearly, recyclerProImages, recyclerProPlans, recyclerProUnlockFeatures, txt1,
          txt2, txt3, txtAutoRenewal, txtPrivacyPolicy, txtTermsCondition, txtWelcomePro);
    }
    // Runs only after a break. id then holds the last id tried, which is the missing one, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required view at inflate or bind time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
