/*
 * Keeps the local desktop resource table in step with DesktopResBean objects and reads rows back
 * as beans. Beans with isDelete "1" or status "2" remove the stored row that has the same type and
 * name. Any other bean is merged into that row, or into a new one, and written through
 * DesktopResDBMgr. Two private build methods copy fields between bean and table entity; they skip
 * null fields except isCurrent and isDelete, which default to "0".
 */
package com.syvero.user.common.dao;

import android.text.TextUtils;

import com.syvero.db.dao.entity.DesktopRes;
import com.syvero.user.common.tnp.DesktopResBean;

import java.util.ArrayList;
import java.util.List;

public class DesktopResService {

    private static volatile DesktopResService desktopResService;

    /**
     * Creates the service on the first call and returns the same object afterwards. It keeps no
     * state of its own, and each method works through DesktopResDBMgr.getInstance().
     */
    public static DesktopResService getDesktopResService() {
        if (desktopResService == null) {
            desktopResService = new DesktopResService();
        }
        return desktopResService;
    }

    public void addOrupdateRes(DesktopResBean resBean) {
        if (resBean == null) {
            return;
        }
        if (TextUtils.equals(resBean.getIsDelete(), "1") || TextUtils.equals(resBean.getStatus(),"2")) {
            //如果有一个是代表删除或者失效，就代表删除本地的配置
            deleteRes(resBean);
        } else {
            // Rows are matched on resource type plus name, not on resId, so a bean whose name
            // changed creates a new row instead of updating the old one. Passing the found row to
            // buildTableWithBean reuses the stored entity, so the write replaces that row instead
            // of adding a second one.
            DesktopRes resoldRes = getResByResTypeAndName(resBean.getResType(), resBean.getName());
            DesktopRes resDesktop = buildTableWithBean(resBean, resoldRes);
            DesktopResDBMgr.getInstance().addOrUpdateRes(resDesktop);
        }
    }

    /**
     * Deletions run one at a time, as they are met in the loop. All other beans are collected and
     * written together in a single transaction at the end, and null entries are skipped. If every
     * bean is a deletion, an empty list is still passed to addOrUpdateReses.
     */
    public void addOrUpdateReses(List<DesktopResBean> resBeans) {
        if (resBeans == null || resBeans.size() == 0) {
            return;
        }
        int reseCount = resBeans.size();
        List<DesktopRes> resList = new ArrayList<>();
        for (int i = 0; i < reseCount; i++) {
            DesktopResBean tempBean = resBeans.get(i);
            if (tempBean == null) {
                continue;
            }
            if (TextUtils.equals(tempBean.getIsDelete(), "1") || TextUtils.equals(tempBean.getStatus(),"2")) {
                //如果有一个是代表删除或者失效，就代表删除本地的配置
                deleteRes(tempBean);
            } else {
                // Each lookup reads the table as it stood before this call, because the batch is
                // written only after the loop, so two beans in one list with the same type and
                // name are both built from that earlier state.
                DesktopRes resoldRes = getResByResTypeAndName(tempBean.getResType(), tempBean.getName());
                DesktopRes res = buildTableWithBean(tempBean, resoldRes);
                resList.add(res);
            }
        }
        DesktopResDBMgr.getInstance().addOrUpdateReses(resList);
    }


    public void deleteRes(DesktopResBean resBean) {

        if (resBean == null) {
            return;
        }
        // Finds the stored row by type and name. When either is empty, no lookup happens and
        // nothing is deleted.
        DesktopRes res = getResByResTypeAndName(resBean.getResType(), resBean.getName());
        if (res != null) {
            DesktopResDBMgr.getInstance().deleteRes(res);
        }
    }

    public DesktopResBean getCurrentRes(String type) {
        if (!TextUtils.isEmpty(type)) {
            // With no current row, findCurrentRes returns null and buildBeanWithTable turns that
            // into a null result.
            DesktopRes current = DesktopResDBMgr.getInstance().findCurrentRes(type);
            return buildBeanWithTable(current, null);
        }
        return null;
    }

    /**
     * Returns null, not an empty list, both when resType is empty and when no rows match, so
     * callers must check for null.
     */
    public List<DesktopResBean> getResByResType(String resType) {
        List<DesktopResBean> resultList = null;
        if (!TextUtils.isEmpty(resType)) {
            List<DesktopRes> list = DesktopResDBMgr.getInstance().findResByResType(resType);
            if (list == null || list.size() == 0) {
                return resultList;
            } else {
                resultList = new ArrayList<>();
                int typeCount = list.size();
                for (int i = 0; i < typeCount; i++) {
                    DesktopResBean bean = buildBeanWithTable(list.get(i), null);
                    resultList.add(bean);
                }
            }
        }
        return resultList;
    }


