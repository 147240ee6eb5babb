/*
 * Shows the profile and settings screen and routes every tap on it by view id. The binding is
 * created in onCreateView, and initView then registers the fragment as the one click listener for
 * all rows and fills the cache size and language label once. onResume reads stored preferences
 * again to switch between the subscribe and active-plan sections and between the sign-in and
 * signed-in sections. As a result, coming back from sign-in, subscription or profile screens
 * refreshes those sections. onClick turns each tap into a popup dialog, a browser link, a sharing
 * or WhatsApp action, a billing call or another activity.
 */
package galdalix.nice.interactive.fragment.Home.Profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.ProFeature.Billing.BillingManager
import galdalix.nice.interactive.activity.ProFeature.ProSubscriptionActivity
import galdalix.nice.interactive.activity.Profile.ChangeAppLanguageActivity
import galdalix.nice.interactive.activity.Profile.SavedCollectionActivity
import galdalix.nice.interactive.activity.Profile.ShowAllDownloadCollectionActivity
import galdalix.nice.interactive.activity.Profile.VisitProfileActivity
import galdalix.nice.interactive.activity.signup.SignInActivity
import galdalix.nice.interactive.dailog.GiveFeedBackDialog
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.databinding.FragmentProfileBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

class ProfileFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; any access before that throws, so everything else runs only after
     * the view exists.
     */
    private lateinit var binding: FragmentProfileBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * All eighteen views share this fragment as their listener, and onClick tells them apart by
     * id. A new tappable row therefore needs both a registration here and a branch there.
     */
    private fun initView() {
        binding.llRateUs.setOnClickListener(this)
        binding.llFacebooks.setOnClickListener(this)
        binding.llYoutube.setOnClickListener(this)
        binding.llInstagram.setOnClickListener(this)
        binding.llWhatsapp.setOnClickListener(this)
        binding.llFeedback.setOnClickListener(this)
        binding.llPrivacyPolicy.setOnClickListener(this)
        binding.llTermsCondition.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llLanguage.setOnClickListener(this)
        binding.llDownloads.setOnClickListener(this)
        binding.llClearcache.setOnClickListener(this)
        binding.btnSubscribe.setOnClickListener(this)
        binding.btnManageSubscription.setOnClickListener(this)
        binding.llSignin.setOnClickListener(this)
        binding.llProfile.setOnClickListener(this)
        binding.llUserInfo.setOnClickListener(this)
        binding.llSavedCollection.setOnClickListener(this)

        // The cache size is measured once per view creation; afterwards only the clear-cache
        // lambda changes this text.
        binding.txtCacheSize.text = ViewControll.getAppCacheSize(requireActivity())

        // The defaults apply when no language is stored, giving the label "English(en)", with no
        // space before the parenthesis.
        val languageName = PrefManager.getString(AppConstant.LANGUAGE_NAME, "English")
        val languageCode = PrefManager.getString(AppConstant.LANGUAGE_CODE, "en")
        binding.txtLanguageName.setText("$languageName($languageCode)")

    }

    /**
     * Runs on every return to this fragment, so sign-in and subscription changes made on other
     * screens show up here.
     */
    override fun onResume() {
        super.onResume()
        checkSubscriptionStatus()
        checkUserSignup()
    }

    private fun showClearCachePopup() {
        val imageSourceType =
            ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_clear_cache)


        // The trailing lambda clears the cache and then writes "0KB" straight into the label
        // instead of measuring the size again.
        val dialog = ShowCustomPopupDialog(
            imageSourceType,
            getString(R.string.clear_cache),
            getString(R.string.clear_app_cache_alert),
            getString(R.string.yes),
            getString(R.string.not_now)
        ) {
            ViewControll.clearAppCache(requireActivity())
            binding.txtCacheSize.text = "0KB"
            ViewControll.showMessage(requireActivity(), getString(R.string.app_cache_clear))
        }
        // The rate-us popup is passed this same tag.
        ViewControll.safeShowOnce(dialog,childFragmentManager,"ShowCustomPopupDialog")
    }

    private fun showRateUsPopup() {
        val imageSourceType =
            ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_rate_us)


        val dialog = ShowCustomPopupDialog(
            imageSourceType,
            getString(R.string.love_galdalix),
            getString(R.string.what_you_think),
            getString(R.string.rate_us_now),
            getString(R.string.ask_me_later)
        ) {
            ViewControll.openAppRating(requireActivity())
        }
        ViewControll.safeShowOnce(dialog,childFragmentManager,"ShowCustomPopupDialog")
    }

    private fun checkSubscriptionStatus() {
        // The stored pro flag alone picks the section. If the saved subscription data is null, the
        // active-plan section still shows, but the renew date and title keep whatever text they
        // had.
        if (PrefManager.getBoolean(AppConstant.IS_PRO_PLAN_ACTIVATE)) {
            val activatedSubscription = PrefManager.getActivatedSubscriptionData
            binding.llSubscribe.visibility = View.GONE
            binding.llActivatedPlan.visibility = View.VISIBLE
            if (activatedSubscription != null) {
                binding.txtRenewDate.text = activatedSubscription.renew_date
                binding.txtPlanTitle.text = activatedSubscription.plan_title
            }
        } else {
            binding.llSubscribe.visibility = View.VISIBLE
            binding.llActivatedPlan.visibility = View.GONE
        }
    }


    /**
     * Signed-in state depends only on whether stored sign-up info is non-null. The profile and
     * user-info rows are shown or hidden together, always opposite the sign-in row.
     */
    private fun checkUserSignup() {
        val userSignupInfo = PrefManager.signUpUserInfo
        if (userSignupInfo != null) {
            binding.llUserInfo.visibility = View.VISIBLE
            binding.txtEmail.text = userSignupInfo.useremail
            binding.txtUsername.text = userSignupInfo.username
            binding.llProfile.visibility = View.VISIBLE
            binding.llSignin.visibility = View.GONE
        } else {
            binding.llProfile.visibility = View.GONE
            binding.llUserInfo.visibility = View.GONE
            binding.llSignin.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch below.
        val id: Int? = v?.id

        // The branches are separate ifs rather than else-ifs, but each checks a different id, so
        // one tap runs at most one of them.
        if (id == R.id.ll_rate_us) {
            showRateUsPopup()
        }

        if (id == R.id.ll_facebooks) {
            ViewControll.openBrowserLink(requireActivity(), AppConstant.FACEBOOK_PROFILE_LINK)

        }
        if (id == R.id.ll_instagram) {
            ViewControll.openBrowserLink(requireActivity(), AppConstant.INSTAGRAM_PROFILE_LINK)
        }
        if (id == R.id.ll_youtube) {
            ViewControll.openBrowserLink(requireActivity(), AppConstant.YOUTUBE_PROFILE_LINK)
        }
        if (id == R.id.ll_whatsapp) {
            // The number is passed as a literal here, while the other links come from AppConstant.
            ViewControll.openWhatsAppChat(requireActivity(), "5550100123")

        }
        if (id == R.id.ll_feedback) {
            // A new dialog instance is built on every tap and passed with its own tag.
            ViewControll.safeShowOnce(GiveFeedBackDialog(), childFragmentManager, "GiveFeedBackDialog")
        }
        if (id == R.id.ll_privacy_policy) {
            ViewControll.openBrowserLink(requireActivity(), AppConstant.PRIVACY_POLICY_LINK)

        }
        if (id == R.id.ll_terms_condition) {
            ViewControll.openBrowserLink(requireActivity(), AppConstant.TERMS_CONDITIONS_LINK)
        }
        if (id == R.id.ll_share_app) {
            ViewControll.shareAppWithFrds(requireActivity(), getString(R.string.share_app_msg))
        }
        if (id == R.id.ll_clearcache) {
           showClearCachePopup()
        }
        if (id == R.id.ll_downloads) {
            // Each screen launch is followed right away by the same fade-and-scale transition on
            // the host activity.
            startActivity(Intent(activity, ShowAllDownloadCollectionActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }
        if (id == R.id.ll_language) {
            startActivity(Intent(activity, ChangeAppLanguageActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }
        if (id == R.id.ll_signin) {
            startActivity(Intent(activity, SignInActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }
        // Two ids share this branch, so both the profile row and the user-info header open the
        // same screen.
        if (id == R.id.ll_profile || id == R.id.ll_user_info) {
            startActivity(Intent(activity, VisitProfileActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }
        if (id == R.id.btn_subscribe) {
            startActivity(Intent(activity, ProSubscriptionActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }
        if (id == R.id.btn_manage_subscription) {
            // Subscription management goes through BillingManager instead of starting an activity
            // from here.
            BillingManager.openSubscriptionPage(requireActivity())
        }
        if (id == R.id.ll_saved_collection) {
            startActivity(Intent(activity, SavedCollectionActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_and_scale_in,R.anim.fade_and_scale_out)
        }

    }

}
