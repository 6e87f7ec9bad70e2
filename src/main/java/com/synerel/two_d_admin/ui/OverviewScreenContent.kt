/*
 * Computes a total, a commission-reduced total and a profit or loss from the number/amount pairs,
 * and renders them as bordered rows above two buttons. Commission rate, winning number and
 * multiplier are read from MutableState, so changing any of them recomposes with new figures. One
 * button shares the raw pair list as plain text. The other recomputes the figures, stores them as
 * a ledger entry for the selected day through AppState, persists it and shows a toast.
 */
package com.synerel.two_d_admin.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.synerel.two_d_admin.ledger.AppState
import kotlin.math.abs

// Summary footer of the overview table: totals, profit/loss and the action buttons.
internal class OverviewScreenContent(
    private val leftTableData: List<Pair<String, Int>>,
    private val commissionRate: MutableState<Double>,
    private val winningNumber: MutableState<String>,
    private val multiplier: MutableState<Int>,
    private val context: Context,
    private val appState: AppState
) {
    /**
     * Declared as operator invoke, so an instance is called like a composable function; every
     * figure below is recomputed on each composition.
     */
    @Composable
    operator fun invoke() {
        // Sums every amount, negatives included, e.g. 600 + 400 = 1000.
        val totalAmount = leftTableData.sumOf { it.second }
        // commissionRate is a percentage, so a rate of 10 on 1000 gives 100.0; a rate of 0 leaves
        // the total unchanged.
        val commissionAmount = totalAmount * commissionRate.value / 100.0
        val afterCommission = totalAmount - commissionAmount
        val winningAmountValue = if (winningNumber.value.isNotBlank()) {
            // Only the first pair whose key equals the winning number counts; no match, like a
            // blank winning number, gives 0.
            leftTableData.find { it.first == winningNumber.value }?.second ?: 0
        } else 0
        // E.g. an amount of 50 on the winning number with multiplier 80 gives 4000.
        val winningTotalAmount = multiplier.value * winningAmountValue
        // With the numbers above, 900.0 - 4000 = -3100.0, so the loss branch is taken.
        val profitLoss = afterCommission - winningTotalAmount
        // afterCommission is truncated toward zero by toInt, so 900.7 is shown as 900.
        val overviewData = listOf(
            "စုစုပေါင်း" to totalAmount.toString(),
            "ကော်နုတ်ပီး" to afterCommission.toInt().toString()
        )
        // Zero counts as profit; only a negative result picks the second label and color.
        val (profitLossLabel, profitLossColor) = when {
            profitLoss >= 0 -> "အမြတ်" to Color(0xFF2E7D32)
            else -> "အရှုံး" to Color(0xFFD32F2F)
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Overview rows
            overviewData.forEach { (label, value) ->
                FooterRow(label, value)
            }
            // Profit/Loss row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color.Black)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The label and the value each take weight 1f, so they split the row width evenly.
                Text(
                    text = profitLossLabel,
                    modifier = Modifier.weight(1f),
                    color = profitLossColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // The sign is dropped because the label already tells profit from loss, so -3100.0
                // is shown as 3100.
                Text(
                    text = abs(profitLoss.toInt()).toString(),
                    modifier = Modifier.weight(1f),
                    color = profitLossColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both buttons use weight 1f, so they share the width equally with an 8dp gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Shares the pairs in Kotlin's default List and Pair toString form, e.g.
                    // "[(12, 500), (34, 200)]", not the computed totals.
                    Button(
                        onClick = {
                            val tableDataString = leftTableData.toString()
                            val shareIntent =
                                Intent(Intent.ACTION_SEND).apply {
                                    type = "text/plain"
                                    // The subject is only a hint, and the receiving app may ignore
                                    // it.
                                    putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        "L2 Table shared from 2D Admin App",
                                    )
                                    putExtra(Intent.EXTRA_TEXT, tableDataString)
                                }
                            context.startActivity(Intent.createChooser(shareIntent, "Share L2 Table"))
                        },
                        modifier = Modifier.weight(1f),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF1E88E5),
                            ),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text("အခြေခံ", fontSize = 12.sp)
                    }
                    // Recomputes the figures instead of reusing the displayed ones. Negative
                    // amounts are clamped to 0 before summing, and the winning total is never
                    // below 0, so the saved values can differ from the footer when negative
                    // amounts exist. The day name, in English or Burmese, is normalized to an
                    // English key. A missing day row or missing first cell defaults to "Monday",
                    // and any other unmatched name becomes "Friday". The serial is requested for
                    // that normalized key. The entry is added before saveMemoryNow so the
                    // persisted state includes it, and the toast follows both.
                    Button(
                        onClick = {
                            val dayData = appState.assignDayData.getOrNull(appState.assignDaySelectedIndex)
                            val dayKey = when (dayData?.getOrNull(0) ?: "Monday") {
                                "Monday", "တနင်္လာ" -> "Monday"
                                "Tuesday", "အင်္ဂါ" -> "Tuesday"
                                "Wednesday", "ဗုဒ္ဓဟူး" -> "Wednesday"
                                "Thursday", "ကြာသပတေး" -> "Thursday"
                                else -> "Friday"
                            }
                            val serial = appState.getNextSerial(dayKey)
                            val commission = commissionRate.value
                            val totalAmount = leftTableData.sumOf { maxOf(0, it.second) }
                            val afterCommission = totalAmount - (totalAmount * commission / 100.0)
                            val winningAmount = if (winningNumber.value.isNotBlank()) {
                                // The winning amount itself is not clamped, so a negative stored
                                // amount is kept in winningAmount even though winningTotal becomes
                                // 0.
                                leftTableData.find { it.first == winningNumber.value }?.second ?: 0
                            } else 0
                            val winningTotal = maxOf(0, winningAmount * multiplier.value)
                            val finalOverall = afterCommission - winningTotal
                            val entry = AppState.LedgerEntry(
                                type = "L2",
                                serial = serial,
                                data = leftTableData,
                                winningNumber = winningNumber.value.ifBlank { null },
                                winningAmount = winningAmount,
                                commissionRate = commission,
                                afterCommission = afterCommission,
                                winningTotal = winningTotal,
                                finalOverall = finalOverall,
                                day = dayKey
                            )
                            appState.addLedgerEntry(entry)
                            appState.saveMemoryNow()
                            Toast.makeText(context, "Saved successfully!", Toast.LENGTH_SHORT).show()
                        },
                        modifier = Modifier.weight(1f),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF26A69A),
                            ),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text("မှတ်တမ်း", fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
