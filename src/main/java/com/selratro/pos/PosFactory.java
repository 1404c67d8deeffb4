/*
 * Builds POS objects and opens them before handing them out. Each factory method constructs one
 * implementation and calls the matching open overload. On SoftPosException it prints the stack
 * trace and returns null, so every caller must test for null; unchecked exceptions from a
 * constructor or from open still propagate. getPos yields the blocking operator, getVirtualPos the
 * Observable-based VisualPos, and getMacPos the MAC-verifying POS.
 */
package com.selratro.pos;

import com.selratro.ccks.SE;
import com.selratro.pos.card.operator.CardInterface;
import com.selratro.pos.card.operator.CommandSender;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.exceptions.SoftPosException;
import com.selratro.pos.virtual.MacVerifyingPosImpl;
import com.selratro.pos.virtual.PosOperatorImpl;
import com.selratro.pos.virtual.VisualPosImpl;

public class PosFactory {
    @Deprecated
    public static IPosOperator getPos(StandardsEnum standards,
                                      CommandSender simpleCommandSender,
                                      SE se,
                                      PosTerminalContains prepareData,
                                      String path, String logPath){
        // assert runs only when the JVM is started with assertions enabled (-ea); otherwise null
        // arguments reach the PosOperatorImpl constructor unchecked. se and prepareData are never
        // checked here.
        assert standards != null && simpleCommandSender != null;
        PosOperatorImpl p = new PosOperatorImpl(standards, simpleCommandSender);
        try {
            p.open(se, prepareData, path, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            // Setting p to null lets the single return statement report failure, and every method
            // in this class follows the same opened-or-null rule.
            p = null;
        }
        return p;
    }

    /**
     * 获取虚拟POS对象
     * @param standards 执行标准（CCKS或国标）
     * @param cardInterface 刷卡接口
     * @param se 该POS使用的SE，用于安全模块管理
     * @param prepareData POS初始化参数
     * @param posRes POS软件库证书文件路径
     * @param logPath POS适配底层软件库打印日志存放路径
     * @return VisualPos实例对象，null表示POS设备初始化失败
     */
    public static VisualPos getVirtualPos(StandardsEnum standards,
                                          CardInterface cardInterface,
                                          SE se,
                                          PosTerminalContains prepareData,
                                          String posRes, String logPath){
        // Same assertion rule as in getPos: with assertions off, a null standards value is passed
        // to VisualPosImpl.
        assert standards != null;
        VisualPos p = new VisualPosImpl(standards, cardInterface);
        try {
            p.open(se, prepareData, posRes, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    /**
     * 单标准POS设备
     * @param cardInterface 刷卡接口
     * @param prepareData POS初始化参数
     * @param logPath POS适配底层软件库打印日志存放路径
     * @return VisualPos实例对象，null表示POS设备初始化失败
     */
    public static VisualPos getVirtualPos(CardInterface cardInterface,
                                          PosTerminalContains prepareData,
                                          String logPath) {
        // Uses the constructor that takes no standards argument, unlike the other two
        // getVirtualPos overloads. It then opens with only prepareData and logPath, so no SE is
        // supplied.
        VisualPos p = new VisualPosImpl(cardInterface);
        try {
            p.open(prepareData, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    /**
     * 双标准POS设备
     * @param standards 支持校验的标准（不可以null）
     * @param cardInterface 刷卡接口
     * @param prepareData POS初始化参数
     * @param logPath POS适配底层软件库打印日志存放路径
     * @return VisualPos实例对象，null表示POS设备初始化失败
     */
    public static VisualPos getVirtualPos(StandardsEnum standards,
                                          CardInterface cardInterface,
                                          PosTerminalContains prepareData,
                                          String logPath) {
        assert standards != null;
        // Differs from the single-standard overload only in passing standards to the constructor;
        // open still receives no SE.
        VisualPos p = new VisualPosImpl(standards, cardInterface);
        try {
            p.open(prepareData, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    /**
     * 根据POS设备类型返回POS实现
     */
    @Deprecated
    public static MacVerifyingPos getMacPos(StandardsEnum standards,
                                      SE se,
                                      PosTerminalContains prepareData,
                                      String path, String logPath){
        assert standards != null;
        // Each getMacPos overload builds the same MacVerifyingPosImpl from standards alone. They
        // differ only in which open overload is called, and so in which SE and terminal arguments
        // are used.
        MacVerifyingPosImpl p = new MacVerifyingPosImpl(standards);
        try {
            p.open(se, prepareData, path, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    /**
     * 返回POS实现，CCKS或者国标下使用
     * @param se POS终端标识信息
     * @param path 软件库证书路径
     * @param logPath 软件库日志路径
     * @return POS设备实例，null表示POS设备初始化失败
     */
    public static MacVerifyingPos getMacPos(StandardsEnum standards,
                                            SE se,
                                            String path, String logPath){
        assert standards != null;
        MacVerifyingPosImpl p = new MacVerifyingPosImpl(standards);
        try {
            // Calls the open form that takes no PosTerminalContains, so no terminal parameters
            // object is supplied.
            p.open(se, path, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }

    public static MacVerifyingPos getMacPos(StandardsEnum standards,
                                            SE userSE,
                                            SE posSE,
                                            String path, String logPath){
        assert standards != null;
        MacVerifyingPosImpl p = new MacVerifyingPosImpl(standards);
        try {
            // userSE and posSE are passed in that order. Swapping them at a call site still
            // compiles, because both are of type SE.
            p.open(userSE, posSE, path, logPath);
        } catch (SoftPosException e) {
            e.printStackTrace();
            p = null;
        }
        return p;
    }
}
