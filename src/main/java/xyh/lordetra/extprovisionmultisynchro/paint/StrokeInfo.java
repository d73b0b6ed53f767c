/*
 * Builds and keeps filled outlines of freehand pen strokes for an Android canvas. Points arrive
 * through addPoint, which stores them as (screen + ext) * 1000 / scale and records a rect per
 * segment. While a stroke is in progress, drawCurrentPath turns the newly arrived points into
 * outline pieces. addPath then hands the finished points to the Stroke and appends the full
 * outline and rect list. Each outline runs along offset points on one side and back along the
 * other, with y clamped to the static mDrawableRect. drawAllPath rebuilds everything from the
 * Stroke for a new scale, and removePath drops one path at the same index from the Stroke,
 * mAllOutLinePath and mAllPathRegion.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StrokeInfo
{
	/**
	 * Radius of the dot drawn for a path of exactly two points, and half the side of that dot's
	 * region rect.
	 */
	public static final float MIN_WIDTH=0.2f;
	static final int ARRAY_CAPACITY_INCREMENT = 100;
	// 笔锋列表
	public ArrayList<Path> mOutLinePathList;
	/**
	 * Alongside mOutLinePathList, which holds one copied outline piece per drawCurrentPath call,
	 * this holds each call's point range as "start,end", e.g. "3,5"; addPoint with newAdd
	 * recreates both.
	 */
	public ArrayList<String> mOutLinePathPointList;
	/**
	 * Scratch path that drawCurrentPath and addOutLinePath reset and rebuild.
	 */
	public Path mOutLinePath = new Path();
	/**
	 * One list of segment rects per finished path, kept index-aligned with mAllOutLinePath and the
	 * paths in mStroke.
	 */
	public ArrayList<ArrayList<Rect>> mAllPathRegion;
	public Stroke mStroke;
	/**
	 * Static, so every instance shares it; covnertDrawablePoint clamps y to its top and bottom and
	 * does nothing while it is null.
	 */
	static Rect mDrawableRect;
	
	/**
	 * Up and down edge points of the outline being built; drawCurrentPath relies on them between
	 * calls to join pieces, while addOutLinePath and drawAllPath replace them.
	 */
	ArrayList<float[]> mCurUpList;
	ArrayList<float[]> mCurDownList;
	
	/**
	 * Points of the path being collected, in stored units, e.g. x 10, extX 5, scale 2 gives (10 +
	 * 5) * 1000 / 2 = 7500; widths are kept as passed in.
	 */
	ArrayList<Integer> mPathPointX;
	ArrayList<Integer> mPathPointY;
	ArrayList<Float> mPathWidth;
	
	/**
	 * The collected points converted back to screen units at the scale of the last drawCurrentPath
	 * call, with widths scaled by scale / 100.
	 */
	List<Float> mTranslatedPathPointX;
	List<Float> mTranslatedPathPointY;
	List<Float> mTranslatedPathWidth;
	static int MAX_POINT_COUNT = 100;
	
	/**
	 * 0 while a path is being collected; addPath sets it to that path's point count, which
	 * drawCurrentPath compares against for the end point.
	 */
	int mPointInPath;
	/**
	 * True from addPoint with newAdd until addPath.
	 */
	public boolean mIsDrawing;
	
	public int pathCnt;   // 笔迹总数
	/**
	 * How many translated points drawCurrentPath has already outlined; its next call starts from
	 * this index.
	 */
	private int drawnPointCnt;
	/**
	 * 所有笔迹
	 */
	public ArrayList<Path> mAllOutLinePath;
	
	/**
	 * Segment rects of the path being collected, one per point after the first; addPath appends
	 * this list to mAllPathRegion.
	 */
	public ArrayList<Rect> mPathRegion;
	
	/**
	 * Raised by one per added point, lowered by removePath, zeroed by clear.
	 */
	public int allPointCut;			//笔迹总点数
	
	private boolean isEdited;

	/**
	 * Starts with a new Stroke; pathCnt and allPointCut stay 0.
	 */
	public StrokeInfo()
	{
		mPointInPath = 0;
		mIsDrawing = false;
		drawnPointCnt = 0;
		
		mStroke = new Stroke();
		
		mAllPathRegion = new ArrayList<ArrayList<Rect>>();
		mPathPointX = new ArrayList<Integer>();
		mPathPointY = new ArrayList<Integer>();
		mPathWidth = new ArrayList<Float>();
		
		mTranslatedPathPointX = new ArrayList<Float>();
		mTranslatedPathPointY = new ArrayList<Float>();
		mTranslatedPathWidth = new ArrayList<Float>();
		mAllOutLinePath = new ArrayList<Path>();
		
		mCurUpList = new ArrayList<float[]>();
		mCurDownList = new ArrayList<float[]>();
		
		allPointCut=0;
		isEdited=false;
	}
	
	/**
	 * Wraps an existing Stroke. The mTranslated lists stay null here, which is why clear checks
	 * them for null. mAllOutLinePath and mAllPathRegion start empty, so drawAllPath must fill them
	 * before removePath can index them.
	 */
	public StrokeInfo(Stroke stroke)
	{
		mPointInPath = 0;
		mIsDrawing = false;
		drawnPointCnt = 0;
		
		mStroke = stroke;
		// 所有笔迹区域合集
		mAllOutLinePath = new ArrayList<Path>();
		// 所有画笔区域合集
		mAllPathRegion = new ArrayList<ArrayList<Rect>>();
		
		mPathPointX = new ArrayList<Integer>();
		mPathPointY = new ArrayList<Integer>();
		mPathWidth = new ArrayList<Float>();
		
		mCurUpList = new ArrayList<float[]>();
		mCurDownList = new ArrayList<float[]>();
		
		allPointCut=0;
		// pathCnt starts at the number of paths the stroke already holds.
		pathCnt=mStroke.countOfAllPaths();
		// allPointCut becomes the sum of the point counts of every path already in the Stroke.
		for(int i=0;i<pathCnt;i++){
			allPointCut+=mStroke.countOfOnePathPoint(i);
		}
	}
	/**
	 * Drops the Stroke and empties the point, region and outline lists. drawAllPath returns early
	 * while there is no Stroke.
	 */
	public void clear(){
		mStroke=null;
		mAllPathRegion.clear();
		mPathPointX.clear();
		mPathPointY.clear();
		mPathWidth.clear();
		if(mTranslatedPathPointX != null) mTranslatedPathPointX.clear();
		if(mTranslatedPathPointY != null) mTranslatedPathPointY.clear();
		if(mTranslatedPathWidth != null) mTranslatedPathWidth.clear();
		mAllOutLinePath.clear();
		mCurUpList.clear();
		mCurDownList.clear();
		if(mOutLinePathList != null) mOutLinePathList.clear();
		if(mOutLinePathPointList != null) mOutLinePathPointList.clear();
		mOutLinePath.reset();
		allPointCut=0;
	}
	
	/**
	 * Releases references. Afterwards, addPoint without newAdd and addPath return at once because
	 * the lists they check are null.
	 */
	public void onDestroy()
	{
		mCurUpList = null;
		mCurDownList = null;
		mPathPointX = null;
		mPathPointY = null;
		mPathWidth = null;
		
		mTranslatedPathPointX = null;
		mTranslatedPathPointY = null;
		mTranslatedPathWidth = null;
		
		mAllPathRegion = null;
		mAllOutLinePath = null;
		mPathRegion = null;
		
		if(mStroke != null)
		{
			mStroke = null;
		}
	}
	
	/**
	 * mPathPointX、mPathPointY和mPathWidth是一个路径内各个点的集合
	 * @param x 相对外矩形坐标
	 * @param y 相对外矩形坐标
	 * @param extX 相对坐标距离外矩形的距离
	 * @param extY 相对坐标距离外矩形的距离
	 * @param overlayX 外矩形到共享白板区的距离
	 * @param overlayY 外矩形到共享白板去的距离
	 * @param scale 缩放比例
	 */
	public void addPoint(int x, int y, int extX, int extY, int overlayX, int overlayY, float scale, float width, boolean newAdd)
	{
		// The int sum times 1000 is divided by the float scale and then truncated, so precision
		// below one stored unit is lost.
		int absX = (int)((x + extX) * 1000 / scale);
        int absY = (int)((y + extY) * 1000 / scale);
		
		// newAdd starts a path: every per-path list, the scratch path and the counters are
		// replaced. It must come before drawCurrentPath or addPath for that path.
		if(newAdd)
		{
			mOutLinePathList = new ArrayList<Path>();
			mOutLinePathPointList = new ArrayList<String>();
			
			mOutLinePath = new Path();
			mPathPointX = new ArrayList<Integer>();
			mPathPointY = new ArrayList<Integer>();
			mPathWidth = new ArrayList<Float>();
			
			mTranslatedPathPointX = new ArrayList<Float>();
			mTranslatedPathPointY = new ArrayList<Float>();
			mTranslatedPathWidth = new ArrayList<Float>();
			
			mCurUpList = new ArrayList<float[]>();
			mCurDownList = new ArrayList<float[]>();
			
			mPathRegion = new ArrayList<Rect>();
			drawnPointCnt = 0;
			mPointInPath = 0;
			mIsDrawing = true;
		}
		else if(mPathPointX == null)
		{
			// With no started path, e.g. after onDestroy, the point is ignored.
			return;
		}
		
		// 当前笔迹的所有点
		mPathPointX.add(absX);
		mPathPointY.add(absY);
		mPathWidth.add(width);
		
		allPointCut++;
		// 区域的值
		if(!newAdd && mPathPointX.size() > 1)
		{
			// 画笔所在的区域
			// 路径笔迹区域
			int pointCnt = mPathPointX.size();

			// The previous stored point is scaled back to screen units, and both ends are shifted
			// by the overlay offset. The rect therefore spans the last segment in shared-board
			// coordinates.
			int temp_x = (int) (mPathPointX.get(pointCnt - 2) * scale / 1000 - extX + overlayX);
			int temp_y = (int) (mPathPointY.get(pointCnt - 2) * scale / 1000 - extY + overlayY);

			mPathRegion.add(PaintUtil.getInstance().getRect(temp_x, temp_y, x + overlayX, y + overlayY));
		}
	}
	/**删除指定的笔迹
	 * @param index - 笔迹序号
	 * @return - 删除后剩余的笔迹总点数
	 */
	public int removePath(int index){
		// The point count must be read before mStroke drops the path. index must be valid in
		// mStroke, mAllPathRegion and mAllOutLinePath alike.
		allPointCut=allPointCut-mStroke.countOfOnePathPoint(index);
		
		mStroke.removePath(index);
		mAllPathRegion.remove(index);
		mAllOutLinePath.remove(index);
		pathCnt--;
		
		return allPointCut;
	}
	/**
	 * Finishes the collected path under the given name, returning at once if no path was started.
	 * mStroke.add must run before addOutLinePath, which reads the new path from mStroke at index
	 * mAllOutLinePath.size().
	 */
	public void addPath(int name, int extX, int extY, float scale)
	{
		if(mPathRegion == null)
		{
			return;
		}
		mStroke.add(mPathPointX, mPathPointY, mPathWidth, name);
		
		// 完成绘画
		addOutLinePath(extX, extY, scale);
		{
			mAllPathRegion.add(mPathRegion);
		}
		// From here on, drawCurrentPath's end-point branch can match the last point of this path.
		mPointInPath = mPathPointX.size();
		pathCnt++;
		mIsDrawing = false;
	}
	
	/**
	 * 相对坐标缩放
	 * @param point
	 * @param extPoint
	 * @param scale
	 * @return
	 */
	public List<Float> translatePath(ArrayList<Integer> point, int extPoint, float scale)
	{
		// Reverses addPoint's scaling for each value as absPoint / 1000 * scale - extPoint, e.g.
		// 7500 with scale 2 and extPoint 5 gives 10.
		List<Float> list = new ArrayList<Float>();
		
		for(Iterator<Integer> i=point.iterator(); i.hasNext(); )
		{
			int absPoint = i.next();
			float relPoint = (absPoint / (float)1000) * scale - extPoint;
			list.add(relPoint);
		}
		return list;
	}
	
	public List<Float> translateWidth(ArrayList<Float> width, float scale)
	{
		// Each stored width is scaled as width * scale / 100, e.g. 5 at scale 2 gives 0.1.
		List<Float> list = new ArrayList<Float>();
		for(Iterator<Float> i=width.iterator(); i.hasNext(); )
		{
			float absWidth = i.next();
			float relWidth = absWidth * scale / 100;
			list.add(relWidth);
		}
		return list;
	}
	
	// 根据上下两条弧线绘制路径，最后返回路径
	public Path getPartOfOutLinePath(ArrayList<Float> pointX, ArrayList<Float> pointY, ArrayList<Float> width)
	{
		// Builds an outline from points already in screen units, using width exactly as given. It
		// changes no fields; only mDrawableRect is read, through the clamp.
		int pointCnt = pointX.size();
		Path path = new Path();
		if (pointCnt == 2) {
			// Exactly two points give a dot of radius MIN_WIDTH at the first point.
			path.addCircle(pointX.get(0), pointY.get(0), MIN_WIDTH, Path.Direction.CW);
		} else {

			ArrayList<float[]> mUpList = new ArrayList<float[]>();

			ArrayList<float[]> mDownList = new ArrayList<float[]>();

			for (int i = 0; i < pointCnt; i++) {
				// 原始点
				float x = pointX.get(i);
				float y = pointY.get(i);
				// 取原点的法线坐标

				if (i == 0) {
					// End points put the same array in both edge lists, so the outline narrows to
					// the point itself.
					float output[] = new float[] { x, y, 0 };
					// 将点限制在可绘制区域内
					covnertDrawablePoint(output, output);
					mUpList.add(output);
					mDownList.add(output);
				} else if (i == pointCnt - 1) {
					float output[] = new float[] { x, y, 0 };

					// 将点限制在可绘制区域内
					covnertDrawablePoint(output, output);
					mUpList.add(output);
					mDownList.add(output);
				} else {
					// 上一点
					float x_Before = pointX.get(i - 1);
					float y_Before = pointY.get(i - 1);

					float outUpPut[] = new float[3];
					float outDownPut[] = new float[3];

					float before[] = new float[] { x_Before, y_Before, 0 };
					float current[] = new float[] { x, y, 0 };
					float up[] = new float[] { x, y, 1 };
					float down[] = new float[] { x, y, -1 };

					// 计算上下点坐标
					PaintUtil.getInstance().calcNormal(before, current, up, width.get(i), outUpPut);
					PaintUtil.getInstance().calcNormal(before, current, down, width.get(i), outDownPut);

					// 将点限制在可绘制区域内
					covnertDrawablePoint(outUpPut, outDownPut);

					mUpList.add(outUpPut);
					mDownList.add(outDownPut);
				}
			}

			int upCnt = mUpList.size();
			int downCnt = mDownList.size();
			// 开始绘制路径了
			path.moveTo(mUpList.get(0)[0], mUpList.get(0)[1]);
			// 画线
			for (int i = 1; i < upCnt; i++) {
				path.lineTo(mUpList.get(i)[0], mUpList.get(i)[1]);
			}
			for (int i = downCnt - 1; i >= 0; i--) {
				path.lineTo(mDownList.get(i)[0], mDownList.get(i)[1]);
			}
		}
		return path;
	}
	
	// 绘制笔迹
	private void addOutLinePath(int extX, int extY, float scale)
	{
		// 当前笔迹的序号
		int index = mAllOutLinePath.size();
		
		// The outline is built from the path just added to mStroke, scaled back to screen units,
		// with widths multiplied by scale / 100.
		mOutLinePath.reset();
		
		int pointCnt = mStroke.countOfOnePathPoint(index);
		
		// 只有当前有一个点时，不会画出路径，所以画一个圆
		if (pointCnt == 2) {

			// The dot takes its centre from the collected points, which hold the same values just
			// added to mStroke.
			mOutLinePath.addCircle(mPathPointX.get(0) / (float)1000 * scale - extX, mPathPointY.get(0) / (float)1000 * scale - extY, MIN_WIDTH,
					Path.Direction.CW);

		} else {
			for (int i = 0; i < pointCnt; i++) {
				// 原始点
				float x= translatePath(mStroke.getX(index, i), extX, scale);
				float y= translatePath(mStroke.getY(index, i), extY, scale);
				
				// 取原点的法线坐标

				if (i == 0) {
					mCurUpList = new ArrayList<float[]>();
					mCurDownList = new ArrayList<float[]>();

					float output[] = new float[] { x, y, 0 };
					// 将点限制在可绘制区域内
					covnertDrawablePoint(output, output);
					mCurUpList.add(output);
					mCurDownList.add(output);
				} else if (i == pointCnt - 1) {
					float output[] = new float[] { x, y, 0 };

					// 将点限制在可绘制区域内
					covnertDrawablePoint(output, output);
					mCurUpList.add(output);
					mCurDownList.add(output);
				} else {
					// 上一点
					float x_Before= translatePath(mStroke.getX(index, i-1), extX, scale);
					float y_Before= translatePath(mStroke.getY(index, i-1), extY, scale);
					
					float outUpPut[] = new float[3];
					float outDownPut[] = new float[3];

					float before[] = new float[] { x_Before, y_Before, 0 };
					float current[] = new float[] { x, y, 0 };
					float up[] = new float[] { x, y, 1 };
					float down[] = new float[] { x, y, -1 };

					// 计算上下点坐标
					PaintUtil.getInstance().calcNormal(before, current, up, mStroke.getWidth(index, i)*scale/100, outUpPut);
					PaintUtil.getInstance().calcNormal(before, current, down, mStroke.getWidth(index, i)*scale/100, outDownPut);

					// 将点限制在可绘制区域内
					covnertDrawablePoint(outUpPut, outDownPut);
					mCurUpList.add(outUpPut);
					mCurDownList.add(outDownPut);
				}
			}

			int upCnt = mCurUpList.size();
			int downCnt = mCurDownList.size();

			float x = mCurUpList.get(0)[0];
			float y = mCurUpList.get(0)[1];
			mOutLinePath.moveTo(x, y);

			for (int i = 1; i < upCnt; i++) {
				mOutLinePath.lineTo(mCurUpList.get(i)[0], mCurUpList.get(i)[1]);
			}
			for (int i = downCnt - 1; i >= 0; i--) {
				mOutLinePath.lineTo(mCurDownList.get(i)[0], mCurDownList.get(i)[1]);
			}

		}
		// Stored at the same index as its path in mStroke. Later reset calls on mOutLinePath would
		// clear this path unless a fresh Path replaces the field.
		mAllOutLinePath.add(mOutLinePath);
		mOutLinePath = new Path();		//已存入列表的路径不能再被重置
	}
	
	/**
	 * 绘制曲线
	 * isEnd：曲线是否已经绘制完毕
	 * @param extX BOOS坐标距离外矩形到左边的距离
	 * @param extY
	 * @param scale
	 */
	public void drawCurrentPath(boolean isEnd, int extX, int extY, float scale)
	{
		// Called repeatedly while a path is collected. Each call retranslates every point but
		// outlines only those from drawnPointCnt on. With isEnd and exactly two points, it draws a
		// dot instead. addPoint with newAdd must come first so that mOutLinePathList and
		// mPathRegion exist.
		mOutLinePath.reset();
		
		mTranslatedPathPointX = new ArrayList<Float>();
		mTranslatedPathPointY = new ArrayList<Float>();
		mTranslatedPathWidth = new ArrayList<Float>();
		
		mTranslatedPathPointX = translatePath(mPathPointX, extX, scale);
		mTranslatedPathPointY = translatePath(mPathPointY, extY, scale);
		mTranslatedPathWidth = translateWidth(mPathWidth, scale);
		// 只有当前有一个点时，不会画出路径，所以画一个圆
		if(isEnd && mTranslatedPathPointX.size() == 2)
		{
			mOutLinePath.addCircle(mTranslatedPathPointX.get(0), mTranslatedPathPointY.get(0), MIN_WIDTH, Path.Direction.CW);
			// Replaces the last segment rect with a MIN_WIDTH box around the dot, truncated to
			// int; mPathRegion must already hold at least one rect.
			mPathRegion.set(mPathRegion.size()-1, new Rect((int)(mTranslatedPathPointX.get(0) - MIN_WIDTH),
					(int)(mTranslatedPathPointY.get(0) - MIN_WIDTH),
					(int)(mTranslatedPathPointX.get(0) + MIN_WIDTH),
					(int)(mTranslatedPathPointY.get(0) + MIN_WIDTH)));
		}
		else
		{
			//从上一次结束的位置开始画
			for(int i = drawnPointCnt; i < mTranslatedPathPointX.size(); i++)
			{
				// i is 0 only on the first call after a path starts, which begins fresh edge
				// lists.
				if(i == 0)
				{
					mCurUpList = new ArrayList<float[]>();
					mCurDownList = new ArrayList<float[]>();
					
					float output[] = new float[] { mTranslatedPathPointX.get(i), mTranslatedPathPointY.get(i), 0 };
					// 将点限制在可绘制区域内
					covnertDrawablePoint(output, output);
					mCurUpList.add(output);
					mCurDownList.add(output);
				}
				else if(i == mPointInPath - 1)
				{
					// Matches only after addPath has set mPointInPath, since it is 0 during
					// collection; this end point is not clamped.
					float output[] = new float[] { mTranslatedPathPointX.get(i), mTranslatedPathPointY.get(i), 0 };
					
					// 使终点不修改
					mCurUpList.add(output);
					mCurDownList.add(output);
				}
				else
				{
					// 第一次进入重画一个起点
					if(i == drawnPointCnt)
					{
						// On the first new point of a later call, the lists are cut back to the
						// last one or two edge points from the previous call, so this piece joins
						// the last. E.g. with 3 points drawn and 5 now, the piece covers the edges
						// of points 1 to 4. The down list is indexed by the up list's size because
						// both grow in pairs.
						float[] oldStartPointUp = new float[2];
						float[] oldStartPointDown = new float[2];
						oldStartPointUp[0] = (float)mCurUpList.get(mCurUpList.size() - 1)[0];
						oldStartPointUp[1] = (float)mCurUpList.get(mCurUpList.size() - 1)[1];
						oldStartPointDown[0] = (float)mCurDownList.get(mCurUpList.size() - 1)[0];
						oldStartPointDown[1] = (float)mCurDownList.get(mCurUpList.size() - 1)[1];
						
						float[] oldSecondPointUp = null;
						float[] oldSecondPointDown = null;
						
						if(mCurUpList.size() > 1)
						{
							oldSecondPointUp = new float[2];
							oldSecondPointDown = new float[2];
							
							oldSecondPointUp[0] = mCurUpList.get(mCurUpList.size() - 2)[0];
							oldSecondPointUp[1] = mCurUpList.get(mCurUpList.size() - 2)[1];
							
							oldSecondPointDown[0] = mCurDownList.get(mCurUpList.size() - 2)[0];
							oldSecondPointDown[1] = mCurDownList.get(mCurUpList.size() - 2)[1];
						}
						
						mCurUpList.clear();
						mCurDownList.clear();
						
						if(oldSecondPointUp != null)
						{
							// 将点限制在可绘制区域内
							covnertDrawablePoint(oldSecondPointUp, oldSecondPointDown);
							mCurUpList.add(oldSecondPointUp);
							mCurDownList.add(oldSecondPointDown);
						}
						
						// 将点限制在可绘制区域内
						covnertDrawablePoint(oldStartPointUp, oldStartPointDown);
						mCurUpList.add(oldStartPointUp);
						mCurDownList.add(oldStartPointDown);
					}
					
					float outUpPut[] = new float[3];
					float outDownPut[] = new float[3];
					
					float before[] = new float[]{mTranslatedPathPointX.get(i-1), mTranslatedPathPointY.get(i-1), 0};
					float current[] = new float[]{mTranslatedPathPointX.get(i), mTranslatedPathPointY.get(i), 0};
					float up[] = new float[]{mTranslatedPathPointX.get(i), mTranslatedPathPointY.get(i), 1};
					float down[] = new float[]{mTranslatedPathPointX.get(i), mTranslatedPathPointY.get(i), -1};
					
					// 计算上下点坐标
					PaintUtil.getInstance().calcNormal(before, current, up, mTranslatedPathWidth.get(i), outUpPut);
					PaintUtil.getInstance().calcNormal(before, current, down, mTranslatedPathWidth.get(i), outDownPut);
					
					// 将点限制在可绘制区域内
					covnertDrawablePoint(outUpPut, outDownPut);
					mCurUpList.add(outUpPut);
					mCurDownList.add(outDownPut);
				}
			}
			
			if(mCurUpList != null && mCurUpList.size() > 0)
			{
				int upCnt = mCurUpList.size();
				int downCnt = mCurDownList.size();
				
				float x = (float)mCurUpList.get(0)[0];
				float y = (float)mCurUpList.get(0)[1];
				mOutLinePath.moveTo(x, y);
				
				for (int i = 1; i < upCnt; i++)
				{
					mOutLinePath.lineTo((float)mCurUpList.get(i)[0],(float)mCurUpList.get(i)[1]);
				}
				
				for (int i = downCnt - 1; i >= 0; i--)
				{
					mOutLinePath.lineTo((float)mCurDownList.get(i)[0],(float)mCurDownList.get(i)[1]);
				}
				
				mOutLinePath.close();
			}
		}
		
		//保存笔迹
		mOutLinePathList.add(new Path(mOutLinePath));
		//记录这条笔迹包含的点的序号
		mOutLinePathPointList.add(drawnPointCnt+","+mTranslatedPathPointX.size());
		// The piece is stored as a copy because mOutLinePath is reset on the next call. Its range
		// is recorded from drawnPointCnt to the current count, and drawnPointCnt then moves to
		// that count.
		drawnPointCnt = mTranslatedPathPointX.size();
	}
	
	/**
	 * Rebuilds every outline and rect list from mStroke at a new scale and offset, and resets
	 * pathCnt to match. The locals mPathRegion and mOutLinePath shadow the fields, which stay
	 * untouched, while mCurUpList and mCurDownList are replaced.
	 */
	public void drawAllPath(float scale, int extX, int extY){
		
		// mAllOutLinePath is emptied even when there is no Stroke; mAllPathRegion is only replaced
		// once one exists.
		mAllOutLinePath = new ArrayList<Path>();
		if(mStroke==null)
			return;
		pathCnt=mStroke.countOfAllPaths();
		int allPathCut=mStroke.countOfAllPaths();
		mAllPathRegion = new ArrayList<ArrayList<Rect>>();
		for(int index=0;index<allPathCut;index++){
			ArrayList<Rect> mPathRegion = new ArrayList<Rect>();
			Path mOutLinePath=new Path();
			int pointCnt = mStroke.countOfOnePathPoint(index);
			
			// 只有当前有一个点时，不会画出路径，所以画一个圆
			if (pointCnt == 2) {
				// A two-point path becomes a dot plus one rect reaching MIN_WIDTH each way,
				// truncated to int.
				float x= translatePath(mStroke.getX(index, 0), extX, scale);
				float y= translatePath(mStroke.getY(index, 0), extY, scale);
				mOutLinePath.addCircle(x, y,
						MIN_WIDTH, Path.Direction.CW);
				// 添加画笔区域
				mPathRegion.add(new Rect((int)(x - MIN_WIDTH),
						(int)(y - MIN_WIDTH),
						(int)(x + MIN_WIDTH),
						(int)(y + MIN_WIDTH)));
			} else {
				for (int i = 0; i < pointCnt; i++) {
					// 原始点
					float x= translatePath(mStroke.getX(index, i), extX, scale);
					float y= translatePath(mStroke.getY(index, i), extY, scale);
					// 上一点
					float x_Before = 0;
					float y_Before = 0;
					// 取原点的法线坐标

					if (i == 0) {
						mCurUpList = new ArrayList<float[]>();
						mCurDownList = new ArrayList<float[]>();

						float output[] = new float[] { x, y, 0 };
						// 将点限制在可绘制区域内
						covnertDrawablePoint(output, output);
						mCurUpList.add(output);
						mCurDownList.add(output);
					} else if (i == pointCnt - 1) {
						x_Before= translatePath(mStroke.getX(index, i-1), extX, scale);
						y_Before= translatePath(mStroke.getY(index, i-1), extY, scale);
						float output[] = new float[] { x, y, 0 };

						// 将点限制在可绘制区域内
						covnertDrawablePoint(output, output);
						mCurUpList.add(output);
						mCurDownList.add(output);
					} else {
						x_Before= translatePath(mStroke.getX(index, i-1), extX, scale);
						y_Before= translatePath(mStroke.getY(index, i-1), extY, scale);
						float outUpPut[] = new float[3];
						float outDownPut[] = new float[3];

						float before[] = new float[] { x_Before, y_Before, 0 };
						float current[] = new float[] { x, y, 0 };
						float up[] = new float[] { x, y, 1 };
						float down[] = new float[] { x, y, -1 };

						// 计算上下点坐标
						PaintUtil.getInstance().calcNormal(before, current, up, mStroke.getWidth(index, i)*scale/100, outUpPut);
						PaintUtil.getInstance().calcNormal(before, current, down, mStroke.getWidth(index, i)*scale/100, outDownPut);
						
						// 将点限制在可绘制区域内
						covnertDrawablePoint(outUpPut, outDownPut);
						mCurUpList.add(outUpPut);
						mCurDownList.add(outDownPut);
					}
					// One rect per segment, from the previous to the current unclamped point,
					// without the overlay offset that addPoint adds; n points give n - 1 rects.
					if(i > 0)
					{
						// 添加画笔区域
						mPathRegion.add(PaintUtil.getInstance().getRect((int)x_Before,
								(int)y_Before,
								(int)x,
								(int)y));
					}
				}

				int upCnt = mCurUpList.size();
				int downCnt = mCurDownList.size();

				float x = mCurUpList.get(0)[0];
				float y = mCurUpList.get(0)[1];
				mOutLinePath.moveTo(x, y);

				for (int i = 1; i < upCnt; i++) {
					mOutLinePath.lineTo(mCurUpList.get(i)[0], mCurUpList.get(i)[1]);
				}
				for (int i = downCnt - 1; i >= 0; i--) {
					mOutLinePath.lineTo(mCurDownList.get(i)[0], mCurDownList.get(i)[1]);
				}
				// This outline is closed, unlike the one addOutLinePath builds.
				mOutLinePath.close();
			}
			// The outline and its rects are appended at the same index as the path in mStroke.
			mAllOutLinePath.add(mOutLinePath);
			mAllPathRegion.add(mPathRegion);
		}
	}
	
	/**
	 * 将上下两点的纵坐标限制在可绘制区域内
	 * @param outPutNormalTop
	 * @param outPutNormalDow
	 */
	public void covnertDrawablePoint(float outPutNormalTop[], float outPutNormalDow[])
	{
		// Only index 1, the y value, of each array is clamped to top and bottom, while x is left
		// alone; passing one array twice simply clamps it twice.
		if(mDrawableRect == null)
		{
			return;
		}
		if(outPutNormalTop[1] < mDrawableRect.top)
		{
			outPutNormalTop[1] = mDrawableRect.top;
		}
		else if(outPutNormalTop[1] > mDrawableRect.bottom)
		{
			outPutNormalTop[1] = mDrawableRect.bottom;
		}
		
		if(outPutNormalDow[1] < mDrawableRect.top)
		{
			outPutNormalDow[1] = mDrawableRect.top;
		}
		else if(outPutNormalDow[1] > mDrawableRect.bottom)
		{
			outPutNormalDow[1] = mDrawableRect.bottom;
		}
	}
	
	public boolean isEdited() {
		// The flag is only stored and read in this class.
		return isEdited;
	}

	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}

	public List<Float> getmTranslatedPathPointX() {
		// Each translated getter returns the list from the last drawCurrentPath call; a later call
		// assigns a new list instead of changing this one.
		return mTranslatedPathPointX;
	}

	public void setmTranslatedPathPointX(List<Float> mTranslatedPathPointX) {
		this.mTranslatedPathPointX = mTranslatedPathPointX;
	}

	public List<Float> getmTranslatedPathPointY() {
		return mTranslatedPathPointY;
	}

	public void setmTranslatedPathPointY(List<Float> mTranslatedPathPointY) {
		this.mTranslatedPathPointY = mTranslatedPathPointY;
	}

	public List<Float> getmTranslatedPathWidth() {
		return mTranslatedPathWidth;
	}

	public void setmTranslatedPathWidth(List<Float> mTranslatedPathWidth) {
		this.mTranslatedPathWidth = mTranslatedPathWidth;
	}

	public float translatePath(float p1, int p2, float scale){
			// Scalar form of translatePath: p1 / 1000 * scale - p2, e.g. 7500, 5 and 2 give 10.
			return (p1 / (float)1000) * scale - p2;
	}
	
}
