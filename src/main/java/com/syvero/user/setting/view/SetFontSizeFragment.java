/*
 * Lets the user choose a font scale level on a seek bar and previews it by resizing three text
 * samples and three square images from FontConvertUtil values. The level is read from the
 * "fontLevel" preference when the view is built. It is snapped to multiples of levelNum on the
 * bar. On every change it is passed to FontConvertUtil.initConvert and written back to the
 * preference. An "enterType" argument of "1" switches to a compact layout with no header and no
 * third sample.
 */
package com.syvero.user.setting.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.configs.CommonConfig;

import syvero.com.user.R;

public class SetFontSizeFragment extends BaseFragment {
    private ImageView ivPreview1, ivPreview2, ivPreview3;
    private TextView tvPreview1, tvPreview2, tvPreview3;
    ViewGroup.LayoutParams ivParams1, ivParams2, ivParams3;
    /**
     * Progress units per level; the bar position for level n is n * levelNum, so level 2 sits at
     * 40.
     */
    protected int levelNum = 20;
    private int level = 0;//滑动位置对应的字体大小
    /**
     * Level last applied; onProgressChanged compares against it so work runs only on a real level
     * change, which also makes the re-entrant call caused by snapping a no-op.
     */
    private int lastLevel;//初始位置对应的字体大小

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        builder.setTitle(R.string.set_font_size_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(getActivity(), R.layout.activity_set_font_size, null);
        ivPreview1 = (ImageView) mView.findViewById(R.id.iv_preview1);
        ivPreview2 = (ImageView) mView.findViewById(R.id.iv_preview2);
        ivPreview3 = (ImageView) mView.findViewById(R.id.iv_preview3);
        tvPreview1 = (TextView) mView.findViewById(R.id.tv_font_size_preview1);
        tvPreview2 = (TextView) mView.findViewById(R.id.tv_font_size_preview2);
        tvPreview3 = (TextView) mView.findViewById(R.id.tv_font_size_preview3);
        tvPreview3.setText(String.format(getResources().getString(R.string.set_font_show_text3), CommonConfig.APP_NAME));
        SeekBar seekBar = (SeekBar) mView.findViewById(R.id.progress);
        seekBar.setPadding(ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15), 0);
        // Must run after the preview views are found, since it changes their text and visibility.
        getIntentData();
        String oldLevel = SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class);
        // A missing or non-numeric stored value falls back to level 0.
        if (!TextUtils.isEmpty(oldLevel) && StringsUtils.isFullNumber(oldLevel)) {
            level = Integer.parseInt(oldLevel);
        } else {
            level = 0;
        }
        lastLevel = level;
        setFontSize();
        setImageSize();
        // Level 0 maps to progress 0, any other level to level * levelNum, e.g. level 3 to 60.
        seekBar.setProgress(level == 0 ? 0 : level * levelNum);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                level = getCurrentLevel(progress);
                // Snaps the thumb to its level's position; this re-enters onProgressChanged with
                // the snapped value, which maps to the same level.
                seekBar.setProgress(level * levelNum);
                if (lastLevel != level) {
                    // initConvert receives the new level before the previews re-read their sizes,
                    // and the level is stored as a string in the same format onCreateContentView
                    // parses.
                    FontConvertUtil.initConvert(getActivity(), level + "");
                    setFontSize();
                    setImageSize();
                    SharedPreferencesUtil.getInstance().setObject("fontLevel", level + "");
                    lastLevel = level;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return mView;
    }

    private void getIntentData() {
        if (getArguments() != null && TextUtils.equals(getArguments().getString("enterType"), "1")) {
            if (mHeader != null)
                setHeaderVisibility(View.GONE);
            tvPreview1.setText(R.string.set_font_pop_show_text1);
            tvPreview2.setText(R.string.set_font_pop_show_text2);
            tvPreview3.setVisibility(View.GONE);
            ivPreview3.setVisibility(View.GONE);
        }
    }

    public void setFontSize() {
        // Size comes from the "DX3" key with 16 as default and is applied in dip units to all
        // three samples.
        float tvFontSize = FontConvertUtil.getRealFloatValue("DX3", 16);
        tvPreview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvFontSize);
        tvPreview2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvFontSize);
        tvPreview3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvFontSize);
    }

    public void setImageSize() {
        // Images use the "DX2" key with 40dp in pixels as default; the float is truncated to whole
        // pixels and set as both width and height so the images stay square, with the layout
        // params changed in place.
        float ivFontSize = FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px(40));
        ivParams1 = ivPreview1.getLayoutParams();
        ivParams1.height = (int) ivFontSize;
        ivParams1.width = (int) ivFontSize;
        ivParams2 = ivPreview2.getLayoutParams();
        ivParams2.height = (int) ivFontSize;
        ivParams2.width = (int) ivFontSize;
        ivParams3 = ivPreview3.getLayoutParams();
        ivParams3.height = (int) ivFontSize;
        ivParams3.width = (int) ivFontSize;
    }


    public int getCurrentLevel(int progress) {
        // Integer division makes the level the floor of progress / levelNum, so progress 39 gives
        // 1 and 40 gives 2; the value is already whole before Math.round sees it.
        return progress == 0 ? 0 : Math.round(progress / levelNum);
    }
}
