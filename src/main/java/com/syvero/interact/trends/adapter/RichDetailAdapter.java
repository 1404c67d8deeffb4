/*
 * Renders a list of rich content blocks (text, image, map, voice, video and title rows) for a
 * ListView. `setData` keeps only beans whose type code is in the supported set. `getView` then
 * dispatches on that code to an attach method, which inflates a new row rather than reusing
 * `convertView`, fills it from the bean and hides the bottom divider on the last row. Image, video
 * and map sizes are derived from `content_region_width`, so `setContentRegionWidth` should run
 * before rows are drawn. Voice rows share one remembered player, so tapping a different row stops
 * the previous one. Subclasses can swap any row layout through the `define*LayoutId` hooks.
 */
package com.syvero.interact.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.ExtInfo;
import com.syvero.interact.trends.router.AppModuleRouter;
import com.syvero.interact.trends.router.CardModuleRouter;
import com.syvero.interact.trends.util.CopyUtil;
import com.syvero.content.util.TelLinkPopupWindow;
import com.syvero.trends.util.TextStringUtils;
import com.syvero.interact.trends.util.UrlUtils;
import com.syvero.content.view.VoicePlayView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.FailReason;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageLoadingListener;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.List;

public class RichDetailAdapter extends BaseAdapter {
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public static final int VIEW_TYPE_MAP = 2;
    public static final int VIEW_TYPE_VIDEO = 3;
    public static final int VIEW_TYPE_VOICE = 4;
    public static final int VIEW_TYPE_TITLE = 5;

    /**
     * Type codes `filterData` keeps; any other code is dropped, so every bean that reaches
     * `getView` matches one of its switch cases.
     */
    private static List<Integer> support = new ArrayList<>();

    static {
        support.add(VIEW_TYPE_TEXT);
        support.add(VIEW_TYPE_IMAGE);
        support.add(VIEW_TYPE_MAP);
        support.add(VIEW_TYPE_VOICE);
        support.add(VIEW_TYPE_VIDEO);
        support.add(VIEW_TYPE_TITLE);
    }

    private Context         context;
    private List<ContentBean> data     = new ArrayList<>();
    /**
     * Images are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel). The
     * default trend drawable is shown while loading, on failure and for an empty URI.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.NONE_SAFE)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();

    private CopyUtil      copyUtil = new CopyUtil();

    /**
     * -1 means no voice row has been tapped yet; `current_play_view` is the player of the last
     * tapped row and is what `stopVoice` stops.
     */
    private int            current_play_position= -1;
    private VoicePlayView  current_play_view    = null;

    /**
     * Pixel width that media rows scale to; it stays 0 until `setContentRegionWidth` is called,
     * which collapses image rows to zero size.
     */
    private int content_region_width;

