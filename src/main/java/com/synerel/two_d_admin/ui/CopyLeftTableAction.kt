/*
 * Copies the left table to the clipboard as plain text and confirms with a toast, or shows a
 * different toast when the table is empty. As a no-argument function type, an instance can be
 * passed directly as a click handler.
 */
package com.synerel.two_d_admin.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

internal class CopyLeftTableAction(
    private val leftTableData: List<Pair<String, Int>>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (leftTableData.isNotEmpty()) {
            val totalAmount = leftTableData.sumOf { it.second }
            // One "number amount" line per entry, then a blank line and the formatted total
            val content = buildString {
                for ((number, amount) in leftTableData) {
                    append(number).append(" ").append(amount).append('\n')
                }
                append('\n')
                // The %,d pattern groups digits by the default locale, so 1234567 becomes
                // 1,234,567 in an English locale.
                append("စုစုပေါင်း " + String.format("%,d", totalAmount))
            }
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("left_break_copy", content)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "ကော်ပီ ယူပီးပါပီ", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "ကော်ပီယူရန် စာရင်းမရှိပါ", Toast.LENGTH_SHORT).show()
        }
    }
}
