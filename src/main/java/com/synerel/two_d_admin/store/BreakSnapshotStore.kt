/*
 * Stores both tables as one JSON object {"left": [[number, amount], ...], "right": [...]} in the
 * BreakSnapshots preferences under the key "date_time". A later save for the same date and time
 * replaces the earlier snapshot.
 */
package com.synerel.two_d_admin.store

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

// Both tables at a break, one snapshot per date and draw time.
object BreakSnapshotStore {
    fun save(context: Context, date: String, time: String, left: List<Pair<String, Int>>, right: List<Pair<String, Int>>) {
        fun rows(table: List<Pair<String, Int>>) = JSONArray(table.map { (number, amount) -> JSONArray().put(number).put(amount) })
        val snapshot = JSONObject().put("left", rows(left)).put("right", rows(right))
        context.getSharedPreferences("BreakSnapshots", Context.MODE_PRIVATE).edit()
            .putString("${date}_${time}", snapshot.toString()).apply()
    }
}
