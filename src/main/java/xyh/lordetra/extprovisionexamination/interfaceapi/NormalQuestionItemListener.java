/*
 * Callbacks for input start, end, enter and delete events, plus a click on a filled position.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface NormalQuestionItemListener {
	void inputEnd();

	void inputStart();

	void deleteEnter();

	void inputEnter();

	void clickFilled(int position);
}
