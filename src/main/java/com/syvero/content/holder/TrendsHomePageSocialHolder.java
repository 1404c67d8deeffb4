/*
 * Binds a feed list row whose trend carries social rich content, parsing the trend's rss JSON into
 * mContent during bindHolder. With content, setContentInfo fills the forum tag, location, divider
 * lines, title, rich text and media area; without it, only setTextInfo runs. The media area
 * branches by media type into an image or map card, a video thumbnail, a voice player or a
 * multi-photo grid. These branches reuse the mContentView and mVoiceView containers, so each
 * resets the visibility and sizes left by the previous item bound to this recycled row. Voice
 * playback state (current play view and position) is kept in the shared ITrendsPageAdapter, which
 * stopPlay and the VoicePlayView callbacks read and update.
 */
package com.syvero.content.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ForumMainForumInfo;
import com.syvero.content.bean.FrumListInfos;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageSocialContent;
import com.syvero.content.bean.TrendsLocationItem;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.config.TrendsConfig;
import com.syvero.content.interfaces.ITrendsPageAdapter;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnStopAudioListener;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.router.ForumModuleRouter;
import com.syvero.content.router.FrameModuleRouter;
import com.syvero.content.router.MapModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.view.CirclePhotoPreviewActivity;
import com.syvero.content.view.SocialImageView;
import com.syvero.content.view.TrendsLikeCommentManager;
import com.syvero.content.view.TrendsMultiPhotoView;
import com.syvero.content.view.VoicePlayView;
import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.ContentAutoLinkOnClickListener;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements VoicePlayView.OnTickListener so the voice players created in handleVoice report ticks
 * and finishes back here, where the adapter's current play position decides what is drawn or
 * reset.
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {
	private static final AppModuleRouter sAppModuleRouter = new AppModuleRouter();
	private static final CardModuleRouter sCardModuleRouter = new CardModuleRouter();
	protected SocialImageView mImageView;
	protected BodyTextPanel mTextPanel;
	protected TrendsHomePageSocialContent mContent;
	protected TextView mLocationView;
	protected LinearLayout mLineView;
	protected RelativeLayout mContentView;
	protected RelativeLayout mLocationViewParent;
	protected LinearLayout mVoiceView;
	protected LinearLayout mTextParent;
	protected Bitmap mLoadingBitmap;
	protected View mPosition0View;
	/**
	 * Pixel sizes derived from screen width in initView: mMaxWidth is the card width, mMaxHeight
	 * about half of it for the default media box, and mVideoHeight three quarters of it for the
	 * video thumbnail.
	 */
	protected int mMaxHeight,mMaxWidth,mVideoHeight;
	protected TextView mLocationAddress;
	protected TextView mForumName;
	protected View footerView;
	private TextView mTitleView;

	/**
	 * Horizontal card margin in dp, subtracted once for each side of the screen when computing
	 * mMaxWidth.
	 */
	private final int ITEM_PADDING = 15;
	private final float SIGNLE_PIC_HEIGHT_MIN_RATIO = 0.5f;//单图高度逻辑的最小比例
	private final float SIGNLE_PIC_HEIGHT_MAX_RATIO = 1.2f;//单图高度逻辑的最大比例
	/**
	 * Multiplied by mMaxWidth to give mMaxHeight; a card width of 1020 px gives 1020 * 0.50666666
	 * = 516.8, truncated to 516.
	 */
	private final float RSS_CONTAINER_HEIGHT_RATIO = 0.50666666f;// 只有文字的rss其提示view的高度
	/**
	 * For a 1020 px card this makes the video thumbnail 765 px tall.
	 */
	private final float RSS_CONTENT_VIDEO_RATIO = 0.75f;// 视频播放比例
	/**
	 * Converted with dp2px in handleMap to a fixed height for the image or map card.
	 */
	private final int RSS_CONTENT_VIDEO_HEIGHT = 190;// 地图区域高度(dp)
	/**
	 * Shared store of the voice view that is playing and its list position; it is null with the
	 * four-argument constructor, in which case setMediaPic skips voice media and stopPlay does
	 * nothing.
	 */
	private ITrendsPageAdapter mIAdapter;
	/**
	 * Clamp bounds in pixels for a single photo's height, set once in initView from mMaxWidth and
	 * read by getSinglePhotoHeight.
	 */
	private int maxSinglePhotoHeight;
	private int minSinglePhotoHeight;

	/**
	 * Creates a holder without the voice playback adapter, so voice items are not rendered by rows
	 * made this way.
	 */
	public TrendsHomePageSocialHolder(@NonNull View itemView, @NonNull Context contex, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener) {
		super(itemView, contex, visitFeedId, listener);
		initView(itemView);
	}

	public TrendsHomePageSocialHolder(@NonNull View itemView, @NonNull Context contex, @NonNull String visitFeedId, @NonNull OnTrendsItemClickListener listener, @NonNull ITrendsPageAdapter mIAdapter) {
		super(itemView, contex, visitFeedId, listener);
		this.mIAdapter = mIAdapter;
		initView(itemView);
	}

	/**
	 * Looks up the row's child views once per holder and precomputes the card sizes; the casts
	 * assume the layout uses these exact view classes for the ids.
	 */
	private void initView(@NonNull View itemView) {
		if (itemView != null) {
			mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_circle_releartive);
			mVoiceView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_circle_voice);//此处框架只需要加入进去即可
			mTextParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_circle_content_parent);
			mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_circle);
			mTitleView = (TextView)itemView.findViewById(R.id.trends_showtype_circle_contentTitle);
			mTextPanel = (BodyTextPanel) itemView.findViewById(R.id.trends_text);
			mImageView = (SocialImageView) itemView.findViewById(R.id.trends_showtype_circle_img);
			mLocationViewParent = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_circle_map_location);//标明是地图，定位
			mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_circle_map_address);//地图显示的地址
			mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_0);
			mLocationAddress = (TextView) itemView.findViewById(R.id.trends_info_location);
			footerView = itemView.findViewById(R.id.trends_feed_view_footer);
			mForumName = (TextView)itemView.findViewById(R.id.trends_footer_forum_tag);
			// 框架只提供颜色
			CustomizationUtils.customizationFontSizeAndColor(mLocationAddress, "15_2_text_address_font", 12f, "15_2_text_address_color", R.color.content_list_item_location);

			// A zero color from the config lookup is treated as unset, which leaves the text
			// panel's own rich text color in place.
			int panelColor = ToonConfigs.getInstance().getColor("15_0_text_color", R.color.c12);
			if (panelColor != 0) {
				mTextPanel.setRichTextColor(panelColor);
			}
			// 卡片宽度
			mMaxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(ITEM_PADDING) * 2;

			// With a 1020 px card, single photos are clamped between 510 and 1224 px in height.
			minSinglePhotoHeight = (int) (mMaxWidth * SIGNLE_PIC_HEIGHT_MIN_RATIO);
			maxSinglePhotoHeight = (int) (mMaxWidth * SIGNLE_PIC_HEIGHT_MAX_RATIO);

			mMaxHeight = (int) (mMaxWidth * RSS_CONTAINER_HEIGHT_RATIO);
			mVideoHeight = (int) (mMaxWidth * RSS_CONTENT_VIDEO_RATIO);

			// The placeholder bitmap is decoded once per holder; its width and height become the
			// image view's size while a map or single photo is loading.
			mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);

			// A tap anywhere on the row that is not handled by a child view opens the rich detail
			// page; the throttled listener base class is used for this and most other taps.
			itemView.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View v) {
					clickToRichDetail();
				}
			});
		}
	}

	/**
	 * The superclass bind runs first because everything below reads mBean, mPosition and related
	 * fields that this class never assigns itself.
	 */
	@Override
	public void bindHolder(TrendsHomePageListItem bean, int position) {
		super.bindHolder(bean, position);
		ToonTrends toonTrends = null;
		if(mBean != null) {
			toonTrends = mBean.getTrends();
		}
		if(toonTrends != null) {
			String rssContent = toonTrends.getRssContent();
			if(!TextUtils.isEmpty(rssContent)) {
				// mContent is cleared when rssContent is empty, so a recycled holder does not show
				// the previous item's content.
				mContent = JsonConversionUtil.fromJson(rssContent, TrendsHomePageSocialContent.class);
			} else {
				mContent = null;
			}
			// The content box is reset to mMaxWidth by mMaxHeight on every bind because
			// setMultiPhotoInfo, setSinglePhoto and handleMap resize it for whatever item was
			// bound before.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
			layoutParams.width = mMaxWidth;
			layoutParams.height = mMaxHeight;
			mContentView.setLayoutParams(layoutParams);
			// Without parsed content, only setTextInfo runs; it hides both media containers and,
			// since mContent is null, also hides the text parent.
			if(mContent != null) {
				setContentInfo();
			} else {
				setTextInfo();
			}
			// The manager instance is not kept; it receives the row view and bean, and its
			// stop-audio callback routes to stopPlay so like and comment actions can halt a
			// playing clip.
			new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mVisitFeedId, mListener, new OnStopAudioListener() {
				@Override
				public void stopAudio() {
					stopPlay();
				}
			});
			// Channel 1 hides the footer; setLocationInfo also skips the address tap handler for
			// that channel.
			if(source_channel == 1) {
				if(footerView != null) {
					footerView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Expects mBean and its trend to be non-null, which bindHolder checks first. setTextInfo must
	 * run before setPhotoInfo because it hides mContentView and mVoiceView, and setPhotoInfo then
	 * shows whichever container the media needs.
	 */
	protected void setContentInfo() {
		//加入t群内动态的查看详情标记显示
		setForumInfo();
		//加入转发以定位标记
		setLocationInfo();
		setLineInfo();
		if(!TextUtils.isEmpty(mBean.getTrends().getContentTitle())) {
			mTitleView.setText(mBean.getTrends().getContentTitle());
			mTitleView.setVisibility(View.VISIBLE);
		} else {
			mTitleView.setVisibility(View.GONE);
		}
		setTextInfo();
		setPhotoInfo();
	}
	
	/**
	 * Shows the forum tag for trends whose infos JSON is set. A forum name already cached on the
	 * bean is shown at once; otherwise the forum id is parsed from infos, the name is fetched on
	 * an IO thread, and the result is cached on the bean so a later bind of that item takes the
	 * first path.
	 */
	private void setForumInfo() {
		if(mBean == null || mBean.getTrends() == null || TextUtils.isEmpty(mBean.getTrends().getInfos())) {
			mForumName.setVisibility(View.GONE);
		} else {
			if(mBean.getFrumListInfos() != null) {
				mForumName.setText(mBean.getFrumListInfos().getForumName());
				mForumName.setVisibility(View.VISIBLE);
				mForumName.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View v) {
						// The cast assumes the holder was created with an Activity context.
						new FrameModuleRouter().openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
					}
				});
			} else if(mBean != null && mBean.getTrends() != null) {
				// The tag stays hidden until the lookup returns, so a recycled row never shows the
				// previous item's forum name in the meantime.
				mForumName.setVisibility(View.GONE);
				final FrumListInfos frumListInfos = JsonConversionUtil.fromJson(mBean.getTrends().getInfos(), FrumListInfos.class);
				if(frumListInfos != null) {
					// Captures the bean bound at request time; the callback compares it with mBean
					// because this holder may be rebound to a different item before the result
					// arrives on the main thread.
					final TrendsHomePageListItem forumBean = mBean;
					new ForumModuleRouter().getForumMainInfo(frumListInfos.getForumId()).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							Log.i("rex", "error");
						}

						@Override
						public void onNext(String result) {
							if(!TextUtils.isEmpty(result)) {
								try {
									ForumMainForumInfo forumMainForumInfo = JsonConversionUtil.fromJson(result, ForumMainForumInfo.class);
									// Only the first forum in the returned list supplies the name.
									if(forumMainForumInfo != null && forumMainForumInfo.getList().size() > 0) {
										frumListInfos.setForumName((forumMainForumInfo.getList().get(0)).getName());
										forumBean.setFrumListInfos(frumListInfos);
										// The name is cached on the original bean before this
										// check, so even when the row has moved on, that item
										// shows its tag directly the next time it is bound.
										if(forumBean != mBean) {
											return;
										}
										mForumName.setText(mBean.getFrumListInfos().getForumName());
										mForumName.setVisibility(View.VISIBLE);
										mForumName.setOnClickListener(new OnClickListenerThrottle() {
											@Override
											public void onClickBack(View v) {
												new FrameModuleRouter().openForumFrame((Activity) mContext, mVisitFeedId, mBean.getFrumListInfos().getForumId(), null);
											}
										});
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Picks how the media box is drawn. With no thumbnail bean, or a media type other than 1,
	 * setMediaPic dispatches by type; for type 1 with a thumbnail, the image count chooses the
	 * single or multi-photo path, so type 1 with imgCount 3 goes to setMultiPhotoInfo.
	 */
	protected void setPhotoInfo() {
		if(mContent != null) {
			MediaBean media = mContent.getMediaContent();
			TrendsThumbnailBean bean = mContent.getThumbnail();
			if (media != null) {
				mContentView.setVisibility(View.VISIBLE);
				if (bean == null) {// 缩略图bean为空表示是单图
					setMediaPic(media);
				} else if (media.getType() != 1) {
					setMediaPic(media);
				} else {
					// An imgCount of zero or below matches neither branch and leaves the box as
					// bindHolder sized it.
					if (bean.getImgCount() == 1) {
						setSinglePhoto(media);
					} else if (bean.getImgCount() > 1) {
						setMultiPhotoInfo(bean);
					}
				}
			} else {
				mContentView.setVisibility(View.GONE);
			}
		}
	}

	//显示多张图片，或者任务图片
	protected void setMultiPhotoInfo(final TrendsThumbnailBean bean) {
		// Clears any voice or video views from the previous bind, since this row now shows a photo
		// grid.
		if (mVoiceView != null) {
			mVoiceView.removeAllViews();
			mVoiceView.setVisibility(View.GONE);
		}
		mImageView.setVisibility(View.GONE);
		mLocationViewParent.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);
		// Height is released to WRAP_CONTENT so the grid decides it, replacing the fixed
		// mMaxHeight set in bindHolder.
		ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
		viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(viewPrams);

		TrendsMultiPhotoView photoView = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mListener);

		// 每次获取图片时需要先删除之前的缓存属性
		View view = mContentView.getChildAt(2);
		// Removing the child at index 2 drops the view added by an earlier grid before a new one
		// is attached; handleMap and setSinglePhoto clear the same slot.
		if (view != null) {
			mContentView.removeView(view);
		}
		// TrendsConfig.THUMBNAIL_TYPE chooses the normal layout for 0 and the nine-grid layout for
		// 1; any other value adds no grid.
		if (TrendsConfig.THUMBNAIL_TYPE == 0) {//正常类型
			photoView.getView(bean, mContentView);
		} else if (TrendsConfig.THUMBNAIL_TYPE == 1) {//九宫格形式
			photoView.getNinesView(bean, mContentView);
		}
	}

	/**
	 * Types 1 and 2 share the image or map card, 3 is video and 4 is voice; voice requires
	 * mIAdapter because its playback state lives there.
	 */
	protected void setMediaPic(final MediaBean media) {
		switch (media.getType()) {
		case 1:
		case 2:
			handleMap(media);
			break;
		case 3:
			handleVideo(media);
			break;
		case 4://音频播放
			if(mIAdapter != null) {
				handleVoice(media, mPosition);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Video is drawn inside mVoiceView while mContentView is hidden; the inflated thumbnail is
	 * given the height mVideoHeight.
	 */
	protected void handleVideo(final MediaBean media) {
		if(mContentView != null) {
			mContentView.setVisibility(View.GONE);
		}
		if (mVoiceView != null) {
			mVoiceView.removeAllViews();
			mVoiceView.setVisibility(View.VISIBLE);
			if (media != null) {
				// Inflated with attachToRoot false so its layout params exist and their height can
				// be changed before addView.
				final View video = LayoutInflater.from(mContext).inflate(R.layout.item_trends_video_view_copy, mVoiceView, false);
				ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
				layoutParams.height = mVideoHeight;
				mVoiceView.addView(video, layoutParams);

				final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
				video.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View v) {
						if (mListener != null && media != null) {
							// The thumbnail view is passed along with the URLs, and any playing
							// voice clip is stopped once the video is requested.
							mListener.clickToVideo(media.getResUrl(), media.getImageUrl(), picView);
						}
						stopPlay();
					}
				});
				ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image) // 设置图片下载期间显示的图片
						.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE) // 不缩放
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, options);
			}
		}
	}

	//处理语音按钮显示
	protected void handleVoice(@NonNull final MediaBean media, final int position) {
		if(mContentView != null) {
			mContentView.setVisibility(View.GONE);
		}
		// Builds the voice player inside mVoiceView. If this position is the one the adapter marks
		// as playing, the existing VoicePlayView is moved into the new row so playback continues
		// across recycling; otherwise a fresh player is set up with the media URL, duration and
		// position.
		if (mVoiceView != null) {
			mVoiceView.removeAllViews();
			mVoiceView.setVisibility(View.VISIBLE);
			if (media != null) {
				LinearLayout voiceRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_voice_view_copy, mVoiceView, false);
				VoicePlayView voicePlayView = null;
				//如果当前的播放的view有值时，且position的位置和当前的正在播放的位置相同时我们需要进行位置空间的复用
				if(mIAdapter.getCurrentPlayView() != null && position == mIAdapter.getCurrentPlayPosition()) {
					voicePlayView = mIAdapter.getCurrentPlayView();
					// The reused player still sits in its old container; clearing that parent's
					// children frees it, because Android refuses to add a view that already has a
					// parent.
					if(voicePlayView != null) {
						((ViewGroup)voicePlayView.getParent()).removeAllViews();
					}
				} else {
					voicePlayView = new VoicePlayView(mContext);
					voicePlayView.setVoice(media.getResUrl(), media.getDuration());
					voicePlayView.setPosition(position);
					// Ticks and finish events come back to this holder, which checks the adapter's
					// position before drawing the countdown.
					voicePlayView.setOnTickListener(this);
				}
				if(voicePlayView != null) {
					// The play listener is set on reused players too, so the captured position
					// always refers to the current bind.
					voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
						//点击当前按钮需要将上一个正在播放的按钮暂停，将当前的按钮的实例和当前的位置进行赋值给成员变量
						@Override
						public void onClick(final View v) {
							// When another position is playing, that view is stopped before this
							// one becomes current; both branches end with the adapter holding this
							// view and position, and -1 means nothing is playing.
							if(mIAdapter.getCurrentPlayPosition() != -1 && position != mIAdapter.getCurrentPlayPosition()) {
								mIAdapter.getCurrentPlayView().stop();
								mIAdapter.setCurrentPlayPositoin(position);
								mIAdapter.setCurrentPlayView((VoicePlayView) v);
							} else {
								mIAdapter.setCurrentPlayPositoin(position);
								mIAdapter.setCurrentPlayView((VoicePlayView) v);
							}
						}
					});
					voiceRoot.addView(voicePlayView);
					mVoiceView.addView(voiceRoot);
				}
			}
		}
	}

	//停止播放的时候，我们将暂停的按钮进行停止即可
	public void stopPlay() {
		// Stops whichever view the adapter marks as current, which may belong to another row; the
		// stored position and view stay set.
		if(mIAdapter != null && mIAdapter.getCurrentPlayView() != null) {
			mIAdapter.getCurrentPlayView().stop();
		}
	}

	//在播放的过程中我们需要根据播放的时间来进行绘制
	@Override
	public void onTick(VoicePlayView playView, long millisUntilFinished) {
		// Ticks from a player whose position is no longer current are ignored, so a player that
		// was replaced does not keep redrawing its time.
		if(mIAdapter != null && playView.getPosition() == mIAdapter.getCurrentPlayPosition())
			playView.setTime(millisUntilFinished);
	}

	@Override
	public void onStop(VoicePlayView playView) {
		//这个是停止播放的回调，我们暂时不需要进行处理
	}

	//播放结束的时候，我们直接将该播放按钮结束，并且将实例和当前的正在播放的均值为-1
	@Override
	public void onFinish(VoicePlayView playView) {
		// Resetting both fields means the next play click skips the stop branch, because a
		// position of -1 fails its first test.
		playView.stop();
		if(mIAdapter != null) {
			mIAdapter.setCurrentPlayPositoin(-1);
			mIAdapter.setCurrentPlayView(null);
		}
	}

	/**
	 * Draws the image or map card in mContentView at a fixed 190 dp height. A placeholder the size
	 * of the loading bitmap shows first; when the image arrives the view is resized by media type,
	 * with type 1 fitted by comparing its declared size to the card and types 2 and 3 stretched
	 * across the whole card.
	 */
	protected void handleMap(final MediaBean media) {
		mImageView.setVisibility(View.VISIBLE);
		mLocationViewParent.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
		viewPrams.height = ScreenUtil.dp2px(RSS_CONTENT_VIDEO_HEIGHT);
		mContentView.setLayoutParams(viewPrams);
		View view = mContentView.getChildAt(2);
		if (view != null) {
			mContentView.removeView(view);
		}
		if (media != null) {// MediaBean 不为空
			if (media.getType() == 0) {// 空的MediaBean
				mContentView.setVisibility(View.GONE);
			} else {
				mContentView.setVisibility(View.VISIBLE);
				// SocialImageView 上面添加小图标都居中显示
				mImageView.setType(media.getType());

				// Until the image loads, the image view takes the loading bitmap's size and shows
				// it centered.
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				param.width = mLoadingBitmap.getWidth();
				param.height = mLoadingBitmap.getHeight();
				mImageView.setLayoutParams(param);
				mImageView.setScaleType(ScaleType.CENTER);
				// placeholder
				mImageView.setImageBitmap(null);
				// The image is cleared and the placeholder set as background, so a bitmap from a
				// previous bind does not show while loading.
				mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
				ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE) // 不缩放
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The loaded bitmap is fitted below by media type; the declared size on
						// the bean chooses the case, while the decoded size drives cropping.
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						mImageView.setLayoutParams(params);

						/**
						 * 判断图片属于哪一种情况
						 */
						switch (media.getType()) {
						case 1:
							mImageView.setBackgroundDrawable(null);

							/**
							 * 获取分享图片的宽高和实际图片的宽高
							 */
							int width = media.getImageWidth();
							// width and height come from the media bean, factWidth and factHeight
							// from the decoded bitmap; the two pairs can differ, and the cropping
							// branches convert between them with a ratio.
							int height = media.getImageHeight();

							int factWidth = loadedImage.getWidth();
							int factHeight = loadedImage.getHeight();

							// >= md
							if (width >= mMaxWidth && height >= mMaxHeight) {
								// Declared image at least as large as the card in both dimensions:
								// the view fills the card and CENTER_CROP trims the excess.
								RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
								param.addRule(RelativeLayout.CENTER_IN_PARENT);
								param.width = mMaxWidth;
								param.height = mMaxHeight;
								mImageView.setLayoutParams(param);
								mImageView.setScaleType(ScaleType.CENTER_CROP);
								mImageView.setBackgroundDrawable(null);
								mImageView.setImageBitmap(loadedImage);

							}
							// bd
							else {
								mImageView.setScaleType(ScaleType.CENTER);
								// Tall, narrow image: declared height above three card heights
								// with width within the card; with a 1020 by 516 card, a declared
								// 800 by 2000 image qualifies since 2000 > 1548.
								if (width <= mMaxWidth && height > mMaxHeight * 3) {
									RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
									param.addRule(RelativeLayout.CENTER_IN_PARENT);
									param.width = width;
									param.height = mMaxHeight;
									mImageView.setLayoutParams(param);
									// ratio is declared width over decoded width, rounded up:
									// declared 800 with decoded 400 gives 2, while decoded 300
									// gives 800 / 300 = 2, plus 1 for the remainder, so 3.
									int ratio = 0;
									if (width % factWidth == 0) {
										ratio = width / factWidth;
									} else {
										ratio = (width / factWidth) + 1;
									}
									// The crop window is scaled back into decoded pixels: with
									// ratio 2 and card height 516, newMd is 258 and the top offset
									// is (2000 - 516) / 2 / 2 = 371, taking the vertical middle
									// band.
									int newMd = mMaxHeight / ratio;
									Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, factWidth, newMd);
									mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
									mImageView.setImageBitmap(null);
								} else if (height < mMaxHeight && width > mMaxWidth * 3) {
									RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
									param.addRule(RelativeLayout.CENTER_IN_PARENT);
									param.width = mMaxWidth;
									param.height = height;
									mImageView.setLayoutParams(param);
									int i = 0;
									if (width % factWidth == 0) {
										i = width / factWidth;
									} else {
										i = (width / factWidth) + 1;
									}
									// A declared width of 4000 decoded at 1000 gives i = 4, newMx
									// = 1020 / 4 = 255 and a left offset of (4000 - 1020) / 2 / 4
									// = 372.
									int newMx = mMaxWidth / i;
									Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / i, 0, newMx, factHeight);
									mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
									mImageView.setImageBitmap(null);
								}
								// bd-small
								else {
									// Image that fits inside the card: the view takes the declared
									// size and the bitmap is drawn as its background.
									if (height <= mMaxHeight && width <= mMaxWidth) {
										RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
										param.addRule(RelativeLayout.CENTER_IN_PARENT);
										param.width = width;
										param.height = height;
										mImageView.setLayoutParams(param);
										mImageView.setImageBitmap(null);
										mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
									} else {
										// Otherwise each side is capped at the card size and the
										// bitmap is center-cropped into that box.
										RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
										param.addRule(RelativeLayout.CENTER_IN_PARENT);
										param.width = width > mMaxWidth ? mMaxWidth : width;
										param.height = height > mMaxHeight ? mMaxHeight : height;
										mImageView.setLayoutParams(param);
										mImageView.setScaleType(ScaleType.CENTER_CROP);
										mImageView.setImageBitmap(loadedImage);
										mImageView.setBackgroundDrawable(null);
									}
								}
							}
							break;
						case 2:
						case 3:
							// Map (2) and video (3) images are stretched as background across the
							// full card box.
							RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
							param.addRule(RelativeLayout.CENTER_IN_PARENT);
							param.width = mMaxWidth;
							param.height = mMaxHeight;
							mImageView.setLayoutParams(param);
							mImageView.setImageBitmap(null);
							mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
							break;
						default:
							mImageView.setImageBitmap(loadedImage);
							mImageView.setBackgroundDrawable(null);
							break;
						}

						// After any branch the view is made visible and animated in.
						mImageView.setVisibility(View.VISIBLE);
						TrendsAnimotionUtil.showAnimation(mImageView);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				};
				ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, options, toonImageLoaderListener);
			}
			if (mContentView != null) {
				// Card taps open rich detail for type 1 and the map for type 2; other types do
				// nothing here.
				mContentView.setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View v) {
						switch (media.getType()) {
						case 1:
							clickToRichDetail();
							break;
						case 2:
							toMap(media);
							stopPlay();
							break;
						default:
							break;
						}
					}
				});
			}
			// Only map media show the address overlay; INVISIBLE rather than GONE keeps its space
			// in the layout.
			if(media.getType() == 2) {
				mLocationView.setText(media.getLocation());
				mLocationViewParent.setVisibility(View.VISIBLE);
			} else {//在图片信息平台展示中不显示分享的地址
				mLocationViewParent.setVisibility(View.INVISIBLE);
			}
		} else {
			mContentView.setVisibility(View.GONE);
			mLocationViewParent.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 计算单图的显示控件高度尺寸
	 * 
	 * @param view_width
	 *            控件宽度尺寸
	 * @param img_w
	 *            图片真实宽度
	 * @param img_h
	 *            图片真实高度
	 * @return
	 */
	private int getSinglePhotoHeight(int view_width, int img_w, int img_h) {
		// -1 is returned when any size is zero; as a layout height that value equals MATCH_PARENT.
		int view_height = -1;
		if (view_width != 0 && img_w != 0 && img_h != 0) {
			// Height keeps the image's aspect ratio at the given width, then is clamped: width
			// 1020 for a 400 by 300 image gives 765, inside 510 to 1224, while a 1000 by 200 image
			// gives 204 and is raised to 510.
			view_height = view_width * img_h / img_w;
			if (view_height < minSinglePhotoHeight) {// 小于最小比例
				view_height = minSinglePhotoHeight;
			} else if (view_height > maxSinglePhotoHeight) {// 大于最大比例
				view_height = maxSinglePhotoHeight;
			}
		}
		ContentLog.log_d("卡片1content", " 计算单图的显示控件高度尺寸 getSinglePhotoHeight :" + view_width + "/" + view_height + ": " + img_w + "/" + img_h);
		return view_height;
	}

	/**
	 * Shows one photo at full card width with a height taken from the loaded bitmap's aspect ratio
	 * and clamped by getSinglePhotoHeight; the content box is resized to match once the image
	 * arrives.
	 */
	protected void setSinglePhoto(final MediaBean media) {
		ContentLog.log_d("卡片content", "setSinglePhoto type:" + media.getType() + " " + media.getImageUrl() + " " + media.getImageWidth() + " " + media.getImageHeight() + " " + media.getIconId());
		mImageView.setVisibility(View.VISIBLE);
		mLocationViewParent.setVisibility(View.INVISIBLE);
		View view = mContentView.getChildAt(2);
		if (view != null) {
			mContentView.removeView(view);
		}
		if (media.getType() == 0) {// 空的MediaBean
			mContentView.setVisibility(View.GONE);
		} else {
			mContentView.setVisibility(View.VISIBLE);
			// SocialImageView 上面添加小图标都居中显示
			mImageView.setType(media.getType());

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			param.width = mLoadingBitmap.getWidth();
			param.height = mLoadingBitmap.getHeight();
			mImageView.setLayoutParams(param);
			mImageView.setScaleType(ScaleType.CENTER);
			// placeholder
			mImageView.setImageBitmap(null);
			mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));
			ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE) // 不缩放
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					// The background is cleared to remove the loading placeholder set before the
					// request.
					mImageView.setBackgroundDrawable(null);

					int factWidth = loadedImage.getWidth();
					int factHeight = loadedImage.getHeight();
					// 单图最大宽度
					int view_width = mMaxWidth;
					// 根据图片比例计算的控件高度
					int view_height = getSinglePhotoHeight(view_width, factWidth, factHeight);
					// 单图
					params.width = view_width;
					params.height = view_height;
					mImageView.setScaleType(ScaleType.CENTER_CROP);
					// mContentView is resized to the same box so the card height follows the photo
					// instead of mMaxHeight.
					ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
					viewPrams.width = view_width;
					viewPrams.height = view_height;
					mContentView.setLayoutParams(viewPrams);
					mImageView.setImageBitmap(loadedImage);
					mImageView.setVisibility(View.VISIBLE);
					TrendsAnimotionUtil.showAnimation(mImageView);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			};
			ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, options, toonImageLoaderListener);
		}
		if (mContentView != null) {
			// Any tap on a single photo opens the rich detail page.
			mContentView.setOnClickListener(new OnClickListenerThrottle() {
				@Override
				public void onClickBack(View v) {
					clickToRichDetail();
				}
			});
		}
	}

	/**
	 * Scales a bitmap with separate x and y factors, so the aspect ratio changes when the targets
	 * do not match it; 200 by 100 scaled to 100 by 100 uses factors 0.5 and 1. It reads no holder
	 * state.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}

	/**
	 * Hides both media containers first; when setPhotoInfo runs afterwards it shows the one it
	 * needs.
	 */
	protected void setTextInfo() {
		if (mVoiceView != null) {
			mVoiceView.setVisibility(View.GONE);
		}
		if (mContentView != null) {
			mContentView.setVisibility(View.GONE);
		}
		if (mTextParent != null && mTextPanel != null) {
			List<MediaBean> list = null;
			if(mContent != null) {
				list = mContent.getList();
			}
			// With an empty list the text parent is hidden.
			if (list != null && list.size() > 0) {
				mTextPanel.setRichText(list, null, true);// 添加富文本
				CharSequence textContent = mTextPanel.getRichText();
				// The text parent is shown only if the rendered rich text is non-empty, so a list
				// whose items render to nothing still hides it.
				mTextParent.setVisibility((textContent != null && textContent.length() > 0) ? View.VISIBLE : View.GONE);
			} else {
				mTextParent.setVisibility(View.GONE);
			}
			mTextPanel.setTextSize(17f);// 富文本对象显示设置
			// Icon taps inside rich text: type 2 opens the map, type 3 plays video through the
			// listener, and type 4 opens detail at that audio item; nothing happens without a
			// listener.
			mTextPanel.setOnRichIconClickListener(new BodyTextPanel.OnRichIconClickListener() {// 富文本内图标的点击事件回调
						@Override
						public void onRichIconClick(MediaBean mediaBean) {
							if (mListener != null && mediaBean != null) {
								switch (mediaBean.getType()) {
								case 2:
									// 点击的是地图信息
									toMap(mediaBean);
									break;
								case 3:
									// 点击的是视频图标
									mListener.clickToVideo(mediaBean.getResUrl(), mediaBean.getImageUrl());
									break;
								case 4:
									// 点击的是音频图标
									clickToRichDetail(mediaBean, 4);
									break;
								default:
									break;
								}
							}
						}
					});
			mTextPanel.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {// 点击富文本的非图标内容触发事件回调
						@Override
						public void onRichContentClick(Bundle bundle) {
							// 进入详情不需要传递参数
							clickToRichDetail();
						}
					});
			// Auto-link handling gets the visiting feed id and the feed id of this item's feed,
			// which stays null when the bean has no feed.
			TNPFeed feed = null;
			if (mBean != null) {
				feed = mBean.getFeed();
			}
			String trendsFeedId = null;
			if (feed != null) {
				trendsFeedId = feed.getFeedId();
			}
			mTextPanel.setAutoLinkOnClickListener(new ContentAutoLinkOnClickListener(mContext, mVisitFeedId, trendsFeedId));// url连接点击和长按事件
		}
	}

	/**
	 * Opens the detail page only when the trend has both an rss id and a trends id, then stops
	 * voice playback.
	 */
	private void clickToRichDetail() {
		ToonTrends toonTrends = null;
		if (mBean != null) {
			toonTrends = mBean.getTrends();
		}

		String rssId = null;
		Long trendsId = null;
		if (toonTrends != null) {
			rssId = toonTrends.getRssId();
			trendsId = toonTrends.getTrendsId();
		}

		if (mListener != null && !TextUtils.isEmpty(rssId) && trendsId != null) {
			mListener.toRichDetail(rssId, mVisitFeedId, toonTrends.getFrom(), toonTrends.getAppId(), trendsId, mPosition);
			stopPlay();
		}
	}

	/**
	 * Variant for one media item: it also passes the item's index in the content list from
	 * getPublicIndex, its URL and type; it needs a non-empty resource URL, and the trends id goes
	 * through CommonUtils.nonNull with -1 as the fallback.
	 */
	private void clickToRichDetail(@NonNull MediaBean mediaBean, final int mediaType) {
		String mediaUrl = null;
		if (mediaBean != null) {
			mediaUrl = mediaBean.getResUrl();
		}

		ToonTrends toonTrends = null;
		if (mBean != null) {
			toonTrends = mBean.getTrends();
		}

		String rssId = null;
		if (toonTrends != null) {
			rssId = toonTrends.getRssId();
		}

		if (mListener != null && !TextUtils.isEmpty(rssId) && !TextUtils.isEmpty(mediaUrl)) {
			long trendsId = CommonUtils.nonNull(toonTrends.getTrendsId(), -1L);
			mListener.toRichDetail(rssId, mVisitFeedId, toonTrends.getFrom(), toonTrends.getAppId(), trendsId, mPosition, getPublicIndex(mediaUrl), mediaUrl, mediaType);
			stopPlay();
		}
	}

	/**
	 * With feed info shown the divider block is hidden; otherwise the extra top line view is
	 * hidden at position 0 and shown for later rows.
	 */
	protected void setLineInfo() {
		if (mIsShowFeedInfo) {
			mLineView.setVisibility(View.GONE);
		} else {
			mLineView.setVisibility(View.VISIBLE);
			if (mPosition == 0) {
				mPosition0View.setVisibility(View.GONE);
			} else {
				mPosition0View.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Parses the trend's location JSON and shows the address tag only when the parsed address is
	 * non-empty.
	 */
	protected void setLocationInfo() {
		String location = mBean.getTrends().getLocation();
		if (!TextUtils.isEmpty(location)) {
			TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
			if (item != null && !TextUtils.isEmpty(item.getAddress())) {
				mLocationAddress.setVisibility(View.VISIBLE);
				mLocationAddress.setText(item.getAddress());
				final String lat = item.getLatitude();
				final String lon = item.getLongitude();
				// For channel 1 the address is shown but gets no tap handler here.
				if(source_channel != 1) {
					mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
						@Override
						public void onClickBack(View v) {
							try {
								// A missing or malformed coordinate throws NullPointerException or
								// NumberFormatException, which is caught and logged, so no map is opened.
								double double_lat = Double.parseDouble(lat);
								double double_lon = Double.parseDouble(lon);
								// The map opens with an empty title, whereas toMap passes a string
								// resource.
								new MapModuleRouter().location((Activity) mContext, "", double_lat, double_lon);
							} catch (NumberFormatException | NullPointerException e) {
								e.printStackTrace();
								ToonLog.log_e("TrendsHomePageSocialHolder", "lat：" + lat + "lon:" + lon);
							}
						}
					});
				}
			} else {
				mLocationAddress.setVisibility(View.GONE);
			}
		} else {
			mLocationAddress.setVisibility(View.GONE);
		}
	}

	// 去地图页面
	protected void toMap(@NonNull MediaBean media) {
		// Returns without action when there is no context, no media or no Activity resolvable from
		// the context.
		if (mContext == null || media == null)
			return;
		Activity activity = CommonUtils.getActivity(mContext);
		if (activity == null)
			return;
		final int invliadValue = -1000;
		double latitude = StringUtils.toDouble(media.getLatitude(), invliadValue);
		double longitude = StringUtils.toDouble(media.getLongitude(), invliadValue);
		if (latitude == invliadValue || longitude == invliadValue)
			return;
		new MapModuleRouter().location(activity, mContext.getString(R.string.content_start_act_title_map), latitude, longitude);
	}

	/**
	 * Opens the photo preview with a one-element list built from the media's URL and declared
	 * size; mContent and its media content must be set.
	 */
	protected void bigPicture() {
		List<ImageUrlBean> imgUrllist = new ArrayList<ImageUrlBean>();
		ImageUrlBean iBean = new ImageUrlBean();
		iBean.setWidth(mContent.getMediaContent().getImageWidth());
		iBean.setHeight(mContent.getMediaContent().getImageHeight());
		iBean.setHttpUrl(mContent.getMediaContent().getImageUrl());
		imgUrllist.add(iBean);
		ImageUrlListBean urlListBean = new ImageUrlListBean();
		urlListBean.setImageUrlBeans(imgUrllist);
		Intent intent = new Intent(mContext, CirclePhotoPreviewActivity.class);
		intent.putExtra("photo_uri_list_bean", urlListBean);
		// Index 0 is the starting image, the only entry in the list.
		intent.putExtra("current_index", 0);
		intent.putExtra("picture_shownum", true);
		mContext.startActivity(intent);
	}

	/**
	 * Returns the index of the first list item whose resource URL equals resUrl, or 0 when none
	 * matches; with item URLs a, b, b and resUrl b it returns 1. mContent must be set.
	 */
	private int getPublicIndex(String resUrl) {
		List<MediaBean> mOriList = new ArrayList<>();
		mOriList.addAll(mContent.getList());
		if (mOriList != null && mOriList.size() > 0) {
			for (int i = 0; i < mOriList.size(); i++) {
				MediaBean bean = mOriList.get(i);
				if (bean != null) {
					// Matching is by exact string equality, so a null or empty resUrl never
					// matches and the result falls back to 0.
					if (!TextUtils.isEmpty(resUrl) && resUrl.equals(bean.getResUrl())) {
						return i;
					}
				}
			}
		}
		return 0;
	}
}
