/*
 * Result callback for a token refresh: a RefreshCfrsTokenModel on success, otherwise a failure
 * with no details.
 */
package galdalix.nice.interactive.interfaces

import galdalix.nice.interactive.model.RefreshCfrsTokenModel

interface RefershTokenAPICallback {
    fun onSuccess(getModelClass: RefreshCfrsTokenModel)
    fun onFailure()
}
