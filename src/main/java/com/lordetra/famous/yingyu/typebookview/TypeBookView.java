/*
 * A composite Android view that lists books, filtered through drop-down tabs, with an optional
 * search box whose result panel can take the list's place. The base class delivers MSG_INITMENU to
 * handleTypeXXXMessage, which sets up the title and the search box and then calls initMenu and
 * dealWithDropDownMenu. initMenu builds the tabs, the book RecyclerView and any subject
 * preselection, and dealWithDropDownMenu fills the list from the checked keys. Tab clicks post
 * MSG_SELECTED and search input posts MSG_SEARCHSTART through the same handler. mLayoutContent and
 * mSearchResult are switched so that only one shows, and the back key and an emptied input bring
 * the list back.
 */
package com.lordetra.famous.yingyu.typebookview;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.adapter.TabClassBookAdapter;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.view.ClassTitleView;
import com.lordetra.famous.yingyu.view.TypeXXXBaseView;
import com.lordetra.yiliangdian.adapter.BookDropDownListAdapter;
import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.data.SearchModule;
import com.lordetra.yiliangdian.data.TabValue;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.BookGridLayoutManager;
import com.lordetra.yiliangdian.view.DropDownMenu;
import com.lordetra.yiliangdian.view.SearchInputView;
import com.lordetra.yiliangdian.view.SearchResultView;

import java.util.ArrayList;

public class TypeBookView extends TypeXXXBaseView{

    private LinearLayout mLayoutContent;
    private DropDownMenu mDownMenu;
    /**
     * Rebuilt by initMenu; each tab that got a drop-down keeps its adapter as the tab object,
     * which the checked-key lookups read back later.
     */
    private ArrayList<TabValue> mTabsValueList;

    /**
     * Created anew on each initMenu call and handed to mDownMenu as its content view, so it is
     * null until the first MSG_INITMENU.
     */
    private RecyclerView mRecyclerView;

    private SearchInputView mSearchInputView;
    private SearchResultView mSearchResult;
    /**
     * Taken from mDownLoadTypeBook on MSG_INITMENU and passed to the result panel with each query.
     */
    private SearchModule mSearchModule;


    public TypeBookView(Context context) {
        this(context, null);
    }

    public TypeBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the layout's children part of it, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_typebook_view, this, true);

        mTitleView = (ClassTitleView)findViewById(R.id.layout_classtitle_view_id);
        mDownMenu = (DropDownMenu)findViewById(R.id.dropdown_menu_id);

        mSearchInputView = (SearchInputView)findViewById(R.id.search_view_id);

