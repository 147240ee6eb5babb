/*
 * Server reply saying whether to show the share screen, with the flag kept as text.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class ShareAppModel(

    @JsonProperty("status")

    var status: String? = null,

    @JsonProperty("show_share_screen")

    var show_share_screen: String? = null

) : Serializable
