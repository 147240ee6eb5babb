/*
 * Shows a full-height bottom sheet that cannot be cancelled by the user, with a theme image loaded
 * through Coil and a simulated progress bar. Once the bar passes a threshold, status messages
 * start cycling with fades. onCreateView inflates the binding, loads the image and, if
 * isProgressStart is set, starts the progress coroutine. onCreateDialog and onStart make the sheet
 * transparent, expanded and full height. The coroutine and the message Handler are kept in fields
 * so onDestroyView can stop both. startFaceSwapProcess is public but needs the binding, so
 * onCreateView must run first.
 */
package galdalix.nice.interactive.dailog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogFaceSwapProcessingBinding
import galdalix.nice.interactive.utils.ViewControll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceSwapProcessDialog(private val themeUrl: String,private val isVideo:Boolean,private val isProgressStart: Boolean) :
    BottomSheetDialogFragment() {

    /**
     * Set only in onCreateView; the image loader, the progress updates and the text animators all
     * read it.
     */
    private lateinit var faceSwapProcessingBinding: DialogFaceSwapProcessingBinding
    /**
     * Holds the progress coroutine, whose scope is not tied to the fragment, so onDestroyView must
     * cancel it before the views go away.
     */
    private var faceSwapJob: Job? = null
    /**
     * Stays null until startTextCycle runs; it is kept so onDestroyView can drop pending message
     * swaps.
     */
    private var textHandler: Handler? = null

    // For the framework's restore only (see onCreate).
    constructor() : this("", false, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment attaches the returned root itself.
        faceSwapProcessingBinding =
            DialogFaceSwapProcessingBinding.inflate(inflater, container, false)

        // Runs after the binding is assigned, because both the image request and the progress loop
        // use it.
        initView()

        return faceSwapProcessingBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container only exists once the dialog is shown, so it is styled from the show
        // listener.
        dialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog
            val bottomSheetDialog =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            // A transparent container leaves only the inflated layout's own background visible.
            bottomSheetDialog?.background = ColorDrawable(Color.TRANSPARENT)
            bottomSheetDialog?.setBackgroundColor(Color.TRANSPARENT)

            bottomSheetDialog?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opening fully and skipping the collapsed state means the sheet never rests at
                // its peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back presses and outside taps cannot close it, so only code can dismiss the sheet.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // The height is set here because the dialog and its sheet view exist by onStart.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onDestroyView() {
        // Both are stopped before super tears down the view, since both touch binding views on the
        // main thread.
        faceSwapJob?.cancel()
        textHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    override
    fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun initView(){
        setSelectedThemeImage()

        if(isProgressStart) {
            startFaceSwapProcess()
        }
    }

    //--------SetSelectedThemeImage---------------------------------------
    private fun setSelectedThemeImage() {
        try {
            val  imageLoader =
                faceSwapProcessingBinding.imgThemeItem.context.let { context ->
                    Coil.imageLoader(
                        context
                    )
                }

            // requireActivity throws if the fragment is detached; the surrounding catch absorbs
            // that.
            val requestIndexItem =
                ImageRequest.Builder(requireActivity())
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .data(themeUrl)
                    .target(faceSwapProcessingBinding.imgThemeItem)
                    .placeholder(ViewControll.setLoaderDrawble(requireActivity()))
                    .crossfade(true)
                    .build()

            imageLoader.enqueue(requestIndexItem)

        } catch (e: Exception) {
            // Failures are only printed, and the image view is left without the theme.
            e.printStackTrace()
        }
    }
    fun startFaceSwapProcess() {
        // The loop waits on IO and switches to Main only for view updates.
        faceSwapJob = CoroutineScope(Dispatchers.IO).launch {
            var progress = 0
            var isTextAnimationStart = false
            // Progress slows down after 70%; videos always advance one step at a time
            while (progress <= 100) {
                // For an image, 0 to 65 in steps of 5 at 500 ms takes about 7 s, then 70 to 100 by
                // 1 at 1 s takes about 31 s. For a video, 0 to 69 by 1 at 500 ms takes about 35 s
                // before the same slow tail.
                val delayTime = if (progress >= 70) 1000L else 500L
                val progressStep = if (progress >= 70) {
                    1
                } else {
                    if (isVideo) {
                        1
                    } else {
                        5
                    }
                }
                delay(delayTime)
                withContext(Dispatchers.Main) {
                    faceSwapProcessingBinding.faceSwapProgress.progress = progress

                    // The flag makes the cycle start only once: at 15 for images (the first value
                    // above 10) and at 50 for videos.
                    if (!isTextAnimationStart) {
                        if (isVideo) {
                            if (progress >= 50) {
                                isTextAnimationStart = true
                                startTextCycle()
                            }
                        } else {
                            if (progress > 10) {
                                isTextAnimationStart = true
                                startTextCycle()
                            }
                        }
                    }
                }
                progress += progressStep
            }
            // The loop exits with progress at 101, and the bar is set to 100.
            withContext(Dispatchers.Main) {
                faceSwapProcessingBinding.faceSwapProgress.progress = 100
            }
        }
    }
    private fun startTextCycle() {
        // getString needs an attached fragment, so the method returns instead of throwing.
        if (!isAdded) return

        val faceSwapProcessText = listOf(
            getString(R.string.ai_generating),
            getString(R.string.please_wait_moment),
            getString(R.string.ai_master_peace_is_ready)
        )
        // Starting at 1 makes the first swap show the second message, so the order runs 1, 2, 0, 1
        // and so on.
        var currentIndex = 1
        val handler = Handler(Looper.getMainLooper())
        textHandler = handler
        // Fades the message out, swaps to the next text, fades it back in, and repeats
        val textRunnable = object : Runnable {
            override fun run() {
                val fadeOutAnimator = ObjectAnimator.ofFloat(faceSwapProcessingBinding.txtMsg, "alpha", 1f, 0f)
                fadeOutAnimator.duration = 500
                fadeOutAnimator.start()

                // The text changes only after the 500 ms fade-out ends, so the swap happens while
                // it is invisible.
                fadeOutAnimator.doOnEnd {
                    faceSwapProcessingBinding.txtMsg.text = faceSwapProcessText[currentIndex]
                    currentIndex++
                    if (currentIndex == faceSwapProcessText.size) {
                        currentIndex = 0
                    }

                    val fadeInAnimator = ObjectAnimator.ofFloat(faceSwapProcessingBinding.txtMsg, "alpha", 0f, 1f)
                    fadeInAnimator.duration = 500
                    fadeInAnimator.start()
                }
                // The run is reposted 2500 ms after the fade-out starts, which leaves about 1.5 s
                // at full opacity between fades.
                handler.postDelayed(this, 2500)
            }
        }
        // The first run posts at once rather than waiting 2500 ms.
        handler.post(textRunnable)
    }

}
