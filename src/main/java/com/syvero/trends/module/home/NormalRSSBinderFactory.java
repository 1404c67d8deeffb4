/*
 * Chooses a media binder for a social content item from its media type: 1 image, 2 map, 3 video
 * and 4 audio. A null media bean counts as 0 and, like any unknown type, gets an empty binder.
 * Only the image path uses the responder held in the base class.
 */
package com.syvero.trends.module.home;

import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.audio.RSSAudioBinder;
import com.syvero.trends.module.map.RSSMapBinder;
import com.syvero.trends.module.pic.NormalImageBinder;
import com.syvero.trends.module.pic.RSSPicBinder;
import com.syvero.trends.module.rss.RSSBinder;
import com.syvero.trends.module.rss.RSSEmptyBinder;
import com.syvero.trends.module.rss.TrendsRSSBinder;
import com.syvero.trends.module.video.RSSVideoBinder;

class NormalRSSBinderFactory extends HomeRSSBinderFactory {


	/**
	 * One shared instance, so a responder set on it applies to every caller of getDefault.
	 */
	private static final HomeRSSBinderFactory sDefault = new NormalRSSBinderFactory();


	static HomeRSSBinderFactory getDefault() {
		return sDefault;
	}

	@Override
	public RSSBinder<TrendsHomePageSocialContent> createBinder(TrendsHomePageSocialContent bean, int moduleId) {
		MediaBean mediaBean = bean.getMediaContent();
		int type = mediaBean == null ? 0 : mediaBean.getType();
		TrendsRSSBinder binder;
		switch (type) {
			// 图片
			case 1:
				// The image binder receives the responder that is current when this binder is
				// created.
				binder = new RSSPicBinder(bean, new NormalImageBinder(bean, getRssBinderResponder()));
				break;
			// 音频
			case 4:
				// Audio is the only binder here that also receives the module id.
				binder = new RSSAudioBinder(bean, moduleId);
				break;
			// 视频
			case 3:
				binder = new RSSVideoBinder(bean);
				break;
			// 地图
			case 2:
				binder = new RSSMapBinder(bean);
				break;
			default:
				binder = new RSSEmptyBinder();
				break;
		}
		return binder;
	}
}
