/*
 * Shows a paged grid of Chinese characters read from a GBK-encoded XML contents file, and runs
 * read-aloud with highlighting of each character. loadData parses the file into root items and
 * flattens their children into mDataList. It splits that list into pages of ten, each shown as a
 * five-column GridView in a ViewPager, and builds one indicator dot per page. The parent's read
 * button toggles a ReadThread for the current page: its progress callbacks reach mReadingHandler
 * to highlight cells, and its end callback reaches mCallBackHandle, which moves to the next page
 * and reads on. Page changes, clicks on bound cells and the bee button stop reading.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentsParse;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.data.HanziDataItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/**
 * Implements the parent's read and bee button callbacks and the reading thread's end callback, so
 * one instance is registered with both the parent view and each ReadThread.
 */
public class WordView extends FrameLayout implements PrimarySchoolCoursesView.WordReadClick,
		ReadThread.OnReadEndListener, PrimarySchoolCoursesView.BeeButtonClick {
	/**
	 * Set through loadParentView; its mReadButton background shows whether reading is running, so
	 * it must be set before any reading starts or stops.
	 */
	private PrimarySchoolCoursesView mPView;
	private ViewPager mVPContent;
	/**
	 * Cells per page, two rows of the five-column grid; it is also the divisor that maps a global
	 * item index to a page and a cell.
	 */
	private static final int NUMBER_PER_PAGE = 10;
	private FrameLayout mWordView;
	private int mLayoutPading = 20;//间距
	/**
	 * Number of pages, rounded up from the size of mDataList; it is zero when no item survives
	 * cleaning.
	 */
	private int mPageCount = 0;
	private String SELECT_GBK = "content://com.malataedu.chinesecharacterscollege.hanzidata/select_gbk";
	private ArrayList<HashMap<String, Object>> mContentList = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> map;// 中介数据源
	/**
	 * One grid per page, indexed by page number; the pager adapter, both handlers and
	 * setNormalBack read it, so it stays null until loadData parses successfully.
	 */
	private GridView[] mGridView;// 存储页面的GridView
	/**
	 * Items from all root items in file order; page p holds indices p*10 up to p*10+9.
	 */
	private ArrayList<HanziDataItem> mDataList = new ArrayList<HanziDataItem>();// 拼音和汉字对应的数据遍历结合
	private List<DataItem> mRootItemList;

	/**
	 * One dot per page, built only when there are at least two pages.
	 */
	private ArrayList<ImageButton> mArrayDirect;// 存储标识当前页面的list.
	private LinearLayout mPaintList = null;// 绘制标识当前页面的布局
	private ReadThread mReadThread; // 朗读线程
	/**
	 * True while reading is active; mReadingHandler marks a cell selected only while it is set.
	 */
	boolean mIsRead = false;
	/**
	 * Runs on the thread that created the view, so the end callback from the reading thread can
	 * touch views here. After clearing highlights it moves one page on and starts a new ReadThread
	 * there; after the last page it drops the keep-screen-on flag and restores the idle button.
	 */
	private Handler mCallBackHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			setNormalBack();
			int pos = mVPContent.getCurrentItem() + 1;
			// Example: with 3 pages and page 1 just read, pos is 2 and reading goes on; after page
			// 2, pos is 3 and reading ends.
			if (pos < mPageCount) {
				mVPContent.setCurrentItem(pos);
				mReadThread = new ReadThread(getContext(),
						mVPContent.getCurrentItem(), mPageCount, mDataList);
				mReadThread.setOnReadEndListner(WordView.this);
				mReadThread.setOnReadingListener(new ReadingListener());
				mReadThread.start();
				mPView.mReadButton
						.setBackgroundResource(R.drawable.stopread_btn);
			} else {
				((Activity) getContext()).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // screenOn
				mPView.mReadButton.setBackgroundResource(R.drawable.daiduyibianbtn);
			}
		}
	};
	/**
	 * Gets reading progress with arg1 as the item count and arg2 as the index being read, selects
	 * that cell and deselects the others on the current page.
	 */
	Handler mReadingHandler = new Handler() {

		public void handleMessage(Message msg) {
			for (int i = 0; i < msg.arg1; i++) {
				if (i == msg.arg2) {

					if (mIsRead) {
						// A global index maps to a cell on the current page with i % NUMBER_PER_PAGE, so index
						// 13 is cell 3 of page 1.
						mGridView[mVPContent.getCurrentItem()]
								.getChildAt(i % NUMBER_PER_PAGE).setSelected(true);
					}
				} else {

					// Cells not laid out yet return null from getChildAt, so they are skipped.
					if (mGridView[mVPContent.getCurrentItem()]
							.getChildAt(i % NUMBER_PER_PAGE) != null) {
						mGridView[mVPContent.getCurrentItem()]
								.getChildAt(i % NUMBER_PER_PAGE).setSelected(false);
					}

				}
			}
		}

	};

	public WordView(Context context) {
		super(context);
		init();
	}

	public WordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the layout without attaching it, because loadData adds it as a child only after
	 * parsing; the horizontal padding of 20 is set on this view itself.
	 */
	public void init() {
		setPadding(mLayoutPading, 0, mLayoutPading, 0);
		mWordView = (FrameLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.word_view, this, false);
		mPaintList = (LinearLayout) mWordView.findViewById(R.id.paint_list);
		mVPContent = (ViewPager) ((LinearLayout) mWordView
				.findViewById(R.id.linearlayout)).findViewById(R.id.viewpager);
	}

	/**
	 * Registers this view for the parent's read and bee button clicks; a null parent leaves both
	 * callbacks unset.
	 */
	public void loadParentView(PrimarySchoolCoursesView pView) {
		mPView = pView;
		if (mPView != null) {
			mPView.setWordReadOnClickListener(this);
			mPView.setBeeButtonOnClickListener(this);
		}
	}

	/**
	 * The path and the item's mPath are joined with "@" and the path part of that Uri opens the
	 * file. If no stream comes back the method returns before the layout is added. On a parse or
	 * read error a toast is shown, no grids are built, and the layout is still added.
	 */
	public void loadData(String path, DataItem item) {
		Uri uri = Uri.parse(path + "@" + item.mPath);
		try {
			InputStream is = IndexPathProvider.getFileInputStream(getContext(),
					uri.getPath());
			if (is != null) {
				SAXParserFactory saxFactory = SAXParserFactory.newInstance();
				SAXParser parser = saxFactory.newSAXParser();
				ContentsParse parse = new ContentsParse();
				// The reader decodes the stream as GBK rather than letting the parser choose an
				// encoding.
				InputStreamReader reader = new InputStreamReader(is, "GBK");
				parser.parse(new InputSource(reader), parse);
				reader.close();
				is.close();

				// Order matters: loadWordData sets mPageCount, and getGridView and setPaintView
				// size their arrays from it.
				mRootItemList = parse.getRootChildrenList();
				loadWordData();
				getGridView();
				setPaintView();
			} else {
				return;
			}
		} catch (SAXException e) {
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mWordView, layoutParams);
	}

	/**
	 * Takes every child of every root item, cleans its value with StringReplace and appends it to
	 * mDataList if the result is not empty, copying the sound into both pinyin fields.
	 */
	private void loadWordData() {

		for (int j = 0; j < mRootItemList.size(); j++) {
			for (int i = 0; i < mRootItemList.get(j).mChildrem.size(); i++) {
				String mHanziValue = mRootItemList.get(j).mChildrem.get(i).mValue;
				String mPinyinValue = mRootItemList.get(j).mChildrem.get(i).mSound;
				String hanzi = StringReplace(mHanziValue);
				if (!hanzi.equals("")) {
					HanziDataItem item = new HanziDataItem();
					item.mHanzi = hanzi;
					item.mPinyinShow = mPinyinValue;
					item.mPinyin = mPinyinValue;
					mDataList.add(item);
				}
			}
		}
		// Rounds the page count up: 23 items give 3 pages, 20 give exactly 2.
		if (mDataList.size() % NUMBER_PER_PAGE == 0) {
			mPageCount = mDataList.size() / NUMBER_PER_PAGE;
		} else {
			mPageCount = mDataList.size() / NUMBER_PER_PAGE + 1;
		}
	}

	public int getWordNum() {
		return mDataList.size();
	}

	/**
	 * Builds one grid per page from consecutive slices of mDataList; all grids share a single
	 * click listener that finds the grid of the current page through the pager.
	 */
	private void getGridView() {
		mGridView = new GridView[mPageCount];
		ArrayList<HanziDataItem> list;
		GridView gridView;

		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The grid is disabled while the click is handled.
				mGridView[mVPContent.getCurrentItem()].setEnabled(false);
				System.out.println("fjdksljfkdlsjfsjfkldsjfkldsjfkldsj===========");
				// Only cells bound by the adapter carry a tag, so a click on one stops any reading
				// in progress.
				if (arg1.getTag() != null) {
					stopReading();
				}
				mGridView[mVPContent.getCurrentItem()].setEnabled(true);
			}
		};

		for (int i = 0; i < mPageCount; i++) {
			gridView = new GridView(getContext());
			gridView.setNumColumns(5);
			gridView.setHorizontalSpacing(0);
			gridView.setVerticalSpacing(10);
			gridView.setGravity(Gravity.CENTER);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

			int difference = 0;// 下面做存放拼音和汉子的数据的arraList
			// Only the last page can be short: with 23 items, page 2 gets 23 - 20 = 3 cells.
			if (i == mPageCount - 1) {
				difference = mDataList.size() - NUMBER_PER_PAGE * i;
			} else {
				difference = NUMBER_PER_PAGE;
			}
			list = new ArrayList<HanziDataItem>();
			for (int j = i * NUMBER_PER_PAGE; j < i * NUMBER_PER_PAGE + difference; j++) {
				list.add(mDataList.get(j));
			}

			// 存入数据
			GirdViewAdapter itemAdapter = new GirdViewAdapter(getContext(),
					list);
			gridView.setAdapter(itemAdapter);
			gridView.setOnItemClickListener(listener);

			mGridView[i] = gridView;
		}
		mVPContent.setAdapter(new pagerAdapter());
		mVPContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Switching page clears highlights, stops reading and moves the lit dot to the new
			// page.
			@Override
			public void onPageSelected(int arg0) {
				setNormalBack();
				stopReading();
				changeBackground(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Enables the current page's grid again when focus returns; the guard skips this before any
	 * grids exist or when there are none.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus && mGridView != null && mGridView.length > 0) {
			mGridView[mVPContent.getCurrentItem()].setEnabled(true);
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Binds one page's slice of items to grid cells; a recycled cell view is reused, and only a
	 * newly inflated one gets the fixed 108 by 141 size.
	 */
	private class GirdViewAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<HanziDataItem> mList;

		public GirdViewAdapter(Context context, ArrayList<HanziDataItem> list) {
			this.mContext = context;
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int cellIndex) {
			return mList.get(cellIndex);
		}

		@Override
		public long getItemId(int cellIndex) {
			return cellIndex;
		}

		@Override
		public View getView(int cellIndex, View parent, ViewGroup cellParent) {
			if (parent == null) {
				parent = LayoutInflater.from(mContext).inflate(
						R.layout.gradeview_item, null);
				parent.setLayoutParams(new AbsListView.LayoutParams(108, 141));
			}

			TextView mPinyinView = (TextView) parent
					.findViewById(R.id.gradeitem_pinyin);
			TextView mHanziView = (TextView) parent
					.findViewById(R.id.gradeitem_hanzi);
			mHanziView.setText(mList.get(cellIndex).mHanzi);

			// The item is stored as the tag, which the click listener checks before it stops
			// reading.
			parent.setTag(mList.get(cellIndex));
			return parent;
		}
	}

	/**
	 * Hands out the prebuilt grids by position instead of creating views; with a single page,
	 * destroyItem leaves the grid in the container.
	 */
	private class pagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageCount;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(mPageCount > 1)
				container.removeView(mGridView[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mGridView[position]);
			return mGridView[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Rebuilds the indicator with one dot per page when there are two or more pages, lighting the
	 * first. Each dot's tag holds its page index, so a click lights that dot and moves the pager
	 * there.
	 */
	private void setPaintView() {
		mPaintList.removeAllViews();
		if (mArrayDirect != null) {
			mArrayDirect.clear();
			mArrayDirect = null;
		}
		mArrayDirect = new ArrayList<ImageButton>();
		if (mPageCount >= 2) {
			for (int i = 0; i < mPageCount; i++) {
				ImageButton paintImage = new ImageButton(getContext());
				paintImage.setTag(i);
				paintImage.setBackgroundResource(R.drawable.point2);
				paintImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int i = (Integer) v.getTag();
						changeBackground(i);
						mVPContent.setCurrentItem(i);
					}
				});
				mArrayDirect.add(paintImage);
				mPaintList.addView(paintImage);
			}
			mArrayDirect.get(0).setBackgroundResource(R.drawable.point1);
		}
	}

	/**
	 * Lights the dot whose index equals pageNum and dims the rest; with no dots built, nothing
	 * changes.
	 */
	private void changeBackground(int pageNum) {
		if (mArrayDirect != null) {
			for (int i = 0; i < mArrayDirect.size(); i++) {
				if (i == pageNum) {
					mArrayDirect.get(i).setBackgroundResource(R.drawable.point1);
				} else {
					mArrayDirect.get(i).setBackgroundResource(R.drawable.point2);
				}
			}
		}

	}

	/**
	 * Removes newlines, ideographic spaces, tabs, ordinary spaces and the literal text null, so a
	 * space, a character and a newline become just the character; null input returns null.
	 */
	private String StringReplace(String input) {
		if (input == null) {
			return null;
		}
		return input.replace("\n", "").replace("\u3000", "").replace("\t", "")
				.replace("\t", "").replace(" ", "").replace("null", "");
	}

	@Override
	public void onReadClick() {
		readButtonOnClick();
	}

	/**
	 * 朗读按钮点击事件
	 */
	private void readButtonOnClick() {
		// A live reading thread means this click stops reading: highlights are cleared and the
		// screen may sleep again. Otherwise a new thread starts from the current page and the
		// screen is kept on.
		if (mReadThread != null && mReadThread.isAlive()) {
			((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // screenOn
            setNormalBack();
            mIsRead = false;
            mReadThread.setIsRead(false);
            mPView.mReadButton.setBackgroundResource(R.drawable.daiduyibianbtn);
            
		} else {
			((Activity)getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // screenOn
            // 按钮的背景标识为true，进行朗读
            mReadThread = new ReadThread(getContext(),mVPContent.getCurrentItem(), mPageCount,mDataList);
            mIsRead = true;
            mReadThread.setOnReadEndListner(this);
            mReadThread.setOnReadingListener(new ReadingListener());
            mReadThread.start();
            mPView.mReadButton.setBackgroundResource(R.drawable.stopread_btn);          
		}
	}

	/**
	 * Called from the reading thread, so the work is passed to mCallBackHandle to run on the
	 * view's thread.
	 */
	@Override
	public void onReadEnd() {
		mCallBackHandle.sendEmptyMessage(0);
	}

	/**
	 * Forwards each progress callback to mReadingHandler after 300 ms, with the item count in arg1
	 * and the position in arg2.
	 */
	private class ReadingListener implements ReadThread.OnReadingListener {

		@Override
		public void onReading(int allNum, int position) {
			Message c = new Message();
			c.arg1 = allNum;
			c.arg2 = position;
			mReadingHandler.sendMessageDelayed(c, 300);// 300ms后更新选中状态
		}

	}

	/**
	 * Acts only while a thread is alive and leaves cell highlights as they are, so callers that
	 * need them cleared call setNormalBack first.
	 */
	public void stopReading() {
		if (mReadThread != null && mReadThread.isAlive()) {
			((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // screenOn
			mReadThread.setIsRead(false);
			mIsRead = false;
			mPView.mReadButton.setBackgroundResource(R.drawable.daiduyibianbtn);
		}
	}

	/**
	 * Deselects every selected cell on every page; it needs mGridView to be built, so it works
	 * only after loadData has parsed data.
	 */
	private void setNormalBack() {
		for (int i = 0; i < mGridView.length; i++) {
			for (int j = 0; j < mGridView[i].getChildCount(); j++) {
				if (mGridView[i].getChildAt(j).isSelected()) {
					mGridView[i].getChildAt(j).setSelected(false);
				}
			}
		}
	}

	/**
	 * Clears highlights and stops reading, then joins each item's characters and display pinyin
	 * into two strings with a space after each item, so two items give first, space, second,
	 * space.
	 */
	@Override
	public void onBeeButtonClick() {
		setNormalBack();
		stopReading();
		Intent intent = new Intent();

		String hanziStr = "";
		String pinyinStr = "";

		if (mDataList.size() > 10) {
			for (int i = 0; i < mDataList.size(); i++) {
				hanziStr += mDataList.get(i).mHanzi + " ";
				pinyinStr += mDataList.get(i).mPinyinShow + " ";
			}

		} else {
			for (int i = 0; i < mDataList.size(); i++) {
				hanziStr += mDataList.get(i).mHanzi + " ";
				pinyinStr += mDataList.get(i).mPinyinShow + " ";
			}
		}
	}

}
