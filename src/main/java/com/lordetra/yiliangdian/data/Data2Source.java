/*
 * Supplies the video player library with a data source factory. Each getDataSourceFactory call
 * builds a new OurselfHttpDataSourceFactory that reads through a VideoDataImpl made from the
 * current path and length. setDataSource changes only the factories built after it; ones built
 * earlier keep their own VideoDataImpl.
 */
package com.lordetra.yiliangdian.data;

import android.content.Context;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

import com.lordetra.yiliangdian.interfaceapi.VideoDataImpl;
import com.google.android.exoplayer2.upstream.DataSource;

public class Data2Source implements DataSourceListener {
	private int dataLength;
	private String dataPath;
	private Context context;
	
	public Data2Source(Context context, String path, int length) {
		this.context = context;
		dataLength = length;
		dataPath = path;
	}
	
	public void setDataSource(String path, int length) {
		dataPath = new String(path);
		dataLength = length;
	}

	@Override
	public DataSource.Factory getDataSourceFactory() {
		return new OurselfHttpDataSourceFactory(context.getPackageName(), null, 8000, 8000, true, new VideoDataImpl(context, dataPath, dataLength));
	}
}
