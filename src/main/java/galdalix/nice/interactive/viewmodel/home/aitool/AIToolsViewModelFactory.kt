/*
 * Lets ViewModelProvider build AIToolsDataViewModel; any other requested class ends in an
 * IllegalArgumentException naming it.
 */
package galdalix.nice.interactive.viewmodel.home.aitool

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates AIToolsDataViewModel, which takes no constructor arguments.
 */
class AIToolsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for a supertype such as ViewModel itself, which then gets an
        // AIToolsDataViewModel.
        if (modelClass.isAssignableFrom(AIToolsDataViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AIToolsDataViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
