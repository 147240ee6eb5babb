/*
 * Gives a ViewModelProvider a new ProfileViewModel on each create call, and throws for any
 * requested class that a ProfileViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates ProfileViewModel, which takes no constructor arguments.
 */
class ProfileViewmodelfactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for ProfileViewModel and for its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProfileViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
