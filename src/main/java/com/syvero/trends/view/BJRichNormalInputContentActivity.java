/*
 * Reuses the parent's rich input content view and only changes the size of the delete text label.
 */
package com.syvero.trends.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

public class BJRichNormalInputContentActivity extends RichNormalInputContentActivity {

    @Override
    public View onCreateContentView() {
        View view = super.onCreateContentView();
        TextView deleteTv = (TextView) view.findViewById(R.id.rich_normal_delete_text);
        // COMPLEX_UNIT_DIP makes 12 scale with screen density instead of being raw pixels.
        deleteTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return view;
    }
}
