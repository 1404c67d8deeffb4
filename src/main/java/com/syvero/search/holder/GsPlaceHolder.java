/*
 * Binds one place search row from a PlaceBean. It shows the place picture with shape type 2 and
 * highlights the name and address against the search key. It hides the address icon when there is
 * no address. A tap logs the place id with a one-based position and opens the place's app detail.
 */
package com.syvero.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.GreatSearchKeyWordResult;
import com.syvero.search.bean.GsCommonAdapterInputBean;
import com.syvero.search.bean.GsResultCommonBeanImpl;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.ActivityUtil;
import com.syvero.search.util.BuriedPointUtil;
import com.syvero.search.util.OptionUtils;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class GsPlaceHolder extends GsBaseRvViewHolder {

    /**
     * Passed as the card type to setHeadImg when the picture loads. This instance field starts as
     * "3" and is a separate variable from Constant.cardType, so changing one does not change the
     * other.
     */
    public String cardType = "3";

    public GsPlaceHolder(View convertView, GsCommonAdapterInputBean inputBean) {
        super(convertView, inputBean);
    }

    @Override
    public void bindViewHolder(GsResultCommonBeanImpl item, int positon, List<GsResultCommonBeanImpl> list) {
        super.bindViewHolder(item, positon, list);
        setPlaceItem(convertView, item);
    }

    private void setPlaceItem(ViewGroup itemView, GsResultCommonBeanImpl item) {
        GreatSearchKeyWordResult.PlaceBean placeBean = (GreatSearchKeyWordResult.PlaceBean) item;
        ShapeImageView shapeIv = itemView.findViewById(R.id.shapeIv);
        TextView nameTv = itemView.findViewById(R.id.name);
        ImageView addressIcon = itemView.findViewById(R.id.addressIcon);
        TextView subTitle = itemView.findViewById(R.id.subTitle);
        TextView view = itemView.findViewById(R.id.lineBottom);//分割线
        final String name = placeBean.getName();
        final String address = placeBean.getAddress();
        String pictureUrl = placeBean.getPictureUrl();
        // A null or empty picture URL becomes "", so setHeadImg never receives null. Otherwise
        // every occurrence of the literal "_106_106_91_0" is removed; for example
        // "a_106_106_91_0.png" becomes "a.png".
        if (TextUtils.isEmpty(pictureUrl)) {
            pictureUrl = "";
        } else {
            pictureUrl = pictureUrl.replace("_106_106_91_0", "");
        }
        SearchCustomUtil.setItemTextColorFont(
                nameTv, "72_0_text_color",
                R.color.c12,
                "72_0_text_font", 16,
                subTitle, "72_0_text_subtitle_color",
                R.color.c9, "72_0_text_subtitle_font", 13,
                null, null, 0, null, 0);
        shapeIv.changeShapeType(2);
        GreatSearchRouter.setHeadImg("", cardType, pictureUrl, shapeIv, OptionUtils.options);
        // Both lines are highlighted against the raw searchKey; no key is taken from the item.
        ActivityUtil.setHighLight(name, nameTv, null, searchKey, true);
        ActivityUtil.setHighLight(address, subTitle, null, searchKey, true);
        // The icon follows the address: a null or empty address hides it.
        addressIcon.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.resultItemBuried("SearchRListClick", "SearchRListClick", searchKey, placeBean.getId(), "\u5730\u70b9", getLayoutPosition() + 1);
                // The context cast throws unless the row sits in an Activity. The whole PlaceBean
                // is handed to the router.
                GreatSearchRouter.openPlaceToAppDetail((Activity) convertView.getContext(), placeBean);
            }
        });
    }
}
