/*
 * Hosts SummaryScreen inside a Material theme; unlike the range summary, it reads no intent
 * extras.
 */
package com.synerel.two_d_admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface

class SummaryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface {
                    // The onBack callback calls finish(), so leaving the screen closes this
                    // activity.
                    SummaryScreen(onBack = { finish() })
                }
            }
        }
    }
}
