/*
 * Manages the app's on-disk layout and the small files it keeps there. getAppPath must run first:
 * it stores an application Context once, picks an external root with an internal fallback plus an
 * internal data root, and creates the cache, book and version subdirectories. The other path
 * getters only join onto those static fields. Text files are read and written as UTF-8, optionally
 * read through EngineInputStream, and are used to persist user info and one JSON list of selected
 * books per type. getXXXXData maps a remote URL to a local path and downloads the file only when
 * no non-empty copy exists.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.user.UserTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 文件及目录工具类
 */
public class FileUtils {
	private static final String TAG = "FileUtils";

	public static Context mContext;					//应用上下文

	private static String mAppPath;					//应用目录(外部)
	private static String mAppDataPath;				//应用数据目录(内部)
	/**
	 * Stays empty until getBookNetHost is called, so network paths built before that come out as
	 * "/" plus the book name.
	 */
	private static String mBookNetHost = "";		//图书网络地址头

	private static final String DIR_CACHE = "/cache";
	private static final String DIR_BOOK = "/book";
	private static final String DIR_VERSION = "/version";
	private static final String FILE_USERINFO = "/userinfo.dat";
	/**
	 * The book type is appended directly, e.g. type "math" gives "/selectbook_math" under the
	 * internal files directory.
	 */
	private static final String FILE_SELECTBOOK = "/selectbook_";

	/**
	 * 初始化并获取应用目录
	 */
	public static String getAppPath(Context context) {
		// The first caller's context wins, and later contexts are ignored. The application context
		// is preferred so that holding it statically does not pin an Activity.
		if (null == mContext) {
			mContext = context.getApplicationContext();
			if (null == mContext) mContext = context;
		}
		if (TextUtils.isEmpty(mAppPath)) {
			File dir = mContext.getExternalFilesDir(null);
			// getExternalFilesDir returns null when shared storage is unavailable; in that case
			// the external root and the data root both point to the internal files directory.
			if (null == dir) dir = mContext.getFilesDir();
			mAppPath = dir.getAbsolutePath();
			mAppDataPath = mContext.getFilesDir().getAbsolutePath();
			// Creates the directories only when the roots are first resolved; later calls return
			// the cached mAppPath without checking the disk again.
			checkAppPath();
		}
		return mAppPath;
	}

	/**
	 * 检查各目录是否存在, 不存在则创建
	 */
	public static void checkAppPath() {
		// Skips everything before getAppPath has set the roots, because the getters would
		// otherwise produce paths starting with "null". mkdirs failures are not reported.
		if (TextUtils.isEmpty(mAppPath)) return;
		String[] dirs = {getAppCache(), getAppBook(), getAppDataCache(), getAppDataBook(), mAppPath + DIR_VERSION};
		for (String dir : dirs) {
			File file = new File(dir);
			if (!file.exists()) file.mkdirs();
		}
	}

	/** 缓存目录 **/
	public static String getAppCache() {
		// Plain string concatenation: if called before getAppPath, this yields "null/cache". The
		// same holds for the three getters below.
		return mAppPath + DIR_CACHE;
	}

	/** 图书目录 **/
	public static String getAppBook() {
		return mAppPath + DIR_BOOK;
	}

	/** 数据缓存目录 **/
	public static String getAppDataCache() {
		return mAppDataPath + DIR_CACHE;
	}

	/** 数据图书目录 **/
	public static String getAppDataBook() {
		return mAppDataPath + DIR_BOOK;
	}

	/** 版本文件目录 **/
	public static String getAppVer(Context context) {
		String dir = getAppPath(context) + DIR_VERSION;
		File file = new File(dir);
		if (!file.exists()) file.mkdirs();
		return dir;
	}

	/**
	 * 记录图书的网络地址头: 去掉url最后两段(书名/文件名)
	 */
	public static void getBookNetHost(String bookUrl) {
		if (TextUtils.isEmpty(bookUrl)) return;
		// Keeps the URL from its start up to before the second-to-last '/', following the
		// convention described above getInfoFromUrl.
		mBookNetHost = getInfoFromUrl(bookUrl, 0, -2);
	}

