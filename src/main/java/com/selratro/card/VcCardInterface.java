/*
 * Adapts VirtualCard to the CardInterface contract. The constructor stores the SE handles and
 * paths, marks the card info as virtual and starts in OFFLINE state. open initializes the native
 * card and moves to READY, or records OPEN_FAILURE. cmd and cmdAsync forward bytes to the card and
 * rely on open having run first. close releases the card and marks it CLOSED.
 */
package com.selratro.card;

import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;
import com.selratro.common.utils.ByteUtil;
import com.selratro.pos.card.entity.CardInfo;
import com.selratro.pos.card.entity.CardOption;
import com.selratro.pos.card.exception.CardRuntimeException;
import com.selratro.pos.card.operator.CardInterface;
import com.selratro.pos.entities.enums.CardState;
import com.selratro.pos.entities.enums.StandardsEnum;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VcCardInterface implements CardInterface {
    public static final String VIRUAL_CARD_SDK_VERSION = "1.0.1";
    final SE userSE;
    final SE attestSE;
    final String ccksID;
    final String cardPath;
    final String softkeyFilePath;
    final String logPath;
    private Logger logger = LoggerFactory.getLogger(VcCardInterface.class);

    private CardInfo cardInfo = new CardInfo();
    private CardState cardState;
    private StandardsEnum cardStandard;

    private VirtualCard virtualCard;

    /**
     * The first SE argument becomes userSE and the second attestSE; open passes them to
     * VirtualCard.initialize in that same order.
     */
    public VcCardInterface(SE se2, SE se1, String ccksId, String cardPath, String softkeyFilePath, String _logPath) {
        logger.debug("ccksID:{}; cardPath:{}; softkeyFilePath:{}; logPath:{};",ccksId,cardPath,softkeyFilePath,_logPath);
        userSE = se2;
        attestSE = se1;
        ccksID = ccksId;
        this.cardPath = cardPath;
        this.softkeyFilePath = softkeyFilePath;
        this.logPath = _logPath;
        cardState = CardState.OFFLINE;
        // Each instance owns one VirtualCard whose closed flag is never cleared, so after close,
        // cmd throws even if open is called again.
        virtualCard = new VirtualCard();
        cardInfo.setVirtualCard(true);
    }


    @Override
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    @Override
    public void setCardOption(CardOption option) {
    }

    /**
     * Options are not kept: setCardOption discards its argument, and this always returns null.
     */
    @Override
    public CardOption getCardOption() {
        return null;
    }

    @Override
    public Observable<CardInfo> searchCard() {
        // No search takes place; the stored card info is emitted at once and the stream completes.
        return Observable.just(getCardInfo());
    }

    @Override
    public byte[] cmd(byte[] bytes) {
        byte[] result = null;
        logger.debug("command to card:{}", ByteUtil.printHexString(bytes));
        // A SoftCardException from the card, such as a nonzero native result code or a card
        // already released, propagates unchecked to the caller.
        result = virtualCard.cardCommand(bytes);
        return result;
    }

    @Override
    public Observable<byte[]> cmdAsync(byte[] bytes) {
        // cmd runs when the Observable is subscribed to; card errors reach the subscriber.
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return cmd(bytes);
            }
        });
    }

    @Override
    public void open() {
        try {
            virtualCard.initialize(userSE, attestSE, ccksID, cardPath, softkeyFilePath, logPath);
            // reset runs only after a successful initialize. On failure the exception is swallowed
            // and the outcome is recorded only in cardState.
            reset();
        } catch (SoftCardException e) {
            e.printStackTrace();
            logger.error("打开卡错误", e);
            cardState = CardState.OPEN_FAILURE;
        }
    }

    @Override
    public void close() {
        // closeCard frees the native resources at most once, so repeated close calls are harmless;
        // the state is set to CLOSED on every call.
        virtualCard.closeCard();
        cardState = CardState.CLOSED;
    }

    @Override
    public void remove() {

    }

    @Override
    public void reset() {
        // Whatever the prior state, including CLOSED or OPEN_FAILURE, the result is READY.
        cardState = cardState.equals(CardState.READY) ? cardState : CardState.READY;
    }

    public StandardsEnum getCardStandard() {
        // This throws until setCardStandard has supplied a value; nothing in this class sets one.
        if (cardStandard == null) {
            throw new CardRuntimeException("未知卡类型");
        }
        return cardStandard;
    }

    public void setCardStandard(StandardsEnum cardStandard) {
        this.cardStandard = cardStandard;
    }
}
