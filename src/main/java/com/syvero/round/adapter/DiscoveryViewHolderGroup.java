/*
 * Fills the list row for a group entry in the multi-type discovery list. It shows a promotion
 * badge and, when classify display is enabled, up to three tag labels taken from the
 * comma-separated tag string. It also shows the title, subtitle, a level text, a member count, the
 * distance and the avatar. On each bind the children of softNode are moved into cacheClassifyView,
 * a pool shared by every row this holder builds, and softNode is hidden. buildClassifyView draws
 * on that pool or creates new styled labels, and buildKeywordsView fills softNode with those
 * labels for entries of view type "2".
 */
package com.syvero.round.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.round.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.round.util.DiscoveryStringUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.StringsUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryViewHolderGroup implements DiscoveryMultiTypeAdapter.BasicViewHolder<DiscoveryListBean> {

    // 是否显示群标签
    private boolean mShowClassify;
    /**
     * Pool of detached label views: it grows with every child removed by saveClassifyViews and
     * shrinks as buildClassifyView reuses them.
     */
    private final List<View> cacheClassifyView = new ArrayList<>();
    private Activity mContext;
    private View.OnClickListener mClickListener;

    public DiscoveryViewHolderGroup(Activity activity, View.OnClickListener clickListener, boolean isShowClassify) {
        this.mContext = activity;
        this.mClickListener = clickListener;
        this.mShowClassify = isShowClassify;
    }

    @Override
    public View buildView(int position, DiscoveryListBean bean, ViewGroup parent, View convertView) {
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_vicinity_group_view, parent, false);
        }
        View node = convertView.findViewById(R.id.socialVicinityNode);
        ShapeImageView headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        TextView nameTv = (TextView) convertView.findViewById(R.id.nameTv);
        TextView shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        TextView levelTv = (TextView) convertView.findViewById(R.id.levelTv);
        TextView numberTv = (TextView) convertView.findViewById(R.id.numberTv);
        ViewGroup softNode = (ViewGroup) convertView.findViewById(R.id.softNode);
        TextView locationTv = (TextView) convertView.findViewById(R.id.locationTv);
        TextView classLabelText1 = (TextView) convertView.findViewById(R.id.classLabel1);
        TextView classLabelText2 = (TextView) convertView.findViewById(R.id.classLabel2);
        TextView classLabelText3 = (TextView) convertView.findViewById(R.id.classLabel3);
        //全优推荐显示
        ImageView promotionView = (ImageView) convertView.findViewById(R.id.item_vicinity_group_promotion);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // rows.
        if (bean.isPromotion()) {
            promotionView.setVisibility(View.VISIBLE);
        } else {
            promotionView.setVisibility(View.INVISIBLE);
        }
        node.setOnClickListener(mClickListener);
        node.setTag(position);

        //显示群标签
        if (mShowClassify) {
            // When mShowClassify is false these labels are not touched and keep what the layout or
            // an earlier bind set.
            if (TextUtils.isEmpty(bean.getFeed().getTag())) {
                classLabelText1.setVisibility(View.GONE);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            } else {
                // Example: "a,b,c,d" shows a, b and c; "a,b" shows two labels; "a," splits to
                // ["a"] because trailing empty parts are dropped, so only one label shows; ",,"
                // splits to an empty array and matches no branch.
                if (bean.getFeed().getTag().contains(",")) {
                    String[] split = bean.getFeed().getTag().split(",");
                    if( split.length>2){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                        classLabelText3.setVisibility(View.VISIBLE);
                        classLabelText3.setText(split[2]);
                    }else if( split.length>1){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                        classLabelText3.setVisibility(View.GONE);
                    }else if( split.length>0){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.GONE);
                        classLabelText3.setVisibility(View.GONE);
                    }
                }else{
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(bean.getFeed().getTag());
                    classLabelText2.setVisibility(View.GONE);
                    classLabelText3.setVisibility(View.GONE);
                }

            }
        }
        headImage.changeShapeType(5);
        nameTv.setText(bean.getFeed().getTitle());
        shortTitle.setText(bean.getFeed().getSubtitle());
        // A level that DiscoveryStringUtils.isNull treats as empty shows as level 1; otherwise the
        // feed's level string is appended as is.
        levelTv.setText("群组Lv" + (DiscoveryStringUtils.isNull(bean.getFeed().getSocialLevel()) ? "1" : bean.getFeed().getSocialLevel()));
        if (bean.getDistance() != -1) {
            locationTv.setText(StringsUtils.socialCalculateDistance(String.valueOf(bean.getDistance())));
        } else {
            locationTv.setText("");
        }
        // Counts of 0 or 1 both show 1; for example a count of 12 gives "12人".
        int groupCount = 1;
        if (bean.getCounts() > 1) {
            groupCount = bean.getCounts();
        }
        numberTv.setText(String.valueOf(groupCount + "人"));

        // 获取分类组件下移除准备待使用的view
        saveClassifyViews(softNode);
        softNode.setVisibility(View.GONE);
        String url= bean.getFeed().getAvatarId();
        String cardType= new FeedModuleRouter().getCardType(bean.getFeedId(),null);
        AvatarUtils.showAvatar(mContext,cardType,url,headImage);

        return convertView;
    }

    /**
     * Builds keywords only for view type "2" with a non-empty basic subcategory list, copied into
     * a new list. Each keyword becomes a label added in order, and softNode is shown only when at
     * least one is added. softNode should be emptied with saveClassifyViews first, or the new
     * labels are appended after the old ones.
     */
    private void buildKeywordsView(ViewGroup softNode, DiscoveryListBean bean) {
        List<String> keywords = null;
        switch (bean.getViewType()) {
            case "2":
                if (bean.getBasicSubCategory() != null && bean.getBasicSubCategory().size() > 0) {
                    keywords = new ArrayList<>();
                    keywords.addAll(bean.getBasicSubCategory());
                }
                break;
            default:
                break;
        }
        if (keywords != null
                && keywords.size() > 0) {
            int len = keywords.size();
            for (int i = 0; i < len; i++) {
                softNode.addView(buildClassifyView(i, keywords.get(i)));
            }
            softNode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Children are added to the pool before removeAllViews detaches them, and detaching matters
     * because a view that still has a parent cannot be added to another ViewGroup.
     */
    private void saveClassifyViews(ViewGroup softNode) {
        int count = softNode.getChildCount();
        for (int i = 0; i < count; i++) {
            cacheClassifyView.add(softNode.getChildAt(i));
        }
        softNode.removeAllViews();
    }

    private View buildClassifyView(int position, String text) {
        TextView tv;
        // Pooled views are cast to TextView, so only labels made by buildClassifyView may reach
        // the pool.
        if (cacheClassifyView.size() > 0) {
            tv = (TextView) cacheClassifyView.remove(0);
        } else {
            tv = new TextView(mContext);
            tv.setIncludeFontPadding(false);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#777e8c"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setBackgroundResource(R.drawable.vicinity_bg);
        }
        tv.setText(text);

        // A reused label keeps its earlier LinearLayout.LayoutParams while a new one has none, so
        // new wrap-content params are created only when needed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        }
        // The first label gets no left margin and each later one gets 9dp, which spaces labels
        // apart without indenting the row.
        layoutParams.setMargins(position > 0 ? ScreenUtil.dp2px(9) : 0, 0, 0, 0);
        tv.setLayoutParams(layoutParams);

        return tv;
    }
}
