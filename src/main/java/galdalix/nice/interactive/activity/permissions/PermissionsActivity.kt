/*
 * Shows one pager page for each missing notification or location permission and finishes with
 * RESULT_OK once nothing is missing or the last page is passed. onCreate builds the pager from the
 * first check. onResume checks again, so a grant made while away either closes the screen or
 * rebuilds the pager. Fragments advance the flow through moveToNextScreen.
 */
package galdalix.nice.interactive.activity.permissions

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import galdalix.nice.interactive.databinding.ActivityPermissionsBinding

class PermissionsActivity : AppCompatActivity() {


    /**
     * Page to reopen whenever setupViewPager rebuilds the adapter; only moveToNextScreen changes
     * it.
     */
    private var currentPage = 0
    private lateinit var binding: ActivityPermissionsBinding
    private lateinit var adapter : PermissionPagerAdapter
    /**
     * The list the pager currently shows; onResume compares each fresh check against it.
     */
    private var requiredPermissions: MutableList<String> =  mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkAndInitView()
    }

    override fun onResume() {
        super.onResume()
        checkPermissionsAndUpdateUI()
    }

    private fun checkAndInitView() {
        PermissionChecker.checkForNotificationLocationPermission(
            this
        ) { permissionsList, isPermissionGranted ->
            requiredPermissions = permissionsList.toMutableList()
            if (isPermissionGranted) {
                // If all permissions are granted, go to the main screen
                goToMainScreen()
            } else {
                // If permissions are missing, set up the ViewPager to show permission screens
                setupViewPager()
            }
        }
    }


    private fun checkPermissionsAndUpdateUI() {
        PermissionChecker.checkForNotificationLocationPermission(this) { permissionsList, isPermissionsGranted ->
            if (isPermissionsGranted) {
                goToMainScreen() // Redirect if all permissions are granted
            } else {
                // Lists compare by contents in order. For example, [NOTIFICATION, LOCATION]
                // against [LOCATION] differs, so the pager is rebuilt with one page. The onResume
                // right after onCreate finds an equal list and does not rebuild.
                if (permissionsList != requiredPermissions) {
                    // If the list of permissions has changed, update UI accordingly
                    requiredPermissions = permissionsList.toMutableList()
                    setupViewPager() // Update your UI with the new permissions
                }
            }
        }
    }


    private fun setupViewPager() {
        // A limit equal to the page count keeps every permission fragment created.
        binding.viewPager.setOffscreenPageLimit(requiredPermissions.size)
        adapter = PermissionPagerAdapter(this, requiredPermissions)
        binding.viewPager.setAdapter(adapter)
        // With swiping off, pages change only through moveToNextScreen.
        binding.viewPager.setUserInputEnabled(false)

        binding.viewPager.setCurrentItem(currentPage, false)
    }


    fun moveToNextScreen() {
        // With 2 pages, index 0 moves to 1 and index 1 finishes.
        if (binding.viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            currentPage = binding.viewPager.getCurrentItem() + 1
            binding.viewPager.setCurrentItem(currentPage, false)
        } else {
            goToMainScreen()
        }
    }

    private fun goToMainScreen() {
        setResult(RESULT_OK)

        finish()
    }


    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
       // Going back also reports RESULT_OK.
       setResult(RESULT_OK)
        super.onBackPressed()
    }
}
