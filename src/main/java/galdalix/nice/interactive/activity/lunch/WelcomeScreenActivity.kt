/*
 * Shows a three-page intro pager and then sends the user on. setUpViewPager builds the pages,
 * links the dot indicator and adds a cube-style page transform, and a page callback keeps
 * currentItem in step with the visible page. The Next button reads currentItem: it moves forward
 * one page, or on index 2 calls gotoNextScreen. That method opens language selection when no
 * language code is stored and login otherwise.
 */
package galdalix.nice.interactive.activity.lunch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.Profile.SelectLanguageAppOpenActivity
import galdalix.nice.interactive.adapter.login.IntroScreenAdapter
import galdalix.nice.interactive.databinding.ActivityWelcomeScreenBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.login.IntroScreenModel

class WelcomeScreenActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var welcomeScreenBinding: ActivityWelcomeScreenBinding
    /**
     * Index of the visible page, updated only by onPageSelected and starting at 0; onClick uses it
     * to choose between advancing and leaving.
     */
    private var currentItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        welcomeScreenBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_welcome_screen)

        initView()
    }

    private fun initView() {
        setUpViewPager()
    }

    private fun setUpViewPager(){
        welcomeScreenBinding.btnNext.setOnClickListener(this)
        welcomeScreenBinding.photosViewpager.isEnabled = false

        // onClick treats index 2 as the last page, so changing how many pages this list holds
        // means changing that check too.
        val models = listOf(
            IntroScreenModel(
                R.drawable.intro_img_1,
                getString(R.string.images_gifs_videos),
                getString(R.string.ai_face_swap),
                getColor(R.color.gradiant3)
            ),
            IntroScreenModel(
                R.drawable.intro_img_2,
                getString(R.string.bring_your_photos_to_life),
                getString(R.string.ai_photo_enhancer),
                getColor(R.color.gradiant1)
            ),
            IntroScreenModel(
                R.drawable.intro_img_3,
                getString(R.string.endless_possibilities),
                getString(R.string.create_stickers),
                getColor(android.R.color.transparent)
            )
        )

        val mintroScreenAdater = IntroScreenAdapter(models)

        // Keeps one neighbouring page on each side laid out, so the page coming in exists while
        // the transformer rotates it.
        welcomeScreenBinding.photosViewpager.offscreenPageLimit = 1
        welcomeScreenBinding.photosViewpager.adapter = mintroScreenAdater
        welcomeScreenBinding.dotsIndicator.attachTo(welcomeScreenBinding.photosViewpager)

        welcomeScreenBinding.photosViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentItem = position
                super.onPageSelected(position)
            }
        })

        // Cube-like transition: each page rotates around its edge on the Y axis
        welcomeScreenBinding.photosViewpager.setPageTransformer { page, position ->
            page.pivotX =
                if (position < 0) {
                    page.width.toFloat()
                } else {
                    0f
                }
            page.pivotY = page.height / 2f
            page.rotationY = 90 * position
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_next -> {
                if (currentItem == 2){
                    gotoNextScreen()
                }else{
                    // With smooth scrolling off, the pager jumps straight to the next page;
                    // onPageSelected still fires and advances currentItem.
                    welcomeScreenBinding.photosViewpager.setCurrentItem(currentItem + 1,false)
                }
            }
        }
    }

    private fun gotoNextScreen(){
        // An empty stored code opens language selection; if getString returns null, the safe call
        // yields null, the comparison is false, and login opens instead.
        if(PrefManager.getString(AppConstant.LANGUAGE_CODE,"")?.isEmpty() == true){
            startActivity(Intent(this, SelectLanguageAppOpenActivity::class.java))
            overridePendingTransition(
                R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
            )
        }else{
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(
                R.anim.fade_and_scale_in, R.anim.fade_and_scale_out
            )
            // Only this branch finishes the welcome screen; after language selection opens, it
            // stays on the back stack.
            finish()
        }
    }
}
