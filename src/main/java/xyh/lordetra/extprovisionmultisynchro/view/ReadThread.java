/*
 * Plays the pronunciation audio for one page of up to ten items on a background thread, copying
 * each clip from a content provider into the cache directory on first use. The caller builds it
 * with a page index and page count, sets the listeners, and stops it with setIsRead(false), which
 * run checks before each item.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.data.HanziDataItem;

public class ReadThread extends Thread {
	private Context mContext = null;

	private int mCurrent;
	/**
	 * Volatile because another thread clears it to stop playback; run also sets it false when it
	 * finishes, so isIsRead tells whether reading is still under way.
	 */
	private volatile boolean mIsRead = true;
	private int mPageCount;
	private OnReadingListener mOnReading;
	private String SELECT_HANZI_MP3 = "content://com.malataedu.chinesecharacterscollege.hanzidata/select_mp3";
	private ArrayList<HanziDataItem> mContentList = new ArrayList<HanziDataItem>();
	private OnReadEndListener mOnReadEnd;

	public boolean isIsRead() {
		return mIsRead;
	}

	public ReadThread(Context context, int current, int pageCount,
			ArrayList<HanziDataItem> contentList) {
		mContext = context;
		mCurrent = current;
		mPageCount = pageCount;
		mContentList = contentList;
	}

	public void setOnReadEndListner(
			OnReadEndListener mOnReadEnd) {
		this.mOnReadEnd = mOnReadEnd;
	}

	public void setIsRead(boolean isRead) {
		mIsRead = isRead;
	}

	public void setOnReadingListener(OnReadingListener onReading) {
		mOnReading = onReading;
	}

	public void run() {
		int pageCount = 10;
		// The last page holds the remainder: with 23 items and 3 pages, page 2 plays 23 - 20 = 3
		// items, indices 20 to 22.
		if (mCurrent == mPageCount - 1) {
			pageCount = mContentList.size() - 10 * mCurrent;
		}
		for (int i = 10 * mCurrent, end = i + pageCount; i < end && mIsRead; i++) {
			MediaPlayer player = new MediaPlayer();
			try {
				File fis = new File(mContext.getCacheDir() + "/"
						+ mContentList.get(i).mPinyin);
				if (!fis.exists()) {
					Cursor cursor = mContext.getContentResolver().query(
							Uri.parse(SELECT_HANZI_MP3),
							new String[] { "mp3" },
							"name = ?",
							new String[] { String.valueOf(mContentList.get(i).mPinyin) },
							"");
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToNext();
						byte[] temp = cursor.getBlob(0);
						fis.createNewFile();
						FileOutputStream fos = new FileOutputStream(fis);
						try {
							fos.write(temp);
						} finally {
							fos.close();
						}
						cursor.close();
						cursor = null;
					} else {
						if (cursor != null) {
							cursor.close();
						}
						// Items with no stored clip are skipped without notice, and the finally
						// block still releases the player.
						continue;
					}
				}
				if (mIsRead && mOnReading != null) {
					mOnReading.onReading(end, i);
				}
				FileInputStream sis = new FileInputStream(fis);
				try {
					player.setDataSource(sis.getFD());
					player.prepare();
					player.start();
				} finally {
					sis.close();
				}
				// Waits one and a half times the clip length, e.g. 3000 ms for a 2000 ms clip; an
				// interrupt only cuts this wait short, and the loop goes on unless mIsRead is
				// false.
				sleep((long) (player.getDuration() * 1.5));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				player.release();
			}
		}
		// onReadEnd fires only when the page ran to the end without being stopped.
		if (mIsRead && mOnReadEnd != null) {
			mOnReadEnd.onReadEnd();
		}
		mIsRead = false;
	}

	public interface OnReadingListener {
		public void onReading(int end, int i);
	}

	public interface OnReadEndListener {
		public void onReadEnd();
	}

}
