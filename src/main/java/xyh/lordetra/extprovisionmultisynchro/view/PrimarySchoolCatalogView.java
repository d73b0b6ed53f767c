/*
 * Shows a textbook's table of contents as a two-page flip book and opens the course screen for a
 * tapped entry. loadData parses the book's index.xml into a DataItem tree. After the TurnPageView
 * has been laid out, a CatalogTurnModel sized to half the view width receives that tree. On a
 * background thread it lays the entries out into pages and renders each page to a bitmap. The
 * Handler moves view loading, button-state refresh and download prompts onto its own thread.
 * Layout and loadData may finish in either order; whichever runs second hands the root to the
 * model.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.activity.PrimarySchoolCoursesActivity;
import xyh.lordetra.extprovisionmultisynchro.common.CatalogParse;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;
import xyh.lordetra.extprovisionmultisynchro.turnview.OnModelUpdatedListener;
import xyh.lordetra.extprovisionmultisynchro.turnview.TurnModel;

/**
 * 小学 教材目录view文件
 *
 */
public class PrimarySchoolCatalogView extends RelativeLayout {
	/* ====================== 常量 ====================== */
	/** 默认状态 */
	public static final int STATE_NONE = 0;
	/** 可点击状态 */
	public static final int STATE_EXIST = 1;
	
	
	/** 不可点击状态 */
	public static final int STATE_LIMIT = 2;
	
	
	/** log tag */
	private static final String TAG = "PrimarySchoolView";
	
	
	/** 消息——显示页面 */
	private final int MSG_LOADVIEW = 0;
	
	
	/** 消息——初始化底部状态 */
	private final int MSG_INITSTATE = 1;
	
	
	/** 消息——显示对话框 */
	private final int MSG_SHOWDIALOG = 2;
	
	/* ====================== 变量 ====================== */
	/** 保存data节点的根 */
	private DataItem mRootItem;
	
	
	/** 上一页 */
	private ImageButton mPreviousButton = null;
	
	
	/* ====================== 控件 ====================== */
	/** 下一页 */
	private ImageButton mNextButton = null;
	
	/** 书名 */
	private TextView mName = null;
	
	/** 保存这本书的路径 */
	private String mDataPath;
	
	
	/** 保存教材目录数据 */
	private CatalogTurnModel mPageData = null;
	
	/**
	 * 点击回调
	 */
	private OnCatalogViewListener mOnCatalogViewListener;
	
	/**
	 * 提示框
	 */
	private PromptDialog mPromptDialog;
	
