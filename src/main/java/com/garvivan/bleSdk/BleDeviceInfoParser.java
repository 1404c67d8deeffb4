/*
 * Decodes a tag-length-value byte array into a BleDeviceVisualInfo, setting one field per
 * recognised tag. Each record is a tag byte, a length byte and that many value bytes. Text tags
 * become Strings, most other tags keep only their first value byte, and tag 0x07 keeps the whole
 * value. Unknown tags are skipped, any exception ends parsing with the fields set so far, and a
 * null array yields null.
 */
package com.garvivan.bleSdk;

/**
 * 解析 info 信息
 *
 */
public final class BleDeviceInfoParser {
    /**
     * Walks the records front to back with pos as the read cursor, so a later record with the same
     * tag overwrites an earlier one. For example, bytes 01 02 41 42 move pos from 0 to 2 to 4 and
     * set the model to "AB".
     */
    public static BleDeviceVisualInfo parse(byte[] info) {
        int pos = 0;
        BleDeviceVisualInfo result = new BleDeviceVisualInfo();
        if(info!=null) {
        	while (pos<info.length) {
                try { 
                    // A lone tag byte at the very end makes the length read below throw, which is
                    // caught like any other failure.
                    byte tag = info[pos++];
                    // length is a signed byte, so a value of 0x80 or above is negative and new
                    // byte[length] throws, ending the parse at that record.
                    byte length = info[pos++];
                    byte[] tmp = new byte[length];
                    // If a declared length runs past the end of the array, this copy throws, so
                    // the truncated last record is dropped while earlier fields stay set.
                    System.arraycopy(info, pos, tmp, 0, length);
                    pos+=length;
                    switch (tag) {
                        case (byte) 0x01:
                            // new String uses the platform default charset, and a zero length
                            // gives an empty string rather than the 0xEF marker.
                            result.setStrProdModel(new String(tmp));
                            break;
                        case (byte) 0x02:
                            if (length == 0) {
                                // As with the other single-byte tags, an empty value is stored as
                                // 0xEF, and any bytes after the first are ignored.
                                result.setBytProdHwVer((byte) 0xEF);
                            } else {
                                result.setBytProdHwVer(tmp[0]);
                            }
                            break;
                        case (byte) 0x03:
                            result.setStrProdPn(new String(tmp));
                            break;
                        case (byte) 0x04:
                            result.setStrProdSn(new String(tmp));
                            break;
                        case (byte) 0x05:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                            	result.setBytProdSwVer((byte) 0xEF);
                            } else {
                                result.setBytProdSwVer(tmp[0]);
                            }
                            break;
                        case (byte) 0x06:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                            	result.setBytSysFlag((byte) 0xEF);
                            } else {
                                result.setBytSysFlag(tmp[0]);
                            }
                            break;
                        case (byte) 0x07:
                            // Stores the freshly allocated copy, so later changes to info do not
                            // reach this field.
                            result.setBytChipUid(tmp);
                            break;
                        case (byte) 0x08:
                            result.setStrBtAuth(new String(tmp));
                            break;
                        case (byte) 0x09:
                        	result.setStrBtName(new String(tmp));
                            break;
                        case (byte) 0x0A:
                            result.setStrBtPin(new String(tmp));
                            break;
                        case (byte) 0x0B:
                            result.setStrBtAddr(new String(tmp));
                            break;
                        case (byte) 0x0C:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                                result.setBytVoltPercent((byte) 0xEF);
                            } else {
                                result.setBytVoltPercent(tmp[0]);
                            }
                            break;
                        case (byte) 0x0D:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                                result.setBytChgState((byte) 0xEF);
                            } else {
                                result.setBytChgState(tmp[0]);
                            }
                            break;
                        case (byte) 0x20:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                            	result.setBytTdkVer((byte) 0xEF);
                            } else {
                                result.setBytTdkVer(tmp[0]);
                            }
                            break;
                        case (byte) 0x22:
                            if (length == 0) {
                            	//如果length为0的话，则把该byte设为0xEF
                            	result.setBytAmkVer((byte) 0xEF);
                            } else {
                                result.setBytAmkVer(tmp[0]);
                            }
                            break;
                        // The value bytes of an unknown tag were already consumed above, so the
                        // cursor stays aligned on the next record.
                        default:                        
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The caller gets the partly filled object, not an exception, so a truncated
                    // array looks the same as a shorter complete one.
                    return  result;
                }

            }
		} else{
			// Only null input returns null; an empty array returns an object with no fields set.
			result=null;
		}
        
        return result;
    }
}
