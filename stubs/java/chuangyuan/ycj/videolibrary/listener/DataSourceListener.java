// Stand-in for the VideoPlayModule wrapper's DataSourceListener: where the player stand-in gets the app's media data source.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceListener {

    DataSource.Factory getDataSourceFactory();
}
