/*
 * Result callback for an HD photo request: a FaceSwapImageModel on success, otherwise a bare
 * failure.
 */
package galdalix.nice.interactive.interfaces

import galdalix.nice.interactive.model.FaceSwapImageModel

interface GetHDPhotoAPICallback {
    fun onSuccess(getModelClass: FaceSwapImageModel)
    fun onFailure()
}
