/*
 * Declares one shared data-access contract for forum group membership: counting members, listing
 * member cards, removing members, setting or cancelling a manager and searching members by
 * keyword. Each query returns an RxJava Observable. Two operations, listing cards and removing a
 * member, also have a callback form that takes a ToonModelListener, so a caller can pick a
 * reactive or a listener style for the same request.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;

import java.util.List;

import rx.Observable;

public interface BaseContrant {
    interface Model {
        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input);

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm);

        /**
         * Callback form of the list query above: the result arrives through the listener instead
         * of an Observable, so there is nothing to subscribe to.
         */
        void getListGroupCard(TNPGetGroupMemberInputForm inputForm, ToonModelListener<TNPGroupCardListOutput> listener);

        Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm inputForm);

        void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> listener);

        /**
         * The result is typed as Object, so a caller learns success or failure from the stream
         * rather than from a typed payload.
         */
        Observable<Object> setOrCancelManager(TNPSetManagerInputForm inputForm);

        /**
         * Emits one whole list per search rather than one item per matching member.
         */
        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput inputForm);
    }
}
