/*
 * Int event ids grouped in a source-only annotation. GlobalEventBus keeps one callback per int key
 * for each owner, so ids used there must stay distinct.
 */
package syvero.com.app.appManager.utils.event.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Key {
    int LOGIN_SUCCESS = 0;
    int STREAM_DOWN_ZIP = 10200;
    int STREAM_EXTRACT = 10201;
    int STREAM_LOAD_LOCAL = 10202;
    int INSIDE_EXTRACT = 10203;
    int DOWNLOAD_INSIDE_EXTRACT = 10206;
    int DOWN_ZIP_INSIDE = 10205;
    int GET_MANIFEST_INSIDE = 10207;
    int GET_MANIFEST_REMOTE = 10208;
    int GET_MANIFEST_STREAM = 10209;
    int DOWNLOAD_FILE = 10300;

}
