/*
 * Seeds the ledger or the BreakData preferences directly, then launches SummaryActivity or
 * RangeSummaryActivity through ActivityScenario. An empty compose rule finds and checks the
 * rendered texts.
 */
package com.synerel.two_d_admin

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.synerel.two_d_admin.ledger.AppState
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SummaryScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Monday 270 and Tuesday −100 each appear in an entry row and in that day's total, hence two
     * nodes each, and the grand total is 170.
     */
    @Test fun summaryShowsEntriesByDayWithTotalsAndBackCloses() {
        AppState(context).apply {
            addLedgerEntry(entry("Monday", 1, 270.0))
            addLedgerEntry(entry("Tuesday", 1, -100.0))
            saveMemoryNow()
        }
        val scenario = ActivityScenario.launch(SummaryActivity::class.java)
        rule.onAllNodesWithText("L2 #1").assertCountEquals(2)
        rule.onAllNodesWithText("270").assertCountEquals(2)
        rule.onAllNodesWithText("-100").assertCountEquals(2)
        rule.onNodeWithText("170").assertExists()
        rule.onNodeWithText("နောက်သို့").performClick()
        // The back button finishes the activity.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test fun rangeSummarySumsEachWeekdayOfBaseDatesWeek() {
        context.getSharedPreferences("BreakData", Context.MODE_PRIVATE).edit()
            .putInt("2026-12-07_1", 100).putInt("2026-12-07_2", -30).putInt("2026-12-10_1", 50).putInt("2026-12-14_1", 999).commit()
        ActivityScenario.launch<RangeSummaryActivity>(
            Intent(context, RangeSummaryActivity::class.java)
                .putExtra("user_id", 7).putExtra("user_name", "Ko Ko").putExtra("base_date", "2026-12-09")
        )
        rule.onNodeWithText("Ko Ko (7)").assertExists()
        // The Friday is the last of the five day rows.
        rule.onNodeWithText("2026-12-11").assertExists()
        rule.onNodeWithText("70").assertExists()
        rule.onNodeWithText("50").assertExists()
        rule.onNodeWithText("120").assertExists()
    }

    @Test fun rangeSummaryWithoutExtrasOpensOnThisWeek() {
        ActivityScenario.launch(RangeSummaryActivity::class.java)
        // With no base_date the screen uses today. java.time's Monday of the current ISO week
        // matches the screen's step back from Sunday to the Monday before it.
        rule.onNodeWithText(LocalDate.now().with(DayOfWeek.MONDAY).toString()).assertExists()
    }
}
