/*
 * Sums the saved break results of each weekday, Monday to Friday, in the week holding baseDate, or
 * today when baseDate is null. Every entry of the BreakData preferences is read, and a day takes
 * the Int values whose keys start with that date and an underscore. The five day rows and their
 * grand total are shown as FooterRows under a back button and the user's name and id.
 */
package com.synerel.two_d_admin

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.synerel.two_d_admin.ui.FooterRow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The saved break profit/loss of each weekday, Monday to Friday, of the week holding baseDate.
@Composable
fun RangeSummaryScreen(onBack: () -> Unit, userId: Int, userName: String, baseDate: String?) {
    val breakData = LocalContext.current.getSharedPreferences("BreakData", Context.MODE_PRIVATE).all
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val day = Calendar.getInstance()
    // A baseDate that does not parse as yyyy-MM-dd throws here.
    if (baseDate != null) day.time = format.parse(baseDate)!!
    // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 counts the days since Monday.
    // Wednesday 4 steps back 2, and Sunday 1 steps back 6 to the Monday before it.
    day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7))
    val sums = List(5) {
        val date = format.format(day.time)
        day.add(Calendar.DATE, 1)
        // Keys "2026-12-07_1" and "2026-12-07_2" both count for that day, so 100 and -30 give 70.
        // Values stored as anything but Int are skipped.
        date to breakData.filterKeys { it.startsWith("${date}_") }.values.filterIsInstance<Int>().sum()
    }
    Column(modifier = Modifier.padding(16.dp)) {
        Button(onClick = onBack) { Text("နောက်သို့") }
        Text("$userName ($userId)", modifier = Modifier.padding(vertical = 8.dp), fontWeight = FontWeight.Bold)
        sums.forEach { (date, sum) -> FooterRow(date, sum.toString()) }
        FooterRow("စုစုပေါင်း", sums.sumOf { it.second }.toString())
    }
}
