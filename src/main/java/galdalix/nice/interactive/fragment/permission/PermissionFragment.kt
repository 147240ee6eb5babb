/*
 * Shows a prompt for either notifications or location, chosen by the title passed to newInstance,
 * and moves the hosting PermissionsActivity on when the user grants the permission or taps Maybe
 * Later. Allow starts a runtime permission request, and onRequestPermissionsResult either advances
 * or, when the system will no longer show the dialog, offers a snackbar that opens the app's
 * settings page. A denial that can still be asked again leaves the user on this screen. The
 * fragment must be hosted by PermissionsActivity, because advancing casts the activity to that
 * type.
 */
package galdalix.nice.interactive.fragment.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.permissions.PermissionsActivity
import galdalix.nice.interactive.databinding.FragmentPermissionBinding
import galdalix.nice.interactive.utils.AppConstant

class PermissionFragment : Fragment() {

    private var _binding: FragmentPermissionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var title: String? = null

    companion object {
        private const val ARG_TITLE = "arg_title"
        /**
         * Each request code tells onRequestPermissionsResult which request a result belongs to.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 100
        private const val NOTIFICATION_PERMISSION_REQUEST_CODE = 101

        /**
         * The title is stored in the arguments bundle so it is read back in onCreate, including
         * after the fragment is recreated.
         */
        fun newInstance(title: String): PermissionFragment {
            val fragment = PermissionFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any title other than NOTIFICATION, including null, shows the location texts and
        // animation.
        if (title.equals(AppConstant.NOTIFICATION)) {
            binding.txtAlertTitle.text = getString(R.string.enable_notification)
            binding.txtAlertMsg.text = getString(R.string.notidication_alert_msg)
            binding.txtHeaderTitle.text = getString(R.string.get_notified_instantly)
            binding.lottieNotificationView.visibility = View.VISIBLE
        } else {
            binding.txtAlertTitle.text = getString(R.string.enable_location)
            binding.txtAlertMsg.text = getString(R.string.location_alert_msg)
            binding.txtHeaderTitle.text = getString(R.string.filter_content_by_location)
            binding.lottieLocationView.visibility = View.VISIBLE
        }

        binding.btnAllow.setOnClickListener {
            // The Allow branch tests LOCATION instead, so any title other than LOCATION requests
            // notifications.
            if (title.equals(AppConstant.LOCATION)) {
                requestLocationPermission()
            } else {
                requestNotificationPermission()
            }
        }

        binding.btnMaybeLater.setOnClickListener {
            goToNextPermissionScreen()
        }
    }

    private fun requestLocationPermission() {
        // Both are asked together so the user may grant only approximate location.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    private fun requestNotificationPermission() {
        // Below API 33 notifications need no runtime grant, so nothing is requested and no result
        // comes back. The next screen is opened directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_REQUEST_CODE
            )
        } else {
            goToNextPermissionScreen()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // Either grant is enough; for example, results [DENIED, GRANTED] mean only coarse
                // location was allowed, and the flow still advances. An empty array, returned when
                // the request is cancelled, falls through to the rationale check.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                ) {
                    // A false rationale right after a denial means the system will not show the
                    // dialog again, so only settings can grant it.
                    goToNextPermissionScreen()
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // User denied permission and selected "Don't ask again"
                    showSettingsSnackbar()
                }
            }

            NOTIFICATION_PERMISSION_REQUEST_CODE -> {
                // Only one permission was asked for, so only the first result is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToNextPermissionScreen()
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // User denied permission and selected "Don't ask again"
                    showSettingsSnackbar()
                }
            }
        }
    }

    private fun showSettingsSnackbar() {
        Snackbar.make(
            binding.root, "If you want to allow permission, enable it from settings.", Snackbar.LENGTH_LONG)
            .setAction("Settings") {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI opens this app's own details page, where the permission can
                    // be turned on.
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                startActivity(intent)
            }
            .show()
    }

    private fun goToNextPermissionScreen() {
        (requireActivity() as PermissionsActivity).moveToNextScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
