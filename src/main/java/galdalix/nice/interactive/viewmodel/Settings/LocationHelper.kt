/*
 * Obtains one high-accuracy fix from the fused location provider, turns it into a country name on
 * a worker thread, and hands the result to the caller on the main thread. getLiveLocation
 * registers for updates on the main looper. On the first non-empty result it starts a thread
 * running getCountryFromLocation with a callback wrapped by mainThreadCallback, then unregisters
 * so only one fix is reported. Location permission must be granted before calling, since the fused
 * client rejects the request otherwise.
 */
package galdalix.nice.interactive.viewmodel.Settings

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import java.util.Locale

class LocationHelper(private val context: Context) {

    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)


    interface LocationGetCallback {
        fun onLocationReceived(latitude: Double, longitude: Double, country: String)
        fun onError(message: String)
    }

    companion object {
        val TAG = "LocationHelper"
    }

    fun getLiveLocation(callback: LocationGetCallback) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // The 1000 ms interval only governs the wait before the first usable fix, because updates
        // are removed once one arrives.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1000
        ).build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // An empty batch is ignored and the listener stays registered, so delivery
                    // waits for the next batch.
                    locationResult.locations.firstOrNull()?.let { location ->
                        val mainCallback = mainThreadCallback(callback)
                        // Geocoder lookups block, so they run here rather than on the main looper
                        // that delivers this callback.
                        Thread { getCountryFromLocation(location, mainCallback) }.start()
                        // Here `this` is the anonymous LocationCallback. Without this removal, a
                        // new fix and a new geocoding thread would follow about every second.
                        fusedLocationClient.removeLocationUpdates(this)
                    }
                }
            },
            Looper.getMainLooper()
        )
    }

    /**
     * The returned wrapper posts each call to a main-looper Handler. The caller's callback
     * therefore runs on the main thread even though getCountryFromLocation invokes it from the
     * worker thread.
     */
    private fun mainThreadCallback(callback: LocationGetCallback): LocationGetCallback {
        val handler = Handler(Looper.getMainLooper())
        return object : LocationGetCallback {
            override fun onLocationReceived(latitude: Double, longitude: Double, country: String) {
                handler.post { callback.onLocationReceived(latitude, longitude, country) }
            }

            override fun onError(message: String) {
                handler.post { callback.onError(message) }
            }
        }
    }

    /**
     * Every path reports the coordinates, with country as "Unknown" when the lookup returns null
     * or no address, when countryName is null, or when the lookup throws. Only one address is
     * requested.
     */
    private fun getCountryFromLocation(location: Location, callback: LocationGetCallback) {
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses?.isNotEmpty() == true) {
                val address = addresses.firstOrNull()
                val country = address?.countryName ?: "Unknown"
                callback.onLocationReceived(location.latitude, location.longitude, country)
            } else {
                callback.onLocationReceived(location.latitude, location.longitude, "Unknown")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch country: ${e.message}")
            callback.onLocationReceived(location.latitude, location.longitude, "Unknown")
        }

    }
}
