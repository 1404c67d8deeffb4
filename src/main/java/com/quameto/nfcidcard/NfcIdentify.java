/*
 * Reads identity data from an NFC-B card through a fixed sequence of APDU commands and, on
 * request, runs a second verification stage that combines the card's replies with a per-card file
 * kept on external storage. GetIDCardData first connects, then sends the select-card, select-file,
 * read-SN and read-DN/MN commands in that order. It packs IIN, SN, DN and MN into the caller's
 * buffer. When verification is on, the SM3 hash of DN names a ".wz" file that readFile loads into
 * static fields. Values from that file feed JSecApi.RiCalc, and the resulting Ri is sent inside
 * one of five challenge commands. The card's reply then goes through JSecApi.ProtectRiResp into
 * the caller's output. Results come back through status codes and single-element arrays.
 */
package com.quameto.nfcidcard;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Environment;

import com.example.javasecapi.JSecApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Random;

@SuppressLint("NewApi")
public class NfcIdentify {

	static final byte[] findCard = new byte[] { 0x05, 0x00, 0x00 }; // 寻卡命令
	static final byte[] selectCard = new byte[] { 0x1D, 0x00, 0x00, 0x00, 0x00,0x00, 0x08, 0x01, 0x08 }; // 选卡命令
	static final byte[] selectFile = new byte[] { 0x00, (byte) 0xA4, 0x00, 0x00,0x02, 0x60, 0x02 }; // 选文件命令(B3)
	static final byte[] readDNMN = new byte[] { (byte) 0x80, (byte) 0xB0, 0x00,0x00, 0x20 }; // 读DN、MN命令
	static final byte[] readSN = new byte[] { 0x00, 0x36, 0x00, 0x00, 0x08 }; // 读SN命令
	/**
	 * Bytes 7 to 14 of this static array are overwritten before every send, so after a call it
	 * holds whichever Ri or filler went out last.
	 */
	static final byte[] challenge = new byte[] { 0x00, (byte) 0x88, 0x00,0x52, 0x0A, (byte) 0xF0,  0x00, 0x00, 0x00,0x00, 0x00, 0x00, 0x00, 0x00, 0x00 }; // 挑战命令，加密RI并返回，0x0A是数据长度，第7~14字节放Ri
	/**
	 * Set by GetIDCardData to the uppercase hex of the SM3 hash of DN, and read by readFile to
	 * build the file name.
	 */
	private static String sMapCardName; // 对称加密名
	private static byte[] cMapCardName; // 对称加密名
	/**
	 * Full path built by readFile and handed to the caller through sMapCardNameOut.
	 */
	private static String SMapCardPath; // 身份信息文件路径（包含名字）
	/**
	 * Whole contents of the .wz file as loaded by readFile; GetIDCardData needs at least 285 bytes
	 * and reads 32-byte fields at offsets 147 and 179.
	 */
	private static byte[] cMapCardData; // cMapCard文件数据
	private final static boolean LOG = false;
	private static final boolean DEBUG_TZ = false;
	private static final boolean DEBUG_WZ = false;
	private static final boolean DEBUG_DN = false;
	/**
	 * Set by writeLog on every call to the current day's log file.
	 */
	static String LogFilePath;

	/**
	 * Each inner array lists a single technology, the form NfcAdapter foreground dispatch takes
	 * for tech lists.
	 */
	public static String[][] TECHLISTS;
	public static IntentFilter[] FILTERS;

