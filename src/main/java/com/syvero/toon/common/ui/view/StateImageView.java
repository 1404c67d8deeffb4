/*
 * An ImageView holding four independent boolean flags in a bit mask. Each setter updates its bit,
 * and only when the bit actually changes does it rebuild an extra drawable-state array from the
 * set flags. That array is pushed with setImageState, so a selector src can choose an image for
 * each combination.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvero.view.R;

/**
 * StateImageView，有多种状态的ImageView，可以设置不同状态下来显示不同的图片。
 * src 需为按 state_first、state_second、state_third、state_fourth 状态定义的 selector。
 */
public class StateImageView extends AppCompatImageView {
    /**
     * One bit per state: 1, 2, 4 and 8.
     */
    private static final int STATE_FIRST = 1 << 0;
    private static final int STATE_SECOND = 1 << 1;
    private static final int STATE_THIRD = 1 << 2;
    private static final int STATE_FOURTH = 1 << 3;

    private int mStateFlags = 0;

    public StateImageView(Context context) {
        this(context, null);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateFirst(boolean state) {
        setStateInternal(state, STATE_FIRST);
    }

    public boolean getStateFirst() {
        return getStateInternal(STATE_FIRST);
    }

    public void setStateSecond(boolean state) {
        setStateInternal(state, STATE_SECOND);
    }

    public boolean getStateSecond() {
        return getStateInternal(STATE_SECOND);
    }

    public void setStateThird(boolean state) {
        setStateInternal(state, STATE_THIRD);
    }

    public boolean getStateThird() {
        return getStateInternal(STATE_THIRD);
    }

    public void setStateFourth(boolean state) {
        setStateInternal(state, STATE_FOURTH);
    }

    public boolean getStateFourth() {
        return getStateInternal(STATE_FOURTH);
    }

    private boolean getStateInternal(int state) {
        // Checking > 0 works because only the low four bits are ever used, so the sign bit is
        // never set.
        return (mStateFlags & state) > 0;
    }

    private void setStateInternal(boolean state, int stateType) {
        // True only when the requested value differs from the current bit. With flags 0b0101,
        // setStateSecond(true) refreshes and leaves 0b0111, while a second identical call does
        // nothing.
        boolean needRefresh = ((state != ((mStateFlags & stateType) == stateType)) ? true : false);
        if (state) {
            mStateFlags |= stateType;
        } else {
            mStateFlags &= (~stateType);
        }
        if (needRefresh){
            // merge = true adds these states to the view's normal drawable state instead of
            // replacing it.
            setImageState(generateState(), true);
        }
    }

    private int[] generateState() {
        int index = 0;
        // Sized to the styleable's length. Set flags fill the array from the front in
        // first-to-fourth order, and unused trailing slots stay 0.
        int[] state = new int[R.styleable.StateImageViewState.length];
        if ((mStateFlags & STATE_FIRST) == STATE_FIRST) {
            state[index++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_first];
        }
        if ((mStateFlags & STATE_SECOND) == STATE_SECOND) {
            state[index++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_second];
        }
        if ((mStateFlags & STATE_THIRD) == STATE_THIRD) {
            state[index++] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_third];
        }
        if ((mStateFlags & STATE_FOURTH) == STATE_FOURTH) {
            // No increment here, since no slot is written after this one.
            state[index] = R.styleable.StateImageViewState[R.styleable.StateImageViewState_state_fourth];
        }

        return state;
    }
}
