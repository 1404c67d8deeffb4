/*
 * Helpers for the contact screens: one turns the bitmap shown in an ImageView into JPEG bytes.
 * Another gives card feeds an upper-case initial and orders them A–Z with the '#' group last. A
 * third reports whether the installed version name differs from the one last stored in shared
 * preferences, storing the new name when it differs. The static methods share no state, and the
 * two instance methods return fixed values.
 */
package com.syvero.companycontact.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人公共的一些方法
 */
public class ComapnyContactUtil {

    /**
     * Always returns true, with no condition behind it; the same holds for isShowCreateOrg.
     */
    public boolean isShowColleagueAndService() {
        return true;
    }

    public boolean isShowCreateOrg() {
        return true;
    }

    //获取头像的byte数组
    public static byte[] getImageByte(ImageView imageView) {
        if (null == imageView) {
            return null;
        } else {
            byte[] data = null;
            //从ImageView中获取Bitmap
            WeakReference<Bitmap> bitmap = null;
            // Only a BitmapDrawable exposes a Bitmap, so any other drawable, or none at all,
            // yields null rather than an empty array.
            if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                return null;
            }
            bitmap = new WeakReference<>(((BitmapDrawable) imageView.getDrawable()).getBitmap());
            if (bitmap.get() == null) {
                data = null;
            } else {
                // Quality 100 is the highest the JPEG compressor accepts. Closing a
                // ByteArrayOutputStream leaves its buffer intact, so toByteArray still returns the
                // written bytes after close.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                //把Bitmap打包到JAVA的数据流中
                bitmap.get().compress(Bitmap.CompressFormat.JPEG, 100, os);
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //从数据流中提取Byte[]类型的数据
                data = os.toByteArray();
            }
            return data;
        }
    }

    /**
     * 数据排序，名称+拼音，重新排序
     */
    public static List<TNPFeed> sortData(List<TNPFeed> dataList) {
        for (TNPFeed myStaff : dataList) {
            if (myStaff instanceof TNPCardFeed) {
                String name = ((TNPCardFeed) myStaff).getOrgName();
                if (!TextUtils.isEmpty(name)) {
                    // Only the first character of the org name is converted. The initial is the
                    // upper-cased first letter of that conversion, and anything that is not A–Z is
                    // filed under '#'. For example, "apple" gives 'A' if the conversion keeps the
                    // letter.
                    String pinName = name.substring(0, 1);
                    String p = StringsUtils.converterToSpell(pinName.trim());
                    if (!TextUtils.isEmpty(p)) {
                        String str = p.toUpperCase();
                        String tempPinyin = str.substring(0, 1);
                        if (tempPinyin.matches("[A-Z]")) {
                            myStaff.setTitlePinYin(tempPinyin);
                        } else {
                            myStaff.setTitlePinYin("#");
                        }
                    } else {
                        myStaff.setTitlePinYin("#");
                    }
                } else {
                    myStaff.setTitlePinYin("#");
                }
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(dataList, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed o1, TNPFeed o2) {
                // Plain string order. Since '#' sorts before 'A', the '#' entries end up at the
                // front here and are moved behind the letters below.
                return o1.getTitlePinYin().compareTo(o2.getTitlePinYin());
            }
        });
        // Collections.sort is stable and the split keeps order within each group, so e.g. [#, A,
        // C] becomes [A, C, #]. A new list is returned, while dataList itself stays sorted with
        // '#' first.
        List<TNPFeed> returnDatas = new ArrayList<>();
        List<TNPFeed> noDatas = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                TNPFeed bean = dataList.get(i);
                if (TextUtils.equals("#", bean.getTitlePinYin())) {
                    noDatas.add(bean);
                } else {
                    returnDatas.add(bean);
                }
            }
            returnDatas.addAll(noDatas);
        }

        return returnDatas;
    }

    public static boolean isVersionNameChange() {
        String nowVersionName = SysUtils.getVersion(AppContextUtils.getAppContext());
        String lastVersionName = SharedPreferencesUtil.getInstance().getLastVersionName();
        // An empty stored name counts as a change on first run: the current name is saved and true
        // returned. Later calls with the same version then return false until the version name
        // changes again.
        if (TextUtils.isEmpty(lastVersionName)) {
            SharedPreferencesUtil.getInstance().putLastVersionName(nowVersionName);
            return true;
        } else {
            if (nowVersionName.equals(lastVersionName)) {
                return false;
            } else {
                SharedPreferencesUtil.getInstance().putLastVersionName(nowVersionName);
                return true;
            }
        }
    }
}
