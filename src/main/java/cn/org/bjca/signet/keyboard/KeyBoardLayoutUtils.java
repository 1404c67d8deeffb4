package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The PIN keypad built in code, with the ids KeyBoardUtils looks up: back area 537067527 with
 * its button 536879104, forgot-PIN button 536870916, six mask boxes 553648128 + i, digit buttons
 * 536875008 + i, delete area 537067526 with its button 536879106.
 */
public class KeyBoardLayoutUtils {

    public static View getNumLayout(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout backArea = new LinearLayout(activity);
        backArea.setId(537067527);
        Button back = KeyBoardUtils.getFirstRowButton(activity, 536879104);
        back.setText("返回");
        backArea.addView(back);
        top.addView(backArea);
        TextView title = new TextView(activity);
        title.setText("请输入口令");
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button forget = KeyBoardUtils.getFirstRowButton(activity, 536870916);
        forget.setText("忘记口令");
        top.addView(forget);
        root.addView(top);
        root.addView(KeyBoardUtils.getBlueLine(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        LinearLayout masks = new LinearLayout(activity);
        masks.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            EditText box = new EditText(activity);
            box.setId(553648128 + i);
            box.setInputType(InputType.TYPE_NULL);
            box.setGravity(Gravity.CENTER);
            masks.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(masks);

        // Digits in rows of three; the last row holds the tenth digit and delete.
        LinearLayout row = null;
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                row = KeyBoardUtils.getKeyArea(activity);
                root.addView(row);
            }
            Button b = KeyBoardUtils.getButton(activity, KeyBoardConsts.NUM_BUTTON_BASE_ID + i);
            row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout delArea = new LinearLayout(activity);
        delArea.setId(537067526);
        delArea.setGravity(Gravity.CENTER);
        Button delete = KeyBoardUtils.getSecondRowButton(activity, 536879106);
        delete.setText("删除");
        delArea.addView(delete);
        row.addView(delArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        return root;
    }
}
