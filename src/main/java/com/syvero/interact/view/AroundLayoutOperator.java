/*
 * Configures the around-detail screen and handles its like, location and comment actions. layout()
 * recolors the feed title, restyles the location row, adds a like/share footer, hides the favour
 * and read tabs, and attaches the comment bar whose fragment calls send(). Likes and comments go
 * to the view's presenter. The presenter answers through setFavourCount and onSendCommentState,
 * which unlock the like button or the comment bar again. The reply target and the isSending flag
 * are the state these calls share.
 */
package com.syvero.interact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.NewsBean;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.interact.trends.contract.RichDetailContract;
import com.syvero.interact.trends.listener.OnTrendsUploadListener;
import com.syvero.interact.trends.util.TrendsUploadUtil;
import com.syvero.interact.trends.view.DetailLayoutOperator;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles like clicks, the extra-view calls forwarded by the detail activity, and the comment
 * fragment's send callback.
 */
public class AroundLayoutOperator extends DetailLayoutOperator implements View.OnClickListener, DetailLayoutOperator.IExtraView, EditViewFragment.IEditViewCallBack {

    private View ll_share;
    private View img_location;
    private TextView tv_location;
    private EditViewFragment sendComment;
    private View ll_zan;
    private TextView tv_zan;
    private TextView tv_share;
    private Context context;
    /**
     * Set by openReplayCommentView, read by send when posting, and cleared only after a successful
     * send.
     */
    private CommentItemBean replayTaget;
    /**
     * While set, send returns early, so a second tap cannot post twice.
     */
    private boolean isSending = false;
    public AroundLayoutOperator(RichDetailContract.View view) {
        super(view);
        context = view.getContext();
    }

    @Override
    public void layout() {
        layout_feed_view();
        layout_listview_foot();
        layout_header();
        layout_tool_bar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs layout() to have set sendComment first.
        sendComment.onActivityResult(requestCode, resultCode, data);
    }

