/*
 * Decodes a card's certificate-check reply into fields and holds them. parse reads a 6-character
 * ASCII header and maps it to one of two byte layouts. A handler then walks the fields in order:
 * fixed-size serial number and AID, then a length-prefixed client number, ID and user name, then
 * three 4-byte values and two status bytes. Each handler advances a local offset and fills the
 * instance through its setters; the remaining methods are plain accessors.
 */
package com.selratro.certificate.entities;

import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.certificate.pos.exceptions.SoftCredentialsException;
import com.selratro.common.utils.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class PersonalCertificate{
    private String header;
    private String certificateSerialNo;
    private String AID;
    /**
     * The three length fields hold the value of the single prefix byte that precedes each variable
     * field.
     */
    private int clientNoLength;
    private String clientNo;
    private String certificateType;
    private int IDLength;
    private String certificateID;
    private int userNameLength;
    private String userName;
    /**
     * startDate and endDate hold the text ByteUtil makes from 4 bytes each. createDate holds the
     * decimal text of a 4-byte integer.
     */
    private String startDate;
    private String endDate;
    /**
     * Status word in "0xHH,0xHH" form, which CredentialsOperator compares against its success
     * code.
     */
    private String stateNumber;
    private String createDate;

    /**
     * Three outcomes by length: null for fewer than 2 bytes, a status-only object for exactly 2,
     * otherwise a full parse. Being synchronized on the class, concurrent parses run one at a
     * time.
     */
    public synchronized static PersonalCertificate parse(byte[] sourceData) throws SoftCredentialsException{
        if (sourceData == null || 2 > sourceData.length){
            System.out.println("Certificate Data is Broken!!");
            return null;
        } else if (2 == sourceData.length){
            // only the status bytes were returned
            PersonalCertificate pc = new PersonalCertificate();
            pc.setStateNumber(String.format("0x%02X,0x%02X", sourceData[0], sourceData[1]));
            return pc;
        } else {
            int footStep = 0;
            try{
                PersonalCertificate pc = new PersonalCertificate();
                // The header occupies bytes 0 to 5 and its text selects the layout, so the cursor
                // starts at 6 for the handlers.
                String header = ByteUtil.bytesToAscii(sourceData, footStep, 6);
                pc.setHeader(header);
                footStep += 6;

                // Four headers map to types 0 to 3. Any other header keeps -1 and is rejected
                // below as an invalid QR code.
                int type = -1;
                switch (header){
                    case "020000":
                        type = 1;
                    break;

                    case "A11100":
                        type = 2;
                    break;

                    case "A10100":
                        type = 0;
                    break;

                    case "021000":
                        type = 3;
                    break;

                    default:
                }

                // Types 0 and 1 share the handler020000 layout. Type 2 falls through into type 3,
                // so A11100 and 021000 share the handler021000 layout.
                switch (type){
                    case 0:
                    case 1:
                        // 020000 / A10100
                        handler020000(pc, footStep, sourceData);
                    break;
                    case 2:
                        // A11100
                    case 3:
                        // 021000
                        handler021000(pc, footStep, sourceData);
                    break;
                    default:
                        throw new SoftCredentialsException("invalid QRCode.");
                }

                return pc;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new SoftCredentialsException("assembly failed! \n" + e.getMessage());
            }
        }
    }

    /**
     * Layout that puts the certificate type before the client number and carries 7 extra BCD
     * bytes. The offset is a parameter copy, so results reach the caller only through pc. Counting
     * the header, the client-length byte sits at offset 36 (6 + 10 + 12 + 1 + 7).
     */
    private static void handler021000(PersonalCertificate pc, int footStep, byte[] sourceData) throws UnsupportedEncodingException {
        String number = ByteUtil.bcd2Str(sourceData, footStep, 10);
        pc.setCertificateSerialNo(number);
        footStep += 10;

        /// aid
        {
            // The 12 AID bytes are turned into hex text. subarray clamps its bounds, so a short
            // reply gives fewer bytes here rather than an exception.
            int AIDLength = 12;
            String AID = ByteUtil.printHexString(ArrayUtils.subarray(sourceData, footStep, footStep + AIDLength));
            footStep += AIDLength;
            pc.setAID(AID);
        }

        /// type
        // hex => char
        int certificateType = sourceData[footStep];
        // Adds the digit offset, so byte 1 becomes '1' and byte 2 becomes '2'.
        String certificateTypeStr = String.valueOf((char)(certificateType + '0'));
        pc.setCertificateType(certificateTypeStr);
        footStep += 1;
        /// end type

        // 7 BCD bytes, decoded but not stored
        ByteUtil.bcd2Str(sourceData, footStep, 7);
        footStep += 7;

        // Each variable field is prefixed by one signed length byte, so a length can be at most
        // 127.
        byte indexByte = sourceData[footStep];

        /// clientNO
        int clientNoLength = indexByte;
        pc.setClientNoLength(clientNoLength);
        String cn = ByteUtil.bytesToAscii(sourceData, footStep + 1, clientNoLength);
        pc.setClientNo(cn);
        // Skips the prefix byte and the field: a 5-byte client number whose length is read at 36
        // moves the cursor to 42.
        footStep = footStep + 1 + clientNoLength;
        /// end CLIENT NO

        /// certificate ID Length   => followed by certificate ID
        int IDLength = sourceData[footStep];
        pc.setIDLength(IDLength);
        footStep += 1;

        /// certificate ID
        // ID type is ASCII.
        String certificateID = ByteUtil.bytesToAscii(sourceData, footStep, IDLength);
        pc.setCertificateID(certificateID);
        footStep += IDLength;
        /// end certificate ID

        /// user name length   => followed by user name
        int userNameLength = sourceData[footStep];
        pc.setUserNameLength(userNameLength);
        footStep += 1;

        /// user name
        // use GBK to decode chinese.
        String userName = new String(ArrayUtils.subarray(sourceData, footStep, footStep + userNameLength),
                Charset.forName("GBK"));
        pc.setUserName(userName);
        footStep += userNameLength;

        /// date
        String startDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
        // Both dates are fixed 4-byte blocks taken right after the user name.
        pc.setStartDate(startDate);
        footStep += 4;

        String endDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
        pc.setEndDate(endDate);
        footStep += 4;

        // The next 4 bytes are read as an integer and stored as its decimal text.
        String createDate = String.valueOf(ByteUtil.getInt(sourceData, footStep));
        pc.setCreateDate(createDate);
        footStep += 4;

        // The status bytes are read right after createDate. They match the reply's trailing status
        // word only when every length prefix agrees with the data. If the reply is shorter than
        // the prefixes declare, a direct index like this one throws
        // ArrayIndexOutOfBoundsException.
        String stateNumber = String.format("0x%02X,0x%02X", sourceData[footStep], sourceData[footStep + 1]);
        pc.setStateNumber(stateNumber);
    }

    /**
     * Layout with no extra BCD block and with the client number before the certificate type. The
     * client-length byte sits at offset 28 (6 + 10 + 12).
     */
    private static void handler020000(PersonalCertificate pc, int footStep, byte[] sourceData) throws UnsupportedEncodingException {
        String number = ByteUtil.bcd2Str(sourceData, footStep, 10);
        pc.setCertificateSerialNo(number);
        footStep += 10;

        /// aid
        {
            int AIDLength = 12;
            String AID = ByteUtil.printHexString(ArrayUtils.subarray(sourceData, footStep, footStep + AIDLength));
            footStep += AIDLength;
            pc.setAID(AID);
        }

        // Same single signed length byte as in the other layout.
        byte indexByte = sourceData[footStep];

        /// clientNO
        int clientNoLength = indexByte;
        pc.setClientNoLength(clientNoLength);
        String cn = ByteUtil.bytesToAscii(sourceData, footStep + 1, clientNoLength);
        pc.setClientNo(cn);
        // Example: an 8-byte client number whose length is read at 28 moves the cursor to 37,
        // where the type byte is read.
        footStep = footStep + 1 + clientNoLength;
        /// end CLIENT NO

        /// type
        // hex => char
        int certificateType = sourceData[footStep];
        // Byte 3 becomes the character '3'.
        String certificateTypeStr = String.valueOf((char)(certificateType + '0'));
        pc.setCertificateType(certificateTypeStr);
        footStep += 1;
        /// end type

        /// certificate ID Length   => followed by certificate ID
        int IDLength = sourceData[footStep];
        pc.setIDLength(IDLength);
        footStep += 1;

        /// certificate ID
        // ID type is ASCII.
        String certificateID = ByteUtil.bytesToAscii(sourceData, footStep, IDLength);
        pc.setCertificateID(certificateID);
        footStep += IDLength;
        /// end certificate ID

        /// user name length   => followed by user name
        int userNameLength = sourceData[footStep];
        pc.setUserNameLength(userNameLength);
        footStep += 1;

        /// user name
        // use GBK to decode chinese.
        String userName = new String(ArrayUtils.subarray(sourceData, footStep, footStep + userNameLength),
                Charset.forName("GBK"));
        pc.setUserName(userName);
        footStep += userNameLength;

        /// date
        String startDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
        pc.setStartDate(startDate);
        footStep += 4;

        String endDate = ByteUtil.ByteArrayToHexString(sourceData, footStep, 4);
        pc.setEndDate(endDate);
        footStep += 4;

        // Decimal text of the 4-byte integer that follows the two date blocks.
        String createDate = String.valueOf(ByteUtil.getInt(sourceData, footStep));
        pc.setCreateDate(createDate);
        footStep += 4;

        // Read right after createDate, so these bytes are the status word only when all the
        // declared lengths are right.
        String stateNumber = String.format("0x%02X,0x%02X", sourceData[footStep], sourceData[footStep + 1]);
        pc.setStateNumber(stateNumber);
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

    public String getStateNumber() {
        return stateNumber;
    }

    public void setStateNumber(String stateNumber) {
        this.stateNumber = stateNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Builds one line holding all fourteen fields, including the user name and the certificate ID
     * as plain text.
     */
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
                ", stateNumber='" + stateNumber + '\'' +
                '}';
    }
}
