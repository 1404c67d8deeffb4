/*
 * Turns one scan of beacons into a LocPoint. The readings are sorted strongest first and weak ones
 * are dropped. Each minor ID, as hex, and its RSSI go to the native LocateCore.locate, and its
 * output is wrapped as a fix. With heading optimization on, a same-floor fix is replaced by a
 * dead-reckoned point built from the SensorServer step count and orientation. The last fix,
 * blended coordinates, steps and heading persist between calls. The two timestamps are static, so
 * every instance shares them and initTime resets them. After a failed solve, the last fix is
 * reused if the last success is under 5 seconds old.
 */
package com.lorlafen.blelocate.core;

import com.genepoint.locatebt.LocateCore;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.blelocate.BLELocateService;
import com.lorlafen.blelocate.G;
import com.lorlafen.blelocate.LogDebug;
import com.lorlafen.sensor.SensorServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 内部定位算法类
 *
 */
public class BLELocateCore {

    private static String TAG = "BLELocateCore";
    private static long locate_t_pre = 0L;
    private static long locate_t_now = 0L;
    /**
     * Readings below -95 are dropped. If every reading is weaker, the strongest one is still kept.
     */
    private static int THREHOLD_RSSI = -95;//阈值,过滤弱信号
    private LinkedList<Double> stepList = new LinkedList<Double>();
    private String curFloor = null;
    private LocPoint lastPos = null;//上次的定位点
    /**
     * Blended start point for dead reckoning. A value of 0,0 means unseeded, so the next optimized
     * fix re-seeds from its raw coordinates.
     */
    private double lastPoint_x = 0;//上一次定位坐标x
    private double lastPoint_y = 0;//上一次定位坐标y
    /**
     * Multiplies the fixed step length of 0.6 in optimizeLocPointNew.
     */
    float scale = 1;
    /**
     * Step count seen at the previous optimized fix, used to count the steps taken since then.
     */
    private int lastStep = 0;
    /**
     * Heading from the previous optimized fix, applied to the steps walked since then. It stays at
     * -1 until the first seed.
     */
    private float lastOritien = -1;

    public BLELocateCore() {
        this.curFloor = null;
    }

    /**
     * With pre at 0, the next success sees a gap over 2 s and resets blending. The next failure
     * sees a gap over 5 s and gets no fallback.
     */
    public static void initTime() {
        locate_t_pre = 0L;
        locate_t_now = 0L;
    }

    /**
     * An empty list returns null. On an exception, lastPos is returned, which may be null before
     * the first success.
     */
    public LocPoint locate(List<Beacon> paramList) {
        LocPoint resultLoc = null;
        if (paramList.size() == 0) {
            return resultLoc;
        }
        try {
            // Sorts the caller's list in place, strongest first, using the difference of the
            // int-cast RSSI values.
            Collections.sort(paramList, new Comparator<Beacon>() {
                @Override
                public int compare(Beacon lhs, Beacon rhs) {
                    return (int) rhs.getRssi() - (int) lhs.getRssi();
                }
            });
            List<Beacon> btInfoList = new ArrayList<Beacon>();
            for (int i = 0; i < paramList.size(); i++) {
                Beacon btInfo = paramList.get(i);
                if (btInfo.getRssi() >= THREHOLD_RSSI) {
                    btInfoList.add(btInfo);
                }
            }
            if (btInfoList.size() == 0) {
                btInfoList.add(paramList.get(0));
            }

            StringBuffer sb = new StringBuffer();
            for (Beacon b : btInfoList) {
                sb.append(String.format("%04X", b.getMinor()) + "|" + b.getRssi() + "\t");
            }

            LogDebug.i(TAG, sb.toString());

            String[] minorList = new String[btInfoList.size()];
            int[] rssList = new int[btInfoList.size()];
            for (int i = 0; i < btInfoList.size(); i++) {
                Beacon b = btInfoList.get(i);
                // Minor IDs are passed as 4-digit uppercase hex, for example 4660 becomes "1234".
                minorList[i] = String.format("%04X", b.getMinor());
                rssList[i] = (int) b.getRssi();
            }
            Double corX = new Double(0);
            Double corY = new Double(0);
            char[] floor = new char[5];
            // The result is read from corX, corY and floor after the call. Only 0 is treated as
            // success.
            int res = LocateCore.locate(minorList, rssList, minorList.length, corX, corY, floor, 2);
            this.locate_t_now = System.currentTimeMillis();
            if (res == 0) {
                // More than 2 s since the last success clears the blended point, so dead reckoning
                // restarts from the new fix. For example, pre 10000 ms and now 12500 ms gives 2.5
                // s, which resets it.
                if ((this.locate_t_now - this.locate_t_pre) / 1000.0F > 2) {
                    this.lastPoint_x = 0;
                    this.lastPoint_y = 0;
                }
                this.curFloor = new String(floor).trim();
                LogDebug.i(TAG, "locate result:" + this.curFloor + "\t" + corX + "," + corY);
                this.locate_t_pre = this.locate_t_now;
                btInfoList.clear();
                resultLoc = new LocPoint(1, G.buildingCode, this.curFloor, corX.doubleValue(), corY.doubleValue());
                // x0 and y0 keep the raw fix, because Xcor and Ycor may be replaced by the
                // optimized point.
                resultLoc.x0 = corX.doubleValue();
                resultLoc.y0 = corY.doubleValue();
                // Blending happens only on the same floor. A first fix or a floor change stores
                // the raw fix and clears the blended point.
                if ((this.lastPos != null) && (this.lastPos.Floor.equals(resultLoc.Floor))) {
                    if (BLELocateService.isEnableHeadingOptimize()) {
                        double[] loc = optimizeLocPointNew(resultLoc);
                        resultLoc.Xcor = loc[0];
                        resultLoc.Ycor = loc[1];
                    } else {
                        // Keeps the blended point current without optimization, so enabling it
                        // later continues from the latest fix.
                        this.lastPoint_x = resultLoc.Xcor;
                        this.lastPoint_y = resultLoc.Ycor;
                    }
                    this.lastPos = resultLoc;
                } else {
                    // lastPos is updated on every good fix, so a later fallback returns the
                    // latest fix.
                    this.lastPos = resultLoc;
                    this.lastPoint_x = 0;
                    this.lastPoint_y = 0;
                }
                resultLoc.type = 1;
            } else {
                if ((this.locate_t_pre != 0L) || (this.locate_t_now != 0L)) {
                    // On failure within 5 s of the last success, the same lastPos object is
                    // returned again. For example, a 4 s gap returns the last fix and a 6 s gap
                    // returns LocPoint(res).
                    if ((this.locate_t_now - this.locate_t_pre) / 1000.0F > 5) {
                        resultLoc = new LocPoint(res);
                    } else {
                        if (this.lastPos == null) {
                            resultLoc = new LocPoint(res);
                        } else {
                            resultLoc = this.lastPos;
                            LogDebug.e(TAG, "locate error:" + res + ",return last result:" + this.lastPos.Floor + "\t" + this.lastPos.Xcor + "," + this.lastPos.Ycor);
                        }
                    }
                } else {
                    resultLoc = new LocPoint(res);
                }
            }
        } catch (Exception e) {
            resultLoc = this.lastPos;
            LogDebug.e(TAG, "locate error:" + e.toString());
        }
        return resultLoc;
    }