    public RichDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContentBean> data) {
        // Replaces the list with a filtered copy; a null argument leaves `data` null, which
        // `getCount` reports as 0 rows.
        this.data = filterData(data);
        notifyDataSetChanged();
    }

    private  List<ContentBean> filterData(List<ContentBean> data){
        // A null input yields null rather than an empty list, so callers of `getData` must handle
        // null.
        List<ContentBean> temp=data == null ? null : new ArrayList<ContentBean>();
        if (data != null) {
            for (ContentBean bean : data) {
                if(support.contains(bean.getType())){
                    temp.add(bean);
                }
            }
        }
        return temp;
    }

    public List<ContentBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ContentBean getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's raw type code, which matches the `VIEW_TYPE_*` constants; this is
        // only reached for positions below `getCount`, so `data` is not null here.
        return data.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_TEXT:
                convertView = attachTextView(position);
                break;
            case VIEW_TYPE_IMAGE:
                convertView = attachImageView(position);
                break;
            case VIEW_TYPE_MAP:
                convertView = attachMapView(convertView, position);
                break;
            case VIEW_TYPE_VOICE:
                convertView = attachVoiceView(convertView, position);
                break;
            case VIEW_TYPE_VIDEO:
                convertView = attachVideoView(position);
                break;
            case VIEW_TYPE_TITLE:
                convertView = attachTitleView(convertView, position);
                break;
        }

        return convertView;
    }

    private View attachTextView(int position) {
        // A hook result of -1 selects the built-in layout; any other value is used as the layout
        // resource.
        View holder = View.inflate(context,defineTextLayoutId() == -1? R.layout.interact_item_rich_detail_text :defineTextLayoutId() , null);
        TextView tv = ViewHolder.get(holder, R.id.tv_content);
        ContentBean item = data.get(position);
        if (item != null) {
            tv.setText(item.getText());
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Linkify turns web addresses, emails, phone numbers and similar text into `URLSpan`s,
        // which the loop below then swaps out.
        Linkify.addLinks(tv, Linkify.ALL);

        // Each `URLSpan` is removed and replaced by a `NoUnderlineSpan` with the same URL over the
        // same start and end. Clicks therefore go to the custom handler and links draw without
        // underline. The range is read before removal because it is no longer available
        // afterwards.
        if (tv.getText() instanceof Spannable) {
            Spannable s = (Spannable) tv.getText();
            URLSpan[] urls = s.getSpans(0, tv.getText().length(), URLSpan.class);
            for (URLSpan url : urls) {
                String url_txt = url.getURL();

                int start = s.getSpanStart(url);
                int end = s.getSpanEnd(url);

                s.removeSpan(url);
                s.setSpan(new NoUnderlineSpan(url_txt), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        copyUtil.setTextView(tv);
        // The last row hides its divider line; every other row shows it. Each attach method
        // repeats this rule.
        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);

        }
        return holder;
    }

    private View attachImageView(int position) {
        View holder = View.inflate(context, defineImageLayoutId() == -1 ? R.layout.interact_item_rich_detail_image : defineImageLayoutId(), null);
        ImageView imageView = ViewHolder.get(holder, R.id.img_icon);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();
        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();
        Integer finalSrc_image_width;
        Integer finalSrc_image_height;
        // Image width is the content width and height keeps the source aspect ratio in integer
        // math. For example, a content width of 1000 with an 800×600 source gives 1000*600/800 =
        // 750. A null URL or a missing or zero dimension sets both sizes to 0, so the row takes no
        // space.
        if (url != null && src_image_height != null && src_image_height != 0 && src_image_width != null && src_image_width != 0) {
            finalSrc_image_width = content_region_width;
            finalSrc_image_height = content_region_width * src_image_height / src_image_width;
        } else {
            finalSrc_image_width = 0;
            finalSrc_image_height = 0;
        }
        // The cast requires `img_icon`'s parent in the layout to be a LinearLayout. The params are
        // edited in place before the row is first laid out.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = finalSrc_image_width;
        params.height = finalSrc_image_height;

        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), imageView, option, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return holder;
    }

    private View attachVideoView(int position) {
        View holder = View.inflate(context, defineVideoLayoutId() == -1 ? R.layout.interact_item_rich_detail_video : defineVideoLayoutId(), null);
        View parent = ViewHolder.get(holder, R.id.flt_video_parent);
        ImageView imageView = ViewHolder.get(holder, R.id.img_video);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();
        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();
        // A missing height falls back to 237dp in pixels and a missing width falls back to the
        // content width.
        if (src_image_height == null) {
            src_image_height = ScreenUtil.dp2px(237f);
        }
        if (src_image_width == null) {
            src_image_width = content_region_width;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        float ratio = (float) src_image_width / (float) src_image_height;

        // Portrait or square sources (width/height ≤ 1) sit in a fixed 237dp box with the c11
        // background. Wider ones fill the width with height = width / ratio. For example, content
        // 1080 with a 1920×1080 source gives ratio 1.777… and height (int)(1080/1.777…) = 607.
        if (ratio <= 1) {
            parent.setBackgroundColor(context.getResources().getColor(R.color.c11));
            parent.getLayoutParams().height = ScreenUtil.dp2px(237f);
            params.height = parent.getLayoutParams().height;
            params.width = content_region_width;

        } else {
            params.width = content_region_width;
            params.height = (int) (content_region_width / ratio);
            parent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), imageView, option);
        if (position == getCount() - 1) {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return holder;
    }

    private View attachMapView(View holder, int position) {
        View view = View.inflate(context, defineMapLayoutId() == -1 ? R.layout.interact_item_rich_detail_map : defineMapLayoutId(), null);
        ImageView imageView = ViewHolder.get(view, R.id.img_map);
        TextView textView = ViewHolder.get(view, R.id.tv_location);
        ContentBean item = data.get(position);
        String url = item.getImageUrl();
        Integer src_image_height = item.getImageHeight();
        Integer src_image_width = item.getImageWidth();
        // If either dimension is missing, or the width is zero, the map is treated as square, so
        // its height equals the content width.
        if (src_image_height == null || src_image_width == null || src_image_width == 0) {
            src_image_height = 1024;
            src_image_width = 1024;
        }

        // Height follows the source aspect ratio rounded to the nearest pixel. For example,
        // content width 1000 and a 600×400 source give ratio 0.6667 and a height of 667.
        float ratio = (float) src_image_height / (float) src_image_width;
        Integer finalSrc_map_width = content_region_width;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = finalSrc_map_width;
        params.height = Math.round(finalSrc_map_width * ratio);

        imageView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(url, imageView, option);
        String location = item.getLocation();
        textView.setText(location);

        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);

        }
        return view;
    }

    private View attachVoiceView(View holder, final int position) {
        View view = View.inflate(context, defineVoiceLayoutId() == -1 ? R.layout.interact_item_rich_detail_voice : defineVoiceLayoutId(), null);
        ContentBean bean = data.get(position);
        final VoicePlayView playView = ViewHolder.get(view, R.id.voice_play);
        playView.setVoice(bean.getResUrl(), bean.getDuration());
        playView.setPosition(position);

        // Because rows are re-inflated on each call, the newly created view for the last tapped
        // position copies the remembered player's state; any other row starts reset.
        if (current_play_view != null && position == current_play_position) {//状态保持
            playView.setViewState(current_play_view.getState());
        } else {
            playView.reset();
        }
        playView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row other than the remembered one stops the old player first; tapping
                // the same row again does not stop it.
                if(current_play_position!=-1 && position != current_play_position){
                    current_play_view.stop();
                }
                current_play_position = position;
                current_play_view = playView;
                current_play_view.setPosition(position);
            }
        });
        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);

        }
        return view;
    }

    public View attachTitleView(View holder, int position) {
        View view = View.inflate(context, defineTitleLayoutId() == -1 ? R.layout.interact_item_rich_detail_title : defineTitleLayoutId(), null);
        ContentBean bean = data.get(position);
        TextView title = (TextView) view.findViewById(R.id.tv_content);
        TextView date = (TextView) view.findViewById(R.id.tv_date);
        TextView src_class = (TextView) view.findViewById(R.id.tv_src);

        title.setText(TextStringUtils.autoSplitText(ScreenUtil.widthPixels, title, bean.getText()));
        // `getExtInfo` must not be null. Entries 0 and 1 fill the subtitle format string and entry
        // 2 is the date; with fewer entries those fields keep their layout text.
        List<ExtInfo> list = bean.getExtInfo();

        String meta=context.getResources().getString(R.string.rich_item_sub_title);
        if (list.size() > 1) {
            meta=String.format(meta,list.get(0).getContent(),list.get(1).getContent());
            src_class.setText(meta);
        }
        if (list.size() > 2) {
            date.setText(list.get(2).getContent());
        }

        // When one subtitle part is empty, the text begins or ends with " · ". In that case every
        // "·" is removed and the rest trimmed, so "Source · " becomes "Source". A "·" inside
        // either part is removed too.
        if(src_class.getText().toString().startsWith(" · ")|| src_class.getText().toString().endsWith(" · ")){
            src_class.setText(src_class.getText().toString().replace("·","").trim());
        }
        if (position == getCount() - 1) {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.v_buttom_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    class NoUnderlineSpan extends URLSpan {

        public NoUnderlineSpan(String content) {
            super(content);
        }

        /**
         * Overrides `URLSpan`'s click without calling super, so only tel: and http(s) links react;
         * mail, map and other schemes do nothing when tapped.
         */
        @Override
        public void onClick(View widget) {

            String span = getURL();
            if(TextUtils.isEmpty(span)){
                return;
            }
            // The phone popup is anchored to the first child of the activity's content view, so
            // `context` must be an Activity here.
            if(span.startsWith("tel:")){
                TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(context);
                telLinkPopupWindow.showAsDropDown(span, ((ViewGroup)(((Activity)context).findViewById(android.R.id.content))).getChildAt(0));
            } else if (span.startsWith("http")) {
              //web过渡
                String mMyFeedId = "";
                String visitedFeedId = "";
                // Web links open through the app router with empty feed ids, `visitType` 1 and an
                // empty `appId`. The aspect is fetched for those empty ids.
                OpenAppInfo info = new
                        OpenAppInfo(mMyFeedId, visitedFeedId, null, null,
                        span, null, null, true, 0);
                info.visitType = 1;
                info.aspect = "" + new CardModuleRouter().getAspect(mMyFeedId, visitedFeedId);
                info.appId = "";//网页

                new AppModuleRouter().openAppDisplay((Activity)context, info);

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the paint's link color without underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each hook returns -1, meaning "use the built-in layout"; a subclass returns its own layout
     * resource instead.
     */
    protected int defineTextLayoutId(){ return -1;};
    protected int defineImageLayoutId(){ return -1;};
    protected int defineMapLayoutId(){ return -1;};
    protected int defineVoiceLayoutId(){ return -1;};
    protected int defineVideoLayoutId(){ return -1;};
    protected int defineTitleLayoutId(){ return -1;};

    public void setContentRegionWidth(int width) {
        this.content_region_width = width;
    }

    /**
     * Triggers playback on the voice player found inside the given row view. A null view or a row
     * without `voice_play` does nothing, and the remembered current row is not updated.
     */
    public  void  doPlayAction(View view){
        if(view!=null){
            VoicePlayView playView= (VoicePlayView) view.findViewById(R.id.voice_play);
            if(playView!=null){
                playView.doPlayAction();
            }
        }
    }

    public  void  stopVoice() {
        // Stops only the player of the last tapped row; nothing happens if no voice row was ever
        // tapped.
        if(current_play_view!=null){
            current_play_view.stop();
        }
    }
}
