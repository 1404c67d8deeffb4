/*
 * Callback for a delete tap in the report's image grid, given the position of the tapped item.
 */
package com.syvero.toon.business.frame.contract;

/**
 * Delete tap on one picture of the report's image grid.
 */
public interface ReportDeleteImageContract {

    void onDeleteImageClick(int position);
}