    private void layout_listview_foot() {
        // The location row is restyled with 4 dp top and bottom margins, an 8 dp right margin and
        // 12 dip text; the bottom space gets 15 dp of top padding and then the like/share footer.
        ViewGroup foot_space = (ViewGroup) view.getHeaderView().findViewById(R.id.ll_lst_bottom_space);

        ViewGroup location_parent = (ViewGroup) view.getHeaderView().findViewById(R.id.ll_location);
        tv_location = (TextView) view.getHeaderView().findViewById(R.id.tv_location);
        img_location = view.getHeaderView().findViewById(R.id.img_location);
        location_parent.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.interact_around_detail_location_bg));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_location.getLayoutParams();
        params.topMargin = ScreenUtil.dp2px(4);
        params.bottomMargin = ScreenUtil.dp2px(4);
        params.rightMargin = ScreenUtil.dp2px(8);
        tv_location.setTextColor(view.getContext().getResources().getColor(R.color.c10));
        tv_location.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        foot_space.setPadding(0, ScreenUtil.dp2px(15), 0, 0);
        View footView = View.inflate(view.getContext(), R.layout.interact_view_interact_foot, null);
        ll_zan = footView.findViewById(R.id.ll_zan);
        tv_zan = (TextView) footView.findViewById(R.id.tv_zan);
        ll_zan.setOnClickListener(this);
        tv_share = (TextView) footView.findViewById(R.id.tv_share);
        ll_share = footView.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getPresenter().openShare(v);
            }
        });
        foot_space.addView(footView);
    }

    private void layout_header() {
        View fix_header = view.getFixHeaderView();
        View scroll_header = view.getScrollHeaderView();

        // These widgets exist in both the fixed and the scrolling header, so each copy is hidden.
        View fix_header_favour = fix_header.findViewById(R.id.btn_favour);
        View fix_header_read = fix_header.findViewById(R.id.btn_read);
        View fix_header_indicator = fix_header.findViewById(R.id.base_line);

        View scroll_header_favour = scroll_header.findViewById(R.id.btn_favour);
        View scroll_header_read = scroll_header.findViewById(R.id.btn_read);
        View scroll_header_indicator = scroll_header.findViewById(R.id.base_line);

        fix_header_favour.setVisibility(View.GONE);
        fix_header_read.setVisibility(View.GONE);
        fix_header_indicator.setVisibility(View.GONE);

        scroll_header_favour.setVisibility(View.GONE);
        scroll_header_read.setVisibility(View.GONE);
        scroll_header_indicator.setVisibility(View.GONE);
    }

    private void layout_tool_bar() {
        View toolBar = View.inflate(view.getContext(), R.layout.interact_view_beijing_comment_part, null);
        // Requires the view's context to be a BaseTitleActivity; setBack then makes this class the
        // fragment's callback, which is how send() gets invoked.
        sendComment = (EditViewFragment)((BaseTitleActivity)view.getContext()).getSupportFragmentManager().findFragmentById(R.id.v_comment_part);


        view.addButtomToolBar(toolBar);
        sendComment.setBack(this);
    }

    private void layout_feed_view() {
        TextView title = (TextView) view.getFeedView().findViewById(R.id.tv_title);
        title.setTextColor(view.getContext().getResources().getColor(R.color.c11));
    }

    public void setFavourCount(int count) {
        ll_zan.setClickable(true);
        // Re-enables the button that onClick disabled; for example, a count of 12 shows "12人点赞".
        tv_zan.setText(String.format("%s人点赞", count));
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled until the presenter answers via setFavourCount; the state
        // flips first, so a now-selected button means like and an unselected one means cancel.
        ll_zan.setClickable(false);
        ll_zan.setSelected(!ll_zan.isSelected());
        if (!ll_zan.isSelected()) {
            view.getPresenter().cancelZan();
        } else {
            view.getPresenter().doZan();
        }
    }

    @Override
    public void setFavourCount(int count, int state) {
        ll_zan.setClickable(true);
        // State 1 means liked and any other value means not liked; a count of -1 leaves the text
        // as it was.
        checkState(state);
        if (count != -1) {
            tv_zan.setText(String.format("%s人点赞", count));
        }
    }

    @Override
    public void setNewsList(List<NewsBean> list) {

    }

    @Override
    public void openReplayCommentView(CommentItemBean target) {
        // The target is kept for the next send; the hint uses its feed title, or the anonymity
        // string when the feed is null or its title is empty.
        replayTaget = target;
        String replyTitle;
        if (replayTaget.getFeed() != null && !TextUtils.isEmpty( replayTaget.getFeed().getTitle())) {
            replyTitle = replayTaget.getFeed().getTitle();
        } else {
            replyTitle = context.getString(R.string.interact_details_anonymity_title);
        }
        sendComment.setHint(String.format(context.getString(R.string.interact_details_format_reply_to_title), replyTitle));
        sendComment.openInputView();

    }

    @Override
    public void onSendCommentState(boolean isSuccess) {
        // Success clears the input and the reply target; failure keeps both so the same reply can
        // be resent.
        setSendState(false);
        if(isSuccess) {
            sendComment.setDefault();
            replayTaget = null;
        }else {
            sendComment.setSendBtnClickAble(true);
        }
    }

    @Override
    public void setLocation(String location, String coordinate) {
        // A null or empty location hides both icon and text; otherwise the coordinate is kept as
        // the text view's tag.
        if (!TextUtils.isEmpty(location)) {
            img_location.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(location);
            tv_location.setTag(coordinate);
        } else {
            img_location.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
        }

    }

    private void checkState(int state) {
        ll_zan.setSelected(state == 1);
    }

    private void setSendState(boolean isSending) {
        this.isSending = isSending;
        if (isSending) {
            view.showLoadingDialog(true);
            sendComment.setSendBtnClickAble(false);
        } else {
            view.dismissLoadingDialog();
            sendComment.setSendBtnClickAble(true);
        }
    }

    @Override
    public void send(final String msg, final String imgurl, final TNPFeed feed) {
        // The checks run in order: text or an image is required, then a feed, then no send may be
        // in flight; only after all three is sending locked.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(imgurl)) {
            ToastUtil.showTextViewPrompt(view.getContext().getResources().getString(R.string.interact_comment_empty));
            return;
        }
        if (feed == null) {
            ToastUtil.showTextViewPrompt("请选择名片！");
            return;
        }

        if (isSending) {
            return;
        }
        setSendState(true);
        // An image is uploaded first and the comment is posted from the callback; empty text with
        // an image path still passes the first check.
        if (!TextUtils.isEmpty(imgurl)) {
            TrendsUploadUtil.upload(Arrays.asList(imgurl), new OnTrendsUploadListener() {
                @Override
                public void onSuccess(List<String> files) {

                    BitmapFactory.Options options = null;
                    options = new BitmapFactory.Options();
                    // Reads only outWidth and outHeight from the local file, without loading its
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imgurl, options);
                    ImageItem picInput = new ImageItem();
                    picInput.setWidth(options.outWidth);
                    picInput.setHeight(options.outHeight);
                    List<ImageItem> picList = new ArrayList<>();
                    // The item is added even if no URL came back, and then it carries only the
                    // size.
                    if (files != null && files.size() > 0) {
                        picInput.setUrl(files.get(0));
                    }
                    picList.add(picInput);
                    // replayTaget is read when the upload ends, and isSending stays true until
                    // onSendCommentState.
                    view.getPresenter().addComment(feed.getFeedId(), msg, picList, replayTaget);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showErrorToast("图片上传失败！");
                    // A failed upload never reaches the presenter, so sending is unlocked here.
                    setSendState(false);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showErrorToast("图片上传失败！");
                    setSendState(false);
                }
            });
        } else {
            // With no image, the comment is posted at once with no picture list.
            view.getPresenter().addComment(feed.getFeedId(), msg, null, replayTaget);
        }
    }
}
