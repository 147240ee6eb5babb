/*
 * Jackson binds the deep_link, title and message keys of a notification payload into this class,
 * and any missing key stays null.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationDataModel(
    @JsonProperty("deep_link")
    var deep_link : String? = null,
    @JsonProperty("title")
    var title : String? = null,
    @JsonProperty("message")
    var message : String? = null
)
