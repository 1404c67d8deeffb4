/*
 * Turns a provider code into a new liveness-check object, or picks one of the two known codes at
 * random.
 */
package com.syvero.toonauth.authentication.facecheck;

import java.util.ArrayList;
import java.util.Random;

public class CheckFaceFactor {
    public static AbstractLivingCheck createLivingCheck(String type){
        AbstractLivingCheck  check=null;
        // Any other code returns null. A null type throws NullPointerException, because a switch
        // on a String calls hashCode.
        switch (type){
            case "RLSB_TFD01":
                check = new TongFuDunCheckFace();
                break;
            case "RLSB_HX01":
                check = new HaiXinCheckFace();
                break;
        }
        return check;
    }

    public static AbstractLivingCheck randomCreateLivingCheck(){
        ArrayList<String> sdklist =new ArrayList<> ();
        sdklist.add(CheckFaceTypeUtils.HAIXIN_CODE);
        sdklist.add(CheckFaceTypeUtils.TONGFU_CODE);

        Random random = new Random();
        // With two codes in the list, nextInt returns 0 or 1, so each provider has an equal
        // chance.
        int index =random.nextInt (sdklist.size ());

        return createLivingCheck(sdklist.get (index));
    }
}
