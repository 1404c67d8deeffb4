/*
 * Runs card operations on a native point-of-sale engine through JNA and passes the engine's
 * requests to a physical card as reactive streams. Each operation selects an application on the
 * native side and waits for a card from searchCard. It then calls the matching native operation at
 * step 0 and feeds each output back in: card commands go to the card and the reply returns,
 * balance and amount queries are answered locally, and MAC requests stop the loop so a back end
 * can check them. The posRequest field holds the running session's step budget, state, amount and
 * trade tag, and later stages read their result from it. Paused operations must be resumed in
 * order: purchase runs initializeForPurchase, then purchaseCheckMac with the back-end reply, then
 * endPurchase; recharge runs initializeForRecharge, then recharge.
 */
package com.selratro.pos.virtual;

import com.alibaba.fastjson.JSON;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.selratro.ccks.SE;
import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.common.utils.ArrayUtils;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.INativePosUtil;
import com.selratro.pos.VisualPos;
import com.selratro.pos.card.entity.CardInfo;
import com.selratro.pos.card.operator.CardInterface;
import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.CardCheckResult;
import com.selratro.pos.entities.CardFile15;
import com.selratro.pos.entities.CardFile16;
import com.selratro.pos.entities.CardFile19;
import com.selratro.pos.entities.NativeOutData;
import com.selratro.pos.entities.enums.CardCommandEnum;
import com.selratro.pos.entities.enums.CardFileType;
import com.selratro.pos.entities.enums.CommandEnum;
import com.selratro.pos.entities.enums.PosState;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.entities.mactags.CcksTrade;
import com.selratro.pos.entities.mactags.DhoTrade;
import com.selratro.pos.entities.messenger.CardResponse;
import com.selratro.pos.entities.messenger.PosRequest;
import com.selratro.pos.exceptions.SoftPosException;
import com.selratro.pos.exceptions.SoftposRuntimeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VisualPosImpl implements VisualPos {

    /**
     * Error code that marks a back-end MAC check as accepted; checkCard compares the
     * CardCheckResult error code with it.
     */
    public static final String MAC_SUCCESS_CODE = "00";
    public static final int MAXIMUM_NUMBER_OF_TIMES = 16;

    /**
     * Native operation return code treated as success alongside NATIVE_OK, but only in the
     * exchange method; open and application selection accept NATIVE_OK alone.
     */
    private static final int POS_OK = 31;
    /**
     * Zero return code of the native calls on success; it also serves as the starting step value
     * in getMacPosObservable.
     */
    private static final int NATIVE_OK = 0;
    private static final String TAG = "VisualPos";
    private static INativePosUtil INSTANCE = INativePosUtil.INSTANCE;

    private String currentAID;
    /**
     * Session of the operation now running. Every flow that starts or resumes an operation
     * replaces it, and the replay loop and the final stages read its state instead of the values
     * passed down the stream.
     */
    private PosRequest posRequest;
    /**
     * Standard used for native calls unless a call supplies its own; setStandard and a successful
     * checkAID(StandardsEnum, String) replace it.
     */
    private StandardsEnum standard = StandardsEnum.CCKS;
    private Logger logger = LoggerFactory.getLogger(VisualPosImpl.class);
    /**
     * Card link used to wait for a card (searchCard) and to send it raw commands (cmdAsync).
     */
    private CardInterface card;

    /**
     * Leaves the standard at its CCKS default.
     */
    public VisualPosImpl(CardInterface cardInterface) {
        logger.info("未选择标准！默认执行标准为CCKS");
        card = cardInterface;
    }

    public VisualPosImpl(StandardsEnum standard, CardInterface cardInterface) {
        this.standard = standard;
        this.card = cardInterface;
    }

    /**
     * Opens the native container using the security element's context and current domain name
     * together with the terminal data bytes. Each string goes to the native side with its Java
     * length. A failure to get the context is rethrown as SoftPosException with the same message.
     * A nonzero native result throws with that code.
     */
    @Override
    public void open(SE se, PosTerminalContains prepareData, final String IDPackPath, String
            logPath) throws SoftPosException {
        logger.debug("IDPackPath:{},logPath:{}", IDPackPath, logPath);
        byte[] dataIn = prepareData.prepareByteData();
        String domainName = se.getCurrentDomainName();
        Pointer ctx;
        try {
            ctx = se.getCtx();
        } catch (SecurityLibExecption securityLibExecption) {
            throw new SoftPosException(securityLibExecption.getMessage());
        }
        int result = INSTANCE.softpos_container_open(ctx, standard.Value(), dataIn, dataIn.length,
                logPath, logPath.length(), domainName, domainName.length(), IDPackPath, IDPackPath
                        .length());

        if (result != NATIVE_OK) throw new SoftPosException("open pos failed", result);
    }

    /**
     * Initialises the container from terminal data and a log path only, without a security element
     * context; any nonzero native result throws.
     */
    @Override
    public void open(PosTerminalContains prepareData, String logPath) throws SoftPosException {
        logger.debug("IDPackPath:{},logPath:{}", logPath);
        byte[] dataIn = prepareData.prepareByteData();
        int result = INSTANCE.softpos_container_initdata(dataIn, dataIn.length, logPath, logPath
                .length());

        if (result != NATIVE_OK) throw new SoftPosException("open pos failed", result);
    }

    /**
     * Probes whether the card has the application under the current standard. If selection fails,
     * the stream errors before any card is searched. The probe runs CHECK_CARD_AID from step 0
     * with no card data, then replays the native requests until they end. It emits true only when
     * the session finished in COMMAND_SUCCESS_FINISH; failure states yield false and exceptions in
     * the replay become stream errors.
     */
    @Override
    public synchronized Observable<Boolean> checkAID(String AID) {

        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            e.printStackTrace();
            logger.error("", e);
            return Observable.error(e);
        }
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {

                byte[] cardBack = null;

                NativeOutData out = exchangeDataWithSoftposNative(0, cardBack,
                        CardCommandEnum.CHECK_CARD_AID);

                // On the first call the native value is used as the step budget of the new
                // session; replay fails once the session runs out of steps.
                int step = out.getLoopNumOrErrorCode();

                // Step 0 only starts the operation, so the first replayed exchange runs at step 1.
                out.setCurrentStep(1);

                posRequest = new PosRequest(out, step);

                return replayCommand(out, out.getCommand(), CardCommandEnum.CHECK_CARD_AID);
            }
        }).flatMap(new Function<NativeOutData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(NativeOutData nativeOutData) {
                logger.debug("pos 状态：" + posRequest.toString());

                // The outcome comes from the shared session state set by the replay, not from the
                // emitted output.
                return Observable.just(new Boolean(PosState.COMMAND_SUCCESS_FINISH.equals(posRequest
                        .getState())));
            }
        });

    }


    /**
     * Like checkAID(String), but selects and replays under the given standard without first
     * changing this instance's standard; the standard is adopted only if the card has the
     * application.
     */
    @Override
    public Observable<Boolean> checkAID(StandardsEnum standard, final String AID) {
        // Only checked when Java assertions are enabled; otherwise a null standard fails later at
        // s.Value().
        assert standard != null;
        final StandardsEnum s = standard;
        // A failed selection is logged and fails the stream before the card is searched.
        try {
            setCurrentAID(s, AID);
        } catch (SoftPosException e) {
            e.printStackTrace();
            logger.error("AID 选择失败", e);
            return Observable.error(e);
        }
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {
                logger.warn("使用标准:" + s.Name());
                byte[] cardBack = null;

                NativeOutData out = exchangeDataWithSoftposNativeWithStandard(s, 0, cardBack, CardCommandEnum.CHECK_CARD_AID);

                int step = out.getLoopNumOrErrorCode();

                out.setCurrentStep(1);

                posRequest = new PosRequest(out, step);

                return replayCommandWithTempStandard(out, out.getCommand(), CardCommandEnum
                        .CHECK_CARD_AID,
                        s);
            }
        }).flatMap(new Function<NativeOutData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(NativeOutData nativeOutData) {
                logger.debug("pos 状态{}", posRequest.toString());
                boolean hasAid = PosState.COMMAND_SUCCESS_FINISH.equals(posRequest.getState());
                if (hasAid) {
                    // Later operations without an explicit standard now use the one this card has
                    // just proved to support.
                    VisualPosImpl.this.standard = s;
                    logger.warn("该卡支持{}标准,已更新当前pos执行标准到{}", s.Name(), s.Name());
                } else {
                    logger.warn("该卡不支持{}标准", s.Name());
                }
                return Observable.just(new Boolean(hasAid));
            }
        });
    }

    @Override
    public void setCurrentAID(String AID) throws SoftPosException {
        setCurrentAID(standard, AID);
    }

    /**
     * Selects the application natively under standard s, passing the AID's bytes in the platform
     * default charset. currentAID changes only after the native call returns NATIVE_OK, so a
     * failed selection keeps the previous value.
     */
    @Override
    public void setCurrentAID(StandardsEnum s, String AID) throws SoftPosException {
        byte[] aidByte = AID.getBytes();
        int result = INSTANCE.softpos_select_application(s.Value(), aidByte, aidByte.length);
        if (result != NATIVE_OK) {
            throw new SoftPosException("SELECT CARD APPLICATION FAILED ", result);
        }
        this.currentAID = AID;
    }

    /**
     * Selects the application, runs the file query until it ends, and parses the file bytes from
     * the final native output. Selection failure, native failure or an unfinished session all
     * reach the caller as stream errors.
     */
    @Override
    public Observable<CardFile15> read0x15(String AID) {
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return readCardFile(CardFileType.CARD_15).flatMap(new Function<byte[], ObservableSource<CardFile15>>() {
            @Override
            public ObservableSource<CardFile15> apply(byte[] bytes) {
                return Observable.just(CardFile15.parse(bytes));
            }
        });
    }

    /**
     * Turns any error from read0x15 into the placeholder result from makeReadFailedResult, so the
     * stream always emits one value when read0x15 does.
     */
    @Override
    public Observable<CardFile15> tryRead0x15(String AID) {
        return read0x15(AID).onErrorReturn(new Function<Throwable, CardFile15>() {
            @Override
            public CardFile15 apply(Throwable throwable) {
                logger.info("read 15 file failed!", throwable);
                return CardFile15.makeReadFailedResult();
            }
        });
    }

    /**
     * Same path as read0x15, for the 0x16 file and CardFile16 parsing.
     */
    @Override
    public Observable<CardFile16> read0x16(String AID) {
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return readCardFile(CardFileType.CARD_16).flatMap(new Function<byte[], ObservableSource<CardFile16>>() {
            @Override
            public ObservableSource<CardFile16> apply(byte[] bytes) {
                return Observable.just(CardFile16.parse(bytes));
            }
        });
    }

    /**
     * Turns errors from read0x16 into the read-failed placeholder.
     */
    @Override
    public Observable<CardFile16> tryRead0x16(String AID) {
        return read0x16(AID).onErrorReturn(new Function<Throwable, CardFile16>() {
            @Override
            public CardFile16 apply(Throwable throwable) {
                logger.info("read 16 file failed!", throwable);
                return CardFile16.makeReadFailedResult();
            }
        });
    }

    /**
     * Same path as read0x15, for the 0x19 file; CARD_19 maps to its native query through
     * CardFileType.transfer.
     */
    @Override
    public Observable<CardFile19> read0x19(String AID) {
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return readCardFile(CardFileType.CARD_19).flatMap(new Function<byte[],
                ObservableSource<CardFile19>>() {
            @Override
            public ObservableSource<CardFile19> apply(byte[] bytes) {
                return Observable.just(CardFile19.parse(bytes));
            }
        });
    }

    /**
     * Turns errors from read0x19 into the read-failed placeholder.
     */
    @Override
    public Observable<CardFile19> tryRead0x19(String AID) {
        return read0x19(AID).onErrorReturn(new Function<Throwable, CardFile19>() {
            @Override
            public CardFile19 apply(Throwable throwable) {
                logger.info("read 19 file failed!", throwable);
                return CardFile19.makeReadFailedResult();
            }
        });
    }

    /**
     * Starts the card check with the given serial number. It emits the session only when the
     * native side pauses with COMMAND_BREAK, carrying the CardCheckInfo for the back end. Other
     * end states become errors.
     */
    @Override
    public Observable<PosRequest> prepareCheckCard(String AID, final int serialNumber) {
        logger.debug("CheckCard AID:{};serialNumber:{}", AID, serialNumber);

        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return getMacPosObservable(0, serialNumber, CardCommandEnum.CHECK_CARD_INFO);
    }

    /**
     * Closes a card check locally without calling the native engine or the card; only the error
     * code decides the outcome. Example: code "00" sets COMMAND_SUCCESS_FINISH and emits true;
     * "01" or a null code sets COMMAND_FAILED_FINISH and emits false.
     */
    @Override
    public Observable<Boolean> checkCard(PosRequest posRequest, CardCheckResult cardCheckResult) {
        Observable<Boolean> observable;
        if (MAC_SUCCESS_CODE.equals(cardCheckResult.getErrorCode())) {
            posRequest.setState(PosState.COMMAND_SUCCESS_FINISH);
            observable = Observable.just(new Boolean(true));
        } else {
            posRequest.setState(PosState.COMMAND_FAILED_FINISH);
            observable = Observable.just(new Boolean(false));
        }
        return observable;
    }

    /**
     * Starts a recharge. The amount is stored on the session and later sent when the native side
     * asks for the recharge or consume amount. The stream emits the paused session at the MAC1
     * break.
     */
    @Override
    public Observable<PosRequest> initializeForRecharge(final int amount, String AID, final int serialNumber) {
        logger.debug("Recharge amount:{};AID:{};serialNumber:{}", amount, AID, serialNumber);
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return getMacPosObservable(amount, serialNumber, CardCommandEnum.RECHARGE);
    }

    /**
     * Resumes a paused recharge with the back end's check result. It emits the trade tag built
     * from the final native output on success, or an empty string otherwise.
     */
    @Override
    public Observable<String> recharge(PosRequest request, CardCheckResult cardCheckResult) {

        return getBooleanObservable(request, cardCheckResult,
                CardCommandEnum.RECHARGE)
                .flatMap(new Function<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Boolean aBoolean) {
                        // Reads the trade tag from the shared field, which getBooleanObservable
                        // has just set to the request passed in, so it matches request.
                        return aBoolean ? Observable.just(posRequest.getTradeTag()) : Observable
                                .just("");
                    }
                });
    }

    /**
     * Starts a purchase and pauses at the MAC1 break, the same way as initializeForRecharge.
     */
    @Override
    public Observable<PosRequest> initializeForPurchase(final int amount, String AID, final int serialNumber) {

        logger.debug("Purchase amount:{};AID:{};serialNumber:{}", amount, AID, serialNumber);
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return getMacPosObservable(amount, serialNumber, CardCommandEnum.PURCHASE);
    }

    /**
     * Second purchase stage: the back end's JSON answer to MAC1 becomes the next native input.
     * Success means the native side pauses again with COMMAND_BREAK, with the MAC2 data ready for
     * endPurchase. Any other state, including a normal finish, is an error here.
     */
    @Override
    public Observable<PosRequest> purchaseCheckMac(PosRequest request, String json) {
        NativeOutData outData = request.getPosSession();
        this.posRequest = request;
        logger.debug("Mac 1", json);
        // The request's stored session is changed in place, then a copy is replayed; the copy
        // keeps the paused step, so the native exchange continues where the first stage stopped.
        outData.setCommand(json.getBytes());
        final NativeOutData out = outData.clone();
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {
                return replayCommand(out, out.getCommand(), CardCommandEnum.PURCHASE);
            }
        }).flatMap(new Function<NativeOutData, ObservableSource<PosRequest>>() {
            @Override
            public ObservableSource<PosRequest> apply(NativeOutData nativeOutData) {
                posRequest.setPosSession(nativeOutData);
                PosState s = posRequest.getState();
                Observable<PosRequest> observable;
                if (s.equals(PosState.COMMAND_BREAK)) {
                    observable = Observable.just(posRequest);
                } else {
                    logger.error("验证Mac1产生Mac2失败:" + s);
                    observable = Observable.error(new SoftPosException("指令执行状态:" + posRequest.getState()));
                }
                return observable;
            }
        });

    }

    /**
     * Final purchase stage: sends the back end's MAC2 result and emits the request on success.
     * Otherwise it raises an error whose message holds the whole session as JSON.
     */
    @Override
    public Observable<PosRequest> endPurchase(PosRequest request, CardCheckResult
            cardCheckResult) {

        return getBooleanObservable(request, cardCheckResult,
                CardCommandEnum.PURCHASE)
                .flatMap(new Function<Boolean, ObservableSource<PosRequest>>() {
                    @Override
                    public ObservableSource<PosRequest> apply(Boolean aBoolean) {
                        return aBoolean ? Observable.just(posRequest) : Observable
                                .error(new SoftposRuntimeException("消费失败" + JSON
                                        .toJSONString(posRequest)));
                    }
                });

    }

    /**
     * Reads the balance under the current standard. A failed selection errors the stream before
     * the card is searched. After that, every failure, whether a non-success end state or an error
     * anywhere in the chain, emits 0, so callers cannot tell a zero balance from a failed read.
     */
    @Override
    public Observable<Integer> readBalance(String AID) {
        try {
            setCurrentAID(AID);
        } catch (SoftPosException e) {
            logger.error("select AID error!");
            return Observable.error(e);
        }
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {
                byte[] cardBack = null;

                NativeOutData out = exchangeDataWithSoftposNative(0, cardBack, CardCommandEnum
                        .POS_GET_BALANCE);

                int step = out.getLoopNumOrErrorCode();

                out.setCurrentStep(1);

                posRequest = new PosRequest(out, step);

                return replayCommand(out, out.getCommand(), CardCommandEnum
                        .POS_GET_BALANCE);

            }
        }).flatMap(new Function<NativeOutData, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(NativeOutData nativeOutData) {
                Observable<Integer> observable;
                if (PosState.COMMAND_SUCCESS_FINISH.equals(posRequest.getState())) {
                    observable = Observable.just(new Integer(nativeOutData.getBalanceInInt()));
                } else {
                    logger.error("Error Pos State: " + posRequest.getState());
                    logger.error("Read Balance Failed");
                    observable = Observable.just(0);
                }
                return observable;
            }
        }).onErrorReturn(new Function<Throwable, Integer>() {
            @Override
            public Integer apply(Throwable throwable) {
                logger.error("Read Balance Failed", throwable);
                return 0;
            }
        });
    }


    @Override
    public void close() {
        INSTANCE.softpos_container_close();
    }

    @Override
    public String version() {
        return INSTANCE.softpos_version();
    }

    /**
     * Common start for check, recharge and purchase. The serial number, as bytes, goes in as the
     * card data of the first native call at step 0, since NATIVE_OK is 0. The amount is recorded
     * on the new session. The stream emits the session only if the replay paused with
     * COMMAND_BREAK; any other state errors with the step and state reached.
     */
    private Observable<PosRequest> getMacPosObservable(final int amount, final int serialNumber, final CardCommandEnum recharge) {
        return card.searchCard().flatMap(
                new Function<CardInfo, ObservableSource<NativeOutData>>() {
                    @Override
                    public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {


                        byte[] sn = ByteUtil.intToBytes(serialNumber);//4个字节的序列号
                        NativeOutData out = exchangeDataWithSoftposNative(NATIVE_OK, sn,
                                recharge);

                        int step = out.getLoopNumOrErrorCode();

                        out.setCurrentStep(1);

                        posRequest = new PosRequest(out, step);

                        posRequest.setAmount(amount);

                        return replayCommand(out, out.getCommand(), recharge);
                    }
                }).flatMap(new Function<NativeOutData, ObservableSource<PosRequest>>() {
            @Override
            public ObservableSource<PosRequest> apply(NativeOutData nativeOutData) {
                return PosState.COMMAND_BREAK.equals(posRequest.getState()) ? Observable.just
                        (posRequest) : Observable.error(new SoftposRuntimeException("pos step:"
                        + nativeOutData.getCurrentStep() + ";pos state:" + posRequest.getState()));
            }
        });
    }

    public StandardsEnum getStandard() {
        return standard;
    }

    /**
     * Changes the standard for later operations that do not pass their own; a session already
     * running keeps the standard it was started with.
     */
    @Override
    public void setStandard(StandardsEnum standard) {
        this.standard = standard;
        logger.info("当前标准已切换置:" + standard.Name());
    }

    /**
     * Common resume for recharge and purchase. It adopts the given request as the shared session
     * and writes the back end's result, as JSON, into its stored output as the next native input.
     * It then replays a copy and emits true only if the session ends in COMMAND_SUCCESS_FINISH.
     */
    private Observable<Boolean> getBooleanObservable(PosRequest posRequest, CardCheckResult
            cardCheckResult, final CardCommandEnum commandEnum) {
        this.posRequest = posRequest;
        NativeOutData outData = posRequest.getPosSession();


        outData.setCommand(JSON.toJSONString(cardCheckResult).getBytes());
        final NativeOutData out = outData.clone();
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {
                return replayCommand(out, out.getCommand(), commandEnum);
            }
        }).flatMap(new Function<NativeOutData, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(NativeOutData nativeOutData) {
                logger.info("log state{}", posRequest.getState());
                // Only recharge builds its trade tag here; purchase gets its tag earlier, when the
                // MAC2 data is split in prepareMac2StrAndSetTrade.
                if (CardCommandEnum.RECHARGE.equals(commandEnum)) {
                    prepareTrade(nativeOutData.getCommand());

                }
                return Observable.just(new Boolean(PosState.COMMAND_SUCCESS_FINISH.equals
                        (posRequest.getState())));
            }
        });
    }

    /**
     * Builds the session's trade tag from native output bytes using the parser for the current
     * standard. Standards other than DOH and CCKS only log, leaving any earlier tag on the session
     * unchanged.
     */
    private void prepareTrade(byte[] command) {
        switch (standard) {
            case DOH:
                DhoTrade dtag = new DhoTrade();
                dtag.setStandard(standard);
                posRequest.setTradeTag(dtag.tradJSON(command));
                break;
            case CCKS:
                CcksTrade ctag = new CcksTrade();
                ctag.setStandard(standard);
                posRequest.setTradeTag(ctag.tradJSON(command));
                break;
            default:
                logger.error("不支持的Mac2 标准");
        }
    }


    /**
     * Runs the native query for one card file and emits the command bytes of the final output as
     * the file content, but only after COMMAND_SUCCESS_FINISH; every other end state errors.
     */
    private Observable<byte[]> readCardFile(final CardFileType t) {
        return card.searchCard().flatMap(new Function<CardInfo, ObservableSource<NativeOutData>>() {
            @Override
            public ObservableSource<NativeOutData> apply(CardInfo cardInfo) {
                CardCommandEnum cce = CardFileType.transfer(t);
                byte[] cardBack = null;
                NativeOutData out = exchangeDataWithSoftposNative(0, cardBack, cce);
                int step = out.getLoopNumOrErrorCode();
                out.setCurrentStep(1);
                posRequest = new PosRequest(out, step);
                return replayCommand(out, out.getCommand(), cce);
            }
        }).flatMap(new Function<NativeOutData, ObservableSource<byte[]>>() {
            @Override
            public ObservableSource<byte[]> apply(NativeOutData nativeOutData) {
                return PosState.COMMAND_SUCCESS_FINISH.equals(posRequest.getState()) ?
                        Observable.just(nativeOutData
                                .getCommand()) : Observable.error(new SoftposRuntimeException
                        ("error pos state!"));
            }
        });
    }

    /**
     * Replays under the instance's current standard.
     */
    private Observable<NativeOutData> replayCommand(NativeOutData out, final byte[] sendToPos,
                                                    final CardCommandEnum cardCommand) {
        logger.warn("标准类型：{},指令类型：{}", standard.name(), cardCommand.Name());
        return replayCommandWithTempStandard(out, sendToPos, cardCommand, standard);
    }

    /**
     * Core loop driving one native operation to a stopping point under a fixed standard. Each
     * round runs one native exchange at the session's current step, stores the output on the
     * session and decides the next input from the command type. A card command waits for the
     * card's reply asynchronously, while balance, amount and PIN requests are answered at once.
     * Success, failure and the three MAC pauses end the loop with the last output.
     */
    private Observable<NativeOutData> replayCommandWithTempStandard(NativeOutData out, final byte[] sendToPos,
                                                                    final CardCommandEnum cardCommand, StandardsEnum standard) {
        logger.info("执行标准：{}，执行任务：{}", standard.Name(), cardCommand.Name());
        final StandardsEnum ts = standard;
        Observable<NativeOutData> observable;
        // Each round first checks the session's step budget. When it is used up, the else branch
        // marks the session failed and errors with the current and maximum step.
        if (posRequest.inReplay()) {
            logger.debug("pos session:{}", posRequest);
            try {
                // The state stays COMMAND_SENDING for every round that is answered locally or sent
                // to the card; only the ending branches change it.
                posRequest.setState(PosState.COMMAND_SENDING);
                // The step comes from the previous output, and the native call returns the
                // advanced step, so each round moves the operation forward.
                out = exchangeDataWithSoftposNativeWithStandard(ts, out.getCurrentStep(), sendToPos, cardCommand);
                posRequest.setPosSession(out);
                switch (out.getCommandType()) {
                    //当前CMD发送给卡
                    case SEND_COMMAND_TO_CARD:
                        // The asynchronous callback needs a final reference; the copy gives it the
                        // step to resume from once the card replies.
                        final NativeOutData cloneOut = out.clone();
                        observable =
                                card.cmdAsync(out.getCommand()).flatMap(new Function<byte[],
                                        ObservableSource<CardResponse>>() {
                                    @Override
                                    public ObservableSource<CardResponse> apply(byte[] bytes) {
                                        return Observable.just(new CardResponse(bytes));
                                    }
                                }).flatMap(new Function<CardResponse, ObservableSource<NativeOutData>>() {
                                    @Override
                                    public ObservableSource<NativeOutData> apply(CardResponse cardResponse) {

                                        return replayCommandWithTempStandard(cloneOut, cardResponse.getCardBack(),
                                                cardCommand, ts);
                                    }
                                });
                        break;
                    //本次指令执行失败
                    case COMMAND_FAILED:
                        posRequest.setState(PosState.COMMAND_FAILED_FINISH);
                        observable = Observable.just(out);
                        break;
                    //本次执行成功
                    case COMMAND_SUCCESS:
                        posRequest.setState(PosState.COMMAND_SUCCESS_FINISH);
                        observable = Observable.just(out);
                        break;
                    //卡PIN，默认发送123456
                    case CARD_PIN:
                        observable = replayCommandWithTempStandard(out, "123456".getBytes(), cardCommand, ts);
                        break;
                    //充值前查询金额
                    case AMOUNT_BEFORE_RECHARGE:
                        // The balance bytes the native side just returned are sent back unchanged
                        // as the answer.
                        logger.debug("AMOUNT_BEFORE_RECHARGE: " + ByteUtil.bytesToInt(out
                                .getBalance(), 0));
                        observable = replayCommandWithTempStandard(out, out.getBalance(), cardCommand, ts);
                        break;
                    //消费前查询金额
                    case AMOUNT_BEFORE_CONSUME:
                        logger.debug("AMOUNT_BEFORE_CONSUME: " + ByteUtil.bytesToInt(out
                                .getBalance(), 0));
                        observable = replayCommandWithTempStandard(out, out.getBalance(), cardCommand, ts);
                        break;
                    //充消金额
                    case GET_RECHARGE_OR_CONSUME_AMOUNT:
                        logger.debug("AMOUNT_BEFORE_CONSUME: " + posRequest.getAmount(), 0);
                        // The amount stored when the session started is returned as bytes;
                        // sessions that never set an amount send whatever default PosRequest
                        // holds.
                        observable = replayCommandWithTempStandard(out, ByteUtil.intToBytes(posRequest.getAmount()), cardCommand, ts);
                        break;
                    //卡检验，交后台验证MAC1
                    case SEND_JMJ_CHECK_MAC1:
                        // COMMAND_BREAK ends the loop without finishing the operation. The native
                        // command goes to the back end in CardCheckInfo, and the caller later
                        // resumes from the stored session.
                        posRequest.setState(PosState.COMMAND_BREAK);
                        posRequest.setCardCheckInfo(prepareCardCheckInfo(CommandEnum
                                .SEND_JMJ_CHECK_MAC1, out
                                .getCommand()));
                        observable = Observable.just(out);
                        break;
                    //充消后台MAC1验证
                    case PURCHASE_GET_MAC1_SEND_TO_JMJ:
                        posRequest.setState(PosState.COMMAND_BREAK);
                        posRequest.setCardCheckInfo(prepareCardCheckInfo(CommandEnum
                                .PURCHASE_GET_MAC1_SEND_TO_JMJ, out
                                .getCommand()));
                        observable = Observable.just(out);
                        break;
                    //充消后台MAC2验证
                    case PURCHASE_CHECK_MAC2_SEND_TO_JMJ:
                        // Unlike the MAC1 pauses, the command holds both MAC2 and trade data;
                        // prepareMac2Data sends only MAC2 and sets the trade tag from the rest.
                        posRequest.setState(PosState.COMMAND_BREAK);
                        posRequest.setCardCheckInfo(prepareMac2Data(CommandEnum
                                .PURCHASE_CHECK_MAC2_SEND_TO_JMJ, out
                                .getCommand()));
                        observable = Observable.just(out);
                        break;
                    default:
                        // Any other command type repeats the same input at the step the native
                        // side has just advanced to.
                        observable = replayCommandWithTempStandard(out, sendToPos, cardCommand,
                                ts);
                        break;
                }
            } catch (SoftposRuntimeException e) {//捕获底层运行异常
                posRequest.setState(PosState.COMMAND_FAILED_FINISH);
                e.printStackTrace();
                logger.error("error at step:" + out.getCurrentStep());
                observable = Observable.error(e);
            }
        } else {
            posRequest.setState(PosState.COMMAND_FAILED_FINISH);
            observable = Observable.error(new SoftposRuntimeException("out of step! current " +
                    "step:" + posRequest.currentStep() + "; max step:" + posRequest.getMaxStep()));
        }


        return observable;
    }

    /**
     * Wraps a native command for the back end. It is stamped with the instance's standard, which
     * can differ from the temporary standard used by checkAID(StandardsEnum, String).
     */
    private CardCheckInfo prepareCardCheckInfo(CommandEnum macType, byte[] command) {
        CardCheckInfo cci = new CardCheckInfo();
        cci.encodeCmd(command);
        cci.setType(macType.getValue());
        cci.setStandards(standard);
        logger.debug("CardCheckInfo:{}", cci);
        return cci;
    }

    private NativeOutData exchangeDataWithSoftposNative(int currentStep, byte[] cardBack,
                                                        CardCommandEnum cardCommand) throws
            SoftposRuntimeException {

        return exchangeDataWithSoftposNativeWithStandard(standard, currentStep,
                cardBack,
                cardCommand);
    }

    /**
     * Performs one native exchange. The step goes in by reference so the native call can advance
     * it, and null card data is sent with length 0. The native side writes into a 1024-byte buffer
     * that is then decoded. Results 0 and 31 are both accepted; example: 31 decodes normally,
     * while -1 throws SoftposRuntimeException with that code. The returned data carries the step
     * as the native side left it, e.g. 3 in, 4 out.
     */
    private NativeOutData exchangeDataWithSoftposNativeWithStandard(StandardsEnum standard, int currentStep,
                                                                    byte[] cardBack,
                                                                    CardCommandEnum cardCommand) throws
            SoftposRuntimeException {
        int len = 0;
        logger.debug("current step:{{}};cardBack:{{}};action:{{}}", currentStep, cardBack,
                cardCommand);
        int result;
        IntByReference stepRef = new IntByReference(currentStep);
        if (cardBack != null) {
            len = cardBack.length;
        }

        byte[] out = new byte[1024];
        switch (cardCommand) {
            case RECHARGE:

                result = INSTANCE.softpos_load_operator(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;

            case PURCHASE:
                result = INSTANCE.softpos_purchase_operator(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_BALANCE:
                result = INSTANCE.softpos_get_balance(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case CHECK_CARD_INFO:
                result = INSTANCE.softpos_check_card_ex(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;


            case POS_GET_INFO_15:
                result = INSTANCE.softpos_query_0X15(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_INFO_16:
                result = INSTANCE.softpos_query_0X16(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case POS_GET_INFO:
                result = INSTANCE.softpos_query_0X19(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            case CHECK_CARD_AID:
                result = INSTANCE.softpos_check_aid_exist(standard.Value(), stepRef.getPointer(), cardBack, len, out);
                break;
            // Unknown commands make no native call and count as success, so the unchanged buffer
            // is decoded with the step left as passed in.
            default:
                result = NATIVE_OK;
                logger.error("VisualPos未知；不支持的指令");
        }

        if (POS_OK != result && result != NATIVE_OK) {
            logger.error("Error command:{}; Error step:{};", cardCommand, currentStep);
            throw new SoftposRuntimeException("Native Exception", result);
        }

        NativeOutData nativeOutData = NativeOutData.convertCommand(out);
        nativeOutData.setCurrentStep(stepRef.getValue());
        return nativeOutData;
    }

    /**
     * Builds the MAC2 request for the back end from the first part of the command. As a side
     * effect, the trade tag is set from the remaining bytes.
     */
    private CardCheckInfo prepareMac2Data(CommandEnum macType, byte[] command) {
        byte[] m2 = prepareMac2StrAndSetTrade(command);
        logger.debug("mac2 trad json:{}", new String(m2));
        CardCheckInfo cci = new CardCheckInfo();
        cci.encodeCmd(m2);
        cci.setType(macType.getValue());
        cci.setStandards(standard);
        return cci;
    }

    /**
     * Splits the command into a two-byte length N, then MAC2 from offset 2 up to N+2, then trade
     * data from N+2 to the end. Example: with N = 8, MAC2 covers offsets 2 to 10 and the trade
     * data starts at 10.
     */
    private byte[] prepareMac2StrAndSetTrade(byte[] command) {
        int macLength = ByteUtil.getShort(command, 0);
        byte[] mac2 = ArrayUtils.subarray(command, 2, macLength + 2);
        byte[] trad = ArrayUtils.subarray(command, macLength + 2, command.length);
        prepareTrade(trad);
        return mac2;
    }


}
