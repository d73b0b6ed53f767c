package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.CoursesViewState;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

@SuppressLint({"NewApi", "HandlerLeak", "WrongCall"})
public class ContentView extends LinearLayout{
	private static int XMARGINLEFT = 248;
	public List<DataItem> mRootItemList;//子节点
	private LinearLayout MARGINLEFTLinearLayout;
	private LinearLayout mRightLinearLayout;
	public RightScrollView mRightView;
	public LeftScrollView MARGINLEFTView;
	private TextContentView mContent;
	public boolean isScrollable = false;
	public boolean mIslErase = false,mIsErase = false,mIslPaint = true;
	private float mScaleFactor = 1.0f;//缩放比例
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private LinearLayout mLeftAndRight = null;
	
	private LinearLayout mDescriptionLinearLayout = null;
	private Button mDescriptionButton = null;
	private LinearLayout mTabButtonView = null;
	private ScrollView temp = null;
	private HorizontalScrollView mHorizontalScrollView;
	private TextScrollView mContentView = null;
	private MediaPlayer mMediaPlayer;
	private String mPath = null,mName = null;
	private PrimarySchoolCoursesView mpView;
	public boolean mComplex = false;
	private ContentReadCallback mContentReadCallback;
	private Timer timer;//文本朗读计时器
	//下面是关于文本选择的变量
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();//所有行文本的热点区域
	public boolean mChangeView = false;
	public boolean mAddContentButton = false;
	public boolean mContentIsRead = false;
	private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<Integer[]>();//选中文本在mAllLinesTextRectList中的下标
	private int mTextScrollTo = 0;

