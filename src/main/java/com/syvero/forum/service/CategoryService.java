/*
 * Checks category and sub-category records and forwards them to the CategoryDBMgr singleton for
 * storage, lookup and deletion. Every entry point rejects null or empty input before touching the
 * store: writers return false or do nothing, and readers return null. Upsert methods read each
 * record's status. When it is "0" they delete the stored row right away; otherwise they save the
 * record. Batch versions collect the records to save and write them in one call after the loop.
 * The service holds no state beyond its lazily created shared instance.
 */
package com.syvero.forum.service;

import android.text.TextUtils;

import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据操作对应类
 */

public class CategoryService{

    /**
     * Shared instance, created on first use by getCategoryService and reused for every later call.
     */
    private static CategoryService categoryService = null;

    public static CategoryService getCategoryService(){
        if (categoryService == null) {
            categoryService = new CategoryService();
        }
        return categoryService;
    }

    /**
     * 新增分类数据(包括分类和分类属性)
     */
    @SuppressWarnings("unused")
    public boolean addCategorysAndSubCategorys(List<TNPSpreadCategory> categorys,List<TNPSpreadSubCategory> subCategorys){
        // The && short-circuits. When the categories are rejected (null, empty, or a false result
        // from the store), the sub-categories are never written and false is returned.
        return addCategorys(categorys)&&addSubCategorys(subCategorys);
    }

    /**
     * 批量新增更新分类数据
     * @param categorys
     */
    public boolean addCategorys(List<TNPSpreadCategory> categorys){
        // A null or empty list reports false without reaching the store; otherwise the store's own
        // result is passed back.
        if(categorys == null || categorys.size() == 0){
            return false;
        }
        return CategoryDBMgr.getInstance().addCategorys(categorys);
    }

    /**
     * 新增或者更新一条数据
     * @param category
     */
    @SuppressWarnings("unused")
    public void addOrUpdateCategory(TNPSpreadCategory category){
        if(category == null){
            return;
        }
        String categoryId = category.getCategoryId();
        String type = category.getType();
        // Both id and type are required because deletion is keyed on that pair; a record missing
        // either is ignored.
        if(TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(type)){
            return;
        }
        // Status "0" marks a record for removal, so it is deleted rather than saved; any other
        // status, including null, leads to a save.
        if(TextUtils.equals(category.getStatus(),"0")){
            CategoryDBMgr.getInstance().deleteCategory(categoryId,type);
        }else{
            CategoryDBMgr.getInstance().addOrUpdateCategory(category);
        }
    }

    /**
     * 批量新增或者更新数据
     * @param categorys
     */
    public void addOrUpdateCategorys(List<TNPSpreadCategory> categorys){
        if(categorys == null || categorys.size() == 0){
            return;
        }
        String categoryId;
        String type;
        int size = categorys.size();
        List<TNPSpreadCategory> tempCategorys = new ArrayList<>();
        // Deletions happen one at a time inside the loop, while records to keep are gathered and
        // written in a single batch afterwards. Example: three items with statuses "1", "0", "1"
        // give one delete and a two-item batch.
        for(int i = 0;i<size;i++){
            if(categorys.get(i)==null){
                continue;
            }
            categoryId = categorys.get(i).getCategoryId();
            type = categorys.get(i).getType();
            // Only an empty id excludes an item here; the type is not checked and is passed to the
            // delete as it stands.
            if(TextUtils.isEmpty(categoryId)){
                continue;
            }
            if(TextUtils.equals(categorys.get(i).getStatus(),"0")){
                CategoryDBMgr.getInstance().deleteCategory(categoryId,type);
            }else{
                tempCategorys.add(categorys.get(i));
            }
        }
        // The batch call is made even when every item was skipped or deleted, so the store may
        // receive an empty list.
        CategoryDBMgr.getInstance().addOrUpdateCategorys(tempCategorys);
    }

