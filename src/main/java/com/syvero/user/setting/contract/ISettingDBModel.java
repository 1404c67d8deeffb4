package com.syvero.user.setting.contract;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.bean.TNPUserCommonPosition;

import java.util.List;

/**
 * Local store of common info and positions per user, plus the latest update time used to ask only
 * for newer data.
 */
public interface ISettingDBModel {

    /**
     * 添加或者更新常用信息
     *
     * @param tnpUserCommonInformation
     */
    void addOrUpdateCommonInformation(TNPUserCommonInfo tnpUserCommonInformation);

    /**
     * 根据用户ID查询常用信息
     *
     * @param userId
     * @return List<TNPUserCommonInfo>
     */
    List<TNPUserCommonInfo> getCommonInformationInfoByUserId(String userId);

    /**
     * 删除常用信息
     *
     * @param informationId 常用信息ID
     */
    void deleteCommonCommonInformation(String informationId);

    /**
     * 查询常用信息最新更新时间戳
     *
     * @return String
     */
    String getCommonInformationUpdateTime();

    /**
     * 添加或者更新常用位置
     *
     * @param tnpUserCommonLocation
     */
    void addOrUpdateCommonPosition(TNPUserCommonPosition tnpUserCommonLocation);

    /**
     * 根据用户ID查询常用位置
     *
     * @param userId
     * @return List<TNPUserCommonPosition>
     */
    List<TNPUserCommonPosition> getCommonPositionInfoByUserId(String userId);

    /**
     * 删除常用位置
     *
     * @param positionId
     */
    void deleteCommonPosition(String positionId);

    /**
     * 查询常用位置最新更新时间戳
     *
     * @return String
     */
    String getCommonPositionUpdateTime();

}
