/*
 * Button callbacks: commit hands over the answer text, while cancel carries no data.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface OnFillQuestionButtonClickListener {
	void onCommitButtonClick(String answer);

	void onCancelButtonClick();
}
