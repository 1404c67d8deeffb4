/*
 * Holds only the empty IBack callback type and has no logic of its own.
 */
package com.syvero.trends.util;

/**
 * The trends notices that arrive through IM; a feed presenter takes them through IBack.
 */
public class IMMessageLogicBusiness {

    public interface IBack {
    }
}
