/*
 * Defines the work the manager hands off: one call starts the upload described by an UpInfo, the
 * other the download described by a DownInfo.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.UpInfo;

/**
 * Does the transfer work of UpDownManager.
 */
public interface UpDownEngine {

    void upload(UpInfo upInfo);

    void download(DownInfo downInfo);
}
