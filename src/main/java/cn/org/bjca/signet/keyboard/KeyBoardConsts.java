package cn.org.bjca.signet.keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The PIN keypad's map from digit button id (536875008 + i) to the digit it enters, shuffled each
 * time the keypad opens.
 */
public class KeyBoardConsts {

    public static final int NUM_BUTTON_BASE_ID = 536875008;

    public static final Map<Integer, Integer> numBoardMap = new HashMap<Integer, Integer>();

    public static void initMap() {
        List<Integer> digits = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        Collections.shuffle(digits);
        numBoardMap.clear();
        for (int i = 0; i < 10; i++) {
            numBoardMap.put(NUM_BUTTON_BASE_ID + i, digits.get(i));
        }
    }
}
