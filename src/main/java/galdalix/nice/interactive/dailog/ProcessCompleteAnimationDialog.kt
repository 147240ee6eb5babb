/*
 * Shows message over a single play of the completion animation, then calls onAnimationEnd with the
 * dialog itself, leaving the caller to dismiss it and move on. The sheet cannot be cancelled, so
 * during normal use the callback is its only way out. A restored instance closes at once because
 * its message and callback were not kept.
 */
package galdalix.nice.interactive.dailog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogProcessCompleteAnimationBinding

/**
 * Success sheet: plays the "done" animation under message, then hands itself to onAnimationEnd.
 */
class ProcessCompleteAnimationDialog(
    private val message: String,
    private val onAnimationEnd: (DialogFragment) -> Unit
) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogProcessCompleteAnimationBinding

    // For the framework's restore only (see onCreate).
    constructor() : this("", {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogProcessCompleteAnimationBinding.inflate(inflater, container, false)
        binding.txtMsg.text = message
        // Back presses and outside taps are ignored, so the sheet cannot be closed before
        // onAnimationEnd has run.
        isCancelable = false
        val lottieDrawable = LottieDrawable()
        lottieDrawable.composition = LottieCompositionFactory.fromRawResSync(
            requireActivity(),
            R.raw.face_swap_process_complete_animation
        ).value
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires a single time; a
        // repeating animation would never reach its end.
        lottieDrawable.repeatCount = 0
        binding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                // this@ names the dialog, not the listener object, so the caller receives the
                // fragment it has to dismiss.
                onAnimationEnd(this@ProcessCompleteAnimationDialog)
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        lottieDrawable.playAnimation()
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
