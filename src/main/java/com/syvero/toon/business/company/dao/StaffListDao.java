/*
 * Two public fields that callers assign directly; there is no constructor logic, so both stay null
 * until set.
 */
package com.syvero.toon.business.company.dao;

import android.util.SparseArray;

import java.util.List;

/**
 * The staff list as StaffListAdapter shows it: the staff sorted by pinyin, and the letter titles
 * by their position in the combined list.
 */
public class StaffListDao {
    public List<Object> staffDatas;
    public SparseArray<String> titles;
}
