/*
 * Copies bytes from an input stream into a destination file and can then check the written length.
 * Each constructor chooses the source (a given stream, a plain file, or an EngineInputStream built
 * from a path and key) and prepares the destination. startWrite performs the copy, reports
 * progress and completion, and records the byte count in mFileLen. Later length checks compare
 * against that count.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;

import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.engine.EngineData;
import com.lordetra.yiliangdian.engine.EngineInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WriteDataToFile {
    private final String TAG = WriteDataToFile.class.getSimpleName();
    private Context mContext;
    private String mDstFile;
    private InputStream mInputStream;
    private int mFileLen;
    private DownLoadAsynFile.OnDownLoadListener mOnDownLoadListener;

    public WriteDataToFile(Context context, InputStream inputStream, String dstFile){
        mContext = context;
        mInputStream = inputStream;
        mDstFile = dstFile;
        checkDstFile();
    }

    public WriteDataToFile(Context context, String src, String dstFile){
        mContext = context;
        try {
            // If the source file is missing, the error is only printed and mInputStream stays
            // null, so a later startWrite returns false.
            mInputStream = new FileInputStream(src);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mDstFile = dstFile;
        checkDstFile();
    }

    public WriteDataToFile(Context context, String src, String dstFile,String key){
        mContext = context;
        mInputStream = new EngineInputStream(mContext,src,key);
        mDstFile = dstFile;
        checkDstFile();
    }

    public void setOnDownLoadListener(DownLoadAsynFile.OnDownLoadListener onDownLoadListener){
        mOnDownLoadListener = onDownLoadListener;
    }

    /**
     * Creates any missing parent directories and an empty destination file up front, so the file
     * exists before any bytes are copied.
     */
    private void checkDstFile(){
        try {
            File file = new File(mDstFile);
            File parentFile = file.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }

            if(!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares mFileLen with available() on a freshly opened local file, which gives its size. Any
     * open or read error leaves the result false.
     */
    private boolean checkDstFileLen(String path){
        boolean ok = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
                if(mFileLen == fis.available()){
                    ok = true;
                }
            fis.close();
            fis = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            return ok;
        }
    }

    /**
     * Passes the destination file, user name and path to EngineData, then checks the file at path
     * against mFileLen. startWrite must therefore run first: on a fresh object mFileLen is 0, so
     * only an empty file passes.
     */
    public boolean addUserName(String userName,String path){
        new EngineData(mContext,mDstFile,userName,path);
        return checkDstFileLen(path);
    }

    public boolean startWrite(){
        FileOutputStream fos = null;
        // mFileLen is reset so the progress count and the later length check cover only this copy.
        mFileLen = 0;
        boolean completed = false;
        try{
            byte buf[] = new byte[4096];
            int readLen = 0;
            fos = new FileOutputStream(mDstFile);
            while(-1 != (readLen = mInputStream.read(buf))){
                fos.write(buf,0,readLen);
                mFileLen += readLen;
                if(mOnDownLoadListener != null){
                    // Reports the running total, not the chunk size; a 10000-byte input read in
                    // full buffers reports 4096, 8192, then 10000.
                    mOnDownLoadListener.onDownLoadProgress(this,mFileLen);
                }
            }
            fos.flush();
            completed = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // Completion fires only after the output stream closes, and only when the
                    // whole input was read.
                    if(completed && mOnDownLoadListener != null){
                        mOnDownLoadListener.onDownLoadCompletion(this);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            try {
                if(mInputStream != null){
                    // The input stream is closed here, so each instance can copy only once.
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // A return inside finally discards any exception thrown in the try block, including
            // unchecked ones, so the result rests on whether the copy finished and on this length check.
            return completed && checkDstFileLen(mDstFile);
        }
    }
}
