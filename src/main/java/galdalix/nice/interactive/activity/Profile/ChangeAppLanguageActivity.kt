/*
 * Lists the app's supported languages with the currently stored one first and asks for
 * confirmation before switching. initView builds a LanguageListAdapter from
 * setSelectedLanguageFirst, which reorders the fixed catalogue from getAllLanguages. A tap opens a
 * ShowCustomPopupDialog, and only its OK button reaches changeLanguage. changeLanguage saves the
 * code and name in PrefManager, applies the locale through the system LocaleManager on API 33 and
 * later or through LanguageHelper.setLocale before that, then restarts the app through
 * LanguageHelper. getCountriesFromJson and readJsonFromRaw offer a second source of
 * CountryDataModel items, parsed from a raw JSON resource.
 */
package galdalix.nice.interactive.activity.Profile

import android.app.LocaleManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import galdalix.nice.interactive.R
import galdalix.nice.interactive.dailog.ShowCustomPopupDialog
import galdalix.nice.interactive.databinding.ActivityChangeAppLanguageBinding
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.utils.ViewControll
import galdalix.nice.interactive.viewmodel.profile.CountryDataModel
import galdalix.nice.interactive.viewmodel.profile.LanguageHelper

class ChangeAppLanguageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangeAppLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before initView runs, because
        // initView reads the toolbar and RecyclerView views from it.
        binding = ActivityChangeAppLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.llBackToolbar.txtToolbarTitle.text = getString(R.string.change_language)
        // Back goes through onBackPressedDispatcher, so any registered back callbacks run before
        // the default behaviour.
        binding.llBackToolbar.imgBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The adapter gets the reordered list, so row 0 is the stored language, which the adapter
        // tints as selected. A tap only opens the confirmation popup, passing on the row's name,
        // language code and country code.
        val adapter = LanguageListAdapter(setSelectedLanguageFirst().toMutableList()) { countryData ->
            showChangeLanguagePopup(countryData.name, countryData.languageCode, countryData.countryCode)
        }
        binding.recyclerLanguages.adapter = adapter
    }

    /**
     * Returns the full catalogue with the entry for the stored code moved to the front, using "en"
     * when no code is saved. Example: a stored "fr" gives French, then every other entry in
     * getAllLanguages order. A stored code with no match returns the list unchanged.
     */
    private fun setSelectedLanguageFirst(): List<CountryDataModel> {
        // Get the currently selected language code
        val selectedLanguageCode = PrefManager.getString(AppConstant.LANGUAGE_CODE, "en")

        // Get the list of all available languages
        val allLanguages = getAllLanguages()

        // Find and move the selected language to the top of the list
        val selectedLanguage = allLanguages.find { it.languageCode.equals(selectedLanguageCode, true) }
        return if (selectedLanguage != null) {
            listOf(selectedLanguage) + allLanguages.filter { it.languageCode != selectedLanguageCode }
        } else {
            allLanguages
        }
    }


    /**
     * Each entry holds a display name, a language code and a country code, and list order is the
     * display order after the selected entry. Codes with "-r", such as "zh-rTW" and "in-rID", are
     * in Android resource-qualifier form. The third field is used only to build the flag emoji,
     * and a few entries hold free text there instead of a two-letter region.
     */
    private fun getAllLanguages(): List<CountryDataModel> {
        return listOf(
                        CountryDataModel("Afrikaans", "af", "ZA"),
                        CountryDataModel("Albanian", "sq", "AL"),
                        CountryDataModel("Amharic", "am", "ET"),
                        CountryDataModel("Armenian", "hy", "AM"),
                        CountryDataModel("Azerbaijani", "az", "AZ"),
                        CountryDataModel("Bangla", "bn", "BD"), // Bengali/Bangladesh
                        CountryDataModel("Basque", "eu", "ES"),
                        CountryDataModel("Belarusian", "be", "BY"),
                        CountryDataModel("Bosnian", "bs", "BA"),
                        CountryDataModel("Bulgarian", "bg", "BG"),
                        CountryDataModel("Burmese", "my", "MM"),
                        CountryDataModel("Catalan", "ca", "ES"),
                        CountryDataModel("Cebuano", "ceb", "PH"),
                        CountryDataModel("Chinese Traditional","zh-rTW" , "TW"),
                        CountryDataModel("Chinese Simplified","zh-rCN", "CN"),
                        CountryDataModel("Chichewa", "ny", "MW"),
                        CountryDataModel("Croatian", "hr", "HR"),
                        CountryDataModel("Czech", "cs", "CZ"),
                        CountryDataModel("Danish", "da", "DK"),
                        CountryDataModel("Dutch", "nl", "NL"),
                        CountryDataModel("English", "en", "GB"),
                        CountryDataModel("Esperanto", "eo", "Esperanto ES + 🌍"),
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
                        CountryDataModel("Scottish Gaelic", "gd", "Gàidhlig na h-Alba🏴"),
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
                        CountryDataModel("Welsh", "cy", "Cymru am byth! 🏴"),
                        CountryDataModel("Xhosa", "xh", "ZA"),
                        CountryDataModel("Yoruba", "yo", "NG"),
            CountryDataModel("Zulu", "zu", "ZA")
        )
    }


    /**
     * Both preferences are written before the locale is applied and the app restarts, so the next
     * opening of this screen puts the new language at the top.
     */
    private fun changeLanguage(languageCode: String, languageName: String) {
        PrefManager.putString(AppConstant.LANGUAGE_CODE, languageCode)
        PrefManager.putString(AppConstant.LANGUAGE_NAME, languageName)
        // API 33 and later keep the per-app locale in the system LocaleManager; older versions
        // hand the raw code, "-r" form included, to LanguageHelper.setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val languageLocale: LocaleManager = getSystemService(LocaleManager::class.java)
            // forLanguageTags expects BCP 47 tags, so the qualifier marker is removed. "zh-rTW"
            // becomes "zh-TW" and "in-rID" becomes "in-ID", while plain codes such as "fr" or
            // "ceb" pass through unchanged.
            val newLocale = LocaleList.forLanguageTags(languageCode.replace("-r", "-"))
            languageLocale.applicationLocales = newLocale
            LanguageHelper.restartApp(this)
        } else {
            LanguageHelper.setLocale(this, languageCode)
            LanguageHelper.restartApp(this)
        }
    }

    private fun showChangeLanguagePopup(
        countryName: String,
        languageCode: String,
        countryCode: String,
    ) {

        // The title is the flag emoji for the country code, a space, then the name. Only the OK
        // button calls changeLanguage, and the display name it receives is what gets stored as the
        // language name; cancel runs nothing here.
        val dialog = ShowCustomPopupDialog(
            imageSource = ShowCustomPopupDialog.ImageSourceType.FromDrawable(R.drawable.icon_language),
            title = LanguageHelper.getLargeFlagEmoji(countryCode, 20f).toString() + " " +  countryName,
            message = getString(R.string.change_language_msg),
            okButtonText = getString(R.string.update),
            cancelButtonText = getString(R.string.not_now),
            onOkClick = {
                changeLanguage(languageCode, countryName)
            },

            )

        ViewControll.safeShowOnce(dialog, supportFragmentManager, "ShowCustomPopupDialog")
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type available at runtime, so Gson
     * builds CountryDataModel objects rather than generic maps.
     */
    private fun getCountriesFromJson(): List<CountryDataModel> {
        val jsonString = readJsonFromRaw()
        val type = object : TypeToken<List<CountryDataModel>>() {}.type
        return Gson().fromJson(jsonString, type)
    }


    private fun readJsonFromRaw(): String {
        // Reads the whole raw resource as one string; use closes the reader, and with it the
        // stream, even when reading throws.
        val inputStream = resources.openRawResource(R.raw.countries)
        return inputStream.bufferedReader().use { it.readText() }
    }
}
