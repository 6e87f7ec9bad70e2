/*
 * Sends the right table to a newly named broker. It picks the first unused numbered name,
 * registers the broker with the table as its submission, and saves a snapshot of the left table.
 * It then bumps a refresh counter and sets the navigation state to the new broker. An empty right
 * table only produces a toast.
 */
package com.synerel.two_d_admin.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.store.BreakSnapshotStore
import com.synerel.two_d_admin.store.BrokerStore

internal class SubmitRightTableAction(
    private val rightTableData: List<Pair<String, Int>>,
    private val appState: AppState,
    private val leftTableData: List<Pair<String, Int>>,
    private val context: Context,
    private val refreshVersionState: MutableState<Int>,
    private val shouldNavigateToBrokerState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        if (rightTableData.isNotEmpty()) {
            val existingBrokers = BrokerStore.getBrokers()
            var counter = 1
            var brokerName = "တင်ကွက် $counter"
            // Counts up from 1 until a name is free, so gaps are reused: with 1 and 3 taken, 2 is
            // chosen.
            while (existingBrokers.contains(brokerName)) { counter++; brokerName = "တင်ကွက် $counter" }
            BrokerStore.getSubmittedTotals(appState.currentTime, appState.currentDateString)
            BrokerStore.addBroker(brokerName)
            BrokerStore.addSubmission(brokerName, appState.currentDateString, appState.currentTime, rightTableData)
            BreakSnapshotStore.save(context, appState.currentDateString, appState.currentTime, leftTableData, emptyList())
            refreshVersionState.value++
            Toast.makeText(context, "$brokerName သို့ စာရင်းပို့ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            shouldNavigateToBrokerState.value = brokerName
        } else {
            Toast.makeText(context, "တင်ရန် စာရင်းမရှိပါ", Toast.LENGTH_SHORT).show()
        }
    }
}
