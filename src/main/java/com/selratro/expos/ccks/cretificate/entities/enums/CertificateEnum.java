/*
 * Enumerates certificate kinds, each pairing a display name with an int code, as the only shown
 * implementation of the CertificateType marker interface.
 */
package com.selratro.expos.ccks.cretificate.entities.enums;

@Deprecated
public enum CertificateEnum implements CertificateType{
    ID_CARD("身份证",0xa1),
    FAMILY_REGISTER("户口本",0xa2),
    PASSPORT("护照",0xa3),
    RESIDENCE_PERMIT("居住证",0xa4),
    DRIVING_LICENSE("驾照",0xa5);

    String name;
    int value;

    CertificateEnum(String name,int value){
        this.name = name;
        this.value = value;
    }

}