	/**
	 * 获取图书路径
	 * @param bookName 书名
	 * @param net true 网络地址, false 本地目录
	 */
	public static String getBookName(String bookName, boolean net) {
		if (net) {
			return mBookNetHost + "/" + bookName;
		}
		String dir = getAppBook() + "/" + bookName;
		File file = new File(dir);
		// The local form also creates the book's directory as a side effect, so callers can write
		// into it at once.
		if (!file.exists()) file.mkdirs();
		return dir;
	}

	/**
	 * 图书的临时缓存路径
	 */
	public static String getBookCache(String bookName) {
		// Only the last path segment is kept, e.g. "x/y/b.dat" becomes getAppCache() +
		// "/b.dat.cache".
		return getAppCache() + "/" + new File(bookName).getName() + ".cache";
	}

	//按'/'截取url上的信息, 均从末尾向前检索'/'
	//leading: -n 从倒数第n个'/'之后开始截取, 0 从开头开始截取
	//tail: -n 截取到倒数第n个'/'之前, 0 截取到末尾
	public static String getInfoFromUrl(String url, int leading, int tail) {
		// The fully qualified name is required: an unqualified FileUtils here would resolve to
		// this class and recurse forever.
		return xyh.lordetra.extprovisioncommon.common.FileUtils.getInfoFromUrl(url, leading, tail);
	}

	/** 点读页面文件名, 如 "/012.cri" **/
	public static String getPageFormat(int page, String ext) {
		// Zero-pads to at least three digits: page 12 with ".cri" gives "/012.cri", while page
		// 1234 gives "/1234.cri" unpadded.
		return String.format("/%03d%s", page, ext);
	}

	/** 绘本页面文件名, 如 "/12.hbp" **/
	public static String getPicturePageFormat(int page, String ext) {
		return "/" + page + ext;
	}

