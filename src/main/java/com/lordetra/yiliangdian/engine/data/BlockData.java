/*
 * Holds one block's hit area, its id and attribute, and its text and voice index values, set
 * through setters and read through getters. isInBlock tests a point against the list of extra
 * rectangles when one has been set, otherwise against the single case rectangle. In both cases
 * left and top are inclusive and right and bottom exclusive.
 */
package com.lordetra.yiliangdian.engine.data;

public class BlockData {
	
	/**
	 * Groups of four ints, each read as left, top, right and bottom. Once set, it replaces the
	 * single case rectangle in hit tests.
	 */
	private int[] mExtCaseInfo;
	
	private int mCaseLeft = 0;///< 判定区域左
	private int mCaseTop = 0;///< 判定区域上
	private int mCaseRight = 0;///< 判定区域右
	private int mCaseBottom = 0;///< 判定区域底
	private int mBlockId = 0;///< 块标识
	private int mBlockAttr = 0;///< 块属性
	private int mEngTextIndex = 0;///< 英文文字偏移量
	private int mEngVoiceIndex = 0;///< 英文语音偏移量
	private int mChaTextIndex = 0;///< 中文文字偏移量
	private int mChaVoiceIndex = 0;///< 中文语音偏移量
	private int mExpTextIndex = 0;///< 讲解文字偏移量
	private int mExpVoiceIndex = 0;///< 讲解语音偏移量
	/**
	 * -1 when the block has no such value, while the other index fields default to 0.
	 */
	private int mNExpTextIndex = -1;///< 有此值扩展 没有-1
	private int mNExpVoiceIndex = -1;///< 有此值扩展 没有-1
	
	public void setCaseLeft(int caseLeft) {
		mCaseLeft = caseLeft;
	}
	
	public void setCaseTop(int caseTop) {
		mCaseTop = caseTop;
	}
	
	public void setCaseRight(int caseRight) {
		mCaseRight = caseRight;
	}
	
	public void setCaseBottom(int caseBottom) {
		mCaseBottom = caseBottom;
	}
	
	public void setBlockId(int blockId) {
		mBlockId = blockId;
	}
	
	public void setBlockAttr(int blockAttr) {
		mBlockAttr = blockAttr;
	}
	
	public void setEngTextIndex(int engTextIndex){
		mEngTextIndex = engTextIndex;
	}
	
	public void setEngVoiceIndex(int engVoiceIndex) {
		mEngVoiceIndex = engVoiceIndex;
	}
	
	public void setChaTextIndex(int chaTextIndex) {
		mChaTextIndex = chaTextIndex;
	}
	
	public void setChaVoiceIndex(int chaVoiceIndex) {
		mChaVoiceIndex = chaVoiceIndex;
	}
	
	public void setExpTextIndex(int expTextIndex) {
		mExpTextIndex = expTextIndex;
	}
	
	public void setExpVoiceIndex(int expVoiceIndex) {
		mExpVoiceIndex = expVoiceIndex;
	}
	
	public void setNExpTextIndex(int nExpTextIndex) {
		mNExpTextIndex = nExpTextIndex;
	}
	
	public void setNexpVoiceIndex(int nExpVoiceIndex) {
		mNExpVoiceIndex = nExpVoiceIndex;
	}
	
	public void setExtCaseInfo(int[] extCaseInfo){
		// Stores a copy, so later changes to the caller's array do not affect hit tests. A null
		// argument throws NullPointerException.
		mExtCaseInfo = extCaseInfo.clone();
	}
	
	/**
	 * 判定该点是否在该块内
	 * 
	 * @param x
	 * @param y
	 */
	public boolean isInBlock(int x, int y) {
		if(null != mExtCaseInfo) {
			int nSize = mExtCaseInfo.length;
			// Values left over after the last full group of four are ignored, so 10 ints give two
			// rectangles. An empty array makes every point miss.
			int nTimes = nSize/4;
			for(int i = 0; i < nTimes; i++) {
				// For example, with rectangle {10,20,30,40} the point (10,20) is inside, but
				// (30,25) is not because right is exclusive.
				if(mExtCaseInfo[0+i*4] <= x && mExtCaseInfo[1+i*4] <= y) {
					if(mExtCaseInfo[2+i*4] > x && mExtCaseInfo[3+i*4] > y) {
						return true;
					}
				}
			}
			return false;
		} else {
			// With all four bounds at their default of 0 no point can match, because x cannot be
			// both at least 0 and below 0.
			if(mCaseLeft <= x && mCaseRight > x &&
					mCaseTop <= y && mCaseBottom > y) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public int getBlockId() {
		return mBlockId;
	}
	
	public int getBlockAttr() {
		return mBlockAttr;
	}
	
	public int getEngTextIndex() {
		return mEngTextIndex;
	}
	
	public int getEngVoiceIndex() {
		return mEngVoiceIndex;
	}
	
	public int getChaTextIndex() {
		return mChaTextIndex;
	}
	
	public int getChaVoiceIndex() {
		return mChaVoiceIndex;
	}
	
	public int getExpTextIndex() {
		return mExpTextIndex;
	}
	
	public int getExpVoiceIndex() {
		return mExpVoiceIndex;
	}
	
	public int getNExpTextIndex() {
		return mNExpTextIndex;
	}
	
	public int getNExpVoiceIndex() {
		return mNExpVoiceIndex;
	}

}
