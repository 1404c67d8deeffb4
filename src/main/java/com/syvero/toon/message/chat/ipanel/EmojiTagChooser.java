/*
 * Builds the bottom tag strip of the emoji panel. It loads the user's emoji packs asynchronously
 * and creates one selectable tile per pack, tagged with its pack id. Tile clicks go to the
 * OnTagListener. A fixed-width extend button sits at the right edge and switches between an add
 * ("+") and a delete ("-") action. Its tag goes through the same onTagClick channel as pack ids.
 * The strip's width and right margin both reserve room for that button.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.TagChooser;
import com.syvero.toon.message.chat.utils.PanelHelper;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiPack;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.util.List;

public class EmojiTagChooser extends TagChooser {

    private OnTagListener mOnTagListener;
    private ToonDisplayImageConfig mOptions;
    private ImageView mExtendView;

    public EmojiTagChooser(Context context) {
        super(context);
    }

    @Override
    public void fillTags(final ViewGroup tagContainer, final String curTag) {
        // Packs arrive in a callback; a null list leaves the current tiles untouched.
        MessageModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
            @Override
            public void call(List<EmojiPack> data) {
                if (data != null) {
                    int size = data.size();
                    // The child count is read before clearing, so it tells a refill from a first
                    // fill.
                    int childCount = tagContainer.getChildCount();

                    tagContainer.removeAllViews();

                    boolean addNewAction = false;
                    for (int i = 0; i < size; i++) {
                        tagContainer.addView(createTag(data.get(i)));
                    }

                    // On a first fill, e.g. 0 old children and 3 packs, tile 0 is selected. On a
                    // refill with a listener, the listener gets curTag and decides the selection
                    // instead. Without a listener, tile 0 is selected again.
                    if (childCount > 0 && size > 0 && mOnTagListener != null) {
                        addNewAction = true;
                        mOnTagListener.onTagChanged(curTag);
                    }

                    if (!addNewAction && size > 0) tagContainer.getChildAt(0).setSelected(true);
                }
            }
        });
    }

    private View createTag(final EmojiPack emo) {
        final RelativeLayout parent = new RelativeLayout(getContext());
        // Each tile is as wide as the extend button and fills the strip's height.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()), LinearLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentParams);
        parent.setBackgroundResource(R.drawable.selector_choice_emoji);
        // 标签记录表情包ID
        parent.setTag(emo.getPackId());

        // 设置标签图片
        ImageView emojiView = new ImageView(getContext());
        RelativeLayout.LayoutParams emojiParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(29), ScreenUtil.dp2px(29));
        emojiParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emojiView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        emojiView.setLayoutParams(emojiParams);
        // An empty icon URL falls back to the pack's bundled icon resource; otherwise the image is
        // loaded with the shared display options.
        if (TextUtils.isEmpty(emo.getPackIconUrl())) {
            emojiView.setImageResource(emo.getIconRes());
        } else {
            ToonImageLoader.getInstance().displayImage(emo.getPackIconUrl(), emojiView, getOptions());
        }
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every tile's selection before selecting this one, so at most one tile is
                // selected.
                int count = getTagContainer().getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getTagContainer().getChildAt(i);
                    if (child != null) {
                        child.setSelected(false);
                    }
                }
                parent.setSelected(true);
                mOnTagListener.onTagClick((String) v.getTag());
            }
        });
        parent.addView(emojiView);
        // Each tile ends with a vertical separator line.
        parent.addView(createVerticalLine());
        return parent;
    }

    @Override
    protected int getChildRealContainerWidth() {
        // Usable tag width is the screen width minus the extend button width.
        int screenWidth = ScreenUtil.widthPixels;
        return screenWidth - PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext());
    }

    @Override
    public void setTagContainerLayout(RelativeLayout.LayoutParams params) {
        // A right margin equal to the extend button width keeps the tags from running under the
        // button.
        params.setMargins(0, 0, PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()), 0);
    }

    @Override
    public void createExtendView(TagChooser parent) {
        // The extend button uses the tile width, full height and sits against the parent's right
        // edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PanelHelper.getDefaultBottomChildWidth(getContext().getApplicationContext()), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mExtendView = new ImageView(getContext());
        mExtendView.setLayoutParams(params);
        // With a null type the button starts in the "+" state, so its tag is set before any click.
        changeExtendView(false,null);
        mExtendView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mExtendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards "+" or "-" to onTagClick, the same callback that receives pack ids.
                if (mOnTagListener != null && mExtendView.getTag() != null) {
                    mOnTagListener.onTagClick((String) mExtendView.getTag());
                }
            }
        });
        parent.addView(mExtendView);
    }

    @Override
    public void changeExtendView(boolean isTextNotEmpty,String type) {
        if (mExtendView != null) {
            // Any type other than "0", including null, shows the add action. Type "0" switches to
            // delete only when text is present. Type "0" with empty text leaves the button as it
            // was.
            if(!TextUtils.equals(type, "0")){
                mExtendView.setTag("+");
                mExtendView.setImageDrawable(getResources().getDrawable(R.drawable.panel_emoji_add_icon));
                mExtendView.setBackgroundResource(R.drawable.panel_send);
                // Runs after panel_send, so a configured background color replaces that resource.
                initCustomization();
            }else{
                 if (isTextNotEmpty) {
                    mExtendView.setTag("-");
                    mExtendView.setImageDrawable(getResources().getDrawable(R.drawable.chat_del_btn_nor));
                    mExtendView.setBackgroundResource(R.color.transparent);
                }
            }

        }
    }

    public void setOnTagListener(OnTagListener onTagListener) {
        this.mOnTagListener = onTagListener;
    }

    /**
     * Built lazily once and shared by all tiles: memory and disk caching, and RGB_565 bitmaps,
     * which use 2 bytes per pixel instead of 4.
     */
    public ToonDisplayImageConfig getOptions() {
        if (mOptions == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mOptions = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }
        return mOptions;
    }

    private void initCustomization() {
        try {
            // Reads the configured color with R.color.c3 as the fallback. Any exception is logged
            // and leaves the earlier background in place.
            int color = ToonConfigs.getInstance().getColor("105_0_background_color", R.color.c3);
            mExtendView.setBackgroundColor(color);
        } catch (Exception ex) {
            IMLog.log_w("EmojiTagChooser", "initCustomization is failed");
        }

    }

    /**
     * 表情标签选择监听器
     */
    public interface OnTagListener {

        /**
         * 当Tag标签改变时，如果你当前在某个标签下，当Tag标签切换后，请移除当前视图，并选中默认的标签
         */
        void onTagChanged(String curTag);

        /**
         * 当表情标签点击时
         */
        void onTagClick(String tag);
    }
}