	/**
	 * 处理事件
	 */
	@SuppressLint("HandlerLeak")
	private Handler mEventHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the Looper of the thread that constructs this view,
			// so every case below runs there no matter which thread posted the message.
			switch (msg.what) {
			case MSG_LOADVIEW:
				loadView();
				break;
				
			case MSG_INITSTATE:
				initButtomState();
				break;
				
			case MSG_SHOWDIALOG:
				// arg1 carries a string resource id for the prompt text and obj carries the tapped
				// entry.
				showPromptDialogOne(msg.arg1, (DataItem)msg.obj);
				break;
			
			default:
				break;
			}
		}
	};
	
	/**
	 * 初始化
	 */
	private void init() {
		// Read before any CatalogTurnModel exists, because its constructor sets the paint size
		// from it and layout uses it as the height of entries without a background.
		mTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_hd22);
		
		LayoutInflater.from(getContext()).inflate(R.layout.layout_primarycatalog_view, this);
		mName = (TextView)findViewById(R.id.text_view_book_name_id);
		
		// 返回
		findViewById(R.id.image_button_back_id).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.onKeyEvent(KeyEvent.KEYCODE_BACK);
			}
		});
		
		// 上一页
		mPreviousButton = (ImageButton)findViewById(R.id.image_button_previous_id);
		// Both page buttons start disabled; initButtomState enables them once the model has served
		// its first set of page bitmaps.
		mPreviousButton.setEnabled(false);
		mPreviousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toPreviousPage();
			}
		});
		
		// 下一页
		mNextButton = (ImageButton)findViewById(R.id.image_button_next_id);
		mNextButton.setEnabled(false);
		mNextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toNextPage();
			}
		});
		
		mPageView = (TurnPageView)findViewById(R.id.turn_page_view_id);
		mPageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int viewWidth = mPageView.getWidth();
				int viewHeight = mPageView.getHeight();
				// The view's size is only known after layout; removing the listener at once means
				// the model is created a single time even if layout repeats.
				mPageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				// 保存数据
				mPageData = new CatalogTurnModel();
				// Each of the two facing pages gets half of the view's width.
				mPageData.setWidth(viewWidth / 2);
				mPageData.setHeight(viewHeight);
				mPageData.setPerUnitWidth(viewWidth / 2 - 20);
				// If loadData has already parsed the book, the root is handed over here; otherwise
				// loadData does it when parsing finishes.
				if (null != mRootItem) {
					mPageData.setData(mRootItem);
					// A page requested through loadBookPage replaces the default starting index of
					// -2.
					if (-1 != mPage) {
						mPageData.mIndex = mPage;
					}
					// setData works on another thread, so this message may be handled before pages
					// exist; setData calls fireUpdated again when it has finished rendering.
					mEventHandle.sendEmptyMessage(MSG_LOADVIEW);
				}
			}
			
		});
	}
	
	/** 请求的页数 */
	private int mPage = -1;
	
	/**
	 * 加载教材数据回调
	 */
	private OnCatalogDataDownloadingListener OnDataLoadingListener = new OnCatalogDataDownloadingListener() {
		@Override
		public void onSuccess(DataItem item) {
			// Passing -1 with the item makes startCoures use item.mIndexInData, which
			// checkClickIndex stored before it showed the download prompt.
			startCoures(-1, item);
		}

		@Override
		public void onFailed(DataItem item, Object error) {
		}
	};
	
	/** 字体大小 */
	private int mTextSize;

	public PrimarySchoolCatalogView(Context context) {
		this(context, null);
	}
	
	public PrimarySchoolCatalogView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PrimarySchoolCatalogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setOnCatalogViewListener(OnCatalogViewListener listener) {
		mOnCatalogViewListener = listener;
	}
	
	/**
	 * 重新加载这本书的指定页
	 * 
	 * @param bookPage
	 */
	public void loadBookPage(int bookPage) {
		// Only stored; it takes effect only if set before the root reaches the model, in the
		// layout callback or in loadData. The value -1 means no request.
		mPage = bookPage;
	}
	
	/**
	 * 加载数据
	 * 
	 * @param name
	 * @param path
	 */
	public void loadData(String name, String path) {
		System.out.println("hello======loadData--path:"+path);
		// These static lists are reset before the null check, so they are cleared even when the
		// input is rejected.
		ContentUtil.mContentHenghtList = null;
		ContentUtil.mDescriptionHeightList = null;
		ContentUtil.mDescriptionContentHeightList = null;
		if (null == name || null == path) {
			// 输入名称不对
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		mDataPath = path;
		System.out.println("hello======loadData--mDataPath:"+mDataPath);
		mName.setText(name);
		try {
			String indexPath = mDataPath;
			SAXParser parse = SAXParserFactory.newInstance().newSAXParser();
			CatalogParse cp = new CatalogParse();
			// The index file is resolved as the book path followed by "@/index.xml". A null stream
			// ends loading silently, with no toast.
			InputStream is = IndexPathProvider.getFileInputStream(getContext(), indexPath + "@/index.xml");
			if(is == null){
				return;
			}
			// 解决节点的中文乱码
			InputStreamReader isr = new InputStreamReader(is, "GBK");
			parse.parse(new InputSource(isr), cp);
			isr.close();
			is.close();
			// CatalogParse builds the DataItem tree while SAX parses, and its root is read only
			// after the parse completes.
			mRootItem = cp.getRoot();
			
			// A null model means layout has not happened yet; the layout callback then delivers
			// mRootItem.
			if (null != mPageData) {
				mPageData.setData(mRootItem);
				if (-1 != mPage) {
					mPageData.mIndex = mPage;
				}
				mEventHandle.sendEmptyMessage(MSG_LOADVIEW);
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
		} catch (SAXException e) {
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 初始化界面底部的标识
	 */
	private void initButtomState() {
		// Runs after every getBitmaps call through MSG_INITSTATE, so the buttons follow each page
		// turn.
		if (null != mPageData) {
			// 判断是否存在下一页，如果有更新下一页按钮可点击
			if (mPageData.hasNext()) {
				mNextButton.setEnabled(true);
			} else {
				mNextButton.setEnabled(false);
			}
			// 判断是否存在上一页，如果有更新上一页按钮可点击
			if (mPageData.hasPrev()) {
				mPreviousButton.setEnabled(true);
			} else {
				mPreviousButton.setEnabled(false);
			}
		} else {
			mPreviousButton.setEnabled(false);
			mNextButton.setEnabled(false);
		}
	}
	
	/**
	 * 上一页
	 */
	protected void toPreviousPage() {
		if (null != mPageView) {
			mPageView.performTurnOver(0, 1);
		}
	}
	
	/**
	 * 下一页
	 */
	protected void toNextPage() {
		if (null != mPageView) {
			mPageView.performTurnOver(1, 1);
		}
	}
	
	
	/**
	 * 弹出提示对话框
	 */
	private void showPromptDialogOne(int mesId, final DataItem item) {
		// Any prompt still on screen is dismissed first, so at most one prompt is shown at a time.
		if (null != mPromptDialog && mPromptDialog.isShowing()) {
			mPromptDialog.dismiss();
			mPromptDialog = null;
		}
		mPromptDialog = new PromptDialog(getContext());
		mPromptDialog.setMessage(getResources().getString(mesId));
		// The context must be an Activity. No dialog is shown for a finishing activity, and the
		// click listener is attached only when the dialog is shown.
		if (!((Activity)getContext()).isFinishing()) {
			mPromptDialog.show();
			mPromptDialog.setDialogOnClickListener(new PromptDialog.DialogOnClickListener(){
				@Override
				public void PositiveClick() {
					if (null != mOnCatalogViewListener) {
						// The positive button asks the host to fetch the entry's data.
						// OnDataLoadingListener then opens the course on success.
						mOnCatalogViewListener.loadingCatalogData(item, OnDataLoadingListener);
					}
				}
				
				@Override
				public void NegativeClick() {
				}
			});
		}
	}
	
	
	/** 翻页 */
	private TurnPageView mPageView;
	
	/**
	 * 加载view controller
	 */
	protected void loadView() {
		// Attaches the model to the page view and routes tap mapping and per-entry drawing back to
		// the model. fireUpdated then notifies every listener the model holds so far.
		mPageView.setTurnModel(mPageData);
		mPageView.setOnTurnPageViewListener(new TurnPageView.OnTurnPageViewListener() {
			@Override
			public int getClickIndex(MotionEvent event) {
				return mPageData.getClickIndex(event);
			}

			@Override
			public void checkClickIndex(int index) {
				DataItem item = mPageData.getItem(index);
				// The position is stored on the entry so the download success callback can find it
				// again through startCoures.
				item.mIndexInData = index;
				if (null != mOnCatalogViewListener) {
					int state = mOnCatalogViewListener.getCatalogDataState(item);
					
					// STATE_EXIST opens the course, STATE_LIMIT ignores the tap, and any other
					// state, including STATE_NONE, asks whether to download.
					if (STATE_EXIST == state) {
						startCoures(index, null);
					} else if (STATE_LIMIT != state) {
						// 显示是否下载
						Message msg = new Message();
						msg.what = MSG_SHOWDIALOG;
						msg.arg1 = R.string.download_dialog_needdownload;
						msg.obj = item;
						// Dropping a still-pending prompt message means quick repeated taps
						// produce a single dialog.
						mEventHandle.removeMessages(MSG_SHOWDIALOG);
						mEventHandle.sendMessage(msg);
					}
				} else {
					// With no host listener, the entry's own mIsDownload flag decides between
					// opening and prompting.
					if (item.mIsDownload) {
						startCoures(index, null);
					} else {
						// 显示是否下载
						Message msg = new Message();
						msg.what = MSG_SHOWDIALOG;
						msg.arg1 = R.string.download_dialog_needdownload;
						msg.obj = item;
						mEventHandle.removeMessages(MSG_SHOWDIALOG);
						mEventHandle.sendMessage(msg);
					}
				}
			}

			@Override
			public void drawPageItem(Canvas canvas, int index) {
				// An index of -1 means no entry was hit, so nothing is drawn over the page.
				if (-1 != index) {
					DataItem item = mPageData.getItem(index);
					mPageData.onDraw(canvas, item, index);
				}
			}
			
		});
		
		mPageData.fireUpdated();
	}
	
	/**
	 * 开启课程选择页面
	 * 
	 * @param index  字典的索引值
	 * @param item 参数
	 * type: 类型  review - 复习，test - 测试
	 * path : 路径
	 * unit_title : 单元题目
	 * book_name : 书的名字
	 */
	private void startCoures(int index, DataItem item) {
		// Nothing happens until the model exists. A non-null item (from the download callback)
		// supplies the index, and the item is then fetched again from the model's list.
		if (null != mPageData) {
			if (null != item) {
				index = item.mIndexInData;
			}
			item = mPageData.getItem(index);
			// Entries with a null or empty path, such as unit headings without content, open
			// nothing.
			if (null == item.mPath || item.mPath.equals("")) {
				return;
			}
			// UI 界面
			Intent intent = new Intent();
			intent.setClassName(getContext(), PrimarySchoolCoursesActivity.class.getName());
			intent.putExtra(getResources().getString(R.string.select_book_path), mDataPath);
			intent.putExtra(getResources().getString(R.string.select_book_course), mPageData.getSrartPath(index));
			intent.putExtra(getResources().getString(R.string.select_book_type), mPageData.getSrartType(index));
			// Requires item.mParent to be non-null; the title passed is the parent entry's name.
			intent.putExtra("unit_title", item.mParent.mName);
			intent.putExtra("book_name", mName.getText().toString());
			if(mPageData != null){
				//加入当前书的页数
				intent.putExtra(getResources().getString(R.string.select_book_page), String.valueOf(mPageData.mIndex));
			}
			//测试部分参数信息
			System.out.println("hello===startCoures- path:"+mDataPath+
					" course:"+mPageData.getSrartPath(index)+" type:"+mPageData.getSrartType(index)+" book_name:"+mName.getText().toString()+
					" index:"+index+" book_page:"+mPageData.mIndex);
			getContext().startActivity(intent);
		}
	}
	
	/**
	 * 清理资源
	 */
	public void clear() {
		// Recycles every bitmap the model holds, so the model cannot draw afterwards; call this
		// only when the view is being discarded.
		if (null != mPageData) {
			mPageData.clearQueue();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 实现数据管理类
	 */
	public class CatalogTurnModel implements TurnModel {
		/** 颜色 - 普通模块 */
		private static final int UNIT_COLOR = 0xFF0581B0;
		
		/** 颜色 - 复习拓展模块 */
		private static final int REVIEW_COLOR = 0xFF477200;
		
		/** 颜色 - 测验拓展模块 */
		private static final int TEST_COLOR = 0xFF0699B3;
		
		/** 颜色 - 分类模块 */
		private static final int CLASS_COLOR = 0xFF276100;
		
		/** 显示最后一页 */
		private Bitmap mRightPage;
		
		/** 显示首页 */
		private Bitmap mLeftPage;
		// 资源部分
		/** 大标题背景 */
		private Bitmap mUnitBackGround;
		/** 大标题背景 - 双行 */
		private Bitmap mUnitBackGround1;
		/** 节标题背景 */
		private Bitmap mTextBackGround;
		/** 节标题背景 - 双行 */
		private Bitmap mTextBackGround1;
		
		/** 复习拓展背景 */
		private Bitmap mReviewTitle;
		
		/** 复习拓展背景 - 双行 */
		private Bitmap mReviewTitle1;
		
		/** 测试拓展背景 */
		private Bitmap mTestTitle;
		
		/** 全部数据 */
		private ArrayList<DataItem> mDataList = new ArrayList<DataItem>();
		
		/** 总页数 */
		private int mPageCount = 0;
		
		/** 屏幕页数链表 */
		private LinkedList<Bitmap> mPageList;
		
		/** 背景图片数据画笔 */
		private Paint mPaint = new Paint();
		
		/** 模型监听接口 */
		private List<OnModelUpdatedListener> mOnModelUpdatedListeners;
		
		/** 高度 */
		private int mHeight;
		
		/** 宽度 */
		private int mWidth;
		
		
		/** 缓存页数据 */
		private ArrayList<Bitmap> mPageDataList;
		
		/** 位置 */
		private int mIndex;
		
		
		/**
		 * mIndex is the first of the six page slots returned by getBitmaps. Starting at -2 puts
		 * pages 0 and 1 in the visible middle spread, with blank pages before them.
		 */
		public CatalogTurnModel() {
			mPaint.setTextSize(mTextSize);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			
			
			mOnModelUpdatedListeners = new ArrayList<OnModelUpdatedListener>();
			mLeftPage = BitmapFactory.decodeResource(getResources(), R.drawable.left_page);
			mRightPage = BitmapFactory.decodeResource(getResources(), R.drawable.right_page);
			mPageDataList = new ArrayList<Bitmap>();
			mIndex = -2;
		}
		
		
		/**
		 * 绘制数据页面
		 * 
		 * @param canvas
		 * @param item
		 * @param index
		 */
		public void onDraw(Canvas canvas, DataItem item, int index) {
			int x;
			// Odd page numbers sit on the right half, shifted by one page width. This holds while
			// the visible left page has an even number, which steps of 2 from -2 keep.
			if (1 == item.mPageNum % 2) {
				x = mWidth;
			} else {
				x = 0;
			}
			// Uses its own red, fake-bold paint, so the entry is redrawn on top of the
			// pre-rendered page without changing mPaint.
			Paint paint = new Paint();
			paint.setTextSize(mTextSize);
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			paint.setFakeBoldText(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
			drawDataItem(canvas, item, x, 0, paint);
		}
		
		/**
		 * 获取数据
		 * 
		 * @param index 索引值
		 * @return
		 */
		public synchronized DataItem getItem(int index) {
			return mDataList.get(index);
		}
		
		/**
		 * 获取悬浮值
		 * 
		 * @param event
		 * @return 获得点击的index的值
		 */
		public synchronized int getClickIndex(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			int index, page;
			// The visible spread is slots 2 and 3 of getBitmaps, so the left page is mIndex + 2.
			page = mIndex + 2;
			// A touch past the first page width lands on the right page, and x is made relative to
			// that page.
			if (x > mWidth) {
				page++;
				x -= mWidth;
			}
			// mDataList is in layout order and so sorted by page number. The loop skips earlier
			// pages and unit headings (type 0), then stops at the first entry of a later page.
			for (int i=0; i<mDataList.size(); ++i) {
				DataItem item = mDataList.get(i);
				// 判断当前节点的页数不是选中页数
				if (item.mPageNum < page) {continue;}
				if (item.mIntType == 0) {continue;}
				if (item.mPageNum != page) {break;}
				Bitmap bit = item.mBitmap;
				// Test entries and entries without a bitmap are hit across the full page width.
				// Example: an entry at (40,100) with a 300x60 bitmap is hit for x in [40,340) and
				// y in [100,160).
				int selWidth = (null == bit || mTestTitle == bit ? mWidth : bit.getWidth());
				int selHeight = (null == bit ? mTextSize : bit.getHeight());
				if (x >= item.mX && y >= item.mY && x < item.mX + selWidth && y < item.mY + selHeight) {
					index = i;
					return index;
				}
			}
			return -1;
		}
		
		/**
		 * 在后台线程中初始化数据并生成页面
		 * 
		 * @param data  传入的数据
		 */
		public void setData(final DataItem data) {
			// Layout and rendering hold the model's monitor, so the synchronized getters wait
			// until pages are ready. Listeners are notified after the lock is released.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (CatalogTurnModel.this) {
						initData(data);
						loadPageData();
					}
					fireUpdated();
				}
			}).start();
		}
		
		
		/**
		 * 初始化数据
		 * 
		 * @param data 原始数据
		 */
		private void initData(DataItem data) {
			// 每页的高度
			int height = mHeight;
			int width = mWidth;
			// Requires setWidth to have loaded mUnitBackGround, because the horizontal position of
			// every entry comes from its width.
			Log.e("J.K.Doe", "mWidth : " + mWidth + ", mHeight : " + mHeight + ", " + mUnitBackGround.getWidth() + ", data : " + data);
			
			
			if (null != data) {
				ArrayList<DataItem> items = data.mChildrem;
				
				// 初始化
				int y = 8;
				// Every entry shares one x, which centers the unit background on the page.
				int x = (width - mUnitBackGround.getWidth()) / 2;
				int page = 0;
				
				for (DataItem item : items) {
					item.mX = x;
					item.mY = y;
					item.mIntType = 0;
					Bitmap bitmap = getBitmapByDataItem(item);
					// Each entry advances y by its background height, or mTextSize when it has
					// none, plus an 8-pixel gap.
					y += (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
					// An entry that would overflow moves to the top of the next page. Example:
					// height 600, y 560 and a 60-pixel bitmap give y 628, so page goes up by one,
					// mY becomes 8 and y restarts at 8+60+8=76.
					if (y > height) {
						y = 8 + (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
						++page;
						item.mY = 8;
					}
					item.mBitmap = bitmap;
					item.mPageNum = page;
					mDataList.add(item);
					// Only three levels are laid out: units (type 0), their children (type 1) and
					// grandchildren (type 2).
					for (DataItem item1 : item.mChildrem) {
						item1.mX = x;
						item1.mY = y;
						item1.mIntType = 1;
						bitmap = getBitmapByDataItem(item1);
						y += (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
						if (y > height) {
							y = 8 + (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
							++page;
							item1.mY = 8;
						}
						item1.mBitmap = bitmap;
						item1.mPageNum = page;
						mDataList.add(item1);
						for (DataItem item2 : item1.mChildrem) {
							item2.mX = x;
							item2.mY = y;
							item2.mIntType = 2;
							bitmap = getBitmapByDataItem(item2);
							y += (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
							if (y > height) {
								y = 8 + (null != bitmap ? bitmap.getHeight() : mTextSize) + 8;
								++page;
								item2.mY = 8;
							}
							item2.mBitmap = bitmap;
							item2.mPageNum = page;
							mDataList.add(item2);
						}
						
					}
					
				}
				// With no entries y stays 8 and the count is 0; otherwise the last page in use is
				// counted.
				mPageCount = y > 8 ? page + 1 : page;
			}
		}
		
		/**
		 * 获取图片
		 * 
		 * @param item
		 */
		private Bitmap getBitmapByDataItem(DataItem item) {
			// Besides choosing the background, this sets the entry's colour, text offset and
			// wrapped lines. A mTextOff of -1 marks centered text.
			if (item.mIntType == 0) {
				item.mTextOff = -1;
				item.mDrawColor = CLASS_COLOR;
				item.mNames = geStringList(item.mName, mUnitBackGround.getWidth());
				if (1 < item.mNames.size()) {
					return mUnitBackGround1;
				}
				return mUnitBackGround;
			} else if ("review".equals(item.mType)) {
				item.mDrawColor = REVIEW_COLOR;
				// Indent grows by three quarters of the test-title width per level. Example: for a
				// 40-pixel test title at level 2, the offset is 40+30=70.
				item.mTextOff = mTestTitle.getWidth() + (item.mIntType - 1) * (mTestTitle.getWidth() * 3 / 4);
				item.mNames = geStringList(item.mName, mReviewTitle.getWidth() - item.mTextOff);
				if (1 < item.mNames.size()) {
					return mReviewTitle1;
				}
				return mReviewTitle;
			} else if ("test".equals(item.mType)) {
				item.mDrawColor = TEST_COLOR;
				// Test entries wrap against the section background width and have no two-line
				// background.
				item.mTextOff = mTestTitle.getWidth() + (item.mIntType - 1) * (mTestTitle.getWidth() * 3 / 4);
				item.mNames = geStringList(item.mName, mTextBackGround.getWidth() - item.mTextOff);
				return mTestTitle;
			} else {
				item.mDrawColor = UNIT_COLOR;
				// Plain sections start half a test-title width in, plus the same per-level indent.
				item.mTextOff = mTestTitle.getWidth() / 2 + (item.mIntType - 1) * (mTestTitle.getWidth() * 3 / 4);
				item.mNames = geStringList(item.mName, mTextBackGround.getWidth() - item.mTextOff);
				if (1 < item.mNames.size()) {
					return mTextBackGround1;
				}
				return mTextBackGround;
			}
		}
		
		
		/**
		 * 绘制Bitmap
		 * 
		 * @param canvas  画布
		 * @param item  数据
		 * @param dx X起始位置
		 * @param dy Y起始位置
		 * @param paint 画笔
		 */
		private void drawDataItem(Canvas canvas, DataItem item, int dx, int dy, Paint paint) {
			Bitmap bitmap = item.mBitmap;
			if (null != bitmap) {
				final int width = bitmap.getWidth();
				// Centers the block of text lines vertically in the background. Example: height
				// 80, text 22 and two lines give a block of 52, so the first baseline is
				// 14+22-4=32 and the second is 62.
				int yy = (bitmap.getHeight() - (mTextSize * item.mNames.size() + 8 * (item.mNames.size() - 1))) / 2 + mTextSize - 4;
				canvas.drawBitmap(bitmap, item.mX + dx, item.mY + dy, paint);
				// Unit headings center each line horizontally using its measured width; other
				// entries start at mTextOff.
				if (-1 == item.mTextOff) {
					for (String name : item.mNames) {
						int xx1 = getStrWidths(name);
						canvas.drawText(name, item.mX + dx + (width - xx1) / 2, item.mY + dy + yy, paint);
						yy += mTextSize + 8;
					}
				} else {
					for (String name : item.mNames) {
						canvas.drawText(name, item.mX + dx + item.mTextOff, item.mY + dy + yy, paint);
						yy += mTextSize + 8;
					}
				}
			}
		}
		
		/**
		 * 加载页数
		 */
		private void loadPageData() {
			// index runs through mDataList without restarting, since entries are stored in page
			// order. Pages 0 to mPageCount inclusive are rendered.
			int index = 0;
			for (int i=0; i<=mPageCount; ++i) {
				Bitmap bitmap;
				try {
					bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					// If a page bitmap cannot be allocated, rendering stops; getBitmaps shows
					// blank pages for pages that were never rendered.
					return;
				}
				Canvas canvas = new Canvas(bitmap);
				for (int j=index; j<mDataList.size(); ++j) {
					DataItem item = mDataList.get(j);
					if (item.mPageNum != i) {
						break;
					} else {
						++index;
					}
					mPaint.setColor(item.mDrawColor);
					drawDataItem(canvas, item, 0, 0, mPaint);
				}
				try {
					 // The drawn page is copied and the original recycled. If the copy fails for
					 // lack of memory, the drawn bitmap itself is kept.
					 Bitmap bit = Bitmap.createBitmap(bitmap);
					 bitmap.recycle();
					 mPageDataList.add(bit);
				} catch (OutOfMemoryError e){
					mPageDataList.add(bitmap);
				}
			}
		}
		
		/**
		 * 获取字符串占用的宽度
		 * 
		 * @param str 字符串
		 * @return 占用的宽度
		 */
		private int getStrWidths(String str) {
			int w = 0;
			float ww = 0;
			float[] ss = new float[str.length()];
			// getTextWidths returns how many advance values it filled, and only those are summed.
			w = mPaint.getTextWidths(str, 0, str.length(), ss);
			for (int i=0; i<w; ++i) {
				ww += ss[i];
			}
			w = (int) ww;
			return w;
		}
		
		/**
		 * 因为长度问题，对数据进行切割并保存
		 * 
		 * @param data 源数据
		 * @param width 限制的宽度
		 * @return 切割后的链表
		 */
		private ArrayList<String> geStringList(String data, int width) {
			ArrayList<String> list = new ArrayList<String>();
			int start = 0, end = 0;
			float xwidth = 0;
			float[] fontSize = new float[data.length()];
			int count = mPaint.getTextWidths(data, 0, data.length(), fontSize);
			// Greedy wrap: a character is kept on the line while the running width stays below the
			// limit. Otherwise the line ends before it and the character starts the next line.
			// Example: a limit of 100 with 30-pixel characters gives lines of three.
			while (end < count) {
				xwidth += fontSize[end];
				if (xwidth < width) {
					++end;
				} else {
					// 超出宽度的字符放到下一行重新计算
					list.add(data.substring(start, end));
					start = end;
					xwidth = 0;
				}
			}
			// Adds the remaining characters as a final line; an empty string yields an empty list.
			if (0 != xwidth) {
				list.add(data.substring(start, end));
			}
			
			return list;
		}

		@Override
		public synchronized int getCount() {
			return mPageCount;
		}

		@Override
		public int getOffset() {
			return 0;
		}

		@Override
		public void setOffset(int offset) {
		}

		@Override
		public synchronized boolean hasNext() {
			// True when the next spread's first page, slot 4, is a real page.
			return mIndex + 4 < mPageCount;
		}

		@Override
		public boolean hasPrev() {
			// True unless the visible left page is page 0 or earlier.
			return mIndex + 2 > 0;
		}

		@Override
		public void prev() {
			// One turn moves a whole spread, that is two pages.
			mIndex -= 2;
			fireUpdated();
		}

		@Override
		public void next() {
			mIndex += 2;
			fireUpdated();
		}

		@Override
		public void fireUpdated() {
			for (OnModelUpdatedListener listener : mOnModelUpdatedListeners) {
				listener.onModelUpdated(this);
			}
		}

		@Override
		public void fireForceUpdated() {
			
		}

		@Override
		public void addOnModelUpdatedListener(OnModelUpdatedListener listener) {
			mOnModelUpdatedListeners.add(listener);
		}

		@Override
		public void removeOnModelUpdatedListener(
				OnModelUpdatedListener listener) {
		}

		@Override
		public synchronized Bitmap[] getBitmaps() {
			// The six slots are the previous, visible and next spreads, starting at mIndex.
			if (null == mPageList) {
				mPageList = new LinkedList<Bitmap>();
			}
			mPageList.clear();
			
			// 设置显示页数
			for(int i=0; i<6; ++i) {
				// Slots outside the book, or not rendered, get the blank left or right page by
				// slot parity. Example: with mIndex 2 and 5 pages, page 5 becomes mRightPage and
				// pages 6 and 7 become blanks.
				if ((mIndex + i < 0 || mIndex + i >= mPageCount) && (0 == i % 2)) {
					mPageList.add(mLeftPage);
				} else if ((mIndex + i < 0 || mIndex + i >= mPageCount) && (1 == i % 2)) {
					mPageList.add(mRightPage);
				} else if (mIndex + i >= 0 && mIndex + i < mPageDataList.size()) {
					mPageList.add(mPageDataList.get(mIndex + i));
				} else{
					if (0 == i % 2) {
						mPageList.add(mLeftPage);
					} else {
						mPageList.add(mRightPage);
					}
				}
			}
			
			
			Bitmap[] bitmaps = new Bitmap[6];
			// Asks the handler to refresh the page buttons every time the pages are fetched.
			mEventHandle.sendEmptyMessage(MSG_INITSTATE);
			return mPageList.toArray(bitmaps);
		}

		@Override
		public void loadBitmapDecor(Bitmap bitmap, int width, boolean isOpened) {
			
		}

		@Override
		public void setWidth(int width) {
			try {
				mWidth = width;
				// Backgrounds are loaded only on the first call.
				if (null == mUnitBackGround) {
					String path = "800/";
					// The asset folder follows the page width: up to 260 uses 200/, up to 400 uses
					// 300/, up to 600 uses 400/, up to 720 uses 600/, up to 840 uses 700/, and
					// wider uses 800/. Example: a width of 640 picks 600/.
					if (260 >= width) {
						path = "200/";
					} else if (400 >= width) {
						path = "300/";
					} else if (600 >= width) {
						path = "400/";
					} else if (720 >= width) {
						path = "600/";
					} else if (840 >= width) {
						path = "700/";
					}
					AssetManager asset = getResources().getAssets();
					InputStream in = asset.open(path +"unit_background.png");
					mUnitBackGround = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"unit_background1.png");
					mUnitBackGround1 = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"review_title.png");
					mReviewTitle = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"review_title1.png");
					mReviewTitle1 = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"text_title.png");
					mTextBackGround = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"text_title1.png");
					mTextBackGround1 = BitmapFactory.decodeStream(in);
					in.close();
					
					in = asset.open(path +"test_title.png");
					mTestTitle = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				// Any failure is only logged, and the backgrounds not yet loaded stay null.
				e.printStackTrace();
			}
		}

		@Override
		public void setHeight(int height) {
			mHeight = height;
		}
		
		/*
		 * 每项距离右边的距离
		 * 
		 * @param width
		 */
		public void setPerUnitWidth(int width) {
		}
		
		public synchronized String getSrartPath(int index) {
			// Indexes are positions in mDataList, the same ones getClickIndex returns.
			return mDataList.get(index).mPath;
		}
		
		public synchronized String getItemName(int index){
			return mDataList.get(index).mName;
		}
		
		public synchronized String getSrartType(int index) {
			return mDataList.get(index).mType;
		}
		
		/**
		 * 清理资源
		 */
		private synchronized void clearQueue() {
			// mPageList holds references also found in mPageDataList or the blank pages;
			// recycleBmp skips bitmaps that are already recycled.
			if (null != mPageList && 0 != mPageList.size()) {
				for (Bitmap bmp : mPageList) {
					recycleBmp(bmp);
				}
				mPageList.clear();
			}
			if (null != mPageDataList && 0 != mPageDataList.size()) {
				for (Bitmap bmp : mPageDataList) {
					recycleBmp(bmp);
				}
			}
			mPageDataList.clear();
			recycleBmp(mUnitBackGround);
			recycleBmp(mUnitBackGround1);
			recycleBmp(mTextBackGround);
			recycleBmp(mTextBackGround1);
			recycleBmp(mReviewTitle);
			recycleBmp(mReviewTitle1);
			recycleBmp(mTestTitle);
			recycleBmp(mLeftPage);
			recycleBmp(mRightPage);
		}
		
		/**
		 * 清理图片
		 * 
		 * @param bmp {Bitmap}
		 */
		private void recycleBmp(Bitmap bmp) {
			// Null or already recycled bitmaps are skipped, so shared references can be passed
			// more than once.
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}

		@Override
		public byte[] getOriginalBuffer(int width) {
			return null;
		}
	}
	
	
	/**
	 * 回调接口 - 回调view获取点击去的数据状态
	 * 
	 *
	 */
	public static interface OnCatalogViewListener {
		/**
		 * 获取数据的状态
		 * 
		 * @param item
		 * @return
		 */
		int getCatalogDataState(DataItem item);
		
		/**
		 * 数据侦测
		 * 
		 * @param item
		 * @param listener
		 */
		void loadingCatalogData(DataItem item, OnCatalogDataDownloadingListener listener);
	}
	
	/**
	 * 教材数据加载回调
	 *
	 */
	public static interface OnCatalogDataDownloadingListener {
		/**
		 * 成功加载
		 */
		void onSuccess(DataItem item);
		
		/**
		 * 加载失败
		 */
		void onFailed(DataItem item, Object error);
	}
}
