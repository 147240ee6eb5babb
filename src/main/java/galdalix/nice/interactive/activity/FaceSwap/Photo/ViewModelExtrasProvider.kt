/*
 * Returns CreationExtras for ViewModel creation. It uses the supplied producer if present and
 * falls back to the activity's default extras when it is null.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
