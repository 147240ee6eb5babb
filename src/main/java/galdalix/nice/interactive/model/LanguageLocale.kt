/*
 * Pairs a language code with a language name, both nullable and null by default.
 */
package galdalix.nice.interactive.model

data class LanguageLocale(
    var languageCode: String? = null,
    var languageName: String? = null,
)
