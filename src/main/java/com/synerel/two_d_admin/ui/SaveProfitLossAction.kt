/*
 * Computes the current session's profit or loss from the left table and stores it in the BreakData
 * shared preferences under a date-and-session key. Commission comes off the total stake, then the
 * winning number's stake times the multiplier is subtracted as the payout. An empty table saves
 * nothing.
 */
package com.synerel.two_d_admin.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.store.SellerPrefs

internal class SaveProfitLossAction(
    private val leftTableData: List<Pair<String, Int>>,
    private val context: Context,
    private val appState: AppState,
    private val commissionRateState: MutableState<Double>,
    private val winningNumberState: MutableState<String>,
    private val multiplierState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (leftTableData.isNotEmpty()) {
            val prefs = context.getSharedPreferences("BreakData", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val totalAmount = leftTableData.sumOf { it.second }

            // A total of 10000 at rate 15.0 gives a commission of 1500.0.
            val commission = totalAmount * commissionRateState.value / 100
            val afterCommission = totalAmount - commission

            val winningNumber = winningNumberState.value
            // A blank winning number, or one absent from the table, counts as zero payout.
            val winningAmount = if (winningNumber.isNotBlank()) {
                leftTableData.find { it.first == winningNumber }?.second ?: 0
            } else {
                0
            }
            val payout = winningAmount * multiplierState.value
            // With a total of 10000 at rate 15 and 100 staked on the winner at multiplier 80, this
            // is 8500 - 8000 = 500.
            val profitLoss = afterCommission - payout
            // toInt truncates toward zero, so -250.75 is stored as -250.
            val finalProfitLoss = profitLoss.toInt()

            val currentSessionId = SellerPrefs.getCurrentSalesTimeId(context)
            val currentDate = appState.currentDateString

            // The key pairs date and session id, so saving again in the same session overwrites
            // the earlier value.
            val key = "${currentDate}_${currentSessionId}"
            editor.putInt(key, finalProfitLoss)
            editor.apply()
            Log.d("OverviewScreen", "SAVE: key=$key, profitLoss=$finalProfitLoss, sessionId=$currentSessionId, date=$currentDate")
            Toast.makeText(context, "ဘရိတ်စာရင်း သိမ်းဆည်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "သိမ်းရန် စာရင်းမရှိပါ", Toast.LENGTH_SHORT).show()
        }
    }
}
