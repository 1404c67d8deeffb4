/*
 * Source-only int annotation restricting a value to four storage kinds, numbered 0 to 3.
 */
package com.syvero.toongine.utils.event.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Type.SESSION, Type.SP, Type.DB, Type.SDCARD})
@Retention(RetentionPolicy.SOURCE)
public @interface Type {
    int SESSION = 0;
    int SP = 1;
    int DB = 2;
    int SDCARD = 3;
}
