// Stand-in for ExoPlayer 2's upstream.DataSource: the reader a player opens on a DataSpec, and the factory that makes readers.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    /** 打开数据，返回可读长度（未知时 -1） */
    long open(DataSpec dataSpec) throws IOException;

    /** 读数据，读到结尾返回 -1 */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
