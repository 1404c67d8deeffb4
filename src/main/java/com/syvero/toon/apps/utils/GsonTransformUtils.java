/*
 * Converts between JSON text and Java objects with Gson. getSerializable and getList parse a
 * string into one object or a typed list, and toJSONData writes any object out, with dates
 * formatted as "yyyy-MM-dd". Each call builds its own Gson, no state is shared, and failure is
 * reported by returning null instead of throwing.
 */
package com.syvero.toon.apps.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class GsonTransformUtils {
	/**
	 * A null or empty string returns null before Gson is used. Otherwise the parsed object is cast
	 * to Serializable, so a class that does not implement it also ends in the swallowed exception
	 * and yields null.
	 */
	public static Serializable getSerializable(String gsonStr,Class clas){
        Serializable appInfo = null;
        if (TextUtils.isEmpty(gsonStr)){//判断数据的合法性
            return appInfo;
        }
        try {
            final GsonBuilder builder = new GsonBuilder();
            final Gson gson = builder.create();
            appInfo = (Serializable) gson.fromJson(gsonStr, clas);
        }catch (Exception e){
        }
        return appInfo;
    }



    public static String toJSONData(Object entity){
        String jsonData = null;
        if(entity != null){
            try {
                 final GsonBuilder builder = new GsonBuilder();
                 builder.setDateFormat("yyyy-MM-dd");
                 final Gson gson = builder.create();
                jsonData = gson.toJson(entity);
            } catch (Exception e) {
            }
        }
        return jsonData;
    }


    /**
     * 把json字符串转化为list对象
     *
     * @param json 待处理的json字符串
     * @param cls 元素的实体类型
     * @return 转化后的list，解析失败时为null
     */
    public static <T> List<T> getList(String json, Class<T> cls){
        List<T> list = null;
        try{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // getParameterized builds the List<cls> type at runtime, so Gson creates cls elements
            // instead of generic maps.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
