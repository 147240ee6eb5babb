/*
 * Jackson binds the csrfName and csrfHash keys into this pair, and absent keys leave the fields
 * null.
 */
package galdalix.nice.interactive.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RefreshCfrsTokenModel (
    @JsonProperty("csrfName")
    var csrfName: String? = null,

    @JsonProperty("csrfHash")
    var csrfHash: String? = null
)
