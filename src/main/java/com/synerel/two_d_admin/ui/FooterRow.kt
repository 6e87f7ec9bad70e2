/*
 * Draws a label and a value side by side in a full-width row with a 1dp black border. Equal
 * weights give each text half the width, and the value is aligned to the right end.
 */
package com.synerel.two_d_admin.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One bordered row: label on the left, value on the right.
@Composable
internal fun FooterRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.Black)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // With weight 1f on both texts, a long label wraps within its own half and cannot push the
        // value out.
        Text(text = label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(text = value, modifier = Modifier.weight(1f), fontSize = 14.sp, textAlign = TextAlign.End)
    }
}
