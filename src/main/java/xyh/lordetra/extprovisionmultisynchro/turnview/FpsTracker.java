/*
 * Estimates frames per second from per-frame durations in milliseconds. trace accumulates time and
 * frames, computes frames / ms × 1000, and resets both counters once 3 seconds have accumulated.
 * fps returns the last computed value.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

/**
 * 一个简单的自检工具
 * 
 */
class FpsTracker {
	private static final double MAX_SECONDS = 3;
	private int mFrams;
	private long mMillis;
	private double mFps;
	
	public void trace(long millis) {
		// Example: 30 frames totalling 1000 ms give 30 fps.
		mMillis += millis;
		mFrams++;
		//每秒帧数
		mFps = (mFrams / (double) mMillis) * 1000;
		// After a reset, mFps keeps its last value until the next trace call.
		if (mMillis >= MAX_SECONDS * 1000) {
			mMillis = 0;
			mFrams = 0;
		}
	}
	
	public double fps() {
		return mFps;
	}
}
