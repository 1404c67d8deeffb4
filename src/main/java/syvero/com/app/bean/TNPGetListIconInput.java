/*
 * Request body naming which icon type to list; the type is held as a string, not a number.
 */
package syvero.com.app.bean;

import java.io.Serializable;

public class TNPGetListIconInput implements Serializable {
    //图标类型：1:ico, 2:png, 3:svg（不能上传矢量图）
    private String iconType;

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }
}
