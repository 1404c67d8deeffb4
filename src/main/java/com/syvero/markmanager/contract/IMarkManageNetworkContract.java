package com.syvero.markmanager.contract;

import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;

import java.util.List;

import rx.Observable;

/**
 * INetwork interface class
 */

public interface IMarkManageNetworkContract {

    /** add friend to onegroup by remote server
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<TNPFriendTag>
     */
    Observable <TNPFriendTag> addFriendToOneGroup(TNPFriendTagInputForm formTem);

    /** add friend to multiplegroup by remote server
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<List<TNPFriendTag>>
     */
    Observable <List<TNPFriendTag>> addFriendToMultiGroup(TNPFriendTagInputForm formTem);


    /** moveout friend from group by remote server
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<Object>
     */
    Observable<Object> removeFriendFromGroup(final TNPFriendTagInputForm formTem);

    /**
     *  create tag on remote server by network
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<TNPFriendTag>
     */
    Observable <TNPFriendTag> createFriendTag(TNPFriendTagInputForm formTem);

    /**
     *  update remote server by network
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<Object>
     */
    Observable<Object> updateFriendTag(TNPFriendTagInputForm formTem);

    /**
     *  delete tag on remote server by network
     * @param formTem  TNPFriendTagInputForm
     * @return Observable<Object>
     */
    Observable<Object> deleteFriendTag(TNPFriendTagInputForm formTem);

    /**
     * get  remote server by network
     *
     * @param formTem TNPFriendTagInputForm
     * @return Observable<TNPFriendTagList>
     */
    Observable<TNPFriendTagList> getListFriendTag(TNPFriendTagInputForm formTem);

}
