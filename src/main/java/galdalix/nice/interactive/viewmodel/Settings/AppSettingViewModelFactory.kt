/*
 * Lets ViewModelProvider build AppSettingViewModel; any other requested class ends in an
 * IllegalArgumentException naming it.
 */
package galdalix.nice.interactive.viewmodel.Settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates AppSettingViewModel, which takes no constructor arguments.
 */
class AppSettingViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true for a supertype such as ViewModel itself, which then gets an
        // AppSettingViewModel.
        if (modelClass.isAssignableFrom(AppSettingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AppSettingViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
