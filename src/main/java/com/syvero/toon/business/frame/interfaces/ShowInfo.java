/*
 * Contract that a card head view implements. The set methods take click listeners for the view to
 * attach, and the show methods take the data to display. The phone and e-mail maps have the same
 * shape as StaffSFViewBean's, keyed by other-link type.
 */
package com.syvero.toon.business.frame.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.HashMap;
import java.util.List;

/**
 * What a "my card" head view (personal, staff, company) shows and the clicks it hands on.
 */
public interface ShowInfo {

    void setWorkBenchQRListener(View.OnClickListener listener);

    void setCardSetting(View.OnClickListener listener);

    void setImageView(View.OnClickListener listener);

    void setCardAdd(View.OnClickListener listener);

    void setCardBack(View.OnClickListener listener);

    void setBackGroundBack(View.OnClickListener listener);

    void showAvatar(String feedId, String avatarId);

    void showTitle(String title);

    void showSubtitle(String title);

    void showCardNo(String no);

    void showWaterMarkView(String url);

    void showCardAge(String age);

    void showCardSex(String sex);

    void showCardConstellation(String constellation);

    void showCardTable(List<TNPUserCardSelfIntrolLabel> tables);

    void showCardPhone(HashMap<Integer, String> map);

    void showCardEmail(HashMap<Integer, String> map);

    void showBackground(String bg);

    void showSmallImageView(String feedId, String icon);

    /**
     * Plugins are typed List<?>, so the implementation decides what each item is. The item click
     * listener comes with them and is left for the view to attach.
     */
    void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener);

    void setAnimationStatus();
}
