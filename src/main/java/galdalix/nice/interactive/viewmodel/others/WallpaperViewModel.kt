/*
 * Keeps two UI flags in a ViewModel so they outlive configuration changes.
 */
package galdalix.nice.interactive.viewmodel.others

import androidx.lifecycle.ViewModel

class WallpaperViewModel : ViewModel() {
    var isWallpaperSet: Boolean = false
    var isDialogShowing: Boolean = false

}
