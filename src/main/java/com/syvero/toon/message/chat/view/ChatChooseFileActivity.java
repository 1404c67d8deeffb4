/*
 * Lets the user pick up to nine files for a chat message from three tabbed pages (documents,
 * video, other) and returns them to the caller as a list extra. The page fragments report each
 * pick or un-pick as a FileBody event on RxBus. The activity gathers these events into a map keyed
 * by local path and keeps a running byte total, which drive the size label and the Send button.
 * When the "enable_ext_file_sys" config flag is on, a slide-up menu can swap in a second file
 * browser fragment declared in the layout. Back presses go to that fragment first.
 */
package com.syvero.toon.message.chat.view;

import android.animation.Animator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatChooseFileActivity extends BaseTitleActivity {

    public static final int FILE_SELECTED = 2;
    /**
     * onNext treats any status other than this one as a selection, so only this value is ever
     * compared.
     */
    public static final int FILE_UNSELECTED = -2;

    /**
     * Intent extra key under which the chosen FileBody list is returned together with RESULT_OK.
     */
    public static final String CHOOSE_FILE_LIST = "choose_file_list";

    private TextView mTvChooseDoc;
    private View mSelecDoc;
    private TextView mTvChooseVideo;
    private View mSelecVideo;
    private TextView mTvChooseOther;
    private View mSelecOther;

    private NoSlideViewPager mViewPager;
    private TextView mTvTotalSize;

    /**
     * Running sum of getSize() over the selected files; it is forced back to zero whenever no
     * selection remains.
     */
    private long mTotalChooseSize;
    /**
     * Selected files keyed by local path, created lazily on the first bus event, so it is null
     * until then; Send is only enabled once this map holds at least one file.
     */
    private Map<String, CommonBody.FileBody> mFileBeans;
    /**
     * Page fragments in tab order (0 documents, 1 video, 2 other); the pager adapter reads this
     * list directly.
     */
    private List<Fragment> mFragments;
    /**
     * Bus subscription, released in onDestroy.
     */
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("发送文件");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        builder.setRightButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Order follows HashMap iteration, not the order in which files were picked.
                ArrayList<CommonBody.FileBody> items = new ArrayList<>(mFileBeans.values());
                intent.putExtra(CHOOSE_FILE_LIST, items);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat_choose_file, null);
        mTvChooseDoc = (TextView) view.findViewById(R.id.tv_choose_doc);
        mSelecDoc = view.findViewById(R.id.choose_doc_select);
        mTvChooseVideo = (TextView) view.findViewById(R.id.tv_choose_video);
        mSelecVideo = view.findViewById(R.id.choose_video_select);
        mTvChooseOther = (TextView) view.findViewById(R.id.tv_choose_other);
        mSelecOther = view.findViewById(R.id.choose_other_select);
        mViewPager = (NoSlideViewPager) view.findViewById(R.id.view_pager_file);
        mTvTotalSize = (TextView) view.findViewById(R.id.tv_choose_file_size);
        // Send starts disabled; onNext enables it once the selection is non-empty with a positive
        // total size.
        mHeader.setRightBtnEnable(false);
        mFragments = new ArrayList<>();
        // Subscribing before the pages are created means no events from the fragments are missed.
        initRxBus();
        initCustomization();
        // The fragment comes from the layout and is hidden at once, so the tabbed pages show
        // first; commitAllowingStateLoss does not throw if the state was already saved.
        extFilesFragment = (ChatExtFilesFragment) getSupportFragmentManager().findFragmentById(R.id.ext_files_fragment);
        getSupportFragmentManager().beginTransaction().hide(extFilesFragment).commitAllowingStateLoss();
        // Defaults to false; when false the switch button is hidden, so the menu and the external
        // browser cannot be reached, and onNext also toggles the size row.
        enableFileSys = ToonConfigs.getInstance().getBoolean("enable_ext_file_sys",false);
        if(enableFileSys){
            view.findViewById(R.id.btn_switch_file_sys).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.btn_switch_file_sys).setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_switch_file_sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // layout_dim visibility serves as the menu-open state: it becomes VISIBLE when the
                // show animation starts and GONE only when the dismiss animation ends.
                if(findViewById(R.id.layout_dim).getVisibility()!=View.VISIBLE){
                    showPopMenu();
                }else{
                    dismissPopMenu();
                }

            }
        });
        // Returns to the built-in tabbed picker by hiding the external fragment and restoring the
        // switch label.
        view.findViewById(R.id.btn_file_bjt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().hide(extFilesFragment).commitAllowingStateLoss();
                ((TextView)findViewById(R.id.btn_switch_file_sys)).setText(R.string.choose_app_file);
                dismissPopMenu();
            }
        });
        // Shows the external browser fragment over the tabbed pages.
        view.findViewById(R.id.btn_file_ext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView)findViewById(R.id.btn_switch_file_sys)).setText("手机存储");
                getSupportFragmentManager().beginTransaction().show(extFilesFragment).commitAllowingStateLoss();
                dismissPopMenu();
            }
        });
        return view;
    }

    ChatExtFilesFragment extFilesFragment;
    boolean enableFileSys;

    private void showPopMenu() {
        // The dim layer fades in while the menu slides to its resting translationY of 0, both over
        // 300 ms.
        findViewById(R.id.layout_dim).animate().alpha(1).setDuration(300).start();
        // A ViewPropertyAnimator keeps one listener for later animations, so show and dismiss each
        // set their own to replace the other's.
        findViewById(R.id.container_menu).animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                findViewById(R.id.layout_dim).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).translationY(0).setDuration(300).start();
        // Tapping the dimmed area closes the menu.
        findViewById(R.id.layout_dim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopMenu();
            }
        });
    }

    private void dismissPopMenu() {
        // The menu slides 80.5 dp down; until the animation ends the dim stays VISIBLE, so a
        // toggle tap meanwhile still counts as "open" and dismisses again.
        findViewById(R.id.layout_dim).animate().alpha(0).setDuration(300).start();
        findViewById(R.id.container_menu).animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(R.id.layout_dim).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).translationY(ScreenUtil.dp2px(80.5f)).setDuration(300).start();
    }

    private void initCustomization() {
        setSelectBackground(mSelecDoc, mSelecOther, mSelecVideo);
    }

    /**
     * Tints each tab's selection indicator with the configured color, falling back to R.color.c1;
     * an empty or null argument does nothing.
     */
    private void setSelectBackground(View... selectItems) {
        if (selectItems == null || selectItems.length == 0) {
            return;
        }

        for (int i = 0; i < selectItems.length; i++) {
            selectItems[i].setBackgroundColor(ToonConfigs.getInstance().getColor("73_1_text_seleced_color", R.color.c1));
        }
    }

    @Override
    public void initDataForActivity() {
        mFragments.add(new ChatDocFileFragment());
        mFragments.add(new ChatVideoFileFragment());
        mFragments.add(new ChatOtherFileFragment());

        // A limit of 3 with three pages keeps every page alive, so switching tabs does not
        // recreate the fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FilePagerAdapter(getSupportFragmentManager()));

        // Opens on the documents tab.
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
     * Returns the live map, not a copy; it is null before the first bus event.
     */
    public Map<String, CommonBody.FileBody> getChooseFiles() {
        return mFileBeans;
    }

    /**
     * Moves the pager and marks one tab label selected with its indicator visible; a position
     * outside 0..2 moves the pager but leaves the tab states unchanged.
     */
    private void selectPage(int position) {
        mViewPager.setCurrentItem(position);
        switch (position) {
            case 0: {
                mTvChooseDoc.setSelected(true);
                mSelecDoc.setVisibility(View.VISIBLE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            }

            case 1: {
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(true);
                mSelecVideo.setVisibility(View.VISIBLE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            }

            case 2: {
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(true);
                mSelecOther.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void initRxBus() {
        // Events are handled on the main thread, so onNext can update views directly.
        mSubscription = RxBus.getInstance()
                .toObservable(CommonBody.FileBody.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBody.FileBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonBody.FileBody messageFileInfo) {
                        if (messageFileInfo != null) {
                            if (mFileBeans == null) {
                                mFileBeans = new HashMap<>();
                            }
                            // Any status other than FILE_UNSELECTED counts as a pick.
                            boolean isChoose = messageFileInfo.getStatus() != FILE_UNSELECTED;
                            if (isChoose) {
                                // Cap of nine: a tenth pick is dropped silently and the total is
                                // unchanged; isOverMaxLimit uses the same bound.
                                if (mFileBeans.size() >= 9) {
                                    return;
                                }

                                mFileBeans.put(messageFileInfo.getLocalPath(), messageFileInfo);
                                mTotalChooseSize += messageFileInfo.getSize();
                            } else {
                                // The size is subtracted whether or not the path was present in
                                // the map.
                                mFileBeans.remove(messageFileInfo.getLocalPath());
                                mTotalChooseSize -= messageFileInfo.getSize();
                            }
                            // Example: picking a 3 MB file and then a 1 MB file gives a 4 MB
                            // total, shows the label and enables Send; un-picking both brings the
                            // total to 0 and takes the else branch.
                            if (mTotalChooseSize > 0 && mFileBeans.size() > 0) {
                                mHeader.setRightBtnEnable(true);
                                // The surrounding size row is toggled only when the external
                                // browser is off; the text view itself is toggled in both cases.
                                if(!enableFileSys){
                                    findViewById(R.id.ll_choose_file_size).setVisibility(View.VISIBLE);
                                }
                                mTvTotalSize.setVisibility(View.VISIBLE);
                                mTvTotalSize.setText("已选" + Formatter.formatFileSize(ChatChooseFileActivity.this, mTotalChooseSize));
                            } else {
                                // Resetting both keeps the total and the map consistent. For
                                // example, a single zero-byte pick leaves the total at 0, so it
                                // lands here and the map is cleared, meaning a zero-byte file
                                // cannot stay selected on its own.
                                mTotalChooseSize = 0;
                                mFileBeans.clear();
                                if(!enableFileSys){
                                    findViewById(R.id.ll_choose_file_size).setVisibility(View.GONE);
                                }
                                mTvTotalSize.setVisibility(View.GONE);
                                mHeader.setRightBtnEnable(false);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the bus from calling into this destroyed activity's views.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mTvChooseDoc = null;
        mTvChooseVideo = null;
        mTvChooseOther = null;
        mTvTotalSize = null;
        mViewPager = null;
        mFragments = null;
        mFileBeans = null;
    }

    /**
     * True at nine or more selections, matching the onNext cap; false before any event has
     * arrived.
     */
    public boolean isOverMaxLimit() {
        if (mFileBeans != null) {
            return mFileBeans.size() >= 9;
        }
        return false;
    }

    /**
     * Serves pages straight from mFragments, so the list must be filled before the adapter is set.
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
    public void onBackPressed() {
        // The external fragment is asked first even while it is hidden; otherwise the default back
        // closes the activity without setting a result.
        if (extFilesFragment.canBackPressed()) {
            extFilesFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
