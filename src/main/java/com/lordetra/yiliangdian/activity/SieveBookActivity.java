/*
 * Shows a grid of books of one type that the user can narrow with up to three drop-down filters
 * and, optionally, mark as selected. Setup runs as a chain of handler messages. The intent is
 * read, a hide-edition control list is requested, and the book XML info is fetched if it is not
 * cached. The book list is then loaded, either from a .crx file through the parser or through a
 * type download, and message 2001 builds the menus and the grid. Message 2002 refilters the grid
 * whenever a menu item or the selected-only toggle changes. mBookXMLInfo and mBookClassList are
 * shared by every step and by the item listener, so later steps assume earlier ones have filled
 * them.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.BookClassAdapter;
import com.lordetra.yiliangdian.adapter.BookDropDownListAdapter;
import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.common.CRXDataParserXXXX;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ControlInfo;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.data.BookXMLInfo;
import com.lordetra.yiliangdian.data.XmlParserBookClass;
import com.lordetra.yiliangdian.download.DownLoadBookXMLInfo;
import com.lordetra.yiliangdian.download.DownLoadTypeBook;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.BookGridLayoutManager;
import com.lordetra.yiliangdian.view.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class SieveBookActivity extends BaseActivity {
    private final String TAG = SieveBookActivity.class.getSimpleName();

    /**
     * Message id posted once the hide-edition request has finished, whether it succeeded or
     * failed, so that checkBookXml always runs next.
     */
    private final int MSG_CHECK_BOOKXML = 40000;

    private String mBookType;
    /**
     * When true, the right action toggles a selected-only view, titles change to the add-book
     * text, and selection flags are saved in onPause.
     */
    private boolean mBookCanSelected;
    /**
     * Column count for the grid layout; getIntentInfo defaults it to 3 when the intent carries no
     * value.
     */
    private int mGridColNum;
    private BookXMLInfo mBookXMLInfo;

    private DropDownMenu mDropDownMenu;
    private ListView mGradeListView;
    private BookDropDownListAdapter mGradeAdapter;
    private ListView mSubjectListView;
    private BookDropDownListAdapter mSubjectAdapter;
    private ListView mEditionListView;
    private BookDropDownListAdapter mEditionAdapter;

    private RecyclerView mRecyclerView;
    private BookClassAdapter mBookClassAdapter;
    /**
     * Shared list whose BookClass objects are mutated in place by checkSelectedBookClass and
     * written back by onPause; every filtered grid list holds references into it.
     */
    private ArrayList<BookClass> mBookClassList;

    private CRXDataParserXXXX mCRXDataParserXXXX;
    private DownLoadTypeBook mDownLoadTypeBook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sievebook);

        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropdown_menu_id);

        // Starts the async setup chain; nothing below can run until the hide-edition request
        // answers.
        getIntentInfo(getIntent(), null);
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // Runs once the book list is loaded. Order matters: selection flags must be set before the
        // first filter, and initDropDownMenu creates mRecyclerView, which dealWithDropDownMenu
        // then uses.
        if (2001 == msg.what) {
            // In selectable mode this title is immediately replaced by the add-book title.
            setTitleInfo(mBookXMLInfo.getBookName());
            if (mBookCanSelected) {
                setTitleInfo(getResources().getString(R.string.add_book_title));
                setRightInfo(R.string.selected_text, "");
            }

            //*************************************************************************************************
            // 初始化各项数据

            BookType.initBookXMLInfo(mBookType);

            //*************************************************************************************************

            checkSelectedBookClass();
            initDropDownMenu();
            // With true, all three filters are ignored, so the grid first shows every non-hidden
            // book.
            dealWithDropDownMenu(true);
        } else if (2002 == msg.what) {
            dealWithDropDownMenu(false);
        } else if (2003 == msg.what) {
            if (mBookCanSelected) {
                // Flips the selected-only state and rebuilds the grid so that it shows either just
                // the selected books or the drop-down-filtered ones.
                setRightSelected(!getRightSelected());
                sendEmptyMessage(2002);
            }
        } else if (MSG_GETDATA_SUCCESS == msg.what) {
            // finish() releases the parser; a load that completes after that is dropped.
            if (null == mCRXDataParserXXXX) return false;
            readCRXData();
            sendEmptyMessage(2001);

        } else if (2008 == msg.what) {
            // Reached from checkBookXml once book XML info is known to be available.
            getBookClassList();
        } else if (MSG_RELOAD == msg.what) {
            // Reload path re-runs the whole setup chain with the intent carried in the message.
            getIntentInfo((Intent) msg.obj, null);
        } else if (MSG_CHECK_BOOKXML == msg.what) {
            checkBookXml();
        }

        return false;
    }

    /**
     * Parses the loaded .crx data into book classes and copies the name, URL path and class list
     * into mBookXMLInfo. The two logs record the elapsed milliseconds of the data read and of the
     * XML parse.
     */
    private void readCRXData() {
        long startTime = System.currentTimeMillis();
        mCRXDataParserXXXX.readCRXData();
        Log.e(TAG, "------------------------------------------------------- " + (System.currentTimeMillis() - startTime));

        startTime = System.currentTimeMillis();
        // The pull parser comes from the data just read, so readCRXData must have run first.
        XmlParserBookClass xmlParserBookClass = new XmlParserBookClass(this, mCRXDataParserXXXX.createXmlPullParser());
        Log.e(TAG, "------------------------------------------------------- " + (System.currentTimeMillis() - startTime));

        mBookXMLInfo.setBookClass(xmlParserBookClass.getArrayList());
        mBookXMLInfo.setBookName(xmlParserBookClass.getBookName());
        mBookXMLInfo.setUrlPath(xmlParserBookClass.getUrlPath());
        mBookClassList = mBookXMLInfo.getBookClass();
    }

    /**
     * Marks each loaded book as selected when an equal BookClass appears in the list saved under
     * "Pointread"; with no saved list, or an empty one, every book is cleared. For example, with
     * saved [B] and loaded [A, B, C], only B ends up selected. Does nothing when selection is
     * disabled.
     */
    private void checkSelectedBookClass() {
        if (mBookCanSelected) {
            ArrayList<BookClass> bookClassArrayList = FileUtils.readSelectedBookClass("Pointread");
            if (bookClassArrayList != null && 0 < bookClassArrayList.size()) {
                boolean isSelected;
                // Matching relies on BookClass.equals, so books are compared by whatever fields it
                // checks rather than by reference.
                for (BookClass bookClass : mBookClassList) {
                    isSelected = false;
                    for (BookClass dbBookClass : bookClassArrayList) {
                        if (bookClass.equals(dbBookClass)) {
                            isSelected = true;
                            break;
                        }
                    }
                    bookClass.setBookSelected(isSelected);
                }
            } else {
                for (BookClass bookClass : mBookClassList) {
                    bookClass.setBookSelected(false);
                }
            }
        }
    }

    /**
     * Returns the key hash of the adapter's checked item, or -1 when the menu was never built or
     * nothing is checked; -1 means "no filter" in getSelectBookClassList.
     */
    private int getSelectBookMapHashCode(BookDropDownListAdapter adapter) {
        if (null == adapter) {
            return -1;
        }
        BookMap bookMap =adapter.getCheckItem();
        return null != bookMap ? bookMap.getKeyHashCode() : -1;
    }

    /**
     * Builds a fresh adapter over the filtered list on every call instead of updating the old one,
     * so the grid always reflects the current filters and toggle.
     */
    private void dealWithDropDownMenu(boolean isFirst) {
        int selectGradeHashCode = isFirst ? -1 : getSelectBookMapHashCode(mGradeAdapter);
        int selectSubjectHashCode = isFirst ? -1 : getSelectBookMapHashCode(mSubjectAdapter);
        int selectEditionHashCode = isFirst ? -1 : getSelectBookMapHashCode(mEditionAdapter);

        boolean isSelected = getRightSelected();
        ArrayList<BookClass> selectArrayList = getSelectBookClassList(selectGradeHashCode,
                selectSubjectHashCode, selectEditionHashCode, isSelected);

        mBookClassAdapter = new BookClassAdapter(this, selectArrayList, mOnBookClassListener,
                mBookCanSelected);
        mRecyclerView.setAdapter(mBookClassAdapter);
    }

    /**
     * Filters mBookClassList and never includes hidden books. In selected-only mode, only the
     * selection flag counts and the three filters are ignored. Otherwise each filter that is not
     * -1 must equal the book's matching hash. For example, grade 5, subject -1, edition 9: a book
     * with grade 5 and edition 7 is dropped, while a book with grade 5, any subject and edition 9
     * is kept.
     */
    ArrayList<BookClass> getSelectBookClassList(int selectGradeHashCode,
                                                int selectSubjectHashCode, int selectEditionHashCode, boolean isSelected) {
        ArrayList<BookClass> selectArrayList = new ArrayList<BookClass>();
        boolean isAdd = false;
        for (BookClass bookClass : mBookClassList) {

            if (bookClass.getBookHide()) {
                continue;
            }

            // Reset for every book, because isAdd is declared outside the loop.
            isAdd = true;
            if (isSelected) {
                isAdd = bookClass.getBookSelected();
            } else {
                if (-1 != selectGradeHashCode
                        && selectGradeHashCode != bookClass.getGradeHashCode()) {
                    isAdd = false;
                }

                if (-1 != selectSubjectHashCode
                        && selectSubjectHashCode != bookClass.getSubjectHashCode()) {
                    isAdd = false;
                }

                if (-1 != selectEditionHashCode
                        && selectEditionHashCode != bookClass.getEditionHashCode()) {
                    isAdd = false;
                }
            }

            if (isAdd) {
                selectArrayList.add(bookClass);
            }
        }

        return selectArrayList;
    }

    /**
     * Builds up to three filter tabs plus the grid. A tab is added only when its map has more than
     * one entry, so with a single entry neither the title nor the list view is added. Titles and
     * views are appended in the same order, and that parallel order is what the menu pairs them
     * by.
     */
    private void initDropDownMenu() {
        List<View> poplistViews = new ArrayList<>();
        List<String> listDropDownTitles = new ArrayList<String>();

        ArrayList<BookMap> gradeBookMap = BookType.getBookMap("\u5168\u90e8\u5e74\u7ea7");
        if (null != gradeBookMap && 1 < gradeBookMap.size()) {
            listDropDownTitles.add("\u5168\u90e8\u5e74\u7ea7");

            mGradeListView = new ListView(mContext);
            mGradeAdapter = new BookDropDownListAdapter(mContext, gradeBookMap);
            mGradeListView.setDividerHeight(0);
            mGradeListView.setAdapter(mGradeAdapter);

            mGradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BookMap bookMap = (BookMap) mGradeAdapter.getItem(position);
                    // Records the choice in the adapter, where getSelectBookMapHashCode reads it
                    // back on the 2002 rebuild.
                    mGradeAdapter.setCheckItem(position);
                    // Shows the chosen key as the tab's label.
                    mDropDownMenu.setTabText(bookMap.getKey());
                    mDropDownMenu.closeMenu();
                    // Refilters through the handler rather than directly, the same path the toggle
                    // uses.
                    sendEmptyMessage(2002);
                }
            });

            poplistViews.add(mGradeListView);
        }

        ArrayList<BookMap> subjectBookMap = BookType.getBookMap("\u5168\u90e8\u79d1\u76ee");
        if (null != subjectBookMap && 1 < subjectBookMap.size()) {
            listDropDownTitles.add("\u5168\u90e8\u79d1\u76ee");

            mSubjectListView = new ListView(mContext);
            mSubjectAdapter = new BookDropDownListAdapter(mContext, subjectBookMap);
            mSubjectListView.setDividerHeight(0);
            mSubjectListView.setAdapter(mSubjectAdapter);

            mSubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BookMap bookMap = (BookMap) mSubjectAdapter.getItem(position);
                    mSubjectAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(bookMap.getKey());
                    mDropDownMenu.closeMenu();
                    sendEmptyMessage(2002);
                }
            });

            poplistViews.add(mSubjectListView);
        }


        ArrayList<BookMap> editionBookMap = BookType.getBookMap("\u5168\u90e8\u51fa\u7248\u793e");
        if (null != editionBookMap && 1 < editionBookMap.size()) {
            listDropDownTitles.add("\u5168\u90e8\u51fa\u7248\u793e");

            mEditionListView = new ListView(mContext);
            mEditionAdapter = new BookDropDownListAdapter(mContext, editionBookMap);
            mEditionListView.setDividerHeight(0);
            mEditionListView.setAdapter(mEditionAdapter);

            mEditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BookMap bookMap = (BookMap) mEditionAdapter.getItem(position);
                    mEditionAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(bookMap.getKey());
                    mDropDownMenu.closeMenu();
                    sendEmptyMessage(2002);
                }
            });

            poplistViews.add(mEditionListView);
        }
        // The grid is recreated each time the menus are built and becomes the menu's content view,
        // below the tabs.
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        BookGridLayoutManager bookGridLayoutManager = new BookGridLayoutManager(mContext, mGridColNum);
        mRecyclerView.setLayoutManager(bookGridLayoutManager);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);
        mDropDownMenu.setDropDownMenu(listDropDownTitles, poplistViews, mRecyclerView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts the full setup chain for the new book type.
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves selections only when selection is enabled, a list has been loaded and a URL path
        // is known; an empty path means no data was ever loaded.
        if (mBookCanSelected && null != mBookClassList && !TextUtils.isEmpty(mBookXMLInfo.getUrlPath())) {
            FileUtils.saveSelectedBookClass("Pointread", mBookClassList, mBookXMLInfo.getUrlPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes any open menu, destroys the parser and clears the field so a late success message is
     * ignored. It also drops pending build and refilter messages so the grid is not rebuilt after
     * finishing.
     */
    @Override
    public void finish() {
        super.finish();
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }

        if (null != mCRXDataParserXXXX) {
            mCRXDataParserXXXX.parserDestroy();
        }
        mCRXDataParserXXXX = null;

        removeMessages(2001);
        removeMessages(2002);
    }

    private void getBookClassList() {
        // Re-reads the info, since checkBookXml may have just replaced the cached list.
        mBookXMLInfo = BookType.getBookXMLInfo(mBookType);
        if (null == mBookXMLInfo) {
            // No info for this type even after the download ends the load with an error.
            activityError(0, "mBookXMLInfo is Empty!");
            return;
        }

        mBookClassList = null;
        if (null == mBookClassList) {
            String url = mBookXMLInfo.getBookxml();
            // A bookxml URL ending in .crx is handled by the parser, which reports back through
            // MSG_GETDATA_SUCCESS. Any other URL goes through the type download.
            if (url.endsWith(".crx")) {
                String fileName = FileUtils.getInfoFromUrl(url, -1, 0);
                // Local target path is the app book folder plus the name taken from the URL.
                String filePath = FileUtils.getAppBook() + "/" + fileName;

                mCRXDataParserXXXX = new CRXDataParserXXXX(this, url, filePath, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        sendEmptyMessage(MSG_GETDATA_SUCCESS);
                    }

                    @Override
                    public void onFailure(Object object, String description) {
                        activityError(0, description);
                    }
                });
            } else {
                mDownLoadTypeBook = new DownLoadTypeBook(this, mBookType, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Applies only the first list delivered, since mBookClassList is set
                        // below; any later success call is ignored.
                        if ((object instanceof ArrayList) && null == mBookClassList) {
                            ArrayList bookPageVersionList = (ArrayList) object;

                            String[] filterEdition = null;
                            ControlInfo controlInfo = CommUtils.mControlInfo;
                            if (null != controlInfo) {
                                filterEdition = controlInfo.getEditionDel();
                            }

                            // An empty edition-delete array is treated the same as none, so no
                            // edition filter is applied.
                            if (null != filterEdition && 0 == filterEdition.length) {
                                filterEdition = null;
                            }

                            // Book classes are built from the downloaded page-version list minus
                            // any editions in filterEdition.
                            mBookXMLInfo.setBookClass(bookPageVersionList, filterEdition);
                            mBookXMLInfo.setBookName(mDownLoadTypeBook.getBookName());
                            mBookXMLInfo.setUrlPath(mDownLoadTypeBook.getUrlPath());
                            mBookClassList = mBookXMLInfo.getBookClass();
                            // Same build step as the .crx path.
                            sendEmptyMessage(2001);
                        }
                    }

                    @Override
                    public void onFailure(Object object, String description) {
                        activityError(0, description);
                    }
                });

                mDownLoadTypeBook.startDownloadFile(null, false, true);
            }
        } else {
            sendEmptyMessage(2001);
        }
    }

    /**
     * Refreshes the shared control info from the network, keeping the old value when the reply has
     * no control file. Both outcomes continue the chain, so a failed request does not stall
     * loading.
     */
    private void getHideEdition() {
        CommUtils.getCurApplication().getNetUtils().getHideEdition(new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                if (null != object) {
                    if (object instanceof DataInfo) {
                        DataInfo dataInfo = (DataInfo) object;
                        if (null != dataInfo.getControlFile()) {
                            CommUtils.mControlInfo = dataInfo.getControlFile();
                        }
                    }
                }

                sendEmptyMessage(MSG_CHECK_BOOKXML);
            }

            @Override
            public void onFailure(Object object, String description) {
                sendEmptyMessage(MSG_CHECK_BOOKXML);
            }
        });

    }

    /**
     * Downloads the book XML info list only when this type has no cached entry. On success the
     * list is stored globally and the chain moves on to 2008; a non-list reply stops the chain
     * silently.
     */
    private void checkBookXml() {
        Log.e(TAG, "getSieveBookIntent bookType : " + mBookType + ", mBookXMLInfo : " + mBookXMLInfo + ", mGridColNum : " + mGridColNum);
        if (null == mBookXMLInfo) {
            new DownLoadBookXMLInfo(
                    getApplicationContext(), new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof ArrayList) {
                        @SuppressWarnings("unchecked")
                        List<BookXMLInfo> bookXMLInfoList = (List<BookXMLInfo>) object;
                        Log.e(TAG, "synBookXMLInfo : " + bookXMLInfoList);
                        BookType.setListBookXMLInfo(bookXMLInfoList);
                        sendEmptyMessage(2008);
                    }
                }

                @Override
                public void onFailure(Object object, String description) {
                    activityError(0, description);
                }
            }
            );
        } else {
            sendEmptyMessage(2008);
        }
    }

    @Override
    public void getIntentInfo(Intent intent, String extra) {
        mBookType = intent.getStringExtra("BOOK_TYPE");
        mBookCanSelected = intent.getBooleanExtra("BOOK_CANSELECTED", false);
        mGridColNum = intent.getIntExtra("GRID_COLNUM", 3);

        if (TextUtils.isEmpty(mBookType)) {
            mBookType = "Pointread";
        }

        // 检查是否有此bookType的数据存在
        mBookXMLInfo = BookType.getBookXMLInfo(mBookType);
        getHideEdition();
    }

    @Override
    public boolean isCanStudy(Object courseId) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    /**
     * Bridges grid items to this activity: it supplies the URL prefix and opens a book when one is
     * reviewed.
     */
    private BookClassAdapter.OnBookClassListener mOnBookClassListener = new BookClassAdapter.OnBookClassListener() {
        @Override
        public String getBookClassUrlPath() {
            return mBookXMLInfo.getUrlPath();
        }

        @Override
        public void onBookClassReview(BookClass bookClass) {
            // The item's data URL is relative and is joined onto this prefix to form the full
            // address.
            String urlPath = mBookXMLInfo.getUrlPath();
            Intent intent = null;
            // Types whose name contains "Pointread" open through the click-read intent; every
            // other type goes through the typed book intent.
            if (!"Pointread".equals(mBookType) && !mBookType.contains("Pointread")) {
                intent = CommUtils.getStartBookXXXXIntent(SieveBookActivity.this, mBookType, urlPath + bookClass.getDataUrl(), true);
            } else {
                intent = CommUtils.getStartClickReadIntent(SieveBookActivity.this,
                        urlPath + bookClass.getDataUrl(), true);
            }

            // A null intent means nothing could be opened, so no activity is started.
            if (null != intent) {
                startActivity(intent);
            }
        }

        @Override
        public void onBookClassSelect(BookClass bookClass) {

        }
    };
}
