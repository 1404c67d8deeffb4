/*
 * Callback that CompanyCardPresenter runs on the UI thread once its org-card request ends.
 */
package com.syvero.toon.business.workbench.interfaces;

/**
 * 取消loading
 */
public interface WorkbenchDismissCallBack {

    void setDismissLoading();
}
