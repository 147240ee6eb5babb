/*
 * Lets ViewModelProvider build FaceSwapProcessViewModel; any other requested class ends in an
 * IllegalArgumentException naming it.
 */
package galdalix.nice.interactive.viewmodel.faceSwapProcess

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates FaceSwapProcessViewModel, which takes no constructor arguments.
 */
class FaceSwapProcessFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for a supertype such as ViewModel itself, which then gets a
        // FaceSwapProcessViewModel.
        if (modelClass.isAssignableFrom(FaceSwapProcessViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FaceSwapProcessViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