	static {
		try {
			TECHLISTS = new String[][] { new String[] { IsoDep.class.getName() },
					new String[] { NfcV.class.getName() }, new String[] { NfcF.class.getName() }, };

			// Matches ACTION_TECH_DISCOVERED for any MIME type; any exception here leaves both
			// fields null.
			FILTERS = new IntentFilter[] { new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"), };
		} catch (Exception e) {
		}
	}

	/*
	 * 功能：读识别卡数据
	 * 输入：tag：NFC卡操作对象，cRandLen：cRand数据长度，cRand：随机数，cSchemeLen：cScheme数据长度，
	 * cScheme：算法标识，密钥标识
	 * IDVerifyFlag：是否身份验证标识，为false不进行第二代识别卡验证，为true进行
	 * 输出：sMapCardNameOut：对称加密文件路径，cMapCardLen：cMapCard数据长度，cMapCard：对称加密文件数据,285
	 * 字节，cIDCard：读识别卡数据，IIN（4字节）、SN（8字节）、DN（16字节）、MN（16字节）
	 * cEnRandLen：cEnRand数据长度，cEnRand：使用RI加密的cRand
	 * 返回：int值，表示各阶段执行结果，0：成功，1：与卡通信错误，2：选文件命令错误，3：读SN命令错误，4：读DNMN命令错误
	 * 5:读文件失败，6：RiCalc命令错误，7：挑战命令错误，8：ProtectRiResp命令错误，9：tag错误
	 */
	@SuppressWarnings("resource")
	public static int GetIDCardData(Tag tag, short cRandLen, byte[] cRand,
			short cSchemeLen, byte[] cScheme, String[] sMapCardNameOut,
			short[] cMapCardLen, byte[] cMapCard, short[] cIDCardDataLen, byte[] cIDCardData,
			short[] cEnRandLen, byte[] cEnRand, boolean IDVerifyFlag) {
		// cIDCardData must hold 44 bytes, cMapCard 285, cScheme 2, cRand 16 and cEnRand 50; each
		// single-element output array receives its value at index 0.
		JSecApi jsecapi = new JSecApi();
		byte[] DN = new byte[16];
		byte[] MN = new byte[16];
		byte[] SN = new byte[8];
		byte[] IIN = new byte[4];
		byte[] IDRiResp = new byte[8];
		// Sized for IIN, SN, DN and MN, and later filled from cIDCardData in that same order.
		byte[] pucDN = new byte[16+16+4+8];
		byte[] pucHDn = new byte[32];
		byte[] pucHTxt = new byte[32];
		byte[] pucScheme = new byte[2];
		byte[] pucRi = new byte[8];
		byte[] pucHN = new byte[32];

		byte[] rsp_buffer;

		/***********选卡************/
		NfcB nfcB = NfcB.get(tag);
		// Tags without NfcB support end here with code 9.
		if (nfcB == null) {
			return 9;
		} else {
			try {
				nfcB.connect();
				// The first four bytes of the application data become IIN.
				byte[] bytes = nfcB.getApplicationData();
				System.arraycopy(bytes, 0, IIN, 0, 4);
				try {
					// This response is not checked, and an IOException here is only printed while
					// the sequence goes on to file selection.
					rsp_buffer = nfcB.transceive(selectCard);
				} catch (IOException e) {
					System.out.println("selectFile Transceive failed!");
					e.printStackTrace();
				}
				/***********选文件************/
				try {
					rsp_buffer = nfcB.transceive(selectFile);
					// Success is the status word 90 00 in the first two bytes.
					if (rsp_buffer.length < 2) {
						return 2;
					} else {
						// check sw
						if (((rsp_buffer[0] & 0xFF) == 0x90) && ((rsp_buffer[1] & 0xFF) == 0x00)) {
						} else {
							return 2;// 选文件命令错误
						}
					}
				} catch (IOException e) {
					System.out.println("selectFile Transceive failed!");
					e.printStackTrace();
					return 2;
				}
				/***********读SN************/
				try {
					rsp_buffer = nfcB.transceive(readSN);
					// The reply is 8 SN bytes followed by the status word at indices 8 and 9, so
					// fewer than 10 bytes fails with code 3.
					if (rsp_buffer.length < 10) {
						return 3;
					} else {
						// check sw
						if (((rsp_buffer[8] & 0xFF) == 0x90)
								&& ((rsp_buffer[9] & 0xFF) == 0x00)) {
							System.arraycopy(rsp_buffer, 0, SN, 0, 8);
						} else {
							return 3;// 读SN命令错误
						}
					}
				} catch (IOException e) {
					System.out.println("readSN Transceive failed!");
					e.printStackTrace();
					return 3;
				}
				/*****************读DN、MN*****************/
				try {
					rsp_buffer = nfcB.transceive(readDNMN);
					// The reply is 32 data bytes plus the status word at indices 32 and 33; DN is
					// the first 16 data bytes and MN the next 16.
					if (rsp_buffer.length < 34) {
						return 4;
					} else {
						// check sw
						if (((rsp_buffer[32] & 0xFF) == 0x90)
								&& ((rsp_buffer[33] & 0xFF) == 0x00)) {
							System.arraycopy(rsp_buffer, 0, DN, 0, 16);
							System.arraycopy(rsp_buffer, 16, MN, 0, 16);
						} else {
							return 4;// 读DN、MN命令错误
						}
					}
				} catch (IOException e) {
					System.out.println("readDNMN Transceive failed!");
					e.printStackTrace();
					return 4;
				}
				// Layout: IIN at 0-3, SN at 4-11, DN at 12-27, MN at 28-43, which gives 44 bytes.
				System.arraycopy(IIN, 0, cIDCardData, 0, 4);
				System.arraycopy(SN, 0, cIDCardData, 4, 8);
				System.arraycopy(DN, 0, cIDCardData, 12, 16);
				System.arraycopy(MN, 0, cIDCardData, 28, 16);
				cIDCardDataLen[0] = 4 + 8 + 16 + 16;

				/*********************是否进行第二代验证码验证****************************/
				if (IDVerifyFlag == true) {
					/*****************读文件*****************/
					try {
						cMapCardName = jsecapi.getHashData("SM3", DN);
					} catch (Exception e) {
						e.printStackTrace();
					}
					sMapCardName = ByteArrayToHexString(cMapCardName);
					try {
						// readFile fills cMapCardData. A missing file or one shorter than 285
						// bytes gives code 5. cMapCardLen reports the full file length, but only
						// the first 285 bytes are copied out.
						if (readFile() == false || cMapCardData == null
								|| cMapCardData.length < 285) {
							return 5;// 读文件失败
						}
						cMapCardLen[0] = (short) cMapCardData.length;
						System.arraycopy(cMapCardData, 0, cMapCard, 0, 285);
						sMapCardNameOut[0] = SMapCardPath;
					} catch (Exception e) {
						e.printStackTrace();
					}
					/*****************RiCalc命令*****************/
					System.arraycopy(cIDCardData, 0, pucDN, 0, 16+16+4+8);
					System.arraycopy(cMapCardData, 147, pucHDn, 0, 32);
					System.arraycopy(cMapCardData, 179, pucHTxt, 0, 32);
					System.arraycopy(cScheme, 0, pucScheme, 0, 2);
					int retOfRiCalc = JSecApi.RiCalc(pucDN, pucHDn, pucHTxt, pucScheme,
							pucRi);
					if (retOfRiCalc != 0) {
						return 6;// RiCalc命令错误
					}
					/*****************挑战指令*****************/
					Random random = new SecureRandom();
					byte[] rand = new byte[33];
					for (int randIndex = 0; randIndex < 33; randIndex++) {
						rand[randIndex] = (byte) random.nextInt(128);
					}
					int number = rand[0] % 5;

					int count = 0;// 挑战指令的计数
					int j = 0;
					byte[] randRi = new byte[8]; // 干扰用的随机Ri，8字节
					// Only the real challenge's reply is checked and kept; filler replies are
					// ignored, and their IOExceptions are only printed.
					for (count = 0; count < 5; count++) {
						if (count == number) {
							try {
								//exchange data in position 7 to 14
								System.arraycopy(pucRi, 0, challenge, 7, 8);
								rsp_buffer = nfcB.transceive(challenge);
								if (rsp_buffer.length < 10) {
									return 7;// 挑战命令错误
								} else {
									// check sw
									if (((rsp_buffer[8] & 0xFF) == 0x90)
											&& ((rsp_buffer[9] & 0xFF) == 0x00)) {
										// The first 8 reply bytes are the card's answer to Ri;
										// bytes 8 and 9 hold the status word.
										System.arraycopy(rsp_buffer, 0, IDRiResp, 0, 8);
									} else {
										return 7;// 挑战命令错误
									}
								}
							} catch (IOException e) {
								System.out.println("challenge Transceive failed!");
								e.printStackTrace();
								return 7;
							}
						} else {
							System.arraycopy(rand, j * 8 + 0 + 1, randRi, 0, 8);
							j++;

							try {
								//exchange data in position 7 to 14
								System.arraycopy(randRi, 0, challenge, 7, 8);
								rsp_buffer = nfcB.transceive(challenge);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					/*****************ProtectRiResp指令*****************/
					int retOfProtect = JSecApi.ProtectRiResp(cRand, pucRi, IDRiResp, pucHN);
					if (retOfProtect != 0) {
						return 8;// ProtectRiResp命令错误
					}
					// cEnRand layout: cRand at 0-15, scheme at 16-17, pucHN at 18-49. cEnRandLen
					// grows by 50 from whatever the caller passed in, so it equals 50 only if it
					// starts at 0.
					System.arraycopy(cRand, 0, cEnRand, 0, 16);
					cEnRandLen[0] = (short) (cEnRandLen[0] + 16);
					System.arraycopy(cScheme, 0, cEnRand, 16, 2);
					cEnRandLen[0] = (short) (cEnRandLen[0] + 2);
					System.arraycopy(pucHN, 0, cEnRand, 18, 32);
					cEnRandLen[0] = (short) (cEnRandLen[0] + 32);
				}
			} catch (IOException e) {
				// IOExceptions not caught by an inner block, such as those from connect, end with
				// code 1.
				System.out.println("Error communicating with card: "
						+ e.toString());
				e.printStackTrace();
				return 1;// Error communicating with card
			}
			// Also reached without verification, once the 44 identity bytes are filled.
			return 0;
		}
	}

	/* 功能：从byte[]到字符串的转换 */
	private static String byteToString(byte[] ba) {
		// Lowercase hex with a space after each byte; for example, {0x0A, 0xFF} gives "0a ff ".
		String s = "";
		for (int i = 0; i < ba.length; i++)
			s += String.format("%02x ", ba[i]);
		return s;
	}
	
	/* 功能：从byte[]到大写字符串的转换 */
	private static String byteToStringUpper(byte[] ba) {
		// Uppercase hex with no separators.
		String s = "";
		for (int i = 0; i < ba.length; i++)
			s += String.format("%02X", ba[i]);
		return s;
	}
	
	/* 功能：从byte字节数组转成16进制字符串 */
	public static String ByteArrayToHexString(byte[] b) {  
		// Each byte becomes its high nibble and then its low nibble; for example, 0xA5 gives v =
		// 165, 165 >>> 4 = 10 ('A') and 165 & 15 = 5 ('5'). A null input yields the text "null".
		char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		char[] hexChars = null;
		String result = null;
	    if (b != null) {
	    	hexChars = new char[b.length * 2];
		    for ( int j = 0; j < b.length; j++ ) {
		        int v = b[j] & 0xFF;
		        hexChars[j * 2] = hexArray[v >>> 4];
		        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		    }
		    result = new String(hexChars);  
	    } else {
	    	result = "null";
	    }

	    return result;  
	}  
	
	/* 功能：从16进制字符串转成字节数组 */
	public static byte[] HexStringToByteArray(String s) {
	    // Reads two characters per byte; for example, "A5" gives (10 << 4) + 5 = 165, which
	    // becomes (byte) 0xA5. An odd length reads past the end on the last pair and throws.
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	private static String getSysDate() {
		// The day stamp is appended to the log file name, so each day gets its own log.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	private static String getSysTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
	
	private static boolean writeLog(String data) {
		boolean success = false;
		try {
			String SDCardPath = getInnerSDCardPath();
			// Logs go under CTID/LOG on the external storage root, and the directory is created
			// when it is missing.
			File BuildDir = new File(SDCardPath, "/CTID/"+"LOG");
			if (!BuildDir.exists()) {
				BuildDir.mkdirs();
			}
			LogFilePath = BuildDir + "/FWRZ_APP_NFC.LOG"+getSysDate();
			File file = new File(LogFilePath);
			// A new file is written from the start, and an existing one is appended to.
			if (!file.exists()) {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				//loggin information
				fos.write(data.getBytes());
				fos.close();
			} else {
				FileWriter fw = new FileWriter(LogFilePath, true);
				fw.write(data);
				fw.close();
			}
			success = true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays false if any step throws.
		return success;
	}
	
	/**
	 *获取内置SD卡路径
	 */
	public static String getInnerSDCardPath() {
	    return Environment.getExternalStorageDirectory().getPath();
	}
	
	/* 功能：读文件 */
	 @SuppressWarnings({ "deprecation" })
	private static boolean readFile() throws Exception {
		 try {
		 String SDCardPath = getInnerSDCardPath();
		 // Path is the external storage root, then /CTID/, the hex name and ".wz".
		 SMapCardPath = SDCardPath+"/CTID/" + sMapCardName + ".wz";
		 File file = new File(SMapCardPath);
		 if (file.exists()) { // 判断文件是否存在
			 	InputStream instream = new FileInputStream(file);
			 	// The buffer is sized by available(). A missing file or any exception returns
			 	// false and leaves cMapCardData as it was.
			 	cMapCardData = new byte[instream.available()];
	            instream.read(cMapCardData);
	            instream.close();
		 return true;
		 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return false;
		 }
	 
	 
}
