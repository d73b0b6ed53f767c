/*
 * Supplies the player with data sources that share this factory's connection settings and its
 * IVideoDataImpl. open picks HTTP(S), with a Range header and optional manual redirect following,
 * or a local RandomAccessFile. It then asks IVideoDataImpl for a DataRead covering the opened
 * span. Each read passes the bytes just read to that DataRead, which transforms them in place
 * before the player sees them, and counts down the remaining length. close releases the stream,
 * file, connection and DataRead, so open must come before read, and close must follow.
 */
package com.lordetra.yiliangdian.data;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.lordetra.yiliangdian.interfaceapi.IVideoDataImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放器的数据源工厂：数据源按 http（或本地文件）读取媒体数据，
 * 读到的每段数据再交给 IVideoDataImpl 生成的 DataRead 按位置原地解码
 */
public class OurselfHttpDataSourceFactory implements DataSource.Factory {

	/** 长度未知 / 读到结尾 */
	private static final long LENGTH_UNSET = -1;
	/**
	 * Returned by read when the span is used up or the stream has ended.
	 */
	private static final int RESULT_END_OF_INPUT = -1;
	/**
	 * The connect loop runs for i = 0 through 20, so it makes at most 21 requests before giving
	 * up.
	 */
	private static final int MAX_REDIRECTS = 20;

	private String mUserAgent;
	private int mConnectTimeoutMillis;
	private int mReadTimeoutMillis;
	private boolean mAllowCrossProtocolRedirects;
	private IVideoDataImpl mVideoDataImpl;

