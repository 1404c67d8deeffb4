/*
 * Builds and parses the byte frames of the device's command protocol. The pack methods lay out
 * each frame as a serial number, a command code, a two-byte body length from getByteFromInt, the
 * body and a final BCC byte, with no 0x7E/0x7F markers or escaping added. The two static unPack
 * methods undo 0x7D escaping on a received frame, check its 0x7E start, 0x7F end and BCC, and
 * return the payload or a status byte. A single instance comes from getInstance, whose first call
 * seeds the wrapping serial counter that every pack method advances. Several bodies are
 * tag-length-value records.
 */
package com.garvivan.bleSdk;

import android.util.Log;

public final class BleTradeMsgPack {
   /**
    * Created lazily under the class lock in getInstance; the constructor is private, so no other
    * instance can exist.
    */
   private static BleTradeMsgPack instance;
   /**
    * Holds the last serial handed out; nextSerialNo pre-increments it, so the stored value is the
    * one carried by the most recent frame.
    */
   private static byte serialNo;
   /**
    * Gates only the hex dump in unPackRevDataCmd; the other log lines in this class always print.
    */
   private static boolean logEnabled = false;

   private BleTradeMsgPack() {
      Log.i("BleTradeMsgPack", "Init JniConnectMsg");
      // Math.random() * 255 truncates to 0..254, so the first frame's serial lies between 0x01 and
      // 0xFF.
      serialNo = (byte)((int)(Math.random() * 255.0D));
   }

   public static void setLogEnabled(boolean enabled) {
      logEnabled = enabled;
   }

   /**
    * The lock makes the null check and construction atomic, so concurrent first callers cannot
    * seed serialNo twice.
    */
   public static synchronized BleTradeMsgPack getInstance() {
      if(instance == null) {
         instance = new BleTradeMsgPack();
      }

      return instance;
   }

   /**
    * Unescapes a received frame and returns the bytes between its four-byte header and the BCC. It
    * returns null when the frame ends in a lone 0x7D, is shorter than 7 bytes, lacks the markers,
    * has a nonzero byte at index 2 or fails the BCC check. For a 10-byte unescaped frame the
    * result is the 3 bytes at indexes 5 to 7; a 7-byte frame gives an empty array.
    */
   public static byte[] unPackRevDataCmd(byte[] data) {
      byte[] result;
      // Each escape pair collapses to one byte, so the output can only shrink, and data.length
      // bounds it.
      byte[] buffer = new byte[data.length];
      int src = 0;

      byte[] unescaped;
      int len;
      // 0x7D escapes the following byte, which is stored minus 0x20
      for(len = 0; src < buffer.length; ++len) {
         if(data[src] == 125) {
            // A 0x7D as the last byte has no partner, so the frame is refused instead of reading
            // past the end.
            if(src + 1 >= data.length) {
               return null;
            }
            ++src;
            // Example: 7D 5E becomes 0x5E + 0x20 = 0x7E, so marker values can appear inside the
            // frame.
            buffer[len] = (byte)(data[src] + 32);
         } else {
            buffer[len] = data[src];
         }

         ++src;
      }

      // len now counts unescaped bytes; the trimmed copy makes len - 1 and len - 2 point at the
      // end marker and the BCC.
      unescaped = new byte[len];
      System.arraycopy(buffer, 0, unescaped, 0, len);
      if(logEnabled) {
         Log.i("unPackRevDataCmd", HexAscByteUtil.byteArr2HexStr(unescaped));
      }

      // Seven is the smallest frame that holds the start marker, four header bytes, the BCC and
      // the end marker. Index 2 must be zero here, while unPackRevApduCmd returns that byte as its
      // status.
      if(len < 7 || unescaped[0] != 126 || unescaped[2] != 0 || unescaped[len - 1] != 127) {
         result = null;
      } else if(unescaped[len - 2] != HexAscByteUtil.getBCC(unescaped, 1, len - 3)) {
         result = null;
      } else {
         try {
            // body drops the start marker, BCC and end marker; skipping its first four bytes
            // leaves only the payload.
            byte[] body = new byte[len - 3];
            System.arraycopy(unescaped, 1, body, 0, body.length);
            result = new byte[body.length - 4];
            System.arraycopy(body, 4, result, 0, result.length);
         } catch (Exception e) {
            e.printStackTrace();
            result = null;
         }
      }

      return result;
   }

