/*
 * Posts a nearby-groups request to a host whose IP comes from IPGroupMgr. The path depends on
 * whether the request has a filter type. On success it parses the response's "date" array with
 * Gson into DiscoveryListBean objects and passes them to the listener. An HTTP failure is
 * forwarded with its status code and an empty message. A null listener makes both outcomes silent.
 */
package com.syvero.interestgroup.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interestgroup.bean.InterestGroupsRequestBean;
import com.syvero.interestgroup.contract.InterestGroupVicinityContract;
import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.network.TNPService;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestGroupVicinityModel implements InterestGroupVicinityContract.Model {

    /**
     * Maps a null lookup to "", so getUrl still builds a string instead of containing "null".
     */
    private String getIP(String domain) {
        String data = IPGroupMgr.getInstance().getIPByDomain(domain);
        if (data == null) {
            data = "";
        }
        return data;
    }

    private String getUrl(String domain, String URL) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(getIP(domain));
        sb.append(URL);
        return sb.toString();
    }

    @Override
    public void obtainSocialVicinity(InterestGroupsRequestBean requestBean, final ModelListener<List<DiscoveryListBean>> modelListener) {

        // Fails at once on a null request, before any network call is queued.
        if (requestBean == null) {
            throw new NullPointerException("map is null");
        }
        String uri;
        // No filter type selects "/periphery". Any non-null filter type selects
        // "/peripheralActivities".
        if (requestBean.getFilterType() == null) {
            uri = "/periphery";
        } else {
            uri = "/peripheralActivities";
        }
        TNPService.getInstance().addPostStringRequest((getUrl("v2.api.socialaround.syvero.com", uri)), requestBean,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (modelListener != null) {
                            try {
                                JSONObject resultJSON = new JSONObject(result);
                                Gson gson = new Gson();
                                Type retList = new TypeToken<List<DiscoveryListBean>>() {
                                }.getType();
                                // Only the "date" array is read. A missing key or a non-JSON body
                                // raises JSONException, which is handled below.
                                List<DiscoveryListBean> resultBean = gson.fromJson(resultJSON.getJSONArray("date").toString(), retList);
                                modelListener.onSuccess(resultBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode) {
                        if (modelListener != null) {
                            modelListener.onFail(statusCode, "");
                        }
                        return false;
                    }
                });

    }

}
