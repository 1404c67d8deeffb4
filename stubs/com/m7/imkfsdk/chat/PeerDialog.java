// Stand-in for the 7moor customer-service SDK's agent-group picker (com.m7.imkfsdk.chat.PeerDialog),
// which no registry serves. Lists the groups it is given ("Peers"); the one picked opens its chat.
package com.m7.imkfsdk.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public class PeerDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Peer> peers = (List<Peer>) getArguments().getSerializable("Peers");
        String[] names = new String[peers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = peers.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择客服组")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent chat = new Intent(getActivity(), ChatActivity.class);
                        chat.putExtra("PeerId", peers.get(which).getId());
                        startActivity(chat);
                    }
                })
                .create();
    }
}
