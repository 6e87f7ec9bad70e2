/*
 * Shows the main editing screen: two pasted tables of "number amount" rows, three parameter
 * fields, the action buttons and the footer. The left table is reparsed on each edit. The right
 * table is also reduced by the totals already submitted to BrokerStore for today's date and the
 * current draw time. The action objects and the footer get the parsed tables and the shared
 * MutableStates. Through refreshVersion and shouldNavigateToBroker, an action can recompute the
 * right table or switch the screen to one broker's submission list.
 */
package com.synerel.two_d_admin

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.store.BrokerStore
import com.synerel.two_d_admin.ui.CopyLeftTableAction
import com.synerel.two_d_admin.ui.NavigateToLatestBrokerAction
import com.synerel.two_d_admin.ui.OverviewScreenContent
import com.synerel.two_d_admin.ui.SaveProfitLossAction
import com.synerel.two_d_admin.ui.SubmitRightTableAction

// The launcher: the two tables, the fields the footer reads, the action buttons and the footer.
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One AppState per onCreate loads the saved ledger from preferences; the buttons and the
        // footer below all share this instance.
        val appState = AppState(this)
        setContent {
            MaterialTheme {
                Surface {
                    OverviewScreen(appState)
                }
            }
        }
    }

    /**
     * All state here is remembered outside the broker/editor branch, so typed text and field
     * values survive switching to the broker list and back.
     */
    @Composable
    private fun OverviewScreen(appState: AppState) {
        var leftText by remember { mutableStateOf("") }
        var rightText by remember { mutableStateOf("") }
        // These are kept as MutableState objects, not delegated vars, so StateField and the action
        // classes read and write the same state. Commission starts at 10.0 and the multiplier at
        // 80.
        val commissionRate = remember { mutableStateOf(10.0) }
        val winningNumber = remember { mutableStateOf("") }
        val multiplier = remember { mutableStateOf(80) }
        // Only its value as a remember key for right matters: changing it makes right re-read the
        // submitted totals even when rightText is unchanged.
        val refreshVersion = remember { mutableStateOf(0) }
        // A non-null broker name replaces the editor with that broker's submissions; null shows
        // the editor.
        val shouldNavigateToBroker = remember { mutableStateOf<String?>(null) }
        val left = remember(leftText) { parseTable(leftText) }
        // What is still to submit: the typed rows less what was already submitted at this date and time.
        val right = remember(rightText, refreshVersion.value) {
            // The argument order is time then date. currentTime is read afresh from SellerPrefs,
            // so a recomputation can pick up a different draw time.
            val submitted = BrokerStore.getSubmittedTotals(appState.currentTime, appState.currentDateString)
            // Each typed row loses the total already submitted for its number, and rows left at
            // zero or below are dropped. For example, "12 100" with 80 submitted becomes ("12",
            // 20), with 100 submitted it disappears, and an unsubmitted number stays whole.
            parseTable(rightText).map { (number, amount) -> number to amount - (submitted[number] ?: 0) }.filter { it.second > 0 }
        }
        val broker = shouldNavigateToBroker.value
        Column(
            modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The list joins every submission ever made to this broker, across all dates and
            // times, one "number amount" per line.
            if (broker != null) {
                Text(broker, fontWeight = FontWeight.Bold)
                Text(BrokerStore.getSubmissions(broker).joinToString("\n") { (number, amount) -> "$number $amount" })
                // Clearing the name brings the editor back.
                Button(onClick = { shouldNavigateToBroker.value = null }) { Text("နောက်သို့") }
            } else {
                OutlinedTextField(leftText, { leftText = it }, Modifier.fillMaxWidth(), label = { Text("L2") })
                OutlinedTextField(rightText, { rightText = it }, Modifier.fillMaxWidth(), label = { Text("ညာဘက်") })
                StateField("ကော်", commissionRate, String::toDoubleOrNull)
                StateField("ပေါက်ဂဏန်း", winningNumber, String::trim)
                StateField("အဆ", multiplier, String::toIntOrNull)
                Button(onClick = CopyLeftTableAction(left, this@MainActivity)) { Text("ကော်ပီ") }
                Button(onClick = SubmitRightTableAction(right, appState, left, this@MainActivity, refreshVersion, shouldNavigateToBroker)) { Text("စာရင်းပို့") }
                Button(onClick = NavigateToLatestBrokerAction(this@MainActivity, shouldNavigateToBroker)) { Text("တင်ကွက်") }
                Button(onClick = SaveProfitLossAction(left, this@MainActivity, appState, commissionRate, winningNumber, multiplier)) { Text("ဘရိတ်စာရင်း သိမ်း") }
                Button(onClick = { startActivity(Intent(this@MainActivity, SummaryActivity::class.java)) }) { Text("မှတ်တမ်းများ") }
                Button(onClick = {
                    startActivity(Intent(this@MainActivity, RangeSummaryActivity::class.java).putExtra("base_date", appState.currentDateString))
                }) { Text("အပတ်စဉ် စာရင်း") }
                OverviewScreenContent(left, commissionRate, winningNumber, multiplier, this@MainActivity, appState)()
            }
        }
    }

    // A text field for a state: text that does not parse leaves the value as it was.
    @Composable
    private fun <T> StateField(label: String, state: MutableState<T>, parse: (String) -> T?) {
        // The text is seeded from the state only on first composition. A later change to the state
        // made elsewhere does not rewrite what the field shows.
        var text by remember { mutableStateOf(state.value.toString()) }
        // Every keystroke is kept as text, but the state changes only when parse returns non-null.
        // Typing "8x" into the multiplier keeps 80. String::trim never fails, so clearing the
        // winning number sets it to an empty string.
        OutlinedTextField(text, { text = it; parse(it)?.let { value -> state.value = value } }, Modifier.fillMaxWidth(), label = { Text(label) })
    }

    // One "number amount" line per row; other lines are left out.
    private fun parseTable(text: String) = text.lines().mapNotNull { line ->
        val parts = line.trim().split(Regex("\\s+"))
        val amount = parts.getOrNull(1)?.toIntOrNull()
        // A row needs exactly two whitespace-separated parts, an all-digit number and an Int
        // amount. " 12   100 " gives ("12", 100), "12 -5" gives ("12", -5), and "12 abc", "12 100
        // x" or a blank line are dropped.
        if (parts.size == 2 && parts[0].all(Char::isDigit) && amount != null) parts[0] to amount else null
    }
}
