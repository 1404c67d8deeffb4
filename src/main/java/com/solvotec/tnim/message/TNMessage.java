/*
 * Creates outgoing messages through a builder, since both constructors are private. Each Builder
 * wraps one TNMessage and writes its fields in place, so call order matters. content() must come
 * before push() for pushInfo to be filled, and build() returns the same instance every time.
 */
package com.solvotec.tnim.message;

import android.text.TextUtils;

import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.chat.MsgBodyHelper;
import com.solvotec.tnim.comm.Feed;

import java.util.ArrayList;

public class TNMessage extends CTNMessage {

    private TNMessage() {
    }

    private TNMessage(CTNMessage message) {
        super(message);
    }

    public static class Builder {
        private TNMessage buildMessage;

        /**
         * function: 构造方法 - 单聊
         *
         * @param from       发送方feedId
         * @param to         接收方feedId
         * @param toClientId 接收方userId
         */
        public Builder(String from, String to, String toClientId) {
            buildMessage = new TNMessage();
            buildSingleMessage(from, to, toClientId);
        }

        /**
         * function: 构造方法 - 群聊
         *
         * @param from   发送方feedId
         * @param gcId 群id
         */
        public Builder(String from, String gcId) {
            // 群聊里 客户端to 和toClientId都是群id
            buildMessage = new TNMessage();
            buildGroupMessage(from, gcId);
        }

        /**
         * function: 构造方法(用于转发和重发)
         *
         * @param message 被复制的消息
         */
        public Builder(CTNMessage message) {
            buildMessage = new TNMessage(message);
        }

        public Builder buildSingleMessage(String from, String to, String toClientId) {
            // Later calls overwrite earlier ones, so calling up2App() and then this method resets
            // type to 52.
            buildMessage.type = 52;
            buildMessage.from = from;
            buildMessage.to = to;
            buildMessage.toClientId = toClientId;
            return this;
        }

        boolean isGroup = false;

        public Builder buildGroupMessage(String from, String gcId) {
            isGroup = true;
            buildMessage.type = 53;
            buildMessage.from = from;
            buildMessage.to = gcId;
            buildMessage.toClientId = gcId;
            return this;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public Builder atSomebody(ArrayList<Feed> feeds) {
            buildMessage.priority = 1;
            buildMessage.atFeeds = feeds;
            buildMessage.atType = AtType.AT_SOME.getValue();
            return this;
        }

        /**
         * Does not clear atFeeds set by atSomebody, and whichever of the two runs last decides
         * atType.
         */
        public Builder atAll() {
            //如果是@所有人
            buildMessage.priority = 1;
            buildMessage.atType = AtType.AT_ALL.getValue();
            return this;
        }

        public Builder senderName(String displayName) {
            buildMessage.senderName = displayName;
            return this;
        }

        public Builder resend() {
            buildMessage.isResend = true;
            return this;
        }

        /**
         * Type 51 replaces any 52 or 53 set earlier, while to and toClientId are kept.
         */
        public Builder up2App() {
            buildMessage.type = 51;
            buildMessage.isUp2app = true;
            buildMessage.priority = 1;
            return this;
        }

        public Builder push(boolean push) {
            buildMessage.isPush = push;
            // Reads msgBody, which content() or the copy constructor sets. With no body, or with
            // push false, pushInfo becomes an empty string.
            buildMessage.pushInfo = (buildMessage.isPush && buildMessage.msgBody!=null) ? buildMessage.msgBody.getPushInfo() : "";
            return this;
        }

        /**
         * The body's class decides contentType through MsgBodyHelper. addition may be null, which
         * is the MessageBody default.
         */
        public Builder content(MessageBody body) {
            buildMessage.contentType = MsgBodyHelper.getContentType(body.getClass());
            buildMessage.msgBody = body;
            buildMessage.content = body.formatBody();
            buildMessage.addition = body.formatAddition();
            return this;
        }

        public TNMessage build() {
            // A copied message keeps its msgId, so a resend reuses the original id; only an empty
            // id gets a freshly generated one.
            if (TextUtils.isEmpty(buildMessage.msgId)) {
                buildMessage.msgId = MsgUtils.generateId();
            }
            // Marks every built message as the user's own and sets sendStatus to 1, overwriting
            // any copied values.
            buildMessage.isMyself = 1;
            buildMessage.sendStatus = 1;
            return buildMessage;
        }
    }
}
