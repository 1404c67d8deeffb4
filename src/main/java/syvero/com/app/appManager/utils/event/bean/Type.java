/*
 * Int storage-kind constants grouped in an annotation kept only in source, so it adds nothing to
 * compiled classes.
 */
package syvero.com.app.appManager.utils.event.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 存储类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Type {
    int SESSION = 0;
    int SP = 1;
    int DB = 2;
    int SDCARD = 3;
}
