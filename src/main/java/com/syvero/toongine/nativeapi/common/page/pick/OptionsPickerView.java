/*
 * Shows a dialog pinned to the bottom of the screen, with a cancel button, a title and a submit
 * button above three NumberPicker wheels, all built in code from Builder's texts, colours and
 * size. setNPicker fills each wheel from its own list. setPicker keeps three nested lists, and
 * fillLinked refills the second and third wheels whenever an earlier wheel moves. fill turns a
 * list into a wheel's shown texts, or hides the wheel when the list is empty. Call one of the
 * setters before show; submit dismisses the dialog and passes the three wheel values to the
 * listener.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom picker of up to three wheels, with a title, cancel and submit. The wheels are either
 * independent (setNPicker) or linked, each one listing the children of the item chosen on its
 * left (setPicker). Submit reports the chosen positions.
 */
public class OptionsPickerView {

    /**
     * Gets the zero-based positions of the three wheels. A hidden wheel reports 0, because fill
     * sets its range to 0..0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Read only by fillLinked, to find the items that sit under the current positions of the first
     * and second wheels.
     */
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private boolean linked;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setTextColor(builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Blocks focus from reaching the wheel's inner text field, so its value cannot be
            // typed in.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setTextColor(builder.textColorCenter);
            // NumberPicker takes the size in pixels, so the sp value is scaled: 18 at a
            // scaledDensity of 3 gives 54 px.
            wheels[i].setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
                }
            }
        });
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moving the first wheel refills both wheels to its right and puts the second
                // wheel back on its first item.
                if (linked) {
                    fillLinked(newVal, 0);
                }
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first wheel's value stays. Only the third wheel is refilled for the new
                // second choice, and the setValue inside fillLinked puts the second wheel back on
                // newVal.
                if (linked) {
                    fillLinked(wheels[0].getValue(), newVal);
                }
            }
        });
    }

    /** Independent wheels; a null or empty list hides its wheel. */
    public void setNPicker(List<?> items1, List<?> items2, List<?> items3) {
        // The lists stored by an earlier setPicker are not cleared, but with linked false the
        // change listeners no longer call fillLinked.
        linked = false;
        fill(wheels[0], items1);
        fill(wheels[1], items2);
        fill(wheels[2], items3);
    }

    /** Linked wheels: items2.get(i) belongs to items1.get(i), items3.get(i).get(j) to items2.get(i).get(j). */
    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        linked = true;
        options1 = items1;
        options2 = items2;
        options3 = items3;
        fill(wheels[0], items1);
        // Shows the children of the first item and of that item's first child, matching the first
        // wheel, which fill has just set to 0.
        fillLinked(0, 0);
    }

    public void show() {
        // Bottom gravity, a transparent window background and full width make the dialog sit as a
        // sheet along the screen's bottom edge.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * index1 picks the lists under the first wheel, and index2 is clamped into the new second
     * list. For example, with index1 2, index2 5 and three items under item 2, the second wheel
     * lands on 2 and the third wheel shows options3.get(2).get(2). A missing branch at any level
     * yields null and hides that wheel.
     */
    private void fillLinked(int index1, int index2) {
        List<?> items2 = child(options2, index1);
        fill(wheels[1], items2);
        // With no second-level items the position is 0, and child(items3, 0) then still picks the
        // first third-level list if one exists.
        int second = items2 == null || items2.isEmpty() ? 0 : Math.min(index2, items2.size() - 1);
        wheels[1].setValue(second);
        List<? extends List<?>> items3 = child(options3, index1);
        fill(wheels[2], child(items3, second));
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0..size-1, which is how
     * fillLinked copes with ragged nested lists.
     */
    private static <T> T child(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        // An empty wheel keeps a 0..0 range with no texts, so getValue still returns 0 on submit.
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        // Items implementing IPickerViewData show their getPickerViewText. Any other item shows
        // String.valueOf, so a null item shows as "null".
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        wheel.setVisibility(View.VISIBLE);
        // The shown values must never be fewer than the range, so the range is cut first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        wheel.setValue(0);
    }

    /**
     * Collects the dialog's look before build. The context and listener are fixed at construction,
     * and the setters can be chained in any order.
     */
    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private String submitText;
        /**
         * Colours are packed ARGB ints, so 0xFF000000 is opaque black. The three texts stay null
         * unless they are set.
         */
        private int submitColor = 0xFF000000;
        private String cancelText;
        private int cancelColor = 0xFF000000;
        private int dividerColor = 0xFFDDDDDD;
        private int textColorCenter = 0xFF000000;
        /**
         * In sp. The constructor converts it to pixels with the screen's scaledDensity.
         */
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
