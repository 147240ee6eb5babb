/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for use when
 * creating ViewModels.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
