/*
 * Checks that AppState numbers serials per day and that its ledger survives a save and reload
 * under Robolectric. A second class checks BrokerStore's per-date, per-time totals with plain
 * JUnit.
 */
package com.synerel.two_d_admin

import androidx.test.core.app.ApplicationProvider
import com.synerel.two_d_admin.ledger.AppState
import com.synerel.two_d_admin.store.BrokerStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds an L2 entry with one row and fixed rates, where only day, serial and finalOverall vary.
 * SummaryScreensTest uses it too.
 */
fun entry(day: String, serial: Int, finalOverall: Double) =
    AppState.LedgerEntry("L2", serial, listOf("12" to 100), null, 0, 10.0, 90.0, 0, finalOverall, day)

@RunWith(RobolectricTestRunner::class)
class LedgerTest {
    @Test fun serialsCountPerDayAndLedgerSurvivesRestart() {
        val appState = AppState(ApplicationProvider.getApplicationContext())
        assertEquals(1, appState.getNextSerial("Monday"))
        appState.addLedgerEntry(entry("Monday", 1, 90.0))
        appState.addLedgerEntry(entry("Monday", 2, 90.0))
        // Serials 1 and 2 on Monday give 3, while Tuesday, with no entries, still starts at 1.
        assertEquals(3, appState.getNextSerial("Monday"))
        assertEquals(1, appState.getNextSerial("Tuesday"))
        appState.saveMemoryNow()
        // A fresh AppState reads the saved JSON, and data class equality compares every field of
        // every entry.
        assertEquals(appState.ledgerEntries, AppState(ApplicationProvider.getApplicationContext()).ledgerEntries)
    }
}

// Plain JUnit: BrokerStore needs no Android, and its state stays out of the Robolectric tests.
class BrokerStoreTest {
    @Test fun submittedTotalsAddUpAcrossBrokersForOneDateAndTime() {
        BrokerStore.addSubmission("a", "2026-12-07", "12:01", listOf("12" to 100, "34" to 50))
        BrokerStore.addSubmission("b", "2026-12-07", "12:01", listOf("12" to 20))
        // This 4:30 submission is left out of the 12:01 totals, so number 12 sums 100 + 20 = 120.
        BrokerStore.addSubmission("b", "2026-12-07", "4:30", listOf("12" to 7))
        assertEquals(mapOf("12" to 120, "34" to 50), BrokerStore.getSubmittedTotals("12:01", "2026-12-07"))
    }
}
