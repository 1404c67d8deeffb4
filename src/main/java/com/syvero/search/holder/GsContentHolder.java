/*
 * Binds one content search result (personal or colleague trends, information posts, bbs posts)
 * into a recycler row and sets its tap action. setContentItem casts the item, joins its content
 * and title fragments, looks up the viewer's nickname, and switches on contentType to choose the
 * texts, thumbnail and source line. The click listener switches on the same contentType to choose
 * a detail screen. setFirstMediaContent picks the thumbnail from the first media entry, and
 * setNameContentTv highlights the title and body with the inherited searchKey.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.OptionUtils;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class GsContentHolder extends GsBaseRvViewHolder {


    /**
     * Fixed at "3" here, and passed as the type argument to every thumbnail load in this class.
     */
    public String cardType = "3";

    public GsContentHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView,inputBean);
    }

    @Override
    public void bindViewHolder(final GsResultCommonBeanImpl item, int positon,
                               final List<GsResultCommonBeanImpl> list){
        super.bindViewHolder(item,positon,list);
        setContentItem(convertView, item);
    }

    private void setContentItem(final ViewGroup itemView, final GsResultCommonBeanImpl item) {
        // The cast is unchecked, so only ContentSearchResultBean items may reach this holder.
        final GreatSearchKeyWordResult.ContentSearchResultBean bean = (GreatSearchKeyWordResult.ContentSearchResultBean) item;

        final ShapeImageView shapeImageView = (ShapeImageView) itemView.findViewById(R.id.shapeIv);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView content = (TextView) itemView.findViewById(R.id.content);
        TextView subTitle = (TextView) itemView.findViewById(R.id.subTitle);
        final ImageView videoIconIv = (ImageView) itemView.findViewById(R.id.videoIcon);

        // Styles the title, body and source line with sizes 15, 14 and 12. The body uses the same
        // colour and font keys as the title.
        SearchCustomUtil.setItemTextColorFont(name, "72_0_text_color", R.color.c12,  "72_0_text_font", 15,
                content, "72_0_text_color", R.color.c12,  "72_0_text_font", 14,
                subTitle, "72_0_text_subtitle_color", R.color.c9,  "72_0_text_subtitle_font", 12);

        // Reset to hidden on every bind. Only a video first media, or firstMediaType "3" in the
        // post branches, turns it back on.
        videoIconIv.setVisibility(View.GONE);

        shapeImageView.changeShapeType(4);

        // This default thumbnail is used when there is no first media or its type is not 1 to 4.
        // Post rows also load it again after the first-media choice.
        String picUrl = bean.getImg();//头像
        String contentStr = "";
        String subTitleStr = "";
        StringBuilder stringBuilder = new StringBuilder();

        //拼接文字内容
        List<String> list = bean.getContent();
        // Fragments are concatenated with no separator, so ["he", "llo"] gives "hello". A null
        // list leaves contentStr empty.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(list.get(i));
            }

            contentStr = stringBuilder.toString();

        }

        //type  判别一级，二级内容显示
        String contentType = bean.getContentType();

        String bbsTitle = bean.getBbsTitle();//来自那个bbs title
        String postTitle = bean.getPostTitle();//帖子
        String postContent = bean.getPostContent();//帖子内容

        String firstMediaType = bean.getFirstMediaType();//媒体类型 3为视频

        //拼接title
        List<String> titleResult = bean.getTitle();
        StringBuilder titleSb = new StringBuilder();
        // Same joining for title fragments; a null list leaves the title as "".
        if (titleResult != null) {
            int size = titleResult.size();
            for (int i = 0; i < size; i++) {
                titleSb.append(titleResult.get(i));
            }
        }

        final Context context = itemView.getContext();

        //当前账号昵称
        String accessfeedid = bean.getAccessfeedId();
        String myNickName;
        // The viewer's nickname is appended to the trend source lines. It is "" when the router
        // has no info for accessfeedId.
        TNPFeed myFeedInfo = GreatSearchRouter.getMyFeedInfo(accessfeedid);
        if (myFeedInfo == null) {
            myNickName = "";
        } else {
            myNickName = myFeedInfo.getTitle();
        }


        // contentType must be non-null, because a String switch dereferences it. Any value outside
        // these four cases leaves name, content and thumbnail as they were, and the subtitle gets
        // empty text below.
        switch (contentType) {
            case "personalTrends":  //个人动态
                subTitleStr = context.getString(R.string.content_from_personalTrends) + myNickName;
                // Trend rows show the joined title on one line and the joined content, with the
                // trends image option. The source line is the prefix string plus the nickname.
                setNameContentTv(name, titleSb.toString(), content, true, contentStr, 1);
                setFirstMediaContent(bean, picUrl, shapeImageView, videoIconIv, OptionUtils.trendsOption);
                subTitle.setVisibility(View.VISIBLE);

                break;

            case "colleagueTrends":// 同事动态
                subTitleStr = context.getString(R.string.content_from_colleagueTrends) + myNickName;
                setNameContentTv(name, titleSb.toString(), content, true, contentStr, 1);
                setFirstMediaContent(bean, picUrl, shapeImageView, videoIconIv, OptionUtils.trendsOption);
                subTitle.setVisibility(View.VISIBLE);
                break;


            case "informationPost":// 信息
                // Post rows use postTitle and postContent instead of the joined fragments. The
                // source line is the prefix plus bbsTitle, and it is hidden when bbsTitle is
                // empty.
                setNameContentTv(name, postTitle, content, true, postContent, 1);

                setFirstMediaContent(bean, picUrl, shapeImageView, videoIconIv, OptionUtils.bbsPostOption);

                subTitleStr = context.getString(R.string.content_from_infomationPost) + (TextUtils.isEmpty(bbsTitle) ? "" : bbsTitle);
                // Sets the video icon from firstMediaType, overriding whatever
                // setFirstMediaContent set for it.
                if (TextUtils.equals(firstMediaType, "3")) {
                    videoIconIv.setVisibility(View.VISIBLE);
                } else {
                    videoIconIv.setVisibility(View.GONE);
                }
                // Runs after setFirstMediaContent, so for post rows the last load requested uses
                // the bean's img with the post option.
                GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, OptionUtils.bbsPostOption);
                subTitle.setVisibility(TextUtils.isEmpty(bbsTitle) ? View.GONE : View.VISIBLE);

                break;

            case "bbsPost":  //bbs
                setNameContentTv(name, postTitle, content, true, postContent, 1);

                setFirstMediaContent(bean, picUrl, shapeImageView, videoIconIv, OptionUtils.bbsPostOption);

                subTitleStr = context.getString(R.string.content_from_bbsPost) + (TextUtils.isEmpty(bbsTitle) ? "" : bbsTitle);
                if (TextUtils.equals(firstMediaType, "3")) {
                    videoIconIv.setVisibility(View.VISIBLE);
                } else {
                    videoIconIv.setVisibility(View.GONE);
                }
                GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, OptionUtils.bbsPostOption);
                subTitle.setVisibility(TextUtils.isEmpty(bbsTitle) ? View.GONE : View.VISIBLE);
                break;

        }

        //来源
        subTitle.setText(subTitleStr);

        //点击事件
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Logs the tap with the item id and the 1-based row position read at tap time.
                    BuriedPointUtil.resultItemBuried("SearchRListClick","SearchRListClick",searchKey,bean.getId(),
                    "\u5185\u5bb9",getLayoutPosition()+1);

                // rssId and trendsId each fall back to the item id when their own field is empty;
                // for example, rssId "" and id "42" give "42".
                String rssId = "";
                if (TextUtils.isEmpty(bean.getRssId())) {
                    rssId = bean.getId();
                } else {
                    rssId = bean.getRssId();
                }

                String trendsId = "";

                if (TextUtils.isEmpty(bean.getTrendsId())) {
                    trendsId = bean.getId();
                } else {
                    trendsId = bean.getTrendsId();
                }


                // Uses the same four cases as binding. Personal trends open the rich detail with
                // rssId, author and trendsId; colleague trends open the workmate detail with
                // rssId. Information posts open the topic article by id, and bbs posts open the
                // bbs detail with the bbs feed id. Other types only log.
                switch (contentType) {
                    case "personalTrends":  //个人动态 feedId,rssId
                        GreatSearchRouter.openRichDetailActivity((Activity) context,
                                rssId, bean.getAccessfeedId(), bean.getAuthorFeedId(),trendsId, bean.getShowType(), 0, 0);
                        break;

                    case "colleagueTrends":// 同事动态feedid,rssId
                        GreatSearchRouter.openWorkMateDetailActivity((Activity) context, rssId,
                                0, bean.getAccessfeedId());
                        break;


                    case "informationPost":// 信息
                        GreatSearchRouter.openTopicArticleDetailActivity((Activity) context, bean.getId(),
                                0, bean.getAccessfeedId(), null);
                        break;

                    case "bbsPost":  //bbs
                        GreatSearchRouter.openBbsDetailActivity((Activity) context, bean.getId(), bean.getBbsFeedId(),
                                bean.getAccessfeedId(), 0, 1);
                        break;
                }
            }
        });
    }



    //设置第一个meadia 内容
    public void setFirstMediaContent(final GreatSearchKeyWordResult.ContentSearchResultBean bean, String picUrl,
                              ImageView shapeImageView, ImageView videoIconIv, ToonDisplayImageConfig option) {


        // Types 1 to 3 load the media's imageurl, and type 3 also shows the video icon. Type 4
        // loads an empty url with the audio option. Other types, or a null first media, load the
        // passed picUrl with the passed option. Reassigning picUrl changes only the local
        // parameter.
        GreatSearchKeyWordResult.ContentSearchResultBean.FirstMediaContentBean firstMediaContent = bean.getFirstMediaContent();

        if (firstMediaContent != null) {

            int type = firstMediaContent.getType();
            switch (type) {

                case 1:
                     picUrl = firstMediaContent.getImageurl();
                    GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, option);
                    break;
                case 2:
                     picUrl = firstMediaContent.getImageurl();
                    GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, option);
                    break;
                case 3://视频
                     picUrl = firstMediaContent.getImageurl();
                    videoIconIv.setVisibility(View.VISIBLE);
                    GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, option);
                    break;

                case 4://语音
                     picUrl = "";

                    GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, OptionUtils.AudioOption);
                    break;

                default:
                    GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, option);
                    break;
            }

        } else {
            GreatSearchRouter.setHeadImg("", cardType, picUrl, shapeImageView, option);
        }
    }


    //标题和内容高亮
    private void setNameContentTv(final TextView name, String nameStr, final TextView content, boolean contentTvVisible, String contentStr, int maxLine) {

        //设置文字
        if (contentTvVisible) {
            // The body highlight passes false as the last flag. A one-line title passes true and a
            // two-line title passes false. Any other maxLine sets no title text.
            ActivityUtil.setHighLight(contentStr, content, null, searchKey, false);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        name.setMaxLines(maxLine);
        name.setEllipsize(TextUtils.TruncateAt.END);
        if (2 == maxLine) {
            ActivityUtil.setHighLight(nameStr, name, null, searchKey, false);
        } else if (1 == maxLine) {
            ActivityUtil.setHighLight(nameStr, name, null, searchKey, true);
        }

        // These two lines run last, so emptiness decides final visibility. An empty body hides the
        // content view even when contentTvVisible is true, and an empty title hides the name.
        name.setVisibility(TextUtils.isEmpty(nameStr) ? View.GONE : View.VISIBLE);
        content.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);

    }

}
