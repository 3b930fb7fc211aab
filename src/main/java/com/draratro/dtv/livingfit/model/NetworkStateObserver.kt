/*
 * Tracks the default network through ConnectivityManager and passes availability to registered
 * listeners. initialize(context) must be called first: it stores the context and registers the
 * callback, and without it every call that needs ConnectivityManager logs an error and does
 * nothing. Only onAvailable is forwarded, so listeners learn when a network appears but not when
 * it is lost. finalize() undoes initialize by unregistering the callback and dropping all
 * listeners.
 */
package com.draratro.dtv.livingfit.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.util.Log

import javax.inject.Inject

class NetworkStateObserver @Inject constructor() {

    companion object {
        private const val TAG = "NetworkStateObserver"
    }

    /**
     * Stays null until initialize; getConnectivityManager then returns null, so isConnected gives
     * false.
     */
    private var context: Context? = null
    private val networkStateListeners = mutableListOf<NetworkStateListener>()

    /**
     * Registered with a main-looper Handler, so onAvailable, and every listener call it makes,
     * runs on the main thread.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            networkStateListeners.forEach {
                it.onAvailable()
            }
        }
    }

    /**
     * initialize instance
     *
     * @param context: Context, this context will be used for getting ConnectivityManager instance
     */
    fun initialize(context: Context) {
        this.context = context
        val cm = this.getConnectivityManager()

        cm?.registerDefaultNetworkCallback(callback, Handler(Looper.getMainLooper()))
    }

    fun isConnected(): Boolean {
        val cm = this.getConnectivityManager()

        // Counts as connected whenever any default network exists, whether or not it has working
        // internet access.
        return cm?.activeNetwork != null
    }

    fun addListener(listener: NetworkStateListener) {
        // Duplicates are kept, so a listener added twice is notified twice per event until removed
        // twice.
        networkStateListeners.add(listener)
    }

    fun removeListener(listener: NetworkStateListener) {
        networkStateListeners.remove(listener)
    }

    /**
     * finalize method, should be called in finalization phase of whole application of part
     * have called initialize
     */
    fun finalize() {
        // With no context this skips unregistering but still clears the listeners.
        this.getConnectivityManager()?.unregisterNetworkCallback(callback)
        networkStateListeners.clear()
    }

    private fun getConnectivityManager(): ConnectivityManager? {
        // getSystemService returns Any?, hence the cast; a null result logs an error and yields
        // null.
        return context?.getSystemService(Context.CONNECTIVITY_SERVICE)
            ?.let { it as ConnectivityManager } ?: run {
            Log.e(TAG, "failed to get ConnectivityManager")
            null
        }
    }

    interface NetworkStateListener {
        fun onAvailable()
    }

}
