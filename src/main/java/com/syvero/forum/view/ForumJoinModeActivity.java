/*
 * Lets the user choose how members join a forum, from three options coded "0", "1" and "2", each
 * with a row and a check mark. The starting code comes from the intent's enrollType through
 * ForumJoinModelPresenter and is drawn in initDataForActivity. Each row tap calls showJoinMode,
 * which clears all marks, shows the chosen one and stores the code in the presenter, so the
 * presenter always holds the last choice when the confirm button calls onNextPressed. The
 * presenter is built only when the launching intent has extras.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.contract.ForumJoinModeContract;
import com.syvero.forum.presenter.ForumJoinModelPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * Description: 群入群模式
 */
public class ForumJoinModeActivity extends BaseTitleActivity implements ForumJoinModeContract.View {

    /**
     * Rows take the taps; the marks show which code is selected.
     */
    private RelativeLayout rlOpen, rlApply, rlPrivacy;
    private ImageView ivOpenMark, ivApplyMark, ivPrivacyMark;
    private ForumJoinModeContract.Presenter mPresenter;
    /**
     * Read from the intent only to build the presenter, and set to null in onDestroy.
     */
    private String enrollType;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getExtras()) {
            enrollType = getIntent().getStringExtra("enrollType");
            mPresenter = new ForumJoinModelPresenter(this, enrollType);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Draws the initial mark and, through showJoinMode, writes the same code back into the
        // presenter.
        showJoinMode(mPresenter.getJoinMode());
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder build = new Header.Builder(this, parentView);
        build.setTitle(R.string.forum_select_enroll_type)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Confirm hands off to the presenter, which already holds the code stored by the last
        // showJoinMode call.
        build.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onNextPressed();
            }
        });
        build.setTitle(getString(R.string.forum_mode));
        return build.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // getContext returns this activity, so the layout is inflated with the activity's theme.
        View view = View.inflate(getContext(), R.layout.activity_forum_join_model, null);
        rlOpen = (RelativeLayout) view.findViewById(R.id.rl_join_mode_open);
        rlApply = (RelativeLayout) view.findViewById(R.id.rl_join_mode_apply);
        rlPrivacy = (RelativeLayout) view.findViewById(R.id.rl_join_mode_privacy);
        ivOpenMark = (ImageView) view.findViewById(R.id.iv_open_mark);
        ivApplyMark = (ImageView) view.findViewById(R.id.iv_apply_mark);
        ivPrivacyMark = (ImageView) view.findViewById(R.id.iv_privacy_mark);
        // Styling must follow the lookups above because it sets the three mark drawables.
        setCustomStyle(view);
        return view;
    }

    /**
     * The three titles share one pair of colour and size keys, and the three descriptions share
     * another, so all rows always look alike.
     */
    private void setCustomStyle(View view) {
        TextView tvSelectMode = (TextView) view.findViewById(R.id.tv_select_mode);
        tvSelectMode.setTextColor(ToonConfigs.getInstance().getColor("37_0_text_title_color", R.color.c9));
        tvSelectMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("37_0_text_title_font", 14));

        TextView tvJoinModeOpen = (TextView) view.findViewById(R.id.tv_join_mode_open);
        tvJoinModeOpen.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color", R.color.c12));
        tvJoinModeOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_title_font", 15));

        TextView tvJoinModeOpenDesc = (TextView) view.findViewById(R.id.tv_join_mode_open_desc);
        tvJoinModeOpenDesc.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_subtitle_color", R.color.c9));
        tvJoinModeOpenDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_subtitle_font", 13));

        TextView tvJoinModeApply = (TextView) view.findViewById(R.id.tv_join_mode_apply);
        tvJoinModeApply.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color", R.color.c12));
        tvJoinModeApply.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_title_font", 15));

        TextView tvJoinModeApplyDesc = (TextView) view.findViewById(R.id.tv_join_mode_apply_desc);
        tvJoinModeApplyDesc.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_subtitle_color", R.color.c9));
        tvJoinModeApplyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_subtitle_font", 13));

        TextView tvJoinModePrivacy = (TextView) view.findViewById(R.id.tv_join_mode_privacy);
        tvJoinModePrivacy.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color", R.color.c12));
        tvJoinModePrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_title_font", 15));

        TextView tvJoinModePrivacyDesc = (TextView) view.findViewById(R.id.tv_join_mode_privacy_desc);
        tvJoinModePrivacyDesc.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_subtitle_color", R.color.c9));
        tvJoinModePrivacyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_subtitle_font", 13));

        // All marks use the same drawable; only their visibility tells the options apart.
        ivOpenMark.setImageDrawable(ToonConfigs.getInstance().getDrawable("m58", R.drawable.common_selected_blue));
        ivApplyMark.setImageDrawable(ToonConfigs.getInstance().getDrawable("m58", R.drawable.common_selected_blue));
        ivPrivacyMark.setImageDrawable(ToonConfigs.getInstance().getDrawable("m58", R.drawable.common_selected_blue));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Tapping a row selects its code directly, with no check against the current choice.
        rlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("0");
            }
        });
        rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("1");
            }
        });
        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("2");
            }
        });
    }

    @Override
    public void showJoinMode(String joinMode) {
        clearJoinModeStyle();
        setJoinModeStyle(joinMode);
        mPresenter.setJoinMode(joinMode);
    }

    private void clearJoinModeStyle() {
        ivOpenMark.setVisibility(View.GONE);
        ivApplyMark.setVisibility(View.GONE);
        ivPrivacyMark.setVisibility(View.GONE);
    }

    /**
     * Comparing on the literal means a null code matches no branch and shows no mark.
     */
    private void setJoinModeStyle(String joinMode) {
        if ("0".equals(joinMode)) {
            ivOpenMark.setVisibility(View.VISIBLE);
        } else if ("1".equals(joinMode)) {
            ivApplyMark.setVisibility(View.VISIBLE);
        } else if ("2".equals(joinMode)) {
            ivPrivacyMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String message) {
        // Uses the application context, not this activity, for the toast.
        ToastUtil.showImageViewPromptLong(AppContextUtils.getAppContext(), message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed after the base class, then both references are dropped.
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        enrollType = null;
        mPresenter = null;
    }

    @Override
    public void setPresenter(ForumJoinModeContract.Presenter presenter) {

    }

}
