/*
 * Shows one chat's files in three pager pages. Tab labels switch between the pages, and a header
 * button turns selection mode on and off. The chat identity comes from the launching Intent and
 * goes both to a ChatFileResourcesPresenter and to each page fragment. Selection changes come back
 * as MessageFileResourceEvent objects on the shared RxBus and are gathered into mFileBeans. That
 * list is exposed through getChooseFiles, and the bottom bar's delete and collect actions act on
 * it. The bus subscription is made in initDataForActivity and released in onDestroy.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.message.chat.bean.MessageFileResourceEvent;
import com.syvero.toon.message.chat.contract.ChatFileResourcesContract;
import com.syvero.toon.message.chat.presenter.ChatFileResourcesPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFileResourceActivity extends BaseTitleActivity implements ChatFileResourcesContract.View {

    /**
     * Holds the pages built in initDataForActivity. selectPage moves it and updates the tab
     * highlight in the same call.
     */
    private NoSlideViewPager mViewPager;
    /**
     * Pages in tab order: index 0 and 2 are ChatResourceFileFragment instances and index 1 is the
     * video fragment. FilePagerAdapter reads this list directly.
     */
    private List<Fragment> mFragments;
    private TextView mTvChooseDoc;
    /**
     * Each tab pairs a label, whose selected state selectPage sets, with an indicator view, whose
     * visibility selectPage sets.
     */
    private View mSelecDoc;

    private TextView mTvChooseVideo;
    private View mSelecVideo;

    private TextView mTvChooseOther;
    private View mSelecOther;

    /**
     * Bottom action bar. The header's right button shows it while selection mode is on and hides
     * it while the mode is off.
     */
    private LinearLayout mLlDelete;
    private TextView mIvDelete;
    private TextView mIvCollect;
    private TextView mIvSend;

    /**
     * Selection mode flag, flipped by the header's right button. Its default of false means the
     * first tap turns the mode on.
     */
    private boolean isSelect;
    /**
     * Labels for the right button: the select text while selection mode is off and the cancel text
     * while it is on. Both are filled in onCreateHeader before the button is built.
     */
    private String mRightSelectedTitle = null;
    private String mRightDeletedTitle = null;

    /**
     * Files currently selected across the pages, built up from bus events. It is null until the
     * first event arrives.
     */
    private ArrayList<CommonBody.FileBody> mFileBeans;
    private ChatFileResourcesContract.Presenter mPresenter;
    private Subscription mSubscription;
    /**
     * Running sum of getSize() over the selected files. It is reset to 0 whenever the list empties
     * or the sum drops below 0.
     */
    private long mTotalChooseSize;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder headerBuilder = new Header.Builder(this, container);
        headerBuilder.setTitle(getString(R.string.chat_file))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        mRightSelectedTitle = getString(R.string.select);
        mRightDeletedTitle = getString(R.string.cancel);
        // Each tap flips the mode, swaps the label, shows or hides the bottom bar, and then
        // publishes the new mode as a Boolean on RxBus for any subscriber of that type.
        headerBuilder.setRightButton(mRightSelectedTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                mHeader.getRightButton().setText(isSelect ? mRightDeletedTitle : mRightSelectedTitle);
                mLlDelete.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                RxBus.getInstance().send(isSelect);
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View activity = View.inflate(this, R.layout.activity_chat_file_resources, null);
        mTvChooseDoc = (TextView) activity.findViewById(R.id.tv_choose_doc);
        mSelecDoc = activity.findViewById(R.id.choose_doc_select);
        mTvChooseVideo = (TextView) activity.findViewById(R.id.tv_choose_video);
        mSelecVideo = activity.findViewById(R.id.choose_video_select);
        mTvChooseOther = (TextView) activity.findViewById(R.id.tv_choose_other);
        mSelecOther = activity.findViewById(R.id.choose_other_select);

        mViewPager = (NoSlideViewPager) activity.findViewById(R.id.view_pager_file);
        mLlDelete = (LinearLayout) activity.findViewById(R.id.ll_chat_files_bottom);
        mIvDelete = (TextView) activity.findViewById(R.id.iv_chat_resources_delete);
        mIvCollect = (TextView) activity.findViewById(R.id.iv_chat_resources_collect);
        mIvSend = (TextView) activity.findViewById(R.id.iv_chat_resources_send);

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first, and only when at least one file is selected.
                // With a null or empty selection the tap does nothing.
                if(mFileBeans != null && mFileBeans.size() > 0) {
                    showDeletePop();
                }
            }
        });

        mIvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect skips any dialog and hands the live selection list to the presenter.
                // Nothing happens when there is no presenter or no selection.
                if (mPresenter != null && mFileBeans != null && mFileBeans.size() > 0) {
                    mPresenter.collectChatFiles(mFileBeans);
                }
            }
        });

        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return activity;
    }

    @Override
    public void initFragments() {
    }

    @Override
    public void initDataForActivity() {

        // A missing chatType defaults to 0 and missing strings come back null. The same three
        // values go to the presenter and to every page.
        Intent intent = getIntent();
        String talker = intent.getStringExtra("talker");
        String myFeedId = intent.getStringExtra("myFeedId");
        int chatType = intent.getIntExtra("chatType", 0);

        mPresenter = new ChatFileResourcesPresenter(this);
        mPresenter.setInfo(talker, myFeedId, chatType);

        mFragments = new ArrayList<>();
        // Pages 0 and 2 differ only in the last argument passed to newInstance.
        ChatResourceFileFragment resourceFileFragment = ChatResourceFileFragment.newInstance(talker, myFeedId, chatType, 1002);
        mFragments.add(resourceFileFragment);
        ChatResourceVideoFileFragment resourceVideoFileFragment = ChatResourceVideoFileFragment.newInstance(talker, myFeedId, chatType);
        mFragments.add(resourceVideoFileFragment);
        resourceFileFragment = ChatResourceFileFragment.newInstance(talker, myFeedId, chatType, 1003);
        mFragments.add(resourceFileFragment);
        // A limit of 3 reaches every other page from any position, so the pager keeps all three
        // fragments attached while tabs are switched.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FilePagerAdapter(getSupportFragmentManager()));
        // initRxBus starts collecting selection events. selectPage(0) then opens the first tab and
        // highlights its label, which setAdapter alone would not do.
        initRxBus();
        selectPage(0);
    }

    @Override
    public void setViewListener() {
        mTvChooseDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(0);
            }
        });
        mTvChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(1);
            }
        });
        mTvChooseOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(2);
            }
        });

    }

    /**
     * Moves the pager, then marks only the matching tab: its label is selected and its indicator
     * visible, while the other two are cleared and gone. Any position other than 0, 1 or 2 reaches
     * setCurrentItem but leaves the tab state unchanged.
     */
    private void selectPage(int position) {
        mViewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                mTvChooseDoc.setSelected(true);
                mSelecDoc.setVisibility(View.VISIBLE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 1:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(true);
                mSelecVideo.setVisibility(View.VISIBLE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 2:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(true);
                mSelecOther.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Serves pages straight from mFragments, so the order of that list is the tab order that
     * selectPage assumes.
     */
    private class FilePagerAdapter extends FragmentPagerAdapter {
        public FilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


    @Override
    public List<CommonBody.FileBody> getChooseFiles() {
        // Returns the live list, not a copy, so callers see later bus updates. It is null when no
        // selection event has arrived yet.
        return mFileBeans;
    }

    /**
     * The Resolve callback receives an Integer. A result of 1 calls deleteChatFile on the
     * presenter, 2 only marks the delete control as pressed, and any other value does nothing.
     */
    public void showDeletePop() {
        MessageModel.getInstance().showDialogWithTitle(this, getString(R.string.chat_file_confirm_delete),
                "", getString(R.string.cancel), getString(R.string.delete),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                            if (mPresenter != null) {
                                mPresenter.deleteChatFile();
                            }
                        } else if (integer == 2) {
                            mIvDelete.setPressed(true);
                        }
                    }
                });
    }

    @Override
    public void setPresenter(ChatFileResourcesContract.Presenter presenter) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching this activity after destruction. The view
        // and list references are dropped afterwards.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        mTvChooseDoc = null;
        mTvChooseVideo = null;
        mTvChooseOther = null;
        mViewPager = null;
        mFragments = null;
        mFileBeans = null;
    }

    /**
     * Each event is observed on the main thread, the same thread the click handlers that read
     * mFileBeans run on. An event with a null file bean clears the list. Otherwise a selected
     * event appends the bean and adds its size, and a deselected event removes the first equal
     * bean and subtracts its size. Example: selecting sizes 300 and 200 gives 500; deselecting the
     * 300 gives 200; deselecting the last one empties the list and the total resets to 0.
     */
    private void initRxBus() {
        mSubscription = RxBus.getInstance().toObservable(MessageFileResourceEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageFileResourceEvent>() {
                    @Override
                    public void call(MessageFileResourceEvent messageFileInfo) {
                        if (messageFileInfo != null) {
                            if (mFileBeans == null) {
                                mFileBeans = new ArrayList<CommonBody.FileBody>();
                            }
                            if (messageFileInfo.getFileBean() == null) {
                                mFileBeans.clear();
                            } else {
                                boolean isChoose = messageFileInfo.isSelected();
                                if (isChoose) {
                                    // No duplicate check is made, so a bean reported as selected
                                    // twice is held twice and its size is counted twice.
                                    mFileBeans.add(messageFileInfo.getFileBean());
                                    mTotalChooseSize = mTotalChooseSize + messageFileInfo.getFileBean().getSize();
                                } else {
                                    mFileBeans.remove(messageFileInfo.getFileBean());
                                    mTotalChooseSize = mTotalChooseSize - messageFileInfo.getFileBean().getSize();
                                }
                                // A negative sum or an empty list resets both the sum and the list
                                // to empty, which keeps the two in step.
                                if (mTotalChooseSize < 0 || mFileBeans.size() <= 0) {
                                    mTotalChooseSize = 0;
                                    mFileBeans.clear();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }
}
