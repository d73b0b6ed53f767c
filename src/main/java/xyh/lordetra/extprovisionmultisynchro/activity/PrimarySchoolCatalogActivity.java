/*
 * Shows the catalog of one book file whose path, and optionally a page, arrive as intent extras.
 * initData reads them on create and on every new intent, strips the directory and the ".hdw" text
 * to get the name, and hands name and path to the catalog view. The view's listener reports each
 * item as available when a ".ndw" file derived from the item's path exists under the book path.
 * finish also closes the stream that IndexPathProvider keeps.
 */
package xyh.lordetra.extprovisionmultisynchro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCatalogView;

public class PrimarySchoolCatalogActivity extends BaseActivity
{
	/** 主要出来HDW文件*/
	private PrimarySchoolCatalogView mPrimarySchoolView;
	
	/**
	 * Full book path from the intent; it also serves as the base directory for item files in
	 * getCatalogDataState.
	 */
	private String mFilePath;
	private String mFileName;
	
	/**
	 * Page number as text; it stays null when the intent carries no page.
	 */
	private String mBookPage;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_catolag);
		mPrimarySchoolView = ((PrimarySchoolCatalogView)findViewById(R.id.primary_catalog));
		mPrimarySchoolView.setOnCatalogViewListener(new PrimarySchoolCatalogView.OnCatalogViewListener() {
			
			@Override
			public void loadingCatalogData(DataItem item,PrimarySchoolCatalogView.OnCatalogDataDownloadingListener listener)
			{
			}
			
			@Override
			public int getCatalogDataState(DataItem item)
			{
				String fileSavePath = getItemPath(item);
				// Example: mFilePath "/sdcard/math.hdw" and item path "/unit1/a" give
				// "/sdcard/math.hdw/unit1.ndw".
				String savePath = mFilePath+fileSavePath;
				File file  = new File(savePath);
				// 1: file is present and readable, 0: not available
				if(file.exists()&&file.canRead()){
					return 1;
				}
				return 0;
			}
		});
		initData();
	}
	
	/**
	 * Derives the item's file name once and caches it in item.mFilePath. Later calls return the
	 * cached value. Splitting "/unit1/a" gives ["", "unit1", "a"], so index 1 is the first real
	 * segment and the result is "/unit1.ndw". A path with no "/" leaves item.mFilePath unchanged.
	 */
	private String getItemPath(DataItem item){
		if(TextUtils.isEmpty(item.mFilePath)){
			String [] paths = item.mPath.split("/");
			if(paths!=null&&1<paths.length){
				item.mFilePath = "/"+paths[1] + ".ndw";
			}
		}
		return item.mFilePath;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// initData reads getIntent(), so the new selection must replace the old intent first.
		setIntent(intent);
		initData();
	}

	private void initData()
	{
		final Intent intent = getIntent();
		mFilePath = intent.getStringExtra(
				getResources().getString(R.string.select_book_path));
		System.out.println("hello======getStringExtra--mFilePath:"+mFilePath);
		mBookPage = intent.getStringExtra(
				getResources().getString(R.string.select_book_page));
		// The page goes to the view before loadData. A page string that is not a number makes
		// Integer.valueOf throw NumberFormatException.
		if(mBookPage!=null)
		{
			mPrimarySchoolView.loadBookPage(Integer.valueOf(mBookPage));
		}
		// With no "/" in the path, lastIndexOf returns -1 and the whole path is used. replace
		// drops every ".hdw" occurrence, so "/books/math.hdw" yields "math".
		int lastIndex = mFilePath.lastIndexOf("/");
		mFileName = mFilePath.substring(lastIndex+1).replace(".hdw", "");
		mPrimarySchoolView.loadData(mFileName,mFilePath);
		mPrimarySchoolView.invalidate();
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Runs after super.finish(), on every path that ends this activity through finish.
		IndexPathProvider.closeFileInputStream();
	}
}
