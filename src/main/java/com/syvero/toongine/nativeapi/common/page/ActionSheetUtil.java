/*
 * Builds a bottom-anchored action sheet dialog in code: one tappable text row per JSONArray entry,
 * each followed by a gray divider, and then a separate cancel row. The constructor only captures
 * its inputs and the default display. builder must run before show, dismiss, setCancelable or
 * setCanceledOnTouchOutside, because it creates the Dialog and the cancel view those calls use. A
 * row tap reports its index to the OnSheetItemClickListener, while the cancel row dismisses the
 * dialog. Background images are read from classpath resources under RESOURCE_PATH, not from
 * Android drawables.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ActionSheetUtil {
    private Context context;
    private Dialog dialog;
    /**
     * Cancel row; null until builder runs, so getCanvelView returns null before that.
     */
    private TextView canvelView;
    private Display display;
    /**
     * Can be set before or after builder, because each row's click handler reads this field only
     * at click time.
     */
    private OnSheetItemClickListener onSheetItemClickListener;
    /**
     * Applied with COMPLEX_UNIT_DIP, so rows and the cancel text scale with screen density.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;

    /**
     * Classpath folder that getStateListDrawable joins with BACKGROUND and opens through
     * getResourceAsStream.
     */
    private static final String RESOURCE_PATH = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";

    /**
     * Each entry's toString becomes one row label, and the row's click index equals the entry's
     * array index.
     */
    private JSONArray title;

    /**
     * Passed to Color.parseColor for every row and for the cancel row, so it must be a valid color
     * string such as #RRGGBB; otherwise parseColor throws while the view is built.
     */
    private String color;

    private static final String BACKGROUND = "background.png";

    public ActionSheetUtil(Context context, JSONArray title, String color) {
        this.context = context;
        this.title = title;
        this.color = color;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Stored so that builder can stretch the sheet to the display width.
        display = windowManager.getDefaultDisplay();
    }

    public TextView getCanvelView() {
        return canvelView;
    }

    public ActionSheetUtil builder() {
        // 获取Dialog布局
        View view = getActionSheetView();
        // 定义Dialog布局和参数
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Left and bottom gravity with zero x and y offsets pins the window to the bottom-left
        // corner. Together with the minimum width equal to the display width, this makes the sheet
        // span the bottom of the screen.
        dialogWindow.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        // canvelView exists only because getActionSheetView ran at the top of this method, so the
        // listener must be attached after that call.
        canvelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * Outer vertical container with 8dp padding and a transparent background. It holds the item
     * group and, 8dp below it, the cancel row; item and cancel rows all share the height
     * heightPixels.
     */
    private View getActionSheetView() {
        LinearLayout view = new LinearLayout(context);
        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = 8;
        view.setPadding(dp2px(padding), dp2px(padding), dp2px(padding),
                dp2px(padding));
        view.setLayoutParams(viewLayoutParams);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout items = new LinearLayout(context);
        LinearLayout.LayoutParams itemsParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        items.setLayoutParams(itemsParams);
        // Pressed and normal states use the same image, so this background looks the same when
        // pressed.
        StateListDrawable drawable = getStateListDrawable(BACKGROUND, BACKGROUND);
        items.setBackgroundDrawable(drawable);
        items.setOrientation(LinearLayout.VERTICAL);
        view.addView(items);

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 45dp to pixels with rounding. At density 2.0 this gives (int)(90 + 0.5) = 90;
        // at density 1.5 it gives (int)(67.5 + 0.5) = 68.
        int heightPixels = (int) (45 * scale + 0.5f);

        addTextView(items, heightPixels);

        // 取消按钮
        canvelView = new TextView(context);
        LinearLayout.LayoutParams canvelParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, heightPixels);
        canvelParams.topMargin = dp2px(padding);
        canvelView.setBackgroundDrawable(drawable);
        canvelView.setTextColor(Color.parseColor(color));
        canvelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        canvelView.setGravity(Gravity.CENTER);
        canvelView.setLayoutParams(canvelParams);
        canvelView.setText(context.getString(R.string.cancel));
        // This white fill replaces the state drawable set a few lines above, so the cancel row
        // ends up plain white.
        canvelView.setBackgroundColor(Color.WHITE);
        view.addView(canvelView);
        return view;
    }

    /**
     * For each title entry, adds a centered row of height heightPixels followed by a one-pixel
     * gray divider. So n entries add 2n children, with a divider after the last row as well. An
     * empty array adds nothing, leaving only the cancel row.
     */
    private void addTextView(LinearLayout items, int heightPixels) {
        for (int i = 0; i < title.length(); i++) {
            TextView textView = new TextView(context);
            textView.setMinHeight(dp2px(45));
            textView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            textView.setTextColor(Color.parseColor(color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
            try {
                textView.setText(title.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, heightPixels);
            textView.setLayoutParams(textViewParams);

            // The white row fill covers the group's bitmap background behind each row.
            textView.setBackgroundColor(Color.WHITE);
            items.addView(textView);
            // The index is copied into a final local so the anonymous listener captures this row's
            // position. A row tap does not dismiss the dialog by itself, and with no listener set
            // it does nothing.
            final int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSheetItemClickListener != null) {
                        onSheetItemClickListener.onClick(finalI);
                    }
                }
            });

            View view = new View(context);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 1);
            view.setBackgroundColor(Color.GRAY);
            view.setLayoutParams(viewParams);
            items.addView(view);
        }
    }

    private int dp2px(int dp){
        return ScreenUtil.dp2px(dp);
    }

    /**
     * 设置是否可以按返回键取消
     *
     * @param cancelable 默认为true
     */
    public ActionSheetUtil setCancelable(boolean cancelable) {
        // dialog is created only in builder, so builder must have run before this call.
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置是否可以外部点击取消
     *
     * @param canceledOnTouchOutside 默认为true
     */
    public ActionSheetUtil setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * which is the zero-based position of the tapped row, matching the entry's index in title.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * 设置Item点击回调
     *
     * @param onSheetItemClickListener 回调接口
     */
    public void setOnItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }


    /**
     * Pressed image for state_pressed and the normal image for every other state. The empty state
     * set matches anything, so it is added after the pressed entry to act as the fallback.
     */
    private StateListDrawable getStateListDrawable(String pressed, String normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable
                (context.getResources(), getClass().getResourceAsStream(RESOURCE_PATH + pressed)));
        stateListDrawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(RESOURCE_PATH + normal)));
        return stateListDrawable;
    }

}
