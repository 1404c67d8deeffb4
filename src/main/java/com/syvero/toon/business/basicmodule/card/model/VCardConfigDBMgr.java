/*
 * Keeps one shared instance that writes VcardConfig rows through a GreenDaoAccess wrapper built in
 * initAccess. Every getInstance call runs connectionToonDB on that instance before returning it.
 * addOrUpdateVCardInfo does nothing while the wrapper is still null.
 */
package com.syvero.toon.business.basicmodule.card.model;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.VcardConfig;
import com.syvero.db.dao.entity.VcardConfigDao;

import java.util.List;

public class VCardConfigDBMgr extends BaseDao {
    private GreenDaoAccess<VcardConfig, String> vcardConfigAccess;

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile VCardConfigDBMgr mInstance;

    private VCardConfigDBMgr() {
    }

    public static VCardConfigDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VCardConfigDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VCardConfigDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        vcardConfigAccess= new GreenDaoAccess<>(getSession(VcardConfigDao.class).getVcardConfigDao());
    }

    /***************************Vcard_config***********************************/
    public void addOrUpdateVCardInfo(List<VcardConfig> cards){
        if(vcardConfigAccess != null && cards != null && !cards.isEmpty()){
            vcardConfigAccess.insertOrReplaceInTx(cards);
        }
    }
}
