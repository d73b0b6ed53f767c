/*
 * Measures and deletes this app's cache folders on Android storage. getTotalCacheSize adds up the
 * internal cache, the external cache when storage is mounted, and four folders whose paths come
 * from FileUtils, then turns the byte count into text with getFormatSize. clearAllCache deletes
 * that same set of folders. Sizing and deletion both walk directories recursively, through
 * getFolderSize and deleteDir.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {
	
	/**
	 * 获取缓存大小
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// The external cache is only read when external storage reports MEDIA_MOUNTED;
		// clearAllCache applies the same check before deleting it.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		FileUtils.getAppPath(context);
		File cache1 = new File(FileUtils.getAppCache());
		cacheSize += getFolderSize(cache1);
		File book = new File(FileUtils.getAppBook());
		cacheSize += getFolderSize(book);
		
		File cach2 = new File(FileUtils.getAppDataCache());
		cacheSize += getFolderSize(cach2);
		File book2 = new File(FileUtils.getAppDataBook());
		cacheSize += getFolderSize(book2);
		return getFormatSize(cacheSize);
	}
	
	public static String getCacheDirSize (Context context) throws Exception {
		// Counts only the internal cache folder, unlike getTotalCacheSize, which adds external and
		// FileUtils folders too.
		return getFormatSize(getFolderSize(context.getCacheDir()));
	}
	
	/**
	 * 清除app缓存目录
	 * 
	 * @param context
	 */
	public static void clearCacheDir (Context context) {
		deleteDir(context.getCacheDir());
	}
	
	public static void clearBookCache(String path) {
		deleteDir(new File(path));
	}

	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		// The boolean from each deleteDir call is dropped, so one folder failing partway does not
		// stop the later folders from being tried.
		deleteDir(context.getCacheDir());
		File cache1 = new File(FileUtils.getAppCache());
		deleteDir(cache1);
		File book = new File(FileUtils.getAppBook());
		deleteDir(book);

		File cache2 = new File(FileUtils.getAppDataCache());
		deleteDir(cache2);
		File book2 = new File(FileUtils.getAppDataBook());
		deleteDir(book2);
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}
	
	/**
	 * 清除app文件目录
	 * 
	 * @param context
	 */
	public static void clearAppFiles (Context context) {
		clearAllCache(context);
		// Cache folders go first, then the whole folder returned by FileUtils.getAppPath.
		deleteDir(new File(FileUtils.getAppPath(context)));
	}

	/**
	 * 删除方法
	 * 
	 * @param dir
	 * @return
	 */
	private static boolean deleteDir(File dir) {
		// Depth first: children are deleted before their parent, and the walk stops at the first
		// child that fails, returning false. A plain file skips this block and is deleted
		// directly; null gives false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			//递归删除目录中的子目录下
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			} else {
				// A directory whose listing is null cannot be emptied, so it is reported as failed
				// without trying to delete it.
				return false;
			}
		}
		return dir != null && dir.delete();
	}

	/**
	 * 获取目录文件大小
	 * 
	 * @param dir
	 * @return
	 * @throws Exception
	 */
	public static long getFolderSize(File dir) throws Exception {
		long size = 0;
		try {
			File[] fileList = dir.listFiles();
			// A null or empty listing, which includes a plain file passed as dir, counts as 0
			// bytes.
			if (fileList == null || fileList.length == 0) return 0;
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			// Any error, including a null dir, is printed and the bytes summed so far are
			// returned, so the result can be a partial total.
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public static String getFormatSize(double size) {
		// Divides by 1024 per step and stops at the first unit below 1; for example 1536 gives 1.5
		// KB, printed as "1.50KB" after rounding half up to two places.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Sizes under 1024 keep the double's own text, so 512 becomes "512.0Byte".
			return size + "Byte";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