    /**
     * 返回优化计算后的坐标值
     *
     * 公式：RES = a * RSSI + (1-a) * OptLocPoint
     */
    private double[] optimizeLocPointNew(LocPoint originalPoint) {

        double[] optcoordinate = new double[2];

        // Both values below 0.00001, including negative ones, count as unseeded. The raw fix is
        // then stored and returned unchanged, with the current step count and heading captured.
        if (this.lastPoint_x < 0.00001 && this.lastPoint_y < 0.00001) {
            this.lastPoint_x = originalPoint.Xcor;
            this.lastPoint_y = originalPoint.Ycor;
            lastStep = SensorServer.stepcount;
            lastOritien = SensorServer.orientation;
            optcoordinate[0] = originalPoint.Xcor;
            optcoordinate[1] = originalPoint.Ycor;
        } else {
            // Distance walked equals 0.6 × steps × scale. For example, 3 new steps with a scale of
            // 1 gives 1.8.
            int stepCountInOnePeroid = SensorServer.stepcount - lastStep;
            LogDebug.w(TAG, "stepcount:" + SensorServer.stepcount + " laststep:" + lastStep);
            float optDistance;
            if (lastStep != SensorServer.stepcount) {
                optDistance = 0.6f * stepCountInOnePeroid * scale;
            } else {
                optDistance = 0;
            }
            LogDebug.w(TAG, "optDistance:" + optDistance);
            lastStep = SensorServer.stepcount;
            LogDebug.w(TAG, "SensorServer.orientation:" + SensorServer.orientation + " lastlastOritien" + lastOritien);
            // Heading is split into quarter turns; sin and cos carry the quarter's sign, and the
            // Y sign depends on the Y-axis direction.
            if (BLELocateService.isYAxisUpwardsFlag()) {
                LogDebug.w(TAG, "isYAxisUpwardsFlag:" + true);
                // All four branches apply the same formula. With a heading of 0 and a distance of
                // 1.8, x is unchanged and y moves +1.8 when the Y axis points up, or -1.8
                // otherwise.
                if ((lastOritien < (Math.PI / 2))) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y + optDistance * Math.cos(lastOritien));
                } else if (lastOritien < (Math.PI)) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y + optDistance * Math.cos(lastOritien));
                } else if (lastOritien < (3 * Math.PI / 2)) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y + optDistance * Math.cos(lastOritien));
                } else {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y + optDistance * Math.cos(lastOritien));
                }
            } else {
                if ((lastOritien < (Math.PI / 2))) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y - optDistance * Math.cos(lastOritien));
                } else if (lastOritien < (Math.PI)) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y - optDistance * Math.cos(lastOritien));
                } else if (lastOritien < (3 * Math.PI / 2)) {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y - optDistance * Math.cos(lastOritien));
                } else {
                    optcoordinate[0] = (float) (lastPoint_x - optDistance * Math.sin(lastOritien));
                    optcoordinate[1] = (float) (lastPoint_y - optDistance * Math.cos(lastOritien));
                }
            }
            LogDebug.w(TAG, "optcoordinate:" + optcoordinate[0] + "," + optcoordinate[1]);

            float rate = 0.3f;
            // The 0.3/0.7 blend becomes the start point for the next call, while the caller
            // receives optcoordinate. For example, a raw x of 10 and a dead-reckoned x of 12 gives
            // 3 + 8.4 = 11.4.
            lastPoint_x = rate * originalPoint.Xcor + (1 - rate) * optcoordinate[0];
            lastPoint_y = rate * originalPoint.Ycor + (1 - rate) * optcoordinate[1];
            // The current heading becomes the direction for the steps counted at the next call.
            lastOritien = SensorServer.orientation;
        }


        return optcoordinate;
    }
}
