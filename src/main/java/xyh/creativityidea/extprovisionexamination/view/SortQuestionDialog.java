/*
 * A dialog that lists candidate items as RadioContentViews, with the one at checkedNum
 * pre-checked. Picking an option unchecks the others, dismisses the dialog, and reports (mIndex,
 * chosen index) through OnClickItem. setQuestionItems must be called before the dialog is shown,
 * because onCreate reads the items it stores.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;

public class SortQuestionDialog extends Dialog{

	private ArrayList<ArrayList<ContentItem>> mSortQuestionItems;
	
	private LinearLayout mLinearLayout;
	
	private OnClickItem mOnClickItem;
	private int mIndex;
	private ArrayList<RadioContentView> mRadioContentViews;
	private int mCheckedNum;
	
	public SortQuestionDialog(Context context) {
		super(context, R.style.WritingDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sort_dialog);
		mLinearLayout = (LinearLayout)this.findViewById(R.id.sort_content);
		for(int i=0;i<mSortQuestionItems.size();i++){
			RadioContentView radioContentView = initItem(i);
			if(i == mCheckedNum){
				radioContentView.setChecked(true);
			}
			mLinearLayout.addView(radioContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	public void setQuestionItems(ArrayList<ArrayList<ContentItem>> sortQuestionItems,int index,int checkedNum,OnClickItem onClickItem){
		mSortQuestionItems = sortQuestionItems;
		mOnClickItem = onClickItem;
		// A new list is created here and initItem appends in order, so position i always holds the
		// view for item i.
		mRadioContentViews = new ArrayList<RadioContentView>();
		this.mIndex = index; 
		this.mCheckedNum = checkedNum;
	}
	
	private RadioContentView initItem(int idx){
		RadioContentView radioContentView = new RadioContentView(this.getContext());
		radioContentView.setItemIdx(idx);
		radioContentView.setContentList(mSortQuestionItems.get(idx), null);
		radioContentView.setSelectedListener(mSelectedListener);
		radioContentView.setIsHuanHang(false);
		mRadioContentViews.add(radioContentView);
		return radioContentView;
	}
	
	public ISelectedListener mSelectedListener = new ISelectedListener() {
		
		@Override
		public void selected(int idx) {
			// The chosen view has already checked itself through its own touch handling; only the
			// others need clearing.
			for(int i=0;i<mRadioContentViews.size();i++){
				if(i != idx){
					mRadioContentViews.get(i).setChecked(false);
				}
			}
			dismiss();
			mOnClickItem.clickItem(mIndex,idx);
		}
	};
	
	public interface OnClickItem{
	        void clickItem(int which,int answer);
	}

	public void setAnswer(char ans){
		// 'B' gives 1. An out-of-range letter is clamped to the last view; for example, 'E' with 3
		// items gives 4, which becomes 2.
		int num = (int)(ans - 65);
		if(num >= mRadioContentViews.size()){
			num = mRadioContentViews.size() - 1;
		}
		if(num != mCheckedNum){
			mRadioContentViews.get(num).setAnswerColor();
		}
	}

}
