/*
 * Single callback that reports a selection by its integer position.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface ISelectedListener {
	public void selected(int position);
}
