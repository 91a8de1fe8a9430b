/*
 * Tracks network connectivity through a companion object that holds one shared broadcast receiver
 * and one listener list. registerReceiver subscribes that receiver to connectivity-change
 * broadcasts. On each broadcast, the receiver classifies the active network with
 * resolveNetworkType and passes the result to every listener added so far, in the order they were
 * added. A listener must be added through addListener before a change arrives in order to hear it.
 * The same helpers also answer one-off queries for connection state and operator name.
 */
package com.baidu.car.radio.stat.internal.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.baidu.car.radio.stat.internal.util.DebugLog

class NetStateManager {

    companion object NetworkHelper {

        /**
         * Stays false, so log never prints; messages are still built and then discarded.
         */
        private val debugEnabled: Boolean = false
        private val receiver: ConnectivityReceiver = ConnectivityReceiver()
        /**
         * Listeners are only appended here and are called in insertion order on every broadcast.
         */
        private val listeners: ArrayList<NetConnChangedListener> = ArrayList()

        fun registerReceiver(context: Context) {
            var filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // Registers the single shared receiver; until this runs, no change reaches any
            // listener.
            context.registerReceiver(receiver, filter)
        }

        fun addListener(listener: NetConnChangedListener) {
            // The add runs inside the log message template, so it happens even while logging is
            // off; any change to this log call must keep the add.
            log("addNetConnChangedListener: ${listeners.add(listener)}")
        }

        private fun log(msg: String) {
            if (debugEnabled) {
                DebugLog.error("NetUtil", msg)
            }
        }

        // Maps the active network's type and mobile subtype to a NetworkType
        fun resolveNetworkType(context: Context): NetworkType {
            try {
                var networkInfo = getActiveNetworkInfo(context)
                // No active network at all is reported as NO_NETWORK, which is distinct from
                // NO_CONNECTED below.
                if (networkInfo == null) {
                    return NetworkType.NO_NETWORK
                }
                if (networkInfo.isConnected) {
                    // Types 1 and 0 are ConnectivityManager's TYPE_WIFI and TYPE_MOBILE; any other
                    // connected type falls through to OTHER.
                    if (1 == networkInfo.type) {
                        return NetworkType.WIFI
                    }
                    if (networkInfo.type == 0) {
                        // Mobile subtypes are bucketed by number. For example, 13 or 18 gives
                        // MOBILE_4G, 20 gives MOBILE_5G, and a subtype in no list, such as 0,
                        // gives MOBILE_UNKNOWN.
                        if (1 == networkInfo.subtype
                            || 16 == networkInfo.subtype
                            || 2 == networkInfo.subtype
                            || 4 == networkInfo.subtype
                            || 7 == networkInfo.subtype
                            || 11 == networkInfo.subtype
                        ) {
                            return NetworkType.MOBILE_2G
                        } else if (3 == networkInfo.subtype
                            || 5 == networkInfo.subtype
                            || 6 == networkInfo.subtype
                            || 8 == networkInfo.subtype
                            || 9 == networkInfo.subtype
                            || 10 == networkInfo.subtype
                            || 12 == networkInfo.subtype
                            || 14 == networkInfo.subtype
                            || 15 == networkInfo.subtype
                            || 17 == networkInfo.subtype
                        ) {
                            return NetworkType.MOBILE_3G
                        } else if (13 == networkInfo.subtype || 18 == networkInfo.subtype) {
                            return NetworkType.MOBILE_4G
                        } else if (20 == networkInfo.subtype) {
                            return NetworkType.MOBILE_5G
                        } else {
                            return NetworkType.MOBILE_UNKNOWN
                        }
                    }
                    return NetworkType.OTHER
                } else {
                    return NetworkType.NO_CONNECTED
                }
            } catch (e: Exception) {
                // Any failure, such as a missing system service, yields MOBILE_UNKNOWN rather than
                // a no-network value.
                return NetworkType.MOBILE_UNKNOWN
            }
        }

        private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
            var cm: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.getActiveNetworkInfo()
        }

        fun getOperatorName(context: Context): String {
            var manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.networkOperatorName
        }

        fun isConnected(context: Context): Boolean {
            // A null active network counts as disconnected.
            var networkInfo = getActiveNetworkInfo(context) ?: return false
            return networkInfo.isConnected
        }

        private fun dispatchNetworkType(type: NetworkType) {
            // Size is read once, so a listener added during dispatch is first called on the next
            // broadcast.
            val size = listeners.size
            if (size == 0) {
                return
            }
            for (i in 0 until size) {
                listeners[i].onNetworkChanged(type)
            }
        }


        private class ConnectivityReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                NetworkHelper.log("onReceive")
                // Re-queries the active network instead of reading the intent, so listeners get
                // the state at delivery time.
                var networkType = NetworkHelper.resolveNetworkType(context)
                NetworkHelper.dispatchNetworkType(networkType)
            }
        }

        interface NetConnChangedListener {
            fun onNetworkChanged(type: NetworkType)
        }

        /**
         * str holds the label; the mobile entries use short forms such as 2G instead of their enum
         * names.
         */
        enum class NetworkType(val str: String) {
            NO_NETWORK("NO_NETWORK"),
            WIFI("WIFI"),
            MOBILE("MOBILE"),
            MOBILE_2G("2G"),
            MOBILE_3G("3G"),
            MOBILE_4G("4G"),
            MOBILE_5G("5G"),
            MOBILE_UNKNOWN("UNKNOWN"),
            OTHER("OTHER"),
            NO_CONNECTED("NO_CONNECTED");
        }

    }


}
