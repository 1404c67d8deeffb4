/*
 * Implements ISettingDBModel by passing each call to a database singleton. Common information goes
 * to CommonInformationDBManager, common positions go to CommonPostionDBManager, and both update
 * times come from VersionDBManager. The class keeps no state of its own, so any instance behaves
 * the same.
 */
package com.syvero.user.setting.model;

import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.user.setting.contract.ISettingDBModel;

import java.util.List;

/**
 * Local store of the user's common information and positions.
 */
public class SettingDBModel implements ISettingDBModel {

    @Override
    public void addOrUpdateCommonInformation(TNPUserCommonInfo tnpUserCommonInformation) {
        CommonInformationDBManager.getInstance().addOrUpdateCommonInformation(tnpUserCommonInformation);
    }

    @Override
    public List<TNPUserCommonInfo> getCommonInformationInfoByUserId(String userId) {
        return CommonInformationDBManager.getInstance().findInfoByUserId(userId);
    }

    @Override
    public void deleteCommonCommonInformation(String informationId) {
        CommonInformationDBManager.getInstance().deleteCommonInfomation(informationId);
    }

    @Override
    public String getCommonInformationUpdateTime() {
        // Read from VersionDBManager under TYPE_COMMON_INFORMATION rather than from the
        // information rows, and it takes no user id.
        return VersionDBManager.getInstance().getVersion(VersionDBManager.TYPE_COMMON_INFORMATION);
    }

    @Override
    public void addOrUpdateCommonPosition(TNPUserCommonPosition tnpUserCommonLocation) {
        // This goes through getInstance, which for CommonPostionDBManager also runs
        // connectionToonDB before the write.
        CommonPostionDBManager.getInstance().addOrUpdateCommonPosition(tnpUserCommonLocation);
    }

    @Override
    public List<TNPUserCommonPosition> getCommonPositionInfoByUserId(String userId) {
        return CommonPostionDBManager.getInstance().getCommonPositionInfoByUserId(userId);
    }

    @Override
    public void deleteCommonPosition(String positionId) {
        CommonPostionDBManager.getInstance().deleteCommonPosition(positionId);
    }

    @Override
    public String getCommonPositionUpdateTime() {
        // Comes from VersionDBManager under TYPE_COMMON_LOCATION, not from
        // CommonPostionDBManager.getCommonLocationUpdateTime. It is therefore not computed from
        // the rows in the position table.
        return VersionDBManager.getInstance().getVersion(VersionDBManager.TYPE_COMMON_LOCATION);
    }
}
