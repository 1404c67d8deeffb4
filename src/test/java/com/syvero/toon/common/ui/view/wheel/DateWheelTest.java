/*
 * Builds DateWheel from a year, month and day and reads back its yyyy-MM-dd text. A day past the
 * end of the month is clamped to the last day, and that day follows leap years: 31 February
 * becomes 29 in 2020 and 28 in 2021. The time view holds three pickers, and the third, the day
 * picker, takes the month's length as its maximum.
 */
package com.syvero.toon.common.ui.view.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The date wheels start at the given date and keep the day within the month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateWheelTest {

    @Test
    public void daysFollowTheMonth() {
        // Months count from 1, so 6 shows as 06, June.
        DateWheel wheel = new DateWheel(RuntimeEnvironment.getApplication(), null, 1990, 6, 6);
        assertEquals("1990-06-06", wheel.getDate());

        DateWheel leap = new DateWheel(RuntimeEnvironment.getApplication(), null, 2020, 2, 31);
        assertEquals("2020-02-29", leap.getDate());
        ViewGroup view = (ViewGroup) leap.getTimeView();
        assertEquals(3, view.getChildCount());
        assertEquals(29, ((NumberPicker) view.getChildAt(2)).getMaxValue());

        DateWheel plain = new DateWheel(RuntimeEnvironment.getApplication(), null, 2021, 2, 30);
        assertEquals("2021-02-28", plain.getDate());
    }
}
