/*
 * Pairs an optional header name with a list of latest-theme entries, empty by default.
 */
package galdalix.nice.interactive.model

data class HomeDataCollection(
    var headerName: String? = null,
    var collectionDataList: ArrayList<NewHomeDataModel.LatestThemes> = arrayListOf()
)
