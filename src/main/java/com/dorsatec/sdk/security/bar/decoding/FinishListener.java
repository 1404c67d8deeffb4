/*
 * Finishes the given activity when a dialog is cancelled, when a dialog button is clicked, or when
 * it is run as a task; every path goes through run.
 */
package com.dorsatec.sdk.security.bar.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener
  implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable
{
    private final Activity activityToFinish;

    public FinishListener(Activity paramActivity)
    {
        this.activityToFinish = paramActivity;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface)
    {
        run();
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        run();
    }

    @Override
    public final void run()
    {
        this.activityToFinish.finish();
    }
}
