/*
 * Turns header-module JSON into serializable ToplineHeaderBean objects. jsonToList parses a JSON
 * array string and passes each element to jsonToBean. jsonToBean reads the four scalar keys and,
 * depending on moduleType, decodes moduleData with Gson into either the app-service list or the
 * hot-talk list. A module that fails to parse is dropped rather than aborting the list, so the
 * result can be shorter than the array.
 */
package com.syvero.topline.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvero.topline.config.ToplineConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderBean implements Serializable {
    /**
     * jsonToBean never fills this raw list; the parsed moduleData goes into one of the two typed
     * lists below instead.
     */
    private List moduleData;

    private int style;

    private String moduleName;

    private String moduleType;

    private int sort;

    /**
     * Filled only when moduleType equals ToplineConfig.FUNCTION_APPLICATION; for every other type
     * it stays null.
     */
    private List<AppServiceBean> appServiceBeansList;

    /**
     * Filled only when moduleType equals ToplineConfig.RECOMMEND_TOPIC; otherwise it is null, and
     * TopLineHotTalkHolder then hides its whole section.
     */
    private List<HotTalkBean> hotTalkBeanList;

    public List getModuleData() {
        return moduleData;
    }

    public void setModuleData(List moduleData) {
        this.moduleData = moduleData;
    }

    public List<AppServiceBean> getAppServiceBeansList() {
        return appServiceBeansList;
    }

    public void setAppServiceBeansList(List<AppServiceBean> appServiceBeansList) {
        this.appServiceBeansList = appServiceBeansList;
    }

    public List<HotTalkBean> getHotTalkBeanList() {
        return hotTalkBeanList;
    }

    public void setHotTalkBeanList(List<HotTalkBean> hotTalkBeanList) {
        this.hotTalkBeanList = hotTalkBeanList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * jsonobject转实体bean
     *
     * @param module moudle
     * @return bean
     */
    public static ToplineHeaderBean jsonToBean(JsonObject module) {
        // Returns null for null input, and also null if parsing fails partway.
        ToplineHeaderBean bean = null;
        if (module != null) {
            bean = new ToplineHeaderBean();

            try {
                // Each of these calls throws when the key is missing. The catch below absorbs
                // that, so a module without "style" comes back as null.
                int style = module.get("style").getAsInt();
                int sort = module.get("sort").getAsInt();
                String moduleName = module.get("moduleName").getAsString();
                String moduleType = module.get("moduleType").getAsString();
                // TextUtils.equals compares whole strings, case included; a moduleType matching
                // neither constant still produces a bean, with both typed lists left null.
                if (TextUtils.equals(moduleType, ToplineConfig.FUNCTION_APPLICATION)) {
                    // The TypeToken keeps the List element type at runtime so Gson builds
                    // AppServiceBean objects. If the moduleData key is absent, module.get returns
                    // null, Gson returns null for a null element, and the bean survives with a
                    // null list.
                    List<AppServiceBean> appServiceBeanList = new Gson().fromJson(module.get("moduleData"), new TypeToken<List<AppServiceBean>>() {
                    }.getType());
                    bean.setAppServiceBeansList(appServiceBeanList);
                } else if (TextUtils.equals(moduleType, ToplineConfig.RECOMMEND_TOPIC)) {
                    List<HotTalkBean> hotTalkBeanList = new Gson().fromJson(module.get("moduleData"), new TypeToken<List<HotTalkBean>>() {
                    }.getType());
                    bean.setHotTalkBeanList(hotTalkBeanList);
                }
                // The scalar fields are only set after moduleData has parsed. A malformed
                // moduleData therefore makes the whole module come back as null.
                bean.setSort(sort);
                bean.setStyle(style);
                bean.setModuleName(moduleName);
                bean.setModuleType(moduleType);
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * json转为list
     *
     * @param json json
     * @return listbean
     */
    public static List<ToplineHeaderBean> jsonToList(String json) {
        // Stays null only for null or empty input; once past that check the caller always gets a
        // list, possibly empty.
        List<ToplineHeaderBean> banners = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                banners = new ArrayList<>();
                // The list already exists before parsing, so malformed JSON or a top-level value
                // that is not an array yields an empty list. If an element is not an object,
                // getAsJsonObject throws and the loop stops, keeping the modules added before it:
                // for an array whose second element is the number 5, only the first module comes
                // back.
                JsonArray module = new JsonParser().parse(json).getAsJsonArray();

                for (JsonElement ele : module) {
                    // Modules that jsonToBean cannot parse come back as null and are skipped.
                    ToplineHeaderBean bean = jsonToBean(ele.getAsJsonObject());
                    if (bean != null) {
                        banners.add(bean);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return banners;
    }

}
