/*
 * Holds a convert View, the isOneType and fromSingleSearchPage flags, the searchKey, scene and
 * searchType strings, and a GsCommonAdapter.OnSearchItemClickListener, each behind a getter and
 * setter. Nothing is set by construction: references start null and flags start false.
 */
package com.syvero.search.bean;

import android.view.View;

import com.syvero.search.adapter.GsCommonAdapter;

public  class  GsCommonAdapterInputBean {
    /**
     * A View keeps its Context reachable, so this bean does too for as long as it is held.
     */
    private View convertView;
    /**
     * Named isOneType, so its accessors are isOneType() and setOneType(boolean).
     */
    private boolean isOneType;
    private String searchKey;
    private String scene;
    private String searchType;
    private boolean fromSingleSearchPage;

    public View getConvertView() {
        return convertView;
    }

    public void setConvertView(View convertView) {
        this.convertView = convertView;
    }

    public boolean isOneType() {
        return isOneType;
    }

    public void setOneType(boolean oneType) {
        isOneType = oneType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public boolean isFromSingleSearchPage() {
        return fromSingleSearchPage;
    }

    public void setFromSingleSearchPage(boolean fromSingleSearchPage) {
        this.fromSingleSearchPage = fromSingleSearchPage;
    }

    /**
     * May stay null when setListener is never called, so readers of getListener need a null check.
     */
    private GsCommonAdapter.OnSearchItemClickListener listener;

    public GsCommonAdapter.OnSearchItemClickListener getListener() {
        return listener;
    }

    public void setListener(GsCommonAdapter.OnSearchItemClickListener listener) {
        this.listener = listener;
    }


}