	private void initView(int index){
		Context context = getContext();
		if (mChangeView) {
			this.setOrientation(VERTICAL);
			if (mTabButtonView != null) {
				temp = new ScrollView(context);
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				this.addView(temp ,param);
				// In split mode the tab buttons are placed only while no single-column content
				// view exists. This avoids re-parenting them when one does.
				if (mContentView == null) {
					temp.addView(mTabButtonView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			
			mLeftAndRight = new LinearLayout(context);
			mLeftAndRight.setOrientation(HORIZONTAL);
			//垂直组件放置左右容器和课程点评按钮
			MARGINLEFTLinearLayout = new LinearLayout(context);
			MARGINLEFTLinearLayout.setOrientation(VERTICAL); 
			mLeftAndRight.addView(MARGINLEFTLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//初始化左边文本框
			MARGINLEFTView = new LeftScrollView(context);
			MARGINLEFTView.setOnTouchListener(getOnTouchListener());
			MARGINLEFTView.setBackgroundResource(R.drawable.left_background);
			//初始化课文详解按钮
			if (mTabButtonView != null) {
				if (mAddContentButton) {
					//初始化文本按钮
					mDescriptionLinearLayout = new LinearLayout(context);
					mDescriptionButton = new Button(context);
					mDescriptionButton.setText("课文详解");
					mDescriptionButton.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									// The button toggles mComplex and rebuilds the same tab. It
									// reuses the index captured when the button was made.
									if (mComplex) {
										mComplex = false;
									} else {
										mComplex = true;
									}
									loadContentView(index);
								}
							});
					mDescriptionLinearLayout.addView(mDescriptionButton,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					MARGINLEFTLinearLayout.addView(mDescriptionLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			
			MARGINLEFTLinearLayout.addView(MARGINLEFTView,new LayoutParams(getDimen(R.dimen.ldx248), LayoutParams.WRAP_CONTENT));
			//设置左边内容界面的起始显示
			MARGINLEFTView.scrollTo(0, 0);
			
			//右边的控件是右边的一个容器LineaLayout
			mRightLinearLayout = new LinearLayout(context);
			mRightLinearLayout.setOrientation(VERTICAL);
			//把这个容器放到左右容器中
			mLeftAndRight.addView(mRightLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//初始化右边文本框
			mRightView = new RightScrollView(context);
			mRightView.setOnTouchListener(getOnTouchListener());
			//把右边文本框放到右边容器中
			mRightLinearLayout.addView(mRightView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//设置右边内容界面的起始显示
			mRightView.scrollTo(0, 0);
			//设置滚动同步
			mRightView.setScrollView(MARGINLEFTView);
			//把左右容器放到主View中
			this.addView(mLeftAndRight,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		} else {//这个代表的是竖向增长的时候
			this.setOrientation(VERTICAL);
			// A View can have only one parent. The old containers are emptied so that
			// mTabButtonView can be added to a new one without an IllegalStateException.
			if (temp != null) {
				temp.removeAllViews();
			}
			temp = new ScrollView(context);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.addView(temp ,param);
			if (mTabButtonView != null) {
				LinearLayout.LayoutParams pm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (mHorizontalScrollView != null) {
					mHorizontalScrollView.removeAllViews();
				}
				mHorizontalScrollView = new HorizontalScrollView(getContext());
				mHorizontalScrollView.addView(mTabButtonView);
				temp.addView(mHorizontalScrollView,pm);
			}
			
			mContentView = new TextScrollView(context);
			mContentView.setOnTouchListener(getOnTouchListener());
			LinearLayout.LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			this.addView(mContentView,para);
		}
	}
	
	private void loadContentView(int index){
		//关闭正在显示的笔记对话框
		if (mpView != null && mpView.mNoteDialog != null && mpView.mNoteDialog.isShowing()) {
			mpView.mNoteDialog.dismiss();
		}
		// Old children are removed before initView adds new containers. Otherwise repeated loads
		// would stack views.
		if (!mChangeView && mContentView != null) {
			mContentView.removeAllViews();
		}
		//再次加载的时候，要停止正在播放的音乐
		musicDestroy();
		if (this.mChangeView && mLeftAndRight != null) {
			mLeftAndRight.removeAllViews();
		}
		
		//判断data是否只有一个节点的内容
		Logger.e("ContentView", "loadContentView mChangeView : " + mChangeView + ", size : " + 
				mRootItemList.size() + ", index : " + index);
		// When the first item has no type or is "tab", the list is treated as tabs and index picks
		// one tab's children, so index must be in range. An empty list or any other type shows the
		// whole list, and index is passed on to initView only.
		if (mRootItemList.size() != 0 && (mRootItemList.get(0).mType == null ||mRootItemList.get(0).mType.equals("tab")) ) {
			mCheck(mRootItemList.get(index).mChildrem);
			initView(index);
			if (this.mChangeView) {
				mRightView.mList = mRootItemList.get(index).mChildrem;
				MARGINLEFTView.mList = mRootItemList.get(index).mChildrem;
			}
			else{
				mContent = new TextContentView(getContext());
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mContentView.addView(mContent,param);
				// Restores a saved vertical position, and otherwise starts at the top.
				if (mTextScrollTo != 0) {
					mContentView.scrollTo(0,mTextScrollTo);
				}
				else{
					mContentView.scrollTo(0,0);
				}
				mContent.mList = mRootItemList.get(index).mChildrem;
			}
		}
		else{
			mCheck(mRootItemList);
			initView(index);
			if (this.mChangeView) {
				mRightView.mList = mRootItemList;
				MARGINLEFTView.mList = mRootItemList;
			}
			else{
				mContent = new TextContentView(getContext());
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mContentView.addView(mContent,param);
				if (mTextScrollTo != 0) {
					mContentView.scrollTo(0,mTextScrollTo);
				}
				else{
					mContentView.scrollTo(0,0);
				}
				mContent.mList = mRootItemList;
			}
		}
	}
	
	// When isScrollable is set, every ACTION_DOWN is taken from the children, so the whole gesture
	// reaches this view's onTouchEvent.
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return isScrollable;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	private void WordRead(MotionEvent event,View context){
		// Maps the touch into content coordinates. It removes the drawing offset and the child's
		// top, then adds the child's scroll. For example, y 300, offset 20, top 50 and scroll 400
		// give 630.
		float y = event.getY() - mOffsetY + (-context.getTop()) + context.getScrollY();
		onPopupTranslateMenu(false, event);
		//内容区域进行缩放后的横坐标的修正
		float fx;
		if (mChangeView) {
			// In the two-pane layout, x is shifted left by XMARGINLEFT before hit-testing against
			// the text rects.
			fx = event.getX() - XMARGINLEFT;
		}
		else{
			fx = event.getX();
		}
		//多点触控时不处理
    	if (event.getPointerCount() > 1) {
    		return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int)fx;
			int iy = (int)y;
			
			if (CoursesViewState.IS_TEXT_SELECTED) {
				if (CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy)) {
				}//按在开始光标身上
				else if (CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
				}//按在结束光标身上
				else{
				}
			}
			
			//当文本被选中并且文本按钮显示着的时候，如果用户没有按在光标上，则取消文本选中状态
			if (CoursesViewState.IS_TEXT_SELECTED) {
				onPopupTranslateMenu(false, null);
				//判断有没有选择滑动控制条,如果按下控制条，那么控制条可以开始移动
				if (CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy)) {
					CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN = true;
					CoursesViewState.IS_MOVING_SELECT_BAR_END = false;
				}
				else if (CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
					CoursesViewState.IS_MOVING_SELECT_BAR_END = true;
					CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN = false;
				}
				else{
					//文本选择状态取消
					mSelectedTextIdxList.clear();
					initSelectBarRect();
	    			CoursesViewState.IS_TEXT_SELECTED = false;
	    			postInvalidate();
				}
			}
			//当按下屏幕的时候，判断用户有没有准备要开始选择文本
			if ( !CoursesViewState.IS_TEXT_SELECTED && !CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy) && !CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
				if (mAllLinesTextRectList != null) {
					for (int i = 0; i < mAllLinesTextRectList.size(); i++) {
						ArrayList<RectF> colsRectList = mAllLinesTextRectList.get(i);
						if (colsRectList != null) {
							for (int j = 0; j < colsRectList.size(); j++) {
								RectF rect = colsRectList.get(j);
								//判断手指有没有点击到文本内容
								if (rect.contains(x, iy)) {
									Rect startCursor = new Rect();
									mSelectedTextIdxList.clear();
									//恢复开始和结束光标
									initSelectBarRect();
					                CoursesViewState.TEXT_SELECTED_STRING = getSelectWord(i,j);
					                ArrayList<Rect> list = new ArrayList<Rect>();
					                list.add(startCursor);
					                CoursesViewState.IS_TEXT_SELECTED = true;
					                postInvalidate();
									break;
								}
							}
						}
					}
					//===========用于检测是否点击到文本、是否记录文本选择的信息
					onPopupTranslateMenu(true, event);
				}
			}
            
			break;
		}

		case MotionEvent.ACTION_MOVE:
			//当文本被选中的时候，手指按住屏幕上来水平或者上下移动的时候，进行特殊处理
			WordReadMove(event,context);
			break;
		case MotionEvent.ACTION_UP:
			if (CoursesViewState.IS_TEXT_SELECTED) {
				//===========用于检测是否点击到文本、是否记录文本选择的信息
				onPopupTranslateMenu(true , event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (CoursesViewState.IS_TEXT_SELECTED) {
				//===========用于检测是否点击到文本、是否记录文本选择的信息
				onPopupTranslateMenu(true , event);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当选中文本状态等于TRUE的时候，进行开始和结束滚动条的拖动操作
	 */
	public boolean WordReadMove(MotionEvent event,View parent){
		
		float x;
		float y = event.getY();
		
		//内容区域进行缩放后的横坐标的修正
		y = y - mOffsetY - parent.getTop() + parent.getScrollY();
		if (mChangeView) {
			x = event.getX() - XMARGINLEFT;
		}
		else{
			x = event.getX();
		}
		if (CoursesViewState.IS_TEXT_SELECTED) {
			// With the flag set but nothing recorded, the selection state is dropped and the event
			// goes to the default handling.
			if (mSelectedTextIdxList.size() <= 0) {
	    		CoursesViewState.IS_TEXT_SELECTED = false;
	    		return super.onTouchEvent(event);
	    	}
			//保存文本行的行数
			int lineTotle = mAllLinesTextRectList.size();//总行数
			int lineIdx = 0;
			int colsIdx = 0;
			//当滚动条允许拖动的时候，才能拖动滚动条
	    	if (CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN) {
				//算出当前预拖动位置的的选中集合，新的开始光标位于此集合之前
				Integer[] idxBuf = mSelectedTextIdxList.get(mSelectedTextIdxList.size() - 1);
				RectF rect = mAllLinesTextRectList.get(idxBuf[0]).get(idxBuf[1]);
				float top = rect.top;
				float right = rect.right;
				float bottom = rect.bottom;
				//为防止错误点击越界，当手指位置超出边框时，进行越界预处理
				if ( y >= bottom) {
					y = bottom - 1.0f;
				}
				for (int i = 0; i < lineTotle; i++) {
					if (!mAllLinesTextRectList.get(i).isEmpty()) {
						float lineTop = mAllLinesTextRectList.get(i).get(0).top;
						float lineBottom = mAllLinesTextRectList.get(i).get(0).bottom;
						//判断当前位置Y轴落在哪一行
						if ( y < lineBottom + ((lineBottom - lineTop)/2.0f)) {
							lineIdx = i;
							break;
						}
					}
				}
				//手指坐标位置落在指定的行中时，继续找該行找锁定字符X轴位置
				ArrayList<RectF> arrRectF = mAllLinesTextRectList.get(lineIdx);
				//当手指移动的行为开始字符所在行时判断是否移动超过出字符的范围
				float sizeArr = arrRectF.get(0).top;
				// On the anchor's own row, x is held left of the anchor's right edge, so the begin
				// cannot pass the end.
				if ( sizeArr == top && x >= right) {
					x = right - 1.0f;
				}
				for (int i = 0; i < arrRectF.size(); i++) {
					//找到手指右侧的第一个字，或者原来的结束字
					if (x < arrRectF.get(i).left || (arrRectF.get(i).right == right && arrRectF.get(i).top == top)) {
						colsIdx = i;
						break;
					}
				}
				//选中框锁定
				RectF targetRectF = arrRectF.get(colsIdx);
				//移出选中集合中老的坐标，重置拖动
				mSelectedTextIdxList.clear();
				if (targetRectF.top == top) {
					//和结束字在同一行时，向右添加到结束字为止
					for (int idx = colsIdx; idx < arrRectF.size(); idx++) {
						//当前循环的字符右侧X值大于锁定的字符的右侧X值时不在选中范围
						if (arrRectF.get(idx).right > right) {
							break;
						}
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
				}
				else{
					//笔迹开始的行和预测行不同
					//将预测行的字符全部添加
					for (int idx = colsIdx; idx < arrRectF.size(); idx++) {
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
					// Rows after the chosen one are added in full until the row whose top equals
					// the anchor's top. That row is cut at the anchor's right edge and ends the
					// loop.
					for (int i = lineIdx + 1; i < lineTotle; i++) {
						//遍历锁定行的该行字符，判断最后的字符是否合法，
						float arrtop = mAllLinesTextRectList.get(i).get(0).top;
						if ( arrtop == top ) {
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								//当前循环的字符右侧X值大于锁定的字符的右侧X值时不在选中范围
								if (mAllLinesTextRectList.get(i).get(idx).right > right) {
									break;
								}
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
							break;
						}
						else{
							//中间行添加全部字符
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
						}
					}
				}
			}
			//当拖动结束滚动条的时候，算出结束光标的位置
	    	if (CoursesViewState.IS_MOVING_SELECT_BAR_END) {
				//开始光标所在的字
				Integer[] idxBuf = mSelectedTextIdxList.get(0);
				RectF rect = mAllLinesTextRectList.get(idxBuf[0]).get(idxBuf[1]);
				float top = rect.top;
				float left = rect.left;
				if ( y <= top) {
					y = top + 1.0f;
				}
				//从最后一行往前找出手指所在的行
				for (int i = lineTotle -1; i >= 0; i--) {
					if (!mAllLinesTextRectList.get(i).isEmpty()) {
						float lineTop = mAllLinesTextRectList.get(i).get(0).top;
						//判断当前位置Y轴落在哪一行
						if ( y > lineTop) {
							lineIdx = i;
							break;
						}
					}
				}
				//该行为开始字所在行时，手指不能越过开始字
				float arrtop = mAllLinesTextRectList.get(lineIdx).get(0).top;
				// On the start character's row, x is held right of its left edge, so the end
				// cannot pass the start.
				if ( arrtop == top &&  x <= left) {
					x = left + 1.0f;
				}
				
				ArrayList<RectF> arrRectF = mAllLinesTextRectList.get(lineIdx);
				//找出该字有没有在当前位置之前
				int sizeArr = arrRectF.size();
				// Scans right to left for the last character whose right edge is left of the
				// finger, or for the anchor itself.
				for (int i = sizeArr - 1; i >= 0; i--) {
					if (x > arrRectF.get(i).right || (arrRectF.get(i).left == left && arrRectF.get(i).top == top)) {
						colsIdx = i;
						break;
					}
				}
				//选中框锁定
				RectF targetRectF = arrRectF.get(colsIdx);
				//移出选中集合中老的坐标，重置拖动
				mSelectedTextIdxList.clear();
				if (targetRectF.top == top) {
					//和原始位置在同一行
					for (int idx = 0; idx <= colsIdx; idx++) {
						//当前循环的字符左侧X值小于锁定的字符的左侧X值时不在选中范围
						if (arrRectF.get(idx).left < left) {
							continue;
						}
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
				}
				else{
					//笔迹开始的行和预测行不同
					for (int i = 0; i < lineTotle; i++) {
						// Rows above the start row are skipped. The start row contributes only
						// characters at or right of the start's left edge. The chosen row is cut
						// at colsIdx and ends the loop, and rows in between are added in full.
						if (mAllLinesTextRectList.get(i).size() != 0 && mAllLinesTextRectList.get(i).get(0).top < top) {
							continue;
						}
						else if (mAllLinesTextRectList.get(i).size() != 0 && mAllLinesTextRectList.get(i).get(0).top == top) {
							//和起始位置在同一行
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								//当前循环的字符左侧X值小于锁定的字符的左侧X值时不在选中范围，添加剔除
								if (mAllLinesTextRectList.get(i).get(idx).left < left) {
									continue;
								}
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
						}
						else{
							if (i == lineIdx) {
								for (int idx = 0; idx <= colsIdx; idx++) {
									mSelectedTextIdxList.add(new Integer[]{i,idx});
								}
								break;
							}
							else{
								//中间行添加全部字符
								for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
									mSelectedTextIdxList.add(new Integer[]{i,idx});
								}
							}
						}
					}
				}
			}
	    	postInvalidate();
			onPopupTranslateMenu(true, event);
	    	return true;
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 画图
	 */
	public void drawImage(Canvas canvas,Bitmap image,int viewLeft,int viewTop,int viewWidth,int viewHeight,int imageLeft,int imageTop){
		 /**
	     * 传入属性定义：
	     * canvas：画布
	     * image：图片资源
	     * viewLeft：视图资源的左边
	     * viewTop：视图资源的顶部
	     * viewWidth：资格视图的宽度
	     * viewHeight：资格视图的高度
	     * imageLeft：图片资源的左边
	     * imageTop：图片资源的顶部
	     */
		Rect srcRect = new Rect();
		Rect desRect = new Rect();
		//图片的截取范围
		srcRect.left = imageLeft;
		srcRect.top = imageTop;
		// Source and destination share width and height, so the bitmap is cropped, never scaled.
		// For example, imageLeft 10 and viewWidth 100 copy columns 10 to 110.
		srcRect.right = imageLeft + viewWidth;
		srcRect.bottom = imageTop + viewHeight;

		// view的位置
		desRect.left = viewLeft; 
		desRect.top = viewTop;
		desRect.right = viewLeft + viewWidth;
		desRect.bottom = viewTop + viewHeight;
		// 截取一块图片，并且放到canvas的desRect中去
		canvas.drawBitmap(image, srcRect, desRect, null);
	}

	//去除某些数据里面的空格和/t
	private String StringReplace(String str){
		if (str == null) {
			return null;
		}
		// Full-width spaces, tabs and every "null" substring are removed, even inside words. For
		// example, "nullify" becomes "ify".
		str = str.replace("　", "");
		str = str.replace("\t", "");
		str = str.replace("	", "");
		str = str.replace("null", "");
		int end = str.length();
		// Drops leading ASCII spaces. An all-space string finds no break here and is emptied by
		// the replace below. For example, "  ab c" becomes "ab c" and "   " becomes "".
		for (int i = 0; i < end; i++) {
			if (!String.valueOf(str.charAt(i)).equals(" ")) {
				str = str.substring(i, end);
				break;
			}
		}
		if (str.length() > 0) {
			if (String.valueOf(str.charAt(0)).equals(" ")) {
				str = str.replace(" ","");
			}
		}
		return str;
	}
	public void loadSound(String name){
		if (name == null) {
			return ;
		}
		
		//将音频复制到sd卡临时文件，再用mMediaPlayer进行播放
		String mTmpSoundPath = Util.getSdCardDirectory() + "/" + "tmp" + ".tmp";
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mMediaPlayer.release();
				Logger.e("ContentView", "MediaPlayer 发生错误了");
				musicDestroy();
				return false;
			}
		});
		// The path is mPath, then "@/", then mName, then the given name. Only its path part is
		// passed to the provider.
		Uri uri = Uri.parse(mPath+"@/"+mName+name);
		Logger.e("ContentView", "------------ ContentView loadSound : " +  uri.toString());
    	InputStream is = null;
    	byte[] data = null;
		try {
			is = IndexPathProvider.getFileInputStream(getContext(), uri.getPath());
			if (is == null) {
				Toast.makeText(getContext(), "未找到对应音频", Toast.LENGTH_LONG).show();
				return;
			}
			int length = is.available();
			if(length > 0)
			{
				data = new byte[length];
				is.read(data);
			}
			is.close();
			if (data != null) {
				OutputStream os = new FileOutputStream(mTmpSoundPath);
				os.write(data);
				os.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		try {
			mMediaPlayer.setDataSource(mTmpSoundPath);
			// prepare() is synchronous, so the player is ready or has failed before this method
			// returns.
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void soundRelease(){
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}
	
	
	/**
	 * 停止音乐播放，重置mMediaPlayer
	 */
	public void musicDestroy(){
		// The reading timer is cancelled first, so no scheduled reading step runs after the
		// players are released.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mRightView != null && mRightView.mContent != null) {
			mRightView.mContent.musicDestroy();
		}
		if (MARGINLEFTView != null && MARGINLEFTView.mContent != null) {
			MARGINLEFTView.mContent.musicDestroy();
		}
		if (mContent != null) {
			mContent.musicDestroy();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();//重置mMediaPlayer
			// Nulled after release so that later calls here skip the released player.
			mMediaPlayer = null;
		}
		
		//将课文朗读的状态设置为未朗读状态
		if (mpView != null && mpView.mContentReadButton != null) {
			mpView.mContentIsRead = false;
			mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
			//反馈课文朗读接口信息
			mContentIsRead = false;
			if (mContentReadCallback != null) {
				mContentReadCallback.mContentIsReading(false);
			}
			
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (isScrollable) {
			if (!mChangeView) {
				if (mContentView != null) {
					// Forwards to the content child that loadContentView adds after initView.
					// Until then getChildAt(0) has nothing to return.
					return mContentView.getChildAt(0).onTouchEvent(event);
				}
				return true;
			}
			if (mRightView != null) {
				return mRightView.getChildAt(0).onTouchEvent(event);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public boolean IslErase(){
		return mIslErase;
	}
	public void setIslErase(boolean isLErase){
		this.mIslErase = isLErase;
	}
	public boolean IsErase(){
		return mIsErase;
	}
	public void setIsErase(boolean isErase){
		this.mIsErase = isErase;
	}
	public boolean IslPaint(){
		return mIslPaint;
	}
	public void setIslPaint(boolean mIslPaint){
		this.mIslPaint = mIslPaint;
	}
	//设置画图的缩放比例和偏移量
	public void setScaleFactor(float scaleFactor,int offsetX,int offsetY) {
		mScaleFactor = scaleFactor;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}
}
