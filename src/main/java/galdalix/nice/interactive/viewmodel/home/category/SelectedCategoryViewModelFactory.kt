/*
 * Gives a ViewModelProvider a new SelectedCategoryViewModel on each create call, and throws for
 * any requested class that a SelectedCategoryViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates SelectedCategoryViewModel, which takes no constructor arguments.
 */
class SelectedCategoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SelectedCategoryViewModel::class.java)) {
            // The cast cannot be checked at run time because T is erased; the isAssignableFrom
            // test above makes it hold.
            @Suppress("UNCHECKED_CAST")
            return SelectedCategoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
