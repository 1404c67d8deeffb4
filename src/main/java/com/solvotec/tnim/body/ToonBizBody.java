/*
 * Groups the business message bodies as static nested classes, each extending MessageBody with
 * itself as the type argument and filling the same three hooks. getPushInfo gives the push text,
 * formatBody writes the fields to a JSON string, and toBody builds a fresh body from such a string
 * without touching the receiver. IMNoticeBody goes through Gson and an intermediate
 * MessageNotifyContentBean. The others map each field to a hand-written key with org.json, so the
 * keys must match in both methods. No toBody here reads additionFormat, and each returns a
 * non-null body even when parsing fails.
 */
package com.solvotec.tnim.body;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvotec.im.process.notify.MessageNotifyAttributeBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.MessageBody;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务消息body
 */
public class ToonBizBody {
    /**
     * Log tag for the IMLog calls in CollectBody. It is taken from CommonBody's simple name, so
     * those entries are filed under that name and not under ToonBizBody.
     */
    private static final String TAG = CommonBody.class.getSimpleName();

    /**
     * Notice body serialized by Gson, whose push text is text rather than summary, unlike
     * NoticeBody.
     */
    public static class IMNoticeBody extends MessageBody<IMNoticeBody> {

        String text;

        String summary;

        /**
         * A primitive, so it reads 0 when the parsed bean supplies 0 or when the body was built
         * from empty input.
         */
        int catalogId;

        /**
         * Holds the list the parsed bean returns in toBody, the same reference and not a copy.
         */
        List<String> showFeedIdList;

        /**
         * Copied from the parsed bean in toBody; formatBody writes it as a JSON array of objects.
         */
        MessageNotifyAttributeBean[] attributedText;

        /**
         * Gson writes this under the key isBuildNotify, the field name, even though the accessors
         * are named isBuildNotify and setBuildNotify.
         */
        boolean isBuildNotify;

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSummary() {
            return this.summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCatalogId() {
            return this.catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public List<String> getShowFeedIdList() {
            return this.showFeedIdList;
        }

        public void setShowFeedIdList(List<String> showFeedIdList) {
            this.showFeedIdList = showFeedIdList;
        }

        public MessageNotifyAttributeBean[] getAttributedText() {
            return this.attributedText;
        }

        public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
            this.attributedText = attributedText;
        }

        public boolean isBuildNotify() {
            return isBuildNotify;
        }

        public void setBuildNotify(boolean buildNotify) {
            isBuildNotify = buildNotify;
        }

        @Override
        public String getPushInfo() {
            // Returns text rather than summary, so a body built from empty input has null push
            // text.
            return text;
        }

        @Override
        public String formatBody() {
            // Gson writes each field declared here under its own name and omits nulls. catalogId
            // and isBuildNotify are primitives and always appear, so a fresh body contributes
            // catalogId 0 and isBuildNotify false.
            return new Gson().toJson(this);
        }

        @Override
        public IMNoticeBody toBody(final String bodyFormat, final String additionFormat) {
            IMNoticeBody msgBody = new IMNoticeBody();
            // TextUtils.isEmpty treats null and "" alike, returning a body with null strings,
            // catalogId 0 and isBuildNotify false.
            if (TextUtils.isEmpty(bodyFormat)) {
                return msgBody;
            }
            MessageNotifyContentBean bean;
            try {
                Gson gson = new Gson();
                // The JSON is read into MessageNotifyContentBean, not into this class, so the
                // accepted keys are the ones that bean declares. Its values are then copied across
                // one field at a time.
                bean = gson.fromJson(bodyFormat, MessageNotifyContentBean.class);
                msgBody.summary = bean.getSummary();
                msgBody.text = bean.getText();
                msgBody.catalogId = bean.getCatalogId();
                msgBody.showFeedIdList = bean.getShowFeedIdList();
                msgBody.attributedText = bean.getAttributedText();
                msgBody.isBuildNotify = bean.isBuildNotify();
            } catch (Exception e) {
            }
            // The catch takes any exception, such as JsonSyntaxException from bad JSON or a
            // NullPointerException when fromJson returns null for the input "null". The body then
            // comes back with whatever was copied before the failure.
            return msgBody;
        }
    }

    /**
     * Card body. RecommendBody below uses the same fields, keys and code, so either one can read
     * the JSON strings the other writes.
     */
    public static class CardBody extends MessageBody<CardBody> {
        String url;

        //昵称
        String nick;
        //标题
        String title;
        //内容
        String desc;

        String type;

        String feedId;

        String recId;

        /**
         * Written and read under the key toonProtocolUrl in both methods. Changing the key on only
         * one side would make round trips lose the value.
         */
        String toonProtocolUrl;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }

        @Override
        public String getPushInfo() {
            // Brackets title by string concatenation: title "Weekly" gives "[Weekly]", and a null
            // title gives "[null]".
            return "[" + title + "]";
        }

