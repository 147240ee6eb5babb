/*
 * Gives a ViewModelProvider a new FaceSwapDataViewModel on each create call, and throws for any
 * requested class that a FaceSwapDataViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates FaceSwapDataViewModel, which takes no constructor arguments.
 */
class FaceSwapViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for FaceSwapDataViewModel and for its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(FaceSwapDataViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FaceSwapDataViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
