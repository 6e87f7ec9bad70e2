/*
 * Drives MainActivity through its Compose UI under Robolectric. Fields are found by their label
 * and buttons by their text, and the tests check toasts, the clipboard, started intents and
 * SharedPreferences. The h2000dp qualifier runs every test on a 2000dp-tall screen.
 */
package com.synerel.two_d_admin

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.store.SellerPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)
    private fun click(label: String) = rule.onNodeWithText(label).performClick()
    private fun shows(text: String) = rule.onNodeWithText(text).assertExists()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun clipboard() = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private fun typeTables() {
        // The third line is not a row and is dropped, which leaves 12 → 100 and 34 → 200, a total
        // of 300.
        type("L2", "12 100\n34 200\nnot a row")
        type("ပေါက်ဂဏန်း", "34")
    }

    @Test fun footerShowsTotalsAndLossThenProfitWithoutWinningNumber() {
        typeTables()
        // The expected numbers fit 300 less 10% commission = 270, and 270 − 34's 200 × 80 =
        // −15730, shown as a loss.
        shows("300"); shows("270"); shows("အရှုံး"); shows("15730")
        rule.onNodeWithText("ပေါက်ဂဏန်း").performTextClearance()
        shows("အမြတ်")
        // With the winning number cleared, the test expects a profit and "270" in two places.
        rule.onAllNodesWithText("270").assertCountEquals(2)
    }

    @Test fun shareOpensChooserWithTable() {
        typeTables()
        click("အခြေခံ")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the Kotlin toString of the parsed list of Pairs.
        assertEquals("[(12, 100), (34, 200)]", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun recordSavesLedgerEntry() {
        typeTables()
        click("မှတ်တမ်း")
        assertEquals("Saved successfully!", toast())
        // A fresh AppState reloads the preferences, so this proves the entry was written and not
        // only kept in memory.
        val entry = AppState(rule.activity).ledgerEntries.single()
        assertEquals(listOf("L2", 1, -15730), listOf(entry.type, entry.serial, entry.finalOverall.toInt()))
    }

    @Test fun copyPutsTableOnClipboard() {
        typeTables()
        click("ကော်ပီ")
        // The expected clipboard text is the rows, a blank line, then the total label and 300.
        assertEquals("12 100\n34 200\n\nစုစုပေါင်း 300", clipboard().primaryClip!!.getItemAt(0).text)
    }

    /**
     * With no rows typed, both buttons only toast: the clipboard stays empty and nothing reaches
     * BreakData.
     */
    @Test fun emptyTablesOnlyToast() {
        click("ကော်ပီ")
        assertEquals("ကော်ပီယူရန် စာရင်းမရှိပါ", toast())
        assertNull(clipboard().primaryClip)
        click("ဘရိတ်စာရင်း သိမ်း")
        assertEquals("သိမ်းရန် စာရင်းမရှိပါ", toast())
        assertTrue(rule.activity.getSharedPreferences("BreakData", Context.MODE_PRIVATE).all.isEmpty())
    }

    // The only test that touches BrokerStore, so it starts with no broker.
    @Test fun submitThenNavigateToLatestBroker() {
        click("တင်ကွက်")
        assertEquals("တင်ကွက် စာရင်းမရှိသေးပါ", toast())
        typeTables()
        type("ညာဘက်", "56 50\n78 70")
        click("စာရင်းပို့")
        shows("တင်ကွက် 1"); shows("56 50\n78 70")
        val appState = AppState(rule.activity)
        val snapshot = rule.activity.getSharedPreferences("BreakSnapshots", Context.MODE_PRIVATE)
            .getString("${appState.currentDateString}_${appState.currentTime}", null)
        // The snapshot is read under "date_currentTime", the key BreakSnapshotStore writes.
        assertEquals("""{"left":[["12",100],["34",200]],"right":[]}""", snapshot)
        click("နောက်သို့")
        click("စာရင်းပို့")
        // Both typed rows are now fully submitted for this date and time, so the right table nets
        // to nothing and there is nothing to send.
        assertEquals("တင်ရန် စာရင်းမရှိပါ", toast())
        click("တင်ကွက်")
        shows("တင်ကွက် 1")
    }

    @Test fun saveBreakStoresProfitLoss() {
        typeTables()
        click("ဘရိတ်စာရင်း သိမ်း")
        val appState = AppState(rule.activity)
        // The BreakData key uses the sales time id (1 or 2), unlike the snapshot key, which uses
        // the time label. RangeSummaryScreen reads these keys by their "date_" prefix.
        val key = "${appState.currentDateString}_${SellerPrefs.getCurrentSalesTimeId(rule.activity)}"
        assertEquals(-15730, rule.activity.getSharedPreferences("BreakData", Context.MODE_PRIVATE).getInt(key, 0))
    }
}
