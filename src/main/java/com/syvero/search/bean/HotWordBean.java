/*
 * Holds search hot words: one list per instance, plus a static map shared across the whole process
 * that keys word lists by search type.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索热词。
 *
 */
public class HotWordBean implements Serializable{

    /**
     * 存放搜索类型和对应热词的map。 结构为key：String,value：List<String>。
     */
  public static Map<String,List<String>> map = new HashMap<>();

    private List<String> hotSearchWord;

    public static Map<String, List<String>> getMap() {
        return map;
    }

    /**
     * Replaces the shared map for every user of the class. Being static, the map is never written
     * out when an instance is serialized.
     */
    public static void setMap(Map<String, List<String>> map) {
        HotWordBean.map = map;
    }

    public List<String> getHotSearchWord() {
        return hotSearchWord;
    }

    public void setHotSearchWord(List<String> hotSearchWord) {
        this.hotSearchWord = hotSearchWord;
    }


}
