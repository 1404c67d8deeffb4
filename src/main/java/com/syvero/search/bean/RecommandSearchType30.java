/*
 * Holds two lists of search types: those searched inside a scene and those recommended, each item
 * a name, a code and an int sort. Both item classes have the same shape and order themselves by
 * sort, so Collections.sort on either list puts smaller sort values first. Unlike the outer class,
 * the item classes extend BaseObservable and can be used as bound variables.
 */
package com.syvero.search.bean;

import android.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐搜索类型 (3.0): the types searched inside a scene and the recommended ones.
 */
public class RecommandSearchType30 implements Serializable {

    /**
     * Either list is null until set. The setters store the given list itself, so later edits to
     * that list show here.
     */
    private List<InnerSearchTypeBean> innerSearchType;
    private List<RecommendSearchTypeBean> recommendSearchType;

    public List<InnerSearchTypeBean> getInnerSearchType() {
        return innerSearchType;
    }

    public void setInnerSearchType(List<InnerSearchTypeBean> innerSearchType) {
        this.innerSearchType = innerSearchType;
    }

    public List<RecommendSearchTypeBean> getRecommendSearchType() {
        return recommendSearchType;
    }

    public void setRecommendSearchType(List<RecommendSearchTypeBean> recommendSearchType) {
        this.recommendSearchType = recommendSearchType;
    }

    public static class InnerSearchTypeBean extends BaseObservable implements Serializable, Comparable<InnerSearchTypeBean> {
        private String name;
        private String code;
        private int sort;

        /**
         * By sort, smaller first.
         */
        @Override
        public int compareTo(InnerSearchTypeBean other) {
            // For example, sort 1 against sort 4 gives 1 - 4 = -3, so the first item sorts
            // earlier.
            return sort - other.sort;
        }

        /**
         * This is the only constructor and takes all three values; with no no-arg constructor, new
         * InnerSearchTypeBean() does not compile.
         */
        public InnerSearchTypeBean(String name, String code, int sort) {
            this.name = name;
            this.code = code;
            this.sort = sort;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

    }

    public static class RecommendSearchTypeBean extends BaseObservable implements Serializable, Comparable<RecommendSearchTypeBean> {
        private String name;
        private String code;
        private int sort;

        /**
         * By sort, smaller first.
         */
        @Override
        public int compareTo(RecommendSearchTypeBean other) {
            return sort - other.sort;
        }

        /**
         * Same three-value constructor as InnerSearchTypeBean. Setters called after construction
         * raise no change notice to bound views.
         */
        public RecommendSearchTypeBean(String name, String code, int sort) {
            this.name = name;
            this.code = code;
            this.sort = sort;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

    }
}
