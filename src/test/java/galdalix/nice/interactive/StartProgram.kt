package galdalix.nice.interactive

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import galdalix.nice.interactive.activity.lunch.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the program under Robolectric with the backend stand-in on this
 * machine. It launches the launcher activity, runs the main looper, follows each activity started,
 * and for each screen prints its class and visible texts and saves target/screens/NN-Class.png.
 * Where a screen waits for the user, it takes the obvious step: closes the splash's ad, "next" on the
 * welcome pages, the first language, "continue as guest", the dashboard's Face swap tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartProgram {

    private var shown = 0

    private fun show(activity: Activity, label: String = activity.javaClass.simpleName, root: View = activity.window.decorView) {
        AppRun.runUntil(1_500) { false }
        val texts = AppRun.visibleTexts(root)
        val png = AppRun.savePng(activity, "%02d-%s".format(++shown, label), root)
        println("== ${activity.javaClass.name}${if (root === activity.window.decorView) "" else " ($label)"}\n   texts: ${texts.joinToString(" | ")}\n   picture: $png")
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
    }

    /** The step a person would take on this screen to go on, if it waits for one. */
    private fun act(activity: Activity) {
        when (activity.javaClass.simpleName) {
            "SplashScreenActivity" -> AppRun.shownAd()?.let { show(activity, "Ad", it.window!!.decorView); AppRun.closeAd() }
            "WelcomeScreenActivity" -> repeat(3) { click(activity, R.id.btn_next); AppRun.runUntil(300) { false } }
            "SelectLanguageAppOpenActivity" -> {
                val list = activity.findViewById<RecyclerView>(R.id.recycler_languages)
                list.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                click(activity, R.id.btn_done)
            }
            "LoginActivity" -> click(activity, R.id.btn_continue_as_guest)
        }
    }

    @Test
    fun start() {
        println("backend stand-in: ${AppRun.startBackend()}")
        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val seen = mutableSetOf<String>()
        while (true) {
            var next: Intent? = null
            AppRun.runUntil(20_000) { next = shadowOf(activity).nextStartedActivity; next != null }
            show(activity)
            if (next == null) {
                act(activity)
                AppRun.runUntil(20_000) { next = shadowOf(activity).nextStartedActivity; next != null }
            }
            val intent = next ?: break
            val name = intent.component?.className
            if (name == null) {
                println("   and asks the system for: ${intent.action}")
                break
            }
            if (!seen.add(name)) break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<out Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
        }
        // The dashboard opens on its AI tools tab; then its Face swap tab.
        if (activity.javaClass.simpleName == "GaldalixDashBoardActivity") { click(activity, R.id.ll_face_swap); show(activity, "GaldalixDashBoardActivity-FaceSwap") }
        println("started: ${seen.joinToString(" -> ")}")
    }
}
