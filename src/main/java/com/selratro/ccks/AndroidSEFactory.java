/*
 * Builds SE objects from SE files and caches them so the same file is not set up twice. Every
 * public init and initBySE overload goes through initMe, which holds one global lock for the whole
 * call. initMe reads the file and makes a cache key from the MD5 of its content plus its path. It
 * returns a cached object when one exists. Otherwise it creates an AndroidCcksSE, starts native
 * logging and runs seInit. initStorage then selects the first domain, runs the CCKS init and picks
 * the first id before the object is cached. getExistSe, removeCatch and clearUseless read or trim
 * the same cache.
 */
package com.selratro.ccks;

import android.content.Context;

import com.selratro.ccks.exceptions.SecurityLibExecption;
import com.selratro.ccks.utils.ByteFileConvertUtils;
import com.selratro.ccks.utils.MD5Util;

import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 生产SE算法类，缓存已创建的SE，避免重复生产
 *
 */
public class AndroidSEFactory {


	/**
	 * One lock for the whole factory, so two threads loading the same file cannot both create and
	 * cache an SE.
	 */
	private static ReentrantLock lock = new ReentrantLock();

	/**
	 * SE缓存；key由se文件内容的md5与文件路径生成
	 **/
	private static ConcurrentHashMap<String, AndroidCcksSE> SEStorage = new ConcurrentHashMap<String, AndroidCcksSE>();


	/**
	 * 创建SE接口
	 *
	 * @param context 上下文
	 * @param sePath  se文件
	 * @param msePath mse文件
	 * @param logPath 日志路径
	 */
	public static SE init(Context context, String sePath, String msePath, String logPath) throws SecurityLibExecption {
		// No logger and no master SE; msePath drives seInit.
		return initMe(context, sePath, msePath, null, logPath, null);
	}

	public static SE init(Context context, String sePath, String msePath, ICCKSLog logger)
			throws SecurityLibExecption {
		// logPath is "", so the native log goes to the relative name cpklog.log.
		return initMe(context, sePath, msePath, null, "", logger);
	}

	public static SE init(Context context, String sePath, String msePath, String logPath, ICCKSLog logger) throws SecurityLibExecption {
		return initMe(context, sePath, msePath, null, logPath, logger);
	}

	/**
	 * Builds the SE from an already created master SE, so no mse file path is used.
	 */
	public static SE initBySE(Context context, String sePath, SE mse, String logPath) throws SecurityLibExecption {
		return initMe(context, sePath, null, mse, logPath, null);
	}

	public static SE initBySE(Context context, String sePath, SE mse, ICCKSLog logger) throws SecurityLibExecption {
		return initMe(context, sePath, null, mse, "", logger);
	}

	public static SE initBySE(Context context, String sePath, SE mse, String logPath, ICCKSLog logger) throws SecurityLibExecption {
		return initMe(context, sePath, null, mse, logPath, logger);
	}


	private static SE initMe(Context context, String sePath, String msePath, SE mse, String logPath, ICCKSLog logger)
			throws SecurityLibExecption {

		AndroidCcksSE ccksUtil = null;
		try {
			lock.lock();
			// A null result means the file could not be read, and the call fails with code 5
			// before any native work.
			byte[] bt = ByteFileConvertUtils.File2byte(sePath);
			if (bt == null) {
				throw new SecurityLibExecption(sePath + " not found", 5);
			}
			// The key depends on both content and path: the same file at two paths gives two
			// entries, and changed content at one path gives a new entry.
			String SEName = MD5Util.md5Digest(new String(bt, Charset.forName("utf-8")));
			SEName += sePath;

			ccksUtil = getFromStorage(SEName);
			if (ccksUtil != null) {
				return ccksUtil;
			}

			ccksUtil = AndroidCcksSE.getInstance(SEName, logger);
			// logPath is joined directly to the file name, so it should end with a separator;
			// "/sdcard/log/" gives "/sdcard/log/cpklog.log". The native log level is fixed at 4.
			AndroidICCKSUtil.INSTANCE.softkey_start_log(logPath + "cpklog.log", 4);
			// A master SE object takes precedence; msePath is only used when mse is null.
			if (mse != null) {
				ccksUtil.seInit(sePath, mse, logPath);
			} else {
				ccksUtil.seInit(context, sePath, msePath, logPath);
			}
			String domian = ccksUtil.getFirstSeFromCtx();

			initStorage(SEName, ccksUtil, domian);
		} finally {
			lock.unlock();
		}

		return ccksUtil;
	}


	/**
	 * 从SE缓存中获取对象
	 *
	 * @param SEName file md5 + 文件路径
	 */
	private static AndroidCcksSE getFromStorage(String SEName) {
		// Returns null when the key is absent.
		return SEStorage.containsKey(SEName) ? SEStorage.get(SEName) : null;
	}


	/**
	 * 初始化SE
	 *
	 * @param SEName
	 * @param ccksUtil
	 * @param firstDomainName
	 * @throws SecurityLibExecption
	 */
	private static void initStorage(String SEName, AndroidCcksSE ccksUtil, String firstDomainName)
			throws SecurityLibExecption {
		ccksUtil.setCurrentDomainName(firstDomainName);

		// On failure this throws before the put, so the cache only receives SEs whose CCKS init
		// succeeded.
		if (!ccksUtil.seCCKSInit(ccksUtil.getCurrentDomainName())) {
			throw new SecurityLibExecption("SE CCKS INIT" + " Failed!");
		}

		int numberOfId = ccksUtil.getNumberOfId(firstDomainName);

		if (numberOfId > 0) {
			// Ids are taken from index 1 here; when the domain has no ids, the current id is left
			// unset.
			ccksUtil.setCurrentId(ccksUtil.getId(firstDomainName, 1));
		}

		SEStorage.put(SEName, ccksUtil);
	}


	public static SE getExistSe(String sePath) {
		// This key is built as in initMe: the MD5 of the file content followed by the path.
		byte[] bt = ByteFileConvertUtils.File2byte(sePath);
		if (bt == null) {
			return null;
		}
		return SEStorage.get(MD5Util.md5Digest(new String(bt, Charset.forName("utf-8"))) + sePath);
	}


	/**
	 * SE_Name must be the full cache key, the MD5 of the content followed by the path, not the
	 * bare path.
	 */
	public static void removeCatch(String SE_Name) {
		SEStorage.remove(SE_Name);
	}


	@Deprecated
	public static void clearUseless() {
		Set<String> SENames = SEStorage.keySet();

		for (String SE_Name : SENames) {
			AndroidCcksSE ccsk_Se = SEStorage.get(SE_Name);
			// Drops entries whose released flag is set; iterating the ConcurrentHashMap key set
			// while removing does not throw.
			if (ccsk_Se.getReleased().get()) {
				SEStorage.remove(SE_Name);
			}
		}
	}
}
