/*
 * On click, takes the value from the calendar list layout manager's T0 minus one. When that is not
 * negative, it moves a UTC calendar built from the adapter's data forward by that many months and
 * passes the resulting CalendarMonth to the calendar's G.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;

public final class CalendarPreviousMonthClickListener implements View.OnClickListener {
    public final com.google.android.material.datepicker.g $currentAdapter;
    public final MaterialCalendar<Object> this$0;

    public CalendarPreviousMonthClickListener(MaterialCalendar materialCalendar, com.google.android.material.datepicker.g currentAdapter) {
        this.this$0 = materialCalendar;
        this.$currentAdapter = currentAdapter;
    }

    @Override
    public final void onClick(View view) {
        int position = ((LinearLayoutManager) this.this$0.r.getLayoutManager()).T0() - 1;
        if (position >= 0) {
            Calendar utcCalendar = CalendarUtils.getUtcCalendar(this.$currentAdapter.d_3.b.b);
            // Field 2 is Calendar.MONTH, so position counts months.
            utcCalendar.add(2, position);
            this.this$0.G(new CalendarMonth(utcCalendar));
        }
    }
}
