/*
 * Extends the normal media factory with one case: image media (type 1) gets a WriteImageBinder
 * wired to this factory's responder. Every other type, including a missing media bean counted as
 * 0, is handled by NormalRSSBinderFactory.
 */
package com.syvero.trends.module.home;

import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.pic.WriteImageBinder;
import com.syvero.trends.module.rss.RSSBinder;

class EditRSSBinderFactory extends NormalRSSBinderFactory {


	@Override
	public RSSBinder<TrendsHomePageSocialContent> createBinder(
			TrendsHomePageSocialContent contentBean, int moduleId) {
		MediaBean mediaBean = contentBean.getMediaContent();
		int type = mediaBean == null ? 0 : mediaBean.getType();
		RSSBinder<TrendsHomePageSocialContent> binder;
		switch (type) {
			// 图片
			case 1:
				binder = new WriteImageBinder(contentBean, getRssBinderResponder());
				break;
			default:
				binder = super.createBinder(contentBean, moduleId);
				break;
		}
		return binder;
	}
}
