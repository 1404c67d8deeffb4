/*
 * Gives the web page bridge three location calls under the module name location. openLocation and
 * chooseLocation hand off to MapModuleRouter and answer the page later, when a GlobalEventBus
 * event (104 or 105) registered for this module carries the map screen's result. getLocation
 * answers at once from getLocationInfo, which reads the last known GPS or network fix and fills in
 * place names through Geocoder. It sends -1 when no fix can be read.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.locatin.LocationInfo;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.router.business.MapModuleRouter;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "location")
public class LocationModule extends TNModule {

    private static final String TAG = LocationModule.class.getSimpleName();

    @JSMethod(alias = "openLocation")
    public void openLocation(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // An empty params string ends the call before any listener is registered or screen opened,
        // and no callback is sent.
        if (params.isEmpty()) {
            return;
        }
        // The listener is registered before the map opens so a result posted for event 104 has a
        // receiver. Its data reaches the page through String.valueOf, so a null data value arrives
        // as the text null.
        GlobalEventBus.register(LocationModule.this, 104, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                Object responseData = globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(responseData)));
            }
        });
        // The raw params are converted to a map by FileHelper.toHashMap and forwarded as the map
        // screen's entry parameters.
        HashMap<String, Object> enterParams = FileHelper.toHashMap(params);
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        mapModuleRouter.openLocationAtMap(activity, enterParams);
    }

    @JSMethod(alias = "chooseLocation")
    public void chooseLocation(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Same event flow as openLocation but on event 105; chooseLocation takes no input, so
        // params is ignored.
        GlobalEventBus.register(this, 105, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                Object responseData = globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(responseData)));
            }
        });

        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        mapModuleRouter.chooseLocationAtMap(activity);
    }

    @JSMethod(alias = "getLocation")
    public void getLocation(final ToongineActivity activity, String params, final ICallBackFunction function) {
        // Unlike the map calls, this one answers synchronously and registers no event listener.
        if (prepareCheck(activity)) {
            return;
        }
        LocationInfo locationInfo = getLocationInfo(activity);
        CallbackObj callbackObj;
        // A null result covers both missing permission and no cached fix, and both produce the -1
        // failure callback.
        if (locationInfo != null) {
            JSONObject jsonObject = new JSONObject();
            float longitude = locationInfo.getLongitude();
            float latitude = locationInfo.getLatitude();
            float accuracy = locationInfo.getAccuracy();
            String province = locationInfo.getProvince();
            String city = locationInfo.getCity();
            String name = locationInfo.getName();
            String address = locationInfo.getAddress();
            // JSONObject.put with a null value removes the key, so place fields that geocoding did
            // not fill are absent from the JSON rather than null. A JSONException is only printed,
            // and the success callback still goes out with the keys added so far.
            try {
                jsonObject.put("longitude", longitude);
                jsonObject.put("latitude", latitude);
                jsonObject.put("accuracy", accuracy);
                jsonObject.put("province", province);
                jsonObject.put("city", city);
                jsonObject.put("name", name);
                jsonObject.put("address", address);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackObj = new CallbackObj(0, "msg-default-success", jsonObject.toString());
        } else {
            callbackObj = new CallbackObj(-1, "msg-default-failure", "data-default-failure");
        }

        function.onCallBack(callbackObj);
    }

    /**
     * Returns null when neither fine nor coarse location permission is granted, after showing an
     * error toast, or when no last-known fix exists. Otherwise it returns the coordinates, with
     * place fields set only if geocoding finds an address.
     */
    private LocationInfo getLocationInfo(Activity activity) {
        LocationInfo locationInfo = null;
        LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough; the toast path only runs when both are denied.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showErrorToast(activity.getString(R.string.no_location_permmession));
        } else {
            // The cached GPS fix is preferred and the network provider is the fallback. No fresh
            // location is requested, so a device with no earlier fix gives null.
            Location loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (null == loc) {
                loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (null == loc) {
                    return locationInfo;
                }
            }
            // Latitude and longitude are narrowed from double to float, keeping about seven
            // significant digits.
            locationInfo = new LocationInfo((float) loc.getLatitude(), (float) loc.getLongitude(), loc.getAccuracy());
            try {
                Geocoder gcd;
                // Locale.Category needs API 24, so older devices fall back to the plain default
                // locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    gcd = new Geocoder(activity, Locale.getDefault(Locale.Category.DISPLAY));
                } else {
                    gcd = new Geocoder(activity, Locale.getDefault());
                }
                List<Address> addresses;
                // At most one address is requested. Its admin area, locality, feature name and
                // sub-locality fill province, city, address and name.
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    locationInfo.setProvince(addresses.get(0).getAdminArea());
                    locationInfo.setCity(addresses.get(0).getLocality());
                    locationInfo.setAddress(addresses.get(0).getFeatureName());
                    locationInfo.setName(addresses.get(0).getSubLocality());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return locationInfo;
    }
}
