/*
 * Caches home page data in a private SharedPreferences file: objects are stored as Base64 text of
 * Java serialization, and flags and numbers as primitives. Most keys begin with the current user
 * id. Many also append the selected region's district and role, so what is saved through
 * setSelectorRegion and setSelectorRole decides which cached copy later reads and writes hit. The
 * region list, life info and the two first-start flags use bare keys shared by all users.
 * getInstance must run before any other method, because it is what opens the preferences and
 * editor that every method uses.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.MyCustomServicesBean;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class HomePreferencesUtil {
    /**
     * Name of the single private preferences file that holds every key below.
     */
    private static final String SH_DATA_NAME = "toon_user_data";

    /**
     * These constants are key suffixes; getUserIdKey prefixes the user id, and getRegionAndRoleKey
     * may also append district and role.
     */
    private static final String HOME_APPS = "home_apps";
    private static final String MANAGER_APPS = "manager_apps";
    private static final String IS_MANAGER_APPS = "is_manager_apps";
    private static final String RECOMMEND_APPS = "recommend_apps";
    private static final String REGION_LIST = "region_list";
    private static final String MY_CUSTOM_SERVICE = "my_custom_services";
    private static final String MY_CUSTOM_SERVICE_CHANGE_STATE = "my_custom_services_change_state";

    private static final String SELECTOR_TYPE = "selector_type";
    private static final String SELECTOR_REGION = "selector_region";
    private static final String SELECTOR_ROLE = "selector_role";
    /**
     * Used without the user id prefix, so one value covers all users on the device.
     */
    private static final String IS_APPS_FIRST_START = "isAPPSFirstStart";
    private static final String IS_DPF_GUIDE_FIRST_START = "is_dpf_guide_first_start";
    private static final String LIFE_INFO = "life_information";
    private static final String IS_ROLE_STATUS = "is_role_status";
    private static final String BACKGROUND_INFO = "background_information";//缓存器background属性

    private static final String TIMESTAMP = "timestamp";

    private static final String DPF_ROLE = "dpf_role";
    private static final String FIRST_DPF_ROLE = "first_dpf_role";


    /**
     * volatile so the reference written inside the lock is visible to threads doing the unlocked
     * first null check.
     */
    private volatile static HomePreferencesUtil uniqueInstance;
    public static HomePreferencesUtil getInstance (){
        if (uniqueInstance == null) {
            //判断原因：在空的时候才会去等待，不为空则不需要等待。
            synchronized (HomePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new HomePreferencesUtil();
                    // The preferences and their shared editor are opened only here, once, when the
                    // instance is first created.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(
                            SH_DATA_NAME, Context.MODE_PRIVATE);//用于读取
                    saveEditor = saveInfo.edit();//用于写入
                }
            }
        }
        return uniqueInstance;
    }
    /**
     * Static and shared: every write goes through this one editor, and each setter ends with
     * commit, which writes synchronously and returns whether it succeeded.
     */
    private static SharedPreferences saveInfo ;
    private static SharedPreferences.Editor saveEditor ;
    private HomePreferencesUtil(){
    }

    /**
     * Uses the currently selected region and role for the key; returns null when nothing is cached
     * or the stored bytes fail to deserialize.
     */
    public HomePageResponse getHomeApps(){
        return getObject(getRegionAndRoleKey(HOME_APPS).toString(),HomePageResponse.class);
    }

    /**
     * Same lookup, but with the region and role passed in; null or empty values are left out of
     * the key.
     */
    public HomePageResponse getHomeApps(String region,String role){
        return getObject(getRegionAndRoleKey(HOME_APPS,region,role).toString(),HomePageResponse.class);
    }

    /**
     * @param firstPageInfo
     */
    public void setHomeApps(HomePageResponse firstPageInfo) {
        // A null response is ignored. The key uses the response's own district and role rather
        // than the current selection, so getHomeApps with those same values finds it.
        if (firstPageInfo != null){
            setObject(getRegionAndRoleKey(HOME_APPS, firstPageInfo.getDistrict(), firstPageInfo.getRole()).toString(), firstPageInfo);
        }
    }

    public MoreServiceResponse getManagerApps() {
        return getObject(getUserIdKey(MANAGER_APPS), MoreServiceResponse.class);
    }
    public void setManagerApps(MoreServiceResponse managerApps) {
        // The flag mirrors whether serialization and commit succeeded, so isManagerApps is false
        // after a failed write.
        boolean isSucc = setObject(getUserIdKey(MANAGER_APPS), managerApps);
        setIsManagerApps(isSucc);
    }

    public boolean isManagerApps() {
        return saveInfo.getBoolean(getUserIdKey(IS_MANAGER_APPS), false);
    }

    public void setIsManagerApps(boolean isSucc) {
        saveEditor.putBoolean(getUserIdKey(IS_MANAGER_APPS), isSucc);
        saveEditor.commit();
    }

    /**
     * Builds the same key shape as getRegionAndRoleKey, then checks that the stored bean's region
     * and role equal the current selection before returning its list.
     */
    public List<FirstPageInfo> getMyCustomServices() {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }

        MyCustomServicesBean bean = getObject(keyB.toString(), MyCustomServicesBean.class);
        // A null region or role on either side counts as "". For example, a bean saved with no
        // role still matches while the current role is null or empty.
        if (bean != null
                && TextUtils.equals(bean.getRegion() != null ? bean.getRegion().getDistrict() : "", regionBean != null ? regionBean.getDistrict() : "")
                && TextUtils.equals(bean.getRole() != null ? bean.getRole().getRole() : "", roleBean != null ? roleBean.getRole() : "")) {
            return bean.getAppInfoList();
        }

        // Anything missing or mismatched yields a new empty list rather than null.
        return new ArrayList<FirstPageInfo>();
    }

    public boolean setMyCustomServices(List<FirstPageInfo> appInfoList) {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE));
        // Region and role go into the bean only when non-empty, which matches how
        // getMyCustomServices maps absent values to "".
        MyCustomServicesBean bean = new MyCustomServicesBean();
        bean.setAppInfoList(appInfoList);
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            bean.setRegion(regionBean);
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            bean.setRole(roleBean);
            keyB.append(roleBean.getRole());
        }
        return setObject(keyB.toString(), bean);
    }

    /**
     * Key scoped like the custom services; false when never written for this user, region and
     * role.
     */
    public boolean getMyCustomServicesChangeState() {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));

        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }

        return saveInfo.getBoolean(keyB.toString(), false);
    }

    /**
     * Returns the commit result so callers can tell whether the flag was persisted.
     */
    public boolean setMyCustomServicesChangeState(boolean isChange) {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));

        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }

        saveEditor.putBoolean(keyB.toString(), isChange);

        return saveEditor.commit();
    }

    /**
     * Per-user integer; getSelectorType returns 0 until one is written.
     */
    public void setSelectorType(int type) {
        saveEditor.putInt(getUserIdKey(SELECTOR_TYPE), type);
        saveEditor.commit();
    }
    public int getSelectorType() {
        return saveInfo.getInt(getUserIdKey(SELECTOR_TYPE),0);
    }
    /**
     * Per-user; null until set. Its district is appended to every region-scoped key.
     */
    public RegionBean getSelectorRegion() {
        return getObject(getUserIdKey(SELECTOR_REGION),RegionBean.class);
    }

    public void setSelectorRegion(RegionBean regionBean) {
        setObject(getUserIdKey(SELECTOR_REGION), regionBean);
    }

    public RoleBean getSelectorRole() {
        return getObject(getUserIdKey(SELECTOR_ROLE),RoleBean.class);
    }

    /**
     * Changing the role switches which scoped cache entries the no-argument getters and setters
     * use from then on.
     */
    public void setSelectorRole(RoleBean roleBean) {
        setObject(getUserIdKey(SELECTOR_ROLE),roleBean);

    }

    public RoleBean getDPFRole() {
        return getObject(getUserIdKey(DPF_ROLE), RoleBean.class);
    }

    public void setDPFRole(RoleBean roleBean) {
        setObject(getUserIdKey(DPF_ROLE),roleBean);

    }

    /**
     * false until setFirstDPFRoleStatus writes a value for this user.
     */
    public boolean getFirstDPFRoleStatus() {
        return saveInfo.getBoolean(getUserIdKey(FIRST_DPF_ROLE), false);
    }

    public void setFirstDPFRoleStatus(boolean roleBean) {
        saveEditor.putBoolean(getUserIdKey(FIRST_DPF_ROLE), roleBean);
        saveEditor.commit();
    }



    /**
     * Stored under the bare key, shared across users.
     */
    public RegionResponse getRegionList() {
        return getObject(REGION_LIST,RegionResponse.class);
    }

    public void setRegionList(RegionResponse regionList) {
        setObject(REGION_LIST, regionList);
    }



    public boolean putIsAppsFirstStart(boolean isFirst){
        saveEditor.putBoolean(IS_APPS_FIRST_START, isFirst);
        return saveEditor.commit();
    }

    /**
     * Defaults to true, so it reads as a first start until false is written.
     */
    public boolean isAppsFirstStart(){
        return saveInfo.getBoolean(IS_APPS_FIRST_START, true);
    }

    public boolean setDPFGuideFirstStart(boolean isFirst){
        saveEditor.putBoolean(IS_DPF_GUIDE_FIRST_START, isFirst);
        return saveEditor.commit();
    }

    /**
     * Defaults to true, like isAppsFirstStart, until false is written.
     */
    public boolean isDPFGuideFirstStart(){
        return saveInfo.getBoolean(IS_DPF_GUIDE_FIRST_START, true);
    }

    public LifeBean getLifeInfo() {
        return getObject(LIFE_INFO, LifeBean.class);
    }

    public void putLifeInfo(LifeBean lifeBean) {
        setObject(LIFE_INFO, lifeBean);
    }

    /**
     * -1 means no status has been stored for this user.
     */
    public int getRoleStatus(){
        return saveInfo.getInt(getUserIdKey(IS_ROLE_STATUS), -1);
    }
    public void setRoleStatus(int status){
        saveEditor.putInt(getUserIdKey(IS_ROLE_STATUS), status);
        saveEditor.commit();
    }

    /**
     * Never returns null: a fresh BackgroundBean is returned when nothing is cached or it fails to
     * load.
     */
    public BackgroundBean getBackgroundInfo() {
        BackgroundBean backgroundBean = getObject(getRegionAndRoleKey(BACKGROUND_INFO).toString(), BackgroundBean.class);
        if (backgroundBean == null) {
            backgroundBean = new BackgroundBean();
        }
        return backgroundBean;
    }

    public BackgroundBean getBackgroundInfo(String region, String role) {
        BackgroundBean backgroundBean = getObject(getRegionAndRoleKey(BACKGROUND_INFO, region, role).toString(), BackgroundBean.class);
        if (backgroundBean == null) {
            backgroundBean = new BackgroundBean();
        }
        return backgroundBean;
    }

    /**
     * Keyed by the bean's own district and role, pairing with getBackgroundInfo(region, role).
     */
    public void putBackgroundInfo(BackgroundBean backgroundBean) {
        if (backgroundBean != null) {
            setObject(getRegionAndRoleKey(BACKGROUND_INFO, backgroundBean.getDistrict(), backgroundBean.getRole()).toString(), backgroundBean);
        }
    }

    /**
     * Scoped to the current selection, so each user, region and role combination keeps its own
     * timestamp.
     */
    public void setHomePageTimeStamp(long timeStamp) {
        saveEditor.putLong(getRegionAndRoleKey(TIMESTAMP).toString(), timeStamp);
        saveEditor.commit();
    }

    public long getHomePageTimeStamp() {
        // 0 when no timestamp has been saved for the current selection.
        return saveInfo.getLong(getRegionAndRoleKey(TIMESTAMP).toString(), 0);
    }



    /**
     * Concatenates with no separators. For example, user "u1", district "330100" and role "2" give
     * "u1home_apps3301002"; with no role set it is "u1home_apps330100".
     */
    private StringBuilder getRegionAndRoleKey(String key){
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(key));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())) {
            keyB.append(roleBean.getRole());
        }
        return keyB;
    }

    /**
     * Explicit-value variant; it does not read the saved selection.
     */
    private StringBuilder getRegionAndRoleKey(String key, String region, String role){
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(key));
        // Null or empty parts are skipped, so (null, null) leaves only the user-prefixed key.
        if (!TextUtils.isEmpty(region)) {
            keyB.append(region);
        }
        if (!TextUtils.isEmpty(role)) {
            keyB.append(role);
        }
        return keyB;
    }




    /**
     * A null user id becomes "", so the key is just the bare suffix and is shared by all
     * signed-out states.
     */
    private String getUserIdKey(String key){
        return (SharedPreferencesUtil.getInstance().getUserId() == null ? "" : SharedPreferencesUtil.getInstance().getUserId()) + key;
    }

    /**
     * The object must be serializable. Any failure, such as a NotSerializableException or a failed
     * commit, is logged and reported as false instead of being thrown.
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        boolean isSuccess = false;
        try {
            out = new ObjectOutputStream(bytesOut);
            out.writeObject(object);
            // The serialized bytes are Base64-encoded into a String so they fit a string
            // preference.
            String objectVal = new String(Base64.encode(bytesOut.toByteArray()));
            saveEditor.putString(key, objectVal);
            isSuccess = saveEditor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed whatever the outcome; a failure while closing is only
            // logged.
            try {
                bytesOut.close();
                if (out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * The cast to T is unchecked, so a stored object of another class is not caught here and
     * surfaces as a ClassCastException where the caller uses the result.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        T obj = null;
        // A missing key skips decoding entirely and returns null.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer =  Base64.decode(objectVal);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(buffer);
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(bytesIn);
                obj = (T)in.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bytesIn.close();
                    if (in != null){
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }
}