    private DesktopRes getResByResTypeAndResId(String type, String resId) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(resId)) {
            return DesktopResDBMgr.getInstance().findResByResTypeAndResId(type, resId);
        }
        return null;
    }

    /**
     * An empty type or name gives null without querying, which makes the add methods build a new
     * row and makes deleteRes do nothing.
     */
    private DesktopRes getResByResTypeAndName(String resType, String name) {
        if (!TextUtils.isEmpty(resType) && !TextUtils.isEmpty(name)) {
            return DesktopResDBMgr.getInstance().findResByResTypeAndName(resType, name);
        }
        return null;
    }


    /**
     * Copies bean fields onto the stored row, or onto a new one, and leaves a field untouched when
     * the bean's value is null, so a partial bean only updates the fields it carries.
     */
    private DesktopRes buildTableWithBean(DesktopResBean desktopBean, DesktopRes desktopRes) {
        if (desktopBean == null) {
            return null;
        }
        if (desktopRes == null) {
            desktopRes = new DesktopRes();
        }
        if (desktopBean.getResId() != null) {
            desktopRes.setResId(desktopBean.getResId());
        }
        if (desktopBean.getName() != null) {
            desktopRes.setName(desktopBean.getName());
        }
        if (desktopBean.getTitle() != null) {
            desktopRes.setTitle(desktopBean.getTitle());
        }
        if (desktopBean.getLocalPath() != null) {
            desktopRes.setLocalPath(desktopBean.getLocalPath());
        }
        if (desktopBean.getContextURL() != null) {
            desktopRes.setContextURL(desktopBean.getContextURL());
        }
        if (desktopBean.getThumbnailURL() != null) {
            desktopRes.setThumbnailURL(desktopBean.getThumbnailURL());
        }
        if (desktopBean.getResType() != null) {
            desktopRes.setResType(desktopBean.getResType());
        }
        if (desktopBean.getStatus() != null) {
            desktopRes.setStatus(desktopBean.getStatus());
        }
        // Unlike the other fields, a null isCurrent is written as "0" even over an existing row.
        // For example, a stored row with isCurrent "1" that is updated from a bean with isCurrent
        // null is saved with "0", and findCurrentRes no longer returns it.
        if (desktopBean.getIsCurrent() != null) {
            desktopRes.setIsCurrent(desktopBean.getIsCurrent());
        } else {
            desktopRes.setIsCurrent("0");
        }
        if (desktopBean.getShowType() != null) {
            desktopRes.setShowType(desktopBean.getShowType());
        }
        // isDelete follows the same rule and defaults to "0". Beans with "1" never reach this
        // point from the add methods, because those beans are routed to deleteRes.
        if (desktopBean.getIsDelete() != null) {
            desktopRes.setIsDelete(desktopBean.getIsDelete());
        } else {
            desktopRes.setIsDelete("0");
        }


        return desktopRes;
    }

    /**
     * Mirrors buildTableWithBean for reads. Both callers pass null as the bean, so a fresh bean is
     * filled each time, and a null isCurrent or isDelete is read back as "0".
     */
    private DesktopResBean buildBeanWithTable(DesktopRes desktopRes, DesktopResBean desktopBean) {
        if (desktopRes == null) {
            return null;
        }
        if (desktopBean == null) {
            desktopBean = new DesktopResBean();
        }
        if (desktopRes.getResId() != null) {
            desktopBean.setResId(desktopRes.getResId());
        }
        if (desktopRes.getName() != null) {
            desktopBean.setName(desktopRes.getName());
        }
        if (desktopRes.getTitle() != null) {
            desktopBean.setTitle(desktopRes.getTitle());
        }
        if (desktopRes.getLocalPath() != null) {
            desktopBean.setLocalPath(desktopRes.getLocalPath());
        }
        if (desktopRes.getContextURL() != null) {
            desktopBean.setContextURL(desktopRes.getContextURL());
        }
        if (desktopRes.getThumbnailURL() != null) {
            desktopBean.setThumbnailURL(desktopRes.getThumbnailURL());
        }
        if (desktopRes.getResType() != null) {
            desktopBean.setResType(desktopRes.getResType());
        }
        if (desktopRes.getStatus() != null) {
            desktopBean.setStatus(desktopRes.getStatus());
        }
        if (desktopRes.getIsCurrent() != null) {
            desktopBean.setIsCurrent(desktopRes.getIsCurrent());
        } else {
            desktopBean.setIsCurrent("0");
        }
        if (desktopRes.getShowType() != null) {
            desktopBean.setShowType(desktopRes.getShowType());
        }
        if (desktopRes.getIsDelete() != null) {
            desktopBean.setIsDelete(desktopRes.getIsDelete());
        } else {
            desktopBean.setIsDelete("0");
        }
        return desktopBean;
    }
}
