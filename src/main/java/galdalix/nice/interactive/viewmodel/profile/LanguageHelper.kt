/*
 * Switches the app's language and builds flag emoji from country codes. setLocale changes the
 * default Locale and this context's resource configuration. restartApp clears the task and reopens
 * the splash screen. getLargeFlagEmoji wraps the getFlagEmoji result in a size span.
 */
package galdalix.nice.interactive.viewmodel.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

import galdalix.nice.interactive.activity.lunch.SplashScreenActivity

import java.util.Locale

object LanguageHelper {

    fun setLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        // Copies the current configuration so only the locale differs, then applies it to this
        // context's resources.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    fun restartApp(activity: Activity) {
        val intent = Intent(activity, SplashScreenActivity::class.java)
        intent.apply {
            // CLEAR_TASK removes every activity already in the task, so Back cannot return to
            // screens built earlier. It only works together with NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        // Also finishes every activity below this one that shares its affinity.
        activity.finishAffinity()
    }


    // Maps each letter of the country code to its regional indicator symbol
    fun getFlagEmoji(countryCode: String): String {
        // For "us", uppercasing gives "US". U maps to 0x1F1E6+20 and S to 0x1F1E6+18, two regional
        // indicators that render as one flag. Each is a surrogate pair, so the result has length
        // 4.
        return countryCode
            .uppercase(Locale.ROOT)
            .map { Character.toChars(0x1F1E6 - 'A'.code + it.code).joinToString("") }
            .joinToString("")
    }

    fun getLargeFlagEmoji(countryCode: String, size: Float): SpannableString {
        val emoji = getFlagEmoji(countryCode)
        return SpannableString(emoji).apply {
            // The true argument makes size read as dp. The span covers the whole string, for
            // example 4 chars for a two-letter code.
            setSpan(AbsoluteSizeSpan(size.toInt(), true), 0, emoji.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
