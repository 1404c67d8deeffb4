/*
 * Shows a forum member's level screen: avatar, forum name, level badge, a points progress bar, a
 * prompt with the points still needed, and a list of point records. The presenter is obtained in
 * initDataForActivity and does the loading. onResume asks it for level, feed and sign-in data, and
 * it sends results back through the show* and sign/invite callbacks. Publish, invite and sign-in
 * taps reach the presenter only for permission types 1 to 3; any other type shows a prompt toast.
 * The points bar is animated on a pool thread that posts each step to a weakly bound Handler, and
 * the Handler sets the bar.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumLevelAdapter;
import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.forum.contract.ForumLevelContract;
import com.syvero.forum.presenter.ForumLevelPresenter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TrendsToast;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ForumLevelActivity extends BaseTitleActivity implements ForumLevelContract.View, View.OnClickListener {

    private ShapeImageView sivAvatar;
    private CardLevelView clvForumLevel;
    private TextView tvIntegralPrompt;
    private TextView tvForumName;
    private TextView tvPublish;
    private TextView tvInvite;
    private TextView tvSignIn;
    private NoScrollListView mListView;
    private ProgressBar pbIntegralRate;

    private ForumLevelContract.Presenter mPresenter;
    private String feedId;
    private String forumId;
    /**
     * Compared against "1", "2" and "3" in onClick and signSuccess; null or any other value is
     * treated as having none of those permissions.
     */
    private String permissionType;
    /**
     * Last step value sent by the animation thread. It is never reset, so a later animation
     * continues from here rather than from 0.
     */
    private int progress = 0;
    /**
     * Sleep in milliseconds before each animation step. It starts at 100, drops by one per step
     * and stays at 20 once reached, so the bar speeds up as it fills.
     */
    private int maxIndex = 100;
    /**
     * Created with the activity, so its messages run on the thread that constructed the activity,
     * not on the pool thread.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    /**
     * Set by setInviteSuccess and read in onBackPressed to decide the result code.
     */
    private boolean isHasInvite = false;

    private void setLevelProgress(int percent) {
        pbIntegralRate.setProgress(percent);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // The three fields are read only when beVisitFeedId is non-empty. Otherwise they stay
        // null, the presenter's initData receives nulls, and every button falls back to the
        // anonymous prompt.
        if (null != getIntent() && null != getIntent().getExtras() && !TextUtils.isEmpty(getIntent().getExtras().getString("beVisitFeedId"))) {
            forumId = getIntent().getExtras().getString("beVisitFeedId");
            feedId = getIntent().getExtras().getString("visitFeedId");
            permissionType = getIntent().getStringExtra("permissionType");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headLayout) {
        Header.Builder hb = new Header.Builder(this, headLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hb.setRightButton(R.string.forum_integral_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealOpenWeb();
            }
        });
        hb.setTitle(R.string.forum_level);

        return hb.build();
    }


    @Override
    public void onBackPressed() {
        if (isHasInvite) {
            // -1 is Activity.RESULT_OK, so the calling screen can tell that an invite happened
            // here.
            setResult(-1);
        }
        super.onBackPressed();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here rather than through setPresenter, which ignores its
        // argument. onResume, the header's right button, the clicks and onActivityResult all need
        // this field to be set.
        mPresenter = (ForumLevelContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ForumLevelPresenter.class, this);

        mPresenter.initData(feedId, forumId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // These requests run on every resume, so the level, feed and sign-in state are fetched
        // again each time the screen returns to the front.
        mPresenter.getForumLevelData();
        mPresenter.getForumFeedData();
        mPresenter.getSignInStatus();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }


    private View initView() {

        View view = View.inflate(getContext(), R.layout.avtivity_forum_level, null);

        sivAvatar = (ShapeImageView) view.findViewById(R.id.siv_card_level_avatar);
        clvForumLevel = (CardLevelView) view.findViewById(R.id.clv_level);
        tvIntegralPrompt = (TextView) view.findViewById(R.id.tv_integral_prompt);
        tvForumName = (TextView) view.findViewById(R.id.tv_forum_name);
        tvPublish = (TextView) view.findViewById(R.id.tv_publish);
        tvInvite = (TextView) view.findViewById(R.id.tv_invite);
        tvSignIn = (TextView) view.findViewById(R.id.tv_sign_in);

        mListView = (NoScrollListView) view.findViewById(R.id.sl_card_level_record_list);
        // Not focusable, so the list does not take focus from the rest of the layout.
        mListView.setFocusable(false);

        pbIntegralRate = (ProgressBar) view.findViewById(R.id.pb_integral_rate);

        // Must run after the lookups above, because it styles tvPublish, tvSignIn, tvInvite and
        // pbIntegralRate.
        custom();

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvPublish.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any permissionType other than "1", "2" or "3", null included, only shows the anonymous
        // prompt for the tapped button.
        if (TextUtils.equals(permissionType, "1") ||
                TextUtils.equals(permissionType, "2") ||
                TextUtils.equals(permissionType, "3")) {
            if (v.getId() == R.id.tv_publish) {
                mPresenter.onClickPublish();
            } else if (v.getId() == R.id.tv_invite) {
                mPresenter.onClickInviteMember();
            } else if (v.getId() == R.id.tv_sign_in) {
                mPresenter.onClickSignIn();
            }
        } else {
            if (v.getId() == R.id.tv_publish) {
                ToastUtil.showTextViewPrompt(R.string.forum_publish_content_anonymous_prompt);
            } else if (v.getId() == R.id.tv_invite) {
                ToastUtil.showTextViewPrompt(R.string.forum_invite_member_anonymous_prompt);
            } else if (v.getId() == R.id.tv_sign_in) {
                ToastUtil.showTextViewPrompt(R.string.forum_daily_sign_anonymous_prompt);
            }
        }
    }


    private void custom() {
        //发布文字
        tvPublish.setTextColor(ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1));
        Drawable drawable1 = ToonConfigs.getInstance().getDrawable("m190", R.drawable.forum_reverse_arrow);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvPublish.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);

        //签到，设置背景框
        tvSignIn.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color", R.color.c1));
        // Each config call takes a key and a fallback resource. The same TCShape is reset and
        // reused so the invite button gets the same rounded outline as sign-in.
        TCShape shape = new TCShape();
        shape.setCornersRadius("", 15).setSolid("", R.color.transparent).setStrokeWidth("", 1)
                .setStrokeColor("25_2_button_border_color", R.color.c3);
        tvSignIn.setBackground(shape.createDrawable());

        //邀请，设置背景框
        shape.reset();
        tvInvite.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color", R.color.c1));
        shape.setCornersRadius("", 15).setSolid("", R.color.transparent).setStrokeWidth("", 1)
                .setStrokeColor("25_2_button_border_color", R.color.c3);
        tvInvite.setBackground(shape.createDrawable());

        //星级进度条
        //定义已完成比例的数据
        GradientDrawable p = new GradientDrawable();
        p.setCornerRadius(ScreenUtil.dp2px(8));
        p.setColor(ToonConfigs.getInstance().getColor("80_0_progressbar_finish_color", R.color.c3));
        // The ClipDrawable reveals this rounded fill from the left in proportion to the level the
        // progress bar sets. For example, 25 out of 100 shows the left quarter.
        ClipDrawable progress = new ClipDrawable(p, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        //定义底色drawable
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.forum_level_progress_color));
        background.setCornerRadius(ScreenUtil.dp2px(8));
        //给进度条设置底色,第一个元素为底色
        LayerDrawable pd = new LayerDrawable(new Drawable[]{background, progress});
        pbIntegralRate.setProgressDrawable(pd);
    }

    @Override
    public void showRecord(List<TNPForumLevelItemOutput> integralList) {
        // A null or empty list leaves any earlier adapter and list height unchanged.
        if (integralList != null && integralList.size() > 0) {
            ForumLevelAdapter adapter = new ForumLevelAdapter(this, integralList);
            mListView.setAdapter(adapter);
            // Must follow setAdapter, because the height is computed from the adapter read back
            // from the list.
            getListViewHeight(mListView);
        }
    }

    private void getListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalItemCount = listAdapter.getCount();
            if (totalItemCount > 0) {
                // Only the first row is built and measured, with unspecified specs (0, 0), so the
                // total height matches only when every row is as tall as the first.
                View listItem = listAdapter.getView(0, null, listView);
                listItem.measure(0, 0);
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Row count times row height, plus the dividers between rows: 5 rows of 60 px with
                // 1 px dividers give 300 + 4 = 304 px.
                params.height = listItem.getMeasuredHeight() * totalItemCount + listView.getDividerHeight() * (totalItemCount - 1);
                listView.setLayoutParams(params);
            }
        }
    }


    @Override
    public void showIntegralProgress(double nowIntegral, double totalIntegral) {
        // If either value is zero, the animation is skipped and the bar is emptied; this also
        // avoids a division by zero.
        if (nowIntegral != 0 && totalIntegral != 0) {
            // The percentage is truncated: 30 of 120 gives 25. 3 of 500 gives 0, which the next
            // line raises to 1 so a small positive score still shows.
            int percentNumber = (int) (nowIntegral / totalIntegral * 100);
            final int nowProgress = (percentNumber == 0) ? 1 : percentNumber;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Raises progress by one per pass while it is at most the target, so from 0
                    // with target 25 it sends 1 through 26. If progress is already past the
                    // target, nothing is sent.
                    while (progress <= nowProgress) {
                        progress++;
                        try {
                            if (maxIndex <= 20) {
                                maxIndex = 20;
                            } else {
                                maxIndex--;
                            }
                            // Step delays run 99, 98 … down to 20 ms, then stay at 20.
                            Thread.sleep(maxIndex);
                            // The bar is changed only through the handler, never directly from
                            // this pool thread.
                            Message msg = mWeakHandler.obtainMessage();
                            msg.arg1 = progress;
                            mWeakHandler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            pbIntegralRate.setProgress(0);
        }
    }

    @Override
    public void showForumName(String forumName) {
        tvForumName.setText(forumName);
    }

    @Override
    public void showAvatarUrl(String url) {
        ForumFeedModuleRouter feedRouter = new ForumFeedModuleRouter();
        // The card type is looked up from forumId, which holds the beVisitFeedId extra, and the
        // avatar at url is loaded into sivAvatar.
        feedRouter.showAvatar(forumId, feedRouter.getCardType(forumId, null), url, sivAvatar);
    }

    @Override
    public void signSuccess() {
        // Only permission types 1, 2 and 3 get the greyed, disabled "already signed" button; for
        // any other type the button keeps its look.
        if (TextUtils.equals(permissionType, "1") ||
                TextUtils.equals(permissionType, "2") ||
                TextUtils.equals(permissionType, "3")) {
            tvSignIn.setText(getString(R.string.already_sign_success));
            tvSignIn.setTextColor(getResources().getColor(R.color.c9));
            tvSignIn.setBackground(getResources().getDrawable(R.drawable.shape_forum_btn_gray));
            // Disabled so that further taps on it no longer reach onClick.
            tvSignIn.setEnabled(false);
        }

    }

    @Override
    public void setInviteSuccess() {
        isHasInvite = true;
    }

    @Override
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(getApplicationContext(), content);
        }
    }

    @Override
    public void showDiffIntegral(int nextLevel, int diffIntegral) {
        // A zero or negative difference shows the max-level prompt instead of the next level and
        // the points needed.
        if (diffIntegral <= 0) {
            tvIntegralPrompt.setText(getString(R.string.forum_integral_max_prompt));
        } else {
            tvIntegralPrompt.setText(String.format(getString(R.string.forum_integral_next_prompt), nextLevel, diffIntegral));
        }
    }

    @Override
    public void showLevel(String cardLevel) {
        clvForumLevel.setLevelText(cardLevel);
    }

    @Override
    public void showSignSuccessToast(){
        TrendsToast.showSuccess(getResources().getString(R.string.sign_success_tip));
    }

    @Override
    public void setPresenter(ForumLevelContract.Presenter presenter) {
        // presenter is created in initDataForActivity
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        if (mWeakHandler != null) {
            // Drops progress messages still queued for the bar, so none of them runs after the
            // activity is destroyed.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity reachable. Messages arriving after the activity is collected do nothing.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<ForumLevelActivity> mActivityReference;

        public WeakHandler(ForumLevelActivity activity) {
            mActivityReference = new WeakReference<ForumLevelActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForumLevelActivity mFragment = mActivityReference.get();
            if (mFragment != null) {
                // arg1 carries the step value set by the animation thread.
                int progress = msg.arg1;
                mFragment.setLevelProgress(progress);
            }
        }
    }
}
