/*
 * Starts the contact screens. Each method builds an explicit Intent for one colleague, customer or
 * cooperative list or search activity. It carries the company feed under the "feedId" extra and
 * starts the activity from the given Context. The caller's Context must be able to start
 * activities, since no task flags are added.
 */
package com.syvero.companycontact.mutual;

import android.content.Context;
import android.content.Intent;

import com.syvero.companycontact.view.colleague.CompanyContactColleagueSearchActivity;
import com.syvero.companycontact.view.colleague.CompanyContactListColleagueActivity;
import com.syvero.companycontact.view.cooperativer.CompanyContactCooperativeListActivity;
import com.syvero.companycontact.view.cooperativer.CompanyContactCooperativeSearchActivity;
import com.syvero.companycontact.view.customer.CompanyContactCustomerListActivity;
import com.syvero.companycontact.view.customer.CompanyContactCustomerSearchActivity;
import com.syvero.toon.configs.CommonConfig;

public class OpenContactAssist {

    /**
     *打开同事列表
     */
    public void openColleagueList(Context context, String feedId) {
        Intent intent = new Intent(context, CompanyContactListColleagueActivity.class);
        // Receiving screens read the company feed from this exact key, so the string must match on
        // both sides.
        intent.putExtra("feedId",feedId);
        // Only the colleague list gets an enter type, fixed at 0; the other five screens receive
        // just the feed id.
        intent.putExtra(CommonConfig.ENTER_TYPE, 0);
        context.startActivity(intent);
    }

    /**
     *打开同事搜索
     */
    public void openColleagueSearch(Context context, String feedId) {
        Intent intent = new Intent(context, CompanyContactColleagueSearchActivity.class);
        intent.putExtra("feedId",feedId);
        context.startActivity(intent);
    }

    /**
     *打开客户列表
     */
    public void openCustomerList(Context context,String feedId) {
        Intent intent = new Intent(context, CompanyContactCustomerListActivity.class);
        intent.putExtra("feedId",feedId);
        context.startActivity(intent);
    }

    /**
     *打开客户搜索
     */
    public void openCustomerSearch(Context context,String feedId) {
        Intent intent = new Intent(context, CompanyContactCustomerSearchActivity.class);
        intent.putExtra("feedId",feedId);
        context.startActivity(intent);
    }

    /**
     *打开合作人列表
     */
    public void openCooperativeList(Context context,String feedId) {
        Intent intent = new Intent(context, CompanyContactCooperativeListActivity.class);
        intent.putExtra("feedId",feedId);
        context.startActivity(intent);
    }

    /**
     *打开合作人搜索
     */
    public void openCooperativeSearch(Context context,String feedId) {
        Intent intent = new Intent(context, CompanyContactCooperativeSearchActivity.class);
        intent.putExtra("feedId",feedId);
        context.startActivity(intent);
    }
}
