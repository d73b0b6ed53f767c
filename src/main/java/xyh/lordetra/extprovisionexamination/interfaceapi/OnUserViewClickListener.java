/*
 * Five callbacks for view clicks and scoring; each one except clickPaperButton takes a position
 * argument.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface OnUserViewClickListener {
	void clickVideo(int position);

	void clickLocalVideo(int position);

	void clickPaperButton(int paperStatus);

	void clickCollegeButton(int position, boolean active);

	void scoreAdd(int position, int Score);
}
