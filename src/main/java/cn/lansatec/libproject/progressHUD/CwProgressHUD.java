/*
 * Sets up a loading dialog with chained setters and shows it lazily. The first show() builds an
 * untitled Dialog with a transparent background holding a ProgressBar, and later calls reuse it.
 * Settings take effect only if they are set before that first show(). Later changes to style,
 * cancellable or dim amount are stored in the fields but not applied to the dialog that already
 * exists.
 */
package cn.lansatec.libproject.progressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * @Description 加载中对话框
 */
public class CwProgressHUD {

    /**
     * There is only one style, and when it is selected show() makes the bar indeterminate.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean cancellable = true;
    private int animationSpeed = 1;
    /**
     * Starts at 0, so without setDimAmount the FLAG_DIM_BEHIND flag does not dim anything.
     */
    private float dimAmount;
    private Dialog dialog;

    private CwProgressHUD(Context context) {
        this.context = context;
    }

    public static CwProgressHUD create(Context context) {
        return new CwProgressHUD(context);
    }

    public CwProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public CwProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /** 转动速度倍数，1 为正常 */
    public CwProgressHUD setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    public CwProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CwProgressHUD show() {
        // Built once per instance, so a HUD that was dismissed shows the same dialog again.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            dialog.setContentView(bar);
            dialog.setCancelable(cancellable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(dimAmount);
            }
        }
        // Skips Dialog.show() on a dialog that is already showing, so repeated show() calls change
        // nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        // Calling dismiss before show, or twice, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
