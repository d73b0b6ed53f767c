/*
 * Corners a fold can start from; CoordTracker puts LT at (0,0), RT at (width,0), LB at (0,height)
 * and RB at (width,height).
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

/**
 * 定义翻页角
 * 
 */
enum CornerType {
	LT, RT, LB, RB;
}
