/*
 * File helpers for report data. base64ToPDF decodes base64 into a file through buffered streams.
 * writeToTxt and readFromTxt store and load the still-encrypted base64 report that ViewReportTask
 * caches. writeLog writes decoded bytes to a fixed path. I/O errors are printed and swallowed, so
 * callers get no sign of failure.
 */
package cn.org.bjca.creditbj;

import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PDFFileUtils {

	/**
	 * 将base64字符串解码后写入文件
	 * 
	 * @param base64sString
	 *            base64字符串
	 * @param file
	 *            文件
	 */

	public static void base64ToPDF(String base64sString, File file) {

		BufferedInputStream bin = null;

		FileOutputStream fout = null;

		BufferedOutputStream bout = null;

		try {

			// 将base64编码的字符串解码成字节数组

			byte[] bytes = StringUtils.base64Decode(base64sString);

			// 创建一个将bytes作为其缓冲区的ByteArrayInputStream对象

			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			// 创建从底层输入流中读取数据的缓冲输入流对象

			bin = new BufferedInputStream(bais);

			// 指定输出的文件

			fout = new FileOutputStream(file);

			bout = new BufferedOutputStream(fout);

			// Copies in 1024-byte chunks until read returns -1; a 3000-byte payload is written as
			// two full chunks and then one of 952 bytes.
			byte[] buffers = new byte[1024];

			int len = bin.read(buffers);

			while (len != -1) {

				bout.write(buffers, 0, len);

				len = bin.read(buffers);

			}

			// 刷新此缓冲的输出流

			bout.flush();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			try {

				if (bin != null) {
					bin.close();
				}

				if (fout != null) {
					fout.close();
				}

				if (bout != null) {
					bout.close();
				}

			} catch (IOException e) {

				e.printStackTrace();

			}

		}

	}

	public static void writeLog(String content) {

		String path = "D:/pdf_enc_base64.txt";

		try {

			File file = new File(path);

			if (!file.exists()) {

				file.createNewFile();

			}

			// Opening with false truncates the file, so each call replaces what the previous one
			// wrote.
			FileOutputStream out = new FileOutputStream(file, false); // 如果追加方式用true

			StringBuffer sb = new StringBuffer();

			sb.append(content);

			// The file receives the decoded bytes of content, not the base64 text itself.
			out.write(StringUtils.base64Decode(content));

			out.close();

		} catch (IOException ex) {

			System.out.println(ex.getStackTrace());

		}

	}

	public static void writeToTxt(String base64String, File file) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// getBytes uses the platform default charset; base64 text is plain ASCII, so the bytes
			// match the characters.
			fos.write(base64String.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readFromTxt(File file) {
		String text = "";
		try {
			FileInputStream fis = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			// Only the first line is returned, so the stored text must contain no line breaks; on
			// an I/O error the empty string is returned.
			text = br.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
}
