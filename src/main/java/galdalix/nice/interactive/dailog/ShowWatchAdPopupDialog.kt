/*
 * Shows a bottom sheet that offers to play an ad, filling its title, message, icon and two buttons
 * from the constructor arguments. Tapping the positive button hides the negative one, shows a
 * loader, starts a ten-second countdown on the button label and loads a rewarded or an
 * interstitial ad. The ad callbacks report back: a shown ad stops the countdown and calls
 * onAdShow, a closed ad calls onAdClosed, and a failure switches the sheet to a retry prompt. The
 * countdown field also serves as the in-progress flag that the button checks.
 */
package galdalix.nice.interactive.dailog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.admob.AdmobIntrestrialAd
import galdalix.nice.interactive.admob.AdmobRewardVideoIntrestrialAd
import galdalix.nice.interactive.databinding.DialogCustomPopupBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Both callbacks receive this dialog, so the caller decides when to dismiss it.
 */
class ShowWatchAdPopupDialog(
    private val imageSourceType: ImageSourceType,
    private val txtErrorTitle: String,
    private val txtErrorMsg: String,
    private val txtBtnPositive: String,
    private val txtBtnNegative: String,
    private val adType: String,
    private val onAdClosed: (ShowWatchAdPopupDialog) -> Unit,
    private val onAdShow: (ShowWatchAdPopupDialog) -> Unit,
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before initView runs; the click handlers and ad callbacks all write
     * through it.
     */
    private lateinit var binding: DialogCustomPopupBinding
    /**
     * Non-null while an ad load is pending, so it blocks repeat taps; cancleCountDown resets it to
     * null.
     */
    private var countDownTimer: CountDownTimer? = null

    // For the framework's restore only (see onCreate).
    constructor() : this(ImageSourceType.FromDrawable(0), "", "", "", "", "", {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment attaches the returned root itself, so the view is not attached to the
        // container here.
        binding = DialogCustomPopupBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The show listener runs once the sheet's container view exists, so it can be looked
            // up by its Material id.
            setOnShowListener { dialogInterface ->
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                    ?.apply {
                        // Remove the background here to allow transparency or your custom background to show
                        background = ColorDrawable(Color.TRANSPARENT)
                    }?.let {
                        it.setBackgroundColor(Color.TRANSPARENT) // Set the transparent background
                        // Expanding and skipping the collapsed state stops the sheet from resting
                        // at its peek height.
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = true // Skip the collapsed state
                    }
            }
        }
    }

    /**
     * This is the app's own resource class, not the Material R imported above.
     */
    override fun getTheme(): Int = galdalix.nice.interactive.R.style.BottomSheetDialogTheme

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the non-cancelable setup comes back after the sheet returns
        // from the background; only the buttons and the ad callbacks can close it.
        dialog?.apply {
            setCancelable(false) // Ensure the dialog cannot be canceled via back press
            setCanceledOnTouchOutside(false) // Prevent the dialog from being closed by touching outside
            (findViewById<View>(R.id.design_bottom_sheet))?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun initView() {
        binding.txtAlertMsg.text = (txtErrorMsg)
        binding.txtAlertTitle.text = (txtErrorTitle)
        binding.btnPositive.text = (txtBtnPositive)
        binding.btnNagative.text = (txtBtnNegative)
        // A drawable id is set directly, and every other source goes through Glide.
        when (imageSourceType) {
            is ImageSourceType.FromDrawable -> {
                binding.imgAlertIcon.setImageResource(imageSourceType.resID)
            }

            else -> {
                // The FromDrawable branch cannot be reached here, but a when used as an expression
                // must cover every subclass.
                val imageSource = when (imageSourceType) {
                    is ImageSourceType.FromFile -> imageSourceType.file.absolutePath
                    is ImageSourceType.FromUrl -> imageSourceType.url
                    is ImageSourceType.FromPath -> imageSourceType.path
                    is ImageSourceType.FromDrawable -> imageSourceType.resID
                }
                // Tying the load to the activity means Glide drops the request when that activity
                // is destroyed.
                Glide.with(
                    requireActivity()
                ).load(imageSource).into(binding.imgAlertIcon)
            }
        }

        binding.btnPositive.setOnClickListener {
            if (countDownTimer != null) return@setOnClickListener
            // Hiding the negative button while loading leaves no way to close the sheet until a
            // callback arrives.
            binding.btnNagative.visibility = View.GONE
            binding.llLoader.visibility = View.VISIBLE
            GlobalScope.launch(Dispatchers.IO) {

            }
            // Only the exact string "rewarded" picks the rewarded flow; any other value, including
            // an empty one, loads an interstitial.
            if (adType == "rewarded") {
                loadAndWatchRewardAd()
            } else {
                loadAndWatchInterstitialAd()
            }
        }
        binding.btnNagative.setOnClickListener {
            dismiss()
        }

    }

    private fun loadAndWatchRewardAd() {
        startLoadAdCountDown()
        // A fresh loader is created for every attempt, including retries.
        val mAdmobRewardVideoIntrestrialAd = AdmobRewardVideoIntrestrialAd()

        mAdmobRewardVideoIntrestrialAd.loadAdmobRewardInterstitialWithCallback(
            requireActivity(),
            callback = object :
                AdmobRewardVideoIntrestrialAd.faceSwapAdDismissListener {
                override fun adShow() {
                    cancleCountDown()
                    onAdShow.invoke(this@ShowWatchAdPopupDialog)
                }

                override fun adClosed() {
                    onAdClosed.invoke(this@ShowWatchAdPopupDialog)
                }

                override fun adFailedToLoad() {
                    showAdFailedToLoadDialog()
                }

                // Closing without earning the reward is handled like a load failure, so the user
                // is offered a retry.
                override fun adCloseWithOutReward() {
                    showAdFailedToLoadDialog()
                }
            }
        )
    }

    private fun loadAndWatchInterstitialAd() {
        startLoadAdCountDown()

        AdmobIntrestrialAd.loadAdmobInterstitialWithCallback(
            requireActivity(),
            callback = object : AdmobIntrestrialAd.interstitialAdListener {
                override fun adShow() {
                    cancleCountDown()
                    onAdShow.invoke(this@ShowWatchAdPopupDialog)
                }

                override fun adDismiss() {
                    onAdClosed.invoke(this@ShowWatchAdPopupDialog)
                }

                override fun adFailedToLoad() {
                    showAdFailedToLoadDialog()
                }

            }
        )
    }

    private fun showAdFailedToLoadDialog() {

        cancleCountDown()
        // Callbacks can arrive after the fragment is detached or its view is destroyed. Then the
        // binding and getString cannot be used, so the sheet just closes without saving state.
        if (!isAdded || view == null) {
            dismissAllowingStateLoss()
            return

        }

        binding.txtAlertTitle.text = getString(galdalix.nice.interactive.R.string.ad_failed)
        binding.txtAlertMsg.text = getString(galdalix.nice.interactive.R.string.ad_failed_msg)
        binding.btnPositive.text = getString(galdalix.nice.interactive.R.string.try_again)
        binding.btnNagative.text = getString(galdalix.nice.interactive.R.string.not_now)
        binding.llLoader.visibility = View.GONE
        // Because the countdown is now null, tapping the positive button (now labelled "try
        // again") runs the whole load flow again.
        binding.btnNagative.visibility = View.VISIBLE
    }

    private fun cancleCountDown() {
        countDownTimer?.cancel()
        // Setting the field to null reopens the positive button's guard.
        countDownTimer = null
    }

    private fun startLoadAdCountDown() {

        countDownTimer?.cancel()
        // This is ten seconds in total, with a tick every second.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 8995 ms left shows as "Watch Ad in 8s", and the
                // first tick near 10000 ms shows 10s.
                val secondsLeft = (millisUntilFinished / 1000).toInt()
                binding.btnPositive.setText("Watch Ad in ${secondsLeft}s")
            }

            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }


    /**
     * Lists the four sources an icon can come from; initView switches on them.
     */
    sealed class ImageSourceType {
        data class FromUrl(val url: String) : ImageSourceType()
        data class FromFile(val file: File) : ImageSourceType()
        data class FromPath(val path: String) : ImageSourceType()
        data class FromDrawable(val resID: Int) : ImageSourceType()
    }
}
