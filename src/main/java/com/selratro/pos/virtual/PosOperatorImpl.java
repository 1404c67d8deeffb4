/*
 * Runs contactless-card operations through a native library bound with JNA, one step at a time.
 * Each public operation first selects the card application by AID through the native side. It then
 * loops: the native call returns a NativeOutData that says whether to forward a command to the
 * card, supply data, pause for a MAC check, or stop with success or failure. Card replies and
 * supplied data go back into the next native call, together with the step counter. Every native
 * call receives the standard fixed at construction, and currentAID records the last application
 * selected successfully.
 */
package com.selratro.pos.virtual;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.INativePosUtil;
import com.selratro.pos.IPosOperator;
import com.selratro.pos.card.callback.PosCallback;
import com.selratro.pos.card.operator.CommandSender;
import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.CardFile15;
import com.selratro.pos.entities.CardFile16;
import com.selratro.pos.entities.CardFile19;
import com.selratro.pos.entities.NativeOutData;
import com.selratro.pos.entities.RPVO;
import com.selratro.pos.entities.enums.CardCommandEnum;
import com.selratro.pos.entities.enums.CardFileType;
import com.selratro.pos.entities.enums.CommandEnum;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.exceptions.SoftPosException;

/**
 * Binds one StandardsEnum to one CommandSender, so the card-facing transport is fixed for the life
 * of the instance.
 */
@Deprecated
public final class PosOperatorImpl implements IPosOperator
{
    /**
     * Public, static and non-final, so it is shared by every instance; reassigning it changes the
     * native binding for all operators at once.
     */
    public static INativePosUtil INSTANCE = INativePosUtil.INSTANCE;
    private static final String TAG = "SOFT_POS";


    public static final int MAXIMUM_NUMBER_OF_TIMES = 0x10;

    /**
     * The CCKS default is always replaced by the constructor argument. Its value is the first
     * argument of every native call, and only DOH enables the MAC callbacks in executeNative.
     */
    private StandardsEnum standards = StandardsEnum.CCKS;
    /**
     * Set only after the native select call returns 0, so a failed select keeps the previous AID.
     * readCardFile returns null while this is still null.
     */
    private String currentAID;
    private CommandSender commandSender;
    private PosCallback rechargeCallback;
    private PosCallback perchesCallback;

    public PosOperatorImpl(StandardsEnum standards,CommandSender commandSender)
    {
        this.standards= standards;
        this.commandSender=commandSender;
    }
    @Override
    public void open(SE se, PosTerminalContains posTerminalContains, String IDPackPath, String logPath) throws SoftPosException
    {
        byte[] posIn = posTerminalContains.prepareByteData();
        String domainName=se.getCurrentDomainName();
        Pointer ctx;
        try
        {
            ctx = se.getCtx();
        }
        catch (SecurityLibExecption securityLibExecption)
        {
            throw new SoftPosException(securityLibExecption.getMessage());
        }
        int result = INSTANCE.softpos_container_open(ctx, standards.Value(), posIn, posIn.length, logPath, logPath.length(),domainName,domainName.length(), IDPackPath, IDPackPath.length());
        if (result != 0)
        {
            throw new SoftPosException("open pos failed", result);
        }
    }

    @Override
    public CardFile15 read0x15(String AID) throws SoftPosException
    {
        setCurrentAID(AID);
        byte [] file = readCardFile(CardFileType.CARD_15);
        return CardFile15.parse(file);
    }

    @Override
    public CardFile16 read0x16(String AID) throws SoftPosException
    {
       setCurrentAID(AID);
       byte [] file = readCardFile(CardFileType.CARD_16);
       return CardFile16.parse(file);
    }

    @Override
    public CardFile19 read0x19(String AID) throws SoftPosException
    {
        setCurrentAID(AID);
        byte [] file = readCardFile(CardFileType.CARD_19);
        try
        {
            return CardFile19.parse(file);
        }
        catch(SoftCardException e)
        {
            e.printStackTrace();
            throw new SoftPosException(e.getMessage(),e.getCode());
        }
    }


