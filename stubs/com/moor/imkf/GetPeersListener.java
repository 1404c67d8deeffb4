// Stand-in for the 7moor customer-service SDK (com.moor.imkf), which no registry serves.
package com.moor.imkf;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

/** Gets the agent groups (peers) of the account. */
public interface GetPeersListener {

    void onSuccess(List<Peer> peers);

    void onFailed();
}
