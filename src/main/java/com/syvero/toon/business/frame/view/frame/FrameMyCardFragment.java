/*
 * Hosts the desktop for one of the user's own cards, picking a personal, staff or company view by
 * the cardType argument and wiring its buttons to a presenter. Arguments read in onCreate supply
 * the visiting and visited feed ids and the card type. onCreateContentView then builds the view
 * proxy, hides the header, obtains the presenter and asks it to load. Results return through the
 * show methods, which forward fields to the proxy. setPluginCreativeness sets a flag that
 * showAppPluginData reads when filtering plugins. Leaving through the back button or a back press
 * saves presenter data before the activity finishes.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.FrameMyCardContract;
import com.syvero.toon.business.frame.presenter.FrameMyCardPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡片桌面
 */
public class FrameMyCardFragment extends BaseFragment implements FrameMyCardContract.View {
    private final String TAG = this.getClass().getSimpleName();
    private View rootView;
    private String beVisitFeedId;
    private String visitFeedId;
    private String cardType;
    private FrameMyCardPresenter mPresenter;
    /**
     * Card view chosen in initView; it stays null for an unknown card type, and each show method
     * checks for that.
     */
    private MyCardBaseView mViewProxy;
    /**
     * True keeps every plugin; false makes filterByCreativeness drop matching entries. Only
     * setPluginCreativeness changes it.
     */
    public boolean mPluginCreativeness = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, so initView creates no proxy.
        Bundle bundle = getArguments();
        if (bundle != null) {
            beVisitFeedId = bundle.getString("beVisitFeedId");
            visitFeedId = bundle.getString("visitFeedId");
            cardType = bundle.getString("cardType");
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        return createViewHeader(headerLayout);
    }

