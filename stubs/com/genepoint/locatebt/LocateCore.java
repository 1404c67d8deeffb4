package com.genepoint.locatebt;

/*
 * Stand-in for Genepoint's LocateCore (the native indoor positioning engine, not here), written
 * from its callers in com.lorlafen.blelocate. The engine hands its results back by writing into
 * the Integer and Double arguments from native code, which Java cannot do; with no engine here,
 * init and locate answer ERROR_NO_ENGINE (the caller reports a model-data error, -3).
 */
public class LocateCore {

    public static final int ERROR_NO_ENGINE = -1;

    /** Loads the building model (modelbt.par) and lists its beacon UUIDs and majors. */
    public static int init(String modelPar, String[] uuidList, String[] majorList, Integer size) {
        return ERROR_NO_ENGINE;
    }

    /** Locates from beacon minors (4 hex digits) and their RSSI; writes x, y and floor. */
    public static int locate(String[] minorList, int[] rssList, int count, Double corX, Double corY,
                             char[] floor, int mode) {
        return ERROR_NO_ENGINE;
    }
}
