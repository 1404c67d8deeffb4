/*
 * Adapts the shared detail screen from DetailLayoutOperator for news: layout() hides the feed view
 * and the favour and read header controls, adds a related-news list below the header and attaches
 * a comment toolbar that starts hidden. A comment goes through send, which validates input,
 * uploads an optional image, then calls the presenter's addComment with the current reply target.
 * isSending blocks duplicate sends until the presenter reports back through onSendCommentState,
 * which resets the input and the reply target on success. openReplayCommentView sets that target
 * and updates the input hint.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.interact.R;
import com.syvero.interact.adapter.NewDetailAdapter;
import com.syvero.interact.bean.NewsBean;
import com.syvero.interact.mutual.InteractAssist;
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

public class NewsLayoutOperator extends DetailLayoutOperator implements DetailLayoutOperator.IExtraView,
        EditViewFragment.IEditViewCallBack, AdapterView.OnItemClickListener {

    /**
     * Found by id in the hosting activity's fragment manager during layout(); it stays null until
     * then, so onActivityResult and send need layout() first.
     */
    private EditViewFragment sendComment;

    /**
     * The comment being replied to; null means a top-level comment. It is cleared only after a
     * successful send, so a failed send keeps it for a retry.
     */
    private CommentItemBean replayTaget;

    private ListView listView;

    private NewDetailAdapter adapter;
    private View toolBar;
    private View v_newsAbout;
    /**
     * True from the moment send passes validation until onSendCommentState or an upload failure
     * resets it.
     */
    private boolean isSending = false;
    private Context context;

    public NewsLayoutOperator(RichDetailContract.View view) {
        super(view);
        this.context = view.getContext();
    }

    @Override
    public void layout() {
        layout_listview_foot();
        layout_tool_bar();
        layout_header();
        layout_feed_view();
    }

    private void layout_feed_view() {
        this.view.getFeedView().setVisibility(View.GONE);
    }

    private void layout_listview_foot() {
        ViewGroup foot_space = (ViewGroup) this.view.getHeaderView().findViewById(R.id.ll_lst_bottom_space);

        // The related-news block is inflated separately and appended into the header's bottom
        // space; its list rows open news details through onItemClick.
        v_newsAbout = View.inflate(this.view.getContext(), R.layout.interact_view_news_foot, null);
        listView = (ListView) v_newsAbout.findViewById(R.id.lst_detail);

        View v_line = this.view.getHeaderView().findViewById(R.id.v_line_up);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_line.getLayoutParams();
        // The divider's top margin is cleared and the bottom space gets 15 dp instead, moving the
        // gap below the header content.
        params.topMargin = 0;

        LinearLayout.LayoutParams list_param = (LinearLayout.LayoutParams) foot_space.getLayoutParams();
        list_param.topMargin = ScreenUtil.dp2px(15);

        adapter = new NewDetailAdapter(this.view.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        foot_space.addView(v_newsAbout);
    }

    private void layout_tool_bar() {
        this.toolBar = View.inflate(this.view.getContext(), R.layout.interact_view_beijing_comment_part, null);
        // The context must be a BaseTitleActivity whose layout holds the v_comment_part fragment;
        // otherwise the cast fails or setBack throws on null.
        sendComment = (EditViewFragment) ((BaseTitleActivity) this.view.getContext())
                .getSupportFragmentManager().findFragmentById(R.id.v_comment_part);
        this.view.addButtomToolBar(toolBar);
        sendComment.setBack(this);
        // The comment bar starts hidden; callers show it with setAllowComment(true).
        setAllowComment(false);
    }

    private void layout_header() {
        View fix_header = this.view.getFixHeaderView();
        View scroll_header = this.view.getScrollHeaderView();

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

    @Override
    public void setFavourCount(int count, int state) {
    }

    @Override
    public void setNewsList(List<NewsBean> list) {
        // A null or empty list hides the whole related-news block, and this method never makes it
        // visible again.
        if (list == null || list.size() == 0) {
            v_newsAbout.setVisibility(View.GONE);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void openReplayCommentView(CommentItemBean target) {
        replayTaget = target;
        String replyTitle;
        // The hint uses the target feed's title when it has one, else the anonymous title string,
        // inserted into the reply format string.
        if (replayTaget.getFeed() != null && !TextUtils.isEmpty(replayTaget.getFeed().getTitle())) {
            replyTitle = replayTaget.getFeed().getTitle();
        } else {
            replyTitle = context.getString(R.string.interact_details_anonymity_title);
        }
        sendComment.setHint(String.format(context.getResources()
                .getString(R.string.interact_details_format_reply_to_title).toString(), replyTitle));
        sendComment.openInputView();
    }

    @Override
    public void onSendCommentState(boolean isSuccess) {
        // Both outcomes end the sending state; success resets the input and drops the reply
        // target, failure re-enables the send button again.
        setSendState(false);
        if (isSuccess) {
            sendComment.setDefault();
            replayTaget = null;
        } else {
            sendComment.setSendBtnClickAble(true);
        }

    }

    @Override
    public void setLocation(String location, String coordinate) {
    }

    /**
     * The null checks let this run before layout() has created the toolbar and found the fragment.
     */
    public void setAllowComment(boolean allow) {
        if (!allow) {
            if (toolBar != null) {
                toolBar.setVisibility(View.GONE);
            }
            if (sendComment != null) {
                sendComment.setVisibility(false);

            }
        } else {
            if (toolBar != null) {
                toolBar.setVisibility(View.VISIBLE);
            }
            if (sendComment != null) {
                sendComment.setVisibility(true);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        sendComment.onActivityResult(requestCode, resultCode, data);
    }

    private void setSendState(boolean isSending) {
        this.isSending = isSending;
        if(isSending){
            view.showLoadingDialog(true);
            sendComment.setSendBtnClickAble(false);
        }else{
            view.dismissLoadingDialog();
            sendComment.setSendBtnClickAble(true);
        }
    }

    @Override
    public void send(final String msg,final String imgUrl,final TNPFeed feed) {
        // Checks run in order: both text and image empty shows a prompt, a missing card shows
        // another, and a send already in flight is dropped without any message.
        if(TextUtils.isEmpty(msg) && TextUtils.isEmpty(imgUrl)){
            ToastUtil.showTextViewPrompt(view.getContext().getResources()
                    .getString(R.string.interact_comment_empty));
            return;
        }
        if(feed == null){
            ToastUtil.showTextViewPrompt("请选择名片！");
            return;
        }
        if(isSending){
            return;
        }
        setSendState(true);
        // With an image the local file is uploaded first and the comment is added only from
        // onSuccess; the loading state set above persists until the presenter answers.
        if (!TextUtils.isEmpty(imgUrl)) {
            List<String> imageFiles = Arrays.asList(imgUrl);
            TrendsUploadUtil.upload(imageFiles, new OnTrendsUploadListener() {
                @Override
                public void onSuccess(List<String> files) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the image's width and height from the local
                    // file, not its pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imgUrl, options);

                    ImageItem picInput = new ImageItem();
                    picInput.setWidth(options.outWidth);
                    picInput.setHeight(options.outHeight);
                    List<ImageItem> picList = new ArrayList<>();
                    // If the upload returns no URLs the item is still added with width and height
                    // but no URL.
                    if(files != null && files.size()>0){
                        picInput.setUrl(files.get(0));
                    }
                    picList.add(picInput);


                    view.getPresenter().addComment(feed.getFeedId(), msg, picList, replayTaget);

                }

                @Override
                public void onFail(String msg) {
                    // Upload failure ends the sending state so the user can retry; the reply
                    // target and input are kept.
                    ToastUtil.showErrorToast("图片上传失败！");
                    setSendState(false);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showErrorToast("图片上传失败！");
                    setSendState(false);

                }
            });
        } else {
            // Text-only comments skip the upload and go straight to the presenter with no image
            // list.
            view.getPresenter().addComment(feed.getFeedId(), msg, null, replayTaget);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The clicked row's position maps to the adapter item; the parameter named view here is
        // the row, not the detail view field, and its context must be an Activity.
        NewsBean bean = adapter.getItem(position);
        InteractAssist.openNewsDetail((Activity) view.getContext(), bean.getNewsId());
    }
}
