/*
 * IdCardManager here stores this callback but never calls it.
 */
package cn.lansatec.callback;

import cn.lansatec.jni.IDCardImg;

/*
 * Stand-in for the CloudWalk SDK's IDCardImgCallback (not here): receives the detector's card image.
 */
public interface IDCardImgCallback {
    void IDCardImg(IDCardImg idCardImg);
}
