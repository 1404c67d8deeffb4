/*
 * Hosts a two-page ticket screen: a ViewPager whose first page is the Bluetooth unlock fragment
 * and whose second is the QR-code fragment, both built once when the content view is created.
 * Activity results go only to the unlock page, and only while it is the page on screen.
 */
package com.syvero.doorguard.ticket;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

public class DgDigitalChinaSignActivity extends BaseTitleActivity{


    //数字中国
    public static String comId="22815";

    private ViewPager vpTicketList=null;
    private TicketListAdapter adapter=null;

    private List<Fragment> pagers=null;
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent).
                setMiddleTitle("数字门票").
                setBackButton(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView= LayoutInflater.from(this).inflate(R.layout.activity_dg_digital_china_sign_layout,null);
        vpTicketList=(ViewPager)rootView.findViewById(R.id.vp_ticket_list);
        initView();
        return rootView;
    }

    private void initView(){
        pagers=new ArrayList<>();
        pagers.add(new DgTicketSignFragment());
        pagers.add(new DgTicketQRCodeFragment());
        adapter=new TicketListAdapter(getSupportFragmentManager(),pagers);
        vpTicketList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only page 0, the unlock fragment, handles results; if the QR page is showing, e.g.
        // current item 1, the result is dropped.
        if(vpTicketList.getCurrentItem()==0){
            pagers.get(0).onActivityResult(requestCode,resultCode,data);
        }
    }
}
