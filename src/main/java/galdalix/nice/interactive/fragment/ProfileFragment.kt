/*
 * Shows a profile screen with a circular reveal, labels the sign-in row as sign in or log out from
 * the stored login state, shows the saved language name, and sends every row tap to one click
 * handler. onCreateView inflates the binding and keeps the host activity, and onViewCreated then
 * runs initView, which needs both and also sets up Google and Facebook sign-in with that activity.
 * onClick switches on the tapped view id and hands each action to ViewControll,
 * DisplayPopupControll or a new screen, and most branches do nothing when no activity is held.
 */
package galdalix.nice.interactive.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.SaveAndShare.SavedFaceswapActivity
import galdalix.nice.interactive.databinding.FragmentProfileBinding
import galdalix.nice.interactive.model.LoginWithSocialMedia
import galdalix.nice.interactive.utils.AnimationUtils
import galdalix.nice.interactive.utils.Constants
import galdalix.nice.interactive.utils.DisplayPopupControll
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll

class ProfileFragment : Fragment(), View.OnClickListener {
    /**
     * Null until onCreateView assigns it; initView and onClick read it only after that.
     */
    private var profileBinding: FragmentProfileBinding? = null
    /**
     * Host activity kept at view creation and used as the context for the click actions.
     */
    private var activityContext: Activity? = null

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        profileBinding = FragmentProfileBinding.inflate(inflater, container, false)
        // Kept here so initView, which onViewCreated runs next, already has a context.
        activityContext = activity
        return profileBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reveal starts before initView attaches any listeners.
        AnimationUtils.startCircularReveal(view, true)
        initView()
    }

    private fun initView() {
        val mbinding = profileBinding
        val context = activityContext

        mbinding?.apply {
            // Comparing with true makes a null result pick the sign-in label, the same as false.
            if (PrefManager.isLoginUserExist() == true) {
                txtSignin?.text = getString(R.string.logout)
            } else {
                txtSignin?.text = getString(R.string.sign_in)
            }

            // Load Current Language Name Here
            txtLanguageName?.text = PrefManager.getString(Constants.APP_LANGUAGE_NAME, "English(US)")
        }

        // Initialize google sign in authentication
        context?.let { LoginWithSocialMedia.initializeGoogleSignIn(it) }

        // Initialize facebook login authentication
        context?.let { LoginWithSocialMedia.facebookInitialization(it) }

        // Inside apply, this is the binding, so the qualified this@ProfileFragment is needed to
        // pass the fragment as the listener.
        mbinding?.apply {
            // Set On Click Listener
            llRateUs?.setOnClickListener(this@ProfileFragment)
            llFacebook?.setOnClickListener(this@ProfileFragment)
            llYoutube?.setOnClickListener(this@ProfileFragment)
            llInstagram?.setOnClickListener(this@ProfileFragment)
            llWhatsapp?.setOnClickListener(this@ProfileFragment)
            llFeedback?.setOnClickListener(this@ProfileFragment)
            llPrivacyPolicy?.setOnClickListener(this@ProfileFragment)
            llTermsCondition?.setOnClickListener(this@ProfileFragment)
            llShareApp?.setOnClickListener(this@ProfileFragment)
            llSignIn?.setOnClickListener(this@ProfileFragment)
            llLanguage?.setOnClickListener(this@ProfileFragment)
            llSavedCollection?.setOnClickListener(this@ProfileFragment)
        }
    }


    override fun onClick(clickView: View?) {
        // A null view or an id not listed here matches no branch, so the tap does nothing.
        when (clickView?.id) {
            R.id.ll_rate_us -> {
                activityContext?.let { ViewControll.openAppRating(it) }
            }

            R.id.ll_facebook -> {
                activityContext?.let { ViewControll.openBrowserLink(it, Constants.FACEBOOK_PROFILE_LINK) }
            }

            R.id.ll_instagram -> {
                activityContext?.let { ViewControll.openBrowserLink(it, Constants.INSTAGRAM_PROFILE_LINK) }
            }

            R.id.ll_youtube -> {
                activityContext?.let { ViewControll.openBrowserLink(it, Constants.YOUTUBE_PROFILE_LINK) }
            }

            R.id.ll_whatsapp -> {
                activityContext?.let { ViewControll.openWhatsAppChat(it, "+15550100000") }
            }

            R.id.ll_feedback -> {
                activityContext?.let {
                    ViewControll.attachFragment(it, FeedbackFragment.newInstance(), FeedbackFragment::class.java.simpleName)
                }
            }

            R.id.ll_privacy_policy -> {
                activityContext?.let { ViewControll.openBrowserLink(it, Constants.PRIVACY_POLICY_LINK) }
            }

            R.id.ll_terms_condition -> {
                activityContext?.let { ViewControll.openBrowserLink(it, Constants.TERMS_CONDITIONS_LINK) }
            }

            R.id.ll_share_app -> {
                activityContext?.let {
                    // Read from resources at tap time, so the message follows the current app
                    // language.
                    val appInviteMassage = getString(R.string.share_app_msg)
                    ViewControll.shareAppWithFrds(it, appInviteMassage, "", "")
                }
            }

            R.id.ll_saved_collection -> {
                activityContext?.let {
                    // The saved collection opens only when askForStoragePermission returns true;
                    // otherwise nothing starts from this tap.
                    if(ViewControll.askForStoragePermission(it)) {
                        startActivity(Intent(it, SavedFaceswapActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }

            R.id.ll_language -> {
                DisplayPopupControll.openSelectLanguage(profileBinding?.llLanguage, activityContext!!)
            }
            R.id.ll_sign_in -> {
                // The label view is handed to LoginWithSocialMedia before either branch runs, so
                // that shared object always holds the label of the screen that was tapped last.
                LoginWithSocialMedia.signInTextview = profileBinding?.txtSignin!!
                // The stored login state is read again at tap time: with a stored user the row
                // logs out, otherwise it opens the social login dialog anchored to the sign-in
                // row.
                if (PrefManager.isLoginUserExist() == true) {
                    activityContext?.let { ViewControll.logoutUser(it, profileBinding?.txtSignin!!) }
                } else {
                    activityContext?.let { it -> DisplayPopupControll.OpenSocialLoginDialog(profileBinding?.llSignIn, it) }
                }
            }
        }
    }
}
