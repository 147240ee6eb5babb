/*
 * Lets ViewModelProvider build ProPlanViewModel; any other requested class ends in an
 * IllegalArgumentException naming it.
 */
package galdalix.nice.interactive.viewmodel.ProPlan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates ProPlanViewModel, which takes no constructor arguments.
 */
class ProPlanViewmodelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for a supertype such as ViewModel itself, which then gets a ProPlanViewModel.
        if (modelClass.isAssignableFrom(ProPlanViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProPlanViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
