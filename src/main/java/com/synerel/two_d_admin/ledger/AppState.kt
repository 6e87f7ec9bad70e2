/*
 * Keeps the recorded LedgerEntry list in memory. It is loaded once in init from the "ledger" key
 * of the AppState preferences and written back as a JSON array only by saveMemoryNow, so an entry
 * that is only added is lost with the instance. Each instance holds its own list, so two instances
 * do not see each other's unsaved entries. It also gives today's date, fixed at construction, and
 * a draw time label read from SellerPrefs on every access.
 */
package com.synerel.two_d_admin.ledger

import android.content.Context
import com.synerel.two_d_admin.store.SellerPrefs
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// The day rows, today's date and draw time, and the ledger of recorded entries, saved in SharedPreferences.
class AppState(private val context: Context) {
    /**
     * As a data class it compares by every field, which the ledger round-trip test relies on.
     */
    data class LedgerEntry(
        val type: String,
        val serial: Int,
        val data: List<Pair<String, Int>>,
        val winningNumber: String?,
        val winningAmount: Int,
        val commissionRate: Double,
        val afterCommission: Double,
        val winningTotal: Int,
        val finalOverall: Double,
        val day: String
    )

    private val prefs = context.getSharedPreferences("AppState", Context.MODE_PRIVATE)
    private val ledger = mutableListOf<LedgerEntry>()
    /**
     * This read-only view is backed by the same list, so later additions show through it.
     */
    val ledgerEntries: List<LedgerEntry> get() = ledger

    /**
     * It is fixed when the instance is built, so an instance kept past midnight keeps the earlier
     * date.
     */
    val currentDateString: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /**
     * Sales time id 1 gives "12:01"; any other id gives "4:30".
     */
    val currentTime: String get() = if (SellerPrefs.getCurrentSalesTimeId(context) == 1) "12:01" else "4:30"
    /**
     * Each row is a display name and the English day that LedgerEntry.day is matched against.
     */
    val assignDayData = listOf(
        listOf("တနင်္လာ", "Monday"),
        listOf("အင်္ဂါ", "Tuesday"),
        listOf("ဗုဒ္ဓဟူး", "Wednesday"),
        listOf("ကြာသပတေး", "Thursday"),
        listOf("သောကြာ", "Friday")
    )
    // Monday 0 to Sunday 6
    var assignDaySelectedIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    init {
        // A missing key reads as an empty array. Stored text that is not a JSON array makes the
        // constructor throw.
        val saved = JSONArray(prefs.getString("ledger", "[]"))
        for (i in 0 until saved.length()) {
            val o = saved.getJSONObject(i)
            val rows = o.getJSONArray("data")
            ledger += LedgerEntry(
                type = o.getString("type"),
                serial = o.getInt("serial"),
                data = List(rows.length()) { rows.getJSONArray(it).let { row -> row.getString(0) to row.getInt(1) } },
                winningNumber = o.optString("winningNumber").ifEmpty { null },
                winningAmount = o.getInt("winningAmount"),
                commissionRate = o.getDouble("commissionRate"),
                afterCommission = o.getDouble("afterCommission"),
                winningTotal = o.getInt("winningTotal"),
                finalOverall = o.getDouble("finalOverall"),
                day = o.getString("day")
            )
        }
    }

    /**
     * It counts over the in-memory list, unsaved entries included. Monday serials 1 and 2 give 3,
     * and a day with no entries gives 1.
     */
    fun getNextSerial(day: String): Int = (ledger.filter { it.day == day }.maxOfOrNull { it.serial } ?: 0) + 1

    fun addLedgerEntry(entry: LedgerEntry) {
        // Serials are not checked, so a duplicate serial is kept as given.
        ledger += entry
    }

    fun saveMemoryNow() {
        val saved = JSONArray(ledger.map {
            JSONObject()
                .put("type", it.type)
                .put("serial", it.serial)
                .put("data", JSONArray(it.data.map { (number, amount) -> JSONArray().put(number).put(amount) }))
                .put("winningNumber", it.winningNumber)
                .put("winningAmount", it.winningAmount)
                .put("commissionRate", it.commissionRate)
                .put("afterCommission", it.afterCommission)
                .put("winningTotal", it.winningTotal)
                .put("finalOverall", it.finalOverall)
                .put("day", it.day)
        })
        // commit writes synchronously, so an AppState built right after this call loads the new
        // ledger.
        prefs.edit().putString("ledger", saved.toString()).commit()
    }
}
