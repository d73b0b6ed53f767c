/*
 * Android network helpers: a double-tap guard, connectivity and airplane-mode checks, fetching a
 * bitmap over HTTP, saving it as a PNG file, and reading one item's fields from a text page keyed
 * by codeid. downloadHttpImage builds on getHttpBitmap; the others stand alone. The only shared
 * state is the last accepted click time, which isFastClick reads and writes under the class lock.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class InternetUtils {

	private static final String TAG = "InternetUtils";
	private static final int COMPRESS_QUELITY = 100;

	/**
	 * 判断是否为快速连续点击（400毫秒内）
	 */
	public static synchronized boolean isFastClick(){
		 // A click is fast when it lands 1 to 399 ms after the last accepted one, and fast clicks
		 // leave that mark unchanged. Example: accepted at 1000, a click at 1300 is fast, and a
		 // click at 1450 is accepted and resets the mark. A zero or negative gap is accepted.
		 long currentTimeMills = System.currentTimeMillis(); 
		 long time =  currentTimeMills - mLastClickTime ;
		 if ( 0 < time && time < 400 ) {   
			 return true; 
		 }   
		 mLastClickTime = System.currentTimeMillis() ; 
		 return false ;   
	 }

	/** 
	* 上次点击的时间 
	*/ 
	private static long mLastClickTime = 0 ; 
		/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkActive(Context pContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
		      pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		      // True only when an active network exists and reports itself available.
		      if (activeInfo != null && activeInfo.isAvailable()) {
		    	  return true;
		      }
		      return false;	
	}
	
	// 判断网络飞行模式是否打开	
	public static boolean isAirPlaneModeOn(Context context){
		
		// A missing setting reads as 0, so airplane mode counts as off.
		int flag = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		return flag != 0;		
	}
	
	/**
	 * 下载网络上的bitamp
	 * 
	 * @param urlString
	 * @return bitmap
	 */
	public static Bitmap getHttpBitmap(String urlString) {
		// Returns null for a null or malformed URL, a non-HTTP connection, any I/O failure, or a
		// body that does not decode as an image; an opened stream is closed in every case.
		Bitmap bitmap = null;
		if(urlString == null){
			return null;
		}
		
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		InputStream is = null;
		try {
			URLConnection conn = url.openConnection();
			if (null != conn && conn instanceof HttpURLConnection) {
				HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
				// Connect and read each wait at most 30 seconds.
				httpConn.setConnectTimeout(30000);
				httpConn.setReadTimeout(30000);
				httpConn.setDoInput(true);
				httpConn.connect();
				is = httpConn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (IOException e) {
			Logger.e(TAG, "Fail to get stream.", e);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					Logger.e(TAG, "Fail to close stream.", e);
				}
		}

		return bitmap;
	}

	public static boolean downloadHttpImage(String urlString, String dstFilePath, boolean createDirIfNotExist) {
		
		if(TextUtils.isEmpty(dstFilePath)){
			return false;
		}
		Bitmap bi = getHttpBitmap(urlString);
		if (null == bi) {
			return false;
		}
		
		// The directory is everything before the last slash, e.g. /sdcard/pics/a.png gives
		// /sdcard/pics, and a path with no slash makes substring throw. mkdir creates only that
		// last level, so a missing parent makes the method return false.
		int p = dstFilePath.lastIndexOf("/");
		String dstDirPath = dstFilePath.substring(0, p);
		File dstDirFile = new File(dstDirPath);
		boolean dirOK = dstDirFile.exists();
		if (!dirOK && createDirIfNotExist) {
			dirOK = dstDirFile.mkdir();
		}
		if (!dirOK) {
			return false;
		}
		
		File pngFile = new File(dstFilePath);
		if(pngFile.exists()){
			pngFile.delete();
		}
		
		boolean saveOK = false; 
		
		FileOutputStream dstFileOut = null;
		try {
			dstFileOut = new FileOutputStream(pngFile);
			saveOK = bi.compress(Bitmap.CompressFormat.PNG,
					COMPRESS_QUELITY, dstFileOut);
			dstFileOut.flush();
		} catch (FileNotFoundException e) {
			Logger.e(TAG, "Fail to find file.", e);
		} catch (IOException e) {
			Logger.e(TAG, "Fail to flush stream.", e);
		} finally {
			if (dstFileOut != null)
				try {
					dstFileOut.close();
				} catch (IOException e) {
					Logger.e(TAG, "Fail to close stream.", e);
				}
		}

		// The result is compress's success flag; failing to open the file leaves it false, while
		// flush and close errors are only logged.
		return saveOK;
	}

	public static boolean isSdcardCanBeUsed() {
		
		return false;
	}
	
	
	private static final String URL_INFO_PREFIX = "";
	private static final String HTML_TAG_CODEID = "[codeid] =>";
	private static final String HTML_TAG_ID = "[id] =>";
	private static final String HTML_TAG_TOPIC = "[topicname] =>";
	private static final String HTML_TAG_AUTHOR = "[author] =>";
	private static final String HTML_TAG_PRICE = "[price] =>";
	private static final String HTML_TAG_PIC = "[pic] => ";	
	private static final String HTML_TAG_RESOURCE = "[ziyuanshang] =>";
	private static final String HTML_TAG_SUMMARY = "[jianjie] =>";
	
	/**
	 * 通过codeid获得HCR文件的相关信息。返回数组具体含义参见String[]定义。
	 * @param codeid  HCR文件的codeid
	 * @return 返回的数组为String[11]：0--codeid，1--id，2--topic，3--author，4--price，5--pic，6--ziyuanshang，7--jianjie
	 */
	public static String[] getInfosByCodeid(String codeid){
		
		// A null or empty codeid returns an empty array with no request made.
		if(TextUtils.isEmpty(codeid)){
			return new String[]{};
		}
		
		boolean isGood = true;
		String[] infoResults = null;
		
		HttpURLConnection httpConn = null;
		InputStream is = null;
		BufferedReader reader = null;
		try {
			// GET请求
			String strUrlGet = URL_INFO_PREFIX + codeid;
			URL url = new URL(strUrlGet);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setConnectTimeout(30000);
			httpConn.connect();
			is = httpConn.getInputStream();

			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String htmlLine = null;
			
			infoResults = new String[11];
			boolean readAbstract = false;
			// Each line is stripped of markup by Html.fromHtml and matched by whether its trimmed,
			// lower-cased text starts with a tag; the value is what follows the tag. Tags may
			// arrive in any order, and untagged lines are dropped unless a summary is being read.
			while ((htmlLine = reader.readLine()) != null) {
				String tmpFilter = Html.fromHtml(htmlLine).toString();
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_ID.toLowerCase())){
					infoResults[1] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_ID) + HTML_TAG_ID.length()).trim();
					readAbstract = false;
					continue;
				}
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_TOPIC.toLowerCase())){
					infoResults[2] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_TOPIC) + HTML_TAG_TOPIC.length()).trim();
					if(TextUtils.isEmpty(infoResults[2])){
						isGood = false;
						break;	
					}
					readAbstract = false;
					continue;
				}
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_CODEID.toLowerCase())){
					infoResults[0] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_CODEID) + HTML_TAG_CODEID.length()).trim();
					// A codeid line that differs from the requested one stops reading and empties
					// the result, as an empty topic does above.
					if(!infoResults[0].equals(codeid)){
						isGood = false;
						break;	
					} 
					readAbstract = false;
					continue;
				}
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_AUTHOR.toLowerCase())){
					infoResults[3] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_AUTHOR) + HTML_TAG_AUTHOR.length()).trim();
					readAbstract = false;
					continue;
				}				
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_PRICE.toLowerCase())){
					infoResults[4] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_PRICE) + HTML_TAG_PRICE.length()).trim();
					readAbstract = false;
					continue;
				}				
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_PIC.toLowerCase())){
					infoResults[5] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_PIC) + HTML_TAG_PIC.length()).trim();
					readAbstract = false;
					continue;
				}
					
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_RESOURCE.toLowerCase())){
					infoResults[6] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_RESOURCE) + HTML_TAG_RESOURCE.length()).trim();
					readAbstract = false;
					continue;
				}
				
				if(tmpFilter.trim().toLowerCase().startsWith(HTML_TAG_SUMMARY.toLowerCase())){
					infoResults[7] = tmpFilter.substring(tmpFilter.indexOf(HTML_TAG_SUMMARY) + HTML_TAG_SUMMARY.length());
					// Following untagged lines append to slot 7 until the next tagged line clears
					// the flag, so a multi-line summary is joined without separators.
					readAbstract = true;
					continue;
				}
								
				if(readAbstract){
					//由于简介中可能存在换行，所以通过如下方式增加，同时避免多余的文本写入
					infoResults[7] = infoResults[7] + tmpFilter;
					continue;
				}				
			}
		} catch (Exception e) {
			Logger.e(TAG, "Fail to get html.", e);
			// Any exception while connecting or reading empties the result below.
			isGood = false;
		} finally{
			try {
				if (is != null)
					is.close();
				if(reader != null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpConn != null)
				httpConn.disconnect();
		}
		
		// The result is empty unless reading ended cleanly with codeid and topic set; otherwise it
		// keeps 11 slots, where slots 8 to 10 and any unmatched tag stay null.
		if(!isGood || TextUtils.isEmpty(infoResults[0]) || TextUtils.isEmpty(infoResults[2])){
			infoResults = new String[]{};
		}else{
			// When the trimmed summary ends in a closing parenthesis, everything from the last one
			// on is cut, and one leading space is dropped. Example: " short text)" gives begin 1
			// and end 11, so the summary becomes "short text".
			if(infoResults[7] != null && infoResults[7].length()>0){
				String tmpAbstract = infoResults[7].trim();
				int begin = 0;
				int end = infoResults[7].length();
				if(infoResults[7].startsWith(" ")){
					begin = 1;
				}
				if(tmpAbstract.endsWith(")")){
					end = infoResults[7].lastIndexOf(")");
				}
				infoResults[7] = infoResults[7].substring(begin, end);
			}			
		}
		return infoResults;
	}
}
