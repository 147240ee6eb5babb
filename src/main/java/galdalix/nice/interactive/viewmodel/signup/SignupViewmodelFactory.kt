/*
 * Gives a ViewModelProvider a new SignupViewModel on each create call, and throws for any
 * requested class that a SignupViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates SignupViewModel, which takes no constructor arguments.
 */
class SignupViewmodelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for SignupViewModel and for its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(SignupViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SignupViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
