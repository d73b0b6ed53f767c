/*
 * Copies an input stream, given directly or opened from a source path, into a destination file in
 * 4096-byte chunks, reporting the running byte count to an optional listener. Both constructors
 * create the destination's parent directories and an empty file at once. startWrite reports
 * success only when the copy reached the end of the input and the written file has as many bytes
 * as were copied.
 */
package xyh.lordetra.extprovisioncommon.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WriteDataToFile {
    private final String TAG = WriteDataToFile.class.getSimpleName();
    private DownLoadAsynFile.OnDownLoadListener mOnDownLoadListener;
    private Context mContext;
    private InputStream mInputStream;
    private String mDstFile;
    /**
     * Bytes written by the current startWrite call, compared with the on-disk size afterwards.
     */
    private int mFileLen;

    public WriteDataToFile(Context context, InputStream is, String out) {
        mContext = context;
        mInputStream = is;
        mDstFile = out;
        checkDstFile();
    }

    /**
     * If the source path cannot be opened the stream stays null, and startWrite then returns
     * false.
     */
    public WriteDataToFile(Context context, String path, String out) {
        mContext = context;
        try {
            mInputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mDstFile = out;
        checkDstFile();
    }

    public void setOnDownLoadListener(DownLoadAsynFile.OnDownLoadListener downLoadListener) {
        mOnDownLoadListener = downLoadListener;
    }

    private void checkDstFile() {
        File dstfile;
        try {
            dstfile = new File(mDstFile);
            File dir = dstfile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dstfile.exists()) {
                dstfile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean checkDstFileLen(String dstfile) {
        boolean ret = false;
        try {
            FileInputStream inputStream = new FileInputStream(dstfile);
            // available() on a file stream gives the bytes left to read, here the full file size.
            int size = inputStream.available();
            if (mFileLen == size) {
                ret = true;
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * The return inside finally replaces any exception left from the try, so an unchecked
     * exception from reading or from a listener also ends in false as long as the closes succeed.
     */
    public boolean startWrite() {
        // Reset so a second call counts from zero.
        mFileLen = 0;
        String dstfile = mDstFile;
        byte[] buffer = new byte[4096];
        FileOutputStream fileOutputStream = null;
        boolean copied = false;
        try {
            int len;
            fileOutputStream = new FileOutputStream(dstfile);
            while (-1 != (len = mInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, len);
                mFileLen += len;
                if (null != mOnDownLoadListener) {
                    mOnDownLoadListener.onDownLoadProgress(this, mFileLen);
                }
            }

            fileOutputStream.flush();
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                    // Completion fires whenever the output file was opened, even after a failed
                    // copy.
                    if (null != mOnDownLoadListener) {
                        mOnDownLoadListener.onDownLoadCompletion(this);
                    }
                }
                if (mInputStream != null) {
                    mInputStream.close();
                }
                // Success means the copy reached the end of the input and the file on disk has
                // exactly as many bytes as were written in this call.
                return copied && checkDstFileLen(dstfile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
