/*
 * Holds one piece of question content as an integer type and a text string, defaulting to type 0
 * and empty text.
 */
package xyh.lordetra.extprovisionexamination.data;

public class ContentItem {
	private int mType = 0;
	private String mContent = "";

	public ContentItem() {
	}

	public ContentItem(int type, String content) {
		mType = type;
		mContent = content;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Null turns into an empty string, so text set here is never null; the two-argument
	 * constructor stores its argument without this check.
	 */
	public void setContent(String content) {
		if (content != null) {
			mContent = content;
		}
		else {
			mContent = "";
		}
	}

	public String getContent() {
		return mContent;
	}
}
