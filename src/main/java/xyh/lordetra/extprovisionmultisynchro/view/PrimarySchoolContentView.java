/*
 * Shows one primary-school course: loadData reads a GBK-encoded catalog XML through
 * IndexPathProvider and CatalogParse, builds a panel of CheckedTextView buttons grouped by
 * section, and opens the entry typed "explanation" as content or as an exam. Clicking a button
 * checks only that button, hides the panel and hands its DataItem to the inherited hideCourses.
 * The hideCoursesOver override picks a loader by the item's mType: content, exam, recite, word,
 * directory list or player. mItemList and mIndex tie the panel to the entry opened first, and
 * destroyMusic, onKeyDown and the catalog buttons stop whichever of mContentView, mWordView or
 * mContentReciteStart is playing.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.CatalogParse;
import xyh.lordetra.extprovisionmultisynchro.common.CommonDialog;
import xyh.lordetra.extprovisionmultisynchro.common.InternetUtils;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/**
 * Builds on PrimarySchoolCoursesView, whose fields (mDetailedExplanation, mContentView, mCatalog,
 * mCourseView, mContentName and others) it fills and tears down.
 */
public class PrimarySchoolContentView extends PrimarySchoolCoursesView {
	/**
	 * Used as the log tag when catalog parsing throws a SAXException.
	 */
	private static final String TAG = "PrimarySchoolCoursesView";

	/**
	 * Folder prefixes for relation-list entries: TBZSD_STRING is joined with a "knowledge" item's
	 * name and TFFALSH_STRING with a .mfl or .swf file name in loadRelationList.
	 */
	private static final String FALSH_STRING = "/\u52a8\u6f2b\u8f85\u5bfc/\u52a8\u6f2b\u8bfe\u5802/";
	private static final String TBZSD_STRING = "/\u5fae\u8bfe\u5802/";
	private static final String TFFALSH_STRING = "/\u52a8\u6f2b\u8f85\u5bfc/\u52a8\u6f2b\u8bfe\u5802/";
	private static final String TFTBZSD_STRING = "/\u5fae\u8bfe\u5802/";

