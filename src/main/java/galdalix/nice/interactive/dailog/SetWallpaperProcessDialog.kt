/*
 * Lets the user choose the home screen, the lock screen or both, then writes the image in the
 * given file as wallpaper. A tap on one of three rows reaches setImageAsWallpaper with a constant.
 * That method switches the sheet to full screen, plays a one-shot Lottie animation and shows the
 * success text. It then blocks cancelling, and decodes and applies the bitmap on an IO coroutine.
 * Success is recorded in the activity-scoped WallpaperViewModel, and the sheet dismisses itself on
 * the main thread whether the write worked or threw.
 */
package galdalix.nice.interactive.dailog

import android.animation.Animator
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import galdalix.nice.interactive.R
import galdalix.nice.interactive.databinding.DialogSetAsWallpaperBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.others.WallpaperViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wallpaper result dialog
 */

class SetWallpaperProcessDialog(private val faceSwapFile: File) : BottomSheetDialogFragment(), View.OnClickListener{
    private lateinit var setAsWallpaperBinding: DialogSetAsWallpaperBinding
    /**
     * Scoped to the host activity, so the flags written after a successful set stay readable by
     * the activity once this sheet is gone.
     */
    private val wallpaperViewModel : WallpaperViewModel by activityViewModels()

    // For the framework's restore only (see onCreate).
    constructor() : this(File(""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, it has lost what its caller gave it, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setAsWallpaperBinding = DialogSetAsWallpaperBinding.inflate(inflater, container, false)
        initView()
        return setAsWallpaperBinding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * All three rows share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initView(){
        setAsWallpaperBinding.llHome.setOnClickListener(this)
        setAsWallpaperBinding.llBoth.setOnClickListener(this)
        setAsWallpaperBinding.llLock.setOnClickListener(this)
    }

    /**
     * Change dialog UI to full screen
     */
    private fun changeDialogUItoFullscreen(){
        // Does nothing while the dialog is null. Material's design_bottom_sheet container gets
        // MATCH_PARENT height. STATE_EXPANDED with skipCollapsed makes it open at full height, and
        // a downward drag hides it instead of stopping at the peek height.
        dialog?.run {
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet?.background =  ColorDrawable(Color.TRANSPARENT)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    /**
     * Set bitmap as Wallpaper
     * @param isFrom Set as home/lock/both
     */
    private fun setImageAsWallpaper(isFrom: String){
        changeDialogUItoFullscreen()
        setLottieProcessCompleteAnimation()
        setAsWallpaperBinding.llSetWallaper.visibility = View.VISIBLE
        setAsWallpaperBinding.llSelectWallpaper.visibility = View.GONE
        setAsWallpaperBinding.txtMsg.visibility = View.VISIBLE
        setAsWallpaperBinding.txtMsg.text = getString(R.string.add_wallpaper_success)
        // From here on, back presses and outside taps cannot close the sheet, so only the
        // coroutine's dismiss calls end it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Decoding and writing the bitmap run on the IO dispatcher, off the main thread. Because
        // the job is in GlobalScope, it is not cancelled with this fragment.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val bm: Bitmap = ViewControll.getBitmapFromFile(faceSwapFile)
                val myWallpaperManager: WallpaperManager =  WallpaperManager.getInstance(activity)
                // SET_AS_HOME writes only FLAG_SYSTEM and SET_AS_LOCK only FLAG_LOCK, each with no
                // crop hint and allowBackup false. Any other value, SET_AS_BOTH included, takes
                // the single-argument setBitmap.
                if (isFrom == AppConstant.SET_AS_HOME) {
                    myWallpaperManager.setBitmap(bm, null, false, WallpaperManager.FLAG_SYSTEM)
                } else if (isFrom == AppConstant.SET_AS_LOCK) {
                    myWallpaperManager.setBitmap(bm, null, false, WallpaperManager.FLAG_LOCK)
                } else {
                    myWallpaperManager.setBitmap(bm)
                }
                // These are reached only after setBitmap returns without throwing, so a failed
                // write leaves both flags unchanged.
                wallpaperViewModel.isWallpaperSet = true
                wallpaperViewModel.isDialogShowing = false
                // dismiss touches the fragment manager and the views, so it must run on the main
                // thread.
                withContext(Dispatchers.Main){
                    dismiss()
                }
             } catch (e: java.lang.Exception) {
                // As on success, the message and the dismissal happen on the main thread.
                withContext(Dispatchers.Main) {
                    ViewControll.showMessage(requireActivity(), getString(R.string.add_wallpaper_failed))
                    dismiss()
                }
                e.printStackTrace()
            }

        }
    }

    /**
     * The composition is parsed synchronously on the calling thread, and value is null if loading
     * failed. With repeatCount 0 the animation plays once, so REVERSE never takes effect.
     */
    private fun setLottieProcessCompleteAnimation() {
        setAsWallpaperBinding.lottieView.visibility = View.VISIBLE
        val lottieDrawable = LottieDrawable()
        lottieDrawable.composition = LottieCompositionFactory.fromRawResSync(
            requireActivity(),
            R.raw.face_swap_process_complete_animation
        ).value

        lottieDrawable.repeatMode = LottieDrawable.REVERSE
        lottieDrawable.repeatCount = 0
        setAsWallpaperBinding.lottieView.setImageDrawable(lottieDrawable)
        lottieDrawable.playAnimation()
        // Every callback is empty, so the animation's end triggers nothing, and dismissal is left
        // to the wallpaper coroutine.
        lottieDrawable.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {}
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    /**
     * A null view or an unmatched id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_home -> {
                setImageAsWallpaper(AppConstant.SET_AS_HOME)
            }
            R.id.ll_lock -> {
                setImageAsWallpaper(AppConstant.SET_AS_LOCK)
            }
            R.id.ll_both -> {
                setImageAsWallpaper(AppConstant.SET_AS_BOTH)
            }
        }
    }
}
