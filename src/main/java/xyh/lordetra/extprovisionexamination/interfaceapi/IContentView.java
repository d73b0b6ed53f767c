/*
 * Contract for a view that displays a ContentItem list together with an untyped map, and takes
 * text color, text size and a touch switch.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexamination.data.ContentItem;

public interface IContentView {
	public void setContentList(ArrayList<ContentItem> mList, HashMap map);

	public void setTextColor(int color);

	public void setTextSize(int size);

	public void setCanTouch(boolean touch);

}