    //公用header  ui样式相同
    protected Header createViewHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        builder.setTitle(getResources().getString(R.string.frame_error_title)).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View rootView = initView();
        // The header built by createViewHeader is hidden here and is only shown again by
        // showBlankPage.
        setHeaderVisibility(View.GONE);
        ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.GONE);
        // The instance comes from the utility for this view rather than a constructor, so the cast
        // holds only if it returns a FrameMyCardPresenter; loadData takes the visiting feed id
        // before the visited one.
        mPresenter = (FrameMyCardPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(FrameMyCardPresenter.class, this);
        mPresenter.loadData(visitFeedId, beVisitFeedId, cardType);
        return rootView;
    }

    //init 各个子view
    private View initView() {
        // Card type "1" is the personal card view, "3" staff and "2" company; any other value only
        // logs, and on first creation the method then returns null because no root view was built.
        if ("1".equals(cardType)) {
            mViewProxy = new MyCardView(getActivity());
        } else if ("3".equals(cardType)) {
            mViewProxy = new MyStaffView(getActivity());
        } else if ("2".equals(cardType)) {
            mViewProxy = new MyCompanyView(getActivity());
        } else {
            ToonLog.log_d(TAG, "illegal View proxy here!");
        }
        if (mViewProxy != null) {
            rootView = mViewProxy.initView();
            setOnClickListener(mViewProxy, cardType);
        }
        return rootView;
    }

    // 設置view的各個監聽器
    private void setOnClickListener(MyCardBaseView mViewProxy, final String type) {
        // Each proxy button maps to one presenter call; card brief and card setting receive the
        // card type captured as type.
        if (mViewProxy != null) {
            mViewProxy.setCardBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving is skipped when no presenter exists, but the activity still finishes.
                    if (mPresenter != null) {
                        mPresenter.saveData();
                    }
                    getActivity().finish();
                }
            });

            mViewProxy.setCardAdd(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openCardCompile();
                }
            });

            mViewProxy.setImageView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openCardBrief(type);
                }
            });

            mViewProxy.setWorkBenchQRListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openQRCode();
                }
            });

            mViewProxy.setCardSetting(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openCardSetting(type);
                }
            });

            mViewProxy.setBackGroundBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openImageSetting(1);
                }
            });
        }
    }

    @Override
    public void setPresenter(FrameMyCardContract.Presenter presenter) {

    }

    @Override
    public void showCardViewData(CardSFViewBean data) {
        if (mViewProxy != null && data != null) {
            mViewProxy.showAvatar(beVisitFeedId, data.getAvatar());
            mViewProxy.showSmallImageView(beVisitFeedId, data.getAvatar());
            mViewProxy.showTitle(data.getTitle());
            mViewProxy.showSubtitle(data.getSubtitle());
            mViewProxy.showCardNo(data.getCardNo());
            mViewProxy.showBackground(data.getBackground());
            mViewProxy.showWaterMarkView(data.getWatermarkURl());

            //根据返回的tag标签，显示性别、年龄、星座
            StringBuilder tagBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(data.getCardSex())) {
                tagBuilder.append(data.getCardSex());
            }

            // Age and constellation are added together only when an age is present: sex "F", age
            // "20" and constellation "Aries" give "F | 20 | Aries". With no sex the text starts
            // with " | ", and with only a sex it is just that value.
            if (!TextUtils.isEmpty(data.getCardAge())) {
                tagBuilder.append(" | ").append(String.valueOf(data.getCardAge()));
                tagBuilder.append(" | ").append(data.getCardConstellation());
            }

            // The tag line is left untouched when none of the parts were present.
            if (!TextUtils.isEmpty(tagBuilder)) {
                mViewProxy.showCardAge(tagBuilder.toString());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mPresenter != null){
            mPresenter.setActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showStaffViewData(StaffSFViewBean data) {
        // Staff data fills phone and email in place of the personal card's tag line and watermark.
        if (mViewProxy != null && data != null) {
            mViewProxy.showAvatar(beVisitFeedId, data.getAvatar());
            mViewProxy.showSmallImageView(beVisitFeedId, data.getAvatar());
            mViewProxy.showTitle(data.getTitle());
            mViewProxy.showSubtitle(data.getSubtitle());
            mViewProxy.showCardNo(data.getCardNo());
            mViewProxy.showBackground(data.getBackground());
            mViewProxy.showCardPhone(data.getCardPhone());
            mViewProxy.showCardEmail(data.getCardEmail());
        }
    }

    @Override
    public void showCompanyData(CompanySFViewBean data) {
        if (mViewProxy != null && data != null) {
            mViewProxy.showAvatar(beVisitFeedId, data.getAvatar());
            mViewProxy.showSmallImageView(beVisitFeedId, data.getAvatar());
            mViewProxy.showTitle(data.getTitle());
            mViewProxy.showSubtitle(data.getSubtitle());
            mViewProxy.showCardNo(data.getCardNo());
            mViewProxy.showBackground(data.getBackground());
            mViewProxy.showCardPhone(data.getCardPhone());
            mViewProxy.showCardEmail(data.getCardEmail());
        }
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener itemClickListener) {
        if (mViewProxy != null) {
            // The list is filtered before it reaches the proxy, using the flag as it stands at
            // this call.
            mViewProxy.showAppPluginData(filterByCreativeness(plugins),itemClickListener);
        }

    }

    @Override
    public void setPluginCreativeness(String creativeness) {
        // Null, empty or "0" keeps all plugins; any other value turns filtering on.
        if (TextUtils.isEmpty(creativeness) || "0".equals(creativeness)) {
            mPluginCreativeness = true;
        } else {
            mPluginCreativeness = false;
        }
    }

    /**
     *无数据时展示空白
     */
    @Override
    public void showBlankPage(){
        // On a blank page the header and top placeholder come back so the back button is
        // reachable; without a header only the no-data view is shown.
        if(mHeader != null) {
            ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.VISIBLE);
            mHeader.getView().setVisibility(View.VISIBLE);
        }
        showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
    }

    @Override
    public boolean onBackPress() {
        if (mPresenter != null) {
            mPresenter.saveData();
        }
        getActivity().finish();
        // The activity is already finishing; the base handler's result is returned unchanged.
        return super.onBackPress();
    }

    private List<?> filterByCreativeness(List<?> plugins){
        //数据过滤、如果 mPluginCreativeness 为ture 加载所有插件，为false则移除指定的插件
        if (mPluginCreativeness == false && plugins != null && !plugins.isEmpty()) {
            List<Object> removePlugin = new ArrayList<>();
            for (Object object : plugins) {
                if (object instanceof TNPGetRegisteredAppsOutput) {
                    TNPGetRegisteredAppsOutput getRegisterApp = (TNPGetRegisteredAppsOutput) object;
                    // A registered app matches on id -300 and a list entry on
                    // FrameConfig.APP_ADD_ID; objects of any other type are kept and only logged.
                    if (getRegisterApp.getAppId() == -300) {
                        removePlugin.add(object);
                    }
                } else if (object instanceof TNPGetListRegisterAppOutput) {
                    TNPGetListRegisterAppOutput getListRegisterAppOutput = (TNPGetListRegisterAppOutput) object;
                    if (getListRegisterAppOutput.getAppId() == FrameConfig.APP_ADD_ID.longValue()) {
                        removePlugin.add(object);
                    }
                } else {
                    ToonLog.log_d(TAG, "normal plugin content data!");
                }
            }
            plugins.removeAll(removePlugin);
        }
        return plugins;
    }

    @Override
    public void onDestroy() {
        // References to the view, ids, card type and proxy are cleared after the base teardown.
        super.onDestroy();
        rootView = null;
        beVisitFeedId = null;
        visitFeedId = null;
        cardType = null;
        mViewProxy = null;
    }
}
