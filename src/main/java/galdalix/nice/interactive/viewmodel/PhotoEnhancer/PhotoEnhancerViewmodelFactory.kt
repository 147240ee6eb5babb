/*
 * Lets ViewModelProvider build PhotoEnhancerViewmodel; any other requested class ends in an
 * IllegalArgumentException naming it.
 */
package galdalix.nice.interactive.viewmodel.PhotoEnhancer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates PhotoEnhancerViewmodel, which takes no constructor arguments.
 */
class PhotoEnhancerViewmodelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for a supertype such as ViewModel itself, which then gets a
        // PhotoEnhancerViewmodel.
        if (modelClass.isAssignableFrom(PhotoEnhancerViewmodel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PhotoEnhancerViewmodel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
