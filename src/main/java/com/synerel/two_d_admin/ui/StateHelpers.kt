package com.synerel.two_d_admin.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Reads and writes of the screen's states, as the actions call them.
internal fun MutableState<Int>.readRefreshVersion() = value
internal fun MutableState<Int>.writeRefreshVersion(version: Int) { value = version }
internal fun MutableState<String?>.writeShouldNavigateToBroker(broker: String?) { value = broker }
internal fun MutableState<Double>.readCommissionRate() = value
internal fun MutableState<String>.readWinningNumber() = value
internal fun MutableState<Int>.readMultiplier() = value

// One bordered row: label on the left, value on the right.
@Composable
internal fun FooterRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.Black)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(text = label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(text = value, modifier = Modifier.weight(1f), fontSize = 14.sp, textAlign = TextAlign.End)
    }
}
