/*
 * Checks RegionWheel, whose area view holds three NumberPickers for province, city and district.
 * The pickers are moved through NumberPicker's private setValueInternal, so the wheel's own value
 * listeners run. Each turn must report the whole three-part text through OnWheelFinishListener,
 * and moving the city also replaces the district list with the new city's districts.
 */
package com.syvero.toon.common.ui.view.wheel;

import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The region picker of the card and company forms: it starts at the region the form shows,
 * and turning a wheel reports "province city district" with the lower wheels following.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionWheelTest {

    /** Turns a wheel one step down, as a swipe does (the picker then tells its listener). */
    private static void turn(RegionWheel wheel, int index) throws Exception {
        NumberPicker picker = (NumberPicker) ((ViewGroup) wheel.getAreaView()).getChildAt(index);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // The true flag makes the picker notify its listener; without it the wheel would not see
        // the change and nothing would be reported.
        set.invoke(picker, picker.getValue() + 1, true);
    }

    @Test
    public void startsAtTheShownRegionAndReportsEachTurn() throws Exception {
        RegionWheel wheel = new RegionWheel(RuntimeEnvironment.getApplication(), null, "河北省", "石家庄市", "桥西区");
        final List<String> reported = new ArrayList<>();
        wheel.setWheelFinishListener(new RegionWheel.OnWheelFinishListener() {
            @Override
            public void OnChange(String currentValue) {
                reported.add(currentValue);
            }
        });
        assertEquals("河北省 石家庄市 桥西区", wheel.getRegion());

        // Wheel 1 is the city and wheel 2 the district: one step from 石家庄市 gives 保定市, then one
        // district step moves from its first entry to its second.
        turn(wheel, 1);
        turn(wheel, 2);

        List<String> expected = new ArrayList<>();
        // the districts follow the new city and start at its first one
        expected.add("河北省 保定市 竞秀区");
        expected.add("河北省 保定市 莲池区");
        assertEquals(expected, reported);
    }

    @Test
    public void unknownRegionStartsAtTheFirstOfTheList() {
        // A province missing from the data, with no city or district, starts each wheel at the
        // first entry of its list instead of failing.
        RegionWheel wheel = new RegionWheel(RuntimeEnvironment.getApplication(), null, "火星", null, null);
        assertEquals("北京市 北京市 东城区", wheel.getRegion());
    }
}
