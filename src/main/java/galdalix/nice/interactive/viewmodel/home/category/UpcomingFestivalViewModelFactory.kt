/*
 * Gives a ViewModelProvider a new UpcomingFestivalViewModel on each create call, and throws for
 * any requested class that an UpcomingFestivalViewModel cannot be assigned to.
 */
package galdalix.nice.interactive.viewmodel.home.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates UpcomingFestivalViewModel, which takes no constructor arguments.
 */
class UpcomingFestivalViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UpcomingFestivalViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UpcomingFestivalViewModel() as T
        }
        // Reached for any class unrelated to UpcomingFestivalViewModel. The message names the
        // class that was asked for.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
