/*
 * Shows RangeSummaryScreen in a Material theme for the user id, name and base date read from the
 * launching intent; the screen's back callback finishes the activity.
 */
package com.synerel.two_d_admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface

class RangeSummaryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to 0 for the id and an empty name, but base_date stays null
        // when absent and is passed on as null.
        val userId = intent.getIntExtra("user_id", 0)
        val userName = intent.getStringExtra("user_name") ?: ""
        val baseDate = intent.getStringExtra("base_date")
        setContent {
            MaterialTheme {
                Surface {
                    RangeSummaryScreen(
                        onBack = { finish() },
                        userId = userId,
                        userName = userName,
                        baseDate = baseDate
                    )
                }
            }
        }
    }
}
