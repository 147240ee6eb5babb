/*
 * Shows a bottom-sheet progress state with a loader and text, then, when
 * setLottieProcessCompleteAnimation is called, hides the loader, shows a second message and plays
 * a one-shot Lottie animation whose end runs the caller's callback. The binding is the state the
 * two steps share: it exists only after onCreateView, and the completion method checks for it so
 * an early call still reaches the callback.
 */
package galdalix.nice.interactive.dailog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogSubmitFeedbackProcessBinding

/**
 * Progress sheet showing message while a request runs. setLottieProcessCompleteAnimation swaps the
 * loader for the "done" animation and calls back once it has played; callers dismiss it there.
 */
class SubmitFeedbackProcessDialog(private val message: String) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogSubmitFeedbackProcessBinding

    // For the framework's restore only (see onCreate).
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSubmitFeedbackProcessBinding.inflate(inflater, container, false)
        binding.shimmerText.text = message
        binding.llLoader.visibility = View.VISIBLE
        binding.lottieView.visibility = View.GONE
        // Turns off back-press and outside-tap cancelling, so only code can close the progress
        // sheet.
        isCancelable = false
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    fun setLottieProcessCompleteAnimation(message: String, onComplete: () -> Unit) {
        // Called before the view exists, there is nothing to animate, so the callback runs at once
        // and the caller still gets its signal.
        if (!::binding.isInitialized) {
            onComplete()
            return
        }
        binding.llLoader.visibility = View.GONE
        binding.txtMsg.text = message
        binding.txtMsg.visibility = View.VISIBLE
        binding.lottieView.visibility = View.VISIBLE
        val lottieDrawable = LottieDrawable()
        // Loads the completion animation synchronously from a raw resource on the calling thread;
        // requireActivity means the fragment must still be attached here.
        lottieDrawable.composition = LottieCompositionFactory.fromRawResSync(
            requireActivity(),
            R.raw.face_swap_process_complete_animation
        ).value
        // Zero repeats means one play, so onAnimationEnd, and with it onComplete, fires a single
        // time; a cancelled animation runs no callback.
        lottieDrawable.repeatCount = 0
        binding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                onComplete()
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        lottieDrawable.playAnimation()
    }
}
