/*
 * Shows the ticket card as a QR-code page. It reuses the shared ticket layout, hides the lock
 * panel and shows the QR panel, then fills the title, unit and subtitle from the card whose
 * company id matches the activity's constant. If no card matches, the text views keep whatever the
 * layout gives them.
 */
package com.syvero.doorguard.ticket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class DgTicketQRCodeFragment extends BaseFragment{

    private TextView tvTitle;//卡组标题
    private TextView tvUnitName;
    private TextView tvSubTitle;

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(getActivity(), parent).
                setMiddleTitle("数字门票").
                setBackButton(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                       getActivity().finish();
                    }
                });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ticket_qr_layout,null);
        // The host activity builds a header with the same title, so this fragment's own header is
        // hidden.
        setHeaderVisibility(View.GONE);
        View lockView=rootView.findViewById(R.id.fl_open_lock_layout);
        lockView.setVisibility(View.GONE);

        rootView.findViewById(R.id.fl_qr_code_layout).setVisibility(View.VISIBLE);
        initView(rootView);
        return rootView;
    }

    private void initView(View view){
        tvTitle=(TextView) view.findViewById(R.id.tv_title);//卡组标题
        tvUnitName=(TextView) view.findViewById(R.id.tv_unit);
        tvSubTitle=(TextView) view.findViewById(R.id.tv_sub_title);
        TNPFeed tnpFeed=getFeedInfo(DgDigitalChinaSignActivity.comId);
        if(tnpFeed!=null){
            tvTitle.setText(tnpFeed.getTitle());
            // The unit label is fixed text, not a field of the card.
            tvUnitName.setText("数字中国");
            tvSubTitle.setText(tnpFeed.getSubtitle());
        }
    }

    /**
     * Linear search that returns the first card whose company id equals the argument; it returns
     * null for an empty id or when no card matches.
     */
    private TNPFeed getFeedInfo(String comId){
        if(!TextUtils.isEmpty(comId)){
            List<TNPFeed> feeds=DGCommonProvider.getMyCardsByType("");
            TNPFeed tnpFeed=null;
            for(TNPFeed feed:feeds){
                if(comId.equals(feed.getComId())){
                    tnpFeed=feed;
                    break;
                }
            }
            return tnpFeed;
        }
        return null;
    }
}