	/**
	 * 文件是否存在并可读, create为true时不存在则创建
	 */
	public static boolean fileIsExists(String path, boolean create) {
		boolean ret = false;
		File file = new File(path);
		// An existing but unreadable file counts as absent here.
		if (file.exists() && file.canRead()) {
			ret = true;
		}
		if (!ret && create) {
			try {
				File parent = file.getParentFile();
				if (null != parent && !parent.exists()) parent.mkdirs();
				// createNewFile returns false when the file already exists, so an existing
				// unreadable file still yields false even with create set.
				ret = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/** 删除文件 **/
	public static boolean fileDelete(String path) {
		boolean ret = false;
		// Null or empty paths and missing files both return false.
		if (TextUtils.isEmpty(path)) return ret;
		File file = new File(path);
		if (file.exists()) {
			ret = file.delete();
		}
		return ret;
	}

	/** 复制文件, 失败时删除目标文件并返回 false **/
	public static boolean copyFileToFile(String src, String dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File dstFile = new File(dst);
			File parent = dstFile.getParentFile();
			// Parent directories are created before any stream opens.
			if (null != parent && !parent.exists()) parent.mkdirs();
			in = new FileInputStream(src);
			out = new FileOutputStream(dstFile);
			byte[] buf = new byte[4096];
			int len;
			while (-1 != (len = in.read(buf))) {
				out.write(buf, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// out is non-null only if the source opened and the target was created. A missing
			// source therefore leaves dst untouched. A mid-copy failure closes the partial target
			// before deleting it, and nulls out so the finally block does not close it twice.
			if (null != out) {
				closeQuietly(out);
				out = null;
				fileDelete(dst);
			}
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return false;
	}

	/**
	 * 读取本地文件, 转换成String
	 * @param isEncrypt 是否经由引擎解码读取
	 * @param isDelete  读取后是否删除文件
	 */
	public static String getFileString(String file, boolean isEncrypt, boolean isDelete) {
		String ret = "";
		InputStream in = null;
		try {
			// A missing file returns "" before any stream opens, and the delete step below then
			// has nothing to remove.
			if (!new File(file).exists()) return ret;
			in = isEncrypt ? new EngineInputStream(mContext, file, null) : new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while (-1 != (len = in.read(buf))) {
				bos.write(buf, 0, len);
			}
			ret = new String(bos.toByteArray(), "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		// Runs after the stream is closed, and even when reading failed.
		if (isDelete) fileDelete(file);
		return ret;
	}

	/**
	 * 写入String到文件, 空字符串则删除文件
	 * @param isAppend 是否追加
	 */
	public static void putFileString(String file, String str, boolean isAppend) {
		// A null or empty string deletes the file in overwrite mode and is a no-op in append mode.
		if (TextUtils.isEmpty(str)) {
			if (!isAppend) fileDelete(file);
			return;
		}
		OutputStream out = null;
		try {
			File fileTarget = new File(file);
			File parent = fileTarget.getParentFile();
			if (null != parent && !parent.exists()) parent.mkdirs();
			out = new FileOutputStream(fileTarget, isAppend);
			out.write(str.getBytes("UTF-8"));
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 获取数据: 本地已有则直接返回本地路径, 否则下载到应用目录后返回本地路径
	 * @param subDir 子目录, 如 "/" 或 "/spell/"
	 */
	public static void getXXXXData(Context context, String subDir, String url, final ResultListener listener) {
		if (TextUtils.isEmpty(url)) {
			if (null != listener) listener.onFailure(url, "url is empty");
			return;
		}
		getAppPath(context);
		String name = getInfoFromUrl(url, -1, 0);
		// getAppPath above must have run so that mAppDataPath is set; otherwise this prefix would
		// be "null".
		String dir = getAppDataBook() + subDir;
		if (!dir.endsWith("/")) dir += "/";
		// 同名文件按其上级目录区分(如不同图书的 index.xml)
		String parent = getInfoFromUrl(url, 0, -1);
		// The parent URL's hash, in hex, separates files with the same name. A negative hash
		// prints as eight hex digits, e.g. -1 gives "ffffffff".
		final String localPath = dir + Integer.toHexString(parent.hashCode()) + "/" + name;
		// A zero-length file is treated as missing and is fetched again.
		if (fileIsExists(localPath, false) && new File(localPath).length() > 0) {
			if (null != listener) listener.onSuccess(localPath);
			return;
		}
		// Uses the decimal hash of the final path, which may carry a minus sign, e.g.
		// "-12345.tmp".
		String tmpPath = getAppDataCache() + "/" + localPath.hashCode() + ".tmp";
		new DownLoadAsynFile(context, url, tmpPath, localPath, true, new ResultListener() {
			@Override
			public void onSuccess(Object obj) {
				if (null != listener) listener.onSuccess(localPath);
			}

			@Override
			public void onFailure(Object obj, String errMsg) {
				// Removes anything at localPath so that a later call does not treat it as cached.
				fileDelete(localPath);
				if (null != listener) listener.onFailure(obj, errMsg);
			}
		}, null);
	}

	/** 保存用户信息 **/
	public static void saveUserInfo() {
		if (null == mContext) return;
		String text = new UserTag().changeUserInfoToString(mContext);
		// Writes directly under getFilesDir rather than mAppDataPath, so only mContext is
		// required, not the path roots.
		putFileString(mContext.getFilesDir().getAbsolutePath() + FILE_USERINFO, text, false);
	}

	/** 读取用户信息 **/
	public static void readUserInfo() {
		if (null == mContext) return;
		// A missing file yields "", which is passed to changeStringToUserInfo unchanged.
		String text = getFileString(mContext.getFilesDir().getAbsolutePath() + FILE_USERINFO, false, false);
		new UserTag().changeStringToUserInfo(mContext, text);
	}

	/** 注销用户信息 **/
	public static void logoutUserInfo() {
		UserInfo.logoutUser();
		// logoutUser runs first, so the save captures whatever state it leaves behind.
		saveUserInfo();
	}

	/**
	 * 读取已选择的图书(不会返回null)
	 */
	public static ArrayList<BookClass> readSelectedBookClass(String type) {
		ArrayList<BookClass> list = new ArrayList<>();
		JSONObject json = readSelectBookJson(type);
		if (null == json) return list;
		JSONArray array = json.getJSONArray("Books");
		if (null == array) return list;
		for (int i = 0; i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			BookClass bookClass = new BookClass();
			// These four fields are set only when present, so BookClass keeps its own defaults
			// otherwise. IndexNum, PicUrl and DataUrl are set even when null.
			if (null != item.getString("BookName")) bookClass.setBookName(item.getString("BookName"));
			if (null != item.getString("Grade")) bookClass.setGrade(item.getString("Grade"));
			if (null != item.getString("Subject")) bookClass.setSubject(item.getString("Subject"));
			if (null != item.getString("Edition")) bookClass.setEdition(item.getString("Edition"));
			bookClass.setIndexNum(item.getString("IndexNum"));
			bookClass.setPicUrl(item.getString("PicUrl"));
			bookClass.setDataUrl(item.getString("DataUrl"));
			if (null != item.getString("Type")) bookClass.setType(item.getString("Type"));
			// Every book read back is marked selected, matching the save side, which stores only
			// selected books.
			bookClass.setBookSelected(true);
			list.add(bookClass);
		}
		return list;
	}

	/** 读取已选择图书的地址头 **/
	public static String readSelectBookUrlPath(String type) {
		JSONObject json = readSelectBookJson(type);
		if (null == json) return "";
		String urlPath = json.getString("UrlPath");
		return null == urlPath ? "" : urlPath;
	}

	/**
	 * 保存已选择的图书(只保存被选中的)
	 */
	public static void saveSelectedBookClass(String type, ArrayList<BookClass> list, String urlPath) {
		if (null == mContext) return;
		JSONArray array = new JSONArray();
		// A null list still writes the UrlPath with an empty Books array.
		if (null != list) {
			for (BookClass bookClass : list) {
				if (!bookClass.getBookSelected()) continue;
				JSONObject item = new JSONObject();
				item.put("BookName", bookClass.getBookName());
				item.put("Grade", bookClass.getGrade());
				item.put("Subject", bookClass.getSubject());
				item.put("Edition", bookClass.getEdition());
				item.put("IndexNum", bookClass.getIndexNum());
				item.put("PicUrl", bookClass.getPicUrl());
				item.put("DataUrl", bookClass.getDataUrl());
				item.put("Type", bookClass.getType());
				array.add(item);
			}
		}
		JSONObject json = new JSONObject();
		json.put("UrlPath", urlPath);
		json.put("Books", array);
		// Overwrites the per-type file each time. The JSON is never empty, so putFileString never
		// takes its delete branch here.
		putFileString(mContext.getFilesDir().getAbsolutePath() + FILE_SELECTBOOK + type, json.toJSONString(), false);
	}

	/**
	 * Returns null when there is no context, when the file is missing or empty, or when parsing
	 * throws; callers turn null into an empty list or "".
	 */
	private static JSONObject readSelectBookJson(String type) {
		if (null == mContext) return null;
		String text = getFileString(mContext.getFilesDir().getAbsolutePath() + FILE_SELECTBOOK + type, false, false);
		if (TextUtils.isEmpty(text)) return null;
		try {
			return JSON.parseObject(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 应用是否为调试版本(调试版本打印信息)
	 */
	public static boolean isAppDebug(String msg) {
		boolean debug = false;
		if (null != mContext) {
			ApplicationInfo info = mContext.getApplicationInfo();
			// Returns false when mContext is unset, and msg is logged only for debuggable builds.
			debug = (null != info) && (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}
		if (debug) Log.d(TAG, msg);
		return debug;
	}

	/**
	 * Null is ignored, and close failures are printed rather than thrown, so cleanup inside
	 * finally blocks cannot mask the method's result.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (null == closeable) return;
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
