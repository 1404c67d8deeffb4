/*
 * Deprecated callback interface: an implementation receives NativeOutData on success, and an RPVO
 * with a CardCheckInfo through each of its two checker methods.
 */
package com.selratro.pos.card.callback;

import com.selratro.pos.entities.CardCheckInfo;
import com.selratro.pos.entities.NativeOutData;
import com.selratro.pos.entities.RPVO;

/**
 * 该类已经废弃
 */
@Deprecated
public interface PosCallback {

    void onSuccess(NativeOutData nativeOutData);

    void mac1Checker(RPVO rpvo, CardCheckInfo info);

    void mac2Checker(RPVO rpvo, CardCheckInfo info);

}
