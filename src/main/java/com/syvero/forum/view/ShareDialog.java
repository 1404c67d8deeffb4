/*
 * Confirmation dialog showing the chosen forum's logo and name beside a preview of the shared
 * content's image, title and text. The constructor inflates and binds the views once and centers
 * the window; showDialog then stores the presenter, forum and content, fills the views and shows
 * the dialog. The confirm button passes the content and forum to the presenter's ShareToForum and
 * closes; the cancel button just closes. setUI and onClick read the fields set by showDialog, so
 * showDialog has to come first.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.R;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private ShapeImageView avatar_image;
    private TextView forumtext;
    private ShapeImageView imageview;
    private TextView titletext;
    private TextView subtitletext;
    private TextView cancelbtn;
    private TextView shardbtn;
    private MyForum feed;
    /**
     * Recreated on each showDialog; it resolves card types and loads both avatars.
     */
    private ForumFeedModuleRouter mFeedModuleRouter;
    private ShareContentBean bean;
    private Context mContext;
    private SelectForumContract.Presenter mPresenter;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;


        View layout = View.inflate(context, R.layout.popupwindow_share_forum, null);
        avatar_image = (ShapeImageView) layout.findViewById(R.id.avatar_image);
        forumtext = (TextView) layout.findViewById(R.id.forumtext);
        imageview = (ShapeImageView) layout.findViewById(R.id.imageview);
        titletext = (TextView) layout.findViewById(R.id.titletext);
        subtitletext = (TextView) layout.findViewById(R.id.subtitletext);
        cancelbtn = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
        shardbtn = (TextView) layout.findViewById(R.id.tv_dialog_confirm);
        // Listeners are attached only to buttons found in the layout.
        if (cancelbtn != null) {
            cancelbtn.setOnClickListener(this);
        }
        if (shardbtn != null) {
            shardbtn.setOnClickListener(this);
        }

        setContentView(layout);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);


    }

    /**
     * Every call overwrites the presenter, forum and content, so one instance can be shown again
     * for another row.
     */
    public void showDialog(SelectForumContract.Presenter mPresenter, ShareContentBean bean, MyForum feed) {
        this.mPresenter = mPresenter;
        mFeedModuleRouter = new ForumFeedModuleRouter();
        this.feed = feed;
        this.bean = bean;

        setUI();
        show();
    }

    private void setUI() {
        // If the forum or content is null, the views keep whatever the previous showDialog put
        // there.
        if (feed != null && bean != null) {
            // The card type from the forum's feed id decides how its logo is drawn.
            String localCardType = mFeedModuleRouter.getCardType(feed.getFeedId(), null);
            mFeedModuleRouter.showAvatar("", localCardType, feed.getGroupLogo(), avatar_image);
            forumtext.setText(feed.getGroupName());
            // A second card type, from the shared content's feed id, styles the preview image.
            String CardType = new ForumFeedModuleRouter().getCardType(bean.getFeedId(), null);
            mFeedModuleRouter.showAvatar("", CardType, bean.getShareImageUrl(), imageview);
            titletext.setText(bean.getShareTitle());
            subtitletext.setText(bean.getShareContent());

        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_dialog_cancel) {
            cancel();
        }
        if (view.getId() == R.id.tv_dialog_confirm) {
            // The dialog closes after a confirm tap even when the presenter or forum is missing
            // and nothing was shared.
            if (mPresenter != null && feed != null) {
                mPresenter.ShareToForum(bean, feed);
            }

            cancel();
        }
    }
}
