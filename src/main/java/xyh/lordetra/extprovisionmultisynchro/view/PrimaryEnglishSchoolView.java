/*
 * Shows one entry of a course catalog, chosen by the title given to the constructor, inside the
 * inherited course layout. loadData reads the catalog XML named by the data and course paths,
 * parses it with CatalogParse into a DataItem tree, finds the first second-level entry whose name
 * equals the title, and opens it according to its type. hideCoursesOver opens an item picked
 * later, such as a row of the list that loadListView builds, through the same type switch and then
 * calls showCourses. toBack clears the detail area and restores the course name, and destroyMusic
 * stops sound held by the content view.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.CatalogParse;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

public class PrimaryEnglishSchoolView extends PrimarySchoolCoursesView {
	/**
	 * Name compared against the second-level catalog entries in loadData; it is set in the
	 * constructor before init is called.
	 */
	private String title ;
	private ListView mCommonView ;
	private ListView mExaminationList ;	// 测试列表
	
	public PrimaryEnglishSchoolView(Context context, String s) {
		super(context);
		title = s;
		init();
	}
	
	@Override
	protected void init(){
		super.init() ;
		
		// An empty full-width frame anchored to the bottom is added over the inherited layout, and
		// the toolbar starts hidden; in this class only the type switches turn it back on.
		FrameLayout layout = new FrameLayout(getContext()) ;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		
		addView(layout,params);
		
		setToolBarShow(false);
	}

	@Override
	public void loadData(String str, String path, String name,
			PrimarySchoolCoursesView view) {
		// These fields are kept because toBack and loadPlayerView read them again after this call
		// returns.
		mDataPath = path ;
		mCoursesPath = name ;
		mPView = view ;
		
		//移除其它视图
		mDetailedExplanation.removeAllViews() ;
		
		//初始化数据
		Uri uri = Uri.parse(mDataPath + "@" + mCoursesPath) ;
		// The data path and course path are joined with '@', and only the path part that Uri.parse
		// yields is handed to IndexPathProvider; rootItem stays null on any failure below.
		DataItem rootItem = null ;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance() ;
			SAXParser saxParse = spf.newSAXParser() ;
			CatalogParse parseHandler = new CatalogParse() ;

			InputStream is = IndexPathProvider.getFileInputStream(getContext(), uri.getPath()) ;
			// A null stream shows the error toast with the requested path and ends the call, so
			// the detail area stays empty after the clear above.
			if (is == null) {
				Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error)+"\n"+uri.getPath(), Toast.LENGTH_LONG).show();
				return;
			}
			// The catalog is read as GBK text; CatalogParse receives the parse events, and getRoot
			// returns the tree it built once parsing ends.
			InputStreamReader reader = new InputStreamReader(is, "GBK") ;
			
			saxParse.parse(new InputSource(reader), parseHandler) ;
			rootItem = parseHandler.getRoot() ;
		} catch (UnsupportedEncodingException e) {
			// Each parse failure prints the trace and shows the generic error toast without the
			// path, then falls through with rootItem still null.
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (SAXException e) {
			Logger.v("fx--------------", "解析异常") ;
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		}
		
		//设置当前课本名称
		if(rootItem == null) {
			// Without a parsed tree nothing else runs, so the course name keeps whatever text it
			// had.
			return ;
		}
		
		mContentName.setText(Util.getNameByPath(mCoursesPath)) ;
		
		// 在第二层子项中查找与标题同名的条目
		Iterator<DataItem> it = rootItem.mChildrem.iterator() ;
		DataItem item = null;
		// Example: with top-level entries A and B, where A holds X and Y, a title equal to Y
		// selects Y and B is never visited; a top-level entry named like the title does not match,
		// since only children of top-level entries are compared.
		while(it.hasNext()){
			DataItem mItem = it.next();
			Iterator<DataItem> it2 = mItem.mChildrem.iterator();
			while(it2.hasNext()){
				DataItem child = it2.next();
				// equals is called on child.mName, so every second-level entry needs a non-null
				// name.
				if(child.mName.equals(title)){
					item = child;
					break;
				}
			}
			if(item != null){
				System.out.println("hello=loadData==item.name:"+item.mName);
				break;
			}
		}
		
		// With no match the toolbar is hidden and toBack restores the course name; a type other
		// than the four handled leaves the detail area empty.
		if(item == null){
			setToolBarShow(false);
			toBack();
		}else if(item.mType.equals("content")){
			setToolBarShow(true);
			loadContent(item);
		}else if (item.mType.equals("player")) {
			setToolBarShow(true);
			loadPlayerView(item);
		}else if (item.mType.equals("test")) {
			setToolBarShow(false);
			loadExamination(item) ;
		}else if(item.mType.equals("dir")){
			setToolBarShow(false);
			setContentToolBarShow(false);
			// Only this branch makes the course name visible in loadData, whereas hideCoursesOver
			// does so for every type before its switch.
			mContentName.setVisibility(View.VISIBLE) ;
			loadListView(item);
		}

	}
	
	@Override
	@SuppressLint("NewApi")
	protected void hideCoursesOver(DataItem item) {
		// Before opening the item, the course view and the help and read buttons are hidden, the
		// content view's bitmap is recycled, and the recite bar is hidden.
		mCourseView.setVisibility(View.GONE) ;
		if (mHelpButton != null) {
			mHelpButton.setVisibility(View.GONE) ;
		}
		if (mReadButton != null) {
			mReadButton.setVisibility(View.GONE) ;
		}
		// The bitmap is recycled only when both the content view and its bitmap exist; clearing
		// the field stops later code from using the recycled bitmap.
		if (mContentView != null && mContentView.mBitmap != null) {
			mContentView.mBitmap.recycle();
			mContentView.mBitmap = null ;
		}
		setmReciteBarShow(false);
		mContentName.setVisibility(View.VISIBLE) ;
		// Same type switch as the end of loadData, so a tapped entry and a matched entry open
		// alike; showCourses then receives the same item, null included.
		if (item == null) {
			setToolBarShow(false) ;
			toBack();
		}else if (item.mType.equals("content")) {
			setToolBarShow(true) ;
			loadContent(item) ;
		}else if (item.mType.equals("player")) {
			setToolBarShow(true);
			loadPlayerView(item);
		}else if (item.mType.equals("test")) {
			setToolBarShow(false) ;
			loadExamination(item) ;
		}else if(item.mType.equals("dir")){
			setToolBarShow(false);
			setContentToolBarShow(false);
			loadListView(item);
		}
		
		showCourses(item) ;
	}

	private void loadListView(DataItem item){
		// Replaces whatever the detail area held with a list of the item's children; the content
		// view is cleared but kept, whereas toBack also drops it.
		mDetailedExplanation.removeAllViews() ;
		
		if (mContentView != null) {
			mContentView.clear();
		}
		
		mContentName.setText(Util.getNameByPath(item.mName)) ;

		mExaminationList = new ListView(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); 
		// These margins are fixed pixel values rather than dimension resources.
		params.topMargin = 20 ;
		params.bottomMargin = 50 ;
		params.leftMargin = 100 ;
		params.rightMargin = 100 ;
		
		mDetailedExplanation.addView(mExaminationList, params);
		
		ListViewAdapter adapter = new ListViewAdapter(item.mChildrem, getContext());
		mExaminationList.setAdapter(adapter) ;
		mExaminationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's tag is cast to DataItem, so the adapter has to tag each row view with
				// its entry; that entry is then opened through hideCourses.
				hideCourses((DataItem) view.getTag()) ;
			}
			
		}) ;
	}
	
	/**
	 * Overridden with an empty body, so calls to it do nothing on this view.
	 */
	@Override
	public void initCatalogButton() {
	}

	public void toBack() {
		//移除其它视图
		mDetailedExplanation.removeAllViews() ;
		
		// The content view is cleared and released so the restored page starts without it.
		if (mContentView != null) {
			mContentView.clear();
			mContentView = null ;
		}
		
		mContentName.setText(Util.getNameByPath(mCoursesPath)) ;

		// The course name was reset before this check, so it is restored even when there is no
		// list to put back.
		if (mCommonView == null) {
			return ;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = 50;
		params.bottomMargin = 10;
		params.leftMargin = 20;
		params.rightMargin = 20;
		
		mDetailedExplanation.addView(mCommonView, params);
	}

	@Override
	public void loadViewByItem(DataItem item) {
		hideCourses(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a fresh, uncanceled back press counts, and only while mCommonView exists but has no
		// parent, meaning another page holds its place; the press is then consumed and hideCourses
		// receives null.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK && !event.isCanceled()
				&& event.getRepeatCount() == 0 && mCommonView != null
				&& mCommonView.getParent() == null) {
			hideCourses(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void destroyMusic() {
		// Only the content view's sound is stopped; with no content view nothing happens.
		if (mContentView != null) {
			mContentView.musicDestroy();
		}
	}
	
	private void loadPlayerView(DataItem itemx){
		System.out.println("hello==loadPlayerView=Util.TYPE:"+Util.TYPE);
		mDetailedExplanation.removeAllViews() ;
		
		if (mContentView != null) {
			mContentView.clear();
		}
		setToolBarShow(false);
		
		// The item's own file is found by joining data path, course path and the item's mPath with
		// '@', and it is parsed with the same GBK reader and CatalogParse handler as the catalog.
		Uri uri = Uri.parse(mDataPath + "@" + mCoursesPath + "@" + itemx.mPath) ;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance() ;
			SAXParser saxParse = spf.newSAXParser() ;
			CatalogParse parseHandler = new CatalogParse() ;

			InputStream is = IndexPathProvider.getFileInputStream(getContext(), uri.getPath()) ;
			// Unlike loadData, a missing stream returns without any toast.
			if (is == null) {
				return ;
			}
			InputStreamReader reader = new InputStreamReader(is, "GBK") ;
			
			saxParse.parse(new InputSource(reader), parseHandler) ;
			parseHandler.getRoot() ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (SAXException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		}
	}
}
