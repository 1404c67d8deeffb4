/*
 * File helpers that work on plain path strings. The stream helpers copy data in fixed-size chunks
 * and close their streams in finally blocks. They report failure through the return value instead
 * of throwing.
 */
package com.dorsatec.tsc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private static final int BUFFER_SIZE = 1024;

	public File createSDDir(String dir) {
		File dirFile = new File(dir);
		// mkdir creates only the last path level, so the parent directory must already exist.
		dirFile.mkdir();
		return dirFile;
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		file.createNewFile();
		return file;

	}

	public boolean existSDFile(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		return file.delete();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDCARDFromInputSteam(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(path);
			// createNewFile leaves an existing file in place, and FileOutputStream then overwrites
			// it from the start.
			file = createSDFile(path + "/" + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[BUFFER_SIZE];
			int temp;
			while ((temp = input.read(buffer)) != -1) {
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// After an IOException the caller gets null; a FileNotFoundException is caught first
			// and leaves file set.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				// The caller's input stream is closed here too, so it cannot be reused after this
				// call.
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static boolean copyFile(String oldPath, String newPath) {
		InputStream inStream = null;
		FileOutputStream fs = null;
		boolean result = false;

		File file2 = new File(newPath);
		// Any existing target is removed before the source is checked, so a missing source still
		// deletes newPath and returns false.
		if (file2.exists()) {
			file2.delete();
		}

		try {
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				inStream = new FileInputStream(oldPath); // 读入原文件
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				int byteread = 0; // 读取的字节数
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return result;
	}
}
