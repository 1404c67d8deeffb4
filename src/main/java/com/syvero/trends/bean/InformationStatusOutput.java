/*
 * Read-only answer. status is a string and stays null unless the answer fills it.
 */
package com.syvero.trends.bean;

/**
 * Whether a card has the information tab.
 */
public class InformationStatusOutput {

    private String status;

    public String getStatus() {
        return status;
    }
}
