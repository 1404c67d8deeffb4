/*
 * Runs SpecialConfigs.initNoticeRightMenu, reads the stored menu back as a JSON string through
 * NoticeRightMenuUtils, and parses it with Gson into ExtensibleNoticeRightMenuBean entries to
 * check their count, order and fields.
 */
package com.syvero.toon.message.notification.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.configs.SpecialConfigs;
import com.syvero.toon.message.moudle.bean.ExtensibleNoticeRightMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The customised client stores the notice tab's right menu, and the menu reads it back. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRightMenuTest {

    @Test
    public void initNoticeRightMenuIsReadBackInOrder() {
        SpecialConfigs.initNoticeRightMenu();

        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds menu beans
        // rather than maps.
        String json = NoticeRightMenuUtils.getRightMenuDataListFromSp();
        // read as NotifyRightMenuPopWindow reads it
        List<ExtensibleNoticeRightMenuBean> menu = new Gson().fromJson(json,
                new TypeToken<List<ExtensibleNoticeRightMenuBean>>() {
                }.getType());

        // Four entries: type GROUP_CHAT first, OPEN last, icon notify_scan_icon third, and the
        // second titled with the right_menu_add_friend string.
        assertEquals(4, menu.size());
        assertEquals("GROUP_CHAT", menu.get(0).getType());
        assertEquals("OPEN", menu.get(3).getType());
        assertEquals("notify_scan_icon", menu.get(2).getIcon());
        assertEquals(ToonApplication.getInstance().getString(R.string.right_menu_add_friend), menu.get(1).getTitle());
    }
}
