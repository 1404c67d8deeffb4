/*
 * A lazy singleton. The constructor reads the whole list into mAreas, and every query then walks
 * that list in file order. Nothing is ever added or removed after loading, so the lists returned
 * are new copies built on each call.
 */
package com.syvero.toon.common.dao.area;

import android.content.Context;
import android.text.TextUtils;

import com.solvotec.logger.log.ToonLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The region list shipped with the app (assets/area.txt, one region a line:
 * code, province, city, district, tab-separated; the district is empty on a city's own line).
 * It is read once and kept in memory.
 */
public class AreaDBMgr {

    private static final String AREA_FILE = "area.txt";

    private static volatile AreaDBMgr mInstance;

    private final List<Area> mAreas = new ArrayList<>();

    private AreaDBMgr(Context context) {
        BufferedReader reader = null;
        try {
            // The file is read as UTF-8.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AREA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields. For example, "110000\tA\tB\t" splits
                // into four parts, the last one empty, so a city line is not dropped.
                String[] columns = line.split("\t", -1);
                // Lines with fewer than four columns are skipped, and columns past the fourth are
                // ignored.
                if (columns.length >= 4) {
                    mAreas.add(new Area(columns[0], columns[1], columns[2], columns[3]));
                }
            }
        } catch (IOException e) {
            // After a read error the list keeps the lines read so far, possibly none. Since the
            // instance is kept, the file is not read again.
            ToonLog.log_e("AreaDBMgr", "read area list failed: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    public static AreaDBMgr getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AreaDBMgr.class) {
                if (mInstance == null) {
                    // The application context is kept so that no activity is held by the
                    // singleton.
                    mInstance = new AreaDBMgr(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The region of a district (or city) code; null when the code is not in the list.
     */
    public Area getAreaByDistrictCode(String districtCode) {
        // Walks the list in file order; if a code appears twice, the first line wins.
        for (Area area : mAreas) {
            if (TextUtils.equals(area.getDistrictCode(), districtCode)) {
                return area;
            }
        }
        return null;
    }

    /**
     * Province names in list order.
     */
    public List<String> getProvinces() {
        List<String> provinces = new ArrayList<>();
        for (Area area : mAreas) {
            // Keeps the order of first appearance, with each name listed once.
            if (!provinces.contains(area.getProvince())) {
                provinces.add(area.getProvince());
            }
        }
        return provinces;
    }

    /**
     * City names of a province in list order.
     */
    public List<String> getCities(String province) {
        List<String> cities = new ArrayList<>();
        for (Area area : mAreas) {
            // The same city name under another province is not counted.
            if (TextUtils.equals(area.getProvince(), province) && !cities.contains(area.getCity())) {
                cities.add(area.getCity());
            }
        }
        return cities;
    }

    /**
     * District names of a city in list order (none for a city without districts).
     */
    public List<String> getDistricts(String province, String city) {
        List<String> districts = new ArrayList<>();
        for (Area area : mAreas) {
            if (TextUtils.equals(area.getProvince(), province) && TextUtils.equals(area.getCity(), city)
                    && !TextUtils.isEmpty(area.getDistrict())) {
                districts.add(area.getDistrict());
            }
        }
        return districts;
    }
}
