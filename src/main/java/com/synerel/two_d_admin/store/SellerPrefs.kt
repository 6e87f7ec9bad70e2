package com.synerel.two_d_admin.store

import android.content.Context
import java.util.Calendar

object SellerPrefs {
    // The stored sales time; with none stored, 1 before 12:01 and 2 from then on.
    fun getCurrentSalesTimeId(context: Context): Int {
        val now = Calendar.getInstance()
        // Minutes since midnight: 12:00 is 720, under 721, so it gives 1, and 12:01 is 721 and
        // gives 2. The clock is only the default when no id is stored.
        val byClock = if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 12 * 60 + 1) 1 else 2
        return context.getSharedPreferences("SellerPrefs", Context.MODE_PRIVATE).getInt("current_sales_time_id", byClock)
    }
}
