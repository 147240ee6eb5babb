package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Following data model is used for get the theme data from the json
 * with the help of jackson property customized flow
 *  */
data class ThemeTypeModel(
    @JsonProperty("themesfor")var themesfor: String? = null,
)
