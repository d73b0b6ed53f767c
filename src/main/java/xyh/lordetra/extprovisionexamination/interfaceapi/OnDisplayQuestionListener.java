/*
 * Callbacks for opening and closing the method view, progress as a position out of a count, render
 * start and end, and a score.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface OnDisplayQuestionListener {

	void openMethodView();

	void closeMethodView();

	void updateProgress(int position, int count);

	void renderStart();

	void renderEnd();

	void renderQuestion(int Score);
}
