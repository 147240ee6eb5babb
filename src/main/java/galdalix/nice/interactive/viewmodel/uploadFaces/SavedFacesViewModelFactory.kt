/*
 * Gives a ViewModelProvider a new SavedFacesViewModel on each create call, and throws for any
 * requested class that a SavedFacesViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.uploadFaces

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates SavedFacesViewModel, which takes no constructor arguments.
 */
class SavedFacesViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for SavedFacesViewModel and for its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(SavedFacesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SavedFacesViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
