/*
 * Shows a confirm/cancel alert from a fixed layout and reports the choice to a JS bridge callback.
 * Build collects texts, colors and the showCancel flag, and build copies them into an AlertUtil.
 * showAlert shows the dialog, fills its views and wires one shared click listener to both buttons.
 * The callback receives a CallbackObj with status 0 and a JSON string such as {"confirm":true}.
 * Because the dialog is not cancelable, the back key and outside touches do not close it.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertUtil {

    private String title;
    private String content;
    private String confirmText;
    private String confirmColor;
    private String cancelText;
    private String cancelColor;
    /**
     * Boxed type, but the constructor always assigns it from a primitive, so it is never null
     * here.
     */
    private Boolean showCancel;

    private AlertUtil(String title, String content, String confirmText, String confirmColor, String cancelText, String cancelColor, boolean showCancel) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.showCancel = showCancel;
    }

    public void showAlert(ToongineActivity activity, final ICallBackFunction function) {

        // show must come before the findViewById calls, because AlertDialog inflates a view given
        // to setView only when it is first shown; earlier lookups would find nothing.
        final AlertDialog alert = new AlertDialog.Builder(activity).setView(R.layout.toongine_layout_alert).setCancelable(false).create();
        alert.show();
        TextView tv_title = (TextView) alert.findViewById(R.id.toongine_alter_title);
        tv_title.setText(this.title);
        TextView tv_content = (TextView) alert.findViewById(R.id.toongine_alter_content);
        tv_content.setText(this.content);
        final Button btnCancel = (Button) alert.findViewById(R.id.toongine_alterbtn_cancel);
        final Button btnConfirm = (Button) alert.findViewById(R.id.toongine_alterbtn_confirm);
        btnConfirm.setText(this.confirmText);
        // Color.parseColor throws on a null or unparseable string, so confirmColor must be set.
        // cancelColor is parsed only when showCancel is true.
        btnConfirm.setTextColor(Color.parseColor(this.confirmColor));
        // Hiding the cancel button also hides the toogine_alert_view view from the same layout.
        if(!this.showCancel){
            btnCancel.setVisibility(View.GONE);
            alert.findViewById(R.id.toogine_alert_view).setVisibility(View.GONE);
        }
        else {
            btnCancel.setText(this.cancelText);
            btnCancel.setTextColor(Color.parseColor(this.cancelColor));
        }
        // One JSONObject per dialog, shared by both buttons. put replaces the confirm key, so the
        // sent string carries exactly one boolean.
        final JSONObject json = new JSONObject();
        String paramConfirm = "confirm";
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // Buttons are told apart by view id, and any view other than the confirm
                    // button counts as false. For example, tapping cancel sends the data string
                    // {"confirm":false}.
                    if(v.getId()==btnConfirm.getId()){
                        json.put(paramConfirm, true);
                    }
                    else {
                        json.put(paramConfirm, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dismiss runs before the callback, so the dialog is already closed even if
                // the callback throws.
                alert.dismiss();
                function.onCallBack(new CallbackObj(0,"msg-default-success",json.toString()));
            }
        };
        btnCancel.setOnClickListener(onClickListener);
        btnConfirm.setOnClickListener(onClickListener);
    }


    /**
     * Setters may be called in any order. Strings never set stay null and reach AlertUtil as null.
     */
    public static class Build {

        private String title;
        private String content;
        private String confirmText;
        private String confirmColor;
        private String cancelText;
        private String cancelColor;
        private Boolean showCancel;

        public Build setTitle(String title) {
            this.title = title;
            return this;
        }

        public Build setContent(String content) {
            this.content = content;
            return this;
        }

        public Build setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Build setConfirmColor(String confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public Build setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Build setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Build setCancelColor(String cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }


        public AlertUtil build() {
            // Boolean.TRUE.equals turns an unset showCancel (null) into false, so the cancel
            // button is hidden unless setShowCancel(true) was called.
            return new AlertUtil(title, content, confirmText, confirmColor, cancelText, cancelColor, Boolean.TRUE.equals(showCancel));
        }
    }
}
