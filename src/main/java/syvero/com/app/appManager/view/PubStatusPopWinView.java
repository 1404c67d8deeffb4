/*
 * Bottom action sheet offering three visibility choices and a cancel row, built fully in code
 * inside a Dialog. The constructor only caches the default display. builder must run next, because
 * it builds the view tree and the dialog that setCancelable, setCanceledOnTouchOutside, show and
 * dismiss use; until then the row getters return null. The three options sit in an inner vertical
 * group split by separators, and cancel is added to the outer layout beneath that group.
 */
package syvero.com.app.appManager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvero.com.app.R;

public class PubStatusPopWinView {

    private Context context;

    private Dialog dialog;

    private TextView allView;

    private TextView selfView;

    private TextView friendView;

    private TextView cancelView;

    private Display display;

    /**
     * Red text for the cancel row; COLOR_STR1 below is the blue used by the three option rows.
     */
    private static final String COLOR_STR2 = "#FD4A2E";

    private static final String COLOR_STR1 = "#037BFF";

    /**
     * Text size in dp (COMPLEX_UNIT_DIP), so it ignores the user's font scale setting.
     */
    private static final int FONTSIZE = 18;

    private static final int PADDING_TOP = 10;

    private static final int PADDING_LEFT = 15;

    private static final int PADDING_BOTTOM = 10;

    private static final int PADDING_RIGHT = 15;

    /**
     * Row height in dp. It serves as each option's minimum height via dp2px and, through density,
     * as the fixed height every row is laid out with.
     */
    private static final int HEIGHT = 45;

    /** 线的宽度 */
    private static final int LINE_HEIGHT = 1;

    /**
     * The 1-pixel separator height and these side margins are raw pixels, never converted from dp.
     */
    private static final int LEFT_MARGIN = 10;

    private static final int RIGHT_MARGIN = 10;

    /**
     * Gap in dp, applied once below the last option and once above the cancel row.
     */
    private static final int MARGIN_VALUE1 = 8;

    private static final int PADDING_VALUE1 = 8;

    /**
     * Zero doubles as a color: setBackgroundColor(0) is fully transparent.
     */
    private static final int ZERO = 0;

    /**
     * Added before an int cast so the value rounds to the nearest integer instead of truncating.
     */
    private static final float HALF = 0.5f;
    
    public TextView getAllView() {
        return allView;
    }

    public TextView getFriendView() {
        return friendView;
    }

    public TextView getSelfView() {
        return selfView;
    }

    public TextView getCancelViewView() {
        return cancelView;
    }

    public PubStatusPopWinView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * display.getWidth is deprecated, hence the suppression; it makes the sheet at least as wide
     * as the screen in pixels.
     */
    @SuppressWarnings("deprecation")
    public PubStatusPopWinView builder() {

        // 获取自定义Dialog布局
        View view = getActionSheetView();

        // 设置自定义Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.transparentDialog);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left with zero offsets, so the sheet rests on the screen's bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = ZERO;
        lp.y = ZERO;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }
    
    /**
     * Builds new views on each call and overwrites the four stored rows. Calling it again after
     * builder leaves the getters pointing at rows the dialog does not show.
     */
    public View getActionSheetView() {
        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 定义整体布局
        int paddingValue = dp2px(PADDING_VALUE1);
        content.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);

        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ZERO);

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);

        content.addView(ll);

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 2.0, 45 * 2.0 + 0.5 = 90.5, which the
        // cast turns into 90.
        int height = (int) (HEIGHT * scale + HALF);

        // Call order fixes the top-to-bottom order of the rows; cancel goes into the outer layout,
        // below the option group.
        addAll(ll, height);
        addFriend(ll, height);
        addSelf(ll, height);
        addCancel(content, height);

        return content;
    }

    public int dp2px(int dp) {
        return dp2px(context, dp);
    }

    /**
     * Requires builder first, as dialog stays null until then; the same holds for show and
     * dismiss.
     */
    public PubStatusPopWinView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PubStatusPopWinView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * applyDimension returns a float that the cast truncates: 15 dp at density 1.5 is 22.5, giving
     * 22.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds by adding 0.5: 15 sp at a scaled density of 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + HALF);
    }

    /**
     * Adds the first option and a separator below it; the separator is an empty TextView that sets
     * no background of its own.
     */
    private void addAll(LinearLayout ll, int height) {
        allView = new TextView(context);
        allView.setMinHeight(dp2px(HEIGHT));
        allView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP), dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        allView.setTextColor(Color.parseColor(COLOR_STR1));
        allView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        allView.setText(context.getString(R.string.add_applacation_all));
        allView.setGravity(Gravity.CENTER);
        allView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        allView.setBackgroundColor(Color.WHITE);
        ll.addView(allView);
        // 分割线
        TextView line = new TextView(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LINE_HEIGHT);
        lineParams.leftMargin = LEFT_MARGIN;
        lineParams.rightMargin = RIGHT_MARGIN;
        line.setLayoutParams(lineParams);
        ll.addView(line);
    }

    private void addFriend(LinearLayout ll, int height) {
        friendView = new TextView(context);
        friendView.setMinHeight(dp2px(HEIGHT));
        friendView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP), dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        friendView.setTextColor(Color.parseColor(COLOR_STR1));
        friendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        friendView.setText(context.getString(R.string.add_applacation_friend));
        friendView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        friendView.setLayoutParams(params);
        friendView.setBackgroundColor(Color.WHITE);
        ll.addView(friendView);
        // 分割线
        TextView line1 = new TextView(context);
        LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LINE_HEIGHT);
        lineParams1.leftMargin = LEFT_MARGIN;
        lineParams1.rightMargin = RIGHT_MARGIN;
        line1.setLayoutParams(lineParams1);
        ll.addView(line1);
    }

    /**
     * This is the last option, so it gets no separator; its 8 dp bottom margin plus cancel's 8 dp
     * top margin give a 16 dp gap.
     */
    private void addSelf(LinearLayout ll, int height) {
        selfView = new TextView(context);
        selfView.setMinHeight(dp2px(HEIGHT));
        selfView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP), dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        selfView.setTextColor(Color.parseColor(COLOR_STR1));
        selfView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        selfView.setText(context.getString(R.string.add_applacation_self));
        selfView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params1.setMargins(ZERO, ZERO, ZERO, dp2px(MARGIN_VALUE1));
        selfView.setLayoutParams(params1);
        selfView.setBackgroundColor(Color.WHITE);
        ll.addView(selfView);
    }

    /**
     * Unlike the options, cancel gets no minimum height or padding and goes into the outer layout,
     * so it stands apart as its own block.
     */
    private void addCancel(LinearLayout content, int height) {
        cancelView = new TextView(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        cancelLayoutParams.topMargin = dp2px(MARGIN_VALUE1);
        cancelView.setTextColor(Color.parseColor(COLOR_STR2));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setLayoutParams(cancelLayoutParams);
        cancelView.setText(context.getString(R.string.add_applacation_canel));
        cancelView.setBackgroundColor(Color.WHITE);
        content.addView(cancelView);

    }
}