        @Override
        public String formatBody() {
            // JSONObject.put removes the key when given null, so unset fields are simply absent. A
            // card with only title "A" formats as {"title":"A"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("nick", nick);
                jsonObject.put("title", title);
                jsonObject.put("desc", desc);
                jsonObject.put("feedId", feedId);
                jsonObject.put("type", type);
                jsonObject.put("recId", recId);
                jsonObject.put("toonProtocolUrl", toonProtocolUrl);
            } catch (JSONException e) {

            }
            return jsonObject.toString();
        }

        @Override
        public CardBody toBody(final String bodyFormat, final String additionFormat) {
            CardBody body = new CardBody();
            // Only null returns early. An empty string reaches the JSONObject constructor, which
            // throws JSONException, and the empty catch leaves every field null.
            if (bodyFormat == null) return body;
            try {
                JSONObject json = new JSONObject(bodyFormat);
                // optString returns "" for a missing key, so a round trip turns null fields into
                // empty strings. A card formatted without a title comes back with title "" and
                // push text "[]".
                body.url = json.optString("url");
                body.nick = json.optString("nick");
                body.title = json.optString("title");
                body.desc = json.optString("desc");
                body.feedId = json.optString("feedId");
                body.type = json.optString("type");
                body.recId = json.optString("recId");
                body.toonProtocolUrl = json.optString("toonProtocolUrl");
            } catch (JSONException e) {

            }
            return body;
        }
    }

    /**
     * Same fields, keys, push text and parsing as CardBody, kept as a separate type.
     */
    public static class RecommendBody extends MessageBody<RecommendBody> {
        String url;

        //昵称
        String nick;
        //标题
        String title;
        //内容
        String desc;

        String type;

        String feedId;

        String recId;

        String toonProtocolUrl;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }


        @Override
        public String getPushInfo() {
            // Same bracketing as CardBody: title "News" gives "[News]".
            return "[" + title + "]";
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("nick", nick);
                jsonObject.put("title", title);
                jsonObject.put("desc", desc);
                jsonObject.put("feedId", feedId);
                jsonObject.put("type", type);
                jsonObject.put("recId", recId);
                jsonObject.put("toonProtocolUrl", toonProtocolUrl);
            } catch (JSONException e) {

            }
            return jsonObject.toString();
        }

        @Override
        public RecommendBody toBody(final String bodyFormat, final String additionFormat) {
            RecommendBody body = new RecommendBody();
            // As in CardBody, this null check does not catch "". That input ends in the swallowed
            // JSONException with all fields null.
            if (bodyFormat == null) return body;
            try {
                JSONObject json = new JSONObject(bodyFormat);
                body.url = json.optString("url");
                body.nick = json.optString("nick");
                body.title = json.optString("title");
                body.desc = json.optString("desc");
                body.feedId = json.optString("feedId");
                body.type = json.optString("type");
                body.recId = json.optString("recId");
                body.toonProtocolUrl = json.optString("toonProtocolUrl");
            } catch (JSONException e) {

            }
            return body;
        }
    }

    /**
     * Collect body. Unlike the card bodies, it logs JSON exceptions through IMLog and skips
     * parsing for "" as well as for null.
     */
    public static class CollectBody extends MessageBody<CollectBody> {
        String url;

        String type;

        //标题
        String title;
        //内容
        String content;

        String favId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public String getPushInfo() {
            // A fixed label for every collect message, so title and content never reach the push
            // text.
            return "[收藏]";
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                // put drops null values, so a collect body with only favId set formats as a
                // one-key object.
                jsonObject.put("url", url);
                jsonObject.put("type", type);
                jsonObject.put("title", title);
                jsonObject.put("content", content);
                jsonObject.put("favId", favId);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json formatBody exception");
            }
            return jsonObject.toString();
        }

        @Override
        public CollectBody toBody(final String bodyFormat, final String additionFormat) {
            CollectBody body = new CollectBody();
            // Null and "" return the empty body before parsing, so neither produces a log entry.
            // Only malformed non-empty text reaches the catch and IMLog.
            if (TextUtils.isEmpty(bodyFormat)) {
                return body;
            }
            try {
                JSONObject json = new JSONObject(bodyFormat);
                // Missing keys read as "", so a body parsed from {"favId":"7"} has favId "7" and
                // every other field "" rather than null.
                body.url = json.optString("url");
                body.type = json.optString("type");
                body.title = json.optString("title");
                body.content = json.optString("content");
                body.favId = json.optString("favId");
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "json toBody exception");
            }
            return body;
        }
    }

    /**
     * Carries no data. formatBody always returns "{}", toBody discards its input and returns a
     * fresh body, and getPushInfo returns null, so callers using the push text must allow for
     * null.
     */
    public static class GiftBody extends MessageBody<GiftBody> {

        @Override
        public String getPushInfo() {
            return null;
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            return jsonObject.toString();
        }

        @Override
        public GiftBody toBody(final String bodyFormat, final String additionFormat) {
            // The input is never parsed, so even malformed text yields a valid empty GiftBody.
            return new GiftBody();
        }
    }

    public static class RedPacketBody extends MessageBody<RedPacketBody> {
        String url;

        String bgColor;

        String iconUrl;

        String name;

        String title;

        String subTitle;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        @Override
        public String getPushInfo() {
            // Uses name, not title, for the push text: name "Lucky" gives "[Lucky]", and an unset
            // name gives "[null]".
            return "[" + name + "]";
        }

        @Override
        public String formatBody() {
            // As in the card bodies, put drops null values, so only the fields that are set appear
            // in the output, under the keys below.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("bgColor", bgColor);
                jsonObject.put("iconUrl", iconUrl);
                jsonObject.put("name", name);
                jsonObject.put("title", title);
                jsonObject.put("subTitle", subTitle);
            } catch (JSONException e) {

            }
            return jsonObject.toString();
        }

        /**
         * A null input returns an empty body before the JSONObject constructor is reached. Only
         * JSONException is caught, so malformed JSON leaves the body's fields null.
         */
        @Override
        public RedPacketBody toBody(final String bodyFormat, final String additionFormat) {
            RedPacketBody body = new RedPacketBody();
            if (bodyFormat == null) return body;
            try {
                JSONObject json = new JSONObject(bodyFormat);
                body.url = json.optString("url");
                body.bgColor = json.optString("bgColor");
                body.iconUrl = json.optString("iconUrl");
                body.name = json.optString("name");

                body.title = json.optString("title");
                // subTitle is read back under the same key that formatBody writes, so a round trip
                // keeps it, apart from null turning into "".
                body.subTitle = json.optString("subTitle");
            } catch (JSONException e) {

            }
            return body;
        }
    }

    /**
     * Share body whose fields are private, so other classes in the package reach them only through
     * the accessors at the end of the class.
     */
    public static class ShareBody extends MessageBody<ShareBody> {

        private String appId;
        private String feedId;
        private String nick;
        private String title;
        private String desc;
        private String url;
        private String iconUrl;
        private String shareUrl;
        private String type;
        private String toonProtocolUrl;


        @Override
        public String getPushInfo() {
            // A fixed share label; none of the fields affect the push text.
            return "[分享]";
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Each key is added only when its field is non-null, so a share with only url "u"
                // set formats as {"url":"u"}.
                if (appId != null) {
                    jsonObject.put("appId", appId);
                }
                if (feedId != null) {
                    jsonObject.put("feedId", feedId);
                }
                if (nick != null) {
                    jsonObject.put("nick", nick);
                }
                // shareUrl is written and read under its own key, separate from url, so the two
                // links stay distinct across a round trip.
                if (shareUrl != null) {
                    jsonObject.put("shareUrl", shareUrl);
                }
                if (title != null) {
                    jsonObject.put("title", title);
                }
                if (desc != null) {
                    jsonObject.put("desc", desc);
                }
                if (iconUrl != null) {
                    jsonObject.put("iconUrl", iconUrl);
                }
                if (url != null) {
                    jsonObject.put("url", url);
                }
                if (type != null) {
                    jsonObject.put("type", type);
                }
                if (toonProtocolUrl != null) {
                    jsonObject.put("toonProtocolUrl", toonProtocolUrl);
                }
            } catch (JSONException e) {
                // A failure is printed to standard error rather than logged through IMLog, and the
                // object built so far is still returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        public ShareBody toBody(final String bodyFormat, final String additionFormat) {
            ShareBody body = new ShareBody();
            // Parsing runs only for non-empty input, so null and "" give a body with every field
            // null. Malformed text throws JSONException, which is dropped silently, and the fields
            // stay null.
            if (!TextUtils.isEmpty(bodyFormat)) {
                try {
                    JSONObject jsonObject = new JSONObject(bodyFormat);
                    // optString maps missing keys to "", so after formatBody and toBody a field
                    // that was null comes back as "". A share sent with only url set returns with
                    // appId, title and the rest all empty.
                    body.appId = jsonObject.optString("appId");
                    body.feedId = jsonObject.optString("feedId");
                    body.nick = jsonObject.optString("nick");
                    body.shareUrl = jsonObject.optString("shareUrl");
                    body.title = jsonObject.optString("title");
                    body.desc = jsonObject.optString("desc");
                    body.iconUrl = jsonObject.optString("iconUrl");
                    body.url = jsonObject.optString("url");
                    body.type = jsonObject.optString("type");
                    body.toonProtocolUrl = jsonObject.optString("toonProtocolUrl");
                } catch (JSONException e) {
                }
            }
            return body;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }
    }
}
