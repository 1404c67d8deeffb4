/*
 * Reads an asset file into text and sorts feed lists for the lettered contact lists. It also
 * forwards three small helpers to the utils of other modules. Both public sort entry points go
 * through sortByLetter and differ only in whether a friend's remark pinyin may replace the title
 * pinyin as the key. All members are static and keep no state.
 */
package com.syvero.contact.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solvotec.logger.log.ToonLog;
import com.syvero.addressBook.util.AddressBookToolUtil;
import com.syvero.companycontact.util.ComapnyContactUtil;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers of the contact module.
 */
public class ContactToolUtil {

    /**
     * Reads a file of the assets as UTF-8 text; null when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        // Declared outside the try so that finally can close the stream even when open or read
        // throws.
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded only once the whole file is collected, so a multibyte UTF-8
            // character split across two buffer reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The failure is logged with the file name, and no exception reaches the caller.
            ToonLog.log_e("contact", "read asset " + fileName + " failed: " + e.getMessage());
            return null;
        } finally {
            // A failure on close is ignored, because the result has already been decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * Friends sorted by the pinyin of the name shown (the remark when there is one), A-Z, then
     * the names that start with no letter.
     */
    public static List<TNPFeed> formatTNPFeed(List<TNPFeed> feeds) {
        return sortByLetter(feeds, true);
    }

    /**
     * Contacts sorted by the pinyin of their title, A-Z, then the titles that start with no
     * letter; the section indexers count on this order.
     */
    public static List<TNPFeed> formatContactFeed(List<TNPFeed> feeds) {
        return sortByLetter(feeds, false);
    }

    private static List<TNPFeed> sortByLetter(List<TNPFeed> feeds, final boolean remarkFirst) {
        // Sorts a fresh copy, so the caller's list keeps its order. A null list gives an empty
        // list, and null entries are dropped before sortKey could dereference them.
        List<TNPFeed> list = new ArrayList<>();
        if (feeds == null) {
            return list;
        }
        for (TNPFeed feed : feeds) {
            if (feed != null) {
                list.add(feed);
            }
        }
        // Collections.sort is stable, so feeds with equal keys keep their input order.
        Collections.sort(list, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed o1, TNPFeed o2) {
                String k1 = sortKey(o1, remarkFirst);
                String k2 = sortKey(o2, remarkFirst);
                // The test uses the first character of the uppercased key. For example, "ZHANG"
                // against "#AB" gives l1 true and l2 false, which returns -1, so ZHANG sorts first
                // even though '#' is below 'Z'. An empty key counts as no letter.
                boolean l1 = k1.length() > 0 && k1.charAt(0) >= 'A' && k1.charAt(0) <= 'Z';
                boolean l2 = k2.length() > 0 && k2.charAt(0) >= 'A' && k2.charAt(0) <= 'Z';
                if (l1 != l2) {
                    return l1 ? -1 : 1;
                }
                // Within the same group the full keys compare as plain strings, so "LI" comes
                // before "LIU".
                return k1.compareTo(k2);
            }
        });
        return list;
    }

    private static String sortKey(TNPFeed feed, boolean remarkFirst) {
        String pinyin = feed.getTitlePinYin();
        // The remark pinyin is used only when remarkFirst is set, the feed is a ContactFeed, and
        // both the remark name and its pinyin are non-empty. Otherwise the title pinyin is kept.
        if (remarkFirst && feed instanceof ContactFeed
                && !TextUtils.isEmpty(((ContactFeed) feed).getRemarkName())
                && !TextUtils.isEmpty(((ContactFeed) feed).getRemarkNamePinyin())) {
            pinyin = ((ContactFeed) feed).getRemarkNamePinyin();
        }
        // A null pinyin becomes "", which sorts among the names that start with no letter.
        return pinyin == null ? "" : pinyin.toUpperCase();
    }

    /**
     * The bytes of the avatar an image view shows (JPEG).
     */
    public static byte[] getImageByte(ImageView imageView) {
        return ComapnyContactUtil.getImageByte(imageView);
    }

    /**
     * True when the touch falls outside the focused input field, so the keyboard should close.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return RelationshipToolUtil.isShouldHideKeyboard(v, event);
    }

    /**
     * True when the text is digits only.
     */
    public static boolean isNumeric(String s) {
        return AddressBookToolUtil.isNumeric(s);
    }
}
