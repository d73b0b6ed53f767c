/*
 * Exposes one stored region, described by a PerData address and length, as an InputStream read
 * through a shared engine. The constructor seeks the engine to the region start; read and skip
 * then move on from there, tracking mReadLen so reads stop at the region end. Reads never seek, so
 * they rely on the engine still being where this stream left it. With a null engine each method
 * falls back to the base InputStream behaviour.
 */
package xyh.lordetra.extprovisionmultisynchro.engine;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import xyh.creativityidea.extprovisionlib.engine.EngineMultisynchro;

public class MultisynInputStream extends InputStream {
    private PerData mData = null;
    private EngineMultisynchro mEngine;
    private int mReadLen = 0;


    public MultisynInputStream(EngineMultisynchro engine, PerData data) {
        mData = data;
        mReadLen = 0;
        mEngine = engine;
        // Positions the engine at the first byte of the region before any read.
        if (mEngine != null)
            mEngine.readSeek(data.getDataAddr());
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    public int read(@NonNull byte[] byte_data) throws IOException {
        return read(byte_data, 0, byte_data.length);
    }

    public int read(@NonNull byte[] byte_data, int offset, int length) throws IOException {
        if (mEngine != null) {
            if (length == 0) {
                return 0;
            }
            // Clamps the request to what is left: with length 100, mReadLen 90 and a request of
            // 20, length becomes 10.
            if (mData.getDataLen() <= mReadLen + length) {
                length = mData.getDataLen() - mReadLen;
            }
            // Reached only once the region is used up; a zero request is answered earlier with 0,
            // even at the end.
            if (length == 0) {
                return -1;
            }
            byte[] byteRead = mEngine.readBytes(length);

            System.arraycopy(byteRead, 0, byte_data, offset, length);
            mReadLen += length;
            return length;

        }

        return super.read(byte_data, offset, length);
    }

    public long skip(long byteCount) throws IOException {
        if (mEngine != null) {
            if (byteCount + mReadLen > mData.getDataLen())
                byteCount = mData.getDataLen() - mReadLen;
            // Seeks to an absolute offset, region start plus bytes consumed, so the engine
            // position and mReadLen stay in step.
            mEngine.readSeek((int) (mData.getDataAddr() + mReadLen + byteCount));
            mReadLen += byteCount;
            return byteCount;
        }
        return super.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        if (mEngine != null) {
            // Bytes left in the region, not bytes buffered by the engine.
            return mData.getDataLen() - mReadLen;
        }
        return super.available();
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        // Rewinds to the region start whatever mark was given, since mark only delegates to the
        // base class.
        if (mEngine != null) {
            mReadLen = 0;
            mEngine.readSeek(mData.getDataAddr());
            return;
        }

        super.reset();
    }
}
