/*
 * Builds and shows a popup window for a fingerprint check, with a title, a tip, a fingerprint
 * image and a cancel button. Builder stores the texts and the drawable; create() takes its layout
 * from LayoutUtils, shows the window over the Activity's decor view, then looks up the child views
 * and applies the stored values. The builder keeps references to those views, so setters called
 * after create() change the visible dialog directly, while setters called before it only take
 * effect when create() runs.
 */
package cn.org.bjca.signet.view;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.helper.utils.LayoutUtils;

import java.io.IOException;

public class FingerCheckDialog extends PopupWindow {

    public FingerCheckDialog(Context context) {
        super(context);
    }

    /**
     * mContext must be an Activity, because create() casts it to show the window and the cancel
     * button finishes it.
     */
    @SuppressLint("NewApi")
    public static class Builder {

        Context mContext;
        private String title;
        private String tip;
        private Button btnCancel;
        private TextView txvTitle;
        private TextView txvTip;
        private Drawable fingerDrawable;
        private ImageView fingerImg;

        public Builder(Context context) {

            this.mContext = context;
        }


        /**
         * Returns the builder for chaining; txvTitle stays null until create() has run, so before
         * that the title is only stored.
         */
        public Builder setTitle(String title) {
            this.title = title;
            if (txvTitle != null) {
                txvTitle.setText(title);
            }
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            if (txvTip != null) {
                txvTip.setText(tip);
            }
            return this;
        }

        @SuppressLint("NewApi")
        public Builder setFingerDrawable(Drawable fingerDrawable) {
            this.fingerDrawable = fingerDrawable;
            if (fingerImg != null) {
                fingerImg.setBackground(fingerDrawable);
            }
            return this;
        }

        public FingerCheckDialog create() {

            final FingerCheckDialog fingerDialog = new FingerCheckDialog(mContext);

            View dlgLayout = LayoutUtils.getFingerDlgLayout(mContext);

            fingerDialog.setContentView(dlgLayout);

            // A focusable popup takes key and touch focus while it is shown.
            fingerDialog.setFocusable(true);

            // Returning false consumes no event, so touches go on to the popup's normal handling.
            fingerDialog.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            AssetManager am = mContext.getAssets();

            try {
                am.open("button_details_gohome.png");
            } catch (IOException e) {
            }

            Drawable bd = Drawable.createFromStream(null, null);

            fingerDialog.setBackgroundDrawable(bd);

            // The window is shown before its views are looked up, so the texts and image are
            // filled in after it appears.
            fingerDialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            fingerDialog.showAsDropDown(dlgLayout);

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getHeight();
            wm.getDefaultDisplay().getWidth();


            // Each view is found by a fixed id in the layout from LayoutUtils and kept in the
            // builder for later setter calls.
            txvTitle = (TextView) dlgLayout.findViewById(1610612737);
            txvTitle.setText(title);

            txvTip = (TextView) dlgLayout.findViewById(1610612740);
            txvTip.setText(tip);

            btnCancel = (Button) dlgLayout.findViewById(1610612741);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling dismisses the popup and also finishes the hosting Activity,
                    // closing the whole screen rather than only the check.
                    fingerDialog.dismiss();
                    ((Activity) mContext).finish();
                }
            });

            fingerImg = (ImageView) dlgLayout.findViewById(1610612738);
            // If setFingerDrawable was never called this passes null, and the image view gets no
            // background.
            fingerImg.setBackground(fingerDrawable);

            // The dialog is returned already showing, so the caller does not show it again.
            return fingerDialog;
        }

    }
}
