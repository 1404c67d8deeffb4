/*
 * Builds a length-prefixed byte record from a city code, a terminal code, a card code and a list
 * of fixed-width entries. The layout is one length byte followed by the city code bytes, one
 * length byte and the terminal code bytes, one length byte and the card code bytes, a two-byte
 * entry count written by ByteUtil.putShort, and then four bytes per list entry. All four fields
 * must be set, through the constructor or the setters, before prepareByteData is called.
 */
package com.selratro.pos.entities.enums;

import com.selratro.common.utils.ByteUtil;

import java.util.List;

public class PosTerminalContains {
    private final String TAG = PosTerminalContains.class.getSimpleName();

    // 城市代码
    private String cityCode;
    // 终端机编号
    private String termCode;
    // 卡商代码
    private String cardCode;
    // 2字节 省市商户个数 ， [N*4]字节 省市商户号码 空间
    private List<String> cityBlankList;

    public PosTerminalContains() {
    }

    public PosTerminalContains(String cityCode, String termCode, String cardCode, List<String> cityBlankList) {
        this.cityCode = cityCode;
        this.termCode = termCode;
        this.cardCode = cardCode;
        this.cityBlankList = cityBlankList;
    }

    /**
     * Joins every list entry into one string, then copies exactly count*4 of its bytes into the
     * count area. Each entry must encode to four bytes. If the joined bytes are shorter, the final
     * arraycopy throws IndexOutOfBoundsException; if longer, the surplus is dropped. A null field
     * fails with NullPointerException.
     */
    public byte[] prepareByteData() {
        StringBuilder sb = new StringBuilder();
        for (String city :
                cityBlankList) {
            sb.append(city);
        }
        String cityBlank = sb.toString();

        // getBytes() uses the platform default charset, so the byte lengths below count encoded
        // bytes, not characters.
        byte[] cityCodeBytes = cityCode.getBytes();
        byte[] termCodeBytes = termCode.getBytes();
        byte[] cardCodeBytes = cardCode.getBytes();

        // The lengths are stored in single signed bytes, so each code must stay within 127 bytes
        // for the length byte and the offsets built from it to be right.
        byte cityCodeLength = (byte) cityCodeBytes.length;
        byte termCodeLength = (byte) termCodeBytes.length;
        byte cardCodeLength = (byte) cardCodeBytes.length;
        short cityBlankLength = (short) cityBlankList.size();
        // Example: a 4-byte city code, an 8-byte terminal code, a 2-byte card code and two entries
        // give 1+4+1+8+1+2+2+2*4 = 27 bytes.
        int totalLength = 1 + cityCodeLength + 1 + termCodeLength + 1 + cardCodeLength + 2 + cityBlankLength * 4;

        byte[] in = new byte[totalLength];

        in[0] = cityCodeLength;
        System.arraycopy(cityCodeBytes, 0, in, 0 + 1, cityCodeLength);
        // Each length byte sits right after the previous field's data, so every offset adds up all
        // earlier length bytes and data.
        in[1 + cityCodeLength + 0] = termCodeLength;
        System.arraycopy(termCodeBytes, 0, in, 1 + cityCodeLength + 1, termCodeLength);
        in[1 + cityCodeLength + 1 + termCodeLength + 0] = cardCodeLength;
        System.arraycopy(cardCodeBytes, 0, in, 1 + cityCodeLength + 1 + termCodeLength + 1, cardCodeLength);
        ByteUtil.putShort(in, cityBlankLength, 1 + cityCodeLength + 1 + termCodeLength + 1 + cardCodeLength);
        System.arraycopy(cityBlank.getBytes(), 0, in, 1 + cityCodeLength + 1 + termCodeLength + 1 + cardCodeLength + 2, cityBlankLength * 4);

        System.out.println(TAG + "init data in hex:\t" + ByteUtil.ByteArrayToHexString(in));

        return in;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public List<String> getCityBlankList() {
        return cityBlankList;
    }

    public void setCityBlankList(List<String> cityBlankList) {
        this.cityBlankList = cityBlankList;
    }
}
