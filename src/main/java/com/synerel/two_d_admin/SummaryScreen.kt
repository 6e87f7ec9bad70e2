/*
 * Loads the saved ledger into its own AppState and groups the entries under the five weekday rows
 * of assignDayData, keeping only days that have entries. Each entry shows its type and serial with
 * finalOverall cut to an Int. Each day gets a total, and a grand total follows; with no entries
 * only a message is shown.
 */
package com.synerel.two_d_admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.ui.FooterRow

// The recorded ledger entries by day, each day's total and the total of all.
@Composable
fun SummaryScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Each assignDayData row is destructured as display name and English day. Entries are matched
    // on the English day, so an entry whose day is not one of the five never appears.
    val days = remember { AppState(context) }.let { appState ->
        appState.assignDayData.map { (name, day) -> name to appState.ledgerEntries.filter { it.day == day } }
            .filter { it.second.isNotEmpty() }
    }
    Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        Button(onClick = onBack) { Text("နောက်သို့") }
        if (days.isEmpty()) Text("စာရင်းမရှိပါ") else {
            days.forEach { (name, entries) ->
                Text(name, modifier = Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
                entries.forEach { FooterRow("${it.type} #${it.serial}", it.finalOverall.toInt().toString()) }
                // Totals are summed as Doubles before truncation, so two rows of 0.6 show 0 each
                // while their total shows 1.
                FooterRow("$name စုစုပေါင်း", entries.sumOf { it.finalOverall }.toInt().toString())
            }
            FooterRow("စုစုပေါင်း", days.sumOf { (_, entries) -> entries.sumOf { it.finalOverall } }.toInt().toString())
        }
    }
}
