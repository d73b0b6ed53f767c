/*
 * Shows a book menu as a scrolling list of section titles and rows of tappable icons.
 * setTMenuModule takes the first icon's data URL and downloads it. The downloaded XML is parsed
 * with XmlParserBookXml into mMenuModule, then MSG_INITMENU is posted. The handler fills the title
 * and tab strip; each tab click flattens that tab's collections into mItemList, packing icons into
 * width-limited rows. The adapter is attached only after mReadyCount reaches two. Tapping an icon
 * checks with mListener whether it can be studied, then opens an activity built from the icon's
 * type and data URL.
 */
package com.lordetra.famous.yingyu.typebookxml;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.data.TMenuColl;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.famous.yingyu.tabhome.IconData;
import com.lordetra.famous.yingyu.view.ClassTitleView;
import com.lordetra.famous.yingyu.view.TypeXXXBaseView;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.ToastInfo;

import java.util.ArrayList;

public class TypeBookXml extends TypeXXXBaseView {

    /**
     * Row width limit in pixels for packing icons, read from a dimension resource in the
     * constructor; it stays zero until then.
     */
    private int RECYCLER_MAX_WIDTH = 0;

    private BookXmlAdapter mAdapter;
    /**
     * Holds two kinds of entries: a TMenuColl becomes a title row, and an ArrayList<IconData>
     * becomes one row of images; the adapter tells them apart by type.
     */
    private ArrayList<Object> mItemList;
    private TextView mTextView;
    private ClassTitleView.OnClassTitleViewListener mOnClassTitleViewListener;

    private RecyclerView mRecyclerView;
    private ImageButton mBackButton;

    public TypeBookXml(Context context) {
        this(context, null);
    }

