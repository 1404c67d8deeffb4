/*
 * Screen for picking a country or region dialling code. The presenter supplies the full list for a
 * RecyclerView and a filtered list for each search text. Typing replaces the adapter's data, and
 * tapping a row hands that row's code to the presenter, which per the class note returns it to the
 * previous page. The presenter is set at the start of onCreate and released in onDestroy.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.tnp.TNPUserSelectCountryBean;
import com.syvero.user.login.adapter.SelectCountryAdapter;
import com.syvero.user.login.contract.SelectCountryContract;
import com.syvero.user.login.presenter.SelectCountryPresenter;

import java.util.ArrayList;

import syvero.com.user.R;

/**
 * 选择国家和地区(区号), 选中后把区号返回给上一页
 */
public class SelectCountryActivity extends BaseTitleActivity implements SelectCountryContract.View {

    private SelectCountryContract.Presenter mPresenter;

    private SelectCountryAdapter mAdapter;

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate because onCreateContentView calls mPresenter
        // directly. If the base class builds the content view during its onCreate, a later
        // assignment would leave mPresenter null at that point.
        setPresenter(new SelectCountryPresenter());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(R.string.select_country_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back just finishes the page; no code is passed back on this path.
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_select_country, null);
        etSearch = (EditText) view.findViewById(R.id.et_select_country_search);
        RecyclerView rvCountry = (RecyclerView) view.findViewById(R.id.rv_select_country);
        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectCountryAdapter(this, mPresenter.getSelectCountryData());
        rvCountry.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current data, so after a search it picks from the
                // filtered list, not the full one.
                TNPUserSelectCountryBean bean = mAdapter.getItem(position);
                mPresenter.onItmeClickSelectCountry(SelectCountryActivity.this, bean.getCode());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit asks the presenter for matches and hands the adapter a new ArrayList
                // built from them. The adapter therefore never holds the presenter's own list
                // object.
                mAdapter.setData(new ArrayList<>(mPresenter.getSearchData(s.toString())));
            }
        });
        return view;
    }

    @Override
    public void setPresenter(SelectCountryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context that the contract asks for.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets a repeated onDestroy pass harmlessly. Clearing the field afterwards
        // drops the activity's reference once the presenter has been released.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