    @Override
    public boolean checkAID(String AID) throws SoftPosException
    {
        setCurrentAID(AID);
        byte[] cardBack = null;
        NativeOutData out = exchangeDataWithSoftposNative(0,cardBack,CardCommandEnum.CHECK_CARD_AID);
        int loopMax = out.getLoopNumOrErrorCode();
        // The step is forced to 1 after the opening call, whatever step the native side wrote
        // back.
        out.setCurrentStep(1);
        for (int i = 0; i<loopMax ; i++ )
        {
            switch (out.getCommandType())
            {
                case COMMAND_SUCCESS:
                    return true;
                case COMMAND_FAILED:
                    throw  new SoftPosException("COMMAND_FAILED: ");
                case SEND_COMMAND_TO_CARD:
                {
                    byte[] cardResult = sendCommandToCard(out.getCommand());
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),cardResult,CardCommandEnum.CHECK_CARD_AID);
                    break;
                }
                default:
                    // For any other command type the native side is called again with null data,
                    // which is passed as length 0.
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),cardBack,CardCommandEnum.CHECK_CARD_AID);
                    break;

            }
        }
        return false;
    }

    @Override
    public void checkCard(RPVO checkCardValueObject) throws SoftPosException
    {
        setCurrentAID(checkCardValueObject.getAID());
        RPVO rpvo= buildStepsVO(checkCardValueObject,CardCommandEnum.CHECK_CARD_INFO);
        executeNative(rpvo,CardCommandEnum.CHECK_CARD_INFO);
    }
    @Override
    public  void recharge(final RPVO rechargeValueObject) throws SoftPosException
    {
        setCurrentAID(rechargeValueObject.getAID());
        executeNative(buildStepsVO(rechargeValueObject,CardCommandEnum.RECHARGE),CardCommandEnum.RECHARGE);
    }

    @Override
    public  void purchase(RPVO purchaseValueObject) throws SoftPosException
    {
        setCurrentAID(purchaseValueObject.getAID());
        executeNative(buildStepsVO(purchaseValueObject,CardCommandEnum.PURCHASE),CardCommandEnum.PURCHASE);
    }

    /**
     * Step 0 receives the serial number as int bytes. The step count, the first output and its
     * command are stored on vo and become the starting state for executeNative. For example, a
     * reported count of 5 makes executeNative run up to six rounds, i = 0 to 5.
     */
    private RPVO buildStepsVO(RPVO vo,CardCommandEnum command)  throws SoftPosException
    {
        byte[] sn = ByteUtil.intToBytes(vo.getSerialNumber());
        NativeOutData outData = exchangeDataWithSoftposNative(0,sn,command);
        int fullStep=outData.getLoopNumOrErrorCode();
        vo.setAllStep(fullStep);
        vo.setPosOutData(outData);
        vo.setSendToPos(outData.getCommand());
        return vo;
    }
    /**
     * Any exception from the sender, checked or not, is turned into a SoftPosException that keeps
     * only the message. The reply is printed to standard output as hex.
     */
    private byte[] sendCommandToCard(byte[] command) throws SoftPosException
    {
        try
        {
            byte[] cardBack=commandSender.sendCommand(command);
            System.out.println("************ Card Back!**************\n"+ByteUtil.Bytes2HexString(cardBack));
            return cardBack;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SoftPosException(e.getMessage());
        }
    }

    @Override
    public int readBalance(String AID) throws SoftPosException
    {
        setCurrentAID(AID);
        byte[] cardBack = null;
        int balance=0;
        NativeOutData out = exchangeDataWithSoftposNative(0,cardBack,CardCommandEnum.POS_GET_BALANCE);
        int loopMax = out.getLoopNumOrErrorCode()+1;

        out.setCurrentStep(1);
        for (int i = 0; i<loopMax ; i++ )
        {
            switch (out.getCommandType())
            {
                case COMMAND_SUCCESS:
                    return out.getBalanceInInt();
                case COMMAND_FAILED:
                    throw  new SoftPosException(out.getError().ErrorMsg());
                case SEND_COMMAND_TO_CARD:
                    cardBack = sendCommandToCard(out.getCommand());
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),cardBack,CardCommandEnum.POS_GET_BALANCE);
                    break;
                default:
                    // For other command types, the native output is sent back to the native side
                    // as the next round's input.
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),out.getCommand(),CardCommandEnum.POS_GET_BALANCE);
                    break;
            }
        }

        return balance;
    }

    @Override
    public void setCurrentAID(String AID) throws SoftPosException
    {
        byte[] aidByte = AID.getBytes();
        int result = INSTANCE.softpos_select_application(standards.Value(), aidByte, aidByte.length);
        if (result != 0)
        {
            throw new SoftPosException("SELECT CARD APPLICATION FAILED ", result);
        }
        currentAID = AID;
    }


    @Override
    public void close()
    {
        INSTANCE.softpos_container_close();
    }

    @Override
    public String version()
    {
        return INSTANCE.softpos_version();
    }


    public String getCurrentAID()
    {
        return currentAID;
    }


    /**
     * Makes one native round for the given command. The step goes in by pointer and the value
     * written back is read out afterwards.
     */
    private NativeOutData exchangeDataWithSoftposNative(int currentStep, byte[] cardBack, CardCommandEnum cardCommand)
            throws SoftPosException
    {
        IntByReference stepRef = new IntByReference(currentStep);
        int len;
        if (cardBack==null)
            len=0;
        else
            len=cardBack.length;
        // The native side writes into this fixed 1024-byte buffer, which
        // NativeOutData.convertCommand then parses.
        byte[] out = new byte[1024];
        int result;
        switch (cardCommand)
        {
            case RECHARGE:
                result = INSTANCE.softpos_load_operator(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case PURCHASE:
                result = INSTANCE.softpos_purchase_operator(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_BALANCE:
                result = INSTANCE.softpos_get_balance(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case CHECK_CARD_INFO:
                result = INSTANCE.softpos_check_card(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_INFO_15:
                result = INSTANCE.softpos_query_0X15(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_INFO_16:
                result = INSTANCE.softpos_query_0X16(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_INFO:
                result = INSTANCE.softpos_query_0X19(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case CHECK_CARD_AID:
                result = INSTANCE.softpos_check_aid_exist(standards.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            default:
                // Unsupported commands only log and leave result at 0, so the untouched buffer is
                // still parsed and returned.
                System.out.println(TAG + "getCommandFromSDK: 不支持的指令");result =0;
                    break;
        }
        // Only a result of 31 is let through besides 0; any other code becomes a SoftPosException
        // carrying that code.
        if (result!=31&&result != 0)
        {
            throw new SoftPosException("Native Exception", result);
        }
        NativeOutData nativeOutData = NativeOutData.convertCommand(out);
        // The step written back by the native side replaces any step value parsed from the buffer.
        nativeOutData.setCurrentStep(stepRef.getValue());
        return nativeOutData;
    }
    private byte[] readCardFile(CardFileType fileType)  throws SoftPosException
    {
        // The file type is mapped to its query command through CardFileType.transfer. Without a
        // selected AID no native call is made and null is returned.
        if (isCurrentAIDNotExist()) return null;
        CardCommandEnum cce= CardFileType.transfer(fileType);
        byte[] cardBack = null;
        NativeOutData out = exchangeDataWithSoftposNative(0,cardBack,cce);
        int loopMax = out.getLoopNumOrErrorCode();

        out.setCurrentStep(1);
        for (int i = 0; i<loopMax ; i++ )
        {
            switch (out.getCommandType())
            {
                case COMMAND_SUCCESS:
                    return out.getCommand();
                case COMMAND_FAILED:
                    throw  new SoftPosException(out.getError().ErrorMsg());
                case SEND_COMMAND_TO_CARD:
                    cardBack = sendCommandToCard(out.getCommand());
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),cardBack,cce);
                    break;
                default:
                    out = exchangeDataWithSoftposNative(out.getCurrentStep(),out.getCommand(),cce);
                    break;
            }
        }
        // When the rounds run out without success, the last output's command bytes are returned as
        // if they were the file.
        return out.getCommand();
    }
    boolean isCurrentAIDNotExist()
    {
        if (currentAID==null)
            return true;
        return false;
    }

    private NativeOutData executeNative(RPVO rpvo, CardCommandEnum cardCommand) throws SoftPosException
    {
        // Resumes from the state that buildStepsVO left on rpvo, so it must run after that method.
        NativeOutData out = rpvo.getPosOutData();
        int fullStep = rpvo.getAllStep();
        byte[] sendToPos = rpvo.getSendToPos();
        // The purchase callback is used for every command, including RECHARGE and CHECK_CARD_INFO.
        // It is dereferenced without a check on success, so a callback must be set before this
        // point.
        PosCallback callback = rpvo.getPurchaseCallback();
        // The loop bound is inclusive, so it runs fullStep + 1 rounds.
        for (int i = 0; i <= fullStep; i++)//0起始
        {
            int currentStep = out.getCurrentStep();
            out = exchangeDataWithSoftposNative(currentStep, sendToPos, cardCommand);
            // The step is advanced locally by one each round, which overrides the step the native
            // call wrote back.
            out.setCurrentStep(currentStep + 1);
            switch (out.getCommandType())
            {
                case COMMAND_SUCCESS:
                    callback.onSuccess(out);
                    return out;
                case COMMAND_FAILED:
                    rpvo.setPosOutData(out);
                    throw new SoftPosException("COMMAND_FAILED: " + out.getError().ErrorMsg());
                case SEND_COMMAND_TO_CARD:
                    // The card reply is kept only in the local variable and becomes the data sent
                    // in the next round.
                    sendToPos = sendCommandToCard(out.getCommand());
                    break;
                case CARD_PIN:
                    sendToPos = "123456".getBytes();
                    rpvo.setSendToPos(sendToPos);
                    rpvo.setPosOutData(out);
                    break;
                case AMOUNT_BEFORE_RECHARGE:
                    // The balance is read as an int from offset 0 of the balance bytes and only
                    // logged; the requested amount stays for a later GET_RECHARGE_OR_CONSUME_AMOUNT
                    // round to send to the native side.
                    int balence = ByteUtil.bytesToInt(out.getBalance(), 0);
                    System.out.println("AMOUNT_BEFORE_RECHARGE: " + balence);
                    rpvo.setPosOutData(out);
                    break;
                case AMOUNT_BEFORE_CONSUME:
                    System.out.println("AMOUNT_BEFORE_CONSUME: " +ByteUtil.bytesToInt(out.getBalance(), 0));
                    rpvo.setPosOutData(out);
                    break;
                // The requested amount is sent as int bytes in the next round and also stored on
                // rpvo.
                case GET_RECHARGE_OR_CONSUME_AMOUNT:
                    sendToPos = ByteUtil.intToBytes(rpvo.getAmount());
                    rpvo.setSendToPos(sendToPos);
                    rpvo.setPosOutData(out);
                    break;
                // All three MAC cases end the loop whatever the standard is. Only DOH with a
                // callback stores the current output and pending data on rpvo and hands them to
                // the callback along with the check info.
                case SEND_JMJ_CHECK_MAC1:
                    if (StandardsEnum.DOH.equals(standards) && callback != null)
                    {
                        rpvo.setPosOutData(out);
                        rpvo.setSendToPos(sendToPos);
                        callback.mac2Checker(rpvo, prepareCardCheckInfo(CommandEnum.SEND_JMJ_CHECK_MAC1, out.getCommand()));
                    }
                    return out;
                case PURCHASE_GET_MAC1_SEND_TO_JMJ:
                    if (StandardsEnum.DOH.equals(standards) && callback != null)
                    {
                        rpvo.setPosOutData(out);
                        rpvo.setSendToPos(sendToPos);
                        callback.mac1Checker(rpvo, prepareCardCheckInfo(CommandEnum.PURCHASE_GET_MAC1_SEND_TO_JMJ, out.getCommand()));
                    }
                    return out;
                case PURCHASE_CHECK_MAC2_SEND_TO_JMJ:
                    if (StandardsEnum.DOH.equals(standards) && callback != null)
                    {
                        rpvo.setPosOutData(out);
                        rpvo.setSendToPos(sendToPos);
                        callback.mac2Checker(rpvo, prepareCardCheckInfo(CommandEnum.PURCHASE_CHECK_MAC2_SEND_TO_JMJ, out.getCommand()));
                    }
                    return out;
                default:
                    break;
            }
        }
        return out;
    }
    /**
     * Wraps the native command bytes with the MAC type code and the current standard for the
     * callback.
     */
    private CardCheckInfo prepareCardCheckInfo(CommandEnum macType, byte[] command)
    {
        CardCheckInfo cci = new CardCheckInfo();
        cci.encodeCmd(command);
        cci.setType(macType.getValue());
        cci.setStandards(standards);
        return cci;
    }
    private boolean nativeCheckCardOrRecharge(String mac2, NativeOutData out,CardCommandEnum command) throws SoftPosException
    {
        boolean result = false;
        byte[] cardBack = mac2.getBytes();
        NativeOutData outTmp = exchangeDataWithSoftposNative(0,null, command);
        int step = outTmp.getLoopNumOrErrorCode();
        for (int i = out.getCurrentStep(); i <= step; i++)
        {
            out = exchangeDataWithSoftposNative(out.getCurrentStep(),cardBack,command);
            switch (out.getCommandType())
            {
                case COMMAND_SUCCESS:
                    return true;
                case COMMAND_FAILED:
                    throw  new SoftPosException("COMMAND_FAILED: " + out.getError().ErrorMsg());
                case SEND_COMMAND_TO_CARD:
                    cardBack = sendCommandToCard(out.getCommand());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private PosCallback getRechargeCallback() {
        return rechargeCallback;
    }

    private void setRechargeCallback(PosCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    private PosCallback getPerchesCallback() {
        return perchesCallback;
    }

    private void setPerchesCallback(PosCallback perchesCallback) {
        this.perchesCallback = perchesCallback;
    }
}