    public TypeBookXml(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeBookXml(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_typebook_xml, this, true);

        mTextView = (TextView) findViewById(R.id.text_view_title_id);
        mTitleView = (ClassTitleView) findViewById(R.id.layout_classtitle_view_id);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_id);
        mBackButton = (ImageButton) findViewById(R.id.image_button_back_id);
        // The back button only forwards to the listener given to setOnClassTitleViewListener; with
        // no listener set, the click does nothing.
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClassTitleViewListener) {
                    mOnClassTitleViewListener.onBackButtonClick();
                }
            }
        });

        Resources resources = getResources();
        RECYCLER_MAX_WIDTH = resources.getDimensionPixelSize(R.dimen.x730);
    }

    @Override
    public void setTMenuModule(TMenuModule menuModule) {
        // Only the first entry of the icon list is used; an empty list makes get(0) throw.
        TTextIcon textIcon = (TTextIcon) menuModule.getIconList().get(0);
        // Must run before the download, because the success callback reads mIsEncrypt to choose
        // the parser.
        mIsEncrypt = menuModule.getEncrypt(); // 先在这设置
        onDownBookData(textIcon.getDataUrl());
    }

    @Override
    public void onDownBookData(String dataUrl) {
        downloadTypeBook(dataUrl, true, new ResultListener() {
            @Override
            public void onSuccess(Object datas) {
                Log.e("TypeBookXml", "onSuccess : " + datas + ", " + mIsEncrypt);

                XmlParserBookXml xmlParser = null;
                // The encrypted path gives the parser a Context so it reads through
                // EngineInputStream; the plain path has the parser open the file itself.
                if (mIsEncrypt) {
                    xmlParser = new XmlParserBookXml(getContext(), datas.toString());
                } else {
                    xmlParser = new XmlParserBookXml(datas.toString());
                }

                // The parser finishes parsing inside its constructor, so the module is complete
                // here; the message moves the UI work onto the handler.
                mMenuModule = xmlParser.getMenuModule();
                TypeBookXml.this.sendEmptyMessage(MSG_INITMENU);
            }

            @Override
            public void onFailure(Object datas, String msg) {
                Log.e("TypeBookXml", "onFailure : " + msg + ", " + dataUrl);
                // Message 105 makes the handler show a failure toast.
                TypeBookXml.this.sendEmptyMessage(105);
            }
        });
    }

    /**
     * Counts ready signals from tab clicks and message 104; the list adapter is created only once
     * this reaches two.
     */
    private int mReadyCount = 0;

    @Override
    public boolean handleTypeXXXMessage(Message msg) {

        if (MSG_INITMENU == msg.what) {
            mTextView.setText(mMenuModule.getName());
            mTitleView.setTabClassTitleData(mMenuModule, new OnViewClickListener() {
                @Override
                public void onClick(View v, Object obj) {
                    TTextIcon textIcon = (TTextIcon) obj;
                    // A fresh list on every tab click, so the chosen tab's items replace the
                    // previous tab's items instead of adding to them.
                    mItemList = new ArrayList<Object>();
                    ArrayList<TMenuColl> menuCollArrayList = (ArrayList<TMenuColl>) (ArrayList) textIcon.getObjectList();

                    // Numbering runs on across all collections of the tab; the number, as a
                    // string, is the key for the study checks in showView and the click listener.
                    int iconIndex = 0;
                    for (TMenuColl menuColl : menuCollArrayList) {
                        // A collection with no name adds no title row, but its icons are still
                        // laid out.
                        if (!TextUtils.isEmpty(menuColl.getName())) {
                            mItemList.add(menuColl);
                        }

                        ArrayList<IconData> iconList = menuColl.getIconList();
                        if (null != iconList && iconList.size() > 0) {
                            // Reset for each collection, so a row never mixes icons from two
                            // collections.
                            ArrayList<IconData> rowIconList = null;
                            int iconSpaceWidth = getResources().getDimensionPixelSize(R.dimen.x16);
                            int totalWidth = 0;
                            for (IconData iconData : iconList) {
                                iconData.setIconIndex(iconIndex++);

                                Point point = iconData.getIconSize(CommUtils.getFileName(iconData.getIconUrl()));
                                // An icon whose width reads as zero is sized 200 by 200 before
                                // scaling.
                                if (0 == point.x) {
                                    point.x = point.y = 200;
                                }

                                int width = (int) CommUtils.getHorSizeOffset(getContext(), point.x);
                                // With a limit of 730, spacing of 16 and icons 200 wide: totals go
                                // 216, 432, 648, and the fourth icon needs 864, so it starts a new
                                // row with total 216.
                                if (RECYCLER_MAX_WIDTH >= (totalWidth + width + iconSpaceWidth)) {
                                    if (null == rowIconList) {
                                        rowIconList = new ArrayList<IconData>();
                                        mItemList.add(rowIconList);
                                    }
                                    rowIconList.add(iconData);
                                    totalWidth += width + iconSpaceWidth;
                                } else {
                                    rowIconList = new ArrayList<IconData>();
                                    rowIconList.add(iconData);
                                    mItemList.add(rowIconList);
                                    totalWidth = width + iconSpaceWidth;
                                }
                            }
                        }
                    }
                    mReadyCount++;
                    sendEmptyMessage(102);
                }
            });
            // With no tabs or a single tab, the tab strip is hidden, leaving only the list.
            if (null == mMenuModule.getIconList() || 1 == mMenuModule.getIconList().size()) {
                mTitleView.setVisibility(View.GONE);
            }
        } else if (102 == msg.what) {
            // Below two signals the message is ignored; after that, every 102, such as a later tab
            // click, builds a new adapter over the current mItemList.
            if (2 > mReadyCount) {
                return false;
            }
            mAdapter = new BookXmlAdapter();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        } else if (104 == msg.what) {
            mReadyCount++;
            sendEmptyMessage(102);
        } else if (105 == msg.what) {
            ToastInfo.showToastInfo(getContext(), "获取信息失败", Toast.LENGTH_SHORT);
        }


        // Always returns false, whichever message was handled.
        return false;
    }

    @Override
    public void onTypeXXXClick(View v, Object data) {

    }

    @Override
    public void setOnClassTitleViewListener(ClassTitleView.OnClassTitleViewListener onClassTitleViewListener) {
        mOnClassTitleViewListener = onClassTitleViewListener;
    }

    @Override
    public void setBackBtnShow(boolean show) {
        mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTypeViewClose() {

    }

    /**
     * Adapter over mItemList: collections become text rows and icon lists become horizontal rows
     * of images.
     */
    class BookXmlAdapter extends RecyclerView.Adapter<BookXmlViewHolder> {

        private final int ADAPTER_TYPE_TITLE = 0;
        private final int ADAPTER_TYPE_IMAGE = 1;

        @Override
        public BookXmlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            Context context = parent.getContext();

            if (ADAPTER_TYPE_TITLE == viewType) {
                // Text padding is a full margin on the sides and half a margin on the top and
                // bottom.
                int margin = getResources().getDimensionPixelSize(R.dimen.x10);
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                textView.setPadding(margin, margin / 2, margin, margin / 2);

                return new BookXmlViewHolder(textView);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                view = linearLayout;
            }
            return new BookXmlViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BookXmlViewHolder holder, int position) {
            Object data = mItemList.get(position);
            holder.showView(data);
        }

        @Override
        public int getItemCount() {
            // Reports no rows until a tab click has built mItemList.
            return null == mItemList ? 0 : mItemList.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object data = mItemList.get(position);
            if (data instanceof  TMenuColl) {
                return ADAPTER_TYPE_TITLE;
            } else {
                return ADAPTER_TYPE_IMAGE;
            }
        }
    }

    class BookXmlViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public BookXmlViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Binds a title or an icon row; the cast matches the view created for the item type
         * returned by getItemViewType.
         */
        public void showView(Object data) {
            if (data instanceof TMenuColl) {
                TextView textView = (TextView) mView;
                TMenuColl menuColl = (TMenuColl) data;
                textView.setText(menuColl.getName());
            } else {
                ArrayList<IconData> iconDataList = (ArrayList<IconData>) data;
                LinearLayout linearLayout = (LinearLayout) mView;
                // Holders are reused, so images from a row bound earlier must be removed before
                // this row's images are added.
                linearLayout.removeAllViews();

                for (IconData iconData : iconDataList) {
                    ImageView imageView = new ImageView(getContext());
                    Point point = iconData.getIconSize("");
                    // Width and height are both scaled with getHorSizeOffset, so the image keeps
                    // the icon's proportions.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) CommUtils.getHorSizeOffset(getContext(), point.x), (int) CommUtils.getHorSizeOffset(getContext(), point.y));

                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x8);
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.x8);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.y8);
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.y8);

                    linearLayout.addView(imageView, layoutParams);
                    // The image address is the module's URL path joined to the icon's relative
                    // URL.
                    Glide.with(getContext().getApplicationContext())
                            .load(mMenuModule.getUrlPath() + iconData.getIconUrl())
                            .into(imageView);
                    // The tag lets mOnClickListener find the icon that was tapped.
                    imageView.setTag(iconData);
                    imageView.setOnTouchListener(CommUtils.mOnViewZoomTouchListener);
                    imageView.setOnClickListener(mOnClickListener);
                    // Icons that mListener reports as not studyable are drawn at 30% opacity; with
                    // no listener they stay fully opaque.
                    if (null != mListener) {
                        String index = "" + iconData.getIconIndex();
                        imageView.setAlpha(mListener.isTypeXXXCanStudy(index) ? 1.0f : 0.3f);
                    }
                }
            }
        }
    }

    /**
     * Shared by all icon images: drops rapid repeat clicks and views with no IconData tag, then
     * checks access and opens the icon's content.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommUtils.isFastClick()) {
                return;
            }

            Object obj = v.getTag();
            if (null == obj) {
                return;
            }

            if (obj instanceof  IconData) {
                IconData iconData = (IconData) obj;
                String index = "" + iconData.getIconIndex();

                // Without mListener every icon opens; with one, a locked icon is passed to
                // dealWithTypeXXXCannotStudy and not opened.
                if (null != mListener) {
                    if (!mListener.isTypeXXXCanStudy(index)) {
                        mListener.dealWithTypeXXXCannotStudy();
                        return;
                    }
                }

                String xmlType = iconData.getXmlType();
                // Like the image address, the content URL is the module's URL path joined to the
                // icon's relative data URL.
                String listUrl = mMenuModule.getUrlPath() + iconData.getDataUrl();

                // An icon with no XmlType opens nothing; only a log line is written.
                if (TextUtils.isEmpty(xmlType)) {
                    Log.e("TypeBookXml", "iconData type is empty");
                } else {
                    FamousUtils.startFamouseActivity(getContext(), iconData.getIconInfo(), xmlType, false, listUrl, obj);
                }
            }
        }
    };
}
