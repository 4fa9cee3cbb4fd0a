/*
 * Keeps a MaterialCalendar's month title in step with its scrolled month list. On each scroll it
 * takes a position from the layout manager and adds that many months to the start month in the
 * pager adapter's constraints. It stores the result as the calendar's current month and sets the
 * formatted date as the title button text.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MonthTitleScrollListener extends RecyclerView.OnScrollListener {

    public final MaterialCalendar calendar;
    public final com.google.android.material.datepicker.g pagerAdapter;
    public final MaterialButton titleButton;

    public MonthTitleScrollListener(MaterialCalendar calendar, com.google.android.material.datepicker.g pagerAdapter, MaterialButton titleButton) {
        this.calendar = calendar;
        this.pagerAdapter = pagerAdapter;
        this.titleButton = titleButton;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int n) {
        // State 0 is RecyclerView's idle state, so the title is announced once scrolling settles.
        if (n == 0) {
            recyclerView.announceForAccessibility(this.titleButton.getText());
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        MaterialCalendar materialCalendar = this.calendar;

        int position;
        // Scrolls to the left use S0 and all others use T0 on the layout manager, so the chosen
        // position depends on scroll direction.
        if (dx < 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) materialCalendar.r.getLayoutManager();
            position = layoutManager.S0();

        } else {
            LinearLayoutManager layoutManager2 = (LinearLayoutManager) materialCalendar.r.getLayoutManager();
            position = layoutManager2.T0();
        }
        com.google.android.material.datepicker.a constraints = this.pagerAdapter.d_3;
        Calendar pageCalendar = UtcCalendars.copy(constraints.b.b);
        // Field 2 is Calendar.MONTH, so with a start of January and a position of 3 the month
        // becomes April.
        pageCalendar.add(2, position);
        materialCalendar.k = new CalendarMonth(pageCalendar);

        Calendar monthStart = UtcCalendars.copy(constraints.b.b);
        monthStart.add(2, position);
        // Field 5 is Calendar.DAY_OF_MONTH, which pins the title date to the first of that month.
        monthStart.set(5, 1);

        Calendar titleCalendar = UtcCalendars.copy(monthStart);

        titleCalendar.get(2);
        titleCalendar.get(1);
        titleCalendar.getMaximum(7);
        titleCalendar.getActualMaximum(5);
        titleCalendar.getTimeInMillis();
        long timeInMillis = titleCalendar.getTimeInMillis();

        String title = UtcCalendars.dateFormat("", Locale.getDefault()).format(new Date(timeInMillis));
        MaterialButton materialButton = this.titleButton;
        materialButton.setText(title);
    }

}
