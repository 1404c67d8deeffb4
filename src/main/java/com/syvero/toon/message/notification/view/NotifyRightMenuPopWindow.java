/*
 * Builds a full-screen, dimmed popup holding a list of menu entries placed just below a target
 * view. setCurFeedId loads the entries and should run before the popup is shown; they come from
 * JSON stored through NoticeRightMenuUtils, or from defaults for the feed id when that JSON is
 * empty or fails to parse. showFullScreen fades the list in. dismissPop, and touches outside the
 * list, play a fade-and-shrink animation, and the end of that animation is what closes the window.
 * Choosing an entry closes the popup at once, then opens the entry's protocol URL when it has one,
 * or otherwise a screen chosen by its title.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.ExtensibleNoticeRightMenuBean;
import com.syvero.toon.message.notification.utils.NoticeRightMenuUtils;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class NotifyRightMenuPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final static String TAG = NotifyRightMenuPopWindow.class.getSimpleName();

    /**
     * Drawable keys passed to ToonConfigs for each known menu type in getView; any other type uses
     * an empty key.
     */
    private final String CUSTOM_MATERIAL_M102 = "m102";
    private final String CUSTOM_MATERIAL_M103 = "m103";
    private final String CUSTOM_MATERIAL_M104 = "m104";
    private final String CUSTOM_MATERIAL_M107 = "m107";

    private Context mContext;
    private ListView listView;

    private List<ExtensibleNoticeRightMenuBean> mDataList = null;
    /**
     * Passed to the default menu lookup and to the navigation calls; stays "-1" until setCurFeedId
     * runs.
     */
    private String mCurFeedId = "-1";
    /**
     * Key given to FontConvertUtil with every size this class scales, so all menu dimensions go
     * through the same conversion.
     */
    private static final String CONVERT_SIZE_KEY = "DX1";
    private AnimationSet mShowAnim;
    private AnimationSet mCancelAnim;
    private View mTargetView;

    public NotifyRightMenuPopWindow(Context context, View targetView) {
        super(context);
        this.mContext = context;
        this.mTargetView = targetView;
        init(context);
    }

    private void init(Context context) {
        View rootView = initView(context);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        // 0x50000000 is black at alpha 0x50, about 31 percent, which dims the screen behind the
        // list.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        //这里需要注意，在点击事件中监听touch事件，是为了点击非列表项时，弹窗消失
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The isShowing guard keeps a touch after closing from starting the cancel
                // animation again; returning false leaves the event unconsumed.
                if (isShowing()) {
                    dismissPop();
                }
                return false;
            }
        });
    }

    public void showAsDown(Context context, View targetView) {
        // Above API 23 the popup is placed at x 0 and at y equal to the target's bottom in window
        // coordinates, e.g. a target at y 150 with height 56 gives 206; older versions use
        // showAsDropDown instead.
        if (Build.VERSION.SDK_INT > 23) {
            int[] a = new int[2];
            targetView.getLocationInWindow(a);
            showAtLocation(((Activity) context).getWindow().getDecorView(), 0, 0, a[1] + targetView.getHeight());
        } else {
            showAsDropDown(targetView);
        }
    }

    /**
     * 显示全屏的popwindow
     */
    public void showFullScreen() {
        // Clearing first drops any animation still attached to the list, such as an unfinished
        // cancel animation, before the show animation is attached and started.
        listView.clearAnimation();
        listView.setAnimation(mShowAnim);
        mShowAnim.startNow();
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), 0, 0, 0);
    }

    /**
     * Does not close the window itself: the cancel animation's end callback hides the list and
     * calls dismiss, about 300 ms later.
     */
    public void dismissPop() {
        listView.clearAnimation();
        listView.setAnimation(mCancelAnim);
        mCancelAnim.startNow();
    }

    private View initView(Context context) {
        View containerView = View.inflate(context, R.layout.right_menu_pop, null);
        listView = (ListView) containerView.findViewById(R.id.lv_menu);
        //动态布局
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY,144), LinearLayout.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        mTargetView.getLocationOnScreen(location);
        lp.topMargin = location[1] + mTargetView.getMeasuredHeight();
        listView.setLayoutParams(lp);

        // The adapter reads mDataList live, so the list shows no rows until setCurFeedId fills it.
        listView.setAdapter(new RightMenuAdapter());
        listView.setOnItemClickListener(this);

        mShowAnim = new AnimationSet(true);
        mCancelAnim = new AnimationSet(true);
        mShowAnim.addAnimation(new AlphaAnimation(0, 1));
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        // Shrinks to half size around a pivot at the list's right edge and top, so the list
        // collapses toward its top-right corner while it fades out.
        ScaleAnimation sa = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        mCancelAnim.addAnimation(aa);
        mCancelAnim.addAnimation(sa);

        int durationTime = 300;
        mShowAnim.setDuration(durationTime);
        // While the show animation runs, the list is set GONE when it starts and VISIBLE when it
        // ends.
        mShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        mCancelAnim.setDuration(durationTime);
        mCancelAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        return containerView;
    }

    private void initDataList() {
        // The list object is created once and then reused, because the adapter reads this field.
        // Clearing it first keeps entries from piling up over repeated setCurFeedId calls.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();

        List<ExtensibleNoticeRightMenuBean> dataList = null;
        try {
            String rightMenuSp = NoticeRightMenuUtils.getRightMenuDataListFromSp();
            if (!TextUtils.isEmpty(rightMenuSp)) {
                // The TypeToken keeps the generic element type, so Gson builds
                // ExtensibleNoticeRightMenuBean objects rather than plain maps.
                dataList = new Gson().fromJson(rightMenuSp, new TypeToken<List<ExtensibleNoticeRightMenuBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            IMLog.log_i(TAG, "sp中获取菜单数据异常.Exception: " + e.getMessage());
        }

        if (dataList == null || dataList.size() == 0) {//无数据或解析异常等情况，获取本地默认数据
            dataList = NoticeRightMenuUtils.getDefaultMenuDataList(mCurFeedId, mContext);
        }

        // If the defaults are empty too, only a log is written and mDataList stays empty, so the
        // list shows no rows.
        if (dataList == null || dataList.size() == 0) {
            IMLog.log_i(TAG, "not get right menu data");
        } else {
            mDataList.addAll(dataList);
        }
    }

    public void setCurFeedId(String myFeedId) {
        this.mCurFeedId = myFeedId;
        initDataList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes at once, without the cancel animation, before routing to the chosen entry.
        dismiss();

        if (mDataList == null || mDataList.size() == 0) {
            IMLog.log_i(TAG, "onItemClick, menu data is empty, return...");
            return;
        }
        // position indexes straight into mDataList, because the adapter serves rows from the same
        // list in the same order.
        ExtensibleNoticeRightMenuBean bean = mDataList.get(position);
        if (bean == null) {
            IMLog.log_i(TAG, "onItemClick, click item bean is null, return...");
            return;
        }
        // A non-empty URL takes priority. Otherwise the title must equal one of the fixed labels
        // below, and any other title shows an error toast. Entries with neither a URL nor a title
        // do nothing.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            MessageModel.getInstance().openToonProtocal((Activity) mContext, mCurFeedId, bean.getUrl());
        } else if (!TextUtils.isEmpty(bean.getTitle())) {
            switch (bean.getTitle()) {
                case "发起群聊"://选人建群
                    MessageModel.getInstance().openChatGroupCreateChooseMemberOrCardActivity((Activity) mContext, mCurFeedId);
                    break;
                case "添加朋友"://添加朋友
                    MessageModel.getInstance().openAddFriend((Activity) mContext);
                    break;
                case "扫一扫"://扫一扫
                    MessageModel.getInstance().openScanActivity((Activity) mContext, mContext.getString(R.string.back), "", 1, -1);
                    break;
                case "贴一贴"://贴一贴
                    MessageModel.getInstance().openBeaconTouchTouchActivity((Activity) mContext);
                    break;
                case "摇摇通"://摇摇通
                    MessageModel.getInstance().openBeaconShakeShakeActivity((Activity) mContext);
                    break;
                case "开锁"://开锁
                    MessageModel.getInstance().openDoorGuardMainActivity(mContext);
                    break;
                default:
                    ToastUtil.showErrorToast("暂不支持该功能跳转");
                    break;

            }
        }
    }

    private class RightMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public ExtensibleNoticeRightMenuBean getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExtensibleNoticeRightMenuBean bean = getItem(position);

            // Recycled rows are reused as they are, and convertSize reapplies the scaled sizes on
            // every call, so new and recycled rows get the same dimensions.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.right_menu_item_view, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_right_menu_title);
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_right_menu_icon);
            convertSize(listView, tvTitle, ivIcon);

            if (bean != null) {
                tvTitle.setText(bean.getTitle());

                String drawableName = "";
                // Only the type picks the ToonConfigs key. The resource id passed with it is
                // looked up by name from getIcon in this package, and getIdentifier returns 0 when
                // no drawable has that name.
                switch (bean.getType()) {
                    case "GROUP_CHAT": //群聊
                        drawableName = CUSTOM_MATERIAL_M102;
                        break;
                    case "ADD_FRIEND": //添加朋友
                        drawableName = CUSTOM_MATERIAL_M103;
                        break;
                    case "SCAN": //扫一扫
                        drawableName = CUSTOM_MATERIAL_M104;
                        break;
                    case "OPEN": //开锁
                        drawableName = CUSTOM_MATERIAL_M107;
                        break;
                    default:
                        break;
                }
                ivIcon.setImageDrawable(ToonConfigs.getInstance().getDrawable(drawableName, mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName())));
            }
            return convertView;
        }


    }

    /**
     * Sets the icon to 28 square, the title row to height 46 with text size 15, and the list's
     * horizontal padding to 10, each value scaled through CONVERT_SIZE_KEY. The casts require both
     * views to sit in a RelativeLayout within the item layout.
     */
    private void convertSize(ListView listView, TextView tvTitle, ImageView ivIcon) {
        RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        parames.height = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 28);
        parames.width = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 28);
        ivIcon.setLayoutParams(parames);

        RelativeLayout.LayoutParams parame1 = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        parame1.height = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 46);
        parame1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tvTitle.setLayoutParams(parame1);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue(CONVERT_SIZE_KEY, 15));

        listView.setPadding(FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 10), listView.getPaddingTop(),
                FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 10), listView.getPaddingBottom());

    }
}