	/**
	 * @param listener 传输监听，不使用（调用方传 null）
	 */
	public OurselfHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis,
										int readTimeoutMillis, boolean allowCrossProtocolRedirects, IVideoDataImpl videoDataImpl) {
		mUserAgent = userAgent;
		mConnectTimeoutMillis = connectTimeoutMillis;
		mReadTimeoutMillis = readTimeoutMillis;
		mAllowCrossProtocolRedirects = allowCrossProtocolRedirects;
		mVideoDataImpl = videoDataImpl;
	}

	@Override
	public DataSource createDataSource() {
		// Each call returns a new source with its own connection state. The inner class is
		// non-static, so it reads the factory's settings and mVideoDataImpl directly.
		return new OurselfHttpDataSource();
	}

	private class OurselfHttpDataSource implements DataSource {
		private Uri mUri;
		private HttpURLConnection mConnection;
		private InputStream mInputStream;
		private RandomAccessFile mFile;
		private DataRead mDataRead;
		/**
		 * Bytes still to deliver, or LENGTH_UNSET when neither the request nor the server gave a
		 * length.
		 */
		private long mBytesRemaining;

		public long open(DataSpec dataSpec) throws IOException {
			mUri = dataSpec.uri;
			long position = dataSpec.position;
			String scheme = mUri.getScheme();

			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				mConnection = connect(new URL(mUri.toString()), position, dataSpec.length);
				int responseCode = mConnection.getResponseCode();
				// Any non-2xx code releases the connection through close before throwing.
				if (responseCode < 200 || responseCode > 299) {
					close();
					throw new IOException("Response code " + responseCode + " : " + mUri);
				}
				mInputStream = mConnection.getInputStream();
				// HttpURLConnection reports -1 here when the server sends no length.
				long contentLength = mConnection.getContentLength();
				// 服务器不支持 Range 时从头返回，跳过前面的数据
				if (200 == responseCode && position > 0) {
					skipFully(mInputStream, position);
					// For example, a content length of 1000 with position 200 leaves 800 bytes.
					if (LENGTH_UNSET != contentLength) contentLength -= position;
				}
				// A length in the request wins over the server's content length.
				mBytesRemaining = LENGTH_UNSET != dataSpec.length ? dataSpec.length : contentLength;
			} else {
				// With no scheme or a file scheme the URI path is used; any other scheme uses the
				// whole URI string as the path.
				String path = TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme) ? mUri.getPath() : mUri.toString();
				mFile = new RandomAccessFile(path, "r");
				mFile.seek(position);
				// For example, a 5000-byte file opened at position 1000 with no set length gives
				// 4000.
				mBytesRemaining = LENGTH_UNSET != dataSpec.length ? dataSpec.length : mFile.length() - position;
			}

			// 解码从 position 开始，长度为剩余数据长度
			mDataRead = mVideoDataImpl.createVideoData(mUri.toString(), (int) position, (int) mBytesRemaining);
			return mBytesRemaining;
		}

		public int read(byte[] buffer, int offset, int readLength) throws IOException {
			// A zero-length request returns 0 without touching the stream or the DataRead.
			if (0 == readLength) {
				return 0;
			}
			if (0 == mBytesRemaining) {
				return RESULT_END_OF_INPUT;
			}
			// The read is limited to what is left: with 100 bytes remaining and 4096 asked, only
			// 100 are read.
			int length = LENGTH_UNSET == mBytesRemaining ? readLength : (int) Math.min(mBytesRemaining, readLength);
			int read = (null != mFile) ? mFile.read(buffer, offset, length) : mInputStream.read(buffer, offset, length);
			// A short stream or file also ends the span here, even when the expected length has
			// not been reached.
			if (read <= 0) {
				return RESULT_END_OF_INPUT;
			}
			// 读到的数据原地解码
			if (null != mDataRead) {
				mDataRead.readVideoData(buffer, offset, read);
			}
			// An unknown length stays LENGTH_UNSET, so the source reads until the stream itself
			// ends.
			if (LENGTH_UNSET != mBytesRemaining) {
				mBytesRemaining -= read;
			}
			return read;
		}

		public Uri getUri() {
			return mUri;
		}

		public void close() throws IOException {
			try {
				if (null != mInputStream) mInputStream.close();
				if (null != mFile) mFile.close();
			} finally {
				mInputStream = null;
				mFile = null;
				if (null != mConnection) {
					mConnection.disconnect();
					mConnection = null;
				}
				if (null != mDataRead) {
					mDataRead.closeVideoData();
					mDataRead = null;
				}
			}
		}

		/**
		 * 建立连接，带 Range；允许时跟随 http 与 https 之间的重定向
		 */
		private HttpURLConnection connect(URL url, long position, long length) throws IOException {
			for (int i = 0; i <= MAX_REDIRECTS; i++) {
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(mConnectTimeoutMillis);
				connection.setReadTimeout(mReadTimeoutMillis);
				connection.setRequestProperty("User-Agent", mUserAgent);
				// A Range header is sent only for a nonzero position or a known length: position
				// 100 with length 50 gives "bytes=100-149", and position 100 with no length gives
				// "bytes=100-".
				if (0 != position || LENGTH_UNSET != length) {
					String range = "bytes=" + position + "-";
					if (LENGTH_UNSET != length) range += (position + length - 1);
					connection.setRequestProperty("Range", range);
				}
				// When cross-protocol redirects are allowed, this loop follows them itself;
				// otherwise HttpURLConnection follows redirects and the first connection is
				// returned.
				connection.setInstanceFollowRedirects(!mAllowCrossProtocolRedirects);
				connection.connect();
				if (!mAllowCrossProtocolRedirects) {
					return connection;
				}
				int code = connection.getResponseCode();
				String location = connection.getHeaderField("Location");
				// A code outside 300–308, or a missing Location header, means the response is
				// final.
				if ((code < 300 || code > 308) || TextUtils.isEmpty(location)) {
					return connection;
				}
				connection.disconnect();
				// A relative Location is resolved against the current URL.
				url = new URL(url, location);
			}
			throw new IOException("Too many redirects : " + mUri);
		}

		private void skipFully(InputStream inputStream, long count) throws IOException {
			byte[] skipBuffer = new byte[4096];
			while (count > 0) {
				// Skipping 10000 bytes reads chunks of 4096, 4096 and 1808, and throws if the
				// stream ends first.
				int read = inputStream.read(skipBuffer, 0, (int) Math.min(skipBuffer.length, count));
				if (read < 0) throw new IOException("Unexpected end of input : " + mUri);
				count -= read;
			}
		}
	}
}
