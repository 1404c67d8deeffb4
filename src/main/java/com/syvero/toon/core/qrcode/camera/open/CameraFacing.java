/*
 * Two camera facing values, back and front, with no extra data.
 */
package com.syvero.toon.core.qrcode.camera.open;

public enum CameraFacing {
    BACK, FRONT;
}
