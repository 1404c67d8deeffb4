/*
 * Shows chat image and video messages full screen in a swipeable pager, with the status bar
 * hidden. The presenter hands over the message list and start index through setDataList, which
 * builds the adapter; onCreateContentView attaches whatever adapter exists by then, and
 * initDataForActivity jumps to the presenter's index. Each page is a RelativeLayout tagged with
 * its position, holding either a ChatPhotoVisitorView or a ChatVideoPlayView, both given the x, y,
 * width and height read from the launching intent. Taps and video back or "more" presses go from
 * the page views through PhotoTapListener to the presenter. Leaving the activity while a video
 * page is current pauses the video and finishes.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatPhotoPreviewContract;
import com.syvero.toon.message.chat.customviews.ChatPhotoVisitorView;
import com.syvero.toon.message.chat.interfaces.PhotoTapListener;
import com.syvero.toon.message.chat.presenter.ChatPhotoPreviewPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatPhotoPreviewActivity extends BaseTitleActivity implements ChatPhotoPreviewContract.View {
    public static final String INTENT_SESSION_ID = "session_id";
    public static final String INTENT_MSG_ID = "msg_id";
    public static final String INTENT_MSG_TYPE = "msg_type";

    private ChatPhotoPreviewContract.Presenter mContractPresenter;
    private ViewPager mViewPager;
    private PhotoPreviewAdapter mAdapter;
    /**
     * Read from the intent extras "x", "y", "width" and "height" (0 when absent) and passed
     * unchanged into every page view.
     */
    private int x, y, width, height;
    /**
     * Reassigned each time a video page is instantiated, so it holds the most recently created
     * ChatVideoPlayView rather than a per-page view.
     */
    private ChatVideoPlayView playView;

    @Override
    public View onCreateContentView() {
    	setStatusBar();
        setHeaderVisibility(View.GONE);
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_photo_preview, null);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // mAdapter is only built by setDataList, so the pager gets an adapter here only if the
        // presenter has already delivered the list.
        mViewPager.setAdapter(mAdapter);
        return view;
    }

	private void setStatusBar() {
		// 通过修改interface的可见性hack去除状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final View decorView = getWindow().getDecorView();
			doFullScreen(decorView);
			// Once the fullscreen bit is cleared, for example when bars are revealed, the listener
			// puts immersive mode back after a 500 ms delay.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Note that system bars will only be "visible/invisible" IF the layout had FLAG_FULLSCREEN or FLAG_LAYOUT_HIDE_NAVIGATION/FLAG_LAYOUT_FULLSCREEN set.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.postDelayed(new Runnable() {
							@Override
							public void run() {
								doFullScreen(decorView);
							}
						}, 500);
					}

				}
			});
		}
	}

	private void doFullScreen(View view) {
		// Sticky immersive mode lets bars show only transiently, and the two layout flags keep
		// content laid out as if the bars were absent, so pages do not jump when they appear.
		view.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}


	@Override
    public void initDataFromFront() {
        mContractPresenter = new ChatPhotoPreviewPresenter(this);
        x = getIntent().getIntExtra("x" ,0);
        y = getIntent().getIntExtra("y" ,0);
        width = getIntent().getIntExtra("width" ,0);
        height = getIntent().getIntExtra("height" ,0);
    }

    @Override
    public void initDataForActivity() {
        if (mViewPager != null && mContractPresenter != null) {
            // The presenter's index picks the page the pager opens on.
            mViewPager.setCurrentItem(mContractPresenter.getIndex());
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        // No options are set on the header; it is hidden anyway in onCreateContentView.
        Header.Builder builder = new Header.Builder(this, root);
        return builder.build();
    }

    @Override
    public void setViewListener() {
        // mAdapter must already exist here, so setDataList has to have run before listeners are
        // wired.
        mAdapter.setPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(int index, boolean isSwipeEnd) {
                if (mContractPresenter != null) {
                    mContractPresenter.tapPhoto(index, isSwipeEnd);
                }
            }

			@Override
			public void onVideoBackPress() {
				if (mContractPresenter != null) {
					mContractPresenter.finishActivity();
				}
			}

			@Override
			public void onVideoMorePress(final String filePath, final String MimeType) {
				// Pauses playback before the options dialog opens.
				playView.pausePlay();
				final List<String> list = new ArrayList<>();
				list.add(getString(R.string.chat_file_open_other_app));
				MessageModel.getInstance().showOperateDialog(ChatPhotoPreviewActivity.this, list, null, 1, false, new Resolve<Integer>() {
					@Override
					public void call(Integer index) {
						// A null or negative index selects nothing, so the callback returns.
						if (index == null || index < 0) {
							return;
						}
						// The option is matched by its label text; with the single-entry list,
						// only index 0 can reach the file preview.
						String handelName = list.get(index);
						if (TextUtils.equals(handelName, getString(R.string.chat_file_open_other_app))) {
							mContractPresenter.startFilePreview(filePath , MimeType);
						}
					}
				});
			}
		});

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int stat) {
            }

            public void onPageScrolled(int p1, float p2, int p3) {
            }

            public void onPageSelected(int index) {
                // Stores the selected page index as the pager's tag; nothing in this class reads
                // it.
                mViewPager.setTag(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mContractPresenter != null) {
            // The presenter is torn down and dropped first, then the views are released and the
            // image memory cache is cleared.
            mContractPresenter.onDestroyPresenter();
            mContractPresenter = null;
        }
        mViewPager = null;
        mAdapter = null;
        ToonImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setDataList(List<CTNMessage> previewListBean, int index) {
        // Builds a new adapter but does not attach it to the pager; attaching happens only in
        // onCreateContentView.
        mAdapter = new PhotoPreviewAdapter(this, previewListBean, index);
    }

    @Override
    public void setPresenter(ChatPhotoPreviewContract.Presenter presenter) {
        this.mContractPresenter = presenter;
    }

    @Override
    public void onBackPhoto() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the fade-out exit animation with no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.popwindow_alpha_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewGroup mViewGroup = null;
        // Pager children are not ordered by position, so the current page is found by the position
        // tag set in instantiateItem.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View child = mViewPager.getChildAt(i);
            // Integer.equals compares boxed values: with current item 2, this matches the child
            // whose tag was set to position 2.
            if (Integer.valueOf(mViewPager.getCurrentItem()).equals(child.getTag())) {
                mViewGroup = (ViewGroup) child;
                break;
            }
        }
        if (mViewGroup != null) {
            View itemView = mViewGroup.getChildAt(0);
            if (itemView != null) {
                // Only a video page triggers pause and finish; an image page leaves the activity
                // running.
                if (itemView instanceof ChatVideoPlayView) {
                    ((ChatVideoPlayView) itemView).pausePlay();
                    finish();
                }
            }
        }
    }

    private class PhotoPreviewAdapter extends PagerAdapter {
        private Context context;
        /**
         * Start index from the presenter; every ChatPhotoVisitorView gets it and getItemPosition
         * compares page tags against it.
         */
        private int mIndex;
        private List<CTNMessage> previewBean;
        private PhotoTapListener photoTapListener;

        PhotoPreviewAdapter(Context context, List<CTNMessage> previewBean, int index) {
            this.context = context;
            this.previewBean = previewBean;
            this.mIndex = index;
        }

        public void setIndex(int mIndex) {
            this.mIndex = mIndex;
        }

        void setPhotoTapListener(PhotoTapListener photoTapListener) {
            this.photoTapListener = photoTapListener;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return previewBean != null ? previewBean.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            View v = (View) object;
            // The page whose tag equals mIndex reports POSITION_NONE and is rebuilt on a data
            // change, while the rest stay: with mIndex 3, only the page tagged 3 is recreated.
            return mIndex == ((Integer) v.getTag()).intValue() ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.adapter_photo_preview_item, null);
            // content type 3: image, 10: video
            if (previewBean.get(position).getContentType() == 3) {
				ChatPhotoVisitorView photoVisitorView = new ChatPhotoVisitorView(context, width, height, x, y, mIndex);
				rl.removeAllViews();
				rl.addView(photoVisitorView);
				// The position tag is set before the page is added; onPause and getItemPosition
				// both rely on it.
				rl.setTag(position);
				container.addView(rl);
				photoVisitorView.setImageBean(previewBean.get(position), position, photoTapListener);
            } else if (previewBean.get(position).getContentType() == 10) {
                playView = new ChatVideoPlayView(context);
                // Video pages play from the message body's local file path.
                final String path = ((CommonBody.VideoBody) previewBean.get(position).getMsgBody()).getVideoLocalPath(); //localPath
				rl.removeAllViews();
				rl.addView(playView);
				rl.setTag(position);
				container.addView(rl);
				playView.setPicViewInfo(width, height, x, y);
				playView.setPrepareVideoPath(path);
				playView.setOnVideoPlayListener(new ChatVideoPlayView.onVideoPlayCallBackListener() {
                    @Override
                    public void onBack() {
						if (photoTapListener!= null) {
							photoTapListener.onVideoBackPress();
						}
                    }

                    @Override
                    public void onMorePress() {
						if (photoTapListener!= null) {
							// The MIME type passed on is always "video/mp4", whatever the file.
							photoTapListener.onVideoMorePress(path, "video/mp4");
						}
                    }
                });
            }
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Every page removal also clears the image loader's memory cache.
            ToonImageLoader.getInstance().clearMemoryCache();
        }


    }
}
