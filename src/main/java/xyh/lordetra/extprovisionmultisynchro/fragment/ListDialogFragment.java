/*
 * Shows a dialog holding a vertical list of FileEntity names, with the whole view built in code.
 * The caller passes the list and a Context to the constructor, can register an OnItemListener, and
 * then shows the fragment. MyAdapter draws each entry as a TextView. A tap hands the tapped entity
 * to the listener and then closes the dialog. The adapter and the click handler read the same list
 * field, so a row position indexes it directly.
 */
package xyh.lordetra.extprovisionmultisynchro.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.entity.FileEntity;

/**
 * The two-argument constructor triggers this lint check, because the system recreates fragments
 * through the empty constructor; onCreate handles that path.
 */
@SuppressLint("ValidFragment")
public class ListDialogFragment extends DialogFragment {
	Context mContext;
	/**
	 * Starts empty, so an instance made through the empty constructor shows no rows instead of
	 * failing in getCount.
	 */
	ArrayList<FileEntity> list = new ArrayList<FileEntity>();
	private OnItemListener listener;

	public ListDialogFragment() {
	}

	public ListDialogFragment(ArrayList<FileEntity> list, Context context) {
		this.list = list;
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the framework used the empty constructor, no Context was passed in, so the hosting
		// Activity stands in for it.
		if (mContext == null) {
			mContext = getActivity();
		}
		// A recreated instance has lost its list and listener, so it closes itself.
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Window features must be requested before the dialog's content is set, which is why the
		// title is removed here before the view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return initView();
	}

	/**
	 * Receives the FileEntity that was tapped, before the dialog closes itself.
	 */
	public interface OnItemListener {
		public void onClick(FileEntity entity);
	}

	/**
	 * The listener is read only at tap time, so it can be set after the fragment is shown. Null
	 * makes a tap just close the dialog.
	 */
	public void setOnItemClickListener(OnItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds a padded white vertical LinearLayout that wraps a single ListView backed by
	 * MyAdapter.
	 */
	private View initView() {
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setPadding(10, 10, 10, 10);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams mLp = new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setBackgroundResource(R.color.white);
		linearLayout.setGravity(8);
		linearLayout.setLayoutParams(mLp);
		ListView listView = new ListView(mContext);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.color.dividerColor));
		listView.setCacheColorHint(getResources().getColor(R.color.colorless));
		listView.setBackgroundResource(R.color.white);
		listView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The ListView has no header rows, so each position maps one to one onto list.
				if (listener != null) {
					listener.onClick(list.get(position));
				}
				dismiss();
			}
		});
		linearLayout.addView(listView);
		return linearLayout;

	}

	/**
	 * Adapter over the fragment's list field; item ids are just the row positions.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// A new TextView is styled only when no recycled view is offered. Every call, recycled
			// or not, resets only the text.
			if (convertView == null) {
				textView = new TextView(getActivity());
				// The size is in raw pixels, so it does not scale with screen density.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.black));
				textView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				textView.setMaxLines(2);
				textView.setPadding(5, 5, 5, 5);
				textView.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(list.get(position).name);
			return textView;

		}

	}

}