   /**
    * Unescapes a frame the same way as unPackRevDataCmd but returns a status. It returns 0 for an
    * empty input or when byte 2 is zero, and byte 2 itself when that byte is nonzero. It returns
    * -1 for a trailing lone 0x7D, a frame under 4 bytes, missing markers or a BCC mismatch.
    */
   public static byte unPackRevApduCmd(byte[] data) {
      byte result = -1;
      Log.i("BleTradeMsgPack", "Enter unPackRevApduCmd!");
      byte[] buffer = new byte[data.length];
      int src = 0;

      byte[] unescaped;
      int len;
      for(len = 0; src < buffer.length; ++len) {
         if(data[src] == 125) {
            if(src + 1 >= data.length) {
               return -1;
            }
            ++src;
            buffer[len] = (byte)(data[src] + 32);
         } else {
            buffer[len] = data[src];
         }

         ++src;
      }

      unescaped = new byte[len];
      System.arraycopy(buffer, 0, unescaped, 0, len);
      if(unescaped.length == 0) {
         result = 0;
      } else if(len >= 4 && unescaped[0] == 126 && unescaped[len - 1] == 127) {
         if(unescaped[len - 2] != HexAscByteUtil.getBCC(unescaped, 1, len - 3)) {
            result = -1;
         } else if(unescaped[2] == 0) {
            result = 0;
         } else {
            result = unescaped[2];
         }
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Wraps from 0xFF (-1) to 0x00, so serials cycle through all 256 byte values.
    */
   private static byte nextSerialNo() {
      if(serialNo == -1) {
         serialNo = 0;
      } else {
         ++serialNo;
      }

      return serialNo;
   }

   // writes value big-endian into 4 bytes starting at offset
   private static void writeInt(byte[] buffer, int offset, int value) {
      // For value 0x00012000 this writes 00 01 20 00; the byte cast keeps only the low eight bits
      // of each shift.
      buffer[offset] = (byte)(value >>> 24);
      buffer[offset + 1] = (byte)(value >> 16);
      buffer[offset + 2] = (byte)(value >> 8);
      buffer[offset + 3] = (byte)value;
   }

   /**
    * Builds an 8-byte frame under command 0x20 whose 3-byte body is one record: tag 0x30, length
    * 1, then value. For value 0x01 the frame is serial, 20, the two length bytes for 3, 30 01 01,
    * BCC.
    */
   public final byte[] packRfmCtrlCmd(byte value) {
      byte[] payload = new byte[]{(byte)48, (byte)1, value};
      byte[] frame = new byte[8];
      frame[0] = nextSerialNo();
      frame[1] = 32;
      frame[2] = HexAscByteUtil.getByteFromInt(3, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(3, 3);
      System.arraycopy(payload, 0, frame, 4, payload.length);
      // getBCC receives (0, 6) here, the same arguments that the generic 3 + body.length form
      // gives for a 3-byte body.
      frame[frame.length - 1] = HexAscByteUtil.getBCC(frame, 0, frame.length - 2);
      return frame;
   }

   /**
    * Serializes the filled fields of info into tag-length-value records with tags 1 to 6 and 8 to
    * 11, and frames them under command 3. For string fields, "need" in any letter case writes the
    * tag with length 0, "" is left out, and anything else writes its trimmed getBytes() with a
    * one-byte length. For byte fields, -18 writes the tag with length 0, -17 is left out, and any
    * other value writes length 1 and the byte.
    */
   public final byte[] packDeviceInitCmd(BleDeviceInitInfo info) {
      byte[] buffer = new byte[512];
      int pos = 0;
      String prodModel = info.getStrProdModel();
      // This record comes first while pos is still 0, which is why it writes buffer[0] and
      // buffer[1] directly.
      if(prodModel.equalsIgnoreCase("need")) {
         buffer[0] = 1;
         buffer[1] = 0;
         pos = 2;
      } else if(!prodModel.equalsIgnoreCase("")) {
         buffer[0] = 1;
         byte[] bytes = prodModel.trim().getBytes();
         int length = bytes.length;
         buffer[1] = (byte)length;
         System.arraycopy(bytes, 0, buffer, 2, length);
         pos = length + 2;
      }

      byte prodHwVer = info.getBytProdHwVer();
      if(prodHwVer == -18) {
         buffer[pos++] = 2;
         buffer[pos++] = 0;
      } else if(prodHwVer != -17) {
         buffer[pos++] = 2;
         buffer[pos++] = 1;
         buffer[pos++] = prodHwVer;
      }

      String prodPn = info.getStrProdPn();
      if(prodPn.equalsIgnoreCase("need")) {
         buffer[pos++] = 3;
         buffer[pos++] = 0;
      } else if(!prodPn.equalsIgnoreCase("")) {
         buffer[pos++] = 3;
         byte[] bytes = prodPn.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String prodSn = info.getStrProdSn();
      if(prodSn.equalsIgnoreCase("need")) {
         buffer[pos++] = 4;
         buffer[pos++] = 0;
      } else if(!prodSn.equalsIgnoreCase("")) {
         buffer[pos++] = 4;
         byte[] bytes = prodSn.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      byte prodHwVer2 = info.getBytProdHwVer();
      if(prodHwVer2 == -18) {
         buffer[pos++] = 5;
         buffer[pos++] = 0;
      } else if(prodHwVer2 != -17) {
         buffer[pos++] = 5;
         buffer[pos++] = 1;
         buffer[pos++] = prodHwVer2;
      }

      byte sysFlag = info.getBytSysFlag();
      if(sysFlag == -18) {
         buffer[pos++] = 6;
         buffer[pos++] = 0;
      } else if(sysFlag != -17) {
         buffer[pos++] = 6;
         buffer[pos++] = 1;
         buffer[pos++] = sysFlag;
      }

      String btAuth = info.getStrBtAuth();
      if(btAuth.equalsIgnoreCase("need")) {
         buffer[pos++] = 8;
         buffer[pos++] = 0;
      } else if(!btAuth.equalsIgnoreCase("")) {
         buffer[pos++] = 8;
         byte[] bytes = btAuth.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btName = info.getStrBtName();
      if(btName.equalsIgnoreCase("need")) {
         buffer[pos++] = 9;
         buffer[pos++] = 0;
      } else if(!btName.equalsIgnoreCase("")) {
         buffer[pos++] = 9;
         // Only the name passes through Utils.convertBtNameToValidUtf8Len, and its length byte is
         // taken from the returned array.
         byte[] bytes = Utils.convertBtNameToValidUtf8Len(btName.trim().getBytes());
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btPin = info.getStrBtPin();
      if(btPin.equalsIgnoreCase("need")) {
         buffer[pos++] = 10;
         buffer[pos++] = 0;
      } else if(!btPin.equalsIgnoreCase("")) {
         buffer[pos++] = 10;
         byte[] bytes = btPin.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btAddr = info.getStrBtAddr();
      if(btAddr.equalsIgnoreCase("need")) {
         buffer[pos++] = 11;
         buffer[pos++] = 0;
      } else if(!btAddr.equalsIgnoreCase("")) {
         buffer[pos++] = 11;
         byte[] bytes = btAddr.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      byte[] body = null;
      if(pos != 0) {
         body = new byte[pos];
         System.arraycopy(buffer, 0, body, 0, pos);
      }

      // Frame size is 5 fixed bytes plus the body. For a model of "AB" with every other field left
      // out, the body is 01 02 41 42 and the frame is 9 bytes.
      byte[] frame = new byte[5 + body.length];
      frame[0] = nextSerialNo();
      frame[1] = 3;
      frame[2] = HexAscByteUtil.getByteFromInt(body.length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(body.length, 3);
      System.arraycopy(body, 0, frame, 4, body.length);
      frame[4 + body.length] = HexAscByteUtil.getBCC(frame, 0, 3 + body.length);
      return frame;
   }

   /**
    * Uses the same record rules and frame layout as packDeviceInitCmd, but under command 2. It
    * adds tag 7 for the chip UID and tags 12, 13, 0x20 and 0x22 for the extra byte fields. Here
    * the name is copied from its trimmed bytes without conversion.
    */
   public final byte[] packDeviceVisualInfoCmd(BleDeviceVisualInfo info) {
      byte[] buffer = new byte[512];
      int pos = 0;
      String prodModel = info.getStrProdModel();
      if(prodModel.equalsIgnoreCase("need")) {
         buffer[0] = 1;
         buffer[1] = 0;
         pos = 2;
      } else if(!prodModel.equalsIgnoreCase("")) {
         buffer[0] = 1;
         byte[] bytes = prodModel.trim().getBytes();
         int length = bytes.length;
         buffer[1] = (byte)length;
         System.arraycopy(bytes, 0, buffer, 2, length);
         pos = length + 2;
      }

      byte prodHwVer = info.getBytProdHwVer();
      if(prodHwVer == -18) {
         buffer[pos++] = 2;
         buffer[pos++] = 0;
      } else if(prodHwVer != -17) {
         buffer[pos++] = 2;
         buffer[pos++] = 1;
         buffer[pos++] = prodHwVer;
      }

      String prodPn = info.getStrProdPn();
      if(prodPn.equalsIgnoreCase("need")) {
         buffer[pos++] = 3;
         buffer[pos++] = 0;
      } else if(!prodPn.equalsIgnoreCase("")) {
         buffer[pos++] = 3;
         byte[] bytes = prodPn.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String prodSn = info.getStrProdSn();
      if(prodSn.equalsIgnoreCase("need")) {
         buffer[pos++] = 4;
         buffer[pos++] = 0;
      } else if(!prodSn.equalsIgnoreCase("")) {
         buffer[pos++] = 4;
         byte[] bytes = prodSn.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      byte prodHwVer2 = info.getBytProdHwVer();
      if(prodHwVer2 == -18) {
         buffer[pos++] = 5;
         buffer[pos++] = 0;
      } else if(prodHwVer2 != -17) {
         buffer[pos++] = 5;
         buffer[pos++] = 1;
         buffer[pos++] = prodHwVer2;
      }

      byte sysFlag = info.getBytSysFlag();
      if(sysFlag == -18) {
         buffer[pos++] = 6;
         buffer[pos++] = 0;
      } else if(sysFlag != -17) {
         buffer[pos++] = 6;
         buffer[pos++] = 1;
         buffer[pos++] = sysFlag;
      }

      byte[] chipUid = info.getBytChipUid();
      // The UID is judged by its first byte. A null or empty UID leaves the tag out, a leading -18
      // writes length 0 and a leading -17 leaves it out. Otherwise the whole array is copied after
      // its length.
      if(chipUid != null && chipUid.length != 0 && chipUid[0] == -18) {
         buffer[pos++] = 7;
         buffer[pos++] = 0;
      } else if(chipUid != null && chipUid.length != 0 && chipUid[0] != -17) {
         buffer[pos++] = 7;
         int length = chipUid.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(chipUid, 0, buffer, pos, length);
         pos += length;
      }

      String btAuth = info.getStrBtAuth();
      if(btAuth.equalsIgnoreCase("need")) {
         buffer[pos++] = 8;
         buffer[pos++] = 0;
      } else if(!btAuth.equalsIgnoreCase("")) {
         buffer[pos++] = 8;
         byte[] bytes = btAuth.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btName = info.getStrBtName();
      if(btName.equalsIgnoreCase("need")) {
         buffer[pos++] = 9;
         buffer[pos++] = 0;
      } else if(!btName.equalsIgnoreCase("")) {
         buffer[pos++] = 9;
         byte[] bytes = btName.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btPin = info.getStrBtPin();
      if(btPin.equalsIgnoreCase("need")) {
         buffer[pos++] = 10;
         buffer[pos++] = 0;
      } else if(!btPin.equalsIgnoreCase("")) {
         buffer[pos++] = 10;
         byte[] bytes = btPin.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      String btAddr = info.getStrBtAddr();
      if(btAddr.equalsIgnoreCase("need")) {
         buffer[pos++] = 11;
         buffer[pos++] = 0;
      } else if(!btAddr.equalsIgnoreCase("")) {
         buffer[pos++] = 11;
         byte[] bytes = btAddr.trim().getBytes();
         int length = bytes.length;
         buffer[pos++] = (byte)length;
         System.arraycopy(bytes, 0, buffer, pos, length);
         pos += length;
      }

      byte voltPercent = info.getBytVoltPercent();
      if(voltPercent == -18) {
         buffer[pos++] = 12;
         buffer[pos++] = 0;
      } else if(voltPercent != -17) {
         buffer[pos++] = 12;
         buffer[pos++] = 1;
         buffer[pos++] = voltPercent;
      }

      byte chgState = info.getBytChgState();
      if(chgState == -18) {
         buffer[pos++] = 13;
         buffer[pos++] = 0;
      } else if(chgState != -17) {
         buffer[pos++] = 13;
         buffer[pos++] = 1;
         buffer[pos++] = chgState;
      }

      byte tdkVer = info.getBytTdkVer();
      if(tdkVer == -18) {
         // The tags jump from 13 to 32 and 34 here; this packer writes no tags between them and
         // none after 34.
         buffer[pos++] = 32;
         buffer[pos++] = 0;
      } else if(tdkVer != -17) {
         buffer[pos++] = 32;
         buffer[pos++] = 1;
         buffer[pos++] = tdkVer;
      }

      byte amkVer = info.getBytAmkVer();
      if(amkVer == -18) {
         buffer[pos++] = 34;
         buffer[pos++] = 0;
      } else if(amkVer != -17) {
         buffer[pos++] = 34;
         buffer[pos++] = 1;
         buffer[pos++] = amkVer;
      }

      byte[] body = null;
      if(pos != 0) {
         body = new byte[pos];
         System.arraycopy(buffer, 0, body, 0, pos);
      }

      byte[] frame = new byte[5 + body.length];
      frame[0] = nextSerialNo();
      frame[1] = 2;
      frame[2] = HexAscByteUtil.getByteFromInt(body.length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(body.length, 3);
      System.arraycopy(body, 0, frame, 4, body.length);
      frame[4 + body.length] = HexAscByteUtil.getBCC(frame, 0, 3 + body.length);
      return frame;
   }

   /**
    * The body is a 9-byte header (0x05, then address and size, each big-endian) followed by data,
    * sent as command 0x12. Writing 256 bytes to address 0x1000 with size 256 gives a 265-byte body
    * and a 270-byte frame.
    */
   public final byte[] packWriteFlashCmd(byte[] data, int address, int size) {
      Log.i("BleTradeMsgPack", "Enter packWriteFlashCmd!");
      int dataLength = data.length;
      byte[] header = new byte[9];
      header[0] = 5;
      writeInt(header, 1, address);
      writeInt(header, 5, size);
      byte[] body = new byte[dataLength + 9];
      System.arraycopy(header, 0, body, 0, header.length);
      System.arraycopy(data, 0, body, header.length, dataLength);
      byte[] frame = new byte[5 + body.length];
      frame[0] = nextSerialNo();
      frame[1] = 18;
      frame[2] = HexAscByteUtil.getByteFromInt(body.length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(body.length, 3);
      System.arraycopy(body, 0, frame, 4, body.length);
      frame[4 + body.length] = HexAscByteUtil.getBCC(frame, 0, 3 + body.length);
      return frame;
   }

   /**
    * A 5-byte frame with command 0 and zero body length; only the serial and the BCC vary between
    * calls.
    */
   public final byte[] packEmptyCmd() {
      byte[] frame = new byte[]{nextSerialNo(), (byte)0, (byte)0, (byte)0, (byte)0};
      frame[4] = HexAscByteUtil.getBCC(frame, 0, 3);
      return frame;
   }

   /**
    * Wraps an APDU as records and sends them as command 4. Channel 0 uses tags 0x20 and 0x21, and
    * any other channel uses 0x22 and 0x23. The slot is the one-byte value of the first tag, and
    * the APDU follows the second. A 5-byte APDU gives a 10-byte body and a 15-byte frame.
    */
   public final byte[] packSentApduCmd(byte channel, byte slot, byte[] apdu) {
      Log.i("BleTradeMsgPack", "Enter packSentApduCmd!");
      int apduLength = apdu.length;
      byte[] body = new byte[apduLength + 5];
      int firstTag;
      int secondTag;
      if(channel == 0) {
         firstTag = 32;
         secondTag = 33;
      } else {
         firstTag = 34;
         secondTag = 35;
      }

      body[0] = (byte)firstTag;
      body[1] = 1;
      body[2] = slot;
      body[3] = (byte)secondTag;
      body[4] = (byte)apduLength;
      System.arraycopy(apdu, 0, body, 5, apduLength);
      byte[] frame = new byte[5 + body.length];
      frame[0] = nextSerialNo();
      frame[1] = 4;
      frame[2] = HexAscByteUtil.getByteFromInt(body.length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(body.length, 3);
      System.arraycopy(body, 0, frame, 4, body.length);
      frame[4 + body.length] = HexAscByteUtil.getBCC(frame, 0, 3 + body.length);
      return frame;
   }

   /**
    * Delegates to packDeviceVisualInfoCmd with an info object built by BleDeviceVisualInfo(true),
    * so the records sent depend entirely on what that constructor fills in.
    */
   public final byte[] packGetVisualInfoCmd() {
      return packDeviceVisualInfoCmd(new BleDeviceVisualInfo(true));
   }

   /**
    * Uses the same 9-byte header as packWriteFlashCmd, with the address fixed at 0 and no data,
    * sent as command 0x13; the frame is always 14 bytes.
    */
   public final byte[] packCleanFlashCmd(int size) {
      Log.i("BleTradeMsgPack", "Enter packCleanFlashCmd!");
      byte[] body = new byte[9];
      body[0] = 5;
      writeInt(body, 1, 0);
      writeInt(body, 5, size);
      byte[] frame = new byte[5 + body.length];
      frame[0] = nextSerialNo();
      frame[1] = 19;
      frame[2] = HexAscByteUtil.getByteFromInt(body.length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(body.length, 3);
      System.arraycopy(body, 0, frame, 4, body.length);
      frame[4 + body.length] = HexAscByteUtil.getBCC(frame, 0, 3 + body.length);
      return frame;
   }

   /**
    * Sends data unchanged as the body under command 0x22, with no tags; an empty array gives a
    * 5-byte frame.
    */
   public final byte[] packDataCmd(byte[] data) {
      int length = data.length;
      byte[] frame = new byte[length + 5];
      frame[0] = nextSerialNo();
      frame[1] = 34;
      frame[2] = HexAscByteUtil.getByteFromInt(length, 2);
      frame[3] = HexAscByteUtil.getByteFromInt(length, 3);
      System.arraycopy(data, 0, frame, 4, length);
      frame[4 + length] = HexAscByteUtil.getBCC(frame, 0, 3 + length);
      return frame;
   }

   /**
    * Built like packEmptyCmd but with command 0x21.
    */
   public final byte[] packSearchCardCmd() {
      Log.i("BleTradeMsgPack", "Enter packSearchCardCmd!");
      byte[] frame = new byte[]{nextSerialNo(), (byte)33, (byte)0, (byte)0, (byte)0};
      frame[4] = HexAscByteUtil.getBCC(frame, 0, 3);
      return frame;
   }
}
