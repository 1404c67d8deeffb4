/*
 * Turns the byte array returned by a native call into a typed record of one step: a fixed header
 * followed by a command of variable length. convertCommand creates a fresh object and hands it to
 * parse, which fills every field except currentStep and derives commandType and error from the
 * first two bytes. makeEnptyOutData gives a blank record typed as SEND_COMMAND_TO_CARD, and clone
 * gives a shallow copy. currentStep is never set by parsing and stays 0 until setCurrentStep is
 * called.
 */
package com.selratro.pos.entities;

import com.selratro.common.utils.ArrayUtils;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.entities.enums.CommandEnum;
import com.selratro.pos.entities.enums.ErrorEnum;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * native函数返回的加密卡指令
 */
public class NativeOutData implements Cloneable {
    /**
     * Per-instance logger, used only by clone to report a failed copy.
     */
    Logger logger = LoggerFactory.getLogger(NativeOutData.class);
    /**
     * @decription 传递的命令类型
     */
    private byte type;
    /**
     * @decription 是轮数 --- 或是 --错误码
     */
    private byte loopNumOrErrorCode;

    /**
     * @decription 当type为2 时，金额为 0
     */
    private byte[] balance;
    /**
     * 余额，如果type是2的话，代表这个没用
     */
    private int balanceInInt;
    /**
     * 加密机指令长度
     */
    private byte[] commandLength;
    /**
     * 加密机指令长度
     */
    private int commandLengthInInt;
    /**
     * 加密机指令即将要发送给卡的数据
     */
    private byte[] command;
    /**
     * 指令类型
     */
    private CommandEnum commandType;
    /**
     * 加密机返回的错误信息
     */
    private ErrorEnum error;
    /**
     * 当前步骤
     */
    private int currentStep;

    /**
     * 把加密机返回的数据 转成一个类
     */
    public static NativeOutData convertCommand(byte[] cmd) {
        NativeOutData outData = new NativeOutData();
        return outData.parse(cmd);
    }

    /**
     * 用于解析 加密机返回的数据
     */
    public NativeOutData parse(byte[] cmd){
        // The offsets below read this layout: byte 0 is the type code, byte 1 a loop number or
        // error code, a 4-byte balance at offset 2, a 2-byte command length at offset 6, and the
        // command from offset 8. An array shorter than two bytes throws
        // ArrayIndexOutOfBoundsException on these first reads.
        this.type = cmd[0];
        this.loopNumOrErrorCode = cmd[1];
        this.balance = ArrayUtils.subarray(cmd, 2, 2 + 4);
        this.balanceInInt = ByteUtil.bytesToInt(balance, 0);

        this.commandLength = ArrayUtils.subarray(cmd, 2 + 4, 2 + 4 + 2);
        this.commandLengthInInt = ByteUtil.getShort(commandLength, 0);
        // The end of the command comes from the length field: a length of 5 gives the range 8 to
        // 13, so a full command needs 8 + commandLengthInInt bytes of input.
        this.command = ArrayUtils.subarray(cmd, 2 + 4 + 2, 2 + 4 + 2 + commandLengthInInt);

        // Byte 1 is read as an error code only when the type maps to COMMAND_FAILED; for every
        // other type, error is OK and byte 1 keeps its loop-number meaning. Example: type 2 with
        // byte 1 equal to 3 gives COMMAND_FAILED and NOT_SUFFICIENT_FUNDS. Both bytes are
        // sign-extended to int, so byte values above 127 arrive as negative numbers and fall to
        // each converter's default.
        this.commandType = CommandEnum.convert(this.type);
        this.error = commandType == CommandEnum.COMMAND_FAILED ? ErrorEnum.convert(this.loopNumOrErrorCode) : ErrorEnum.OK;

        return this;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getLoopNumOrErrorCode() {
        return loopNumOrErrorCode;
    }

    public void setLoopNumOrErrorCode(byte loopNumOrErrorCode) {
        this.loopNumOrErrorCode = loopNumOrErrorCode;
    }

    public byte[] getBalance() {
        return balance;
    }

    public void setBalance(byte[] balance) {
        this.balance = balance;
    }

    public byte[] getCommandLength() {
        return commandLength;
    }

    public void setCommandLength(byte[] commandLength) {
        this.commandLength = commandLength;
    }

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    public CommandEnum getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandEnum commandType) {
        this.commandType = commandType;
    }

    public ErrorEnum getError() {
        return error;
    }

    public void setError(ErrorEnum error) {
        this.error = error;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getBalanceInInt() {
        return balanceInInt;
    }

    public void setBalanceInInt(int balanceInInt) {
        this.balanceInInt = balanceInInt;
    }

    public int getCommandLengthInInt() {
        return commandLengthInInt;
    }

    public void setCommandLengthInInt(int commandLengthInInt) {
        this.commandLengthInInt = commandLengthInInt;
    }

    @Override
    public String toString() {
        return "NativeOutData{" +
                "type=" + type +
                ", loopNumOrErrorCode=" + loopNumOrErrorCode +
                ", balance=" + Arrays.toString(balance) +
                ", balanceInInt=" + balanceInInt +
                ", commandLength=" + Arrays.toString(commandLength) +
                ", commandLengthInInt=" + commandLengthInInt +
                ", command=" + Arrays.toString(command) +
                ", commandType=" + commandType +
                ", error=" + error +
                ", currentStep=" + currentStep +
                '}';
    }

    public static NativeOutData makeEnptyOutData() {
        NativeOutData outData = new NativeOutData();
        // commandLength, commandLengthInInt, balanceInInt and currentStep keep their defaults, and
        // error stays null, so getError on this record returns null rather than OK.
        outData.type = 0;
        outData.loopNumOrErrorCode = 0;
        outData.balance = null;
        outData.command = null;
        outData.commandType = CommandEnum.SEND_COMMAND_TO_CARD;

        return outData;
    }

    @Override
    public NativeOutData clone(){
        NativeOutData data = null;
        try {
            // Object.clone copies field references, so the byte arrays and the logger are shared
            // with the original; if the catch runs, the method logs and returns null.
            data = (NativeOutData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            logger.error("can't clone Native out data!", e);
        }

        return data;
    }
}
