/*
 * Pager adapter that shows one picture per DetailPhotoBean in list. When the pager asks for a
 * page, it builds an ImageView and decodes that entry's Base64 photo into a bitmap. The ImageView
 * is returned as the page key and is removed again in destroyItem.
 */
package com.syvero.toon.business.oauth.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.business.oauth.bean.DetailPhotoBean;

import java.util.List;

/**
 * The pages of an e-card's head: one picture of the card per page, each sent as Base64 text.
 */
public class CardDetailViewPaper extends PagerAdapter {

    private final Context context;
    private final List<DetailPhotoBean> list;

    public CardDetailViewPaper(Context context, List<DetailPhotoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing by identity
        // finds the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String photo = list.get(position).getEcardDetailPhoto();
        // A null photo leaves a blank page, and BitmapFactory returns null for bytes it cannot
        // read, which also leaves the image empty.
        if (photo != null) {
            byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        // The view must be added to the container here; destroyItem removes this same view when
        // the page leaves the pager.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
