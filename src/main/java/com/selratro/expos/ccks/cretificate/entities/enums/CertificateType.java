package com.selratro.expos.ccks.cretificate.entities.enums;

/**
 * 证件类型
 */
@Deprecated
public interface CertificateType {
}
