/*
 * Shows a five-page introduction with a signup button that opens the login screen. setUpViewPager
 * builds the pages from fixed drawable, caption and colour triples. It binds them to the ViewPager
 * through IntroScreenAdapter and links the tab layout as a page indicator.
 */
package galdalix.nice.interactive.activity.launch

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.LoginActivity
import galdalix.nice.interactive.adapter.IntroScreenAdapter
import galdalix.nice.interactive.databinding.ActivityWelcomeScreenBinding
import galdalix.nice.interactive.model.IntroScreenModel

class WelcomeScreenActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var welcomeScreenBinding: ActivityWelcomeScreenBinding
    /**
     * Index of the last selected page, updated by onPageSelected; it starts at 0, the first page.
     */
    private var currentItem: Int? = 0
    private var activity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        welcomeScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome_screen)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity = this
        initView()


    }

    private fun initView() {

        setUpViewPager()

    }


    private fun setUpViewPager() {
        welcomeScreenBinding.btnSignup.setOnClickListener(this)
        welcomeScreenBinding.photosViewpager.isEnabled = false

        // One colour per page in list order; the third page uses transparent instead of a gradient
        // colour.
        val gradient1 = getColor(R.color.gradiant3)
        val gradient2 = getColor(R.color.gradiant1)
        val gradient3 = getColor(android.R.color.transparent)
        val gradient4 = getColor(R.color.gradiant1)
        val gradient5 = getColor(R.color.gradiant1)

        val introScreenList = listOf(
            IntroScreenModel(R.drawable.intro_img_2, "Swap Faces With Your Partner!", gradient1),
            IntroScreenModel(R.drawable.intro_img_5, "Swap Faces In Videos!", gradient2),
            IntroScreenModel(R.drawable.intro_img_1, "Swap Faces In GIFS With Easy!", gradient3),
            IntroScreenModel(R.drawable.intro_img_4, "Turn Photos into Fun Stickers!", gradient4),
            IntroScreenModel(
                R.drawable.intro_img_3,
                "Change The Background of Any Image!!",
                gradient5
            )
        )
        val list = introScreenList.toList()
        // activity is set in onCreate before initView runs, so the non-null assertion holds on
        // this path.
        val introScreenAdapter = IntroScreenAdapter(activity!!, list)
        // Keeps one page built on each side of the current one.
        welcomeScreenBinding.photosViewpager.offscreenPageLimit = 1
        welcomeScreenBinding.photosViewpager.adapter = introScreenAdapter
        // Creates one tab per adapter page, so the tab strip marks the current position and
        // follows swipes.
        welcomeScreenBinding.tabLayout.setupWithViewPager(welcomeScreenBinding.photosViewpager)

        welcomeScreenBinding.photosViewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentItem = position

            }
        })
    }

    override fun onClick(view: View?) {
        // Dispatches on view id; the signup button is the only view given this listener in
        // setUpViewPager.
        when (view?.id) {
            R.id.btn_signup -> {
                gotoNextScreen()
            }

        }
    }

    /**
     * This screen is not finished, so it stays below the login screen in the back stack.
     */
    private fun gotoNextScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }

}
