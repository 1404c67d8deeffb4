/*
 * Compound row that inflates the choice item layout into itself and offers a check toggle plus a
 * label counting selected members. Setters pass straight through to the inner SelectTextView and
 * TextView.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonpay.R;

public class SelectItem extends RelativeLayout {
    private SelectTextView selectTextView;
    private TextView tvSelectedCount;
    public SelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.gathering_choice_item,this);
        selectTextView = (SelectTextView)root.findViewById(R.id.select_tv);
        tvSelectedCount = (TextView) root.findViewById(R.id.choice_count);
    }

    public void setSelect(boolean select){
        selectTextView.setChecked(select);
    }

    public void setSelectedCount(int count){
        // The count fills the format argument of the selected-members string.
        tvSelectedCount.setText(getResources().getString(R.string.gathering_selected_members,count));
    }

    public void setOnSelectedChangeListener(SelectTextView.OnCheckedChangeListener listener){
        // The listener fires only when the user taps the toggle, not when setSelect is called.
        selectTextView.setOnCheckedChangeListener(listener);
    }

}
