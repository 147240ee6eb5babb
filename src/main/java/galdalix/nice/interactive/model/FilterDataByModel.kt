/*
 * Pairs a nullable filter label with a nullable Int and is Serializable for passing whole.
 */
package galdalix.nice.interactive.model

import java.io.Serializable

data class FilterDataByModel(var filterBy: String? = null, var filterCatImage: Int? = null) :
    Serializable
