/*
 * Fetches a URL over HTTP with OkHttp and serves the response body as an InputStream, while each
 * bulk read also hands the bytes and their starting offset to an EngineData created for that URL
 * and total length. The constructor runs the request with the blocking call.execute(), so it
 * belongs off Android's main thread, as LrcUtil does by building it in a new Thread.
 * mContentOffset tracks the position in the whole resource: bulk reads and skip advance it, reset
 * zeroes it, and skipNetInputStream moves it by re-requesting with a Range header. close releases
 * the body and destroys the EngineData.
 */
package com.lordetra.yiliangdian.engine.utils;

import android.content.Context;
import android.util.Log;

import com.lordetra.yiliangdian.engine.EngineData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络输入流
 */
public class NetInputStream extends InputStream {
    /**
     * One client per stream, reused by skipNetInputStream for its range requests.
     */
    private OkHttpClient mOkHttpClient = null;

    private InputStream mInputStream = null;
    /**
     * Total body length for available(); it stays 0 when the request fails.
     */
    private int mContentLength = 0;
    /**
     * Position of the next byte within the whole resource, not within the current response body.
     */
    private int mContentOffset = 0;
    /**
     * Kept so skipNetInputStream can request the same URL again.
     */
    private String mUrlName = null;

    /**
     * Null when the response was not successful, or after close.
     */
    private EngineData mEngineData = null;

    public NetInputStream(Context context, String urlName) throws IOException {
        super();
        mUrlName = urlName;
        mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("Connection", "close")
                .url(urlName)
                .build();
        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            // contentLength() is a long and is cast to int here; it is -1 when the length is
            // unknown.
            mContentLength = (int) body.contentLength();
            mInputStream = body.byteStream();
            // Without a Content-Length (chunked, or unzipped by OkHttp) the length is -1: the body
            // is read first to learn it.
            if (mContentLength < 0) {
                byte[] bytes = body.bytes();
                mContentLength = bytes.length;
                mInputStream = new ByteArrayInputStream(bytes);
            }
            mEngineData = new EngineData(context, urlName, null, mContentLength);
        } else {
            // On a non-2xx reply mInputStream stays null, so each method takes its fallback branch
            // and available() returns 0 - 0 = 0, which LrcUtil treats as nothing to parse.
            response.close();
        }
        // A 404 leaves no EngineData and both counters at zero.
        if(404 == response.code()){
            if(null != mEngineData){
                mEngineData.destroy();
                mEngineData = null;
            }
            mContentOffset = 0;
            mContentLength = 0;
        }
        Log.e("NetInputStream", "NetInputStream mEngineData : " + mEngineData + ", mContentLength : " + mContentLength + ", " + response.code());
    }

    @Override
    public int read() throws IOException {
        if (mInputStream != null) {
            return mInputStream.read();
        }
        return 0;
    }

    @Override
    public int available() throws IOException {
        // Counts from the reported Content-Length (or the read body's length when there was none),
        // not from the bytes the socket has buffered. For example, a 1000-byte body with 300 bytes
        // read returns 700.
        return mContentLength - mContentOffset;
    }

    @Override
    public void close() throws IOException {
        // mEngineData is nulled after destroy(), so a second close does not destroy it again.
        if (mInputStream != null) {
            mInputStream.close();
        } else {
            super.close();
        }
        if (null != mEngineData) {
            mEngineData.destroy();
            mEngineData = null;
        }
    }

    @Override
    public void mark(int readlimit) {
        if (mInputStream != null) {
            mInputStream.mark(readlimit);
        } else {
            super.mark(readlimit);
        }
    }


    @Override
    public boolean markSupported() {
        if (mInputStream != null) {
            return mInputStream.markSupported();
        }
        return super.markSupported();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (mInputStream != null) {
            // The chunk is reported at the offset where it starts, and only then is the offset
            // advanced. For example, at offset 300 a 200-byte read calls readData(300, b, off,
            // 200) and moves the offset to 500. At end of stream (-1) nothing is reported.
            int nSize = mInputStream.read(b, off, len);
            if (-1 != nSize) {
                mEngineData.readData(mContentOffset, b, off, nSize);
                mContentOffset += nSize;
            }
            return nSize;
        }
        return super.read(b, off, len);
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (mInputStream != null) {
            int nSize = mInputStream.read(b);
            if (-1 != nSize) {
                // Same as the ranged read, with the data starting at index 0 of b.
                mEngineData.readData(mContentOffset, b, 0, nSize);
                mContentOffset += nSize;
            }
            return nSize;
        }
        return super.read(b);
    }

    @Override
    public synchronized void reset() throws IOException {
        if (mInputStream != null) {
            mInputStream.reset();
            mContentOffset = 0;
        } else {
            super.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        if (mInputStream != null) {
            long nSkipByte = mInputStream.skip(n);
            // Skipped bytes move the offset but are not passed to mEngineData.
            if (0 < nSkipByte) {
                mContentOffset += nSkipByte;
            }
            return nSkipByte;
        }
        return super.skip(n);
    }

    /**
     * Requests the same URL again with "Range: bytes=nOffset-" and reads from the new body from
     * then on, with the offset set to nOffset. On a non-2xx reply, or a reply that does not start
     * at nOffset, it returns false and keeps the current stream and offset.
     */
    public boolean skipNetInputStream(int nOffset) throws IOException {
        final Request request = new Request.Builder()
                .url(mUrlName)
                .addHeader("range", "bytes=" + nOffset + "-")
                .addHeader("accept-ranges", "bytes")
                .build();
        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();
        // A ranged reply must be 206 Partial Content. At offset 0 a plain 200 is also accepted,
        // because a full body already starts at byte 0.
        if (response.isSuccessful() && (206 == response.code() || 0 == nOffset)) {
            ResponseBody body = response.body();
            // The old body is closed before it is replaced, so its connection is not left open.
            if (mInputStream != null) {
                mInputStream.close();
            }
            mInputStream = body.byteStream();
            // mContentLength is left as is, so available() still counts against the original
            // total. For example, with 1000 bytes and nOffset 600 it returns 400.
            mContentOffset = nOffset;
            return true;
        }
        response.close();
        return false;
    }
}
