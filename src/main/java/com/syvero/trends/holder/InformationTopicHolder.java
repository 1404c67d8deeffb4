/*
 * Binds one information topic to a list row: a cover image and title, optional top and recommend
 * markers, and a vertical list of content entries inflated into a container. bindData chooses what
 * to show from the topic's status flags. initTopic fills the cover, and initContent rebuilds the
 * entries. Clicks on the cover and on each entry go to the OnInformationItemListener, which falls
 * back to a no-op when none is supplied.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.router.FaceModuleRouter;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.trends.R;
import com.syvero.trends.bean.InformationContentBean;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.listener.OnInformationItemListener;

import java.util.List;

public class InformationTopicHolder extends RecyclerView.ViewHolder {

    private RelativeLayout rlTopPhoto;
    private ImageView topicPhoto;
    private TextView topicTitle;
    private ImageView iconTop,iconRecommend;
    private View topicBottom;
    private LinearLayout item_information_content_container;

    /**
     * Both configs cache in memory and on disk and decode as RGB_565. Each shows one fallback
     * drawable while loading, on failure and for an empty URL; topicOption is for the cover and
     * contentOption for entry images.
     */
    private ToonDisplayImageConfig topicOption = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trends_information_topic)//指定图片URL为空是默认显示的图片
            .showImageOnFail(R.drawable.icon_trends_information_topic) // 指定下载失败时默认显示的图片
            .showImageOnLoading(R.drawable.icon_trends_information_topic) // 指定正在下载过程中显示的图片
            .considerExifParams(true) // 是否考虑图片的EXIF参数
            .build();
    private ToonDisplayImageConfig contentOption = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trends_information_topic_content)//指定图片URL为空是默认显示的图片
            .showImageOnFail(R.drawable.icon_trends_information_topic_content) // 指定下载失败时默认显示的图片
            .showImageOnLoading(R.drawable.icon_trends_information_topic_content) // 指定正在下载过程中显示的图片
            .considerExifParams(true) // 是否考虑图片的EXIF参数
            .build();
    private Context context;
    /**
     * Default listener that ignores clicks, so the click handlers can call it without a null
     * check; the constructor replaces it only with a non-null listener.
     */
    private OnInformationItemListener onInformationItemListener = new OnInformationItemListener() {
        @Override public void onTopicClick(String topicId) {

        }

        @Override public void onContentClick(String contentId, int trendsShowType,int jumpType) {

        }
    };

    public InformationTopicHolder(View view, Context context, OnInformationItemListener onInformationItemListener) {
        super(view);
        this.context = context;
        rlTopPhoto = (RelativeLayout) view.findViewById(R.id.rl_topic_top_photo);
        topicPhoto = (ImageView) view.findViewById(R.id.img_topicPhoto);
        topicTitle = (TextView) view.findViewById(R.id.tv_information_topic_title);
        iconTop = (ImageView) view.findViewById(R.id.img_topic_top);
        iconRecommend = (ImageView) view.findViewById(R.id.img_topic_recommend);
        topicBottom = view.findViewById(R.id.tv_information_topic_bottom);
        item_information_content_container = (LinearLayout) view.findViewById(R.id.item_information_content_container);
        if(onInformationItemListener!=null)this.onInformationItemListener = onInformationItemListener;
    }

    public void bindData(InformationTopicBean informationTopicBean){
        // Markers are hidden first so a recycled row starts clean. Statuses are checked in the
        // order top, subscribe, push, and only the first one equal to 1 applies: with topStatus 1
        // and pushStatus 1, the top marker and the content list show, not the recommend marker. If
        // none is 1, the title, image and entries stay from the row's previous binding.
        topicBottom.setVisibility(View.GONE);
        iconRecommend.setVisibility(View.GONE);
        iconTop.setVisibility(View.GONE);
        List<InformationContentBean> contentList = informationTopicBean.getListContent();
        if (informationTopicBean.getTopStatus()==1){
            initTopic(informationTopicBean);
            iconTop.setVisibility(View.VISIBLE);
            iconRecommend.setVisibility(View.GONE);
            topicBottom.setVisibility(View.GONE);
            initContent(contentList);
        } else if (informationTopicBean.getSubscribeStatus()==1){
            initContent(contentList);
            initTopic(informationTopicBean);
            iconTop.setVisibility(View.GONE);
            iconRecommend.setVisibility(View.GONE);
            topicBottom.setVisibility(View.GONE);
        } else if (informationTopicBean.getPushStatus()==1){
            initTopic(informationTopicBean);
            item_information_content_container.removeAllViews();
            iconRecommend.setVisibility(View.VISIBLE);
            iconTop.setVisibility(View.GONE);
            topicBottom.setVisibility(View.VISIBLE);
        }
    }

    private void initTopic(final InformationTopicBean informationTopicBean) {
        ToonImageLoader.getInstance().displayImage(informationTopicBean.getBackImg(),topicPhoto,topicOption);
        topicTitle.setText(informationTopicBean.getTitle());
        // A new click listener capturing the current bean is set on every bind, so a recycled row
        // reports the current topicId.
        rlTopPhoto.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onInformationItemListener.onTopicClick(informationTopicBean.getTopicId());
            }
        });
    }

    private void initContent(List<InformationContentBean> contentList){
        if(item_information_content_container!=null){
            // The container is emptied before each bind because rows are recycled; a null or empty
            // list leaves it empty.
            item_information_content_container.removeAllViews();
        }
        if(contentList==null || contentList.size()==0){
            return;
        }
        for (InformationContentBean informationContentBean:contentList) {
            // Inflating with no parent means the item layout's root layout attributes are ignored,
            // and addView applies default layout params.
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_trends_information_content,null);
            ImageView contentImg = (ImageView) contentView.findViewById(R.id.img_content_photo);
            ToonImageLoader.getInstance().displayImage( informationContentBean.getContentImage(),contentImg,contentOption);
            String contentTitle = informationContentBean.getContentTitle();
            TextView tv_contentTitle = (TextView) contentView.findViewById(R.id.tv_content_title);
            final String contentId = informationContentBean.getContentId();

            // The title goes through FaceModuleRouter.from with the TextView's line height plus
            // one; a null title leaves the inflated text as it is.
            int lineHeight = tv_contentTitle.getLineHeight() + 1;
            if(contentTitle!=null){
                tv_contentTitle.setText(FaceModuleRouter.from(contentTitle, lineHeight));
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Entry clicks pass the content id with the fixed values 0 and 1 as the second
                    // and third arguments.
                    onInformationItemListener.onContentClick(contentId, 0, 1);
                }
            });
            item_information_content_container.addView(contentView);
        }
    }
}
