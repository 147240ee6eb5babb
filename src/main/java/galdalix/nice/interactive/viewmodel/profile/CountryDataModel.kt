/*
 * Pairs a country's name with its language and country codes.
 */
package galdalix.nice.interactive.viewmodel.profile

data class CountryDataModel(
    val name: String,
    val languageCode: String,
    val countryCode: String
)
