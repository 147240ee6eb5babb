package galdalix.nice.interactive.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import androidx.lifecycle.LiveData

/**
 * Holds true while the device has a connected default network and false while it has none. It
 * listens only while observed, and an observer hears each change once.
 */
class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    interface interNetCallBack {
        fun available()
        fun notAvailable()
    }

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    private var lastPosted: Boolean? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postIfChanged(true)
        }

        override fun onLost(network: Network) {
            postIfChanged(false)
        }
    }

    override fun onActive() {
        super.onActive()
        // The current state is set at once; the callback then reports later changes.
        if (value != isConnected()) value = isConnected()
        lastPosted = value
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    private fun postIfChanged(connected: Boolean) {
        if (lastPosted != connected) {
            lastPosted = connected
            postValue(connected)
        }
    }
}
