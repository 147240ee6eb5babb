/*
 * Lets the user pick the app language from a fixed list, saves the choice, applies it and restarts
 * at the login screen. initView builds the list with the saved language moved to the top, and the
 * adapter's row callback overwrites two fields that the toolbar Done button passes to
 * changeLanguageFromAppOpen. That method writes both values to PrefManager before applying the
 * locale, through LocaleManager on Android 13 and later or LanguageHelper below it, and then
 * starts LoginActivity in a cleared task. The activity finishes itself whenever it stops, so it is
 * not kept behind other screens.
 */
package galdalix.nice.interactive.activity.Profile

import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.databinding.ActivitySelectLanguageAppOpenBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.profile.CountryDataModel
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper

class SelectLanguageAppOpenActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectLanguageAppOpenBinding
    private var isFrom = ""

    /**
     * Done applies the saved language until a row is tapped.
     */
    private var selectedLanguageCode = PrefManager.getString(AppConstant.LANGUAGE_CODE, "en") ?: "en"
    /**
     * Paired with the code above: the row callback replaces both together, and Done saves both
     * together.
     */
    private var selectedLanguageName = PrefManager.getString(AppConstant.LANGUAGE_NAME, "English") ?: "English"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLanguageAppOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after setContentView, because initView reads every view through binding, which
        // is a lateinit and would throw if used before inflation.
        initView()
    }

