/*
 * Never filled here, since detect always fails.
 */
package cn.lansatec.jni;

/*
 * Stand-in for the CloudWalk SDK's IDCardImg (native result of the ID-card detector, libcloudwalksdk,
 * not here): the fields OcrActivity reads after detect.
 */
public class IDCardImg {
    /** 1 front side, 0 back side. */
    public int flag = -1;
    /** Cropped card image, BGR bytes. */
    public byte[] ImgData;
    public int detect_width;
    public int detect_height;
}
