/*
 * On each call, yields the activity's ViewModelStore, so created ViewModels live as long as that
 * activity.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
