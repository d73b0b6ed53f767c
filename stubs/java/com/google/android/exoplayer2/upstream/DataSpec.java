// Stand-in for ExoPlayer 2's upstream.DataSpec: which part of which URI a DataSource is to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;
    public final long position;
    /** -1：读到结尾 */
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
