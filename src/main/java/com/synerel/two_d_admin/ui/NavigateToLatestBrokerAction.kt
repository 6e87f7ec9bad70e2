/*
 * Picks the last name in BrokerStore's list and writes it into the navigation state. When the list
 * is empty, the state is left unchanged and a toast is shown instead.
 */
package com.synerel.two_d_admin.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.synerel.two_d_admin.store.BrokerStore

internal class NavigateToLatestBrokerAction(
    private val context: Context,
    private val shouldNavigateToBrokerState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        val brokers = BrokerStore.getBrokers()
        if (brokers.isNotEmpty()) {
            val latestBroker = brokers.last()
            shouldNavigateToBrokerState.value = latestBroker
        } else {
            Toast.makeText(context, "တင်ကွက် စာရင်းမရှိသေးပါ", Toast.LENGTH_SHORT).show()
        }
    }
}
