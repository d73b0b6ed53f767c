/*
 * Mutable holder for two ints, a paint colour and a paint type, each with a plain getter and
 * setter.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

public class PaintBean {
	private int paintColor;
	private int paintType;
	public int getPaintColor() {
		return paintColor;
	}
	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}
	public int getPaintType() {
		return paintType;
	}
	public void setPaintType(int paintType) {
		this.paintType = paintType;
	}
}
