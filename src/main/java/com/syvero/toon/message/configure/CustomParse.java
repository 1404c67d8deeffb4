/*
 * Reads the customConfig.xml asset once and indexes each message element by its integer type, so
 * settings for custom messages can be looked up by type. The first getInstance call creates the
 * single instance, and its constructor parses the whole file on the calling thread. After that,
 * getCustomModule only reads the SparseArray. If reading or parsing fails, the map stays partly or
 * entirely empty.
 */
package com.syvero.toon.message.configure;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;

import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomParse {

    private final static String TAG = CustomParse.class.getSimpleName();

    /**
     * Keyed by the type attribute. A later message element with the same type replaces the earlier
     * one through put.
     */
    private SparseArray<CustomModule> map = new SparseArray<>();

    private static CustomParse mInstance;

    public static CustomParse getInstance() {
        if (mInstance == null) {
            synchronized (CustomParse.class) {
                if (mInstance == null) {
                    mInstance = new CustomParse();
                }
            }
        }
        return mInstance;
    }

    private CustomParse() {
        parseXML();
    }

    /**
     * 解析xml
     */
    private void parseXML() {
        try {
            InputStream inputStream = AppContextUtils.getAppContext().getAssets().open("customConfig.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream,"utf-8");
            int event = parser.getEventType();
            // Holds the element that is currently open. Its attributes are read at START_TAG, but
            // it is stored only when its END_TAG arrives.
            CustomModule customModule = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals("message", tagName)) {
                            customModule = new CustomModule();
                            // The type attribute must parse as an int. A missing or non-numeric
                            // value makes parseInt throw NumberFormatException, which neither
                            // catch below handles.
                            customModule.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                            customModule.setView(parser.getAttributeValue(null, "view"));
                            customModule.setBody(parser.getAttributeValue(null, "body"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TextUtils.equals("message", tagName) && customModule != null) {
                            map.put(customModule.getType(), customModule);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (IOException e) {
            ToonLog.log_d(TAG, "parse is failed" + e);
        } catch (XmlPullParserException e) {
            ToonLog.log_d(TAG, "parse is failed" + e);
        }
    }

    /**
     * Returns null for a type that is absent from the file, or for any type when parsing failed.
     */
    public CustomModule getCustomModule(int type) {
        return map.get(type);
    }

}
