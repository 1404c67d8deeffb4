/*
 * Shows raw chat database records as text rows, but only after a password typed on screen matches
 * a fixed literal. onCreate reads an optional password extra to prefill the field. confirmOnClick
 * checks the field and, on a match, swaps the password panel for the data panel and builds the
 * list through getAdapter. getAdapter picks a model from the "chatType" extra and loads message,
 * session or notification app records. moreOnClick relaunches this activity with a session or
 * notice catalog type and the password prefilled. Each row is rendered by beanToString inside
 * ChatListAdapter.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatRebotModel;
import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.message.notification.model.NoticeCatalogModel;
import com.solvotec.im.R;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatDBDataActivity extends Activity {
    /**
     * These two values are read from the "chatType" extra like the message types 50 to 53 and sit
     * outside that range, so getAdapter's switch can tell them apart; moreOnClick is what puts
     * them into the intent.
     */
    private static final int SESSION = 100001;
    private static final int NOTICE_CATALOG = 100002;
    private static final String INTENT_EXTRA_PASSWORD = "password";
    /**
     * Holds the password extra and only prefills the edit field; the field's content is what gets
     * checked. moreOnClick overwrites it before relaunching.
     */
    private String mPassword;

    private RelativeLayout mRlChatDbData;
    private LinearLayout mLlPwd;
    private EditText mEtPwd;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_db_data);
        // The extra is optional, so the field starts empty when the activity is opened without it.
        if (null != getIntent() && getIntent().hasExtra(INTENT_EXTRA_PASSWORD)) {
            mPassword = getIntent().getStringExtra(INTENT_EXTRA_PASSWORD);
        }
        mLlPwd = (LinearLayout) findViewById(R.id.ll_password_container);
        mRlChatDbData = (RelativeLayout) findViewById(R.id.rl_data_container);
        mEtPwd = (EditText) findViewById(R.id.db_activity_password_edit);
        if (!TextUtils.isEmpty(mPassword)) {
            mEtPwd.setText(mPassword);
        }
        mListView = (ListView) findViewById(R.id.lv_chat_db_data);
    }

    /**
     * Its public (View) signature fits an onClick attribute in the layout. On an empty or
     * non-matching password it closes the screen instead of allowing a retry. getAdapter runs only
     * after a match, so no records are read before that.
     */
    public void confirmOnClick(View v) {
        String password = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(password) || !password.equals("DEBUG_PASSWORD_PLACEHOLDER")) {
            finish();
            return;
        }
        // Hides the password panel and shows the data panel; the list is filled in the same step.
        mLlPwd.setVisibility(View.GONE);
        mRlChatDbData.setVisibility(View.VISIBLE);
        mListView.setAdapter(getAdapter());
    }

    public void backOnClick(View v) {
        finish();
    }

    /**
     * Reads "chatType" from the intent (52 when absent) and loads records for that type into a new
     * adapter. The message lists from the models are reversed before display, so a loaded [m1, m2,
     * m3] is shown as m3, m2, m1. An unknown type returns the adapter with nothing set.
     */
    private ChatListAdapter getAdapter() {
        ChatListAdapter adapter = new ChatListAdapter(ChatDBDataActivity.this);
        int chatType = getIntent().getIntExtra("chatType", 52);
        String talker = null;
        String sessionId = null;
        List<CTNMessage> beanList ;
        switch (chatType) {
            case 51:
                // For type 51, either a session id or a talker may be given. When both are given,
                // the talker list is applied second.
                if (getIntent().hasExtra("sessionId")) {
                    sessionId = getIntent().getStringExtra("sessionId");
                }
                if (getIntent().hasExtra("talker")) {
                    talker = getIntent().getStringExtra("talker");
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    sessionId = getIntent().getStringExtra("sessionId");
                    beanList = new CatalogShellModel().getNoticeListBySessionId(sessionId, null, -1, null);
                    if (beanList != null && beanList.size() > 0) {
                        Collections.reverse(beanList);
                    }
                    adapter.setList((ArrayList) beanList);
                }
                if (!TextUtils.isEmpty(talker)) {
                    beanList = new ChatRebotModel().getChatRebotMessages(talker, -1, Integer.MAX_VALUE);
                    if (beanList != null && beanList.size() > 0) {
                        Collections.reverse(beanList);
                    }
                    adapter.setList((ArrayList) beanList);
                }
                break;
            case 50:
                talker = getIntent().getStringExtra("talker");
                // Type 50 loads messages by the raw talker value. Types 52 and 53 first turn the
                // talker into a session id.
                beanList = new ChatBaseModel().getChatMsgList(talker, -1, Integer.MAX_VALUE);
                if (beanList != null && beanList.size() > 0) {
                    Collections.reverse(beanList);
                }
                adapter.setLists((ArrayList) beanList);
                break;
            case 52:
                String myFeedId = getIntent().getStringExtra("myFeedId");
                talker = getIntent().getStringExtra("talker");
                // The session id is built from the viewer's feed id and the talker before messages
                // are loaded by it.
                sessionId = ChatUtil.getSession(52, myFeedId, talker);
                beanList = new ChatBaseModel().getChatMsgList(sessionId, -1, Integer.MAX_VALUE);
                if (beanList != null && beanList.size() > 0) {
                    Collections.reverse(beanList);
                }
                adapter.setLists((ArrayList) beanList);
                break;
            case 53:
                talker = getIntent().getStringExtra("talker");
                // Type 53 passes an empty feed id and first rebuilds the talker id for type 53.
                sessionId = ChatUtil.getSession(53, "", MsgUtils.rebuildId(53, talker));
                beanList = new ChatBaseModel().getChatMsgList(sessionId, -1, Integer.MAX_VALUE);
                if (beanList != null && beanList.size() > 0) {
                    Collections.reverse(beanList);
                }
                adapter.setLists((ArrayList) beanList);
                break;
            case SESSION:
                List<CTNSession> ctnSessions = new BusinessNoticeModel().getSessionByFeedId(null);
                // A null session list leaves the adapter without data rather than setting null.
                if (ctnSessions != null) {
                    adapter.setList((ArrayList) ctnSessions);
                }
                break;
            case NOTICE_CATALOG:
                List<TNPNotificationAppInfo> tnpNotificationAppInfos = new NoticeCatalogModel().getAppInfoList();
                if (tnpNotificationAppInfos != null) {
                    adapter.setList((ArrayList) tnpNotificationAppInfos);
                }
                break;
            default:
                break;
        }
        return adapter;
    }

    public void moreOnClick(View v) {
        // The dialog lists "Session", "Notice Catalog" and a cancel entry. Tapping position 0 or 1
        // relaunches this screen with the matching chat type.
        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(ChatDBDataActivity.this);
        List<String> mDialogData = new ArrayList<>();
        mDialogData.add("Session");
        mDialogData.add("Notice Catalog");
        mDialogData.add(getString(R.string.cancel));
        dialog.setItemData(mDialogData, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position == 4) {
                    return;
                }
                // Starts a fresh instance and finishes the current one, so only one of these
                // screens stays on the back stack.
                Intent intent = new Intent(ChatDBDataActivity.this, ChatDBDataActivity.class);
                // The password travels as an extra so the new screen's field is prefilled; the
                // user still has to press confirm there.
                mPassword = "DEBUG_PASSWORD_PLACEHOLDER";
                switch (position) {
                    case 0:
                        intent.putExtra("chatType", SESSION);
                        break;
                    case 1:
                        intent.putExtra("chatType", NOTICE_CATALOG);
                        break;
                    default:
                        break;
                }
                intent.putExtra(INTENT_EXTRA_PASSWORD, mPassword);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Turns one list item into display text by its runtime type. Sessions and messages print one
     * "name=value" pair per line. A null item shows an error line. Any other object, such as a
     * notification app info, falls back to toString.
     */
    private String beanToString(Object bean) {
        String msg;
        if (null == bean) {
            msg = "error : object is null";
        } else if (bean instanceof CTNSession) {
            CTNSession recentConversation = (CTNSession) bean;
            msg = "lastMsgId=" + recentConversation.getLastMsgId() + "\n" +
                    "lastMsgSendStatus=" + recentConversation.getLastMsgSendStatus() + "\n" +
                    "chatType=" + recentConversation.getType() + "\n" +
                    "topic=" + recentConversation.getTopic() + "\n" +
                    "sessionId=" + recentConversation.getSessionId() + "\n" +
                    "myFeedId=" + recentConversation.getMyFeedId() + "\n" +
                    "title=" + recentConversation.getTitle() + "\n" +
                    "draft=" + recentConversation.getDraft() + "\n" +
                    "lastMsg=" + recentConversation.getLastMsg() + "\n" +
                    "lastTime=" + recentConversation.getLastTime() + "\n" +
                    "sortTime=" + recentConversation.getSortTime() + "\n" +
                    "unReadCount=" + recentConversation.getUnreadCount() + "\n" +
                    "readSeqId=" + recentConversation.getReadSeqId();

        } else if (bean instanceof CTNMessage) {
            CTNMessage ctnMessage = (CTNMessage) bean;
            msg = "msgId=" + ctnMessage.getMsgId() + "\n" +
                    "seqId=" + ctnMessage.getSeqId() + "\n" +
                    "priority=" + ctnMessage.getPriority() + "\n" +
                    "feedId=" + ctnMessage.getFeedId() + "\n" +
                    "myFeedId=" + ctnMessage.getMyFeedId() + "\n" +
                    "talker=" + ctnMessage.getTalker() + "\n" +
                    "sessionId=" + ctnMessage.getSeqId() + "\n" +
                    "type=" + ctnMessage.getType() + "\n" +
                    "fromClientId=" + ctnMessage.getFromClientId() + "\n" +
                    "getToClientId=" + ctnMessage.getToClientId() + "\n" +
                    "pushInfo=" + ctnMessage.getPushInfo() + "\n" +
                    "isMySend=" + ctnMessage.isMyMsg() + "\n" +
                    "content=" + ctnMessage.getContent();
        } else {
            msg = bean.toString();
        }
        return msg;
    }

    /**
     * Inner class, so getView can call the activity's beanToString and getResources directly. The
     * items come from mList in the base adapter.
     */
    private class ChatListAdapter extends ArrayListAdapter<Object> {

        ChatListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when there is no recycled view to reuse.
                convertView = View.inflate(ChatDBDataActivity.this, R.layout.item_chat_text_bean, null);
            }

            EditText content = ViewHolder.get(convertView, R.id.chat_text);
            content.setText(beanToString(mList.get(position)));
            // Rows alternate backgrounds by index: row 0 gets c5, row 1 gets c29, row 2 gets c5
            // again. Both branches set a color because recycled views keep the previous one.
            if (position % 2 != 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.c29));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.c5));
            }
            return convertView;
        }
    }
}
