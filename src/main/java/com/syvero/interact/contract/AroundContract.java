/*
 * Declares the model, view and presenter interfaces for publishing, deleting and viewing "things"
 * items. Each Model call returns an rx Observable built from an input bean, and the View is bound
 * to this Presenter through IBaseExtraView. The View supplies location and feed id when asked, and
 * the Presenter drives the photo picking, map and preview screens.
 */
package com.syvero.interact.contract;

import android.content.Intent;

import com.syvero.interact.bean.ThingAddInput;
import com.syvero.interact.bean.ThingAddResult;
import com.syvero.interact.bean.ThingDeleteInput;
import com.syvero.interact.bean.ThingDeleteResult;
import com.syvero.interact.bean.ThingsDetailInput;
import com.syvero.interact.bean.ThingsDetailResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.TrendsLocation;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface AroundContract {

    interface Model {
        Observable<ThingAddResult> addThing(ThingAddInput target);
        Observable<ThingDeleteResult> deleteThing(ThingDeleteInput input);
        Observable<ThingsDetailResult> getThingsDetailById(ThingsDetailInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setImage(String imageFrom);

        TrendsLocation getLocation();

        String getFeedId();

        void setPublishEnable(boolean canPublish);
    }

    interface Presenter extends IBasePresenter{

        /**
         * Takes the list of ContentBean items that make up the post.
         */
        void step(List<ContentBean> list);

        void openPhotoSelect();

        /**
         * The coordinates are passed as ints, not doubles.
         */
        void openMapLocation(int lat, int lon);

        void openPhotoPreViewActivity(String imageFrom);

        void init(Intent intent);
    }
}
