/*
 * Serializable holder of a festival category's name, types, counts, paging figures and theme
 * names; every property is private and has a default, so it can be built with no arguments.
 */
package galdalix.nice.interactive.viewmodel.home.category

import java.io.Serializable
import java.util.ArrayList

data class UpcomingFestivalDataModel(
    private var categoryName : String = "",
    private var cType: String = "",
    private var data_type : String = "",
    private var themescount : Int = 0,
    private var page_counts : Int = 0,
    private var page_limit : Int = 0,
    private var themesForList : ArrayList<String> = arrayListOf(),
) : Serializable