    /**
     * 批量新增或者更新数据
     * @param categorys
     */
    public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> categorys){
        if(categorys == null || categorys.size() == 0){
            return;
        }
        String categoryId;
        String type;
        int size = categorys.size();
        List<TNPSpreadCategory> tempCategorys = new ArrayList<>();
        for(int i = 0;i<size;i++){
            if(categorys.get(i)==null){
                continue;
            }
            categoryId = categorys.get(i).getCategoryId();
            // Every non-null item is stamped with type "2" and status "1" before its id is
            // checked. The caller's objects are therefore changed in place, including those later
            // skipped for an empty id.
            type = "2";
            categorys.get(i).setType(type);
            categorys.get(i).setStatus("1");
            if(TextUtils.isEmpty(categoryId)){
                continue;
            }
            if(TextUtils.equals(categorys.get(i).getStatus(),"0")){
                CategoryDBMgr.getInstance().deleteCategory(categoryId,type);
            }else{
                tempCategorys.add(categorys.get(i));
            }
        }
        // Written through the store's classify-specific batch method rather than the one used by
        // addOrUpdateCategorys.
        CategoryDBMgr.getInstance().addOrUpdateCategoryClassify(tempCategorys);
    }

    /**
     * 删除一条数据
     * @param category
     */
    @SuppressWarnings("unused")
    public void deleteCategory(TNPSpreadCategory category){
        if(category == null){
            return;
        }
        String categoryId = category.getCategoryId();
        String type = category.getType();
        if(TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(type)){
            return;
        }
        CategoryDBMgr.getInstance().deleteCategory(categoryId,type);
    }

    /**
     * 根据分类id和分类type查询一条分类数据
     * @param categoryId
     * @param type
     */
    public TNPSpreadCategory getCategoryByIdAndType(String categoryId,String type){
        // Either key being empty returns null without querying the store.
        if(TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(type)){
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryByIdAndType(categoryId,type);
    }

    /**
     * 根据类型查找数据
     * @return
     * @param type
     */
    public List<TNPSpreadCategory> getCategorysByType(String type){
        // Returns null, not an empty list, for an empty type, so callers must check for null.
        if(TextUtils.isEmpty(type)){
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryByType(type);
    }

    /**
     * 根据类型查询分类数据
     *
     * @param type
     * @return
     */
    public List<TNPSpreadCategory> getCategoryClassifiesByType(String type) {
        // Same guard as getCategorysByType, but it reads through the store's classify query
        // instead.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategoryClassifyByType(type);
    }

    /**
     * 新增分类属性数据
     * @param subcategory
     */
    @SuppressWarnings("unused")
    public void addOrUpdateCategorySub(TNPSpreadSubCategory subcategory){
        if(subcategory == null){
            return;
        }
        // The sub-category's own id is the key used for deletion together with the type.
        String categoryId = subcategory.getSubCategoryId();
		String type = subcategory.getType();
		if(TextUtils.isEmpty(subcategory.getSubCategoryId())||TextUtils.isEmpty(subcategory.getType())){
			return;
		}
		// As with categories, status "0" removes the stored sub-category and any other status
		// saves it.
		if(TextUtils.equals(subcategory.getStatus(),"0")){
			CategoryDBMgr.getInstance().deleteCategorySub(categoryId,type);
		}else{
			CategoryDBMgr.getInstance().addOrUpdateCategorySub(subcategory);
		}
    }

    /**
     * 新增分类属性数据
     * @param subcategorys
     */
    public boolean addSubCategorys(List<TNPSpreadSubCategory> subcategorys){
        // An empty list is reported as false. That makes addCategorysAndSubCategorys return false
        // even after its categories were stored.
        if(subcategorys == null||subcategorys.size() == 0){
            return false;
        }
		return CategoryDBMgr.getInstance().addSubCategorys(subcategorys);
    }

    /**
     * 批量新增或者更新分类数据
     * @param subcategorys
     */
    public void addOrUpdateCategorySubs(List<TNPSpreadSubCategory> subcategorys){
        if(subcategorys == null||subcategorys.size() == 0){
            return;
        }
		String categoryId;
		String type;
		int size = subcategorys.size();
		List<TNPSpreadSubCategory> tempCategorys = new ArrayList<>();
		for(int i = 0;i<size;i++){
			if(subcategorys.get(i)==null){
				continue;
			}
			categoryId = subcategorys.get(i).getSubCategoryId();
			type = subcategorys.get(i).getType();
			// Unlike the category batch, both the sub-category id and the type must be present or
			// the item is skipped.
			if(TextUtils.isEmpty(subcategorys.get(i).getSubCategoryId())||TextUtils.isEmpty(subcategorys.get(i).getType())){
				continue;
			}
			if(TextUtils.equals(subcategorys.get(i).getStatus(),"0")){
				CategoryDBMgr.getInstance().deleteCategorySub(categoryId,type);
			}else{
				tempCategorys.add(subcategorys.get(i));
			}
		}
		CategoryDBMgr.getInstance().addOrUpdateCategorySubs(tempCategorys);
	}

	/**
	 * 删除一条分类属性信息
	 * @param subcategory
	 */
	@SuppressWarnings("unused")
    public void deleteCategorySub(TNPSpreadSubCategory subcategory){
		if(subcategory == null){
			return;
		}
		String categoryId = subcategory.getSubCategoryId();
		String type = subcategory.getType();
		if(TextUtils.isEmpty(subcategory.getSubCategoryId())||TextUtils.isEmpty(subcategory.getType())){
			return;
		}
		CategoryDBMgr.getInstance().deleteCategorySub(categoryId,type);
	}

    /**
     * 根据分类属性id和分类type查找一条分类属性数据
     * @param categorySunId
     * @param type
     * @return
     */
    @SuppressWarnings("unused")
    public TNPSpreadSubCategory getCategorySubByIdAndType(String categorySunId, String type) {
        if (TextUtils.isEmpty(categorySunId) || TextUtils.isEmpty(type)) {
            return null;
        }
        // Returns a single record, whereas getCategorySubsByIdAndType returns a list for a similar
        // pair of keys.
        return CategoryDBMgr.getInstance().findCategorySubByIdAndType(categorySunId, type);
    }

    /**
     * 根据分类属性名称和分类type查找一条分类属性数据
     * @param categorySunName
     * @param type
     * @return
     */
    public TNPSpreadSubCategory getCategorySubByNameAndType(String categorySunName,String type) {
        if (TextUtils.isEmpty(categorySunName) || TextUtils.isEmpty(type)) {
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubByNameAndType(categorySunName, type);
    }

	/**
	 * 根据分类id和分类type查找数据
	 * @param categoryId
	 * @return
	 */
	public List<TNPSpreadSubCategory> getCategorySubsByIdAndType(String categoryId, String type){
		if(TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(type)){
			return null;
		}
		return CategoryDBMgr.getInstance().findCategorySubsByIdAndType(categoryId, type);
	}

    /**
     * 根据类型查询分类属性
     * @param type
     * @return
     */
    public List<TNPSpreadSubCategory> getCategorySubsByType(String type){
        if(TextUtils.isEmpty(type)){
            return null;
        }
        return CategoryDBMgr.getInstance().findCategorySubByType(type);
    }

    /**
     * 推荐子分类
     * @return
     */
    public List<TNPSpreadSubCategory> getRecommendCategorySubs() {
        // Has no input to check and passes the store's result straight through.
        return CategoryDBMgr.getInstance().findRecommendCategorySub();
    }

    /**
     * Turns the ids into one quoted, comma-separated string for the store's query. Example: ["a",
     * "o'b"] becomes 'a','o''b'. A null or empty list returns null without a query.
     */
    public List<String> getCategoryNameById(List<String> categoryIds) {
        if (categoryIds == null || categoryIds.size() == 0) {
            return null;
        }
        int size = categoryIds.size();
        // The opening quote is placed up front. Each id is then followed by "','", or by a closing
        // quote if it is the last one.
        StringBuilder categoryIdsString = new StringBuilder("'");
        for (int i = 0; i < size; i++) {
            // A null id is appended as the text null, so it ends up as 'null' in the list.
            String categoryId = categoryIds.get(i);
            // 转义单引号，避免拼接进SQL的id破坏引号列表
            categoryIdsString.append(categoryId == null ? null : categoryId.replace("'", "''"))
                    .append(i == size - 1 ? "'" : "','");
        }
        return CategoryDBMgr.getInstance().findCategoryNameById(categoryIdsString.toString());
    }

    public void clearCategorys(){
        // Delegates removal of all stored category data to the store, with no checks here.
        CategoryDBMgr.getInstance().clear();
    }
}
