/*
 * Plain mutable holder of counts and float dimensions, without behavior.
 */
package xyh.lordetra.extprovisionmultisynchro.content;

public class SectionInfo {
	public int mWordNum;
	public int mSentenceNum;
	public float mWidth;
	public float mHeight;
	public int mListNum;
	public int mSoundNum;
}