private fun initView() {
    val activity = this
    val bundle: Bundle? = intent.extras
    // With no extras or no IS_FROM entry, toString turns the null into the four-letter text
    // "null", not an empty string.
    isFrom = bundle?.getString(AppConstant.IS_FROM).toString()

    binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.language)
    // Done is shown here, and its listener is the only caller of changeLanguageFromAppOpen, so
    // leaving any other way saves nothing.
    binding.llBackToolbar.btnDone.visibility = View.VISIBLE

    binding.llBackToolbar.imgBack.setOnClickListener {
        // Back leaves without touching preferences or the locale, even after a row was tapped.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    // Create adapter
    val adapter = LanguageListAppOpenAdapter(
        setSelectedLanguageFirst().toMutableList()
    ) { countryData ->
        selectedLanguageCode = countryData.languageCode
        // The callback only records the choice; nothing is saved or applied until Done. Tapping
        // several rows keeps the last one.
        selectedLanguageName = countryData.name
    }

    binding.recyclerLanguages.adapter = adapter

    binding.llBackToolbar.btnDone.setOnClickListener {
        changeLanguageFromAppOpen(selectedLanguageCode, selectedLanguageName)
    }
}

    /**
     * Builds the display order. With "fr" saved, French comes first, followed by the other entries
     * in their original order without French. With a saved code that matches no entry, or with
     * nothing saved while English is absent, the list is returned as it is.
     */
    private fun setSelectedLanguageFirst(): List<CountryDataModel> {
        // Get LIST of ALL languages
        val countryList = getAllLanguages()

        // Get selected language from SharedPreferences
        val selectedLanguageCode = PrefManager.getString(AppConstant.LANGUAGE_CODE, "en") ?: "en" // Default "en"

        // Find existing language by code (case-insensitive)
        val selectedLanguage = countryList.find { it.languageCode.equals(selectedLanguageCode, ignoreCase = true) }

        // If found, move it to the TOP
        if (selectedLanguage != null) {
            // Move selected language to the top without modifying the original
            val updatedList = listOf(selectedLanguage) + countryList.filter { it.languageCode != selectedLanguageCode }
            // The lookup above ignores case but this filter compares exactly; the example above
            // assumes the saved code has the same case as the list entry.
            return updatedList // Return reordered list
        }

        // If not found, return list unchanged
        return countryList
    }

    /**
     * List order is the display order, apart from the entry moved to the top. The second field is
     * the code that is saved and applied. The third field is not always a two-letter
     * region code.
     */
    private fun getAllLanguages(): List<CountryDataModel> {
        // Region-specific codes use the "-r" form, for example zh-rTW, zh-rCN and in-rID;
        // changeLanguageFromAppOpen rewrites that form on Android 13 and later. English is "en",
        // the same default the fields use, so on a first launch with nothing saved, English is
        // moved to the top.
        return listOf(
           CountryDataModel("Afrikaans", "af", "ZA"),
            CountryDataModel("Albanian", "sq", "AL"),
            CountryDataModel("Amharic", "am", "ET"),
            CountryDataModel("Armenian", "hy", "AM"),
            CountryDataModel("Azerbaijani", "az", "AZ"),
            CountryDataModel("Bangla", "bn", "BD"),
            CountryDataModel("Basque", "eu", "ES"),
            CountryDataModel("Belarusian", "be", "BY"),
            CountryDataModel("Bosnian", "bs", "BA"),
            CountryDataModel("Bulgarian", "bg", "BG"),
            CountryDataModel("Burmese", "my", "MM"),
            CountryDataModel("Catalan", "ca", "ES"),
            CountryDataModel("Cebuano", "ceb", "PH"),
            CountryDataModel("Chinese Traditional", "zh-rTW", "TW"),
            CountryDataModel("Chinese Simplified", "zh-rCN", "CN"),
            CountryDataModel("Chichewa", "ny", "MW"),
            CountryDataModel("Croatian", "hr", "HR"),
            CountryDataModel("Czech", "cs", "CZ"),
            CountryDataModel("Danish", "da", "DK"),
            CountryDataModel("Dutch", "nl", "NL"),
            CountryDataModel("English", "en", "GB"),
            CountryDataModel("Esperanto", "eo", "Esperanto ES + \uD83C\uDF0D"),
            CountryDataModel("Estonian", "et", "EE"),
            CountryDataModel("Filipino", "fil", "PH"),
            CountryDataModel("Finnish", "fi", "FI"),
            CountryDataModel("French", "fr", "FR"),
            CountryDataModel("Frisian", "fy", "NL"),
            CountryDataModel("Galician", "gl", "ES"),
            CountryDataModel("Georgian", "ka", "GE"),
            CountryDataModel("German", "de", "DE"),
            CountryDataModel("Greek", "el", "GR"),
            CountryDataModel("Gujarati", "gu", "IN"),
            CountryDataModel("Haitian Creole", "ht", "HT"),
            CountryDataModel("Hausa", "ha", "NG"),
            CountryDataModel("Hawaiian", "haw", "US"),
            CountryDataModel("Hindi", "hi", "IN"),
            CountryDataModel("Hmong", "hmn", "CN"),
            CountryDataModel("Hungarian", "hu", "HU"),
            CountryDataModel("Icelandic", "is", "IS"),
            CountryDataModel("Igbo", "ig", "NG"),
            CountryDataModel("Indonesian", "in-rID", "ID"),
            CountryDataModel("Irish", "ga", "IE"),
            CountryDataModel("Italian", "it", "IT"),
            CountryDataModel("Japanese", "ja", "JP"),
            CountryDataModel("Javanese", "jv", "ID"),
            CountryDataModel("Kannada", "kn", "IN"),
            CountryDataModel("Kazakh", "kk", "KZ"),
            CountryDataModel("Khmer", "km", "KH"),
            CountryDataModel("Korean", "ko", "KR"),
            CountryDataModel("Kurdish", "ku", "TR"),
            CountryDataModel("Lao", "lo", "LA"),
            CountryDataModel("Latvian", "lv", "LV"),
            CountryDataModel("Lithuanian", "lt", "LT"),
            CountryDataModel("Luxembourgish", "lb", "LU"),
            CountryDataModel("Macedonian", "mk", "MK"),
            CountryDataModel("Malagasy", "mg", "MG"),
            CountryDataModel("Malay", "ms", "MY"),
            CountryDataModel("Malayalam", "ml", "IN"),
            CountryDataModel("Maltese", "mt", "MT"),
            CountryDataModel("Maori", "mi", "NZ"),
            CountryDataModel("Marathi", "mr", "IN"),
            CountryDataModel("Mongolian", "mn", "MN"),
            CountryDataModel("Nepali", "ne", "NP"),
            CountryDataModel("Norwegian", "no", "NO"),
            CountryDataModel("Polish", "pl", "PL"),
            CountryDataModel("Portuguese", "pt", "PT"),
            CountryDataModel("Punjabi", "pa", "IN"),
            CountryDataModel("Romanian", "ro", "RO"),
            CountryDataModel("Russian", "ru", "RU"),
            CountryDataModel("Samoan", "sm", "WS"),
            CountryDataModel("Scottish Gaelic", "gd", "G\u00E0idhlig na h-Alba\uD83C\uDFF4"),
            CountryDataModel("Slovenian", "sl", "SI"),
            CountryDataModel("Spanish", "es", "ES"),
            CountryDataModel("Sundanese", "su", "ID"),
            CountryDataModel("Swahili", "sw", "KE"),
            CountryDataModel("Swedish", "sv", "SE"),
            CountryDataModel("Tajik", "tg", "TJ"),
            CountryDataModel("Telugu", "te", "IN"),
            CountryDataModel("Tamil", "ta", "IN"),
            CountryDataModel("Thai", "th", "TH"),
            CountryDataModel("Ukrainian", "uk", "UA"),
            CountryDataModel("Uzbek", "uz", "UZ"),
            CountryDataModel("Vietnamese", "vi", "VN"),
            CountryDataModel("Welsh", "cy", "Cymru am byth! \uD83C\uDFF4"),
            CountryDataModel("Xhosa", "xh", "ZA"),
            CountryDataModel("Yoruba", "yo", "NG"),
            CountryDataModel("Zulu", "zu", "ZA")
        )
    }

    private fun changeLanguageFromAppOpen(languageCode: String, languageName: String) {
        // Both preferences are written before the locale changes, so the next opening of this
        // screen finds the new code and moves it to the top.
        PrefManager.putString(AppConstant.LANGUAGE_CODE, languageCode)
        PrefManager.putString(AppConstant.LANGUAGE_NAME, languageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = getSystemService(LocaleManager::class.java)
            // Turns the resource-qualifier form into a language tag: zh-rTW becomes zh-TW and
            // in-rID becomes in-ID, while a plain code such as "en" passes through unchanged.
            val localeList = LocaleList.forLanguageTags(languageCode.replace("-r", "-"))
            localeManager.applicationLocales = localeList
        } else {
            // Below Android 13 the code is passed unchanged, "-r" included, so LanguageHelper
            // receives the same form that is stored in preferences.
            LanguageHelper.setLocale(this, languageCode)
        }

        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, so LoginActivity becomes the root and Back cannot return to screens that were
        // built with the old language.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Called right after startActivity, so the two animations apply to this switch to
        // LoginActivity.
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out)
    }

    override fun onStop() {
        super.onStop()
        // Finishing on every stop means that going to the home screen, or being covered by another
        // activity, also closes this screen, and returning never shows it again.
        finish()
    }

    /**
     * Parses the raw countries resource into CountryDataModel objects with Gson. The anonymous
     * TypeToken subclass keeps the element type, which the List type alone loses to erasure.
     */
    private fun getCountriesFromJson(): List<CountryDataModel> {
        // Read from raw resources
        val jsonString = readJsonFromRaw()

        // The token comes from Guava's reflect package; Gson only needs the java.lang.reflect.Type
        // it exposes.
        val type = object : TypeToken<List<CountryDataModel>>() {}.type
        return Gson().fromJson(jsonString, type)
    }

    /**
     * Loads the whole resource into one string, and use closes the reader even when reading
     * throws.
     */
    private fun readJsonFromRaw(): String {
        // Reads res/raw/countries as UTF-8 text
        return resources.openRawResource(R.raw.countries)
            .bufferedReader().use { it.readText() }
    }
}
