// Receives connectivity change broadcasts and hands them on to ConnectivityChangeService.
package com.lanteria.login.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanteria.login.services.ConnectivityChangeService

class ConnectivityChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ConnectivityChangeService.startConnectivityWork(context, intent)
    }
}
