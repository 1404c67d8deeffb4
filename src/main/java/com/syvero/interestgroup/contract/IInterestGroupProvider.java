/*
 * Declares one entry point that opens the interest group feature from a calling Activity, passing
 * options in a Bundle.
 */
package com.syvero.interestgroup.contract;

import android.app.Activity;
import android.os.Bundle;

public interface IInterestGroupProvider {

    void openInterestGroup(Activity from, Bundle bundle);
}
