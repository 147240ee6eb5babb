/*
 * Gives typed access to the views of the fragment_profile layout, either by inflating that layout
 * or by wrapping a root that is already inflated. Each overload without a component argument fills
 * in DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin hands
 * the layout id to ViewDataBinding.inflateInternal, or for the bind pair to ViewDataBinding.bind.
 * The protected constructor fills the 26 view fields once, in the order FragmentProfileBindingImpl
 * passes its mapped views: two buttons, eighteen LinearLayouts and six TextViews.
 */
package galdalix.nice.interactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import galdalix.nice.interactive.R;

/**
 * Typed holder for the views of fragment_profile: the account rows, the subscription panels and
 * the settings rows. Every field is final, non-null and set once in the constructor.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    // views
    @NonNull public final MaterialButton btnManageSubscription;
    @NonNull public final MaterialButton btnSubscribe;
    @NonNull public final LinearLayout llActivatedPlan;
    @NonNull public final LinearLayout llClearcache;
    @NonNull public final LinearLayout llDownloads;
    @NonNull public final LinearLayout llFacebooks;
    @NonNull public final LinearLayout llFeedback;
    @NonNull public final LinearLayout llInstagram;
    @NonNull public final LinearLayout llLanguage;
    @NonNull public final LinearLayout llPrivacyPolicy;
    @NonNull public final LinearLayout llProfile;
    @NonNull public final LinearLayout llRateUs;
    @NonNull public final LinearLayout llSavedCollection;
    @NonNull public final LinearLayout llShareApp;
    @NonNull public final LinearLayout llSignin;
    @NonNull public final LinearLayout llSubscribe;
    @NonNull public final LinearLayout llTermsCondition;
    @NonNull public final LinearLayout llUserInfo;
    @NonNull public final LinearLayout llWhatsapp;
    @NonNull public final LinearLayout llYoutube;
    @NonNull public final TextView txtCacheSize;
    @NonNull public final TextView txtEmail;
    @NonNull public final TextView txtLanguageName;
    @NonNull public final TextView txtPlanTitle;
    @NonNull public final TextView txtRenewDate;
    @NonNull public final TextView txtUsername;

    /**
     * Receives views already found in the inflated tree and stores each one in the field of the
     * same name. Two arguments of the same type can be swapped and still compile, but that wires
     * the wrong view, so the order here must match the caller's. _localFieldCount is the number of
     * observable fields the binding tracks; FragmentProfileBindingImpl passes 0.
     */
    protected FragmentProfileBinding(
        @Nullable Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount
        , @NonNull MaterialButton btnManageSubscription
        , @NonNull MaterialButton btnSubscribe
        , @NonNull LinearLayout llActivatedPlan
        , @NonNull LinearLayout llClearcache
        , @NonNull LinearLayout llDownloads
        , @NonNull LinearLayout llFacebooks
        , @NonNull LinearLayout llFeedback
        , @NonNull LinearLayout llInstagram
        , @NonNull LinearLayout llLanguage
        , @NonNull LinearLayout llPrivacyPolicy
        , @NonNull LinearLayout llProfile
        , @NonNull LinearLayout llRateUs
        , @NonNull LinearLayout llSavedCollection
        , @NonNull LinearLayout llShareApp
        , @NonNull LinearLayout llSignin
        , @NonNull LinearLayout llSubscribe
        , @NonNull LinearLayout llTermsCondition
        , @NonNull LinearLayout llUserInfo
        , @NonNull LinearLayout llWhatsapp
        , @NonNull LinearLayout llYoutube
        , @NonNull TextView txtCacheSize
        , @NonNull TextView txtEmail
        , @NonNull TextView txtLanguageName
        , @NonNull TextView txtPlanTitle
        , @NonNull TextView txtRenewDate
        , @NonNull TextView txtUsername) {
        // Java requires the super call first; ViewDataBinding keeps the component, the root and
        // the field count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnManageSubscription = btnManageSubscription;
        this.btnSubscribe = btnSubscribe;
        this.llActivatedPlan = llActivatedPlan;
        this.llClearcache = llClearcache;
        this.llDownloads = llDownloads;
        this.llFacebooks = llFacebooks;
        this.llFeedback = llFeedback;
        this.llInstagram = llInstagram;
        this.llLanguage = llLanguage;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llProfile = llProfile;
        this.llRateUs = llRateUs;
        this.llSavedCollection = llSavedCollection;
        this.llShareApp = llShareApp;
        this.llSignin = llSignin;
        this.llSubscribe = llSubscribe;
        this.llTermsCondition = llTermsCondition;
        this.llUserInfo = llUserInfo;
        this.llWhatsapp = llWhatsapp;
        this.llYoutube = llYoutube;
        this.txtCacheSize = txtCacheSize;
        this.txtEmail = txtEmail;
        this.txtLanguageName = txtLanguageName;
        this.txtPlanTitle = txtPlanTitle;
        this.txtRenewDate = txtRenewDate;
        this.txtUsername = txtUsername;
    }

    /**
     * Resolves to the deprecated two-argument overload with the default binding component, so the
     * result is built the same way as when a caller passes that component.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_profile and returns the binding that ViewDataBinding creates for it. The
     * Object parameter is passed through as the binding component, whatever its name says.
     */
    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object unused) {
        // No parent: the root's layout params are not resolved against any container.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, unused);
    }

    /**
     * Lets the caller supply a parent. With attachToRoot true the inflated layout is added to
     * root; with root non-null and attachToRoot false, root only supplies layout params.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every three-argument call reaches this form, which passes the layout id, parent, attach flag
     * and component straight to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, unused);
    }

    /**
     * Wraps a fragment_profile root that was inflated elsewhere, using the default component.
     */
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks ViewDataBinding.bind to build the binding for the fragment_profile layout id over the
     * given view, then narrows the result to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object unused) {
        // The view must be the root of fragment_profile for the cast to hold.
        return (FragmentProfileBinding)bind(unused, view, R.layout.fragment_profile);
    }
}
