/*
 * Static helpers that find a usable external storage directory and measure the screen width, plus
 * shared constants for content types, file extensions and storage states. getAvailableExternalDir
 * runs the df command and matches its output against a fixed table of directory paths. The
 * installed version of a download provider package decides where in that table the search starts,
 * and the outcome is reported through an optional one-element state array. getDisplayWidth reads
 * the real display width through reflection and falls back to display metrics.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.data.BookDataSet;

public class CommonConst {
	
	private static String TAG = "CommonConst";
	
	public static final int TYPE_NONE = 0;
	public static final int TYPE_HANZI = 1;
	public static final int TYPE_DANCI = 2;
	public static final int TYPE_PINYIN = 3;
	public static final int TYPE_SHUZI = 4;
	public static final int TYPE_BIAODIAN = 5;

	public static final String EBOOK_PATH = "/";
	public static final String EBOOK_IMAGE_PATH = "/image/";
	public static final String DEFAULT_COVER_NAME1 = "/cover1.jpg";
	public static final String DEFAULT_COVER_NAME2 = "/cover.jpg";
	public static final String TEMP = ".temp";
	
	public static String TBZSD = "微课堂";
	public static String DMKT = "动漫课堂";
	public static String HDW = "多维同步";
	public static final String EXT = ".hdw";
	public static final String TBZSD_EXT = ".tbzsd";
	public static final String TOUCHREAD = ".hcr";
	public static final String FLASH_SWF_EXT = ".swf";
	public static final String FLASH_EXT = ".mfl";
	
	
	public static final String DIANDU_COMMON_PATH = "";
	public static final String DIANDU_TF_COMMON_PATH = "";
	public static final String MALATA_COMMON_PATH = "";
	public static final String MALATA_TF_COMMON_PATH = "";
	public static final String RELATIONDOWNLOAD_FLASH_PATH = "";
	public static final String RELATIONDOWNLOAD_FLASH_PATH_TF = "";
	public static final String RELATIONDOWNLOAD_TBZSD_PATH = "";
	public static final String RELATIONDOWNLOAD_TBZSD_PATH_TF = "";
	
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB); the product fits in an int before it is
	 * widened to long.
	 */
	public static final long MINIMUM_EXTERNAL_SIZE = 50*1024*1024;
	public static final int STATE_EXTERNAL_IS_OK = 0;
	public static final int STATE_EXTERNAL_UNMOUNTED = 1;
	public static final int STATE_EXTERNAL_NO_FREE_SPACE = 2;
	/**
	 * Start index used when the provider is old: with three table entries it limits the search to
	 * the last one.
	 */
	private static final int INTERNAL_SDCARD_INDEX = 2;
	
	private static final int REQUIRED_MIN_MALATA_DONWLOAD_PROVIDER_VERSION_CODE = 11;
	private static final String REQUIRED_MALATA_DONWLOAD_PROVIDER_PACKAGE_NAME = "com.malataedu.studentpad.providers.downloads";
	private static final String[] EXTERNAL_DIRECTORIES =
		{
			Environment.getExternalStorageDirectory().getPath(),
			Environment.getExternalStorageDirectory().getPath(),
			Environment.getExternalStorageDirectory().getPath()
	};
	
	public static String getSavePath(Context context, String path){
		PackageManager pm = context.getPackageManager();
		String external = getAvailableExternalDir(new int[1], pm);
		if(external == null){
			return path;
		}else{
			return path;
		}
	}
	
	/**
	 * get a valid external directory.
	 */
	public static String getAvailableExternalDir(int[] state, PackageManager pm){
		
		// Starts pessimistic: the state stays UNMOUNTED unless some df line mentions one of the
		// table's paths.
		setState(state, STATE_EXTERNAL_UNMOUNTED);
		
		String avaible = null;
		int startIndex = 0;
		if(pm != null && isUsingOldProvider(pm)){
			startIndex = INTERNAL_SDCARD_INDEX;
		}
		
		BufferedReader br = null;
		Process p = null;
		try{
			p = Runtime.getRuntime().exec("df");
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			
			// checkIndex shrinks to the index of each directory found with enough space, so later
			// df lines only test earlier table entries and the result is the lowest index that
			// qualifies. For example, a hit at index 1 makes later lines test only index 0.
			int checkIndex = EXTERNAL_DIRECTORIES.length;
			String line;
			while((line=br.readLine())!=null){
				for(int index = startIndex;index < checkIndex;index++){
					if(line.contains(EXTERNAL_DIRECTORIES[index])){
						// A mention in the df output alone moves the state to NO_FREE_SPACE. The
						// final check below still sets IS_OK once any entry qualified, even if a
						// later line set the state back.
						setState(state, STATE_EXTERNAL_NO_FREE_SPACE);
						File dir = new File(EXTERNAL_DIRECTORIES[index]);
						if(dir.exists() && dir.isDirectory()){
							long availableSize = dir.getUsableSpace();
							if(availableSize > MINIMUM_EXTERNAL_SIZE){
								//enough space, find it!
								checkIndex = index;
								break;
							}else{
								Log.d(TAG, "availableSize:" + availableSize);
							}
								
						}
					}
				}
			}
			
			// checkIndex still equal to the table length means no directory qualified, so null is
			// returned with the state left at UNMOUNTED or NO_FREE_SPACE. An IOException likewise
			// returns null.
			if(checkIndex < EXTERNAL_DIRECTORIES.length){
				avaible = EXTERNAL_DIRECTORIES[checkIndex];
				setState(state, STATE_EXTERNAL_IS_OK);
			}
			
		} catch (IOException e){
			Log.e(TAG, "getAvailableExternalDir error.");
		} finally{
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					Log.w(TAG, "getAvailableExternalDir can not close input.");
				}
			}
			if(p != null){
				p.destroy();
			}
		}
		
		return avaible;
	}

	/**
	 * Accepts null or an empty array, so callers that do not need the state can pass either.
	 */
	private static void setState(int[] state, int newState){
		if(state != null && state.length > 0){
			state[0] = newState;
		}
	}
	
	/**
	 * Returns true when the package is missing (version stays -1) or its versionCode is below 11.
	 * For example, versionCode 10 gives true and 11 gives false.
	 */
	private static boolean isUsingOldProvider(PackageManager pm) {
		int version = -1;
		try{
			PackageInfo tmp;
			tmp = pm.getPackageInfo(
					REQUIRED_MALATA_DONWLOAD_PROVIDER_PACKAGE_NAME, 0);
			if(tmp != null){
				version = tmp.versionCode;
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "Can not find target app");
		}

		return (version < REQUIRED_MIN_MALATA_DONWLOAD_PROVIDER_VERSION_CODE);
	}

	/**
	 * 取主桌面宽度
	 * 
	 * @param wm
	 * 
	 * @return 主桌面宽度
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public static int getDisplayWidth(WindowManager wm) {
		int width = 0;

		if (wm != null) {
			// If Build.VERSION.SDK does not parse, sdkVersion stays 0 and the reflective call is
			// skipped.
			int sdkVersion = 0;

			try {
				sdkVersion = Integer.valueOf(Build.VERSION.SDK);
			} catch (NumberFormatException e) {
			}

			Display display = wm.getDefaultDisplay();

			// Above API 12, getRealWidth is looked up by reflection and invoked on the default
			// display; any failure is logged and leaves width at 0.
			if (sdkVersion > 12) {
				try {
					Class<?> cDisplay = Class
							.forName("android.view.Display");
					Method m = cDisplay.getMethod("getRealWidth");
					width = ((Integer) m.invoke(display)).intValue();
				} catch (Exception err) {
					Logger.e(
							TAG,"Failed for getting display in sdk version"+sdkVersion+".",err);
				}
			}

			// A width of 0, from a failed or skipped reflective call, falls back to
			// DisplayMetrics.widthPixels. A null wm returns 0.
			if (width == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				width = dm.widthPixels;
			}
		}

		return width;
	}
	
	
	public List<BookDataSet> getBookList(Context context) {
		List<BookDataSet> mList = new ArrayList<BookDataSet>();
		return mList;
	}
	
	/**
	 * get book list
	 */
	public List<BookDataSet> getBookList(Context context, String bookPath, int pageCount) {
		List<BookDataSet> mList = new ArrayList<BookDataSet>();
		return mList;
	}
	
	public static String getDataFolderPath() {
		return "";
	}
	
	public static String getTFCardPath() {
		return "";
	}
}
