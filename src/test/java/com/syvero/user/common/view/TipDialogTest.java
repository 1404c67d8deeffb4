/*
 * Checks that a tip dialog wires each button to the listener callback of the side whose text it
 * shows: the left text and action go to the cancel view, the right ones to the confirm view. A
 * bare activity hosts the dialog, and each callback appends its own tag to one shared builder.
 * Comparing the builder's content checks which callbacks fired and in what order.
 */
package com.syvero.user.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.TextView;

import com.syvero.toon.common.base.ToonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvero.com.user.R;

/**
 * The tip dialog: each button runs the action of the side whose text it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class TipDialogTest {

    @Test
    public void theButtonShowingTheLeftTextRunsTheLeftAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Final, so the anonymous listener can append to it; the title callback's tag would show
        // up here if a button ran it by mistake.
        final StringBuilder clicked = new StringBuilder();
        TipDialog dialog = new TipDialog(activity, "Title", new SpannableString("Message"), "Later", "Update",
                new TipDialog.TipDialogClickBtnListener() {
                    @Override
                    public void clickTitle() {
                        clicked.append("title;");
                    }

                    @Override
                    public void clickLeft() {
                        clicked.append("left;");
                    }

                    @Override
                    public void clickRight() {
                        clicked.append("right;");
                    }
                });
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_tip_dialog_cancle);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_tip_dialog_confirm);
        assertEquals("Later", cancel.getText().toString());
        cancel.performClick();
        assertEquals("Update", confirm.getText().toString());
        confirm.performClick();
        // Runs work the clicks posted to the main looper, so a callback the dialog defers still
        // lands before the builder is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left;right;", clicked.toString());
    }
}
