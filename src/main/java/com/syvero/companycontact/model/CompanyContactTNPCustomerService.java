/*
 * Fetches customer data from a remote JSON service and turns each reply into typed beans. Every
 * method posts its input form to one path under DOMAIN through the shared ToonServiceRxWrapper and
 * maps the reply pair. The first element, MetaBean, passes through unchanged, and the second is
 * re-parsed from its text form. Nothing is sent until the returned Observable is subscribed.
 */
package com.syvero.companycontact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.companycontact.bean.CustomerData;
import com.syvero.companycontact.bean.CustomerEntitys;
import com.syvero.companycontact.bean.CustomerGroupData;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.bean.TNPCustomerFeedInputForm;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class CompanyContactTNPCustomerService {

    /**
     * Host shared by all three requests; each URL_ constant is a path appended to it.
     */
    private static final String DOMAIN = "bizcustomer.example";

    private static final String URL_GETUSERS_CUSTOMER = "/bizContact/getUsersCustomer";

    private static final String URL_GETUSERS_CUSTOMERGROUP = "/bizContact/getUsersCustomerGroup";

    private static final String URL_SAVEEMP_CUSTBYPHONE = "/bizContact/saveEmpCustByPhone";

    /**
     * Posts the feed form to the customer-list path and yields the meta bean paired with the
     * parsed customer page.
     */
    public static Observable<Pair<MetaBean, CustomerData<CustomerEntitys>>> getUsersCustomerbyFeedIds(TNPCustomerFeedInputForm inputData) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN,URL_GETUSERS_CUSTOMER,inputData)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,CustomerData<CustomerEntitys>>>() {
                    @Override
                    public Pair<MetaBean, CustomerData<CustomerEntitys>> call(Pair<MetaBean, Object> param) {
                        Pair<MetaBean,CustomerData<CustomerEntitys>> resultPair;
                        // A null reply pair becomes a null emission, not an error.
                        if (null == param){
                            resultPair = null;
                        } else {
                            // The body's text is parsed again; the TypeToken keeps the full
                            // generic type, because a bare class literal would make Gson build
                            // maps for the nested entities.
                            CustomerData<CustomerEntitys> dataEntity = new Gson().fromJson(param.second.toString(),
                                    new TypeToken<CustomerData<CustomerEntitys>>() {}.getType());
                            resultPair = new Pair<>(param.first, dataEntity);
                        }
                        return resultPair;
                    }
                });
    }

    /**
     * Same flow as the customer list, but for the customer-group path and CustomerGroupData.
     */
    public static Observable<Pair<MetaBean, CustomerGroupData<CustomerGroupEntity>>> getCustomerGroupList (TNPCustomerFeedInputForm inputFeed) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN,URL_GETUSERS_CUSTOMERGROUP,inputFeed)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CustomerGroupData<CustomerGroupEntity>>>() {
                    @Override
                    public Pair<MetaBean, CustomerGroupData<CustomerGroupEntity>> call(Pair<MetaBean, Object> param) {
                        Pair<MetaBean,CustomerGroupData<CustomerGroupEntity>> resultPair;
                        if (null == param){
                            resultPair = null;
                        } else {
                            CustomerGroupData<CustomerGroupEntity> customerGroupEntity = new Gson().fromJson(param.second.toString(),
                                    new TypeToken<CustomerGroupData<CustomerGroupEntity>>(){}.getType());
                            resultPair = new Pair<>(param.first,customerGroupEntity);
                        }
                        return resultPair;
                    }
                });
    }

    /**
     * Posts the phone form to the save-by-phone path; the body is converted back to a plain Object
     * rather than a bean.
     */
    public static Observable<Pair<MetaBean, Object>> removeFriendFromGroup(TNPCustomerPhoneInputForm inputData) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN,URL_SAVEEMP_CUSTBYPHONE,inputData)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> param) {
                        Pair<MetaBean,Object> resultPair;
                        // Unlike the two methods above, a missing body also yields null instead of
                        // reaching the parser.
                        if (null == param || null == param.second){
                            resultPair = null;
                        } else {
                            Object object = JsonConversionUtil.fromJson(param.second.toString(),Object.class);
                            resultPair = new Pair<>(param.first,object);
                        }
                        return resultPair;
                    }
                });
    }

}
