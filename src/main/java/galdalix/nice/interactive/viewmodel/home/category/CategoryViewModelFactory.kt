/*
 * Gives a ViewModelProvider a new CategoryViewModel on each create call, and throws for any
 * requested class that a CategoryViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates CategoryViewModel, which takes no constructor arguments.
 */
class CategoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for CategoryViewModel and for its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CategoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