	/**
	 * The no-argument Handler posts to the looper of the thread that builds this view, so message
	 * 0 sent by loadData runs initButtomState after loadData has returned.
	 */
	private Handler mEventHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				initButtomState();
		}
	};

	/**
	 * Context passed to the constructor, set before init() runs.
	 */
	private Context mContext;

	/**
	 * ARGB colours for section titles, picked by section counter modulo 3; for example the fourth
	 * non-empty section (i = 3) gets index 0 again.
	 */
	private static final int[] DEFAULT_TITILE_RES = {
		    0xFFFFC2C2,
		    0xFFE8FFC1,
		    0xFFD7F4FE,
		};
		
		/**
		 * Button backgrounds, cycled with the same section counter so a section's buttons share
		 * the index of its title colour.
		 */
		private static final int[] DEFAULT_TEXTBACK_RES = {
			R.drawable.catalog_text_bg1,
			R.drawable.catalog_text_bg2,
			R.drawable.catalog_text_bg3
		};
		
		/**
		 * Colour resources loaded as ColorStateList for button text, cycled the same way as the
		 * other two arrays.
		 */
		private static final int[] DEFAULT_TEXT_RES = {
            R.color.catalog_btn_textcolor1,
            R.color.catalog_btn_textcolor2,
            R.color.catalog_btn_textcolor3
        };

		/**
		 * Left margin of each catalog button; static, so every instance shares it, and
		 * initCatalogList reloads it from R.dimen.ldx20 before any button is laid out.
		 */
		private static int BGMARGINLEFT = 30;

	// 同步诊断
	private ImageButton mSyncDiagBtn = null;
	// 联相目录
	private ImageButton mRelationCatalog = null;
	// 普通目录
	private ImageButton mCommonCatalog = null;

	/**
	 * Panel children: mCatalogList holds the catalog, mHelpView the help page; the click handlers
	 * keep one visible and the other gone.
	 */
	private ListView mCommonView;
	private FrameLayout mCatalogButtonView;

	/**
	 * Rebuilt each time loadRelationList or loadListView fills the detail area.
	 */
	private ListView mExaminationList;
	private LinearLayout mCatalogList = null;
	private LinearLayout mCatalogListView = null;
	private LinearLayout mHelpView = null;

	/**
	 * Kept so destroyMusic can stop reading or audio in the word and recite views once they are
	 * created.
	 */
	private WordView mWordView;
	private ContentReciteStart mContentReciteStart;

	/**
	 * Root of the catalog parsed by loadData.
	 */
	private DataItem mDataItem;

	/**
	 * Position in mItemList of the entry loadData opens first; initCatalogList sets it to the last
	 * "explanation" button, otherwise it stays 0.
	 */
	private int mIndex = 0; // 默认选中的目录项（解析）的下标

	private TextView mShumingTextView;
	/**
	 * Set up in init with the hd22 text size, the same size the buttons use, to measure button
	 * labels.
	 */
	private Paint mPaint = null;
	/**
	 * init() builds all panels and buttons here, so they exist before loadData fills them.
	 */
	public PrimarySchoolContentView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * Parses the catalog at dataPath@coursePath, builds the button panel and opens the entry at
	 * mIndex: a "test" item hides both toolbars and loads an exam, anything else goes to
	 * loadContent. For example, with five entries where the third is "explanation", mIndex is 2,
	 * button 2 is checked and its DataItem is loaded. A missing stream returns quietly; parse or
	 * I/O errors show the data_parse_error toast.
	 */
	@Override
	public void loadData(String name, String dataPath, String coursePath,
			PrimarySchoolCoursesView parent) {

		mDataPath = dataPath;
		mCoursesPath = coursePath;
		mPView = parent;
		// The two paths are joined with "@" and only the URI path part is passed to
		// IndexPathProvider.
		Uri uri = Uri.parse(mDataPath + "@" + mCoursesPath);
		SAXParserFactory spf;
		try {
			spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			CatalogParse parseralindex = new CatalogParse();

			InputStream is = IndexPathProvider.getFileInputStream(getContext(),
					uri.getPath());

			if (is == null) {
				return;
			}
			// Handing SAX a Reader means the text is decoded as GBK here, and the parser does not
			// use the stream's declared encoding.
			InputStreamReader isreader = new InputStreamReader(is, "GBK");
			InputSource source = new InputSource(isreader);
			parser.parse(source, parseralindex);

			isreader.close();
			is.close();

			DataItem item = parseralindex.getRoot();
			mDataItem = item;
			//默认加载图文讲解
			initCatalogList(item);
			// The tag of each button is the DataItem it opens, so the button at mIndex leads
			// straight to its item.
			if (mItemList.size() != 0 && mItemList.size() >= mIndex) {
				DataItem item1 = (DataItem)mItemList.get(mIndex).getTag();

				mItemList.get(mIndex).setChecked(true);
				if(item1 != null && item1.mType != null && item1.mType.equals("test")) {
					setToolBarShow(false);
					setContentToolBarShow(false);
					if (mContentName != null) {
						mContentName.setVisibility(View.VISIBLE);
					}
					loadExamination(item1);
				}else {
					loadContent(item1);
				}
			}
			// Deferred through the Handler rather than called directly, so the button state is set
			// after this method finishes.
			mEventHandle.sendEmptyMessage(0);
			initSyncDiagnosisBtn(item.mName);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (SAXException e) {
			Logger.e(TAG, "SAXException");
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG).show();
		}

	}
	
	
	@Override
	public void loadViewByItem(DataItem item) {

	}
	
	/**
	 * Checks for an active network and prints a message and returns when there is none.
	 */
	private void initSyncDiagnosisBtn(String path) {
		boolean isnet = InternetUtils.isNetworkActive(getContext());
		if(!isnet){
			System.out.println("hello===initSyncDiagnosisBtn--network is not active");
			return;
		}
	}

	/**
	 * Reads the whole stream as lines with the platform charset and joins them without line
	 * breaks, so "a\nb" becomes "ab"; returns null for a null stream or when reading throws. The
	 * stream is not closed here.
	 */
	public static String getStreamString(InputStream tInputStream) { 
		      if (tInputStream != null) { 
	        try { 
		           BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader( 
		               tInputStream)); 
		           StringBuffer tStringBuffer = new StringBuffer(); 
		           String sTempOneLine = new String(""); 
		           while ((sTempOneLine = tBufferedReader.readLine()) != null) {
		        	   tStringBuffer.append(sTempOneLine); } 
		           return tStringBuffer.toString();
		           } 
		        catch (Exception e) {
		          e.printStackTrace();
		          } }
		      return null; 
       } 

	/**
	 * Copies the stream into memory 1024 bytes at a time until read returns -1, closes both
	 * streams and returns the bytes; 2500 bytes take reads of 1024, 1024 and 452. Read errors
	 * reach the caller.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while( (len=inStream.read(buffer)) != -1){//如果读到最后了就返回-1
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
		
	}

	/**
	 * Takes the last path segment of mDataPath and drops ".hdw": both "/x/book.hdw" and "/x/book"
	 * give "book". It then disables the relation-catalog button.
	 */
	private void initButtomState() {
		
		int index = mDataPath.lastIndexOf("/");
		String filePath = null;
		if(mDataPath.endsWith(".hdw")){
			filePath = mDataPath.substring(index +1);
		}else{
			filePath = mDataPath.substring(index +1)+ ".hdw";
		}
		
		if(filePath != null && filePath.contains(".hdw")){
			filePath = filePath.replace(".hdw", "");
		}
		mRelationCatalog.setEnabled(false);


	}

	/**
	 * Fills the detail area with a list of related items at fixed 50/55-pixel margins. When the
	 * first item is "video", entries sharing an mName are merged into one row; any other list gets
	 * the plain adapter and a click handler.
	 */
	private void loadRelationList(ArrayList<DataItem> mdetailed) {
		// 添加相关目录
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
		}
		setContentToolBarShow(false);
		mExaminationList = new ListView(getContext());
		mExaminationList.setBackgroundResource(R.drawable.background_select_list);
		FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rparams.topMargin = 50;
		rparams.bottomMargin = 55;
		rparams.leftMargin=50;
		rparams.rightMargin=50;
		
		mDetailedExplanation.addView(mExaminationList, rparams);
		if (mdetailed.size() != 0 && "video".equals(mdetailed.get(0).mType)) {
			// map holds the first item seen for each name; a later item with that name adds its
			// path to that first item.
			HashMap<String, DataItem> map = new HashMap<String, DataItem>();
			DataItem itemClone = new DataItem();

			ArrayList<DataItem> videoList = new ArrayList<DataItem>();
			for (int i = 0; i < mdetailed.size(); i++) {
				DataItem item = mdetailed.get(i);
				if(map.get(item.mName) != null){
					itemClone = map.get(item.mName);
					// Pairs one local and one online file: for "Lesson1" a.avi followed by
					// "Lesson1" a.flv, the merged item has mVideoLocalPath a.avi and
					// mVideoOnlinePath a.flv.
					if(itemClone.mFilePath.endsWith(".avi") && item.mFilePath.endsWith(".flv")){
						itemClone.mVideoOnlinePath = item.mFilePath;
						itemClone.mVideoLocalPath = itemClone.mFilePath;
					}else if(itemClone.mFilePath.endsWith(".flv") && item.mFilePath.endsWith(".avi")){
						itemClone.mVideoOnlinePath = itemClone.mFilePath;
						itemClone.mVideoLocalPath = item.mFilePath;
					}
					
					// The merged item is found by name in videoList, removed and appended again,
					// so it ends up at the end of the list.
					for (int j = 0; j <videoList.size(); j++) {
						if (videoList.get(j).mName == itemClone.mName) {
							videoList.remove(j);
							videoList.add(itemClone);
						}
					}
					
				}
				else{
					map.put(item.mName, item);
					// A first occurrence gets only the field that matches its extension; the other
					// stays as parsed.
					if(item.mFilePath.endsWith(".avi")){
						item.mVideoLocalPath = item.mFilePath;
					}else if(item.mFilePath.endsWith(".flv")){
						item.mVideoOnlinePath = item.mFilePath;
					}
					videoList.add(item);
				}
				
			}
			VideoListViewAdapter mVideoListViewAdapter = new VideoListViewAdapter(videoList,getContext());
			mExaminationList.setAdapter(mVideoListViewAdapter);
		}else{
			ListViewAdapter mListViewAdapter = new ListViewAdapter(mdetailed,getContext());
			mExaminationList.setAdapter(mListViewAdapter);
			mExaminationList.setOnItemClickListener(new ListView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Opening a related item hides the help button, since help belongs to the
					// catalog.
					if(mHelpButton != null){
						mHelpButton.setVisibility(View.GONE);
					}
					mItem = (DataItem)view.getTag();

						String filePath = "";
						String asfilePath = "";
						String binPath = null;
						// Builds a path by type: "knowledge" gives TBZSD_STRING + name + ".tbzsd";
						// a .mfl or .swf file gives TFFALSH_STRING plus its last segment, so
						// "x/y/lesson.swf" gives binPath "lesson.swf". Other types keep the empty
						// paths.
						if(mItem.mFilePath != null){
							int index = mItem.mFilePath.lastIndexOf("/");
							if(mItem.mFilePath.endsWith(".mfl") || mItem.mFilePath.endsWith(".swf")){
								binPath = mItem.mFilePath.substring(index +1);
							}
							if("knowledge".equals(mItem.mType)){
								filePath = TBZSD_STRING + mItem.mName + ".tbzsd";
								asfilePath = TBZSD_STRING + mItem.mName + ".tbzsd";
							}else if(mItem.mFilePath.endsWith(".mfl") || mItem.mFilePath.endsWith(".swf")){
								filePath = TFFALSH_STRING + binPath;
								asfilePath = TFFALSH_STRING + binPath;
							}
						}

						checkBookisLoad(mItem.mFilePath);
						File file = new File(filePath);
						if (!file.exists()) {
							file = new File(asfilePath);
						}
				}
			});

		}

	}
	/**
	 * True only when there is an active network and it reports itself available.
	 */
	public boolean isNetworkActive() {
	    ConnectivityManager connectivity = (ConnectivityManager) getContext()
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    return ((info != null) && (info.isAvailable()));
	}
	/**
	 * Reads the system airplane-mode setting through the view's context; a missing value counts as
	 * 0, meaning off.
	 */
	public boolean isAirPlaneModeOn(Context context) {
        return Settings.System.getInt(getContext().getContentResolver(),
        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
	
	/**
	 * Asks the user about the network: the confirm button starts the system Wi-Fi settings screen
	 * by its explicit class name, the other button does nothing itself.
	 */
	public void showNetworkDialog() {
		String title = getResources().getString(R.string.alert_network_title);
		String msg = getResources().getString(R.string.alert_network_message);
		CommonDialog.getInstance().showDialog(getContext(), title, msg,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName("com.android.settings",
								"com.android.settings.Settings$WifiSettingsActivity");
						getContext().startActivity(intent);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						
					}
				});
	
	}

	/**
	 * Last item clicked in the relation list.
	 */
	DataItem mItem = null;
   /**
    * Every catalog button in the order it was created; mIndex points into it and clickItem
    * unchecks all of them.
    */
   private ArrayList<CheckedTextView> mItemList = new ArrayList<CheckedTextView>();
	/**
	 * Builds the catalog panel from the root's sections. Empty sections get no title and do not
	 * advance the colour counter i. Each section gets a title row, then rows of up to three
	 * buttons: seven children give j = 0, 3, 6 and rows of 3, 3 and 1.
	 */
	private void initCatalogList(DataItem item) {

		if (item == null) {
			return;
		}

		if (item.mName != null) {
			mShumingTextView.setText(item.mName);
		}
		// Goes through the root's sections and deletes two children with fixed names from each
		// before any button is made, so those entries never get a button.
		for (DataItem itemsubd : item.mChildrem) {
			int count = itemsubd.mChildrem.size();
			if(count > 0){
				DataItem dataItem = null;
				// Walks backwards so a removal does not shift children that have not been checked
				// yet.
				for (int i = count - 1; i >= 0; i--) {
					 dataItem = itemsubd.mChildrem.get(i);
					if("趣味测验".equals(dataItem.mName) || "汉字学习".equals(dataItem.mName)){
						itemsubd.mChildrem.remove(dataItem);
					}
				}
			}
		}
		// Must be read before the loop below, which uses it for each button's margin.
		BGMARGINLEFT = getResources().getDimensionPixelSize(R.dimen.ldx20);
		int i = 0;
		
		for (DataItem itemsubd : item.mChildrem) {
			if (itemsubd.mChildrem.size() > 0) {

				LinearLayout layoutsub = new LinearLayout(getContext());
				TextView sub = new TextView(getContext());
				sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.text_size_hd28));
				layoutsub.addView(sub);
				layoutsub.setGravity(Gravity.LEFT);
				sub.setGravity(Gravity.CENTER);
				sub.setTypeface(Util.getMiniKaTongTypeFace(getContext()));
				sub.setTextColor(DEFAULT_TITILE_RES[i % DEFAULT_TITILE_RES.length]);
				sub.setClickable(false);
				sub.setText(itemsubd.mName);

				mCatalogListView.addView(layoutsub);

				int len = itemsubd.mChildrem.size();
				// Each pass makes one row holding children j, j+1 and j+2 when they exist.
				for (int j = 0; j < len; j += 3) {
					LinearLayout layout = new LinearLayout(getContext());
					CheckedTextView itemview = new CheckedTextView(getContext());
					itemview.setTag(itemsubd.mChildrem.get(j));
					
					itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.text_size_hd22));
					
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ldx158),getResources().getDimensionPixelSize(R.dimen.ldy54));
					
					param.leftMargin=BGMARGINLEFT;
					param.topMargin=10;
					param.bottomMargin=10;

					layout.addView(itemview,param);
					layout.setGravity(Gravity.LEFT);
					itemview.setGravity(Gravity.CENTER);
					itemview.setBackgroundResource(DEFAULT_TEXTBACK_RES[i % DEFAULT_TEXTBACK_RES.length]);
					itemview.setTextColor(
							getResources().getColorStateList(DEFAULT_TEXT_RES[i % DEFAULT_TEXT_RES.length]));
					itemview.setClickable(true);
					itemview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

					String mType = itemsubd.mChildrem.get(j).mType;
					String iconName = itemsubd.mChildrem.get(j).mName;
					itemview.setText(Util.getName(iconName));
					
					String mUUID = Util.getName(iconName);
					float width = mPaint.measureText(mUUID);
					
					// mIndex takes the count before this button is added, which is this button's
					// own index; a later "explanation" overwrites it, so the last one wins.
					if (mType.equals("explanation")) { //初始化为解析
						mIndex = mItemList.size(); 
						itemview.setChecked(true);
					}

					itemview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							clickItem(v);

						}

					});

					LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param2.leftMargin=10;
					mCatalogListView.addView(layout, param2);
					mItemList.add(itemview);
					
					// A second button only when a child exists at j+1; same layout, colours and
					// click handling as the first.
					if ((j + 1) < len) {
						itemview = new CheckedTextView(getContext());
						itemview.setGravity(Gravity.CENTER);
						itemview.setTag(itemsubd.mChildrem.get(j + 1));
						
						itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimension(R.dimen.text_size_hd22));

						itemview.setBackgroundResource(DEFAULT_TEXTBACK_RES[i % DEFAULT_TEXTBACK_RES.length]);
						itemview.setTextColor(
								getResources().getColorStateList(DEFAULT_TEXT_RES[i % DEFAULT_TEXT_RES.length]));

						itemview.setClickable(true);
						itemview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
						if (itemsubd.mChildrem.get(j + 1).mType
								.equals("explanation")) {
							mIndex = mItemList.size();
							itemview.setChecked(true);
						} 
						itemview.setOnClickListener(new PrimarySchoolCoursesView.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								clickItem(v);
							}
						});

						String iconName1 = itemsubd.mChildrem.get(j + 1).mName;
						String mUUID1 = Util.getName(iconName1);
						float width1 = mPaint.measureText(mUUID1);
						
						itemview.setText(Util.getName(iconName1));
						LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ldx158),getResources().getDimensionPixelSize(R.dimen.ldy54));
						
						
						param1.leftMargin=BGMARGINLEFT;
						param1.topMargin=10;
						param1.bottomMargin=10;
						
						layout.addView(itemview,param1);
						mItemList.add(itemview);

					}
					
					// A third button only when a child exists at j+2.
					if ((j + 2) < len) {
						itemview = new CheckedTextView(getContext());
						
						itemview.setGravity(Gravity.CENTER);
						itemview.setTag(itemsubd.mChildrem.get(j + 2));
						itemview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimension(R.dimen.text_size_hd22));

						itemview.setBackgroundResource(DEFAULT_TEXTBACK_RES[i % DEFAULT_TEXTBACK_RES.length]);
						itemview.setTextColor(					getResources().getColorStateList(
								DEFAULT_TEXT_RES[i
										% DEFAULT_TEXT_RES.length]));

						itemview.setClickable(true);
						itemview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
						if (itemsubd.mChildrem.get(j + 2).mType
								.equals("explanation")) {
							mIndex = mItemList.size();
							itemview.setChecked(true);
						}
						itemview.setOnClickListener(new PrimarySchoolCoursesView.OnClickListener() {

							@Override
							public void onClick(View v) {
								clickItem(v);

							}

						});

						String iconName1 = itemsubd.mChildrem.get(j + 2).mName;
						String mUUID1 = Util.getName(iconName1);
						float width1 = mPaint.measureText(mUUID1);
						
						itemview.setText(Util.getName(iconName1)); 
						LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ldx158),getResources().getDimensionPixelSize(R.dimen.ldy54));
						
						
						param1.leftMargin=BGMARGINLEFT;
						param1.topMargin=10;
						param1.bottomMargin=10;
						
						layout.addView(itemview,param1);
						mItemList.add(itemview);

					}
				}

				// Counts only sections that received buttons, so colours cycle over what is shown.
				i++;
			}
		}
	}

	/**
	 * Makes the buttons act as one choice: all unchecked, the clicked one checked, then the panel
	 * is closed, both catalog buttons deselected and the tagged DataItem passed to hideCourses.
	 */
	private void clickItem(View v) {
		for (CheckedTextView itemview : mItemList) {
			itemview.setChecked(false);
		}

		((CheckedTextView)v).setChecked(true);

		hideCatalogList(); //隐藏目录列表
		initCatalogButton(); //把CommonCatalog和RelationCatalog置为未选中，UI的选中
		DataItem item = (DataItem)v.getTag();
		hideCourses(item);
	}

	/**
	 * Opens a "dir" item: parses the index at dataPath@coursePath@path and lists its children. If
	 * parsing throws, item stays null and the method returns with the detail area already cleared.
	 */
	private void loadListView(DataItem item_) {
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
		}
		Uri uri = Uri.parse(mDataPath + "@" + mCoursesPath + "@" + item_.mPath);
		SAXParserFactory spf;
		DataItem item = null;
		try {
			spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			CatalogParse parseralindex = new CatalogParse();

			InputStream is = IndexPathProvider.getFileInputStream(getContext(),
					uri.getPath());

			if (is == null) {
				return;
			}
			InputStreamReader isreader = new InputStreamReader(is, "GBK");
			InputSource source = new InputSource(isreader);
			parser.parse(source, parseralindex);

			item = parseralindex.getRoot();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (item == null) {
			return;
		}

		// 添加相关目录

		mExaminationList = new ListView(getContext());
		FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rparams.topMargin = (int) getResources().getDimension(R.dimen.ldy20);
		rparams.bottomMargin = (int) getResources().getDimension(R.dimen.ldy50);
		rparams.leftMargin = (int) getResources().getDimension(R.dimen.ldx100);
		rparams.rightMargin = (int) getResources().getDimension(R.dimen.ldx100);

		mDetailedExplanation.addView(mExaminationList, rparams);

		// Children's paths in the index are relative: with item_.mPath "/u1/index.xml" and a child
		// "/a.xml" the child becomes "/u1/a.xml". They also take the parent of the opened item.
		for (DataItem itemsubd : item.mChildrem) {

			itemsubd.mPath = item_.mPath.replace("/index.xml", "")
					+ itemsubd.mPath;
			itemsubd.mParent = item_.mParent;
		}

		ListViewAdapter mListViewAdapter = new ListViewAdapter(
				item.mChildrem, getContext());
		mExaminationList.setAdapter(mListViewAdapter);
		mExaminationList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped child goes through hideCourses like a catalog click.
				DataItem item = (DataItem) view.getTag();
				hideCourses(item);
			}
		});

	}

	/**
	 * super.init() runs first; the help button is then looked up in the inherited mCourseView. The
	 * catalog panel is centred at a fixed size, the button bar is placed at the bottom, and the
	 * panel starts hidden.
	 */
	@Override
	protected void init() {
		super.init();
		
		mPaint = new Paint();
		mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hd22));

		LayoutInflater inflater = LayoutInflater.from(getContext());
		mCatalog = (LinearLayout) inflater.inflate(
				R.layout.primary_school_list_view, this, false);
	
		FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ldx646),
				getResources().getDimensionPixelSize(R.dimen.ldy552));
		lparams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mCatalog, lparams);
		
		mCatalogButtonView = (FrameLayout) inflater.inflate(R.layout.primary_school_list_button, this, false);
		FrameLayout.LayoutParams lbparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lbparams.gravity = Gravity.BOTTOM;

		addView(mCatalogButtonView, lbparams);

		mCatalogList = (LinearLayout) mCatalog
				.findViewById(R.id.primary_common_catalog_list);
		mShumingTextView = (TextView) mCatalog.findViewById(R.id.shuming_text);

		// listview
		mCatalogListView = (LinearLayout) mCatalog
				.findViewById(R.id.primary_common_catalog_listview);

		mHelpView = (LinearLayout) mCatalog
				.findViewById(R.id.primary_help_catalog_list);



		// 初始化帮助按钮
		mHelpButton = (ImageButton)mCourseView.findViewById(R.id.help_button);
		// Ignored while mPaperWindowShow is set. If help is hidden it replaces the catalog list
		// and the panel is opened; if help is already shown the panel is toggled.
		mHelpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mPaperWindowShow)
					return;
				initButton();
			
				if (mHelpView.getVisibility() == View.GONE) {
					mCatalogList.setVisibility(View.GONE);
					mHelpView.setVisibility(View.VISIBLE);
					if(mCatalog.getVisibility() == View.GONE){
						showCatalogList();
					}
				} else {
					if(mCatalog.getVisibility() == View.GONE){
						showCatalogList();
						
					} else {
						hideCatalogList();
					}
				}
			}
		});

		// 同步诊断
		mSyncDiagBtn = (ImageButton) mCatalogButtonView
				.findViewById(R.id.primary_sync_diagnosis);
		// The sync-diagnosis button delegates to clickSyncDiagnosis.
		mSyncDiagBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSyncDiagnosis(v);
			}

			
		});

		// 联相目录
		mRelationCatalog = (ImageButton) mCatalogButtonView
				.findViewById(R.id.primary_relation_catalog);
		// Starts disabled; initButtomState disables it again after each loadData.
		mRelationCatalog.setEnabled(false);
		mRelationCatalog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickRelationCatalog();
			}
		});

		// 普通目录
		mCommonCatalog = (ImageButton) mCatalogButtonView
				.findViewById(R.id.primary_common_catalog);
		mCommonCatalog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickCommnoCatalog();
			}
		});
		hideCatalogList();

	}

	private void clickSyncDiagnosis(View v) {
	}

	/**
	 * Toggles this button and deselects the common one, stops read-aloud and resets the read
	 * button, stops all audio, then opens or closes the panel. Does nothing while mPaperWindowShow
	 * is set.
	 */
	private void clickRelationCatalog() {
		if(mPaperWindowShow)
			return;
		mCommonCatalog.setSelected(false);
		if (mRelationCatalog.isSelected()) {
			mRelationCatalog.setSelected(false);
		} else {
			mRelationCatalog.setSelected(true);
		}

		if (mContentView != null ) {
			if(mContentView.mRightView != null && mContentView.mRightView.mContent != null){
				mContentView.mRightView.mContent.contentReadDestroy();
				mContentIsRead = false;
				mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
			}
		} 
		destroyMusic();

	if (mCatalog.getVisibility() == View.GONE) {
			showCatalogList();
		} else {
			hideCatalogList();
		}
	}

	/**
	 * Same as clickRelationCatalog, and also stops mContentView's music. If help is showing, the
	 * catalog list replaces it and the panel is opened but never closed by this click.
	 */
	private void clickCommnoCatalog() {
		if(mPaperWindowShow)
			return;
		mRelationCatalog.setSelected(false);
		if (mCommonCatalog.isSelected()) {
			mCommonCatalog.setSelected(false);
		} else {
			mCommonCatalog.setSelected(true);
		}
		if (mContentView != null ) {
			if(mContentView.mRightView != null && mContentView.mRightView.mContent != null){
				mContentView.mRightView.mContent.contentReadDestroy();
				mContentIsRead = false;
				mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
			}
			mContentView.musicDestroy();
		}
		destroyMusic();

		if (mCatalogList.getVisibility() == View.GONE) {
			mCatalogList.setVisibility(View.VISIBLE);
			mHelpView.setVisibility(View.GONE);
			if (mCatalog.getVisibility() == View.GONE) {
				showCatalogList();
			} 
		}else {
			if (mCatalog.getVisibility() == View.GONE) {
				showCatalogList();
			} else {
				hideCatalogList();
				}
			}
		}
	/**
	 * A press while the panel is visible closes it when inside the fixed rectangle
	 * (10,10)-(1000,500). Always returns true, so this view takes every touch that reaches it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = -1;
		float y = -1;
		int action = event.getAction();
		x = event.getX();
		y = event.getY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			if(mCatalog != null &&  mCatalog.getVisibility() == View.VISIBLE ){
				RectF catalogRectf = new RectF(10,10,1000,500);
				if(catalogRectf.contains(x, y)){
					hideCatalogList();
				}
			}
		}
			break;
		}
			

		return true;
	}
	/**
	 * Drops mContentView after clearing it, so destroyMusic and onKeyDown skip it, then shows a
	 * WordView 60 pixels below the top with the read button visible.
	 */
	private void loadWordView(DataItem item) {
		setToolBarShow(false);
		mDetailedExplanation.removeAllViews();

		mReadButton.setVisibility(View.VISIBLE);
		if (mContentView != null) {
			mContentView.clear();
			mContentView = null;
		}

		mWordView = new WordView(getContext());
		mWordView.loadParentView(mPView);
		mWordView.loadData(mDataPath + "@" + mCoursesPath, item);

		FrameLayout.LayoutParams wparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		wparams.topMargin = 60;

		mDetailedExplanation.addView(mWordView, wparams);
		mContentName.setText(item.mName);

	}

	/**
	 * Replaces the content view with a recite screen given the view height minus ldy180 and the
	 * inherited mContentReadCallback.
	 */
	protected void loadReciteView(DataItem item) {
		setToolBarShow(false);
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
			mContentView = null;
		}
		mContentReciteStart = new ContentReciteStart(getContext());
		mContentReciteStart.loadData(mDataPath + "@" + mCoursesPath, item);
		mContentReciteStart.setView(mPView);
		mContentReciteStart.loadHeight(mViewHeight - getResources().getDimensionPixelSize(R.dimen.ldy180) );
		mContentReciteStart.setContentReadStartCallbackListener(mContentReadCallback);
		FrameLayout.LayoutParams wparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		mDetailedExplanation.addView(mContentReciteStart, wparams);
		mContentName.setText(item.mName);
	}
	/**
	 * Stops whichever of the three players exist; the null checks let it run in any state.
	 */
	@Override
	public void destroyMusic() {
		if(mContentReciteStart != null)
			mContentReciteStart.destroyMusic();
		if(mWordView != null)
			mWordView.stopReading();
		if(mContentView != null)
			mContentView.musicDestroy();
	}
	/**
	 * The first back press deselects both catalog buttons and, if the panel is open, closes it and
	 * consumes the key. Otherwise, for back and any other key, the content bitmap is recycled,
	 * audio stopped and mContentView dropped before the parent handles the key.
	 */
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& !event.isCanceled()) {
			if (event.getRepeatCount() == 0) {
				initCatalogButton();
				if(mCatalog.getVisibility() == View.VISIBLE){
					
					hideCatalogList();
					return true;
				}
				
			}
		}
		if (mContentView != null) {
			if (mContentView.mBitmap != null) {
				mContentView.mBitmap.recycle();
				mContentView.mBitmap = null;
			}
			mContentView.musicDestroy();
			mContentView = null;
		}
		destroyMusic();

		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Clears read, help and course views, then loads by mType: "content" and "explanation" load
	 * content with mComplex false, "test", "recite", "word", "dir" and "player" go to their
	 * loaders. Any other type loads nothing but still sets the title and calls showCourses.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void hideCoursesOver(DataItem item) {
		setmReciteBarShow(false);
		mHelpButton.setVisibility(View.GONE);
		mReadButton.setVisibility(View.GONE);
		if (mContentView != null) {
			if (mContentView.mBitmap != null) {
				mContentView.mBitmap.recycle();
				mContentView.mBitmap = null;
			}
			mContentView.musicDestroy();
		}
		mCourseView.setVisibility(View.GONE);

		if (item.mType.equals("content") || item.mType.equals("explanation")) {
			mContentName.setVisibility(View.VISIBLE);
			mComplex = false;
			
			loadContent(item);
		} else if (item.mType.equals("test")) {
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.VISIBLE);
			loadExamination(item);
		} else if (item.mType.equals("recite")) {
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.VISIBLE);
			loadReciteView(item);
		} else if (item.mType.equals("word")) {
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.GONE);
			loadWordView(item);
		}

		else if (item.mType.equals("dir")) {
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.VISIBLE);
			loadListView(item);
		}
		else if (item.mType.equals("player")) {
			setToolBarShow(false);
			setContentToolBarShow(false);
			mContentName.setVisibility(View.VISIBLE);
			loadPlayerView(item);
		}
		if(item != null)
			mContentName.setText(item.mName);
		showCourses(item);
	}
	/**
	 * Full @-joined path of the player index last opened by loadPlayerView.
	 */
	String mPath = null;
	/**
	 * Clears the detail area and parses the player index at dataPath@coursePath@path into a local
	 * item. A missing stream returns quietly; parse or I/O errors show the data_parse_error toast.
	 */
	private void loadPlayerView(DataItem item) {  
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
		}
		mPath = mDataPath + "@" + mCoursesPath + "@" + item.mPath;
		SAXParserFactory spf;
		DataItem mItem = null;
		SAXParser parser = null;
		try {
			spf = SAXParserFactory.newInstance();
			parser = spf.newSAXParser();
			CatalogParse parseralindex = new CatalogParse();
			
			InputStream is = IndexPathProvider.getFileInputStream(getContext(),
					mPath);

			if (is == null) {
				return;
			}
			InputStreamReader isreader = new InputStreamReader(is, "GBK");
			InputSource source = new InputSource(isreader);
			parser.parse(source, parseralindex);

			mItem = parseralindex.getRoot();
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

	
	/**
	 * Opens a relation list: stops music, hides the course view and slides it down by its own
	 * height over 500 ms with an accelerating curve. The list is built only when the animation
	 * ends.
	 */
	private void hideCourses(ArrayList<DataItem> mdetaileds){
		setmReciteBarShow(false);
		// handleMessage acts only on message 0, so removing message 1 leaves initButtomState
		// requests in place.
		mEventHandle.removeMessages(1);
		hideCatalogList();
		if (mContentView != null) {
			mContentView.musicDestroy();
		}
		
		// Clears any running animation before the new one is attached.
		mCourseView.clearAnimation();
		mCourseView.setVisibility(View.GONE);
		
		
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, // fromXDelta
				Animation.RELATIVE_TO_SELF, 0f, // toXDelta
				Animation.RELATIVE_TO_SELF, 0f, // fromYDelta
				Animation.RELATIVE_TO_SELF, 1f); // toYDelta
		
		
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Titles the screen with the relation-knowledge string, fills the list, hides help
				// and calls showCourses with no item.
				mContentName.setText(getResources().getString(R.string.relation_knowledge_name));
				setToolBarShow(false);
				loadRelationList(mdetaileds);
				if(mHelpButton != null){
					mHelpButton.setVisibility(View.GONE);
				}
				showCourses(null);
			}
		});
	
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		mCourseView.setAnimation(translateAnimation);

		translateAnimation.start();
	}
	/**
	 * Deselects both catalog buttons; called after a catalog click and on a back press.
	 */
	@Override
	public void initCatalogButton() {
		mCommonCatalog.setSelected(false);// 初始化普通目录按钮状态
		mRelationCatalog.setSelected(false);// 初始化联相目录按钮状态
}


	private void checkBookisLoad(String path) {
	}


}
