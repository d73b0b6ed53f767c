/*
 * Downloads a data file over HTTP and keeps a local copy at mDstFile, skipping the rewrite when
 * the local copy already carries the same type and version. The constructor reads the local header
 * through checkDstFile, then queues the request. On a response, asynNetFileToLocalFile reads the
 * first 16 bytes and compares type and version. If they differ, it streams everything to a
 * temporary file and copies that over mDstFile. The parser methods then read from the EngineData
 * that checkDstFile opened.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lordetra.yiliangdian.engine.EngineData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XXXDataParserXXXX {
    private final String TAG = XXXDataParserXXXX.class.getSimpleName();
    private Context mContext;
    private EngineData mEngineData;

    private int mDataType;
    private String mDataVersion;
    public static final int TYPE_CRX = 538510871;

    private ResultListener mListener;
    private String mDstFile;
    private String mDataUrl;
    private String mTmpFile;
    private boolean mCheckFileOk;

    private OkHttpClient mOkHttpClient;


    public XXXDataParserXXXX(Context context,String dataUrl, String dstFile,@NonNull ResultListener listener){
        CommUtils.showLoadingDialog(context);
        mDataUrl = dataUrl;
        mContext = context;
        mDstFile = dstFile;
        mListener = listener;
        // The download is written to this temporary path first and copied to mDstFile only once
        // complete.
        mTmpFile = FileUtils.getBookCache(mDstFile);
        // This runs before the request is queued, so mDataType and mDataVersion already hold the
        // local header when the response arrives.
        mCheckFileOk = checkDstFile();
        mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(dataUrl).build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp calls these callbacks on its own background thread, so the listener is invoked
        // off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null) {
                    mListener.onFailure(mDstFile, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    long start = System.currentTimeMillis();
                    // asynNetFileToLocalFile closes the body stream itself, so only the failure
                    // branch closes the body here. contentLength is -1 when the server sends no
                    // length.
                    asynNetFileToLocalFile(responseBody.byteStream(),responseBody.contentLength());
                    Log.e(TAG,"############################################### " + (System.currentTimeMillis() - start));
                }else {
                    if (responseBody != null) {
                        responseBody.close();
                    }
                    if (mListener != null) {
                        mListener.onFailure(mDstFile, "download error");
                    }
                }
            }
        });
    }

    private void asynNetFileToLocalFile(InputStream inputStream,long contentLen) {
        FileOutputStream fos = null;
        String error = null;
        try {
            byte[] buf = new byte[4096];
            boolean needDownLoadFile = false;
            int readLen;
            int haveReadLen = 0;
            // The header is read only when there is a local file to compare against; otherwise the
            // whole stream is downloaded and haveReadLen stays 0.
            if(mCheckFileOk){
                byte[] header = new byte[16];
                // read can return fewer bytes than asked, so this loops until 16 bytes are in or
                // the stream ends early.
                while (16 > haveReadLen){
                    readLen = inputStream.read(header,haveReadLen,16 - haveReadLen);
                    if(-1 != readLen){
                        haveReadLen += readLen;
                    }else{
                        break;
                    }
                }
                Log.e(TAG,"asyn readLen : " + haveReadLen);
                // the raw header bytes stay in buf and are written ahead of the rest of the stream
                System.arraycopy(header, 0, buf, 0, haveReadLen);

                // The header is passed through readData of a short-lived EngineData, built from
                // the URL and content length, before type and version are taken from it.
                EngineData dataParser = new EngineData(mContext,mDataUrl,"",(int)contentLen);
                dataParser.readData(0, header, 0, haveReadLen);
                dataParser.destroy();

                // Bytes 0 to 3 give the type and bytes 4 to 11 the version, mirroring the int and
                // 8-length string that checkDstFile reads from the local file.
                int type = CommUtils.byteToInt(header,0);
                String version = new String(header,4,8);
                Log.e(TAG,"type : " + type + ", version : " + version);
                // A match leaves mDstFile untouched and the rest of the stream unread.
                if(type == mDataType && mDataVersion.equals(version)){
                    needDownLoadFile = false;
                }else{
                    needDownLoadFile = true;
                }
            }else{
                needDownLoadFile = true;
            }

            if(needDownLoadFile){
                fos = new FileOutputStream(mTmpFile);
                while (true) {
                    // On the first pass, reading starts after the header bytes already in buf, so
                    // a single write emits header plus new data. With a 16-byte header and a
                    // 1000-byte read, it writes 1016 bytes; later reads start at 0.
                    readLen = inputStream.read(buf, haveReadLen, buf.length - haveReadLen);
                    if (-1 != readLen) {
                        fos.write(buf, 0, readLen + haveReadLen);
                        haveReadLen = 0;
                    }else{
                        // Header bytes are still pending here only when the stream ended right
                        // after them. Otherwise haveReadLen is 0 and nothing is written.
                        fos.write(buf, 0, haveReadLen);
                        break;
                    }
                }
                fos.flush();
                fos.close();
                // The temporary file is deleted whether or not the copy succeeded, and a failed
                // copy is reported through error.
                if (!FileUtils.copyFileToFile(mTmpFile, mDstFile)) {
                    error = "copy error";
                }
                FileUtils.fileDelete(mTmpFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            error = e.toString();
            if (fos != null) {
                try {
                    fos.close();
                    FileUtils.fileDelete(mTmpFile);
                } catch (IOException ignored) {
                }
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This runs from finally, so onSuccess is reported whether the file was replaced or
            // kept, and onFailure when an IOException stopped the copy.
            if (mListener != null) {
                if (error != null) {
                    mListener.onFailure(mDstFile, error);
                } else {
                    mListener.onSuccess(mDstFile);
                }
            }
        }
    }


    /**
     * Releases any earlier EngineData before opening a new one on mDstFile. It then reads the type
     * int and an 8-length version, which leaves the reader positioned after them for the parser
     * methods.
     */
    public boolean checkDstFile(){
        File file = new File(mDstFile);
        if(file.exists() && file.canRead()){
            if(mEngineData != null){
                mEngineData.destroy();
            }
            mEngineData = new EngineData(mContext,mDstFile,null);
            mDataType = mEngineData.readInt();
            mDataVersion = mEngineData.readString(8);
            Log.e(TAG,"checkDstFile version : " + mDataVersion + ", type : " + mDataType);
            return true;
        }else{
            return false;
        }
    }

    public void setResultListener(ResultListener listener){
        mListener = listener;
    }

    public int getDataType(){
        return mDataType;
    }

    public String getDataVersion(){
        return mDataVersion;
    }

    /**
     * Every parser method needs checkDstFile to have returned true, since mEngineData is only
     * created there. All of them read from that one EngineData.
     */
    public int parserInt(){
        return mEngineData.readInt();
    }

    public short parserShort(){
        return mEngineData.readShort();
    }

    public int[] parserInts(int count){
        return mEngineData.readInts(count);
    }

    public short[] parserShorts(int count){
        return mEngineData.readShorts(count);
    }

    public byte[] parserBytes(int count){
        return mEngineData.readBytes(count);
    }

    public String parserGBKString(int count){
        return mEngineData.readString(count);
    }

    public String parserUTF8String(int count){
        return mEngineData.readStringUTF8(count);
    }

    public int parserTell(){
        return mEngineData.readTell();
    }

    public int parserSeek(int len){
        return mEngineData.readSeek(len);
    }

    public boolean parserDestroy(){
        return mEngineData.destroy();
    }
}
