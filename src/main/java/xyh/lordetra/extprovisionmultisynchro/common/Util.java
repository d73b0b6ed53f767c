/*
 * Static helpers for an Android app: cached asset typefaces, copies from assets or files into
 * storage, GMT timestamps, a UTF-8 byte-pattern check, URL escaping, free-space checks, subject
 * lookup, building a JSON request body, zip extraction and simulated key presses. The only state
 * the methods share is the three lazily filled Typeface fields and the static path and escape
 * constants. No call order is needed, but each typeface getter needs a usable Context the first
 * time it is called.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.entity.SyncDiagnEntity;

public class Util {
	private static final String TAG = "Util";
	public static String mUserInfo;
	private static Typeface mFangZhengTypeFace;
	private static Typeface mMiniKaTongTypeFace;
	private static Typeface mWQYZhengHeiTypeFace;

	public static int TYPE = 1;

	public static int HEIGHT1 = 552;
	public static int HEIGHT2 = 720;
	public static int HEIGHT3 = 752;
	/** 开启播放器 **/
	public static boolean mStartPlayer;
	/**
	 * Resolved once when the class loads. EXTERNAL_SD_DATA_PATH holds the same string.
	 */
	public static final String SDCARD_DATA_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/book";
	public static final String EXTERNAL_SD_DATA_PATH = SDCARD_DATA_PATH;

	/** URL的特殊字符转义 */
	static final String[] ESCAPE_FROM = { "^", "&", "`", "{", "}", "|", "]",
			"[", "\"", "<", ">", "\\", " " };
	/**
	 * Parallel to ESCAPE_FROM by index: entry i replaces ESCAPE_FROM[i], so both arrays must keep
	 * the same length and order.
	 */
	static final String[] ESCAPE_TO = { "%5E", "%26", "%60", "%7B", "%7D",
			"%7C", "%5D", "%5B", "%22", "%3C", "%3E", "%5C", "%20" };

	/** 系统的外部存储目录 **/
	public static final String EXTERNAL_SD = Environment
			.getExternalStorageDirectory().getPath();
	public static final String SD_CARD_PATH = Environment
			.getExternalStorageDirectory().getPath();

	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty, so both null and "  " return true.
		if (str == null || str.trim().equals(""))
			return true;
		return false;
	}

	/** 获取楷体字体 **/
	public static Typeface getKaiTiTypeFace(Context context) {
		// Loaded on the first call and cached in a static field, so later calls ignore the Context
		// they are given.
		if (mFangZhengTypeFace == null) {
			mFangZhengTypeFace = Typeface.createFromAsset(
					context.getAssets(),
					"fonts/kaiti.ttf");
		}
		return mFangZhengTypeFace;
	}

	/** 获取迷你卡通字体 **/
	public static Typeface getMiniKaTongTypeFace(Context context) {
		if (mMiniKaTongTypeFace == null) {
			mMiniKaTongTypeFace = Typeface.createFromAsset(
					context.getAssets(),
					"fonts/minikatong.ttf");
		}
		return mMiniKaTongTypeFace;
	}

	/** 获取文泉驿正黑字体 **/
	public static Typeface getWQYZhengHeiTypeFace(Context context) {
		if (mWQYZhengHeiTypeFace == null) {
			mWQYZhengHeiTypeFace = Typeface.createFromAsset(
					context.getAssets(),
					"fonts/wqy-zenhei-nobitmap.ttf");
		}
		return mWQYZhengHeiTypeFace;
	}

	/***********************************************************************
	 * Function: setDataBase @param: context,assets中的源文件路径,目标文件路径
	 * 目标文件不存在时将源文件复制到目标文件中，失败时删除目标文件
	 ************************************************************************/
	public static void setDataBase(Context context, String pathSrc,
			String pathDesc) {
		byte[] buffer = new byte[100 * 1024];
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		File file = new File(pathDesc);
		// An existing target is left as it is, so repeated calls copy only once.
		if (!file.exists()) {

			try {

				inputStream = context.getResources().getAssets()
						.open(pathSrc);
				// If pathDesc has no parent directory, getParentFile() returns null. The resulting
				// exception is caught below like any other failure.
				file.getParentFile().mkdirs();
				file.createNewFile();

				fileOutputStream = new FileOutputStream(file);
				int i;
				while ((i = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, i);
				}
			} catch (Exception e) {
				// Any failure, including a missing asset, deletes the partly written file so that
				// a later call retries the copy.
				file.delete();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

	/** 将源文件复制到目标文件（覆盖已存在的目标文件），失败时删除目标文件 **/
	public static void copyFile(Context context, String pathSrc, String pathDesc) {
		byte[] buffer = new byte[100 * 1024];
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		File file = new File(pathDesc);
		if (file.exists()) {
			file.delete();
		}
		// True only when the earlier delete succeeded. If the old file could not be deleted,
		// nothing is copied.
		if (!file.exists()) {

			try {

				// Reads from the file system, not from assets as setDataBase does.
				inputStream = new FileInputStream(pathSrc);
				file.getParentFile().mkdirs();
				file.createNewFile();

				fileOutputStream = new FileOutputStream(file);
				int i;
				while ((i = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, i);
				}
			} catch (Exception e) {
				file.delete();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

	public static void startCheckDBService(Context context, String path) {
	}

	/***********************************************************************
	 * Function: getSystemDateStr @return: GMT时间字符串
	 ************************************************************************/
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss:SSS";
	public static final String TIMEZONE_GMT = "Etc/GMT";

	public static String getSystemDateStr() {
		Logger.v(TAG, "getSystemDateStr Start!");
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads. The result is text in the yyyy/MM/dd HH:mm:ss:SSS pattern, in GMT.
		DateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
		dateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
		String currentTime = dateFormat.format(new Date());
		Logger.v(TAG, "getSystemDateStr end!" + currentTime);
		return currentTime;
	}

	/***********************************************************************
	 * Function: checkUtf @param:utf文件流 @return: 如果是utf-8编码，返回true，否则返回false
	 ************************************************************************/
	public static boolean checkUtf(InputStream inputStream) {

		boolean ret = true;
		byte[] byteBuffer = new byte[1024];
		int byteCount = 0;
		int byteOffset = 0;
		try {
			while ((byteOffset = inputStream.read(byteBuffer)) != -1) {
				for (int i = 0; i < byteOffset; i++) {
					// toBinaryString sign-extends a negative byte to 32 digits, while a byte from
					// 0 to 127 gives at most 7 digits. So a length of 8 or more means exactly that
					// the high bit is set. For example, 0xE4 gives a string ending in 11100100.
					String byteString = Integer.toBinaryString(byteBuffer[i]);
					int camp = -1;
					if (byteString.length() >= 8) {
						byteString = byteString.substring(byteString.length() - 8);// 截取后8位
						// camp is the number of leading 1 bits. 110xxxxx gives 2, 1110xxxx gives 3
						// and a continuation byte 10xxxxxx gives 1.
						camp = byteString.indexOf("0");
						// A lead byte with 2 to 6 leading ones sets how many continuation bytes
						// must follow: 11100100 gives camp 3, so 2 are expected. A new lead byte
						// while continuations are still pending fails.
						if (camp > 1 && camp < 7) {
							if (byteCount == 0) {
								// 首字节：后续还需的字节数
								byteCount = camp - 1;
							} else {
								ret = false;
								return ret;
							}
						} else if (camp == 1) {
							// Each continuation byte uses up one pending slot. A continuation byte
							// with none pending is invalid.
							if (byteCount > 0) {
								byteCount--;
							} else {
								return false;
							}

						} else if (camp > 6 || camp < 0) {
							// camp 7 (0xFE) or -1 (0xFF, with no zero bit) never occurs in UTF-8.
							return false;
						}
					} else {
						// An ASCII byte in the middle of a multi-byte sequence fails.
						if (byteCount > 0) {
							return false;
						}
					}
				}/* end for */
			} /* end while */
		} catch (IOException e) {
			e.printStackTrace();
			// Read errors count as UTF-8. A stream that ends mid-sequence also returns true,
			// because pending bytes are not checked at the end. The stream is read to its end but
			// not closed, so the caller still owns it.
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = true;
		}
		return ret;
	}

	public static boolean checkFile(File file) {
		return true;
	}

	public static String getName(String name) {
		if (name == null) {
			return null;
		}
		// For example, "abc" becomes "【abc】".
		String tempString = "【" + name + "】";
		return tempString;
	}
	
	public static String getNameByPath(String path) {
		if (path == null) {
			return null;
		}
		// Removes every slash, then every "index.xml": "math/unit1/index.xml" becomes
		// "mathunit1index.xml", then "mathunit1", then "【mathunit1】".
		String tempString = path.replace("/", "");
		tempString = tempString.replace("index.xml", ""); 
		tempString = "【" + tempString + "】";
		return tempString;
	}

	/**
	 * 转义掉URl特殊字符
	 * 
	 * @param url
	 *            原网址
	 * @return 转义后的网址
	 */
	public static String escapeURL(String url) {
		if (url != null) {
			// "%" is not in the table, so percent sequences already present are left as they are.
			// For example, "a b&c" becomes "a%20b%26c".
			for (int i = 0; i < ESCAPE_FROM.length; i++) {
				url = url.replace(ESCAPE_FROM[i], ESCAPE_TO[i]);
			}
		}
		return url;
	}

	/** 列表中不存在同名项时返回true **/
	public static boolean check(ArrayList<DataItem> arrayList, String checkItemName) {
		// The match is exact and case-sensitive. An empty list returns true.
		for (DataItem item : arrayList) {
			if (checkItemName.equals(item.mName)) {
				return false;
			}
		}
		return true;
	}

	/* 判断是否满足 50 兆的空间 */
	public static boolean checkSpace() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Sizes are widened to long before multiplying. For example, 4096-byte blocks times
			// 12800 free blocks is 52428800 bytes, or 51200 KB. That equals 50*1024, so the check
			// passes.
			long sizeKb = (blockSize * availableBlocks) / 1024;
			if (sizeKb >= 50 * 1024) {
				return true;
			}
		}

		return false;
	}

	public static ArrayList<DataItem> getList(String typename) {
		ArrayList<DataItem> arrayList = new ArrayList<DataItem>();

		return arrayList;
	}

	public static boolean isNumeric(String str) {
		// The * also matches the empty string, so isNumeric("") is true. Signs and decimal points
		// make it false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/** 获取课程Id **/
	public static int getSubjectId(String subjectName) {
		// The map is rebuilt on every call. An unknown name returns null from get, and unboxing
		// that null into int throws NullPointerException.
		HashMap<String, Integer> subjectInfos = new HashMap<String, Integer>();
		subjectInfos.put("语文", 3);
		subjectInfos.put("英语", 4);
		subjectInfos.put("数学", 5);
		subjectInfos.put("生物", 6);
		subjectInfos.put("化学", 7);
		subjectInfos.put("地理", 8);
		subjectInfos.put("历史", 9);
		subjectInfos.put("物理", 10);
		subjectInfos.put("政治", 11);
		return subjectInfos.get(subjectName);
	}
	
	public static String getEidparams(ArrayList<Integer> checkids, int subjectid){
		if(checkids==null || checkids.size()==0){
			return "";
		}
		int checksize = checkids.size();
		int idCount = 1;
		SyncDiagnEntity entity = new SyncDiagnEntity();
		entity.subjectid = subjectid;
		entity.epids = new ArrayList<HashMap<String, Integer>>();
		// Spreads a total of at least 10 across the ids. With 3 ids, ceil(10/3) gives 4 for each;
		// with 10 or more ids, each gets 1. 10.f forces float division so that ceil can round up.
		if(checksize < 10){
			idCount = (int) Math.ceil(10.f/checksize);
		}
		for(int id : checkids){
			HashMap<String, Integer> eids = new HashMap<String, Integer>();
			eids.put("eid", id);
			eids.put("number", idCount);
			entity.epids.add(eids);
		}
		String str ="";
		// fastjson serializes subjectid and the epids list, where each element is a map with "eid"
		// and "number" keys.
		str = JSON.toJSONString(entity);
		System.out.println("hello===getEidparams--str:" + str);
		return str;
	}

	public static boolean isNeedUpdateDB(Context context) {
		return false;
	}
	
	/* 判断是否满足 5 兆的空间 */
	public static boolean checkSpaceByPath(String path) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(path);
			// A path that does not exist counts as lacking space, which keeps StatFs from being
			// given a missing path.
			if(!file.exists()){
				return false;
			}
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long sizeKb = (blockSize * availableBlocks) / 1024;//Kb
			System.out.println("hello==checkSpaceByPath--size:" + sizeKb);
			if (sizeKb >= 5 * 1024) { // 大于等于5MB
				return true;
			}
		}
		return false;
	}

	//解压缩功能  
	public static void unZipFile(String fileName, String path) throws IOException, FileNotFoundException, ZipException {  
		System.out.println("hello==unZipFile==start");	
	    int count;  
	    String savepath;  
	    String filename;  
	    ZipFile zipfile = new ZipFile(fileName);  
	    try {
	    Enumeration<?> entries = zipfile.entries();  
	    // The canonical root ends in a separator, so a sibling such as "outX" next to "out" does
	    // not pass the prefix test.
	    String rootPath = new File(path).getCanonicalPath() + File.separator;  
	  
	    while (entries.hasMoreElements()) {  
	        ZipEntry entry = (ZipEntry) entries.nextElement();  
	        filename = entry.getName();  
	        savepath = path + "/" + filename;  
	        // 跳过解压后会落在目标目录之外的条目
	        if (!(new File(savepath).getCanonicalPath() + File.separator).startsWith(rootPath)) {  
	            continue;  
	        }  
	  
	        if (entry.isDirectory()) {  
	            System.out.println("正在创建解压目录 - " + filename);  
	            File file = new File(savepath);  
	            if (!file.exists()) {  
	                file.mkdirs();  
	            }  
	            continue;  
	        }  
	        System.out.println("正在创建解压文件 - " + filename);  
	        // The parent directory is created here because an archive may list files without
	        // separate directory entries. savepath always contains "/", since path + "/" was
	        // prepended.
	        String pathTemp = savepath.substring(0,savepath.lastIndexOf("/"));  
	        File fileTemp = new File(pathTemp);  
	        if (!fileTemp.exists()) {  
	        	fileTemp.mkdirs();  
	        }  
	        // Opened before the inner try, so the nested finally below closes it even if reading
	        // or closing bis throws.
	        BufferedOutputStream bos = new BufferedOutputStream(  
	                new FileOutputStream(path + "/" + filename));  
	        BufferedInputStream bis = null;
	        try {
	        bis = new BufferedInputStream(  
	                zipfile.getInputStream(entry));  
	        byte[] readContent = new byte[1024];  
	        count = bis.read(readContent);  
	        while (count != -1) {  
	            bos.write(readContent, 0, count);  
	            count = bis.read(readContent);  
	        }  
	        } finally {
	            try {
	                if (bis != null) {
	                    bis.close();
	                }
	            } finally {
	                bos.close();  
	            }
	        }
	    }  
	    } finally {
	    // The archive is closed even when an entry fails, and the exception still reaches the
	    // caller.
	    zipfile.close();  
	    }
		System.out.println("hello==unZipFile==end");
	}  
	
	/*** 获得TF卡路径(包括SD卡) **/
	public static String getSdCardDirectory() {
		String sd_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	
		return sd_path;
	}

	/*** 在子线程中模拟按键 **/
	public static void onKeyEvent(final int keyCode) {
		// Instrumentation's synchronous key injection refuses to run on the main thread, so it
		// runs on a new thread. Failures are printed and dropped, so the caller never learns
		// whether the key was sent.
		new Thread() {
	
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

}
