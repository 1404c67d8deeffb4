/*
 * Decodes a card response byte array into a value object of credential fields, with a getter and
 * setter for each field. The static parse method walks the bytes once with a running offset,
 * reading fixed-width fields and three length-prefixed fields whose one-byte length decides where
 * every later field starts. CredentialsOperator calls parse only after the response ends in
 * 0x90,0x00, so those trailing bytes land in stateNumber. A two-byte input yields an object
 * holding only the status, and null or shorter input yields null.
 */
package com.selratro.expos.ccks.cretificate.entities;

import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.expos.ccks.cretificate.pos.exceptions.SoftCredentialsException;
import com.selratro.expos.ccks.cretificate.utils.ByteUtil;

import java.io.UnsupportedEncodingException;

/**
 * Fields are declared in the same order that parse reads them from the byte stream, and each field
 * comment gives its width and encoding.
 */
@Deprecated
public class PersonalCertificate {

    // 凭证头，6字节 ASCII
    private String header;
    // 凭证应用编号，10字节 BCD
    private String certificateSerialNo;
    // 令牌AID，12字节 Hex
    private String AID;
    // 客户编号长度，1字节 bin
    private int clientNoLength;
    // 客户编号，N字节 ASCII
    private String clientNo;
    // 凭证类型，1字节
    private String certificateType;
    // 证件号码长度，1字节bin
    private int IDLength;
    // 证件号码，N字节ASCII
    private String certificateID;
    // 姓名长度，1字节bin
    private int userNameLength;
    // 姓名，N字节 UTF-8
    private String userName;
    // 启用时间，4字节
    private String startDate;
    // 过期时间，4字节
    private String endDate;
    // 生成凭证时间，4字节
    private String createDate;
    // 时间戳，4字节
    private String timestamp;
    // 软卡调用返回状态，2字节
    private String stateNumber;

    /**
     * Returns null instead of throwing for null or under-two-byte input, so callers must check the
     * result; an encoding failure is rethrown as SoftCredentialsException.
     */
    public static PersonalCertificate parse(byte[] sourceData) throws SoftCredentialsException {
        PersonalCertificate pc = null;
        // Fewer than two bytes cannot hold even a status word, so pc stays null after the message
        // is printed.
        if (null == sourceData || 2 > sourceData.length) {
            System.out.println("Certificate Data is Broken!!");
        } else if (2 == sourceData.length) {
            pc = new PersonalCertificate();
            String stateNumber = String.format("0x%02X,0x%02X", sourceData[0], sourceData[1]);
            pc.setStateNumber(stateNumber);
        } else {
            // footStep is the read offset, and each step must advance it by exactly the bytes it
            // consumed or every later field shifts.
            int footStep = 0;
            try {
                pc = new PersonalCertificate();
                // The header occupies bytes 0 to 5.
                String header = ByteUtil.bytesToAscii(sourceData, footStep, 6);
                pc.setHeader(header);
                footStep += 6;

                // The serial number occupies bytes 6 to 15 and is decoded from BCD by ByteUtil.
                String number = ByteUtil.bcd2Str(sourceData, footStep, 10);
                pc.setCertificateSerialNo(number);
                footStep += 10;

                // footStep is 16 here, so the absolute end index 28 selects bytes 16 to 27, the 12
                // AID bytes; resizing any earlier field means changing 28 as well.
                String AID = ByteUtil.printHexString(ArrayUtils.subarray(sourceData, footStep, 28));
                pc.setAID(AID);
                footStep += 12;

                // The client number length is the single byte at offset 28, and it sets where
                // every following field begins.
                int cnl = sourceData[footStep];
                pc.setClientNoLength(cnl);
                footStep += 1;

                // Example: with cnl of 8, the client number spans bytes 29 to 36, the type byte
                // sits at 37 and the ID length at 38.
                String cn = ByteUtil.bytesToAscii(sourceData, footStep, cnl);
                pc.setClientNo(cn);
                footStep += cnl;

                // The type byte is shifted by 0x30 into a character, so a byte of 1 becomes "1";
                // the post-increment moves past it.
                String certificateType = String.valueOf((char) (sourceData[footStep++] + 0x30));
                pc.setCertificateType(certificateType);

                // The post-increment reads the ID length and advances past it in one step, so the
                // ID starts at the new footStep.
                int idLength = sourceData[footStep++];
                pc.setIDLength(idLength);

                String id = ByteUtil.bytesToAscii(sourceData, footStep, idLength);
                pc.setCertificateID(id);
                footStep += idLength;

                int nameLength = sourceData[footStep++];
                pc.setUserNameLength(nameLength);

                // subarray takes an absolute end index, so footStep + nameLength selects exactly
                // nameLength bytes, which are decoded as UTF-8.
                String name = new String(ArrayUtils.subarray(sourceData, footStep, footStep + nameLength), "UTF-8");
                pc.setUserName(name);
                footStep += nameLength;

                // The four date and time fields that follow are each 4 bytes, converted by
                // ByteUtil, with footStep advanced by 4 after each.
                String startDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
                pc.setStartDate(startDate);
                footStep += 4;

                String endDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
                pc.setEndDate(endDate);
                footStep += 4;

                String createDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
                pc.setCreateDate(createDate);
                footStep += 4;

                String timestamp = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
                pc.setTimestamp(timestamp);
                footStep += 4;

                // The left argument reads footStep and then advances it, so the right argument
                // reads the next byte; these two bytes are the status word, formatted like
                // "0x90,0x00".
                String stateNumber = String.format("0x%02X,0x%02X", sourceData[footStep++], sourceData[footStep]);
                pc.setStateNumber(stateNumber);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new SoftCredentialsException("assembly failed! \n" + e.getMessage());
            }
        }
        return pc;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getCertificateSerialNo() {
        return certificateSerialNo;
    }

    public void setCertificateSerialNo(String certificateSerialNo) {
        this.certificateSerialNo = certificateSerialNo;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public int getClientNoLength() {
        return clientNoLength;
    }

    public void setClientNoLength(int clientNoLength) {
        this.clientNoLength = clientNoLength;
    }

    public String getClientNo() {
        return clientNo;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public int getIDLength() {
        return IDLength;
    }

    public void setIDLength(int IDLength) {
        this.IDLength = IDLength;
    }

    public String getCertificateID() {
        return certificateID;
    }

    public void setCertificateID(String certificateID) {
        this.certificateID = certificateID;
    }

    public int getUserNameLength() {
        return userNameLength;
    }

    public void setUserNameLength(int userNameLength) {
        this.userNameLength = userNameLength;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStateNumber() {
        return stateNumber;
    }

    public void setStateNumber(String stateNumber) {
        this.stateNumber = stateNumber;
    }

    @Override
    public String toString() {
        return "PersonalCertificate{" +
                "header='" + header + '\'' +
                ", certificateSerialNo='" + certificateSerialNo + '\'' +
                ", AID='" + AID + '\'' +
                ", clientNoLength=" + clientNoLength +
                ", clientNo='" + clientNo + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", IDLength=" + IDLength +
                ", certificateID='" + certificateID + '\'' +
                ", userNameLength=" + userNameLength +
                ", userName='" + userName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", createDate='" + createDate + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", stateNumber='" + stateNumber + '\'' +
                '}';
    }
}
