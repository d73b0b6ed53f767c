/*
 * Shows one unit of a course catalog. loadData parses the catalog XML named by the data and course
 * paths into a DataItem tree with CatalogParse; when the root has exactly one child that child
 * opens at once by its type, otherwise the top-level children are listed in mCommonView and a tap
 * opens the chosen entry through hideCourses. hideCoursesOver uses the same type switch, where
 * "word" entries are shown in a WordView, and then calls showCourses. toBack puts the top-level
 * list back, the back key triggers hideCourses(null) while that list is detached, and destroyMusic
 * stops both word reading and content sound.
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

public class PrimarySchoolUnitView extends PrimarySchoolCoursesView {
	/**
	 * Top-level list built by loadData when the root does not have exactly one child; toBack
	 * re-attaches it and onKeyDown checks whether it is attached.
	 */
	private ListView mCommonView ;
	private ListView mExaminationList ;	// 测试列表
	/**
	 * Assigned only in loadWordView; destroyMusic stops its reading whenever it is set.
	 */
	private WordView mWordView ;		//单词背诵
	
	public PrimarySchoolUnitView(Context context) {
		super(context);
		init();
	}
	
	@Override
	protected void init(){
		super.init() ;
		
		// An empty full-width frame anchored to the bottom is added over the inherited layout, and
		// the toolbar starts hidden until a type switch shows it.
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
		// Kept for toBack and loadWordView, which rebuild the title and the word data path from
		// them.
		mDataPath = path ;
		mCoursesPath = name ;
		mPView = view ;
		
		//移除其它视图
		mDetailedExplanation.removeAllViews() ;
		
		//初始化数据
		Uri uri = Uri.parse(mDataPath + "@" + mCoursesPath) ;
		// The data path and course path are joined with '@'; only the path part that Uri.parse
		// yields reaches IndexPathProvider, and rootItem stays null on any failure below.
		DataItem rootItem = null ;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance() ;
			SAXParser saxParse = spf.newSAXParser() ;
			CatalogParse parseHandler = new CatalogParse() ;

			InputStream is = IndexPathProvider.getFileInputStream(getContext(), uri.getPath()) ;
			// A null stream ends the call silently, with no toast, leaving the detail area empty
			// after the clear above.
			if (is == null) {
				return ;
			}
			InputStreamReader reader = new InputStreamReader(is, "GBK") ;
			
			saxParse.parse(new InputSource(reader), parseHandler) ;
			rootItem = parseHandler.getRoot() ;
		} catch (UnsupportedEncodingException e) {
			// Each parse failure prints the trace and shows the generic error toast, then falls
			// through with rootItem still null.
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
		if(rootItem == null || rootItem.mChildrem.size() != 1) {
			if (rootItem != null) {
				mContentName.setText(Util.getNameByPath(mCoursesPath)) ;
				mCommonView = new ListView(getContext()) ; 
				ListViewAdapter adapter = new ListViewAdapter(rootItem.mChildrem, getContext()) ;
				mCommonView.setAdapter(adapter);
				mCommonView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row's tag is cast to DataItem, so the adapter has to tag each row
						// view with its entry.
						hideCourses((DataItem)view.getTag()) ;
						}
				});
				

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) ;
				// Margins here come from dimension resources, while the other pages of this view
				// use fixed pixel values.
				params.topMargin = getResources().getDimensionPixelSize(R.dimen.ldy10) ;
				params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.ldy16) ;
				params.leftMargin = getResources().getDimensionPixelSize(R.dimen.ldx12) ;
				params.rightMargin = getResources().getDimensionPixelSize(R.dimen.ldx12) ;
				
				mDetailedExplanation.addView(mCommonView, params) ;
			}
			return ;
		}
		
		mContentName.setText(Util.getNameByPath(mCoursesPath)) ;
		
		// There is exactly one entry here. "explanation" is treated like "content", and "word"
		// opens as hideCoursesOver opens it. Other types leave the detail area empty.
		DataItem item = rootItem.mChildrem.get(0) ;
		Logger.e("PrimarySchoolUnitView", "type : " + (item == null ? "none" : item.mType));
		if (item == null) {
			setToolBarShow(false) ;
			toBack();
		}else if (item.mType.equals("content") || item.mType.equals("explanation")) {
			setToolBarShow(true) ;
			loadContent(item) ;
		}else if (item.mType.equals("test")) {
			setToolBarShow(false) ;
			loadExamination(item) ;
		}else if (item.mType.equals("word")) {
			setToolBarShow(false) ;
			setContentToolBarShow(false) ;
			mContentName.setVisibility(View.GONE) ;
			loadWordView(item);
		}else if(item.mType.equals("dir")){
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.VISIBLE) ;
			loadListView(item);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void hideCoursesOver(DataItem item) {
		// Before opening the item, the course view and the help and read buttons are hidden, the
		// content view's bitmap is recycled and dropped, and the recite bar is hidden.
		mCourseView.setVisibility(View.GONE) ;
		if (mHelpButton != null) {
			mHelpButton.setVisibility(View.GONE) ;
		}
		if (mReadButton != null) {
			mReadButton.setVisibility(View.GONE) ;
		}
		if (mContentView != null && mContentView.mBitmap != null) {
			mContentView.mBitmap.recycle();
			mContentView.mBitmap = null ;
		}
		setmReciteBarShow(false);
		mContentName.setVisibility(View.VISIBLE) ;
		// Same switch as the single-child case of loadData; in the dir case the name stays visible
		// from the line above.
		if (item == null) {
			setToolBarShow(false) ;
			toBack();
		}else if (item.mType.equals("content") || item.mType.equals("explanation")) {
			setToolBarShow(true) ;
			loadContent(item) ;
		}else if (item.mType.equals("test")) {
			setToolBarShow(false) ;
			loadExamination(item) ;
		}else if (item.mType.equals("word")) {
			setToolBarShow(false) ;
			setContentToolBarShow(false) ;
			mContentName.setVisibility(View.GONE) ;
			loadWordView(item);
		}else if(item.mType.equals("dir")){
			setToolBarShow(false);
			setContentToolBarShow(false);
			loadListView(item);
		}
		
		showCourses(item) ;
	}

	private void loadListView(DataItem item){
		// Replaces the detail area with a list of the item's children; the content view is cleared
		// but kept.
		mDetailedExplanation.removeAllViews() ;
		
		if (mContentView != null) {
			mContentView.clear();
		}
		
		mContentName.setText(Util.getNameByPath(item.mName)) ;

		mExaminationList = new ListView(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); 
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
				// The row's tag is cast to DataItem and opened through hideCourses, so nested dir
				// entries open level by level.
				hideCourses((DataItem) view.getTag()) ;
			}
			
		}) ;
	}
	
	private void loadWordView(DataItem item) {
		//设置工具栏
		setToolBarShow(false) ;

		mDetailedExplanation.removeAllViews() ;
		
		// mReadButton is used here without the null check hideCoursesOver applies, so a read
		// button must exist before a word entry opens.
		mReadButton.setVisibility(View.VISIBLE) ;
		
		// The content view is cleared and dropped, so destroyMusic afterwards reaches only the
		// word view.
		if (mContentView != null) {
			mContentView.clear();
			mContentView = null ;
		}
		
		// The WordView receives the parent view, then the joined data and course path together
		// with the item through loadData; it sits 60 pixels below the top of the detail area.
		mWordView = new WordView(getContext()) ;
		mWordView.loadParentView(mPView) ;
		mWordView.loadData(mDataPath + "@" + mCoursesPath, item);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) ;
		params.topMargin = 60 ;
		mDetailedExplanation.addView(mWordView, params) ;
		// The title uses the raw item name, not Util.getNameByPath as the list pages do.
		mContentName.setText(item.mName) ;
	}
	
	@Override
	public void initCatalogButton() {
	}

	public void toBack() {
		//移除其它视图
		mDetailedExplanation.removeAllViews() ;
		
		if (mContentView != null) {
			mContentView.clear();
			mContentView = null ;
		}
		
		// The course name is reset and the top-level list from loadData is re-attached with fixed
		// pixel margins, unlike the resource margins loadData first used.
		mContentName.setText(Util.getNameByPath(mCoursesPath)) ;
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
		// Only a fresh, uncanceled back press counts, and only while mCommonView exists but is
		// detached; the press is consumed and hideCourses receives null.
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
		// The two sound sources are checked separately, since either kind of page may have been
		// opened during the view's life.
		if (mWordView != null) {
			mWordView.stopReading();
		}
		
		if (mContentView != null) {
			mContentView.musicDestroy();
		}
	}
}
