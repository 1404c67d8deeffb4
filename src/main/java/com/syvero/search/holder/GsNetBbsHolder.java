/*
 * Binds one network forum search row from a BbsBean. It styles three text views, shows the level
 * badge and group type only when they are non-empty, and writes the member count. It loads the
 * avatar by feed id and highlights the title and type against the current search key. The private
 * setHighLight finds which part of the key matches, cuts the text around it and puts a prefix in
 * front. The click handler logs the tap and opens the forum main screen for the same feed id.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.CheckHasKeyBean;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.model.Constant;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class GsNetBbsHolder extends GsBaseRvViewHolder {

    public GsNetBbsHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setNetBbsItem(convertView, item);
    }

    private void setNetBbsItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        GreatSearchKeyWordResult.BbsBean bean = (GreatSearchKeyWordResult.BbsBean) item;
        ShapeImageView shapeIv = itemView.findViewById(R.id.shapeIv);
        TextView nameTv = itemView.findViewById(R.id.name);
        TextView levelTv = itemView.findViewById(R.id.levelTv);
        TextView subTitle = itemView.findViewById(R.id.subTitle);
        TextView classTv = itemView.findViewById(R.id.classTv);
        SearchCustomUtil.setItemTextColorFont(
                nameTv, "72_0_text_color",
                R.color.c12,
                "72_0_text_font", 16,
                subTitle, "72_0_text_subtitle_color",
                R.color.c9, "72_0_text_subtitle_font", 13,
                classTv, "72_0_text_subtitle_color",
                R.color.c9, "72_0_text_subtitle_font", 13);
        final String feedId = bean.getFeedId();
        String groupLogo = bean.getAvatarId();
        String name = bean.getTitle();
        String level = bean.getLevel();
        long groupMemberCount = bean.getGroupMemberCount();
        String bbsType = bean.getGroupType();
        // The badge background is looked up through the shared ToonConfigs instance, using a
        // config key and a local drawable. It is set on every bind because the row view is reused.
        levelTv.setBackground(Constant.toonConfigs.getDrawable("m144", R.drawable.search_bbs_lv));
        levelTv.setText(level);
        // A null or empty level hides the badge completely rather than showing an empty one.
        levelTv.setVisibility(TextUtils.isEmpty(level) ? View.GONE : View.VISIBLE);
        subTitle.setText(groupMemberCount + itemView.getContext().getString(R.string.netBbs_member));
        // Visibility is decided from the raw type before highlighting. When the type is empty the
        // view is hidden, but setHighLight still runs on it.
        classTv.setVisibility(TextUtils.isEmpty(bbsType) ? View.GONE : View.VISIBLE);
        // The type is shown with a resource prefix in front of the cut, highlighted text.
        setHighLight(bbsType, classTv, itemView.getContext().getString(R.string.netBbs_classType), true);
        GreatSearchRouter.setHeadImg(feedId, groupLogo, shapeIv);
        // A null prefix leaves the title holding only the highlighted span.
        setHighLight(name, nameTv, null, true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a one-based position, so layout position 0 is reported as 1. The feed id is
                // the final local captured by the listener.
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, "" + feedId, "\u5c0f\u7ec4", getLayoutPosition() + 1);
                GreatSearchRouter.openBbsMainActivity((Activity) itemView.getContext(), "", feedId);
            }
        });
    }

    /**
     * Uses the part of the key that checkHasKey finds in content, and falls back to the whole
     * searchKey when that part is empty. It then asks getCutedSpan for a span cut to 12 for
     * single-line views or 31 otherwise; every caller here passes true, so 12 is used. When a span
     * comes back, the prefix is set first and the span appended; TextView treats null text as
     * empty, so a null prefix leaves just the span. When the span is null, the view's text is not
     * touched.
     */
    private void setHighLight(String content, TextView textView, String pre, boolean isSingleLine) {
        String keyWordsNoPinyin;
        int line;
        CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey(content, searchKey);
        keyWordsNoPinyin = checkHasKeyBean.getKey();
        if (TextUtils.isEmpty(keyWordsNoPinyin)) {
            keyWordsNoPinyin = searchKey;
        }
        if (isSingleLine) {
            line = 12;
        } else {
            line = 31;
        }
        SpannableStringBuilder cutedSpan = SearchResultUtil.getCutedSpan(content, keyWordsNoPinyin, line);
        if (cutedSpan != null) {
            textView.setText(pre);
            textView.append(cutedSpan);
        }
    }
}
