/*
 * Static helpers for finding files on local storage. They cover looking up a name at most one
 * directory level deep, scanning one folder for .hcr files whose names contain a fragment, merging
 * two such lists, matching a subject and grade in file names, and checking an absolute path built
 * from two parts. No method keeps state between calls.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.entity.FileEntity;

public class FileSearchUtil {
	public static final String TAG = "FileSearchUtil";
	
	/**
	 * Returns the path of the first regular file named exactly fileName among dir's own entries
	 * or, when isSearched is false, its subdirectories' entries. The recursive call passes true,
	 * so deeper levels are never visited. Null means no match, an unreadable dir, or a dir that is
	 * not a directory.
	 */
	public static String searchFile(String dir,String fileName,boolean isSearched){
		File rootDir = new File(dir);
		if(rootDir.isDirectory()){
			File[] files = rootDir.listFiles();
			if(files == null){
				return null;
			}
			for(File fileTmp:files){
				if(fileTmp.isFile()){
					if(fileTmp.getName().equals(fileName)){
						return fileTmp.getPath();
					}
				}else if(fileTmp.isDirectory()){
					if(!isSearched){
						String filePath=searchFile(fileTmp.getPath(),fileName,true);
						if(filePath!=null){
							return filePath;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Only direct children are scanned, and a name must contain likeName and end with .hcr, so an
	 * empty likeName picks up every .hcr file; a non-directory dir gives an empty list.
	 */
	public static ArrayList<FileEntity> searchLikeFile(String dir,String likeName){
		ArrayList<FileEntity> ret = new ArrayList<FileEntity>();
		File rootDir = new File(dir);
		if(rootDir.isDirectory()){
			File[] files = rootDir.listFiles();
			for(File file:files){
				if(file.isFile() && (file.getName().contains(likeName)) && file.getName().endsWith(".hcr")){
					FileEntity entity = new FileEntity();
					entity.name = file.getName();
					entity.path = file.getPath();
					ret.add(entity);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Entries of append that equal a base entry are removed from the caller's append list, one
	 * occurrence per base entry. Base entries are kept only with a non-empty name ending in .hcr,
	 * while the remaining append entries follow unfiltered. Example: base [a.hcr, b.txt] and
	 * append [a.hcr, c] give [a.hcr, c].
	 */
	public static ArrayList<FileEntity> mergeArray(ArrayList<FileEntity> base,ArrayList<FileEntity> append){
		ArrayList<FileEntity> ret = new ArrayList<FileEntity>();
		for(FileEntity entity:base){
			if(append.contains(entity)){
				append.remove(entity);
			}
			if(!TextUtils.isEmpty(entity.name) && entity.name.endsWith(".hcr")){
				ret.add(entity);
			}
		}
		for(FileEntity entity:append){
			ret.add(entity);
		}
		return ret;
	}
	
	
	public static Bitmap loadBitmap(String path,int width,int height,Context context){
		if(TextUtils.isEmpty(path)){
			Logger.e(TAG,"the item file path is empty.");
			return null;
		}		
		
		return null;
	}
	
	public static boolean hasFile(String filePath,String fileEnd,String grade,String subject){
		String[] gradeArray = new String[]{"初中","高中","高一","高二","高三"}; 
		
		boolean flag=false;
		File rootDir=new File(filePath);
		if(rootDir.exists()&&rootDir.isDirectory()){
			String[] fileNames=rootDir.list();
			for(String fileName:fileNames){
				if(fileName.contains(subject)&&fileName.endsWith(fileEnd)){
					// A name that passes the subject and suffix test is a hit if it contains grade
					// or, failing that, any one of the five fixed grade labels, so a file for a
					// different listed grade also gives true.
					if(fileName.contains(grade)){
						flag=true;
						break;
					}else{
						for(String g_tmp:gradeArray){
							if(fileName.contains(g_tmp)){
								flag=true;
								break;
							}
						}
						if(flag) break;
					}
				}
			}
		}
		System.out.println("hello==hasFile--dirPath:"+filePath+" suffix:"+fileEnd+" grade:"+grade+" subjectName:"+subject+" flag:"+flag);
		return flag;
	}
	
	public static boolean exist(String head, String tail) {

		// The path is head and tail joined behind a leading slash, e.g. head sdcard/ and tail x.db
		// give /sdcard/x.db.
		String dbPath = "/" + head + tail;
		File dbFile = new File(dbPath);
		if (dbFile.exists()) {
			return true;
		}

		dbPath = "/" + head + tail;
		dbFile = new File(dbPath);
		if (dbFile.exists()) {
			return true;
		}

		return false;
	}

	public static String[] existFile(String head, String tail) {

		// Slot 0 is "1" on a hit and "0" otherwise; slot 1 holds the checked path on a hit and
		// stays empty on a miss.
		String[] ret = { "0", "" };

		String dbPath = "/" + head + tail;
		File dbFile = new File(dbPath);
		if (dbFile.exists()) {
			ret[0] = "1";
			ret[1] = dbPath;
			return ret;
		}

		dbPath = "/" + head + tail;
		dbFile = new File(dbPath);
		if (dbFile.exists()) {
			ret[0] = "1";
			ret[1] = dbPath;
			return ret;
		}

		return ret;
	}
	
	public static boolean changeSuffix(String path,String source,String dest){
		return false;
	}
	
	/**
	 * Opening the stream without append mode truncates the file to zero length, and the empty
	 * write adds nothing. I/O errors on open, write or close are thrown to the caller.
	 */
	public static void emptyFileContent(File file) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(new byte[] {});
		} catch (Exception e) {
			if (e instanceof IOException) throw (IOException) e;
		} finally {
			if (fos != null)
				fos.close();
		}
	}	
}
