/*
 * Serializable record of one configured card field value that can also be rendered to org.json.
 * The static vCardToJsonArray walks a list of these, skips null entries and calls the private
 * toJSON on each, which writes the id, display name, value and visibility status as strings. The
 * feed id is carried and compared but never written to the JSON. equals and hashCode both cover
 * all five fields.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TNPGetListConfigFieldValueResult implements Serializable {
    //名片Id
    private String feedId;
    //字段ID
    private int fieldId;
    //字段显示名
    private String displayName;
    //字段值
    private String fieldValue;
    //0 不显示  1显示
    private int status;

    /**
     * A null list makes the for-each loop throw NullPointerException; an empty list yields an
     * empty array. Output order follows the input list.
     */
    public static JSONArray vCardToJsonArray(List<TNPGetListConfigFieldValueResult> cardFieldValues) {
        JSONArray jsonArray = new JSONArray();
        for (TNPGetListConfigFieldValueResult cardFieldValue : cardFieldValues) {
            if (cardFieldValue == null)
                continue;
            JSONObject jsonObj = cardFieldValue.toJSON();
            jsonArray.put(jsonObj);
        }
        return jsonArray;
    }

    private JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            // Numeric fields are written as strings, so fieldId 7 and status 1 become "7" and "1"
            // in the JSON.
            object.put("fieldId", fieldId + "");
            // Null text is written as an empty string so the key is always present, since
            // JSONObject.put with a null value removes the key instead.
            object.put("displayName", displayName != null ? displayName : "");
            object.put("fieldValue", fieldValue != null ? fieldValue : "");
            object.put("status", status + "");
        } catch (JSONException e) {
            e.getStackTrace();
        }
        return object;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Equal only for the same runtime class with matching fieldId, status, displayName, feedId and
     * fieldValue, where two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            equal = true;
        } else if (o == null || getClass() != o.getClass()) {
            equal =  false;
        } else{
        TNPGetListConfigFieldValueResult that = (TNPGetListConfigFieldValueResult) o;
        if (fieldId != that.fieldId) {
            equal = false;
        } else if (status != that.status) {
            equal =  false;
        } else if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) {
            equal =  false;
        } else if (feedId != null ? !feedId.equals(that.feedId) : that.feedId != null) {
            equal =  false;
        } else {
            if (fieldValue != null) {
                equal = fieldValue.equals(that.fieldValue);
            } else if (that.fieldValue != null) {
                equal = false;
            }
        }
        }
        return equal;
    }

    /**
     * Mixes displayName, feedId, fieldId, fieldValue and status with the 31 multiplier, nulls as
     * 0; with only fieldId 2 and status 1 set the steps are 0, 0, 2, 62, 1923.
     */
    @Override
    public int hashCode() {
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + fieldId;
        result = 31 * result + (fieldValue != null ? fieldValue.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }
}
