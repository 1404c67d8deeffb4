/*
 * Common type for decoded QR codes, which report their CodeType.
 */
package com.selratro.ccks.entities;

import com.selratro.ccks.enums.CodeType;

/**
 * 二维码
 */
public interface Code {

    public CodeType getCodeType();

}