        mSearchResult = (SearchResultView)findViewById(R.id.layout_searchresult_view_id);
        mLayoutContent = (LinearLayout)findViewById(R.id.layout_typebook_content_id);
    }

    @Override
    public void setTMenuModule(TMenuModule menu) {
        mMenuModule = menu;
        // The base class's mOnViewClickListener goes to the title view along with the menu data.
        mTitleView.setTabClassTitleData(mMenuModule, mOnViewClickListener);
    }

    @Override
    public void setOnClassTitleViewListener(ClassTitleView.OnClassTitleViewListener listener) {
        mTitleView.setOnClassTitleViewListener(listener);
    }


    @Override
    public void onTypeXXXClick(View view, Object param) {
        Log.e("TypeBookView", "onClick param : " + param);
    }

    /* 下载播放课程 */
    @Override
    public void onDownBookData(String url) {
        // The false flag is passed through, and both result callbacks are empty, so success or
        // failure changes nothing in this view.
        downloadTypeBook(url, false, new ResultListener() {
            @Override
            public void onFailure(Object result, String message) {}

            @Override
            public void onSuccess(Object result) {}
        });
    }

    @Override
    public boolean handleTypeXXXMessage(Message msg) {
        boolean showAll = false;
        switch(msg.what) {
            case MSG_INITMENU:{ // book data ready
                // The book's own name is used only when the menu module has no name;
                // setTMenuModule must have run before this message arrives.
                if(TextUtils.isEmpty(mMenuModule.getName()))
                    mTitleView.setTitleText(mDownLoadTypeBook.getBookName());

                // 是否显示查询框
                mSearchModule = mDownLoadTypeBook.getSearchModule();
                if(null!= mSearchModule && mSearchModule.getViewDisplay()) {
                    String type = mSearchModule.getViewType();
                    // The type strings are compared case-sensitively, and any other value, null
                    // included, selects SEARCH_TYPE_NONE.
                    if ("Chinese".equals(type)) {
                        mSearchInputView.setEditTextHint(R.string.hint_input_char);
                        mSearchInputView.setSearchType(SearchInputView.SEARCH_TYPE_CHINESE);
                    } else if ("English".equals(type)) {
                        mSearchInputView.setEditTextHint(R.string.hint_input_word);
                        mSearchInputView.setSearchType(SearchInputView.SEARCH_TYPE_ENGLISH);
                    } else {
                        mSearchInputView.setEditTextHint(R.string.hint_input_none);
                        mSearchInputView.setSearchType(SearchInputView.SEARCH_TYPE_NONE);
                    }
                    mSearchInputView.setOnSearchInputResult(new SearchInputView.OnSearchInputResult() {
                        @Override
                        public void onInputResult(String input) {
                            // The query goes through the handler as MSG_SEARCHSTART instead of a
                            // direct call, so searches follow the same message path as tab picks.
                            Message msg = new Message();
                            msg.what = MSG_SEARCHSTART;
                            msg.obj = input;
                            sendMessage(msg);
                        }

                        @Override
                        public void onInputEmpty() {
                            // Acts only while the list is hidden, that is, while a result panel is
                            // showing.
                            if (null != mLayoutContent && View.GONE == mLayoutContent.getVisibility()) {
                                mSearchResult.setVisibility(View.GONE);
                                mLayoutContent.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The search box is shown only when the module asks for it; otherwise its
                    // visibility is left as the layout set it.
                    mSearchInputView.setVisibility(VISIBLE);
                }

                // True when no subject was preselected, in which case the whole list is shown
                // without filters.
                showAll = initMenu();
                dealWithDropDownMenu(showAll);
            }break;

            case MSG_SELECTED:{ // select book from book list
                // A tab pick re-filters using the item now checked in each tab.
                dealWithDropDownMenu(false);
            }break;

            case MSG_SEARCHSTART:{ // search input result
               // msg.obj holds the input string set in onInputResult.
               dealWithSearch(msg.obj.toString());
            }break;
        }

        // Returns false for every message, handled or not.
        return false;
    }

    /**
     * Hides the book list and hands the query to the result panel along with two item layouts and
     * -1, passed as given.
     */
    private void dealWithSearch(String input){
        mLayoutContent.setVisibility(View.GONE);
        mSearchResult.setVisibility(View.VISIBLE);
        mSearchResult.setSearchModule(mSearchModule, input, R.layout.item_characterdatafamous, R.layout.item_worddatafamous,-1);
    }


    /* 是否按条件显示更多课程 */
    private boolean initMenu() {
        // Cleared only when a subject preselection succeeds below.
        boolean nothingPreselected = true;

        ArrayList<View> popupViews = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();

        mTabsValueList = BookType.initBookXMLInfo(mBookClassList, mTabsMapList);
        for (TabValue tab : mTabsValueList) {
            String tabStr = tab.getTabNormal();
            ArrayList<BookMap> bookMapList = BookType.getBookMap(tabStr);
            // 如果只有1个默认值，不显示

            if( (null!= bookMapList) && (1 < bookMapList.size())) {
                ListView listView = new ListView(getContext());
                BookDropDownListAdapter adapter = new BookDropDownListAdapter(getContext(), bookMapList);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);

                // add item click event
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The adapter is read back from the clicked AdapterView rather than
                        // captured from the loop.
                        BookDropDownListAdapter adapter = (BookDropDownListAdapter) adapterView.getAdapter();
                        BookMap bookMap = (BookMap) adapter.getItem(position);
                        // The item is marked checked and its key becomes the tab label, then the
                        // menu closes and MSG_SELECTED re-filters the list.
                        adapter.setCheckItem(position);
                        mDownMenu.setTabText(bookMap.getKey());
                        mDownMenu.closeMenu();
                        TypeBookView.this.sendEmptyMessage(MSG_SELECTED);
                    }
                });
                // 保存每个下放列表适配器
                tab.setTabObject(adapter);
                tabs.add(tabStr);
                popupViews.add(listView);
            }
        }

        // 获取图书列表
        mRecyclerView = new RecyclerView(getContext());
        // A grid manager with a span of 1; the -1, -1 parameters are MATCH_PARENT in both
        // directions.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new BookGridLayoutManager(getContext(), 1));
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // Any open menu and old tabs are cleared first, since initMenu runs again on every
        // MSG_INITMENU.
        mDownMenu.closeMenu();
        mDownMenu.cleanDropDownMenu();
        mDownMenu.setDropDownMenu(tabs, popupViews, mRecyclerView);

        // Preselection happens only when the menu module names a subject; it stops at the first
        // subject tab whose adapter finds a matching item and labels the tab at index i.
        if(!TextUtils.isEmpty(mMenuModule.getSubject())){
            int i = 0;
            for (TabValue tab : mTabsValueList) {
                if (BookType.TABS_TYPE_SUBJECT == tab.getTabType()) {
                    BookDropDownListAdapter adapter = (BookDropDownListAdapter) tab.getTabObject();
                    if(null!=adapter){
                        String text = adapter.setCheckItem(mMenuModule.getSubject());
                        if(!TextUtils.isEmpty(text)) {
                            mDownMenu.setTabText(text, i);
                            nothingPreselected = false;
                            break;
                        }
                    }
                }
                // i counts every tab value, including those that got no drop-down.
                ++i;
            }
        }

        return nothingPreselected;
    }

    private int getSelectBookMapHashCode(int type){
        // -1 means no filter for this type; it is returned when no tab of the type has an adapter
        // or nothing is checked.
        int hashCode = -1;

        for(TabValue tab: mTabsValueList){
            if(type == tab.getTabType()){
                BookDropDownListAdapter adapter = (BookDropDownListAdapter)tab.getTabObject();
                if(null!=adapter){
                    BookMap bookMap = adapter.getCheckItem();
                    if(null != bookMap)
                        hashCode = bookMap.getKeyHashCode();
                    break; // first tab of this type with an adapter decides
                }
            }
        }
        return hashCode;
    }


    /**
     * Builds a new TabClassBookAdapter over the filtered books on each call, replacing the adapter
     * the list had.
     */
    private void dealWithDropDownMenu(boolean showAll){
        // Type 0 is grade, 1 is subject and 2 is edition. With showAll set, all three become -1 and
        // nothing is filtered.
        int gradeKey = showAll?-1:getSelectBookMapHashCode(BookType.TABS_TYPE_GRADE); // 年级
        int subjectKey = showAll?-1:getSelectBookMapHashCode(BookType.TABS_TYPE_SUBJECT); // 科目
        int editionKey = showAll?-1:getSelectBookMapHashCode(BookType.TABS_TYPE_EDITION); // 版本

        // false selects filtering by the three keys rather than by each book's selected flag.
        ArrayList<BookClass> bookClassList = getSelectBookClassList(gradeKey, subjectKey, editionKey, false);
        TabClassBookAdapter classBookAdapter = new TabClassBookAdapter(getContext(), bookClassList, mOnTabClassBookListener);
        mRecyclerView.setAdapter(classBookAdapter); // 书籍列表
    }


    /* book list item notification */
    private TabClassBookAdapter.OnTabClassBookListener mOnTabClassBookListener = new TabClassBookAdapter.OnTabClassBookListener() {

        @Override
        public String getBookClassUrlPath() {
            return mDownLoadTypeBook.getUrlPath();
        }

        @Override
        public void onBookClassReview(BookClass bookClass) {
            // The base path and the book's data URL are joined with no separator added, so "base/"
            // and "a.xml" give "base/a.xml".
            String urlPath = mDownLoadTypeBook.getUrlPath() + bookClass.getDataUrl();
            FamousUtils.startFamouseActivity(getContext(), bookClass.getBookName(), mBookType, false, urlPath, bookClass);
        }
    };

    /* 按年级、科目、版本或选中状态筛选课程 */
    ArrayList<BookClass> getSelectBookClassList(int gradeKey, int subjectKey,
                                                int editionKey, boolean bSelect) {

        // Hidden books are always dropped. With bSelect set, only the selected flag counts and the
        // keys are ignored. Otherwise a key of -1 passes every book and any other key must equal
        // the book's hash code. For example, grade 5, subject -1 and edition 7 keep every book
        // with grade 5 and edition 7, whatever its subject. Output keeps the order of
        // mBookClassList.
        ArrayList<BookClass> bookClassList = new ArrayList<>();
        boolean bIn;

        for(BookClass bookClass: mBookClassList) {
            if(bookClass.getBookHide()) // module hide not add book to list
                continue;

            if(bSelect) {
                bIn = bookClass.getBookSelected();
            }else{
                bIn = true;
                // Each mismatch skips the book at once, so later keys are not checked.
                if(-1!=gradeKey && gradeKey!=bookClass.getGradeHashCode()) {
                    bIn = false;
                    continue;
                }

                if(-1!=subjectKey && subjectKey!=bookClass.getSubjectHashCode()) {
                    bIn = false;
                    continue;
                }

                if(-1!=editionKey && editionKey!=bookClass.getEditionHashCode()){
                    bIn = false;
                    continue;
                }
            }

            if(bIn)
                bookClassList.add(bookClass);
        }

        return bookClassList;
    }


    /* Activity onKeyDown return */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken here only while results are showing, and the result panel gets the
        // first chance to use it.
        if(KeyEvent.KEYCODE_BACK == keyCode && View.VISIBLE == mSearchResult.getVisibility()){
            // 查询内部正在处理返回按键
            if (mSearchResult.onKeyDown(keyCode, event))
                return true;

            // Otherwise the results close and the list returns, with the key consumed.
            mSearchResult.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTypeViewClose() {
        // Guarded because the panel may be absent from the layout.
        if(null!= mSearchResult)
           mSearchResult.onViewClose();
    }
}
