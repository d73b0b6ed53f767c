/*
 * Builds the home tab: the view's first creation downloads the home page XML named by
 * CommUtils.mFirstPageXml, parses it into HomeData and, on message 300, turns each recognised
 * module into a RecyclerView item between a leading empty item and a trailing end item. Clicks on
 * items come back through dealWithOnClick, which opens login, user, class or course screens, or
 * hands video and audio entries to FamousUtils. Message 302 downloads again, either from the error
 * view's retry or after a broken file, and updateFragment refreshes the user item once it exists.
 */
package com.lordetra.famous.yingyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.activity.FCourseActivity;
import com.lordetra.famous.yingyu.activity.FLoginActivity;
import com.lordetra.famous.yingyu.activity.FMyClassActivity;
import com.lordetra.famous.yingyu.activity.FUserActivity;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.tabhome.HomeData;
import com.lordetra.famous.yingyu.tabhome.HomeMenuModuleItem;
import com.lordetra.famous.yingyu.tabhome.HomeMyUserModuleItem;
import com.lordetra.famous.yingyu.tabhome.HomeTextModuleItem;
import com.lordetra.famous.yingyu.tabhome.IconData;
import com.lordetra.famous.yingyu.tabhome.MenuModule;
import com.lordetra.famous.yingyu.tabhome.TextData;
import com.lordetra.famous.yingyu.tabhome.TextModule;
import com.lordetra.famous.yingyu.tabhome.UserModule;
import com.lordetra.famous.yingyu.tabhome.XmlParserTabHome;
import com.lordetra.famous.yingyu.view.EmptyRecyclerItem;
import com.lordetra.yiliangdian.adapter.FirstPageViewAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.download.DownLoadTypeBook;
import com.lordetra.yiliangdian.firstpage.BitModule;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnGetImageIdByName;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.FirstPageBannerItem;
import com.lordetra.yiliangdian.view.FirstPageHTitleModuleItem;
import com.lordetra.yiliangdian.view.FirstPageLinearLayoutManager;
import com.lordetra.yiliangdian.view.FirstPageOTitleModuleItem;
import com.lordetra.yiliangdian.view.FirstPageTTitleModuleItem;
import com.lordetra.yiliangdian.view.FirstPageTailItem;
import com.lordetra.yiliangdian.view.FirstPageVTitleModuleItem;

import java.util.ArrayList;

public class TabHomeFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private final String TAG = TabHomeFragment.class.getSimpleName();

    private RecyclerView    mRecyclerView;
    private HomeData        mHomeData;
    /**
     * Kept so updateFragment can refresh it; stays null when the home data has no qualifying user
     * module, and when several qualify it holds the last one built.
     */
    private HomeMyUserModuleItem mMyUserItem;

    private DownLoadTypeBook mDownLoadTypeBook;

    /**
     * True only between a first parse failure and the next parse result, so a broken file is
     * fetched again at most once in a row.
     */
    private boolean mHomeRetried = false;

    /**
     * Rebuilt from scratch on every 300 message.
     */
    private ArrayList<FirstPageRecyclerItem> mRecyclerItem;

    /**
     * Set on the adapter; forwards the clicked view and its bound data object.
     */
    private OnViewClickListener mOnViewClickListener = new OnViewClickListener() {
        @Override
        public void onClick(View view, Object object) {

            dealWithOnClick(view, object);

        }
    };

    public TabHomeFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        initView(inflater, container);

        return mRootView;
    }

    private void initView(LayoutInflater inflater,
                          @Nullable ViewGroup container){

        // The root view survives view recreation, so inflation and the first download happen once
        // per fragment instance.
        if(mRootView == null){
            super.initView(inflater, R.layout.layout_tabhome);

            getHomeData();
        }
    }

    private void getHomeData(){

        // Without a home XML URL the error view is shown and no download starts.
        if(TextUtils.isEmpty(CommUtils.mFirstPageXml)){

            mHandler.sendEmptyMessage(400);
        } else {

            mDownLoadTypeBook = new DownLoadTypeBook(getContext(), "", new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    // The error view is hidden as soon as the download succeeds, before parsing; a
                    // parse failure on the retry shows it again via 400.
                    mHandler.sendEmptyMessage(401);

                    XmlParserTabHome parserTabHome =
                            new XmlParserTabHome(getContext(), object.toString());

                    // A parse error deletes the file and sends 302 once to download it afresh;
                    // a second failure in a row shows the error view.
                    if(parserTabHome.isError()){
                        // broken file: delete it and download again
                        FileUtils.fileDelete(object.toString());
                        if(!mHomeRetried){
                            mHomeRetried = true;
                            mHandler.sendEmptyMessage(302);
                        } else {
                            mHomeRetried = false;
                            mHandler.sendEmptyMessage(400);
                        }
                    } else {
                        mHomeRetried = false;
                        // mHomeData is assigned before 300 is sent, which is what lets initView()
                        // read it without a null check.
                        mHomeData = parserTabHome.getHomeData();

                        mHandler.sendEmptyMessage(300);
                    }
                }

                @Override
                public void onFailure(Object extra, String errorMsg) {
                    mHandler.sendEmptyMessage(400);
                }
            });

            mDownLoadTypeBook.startDownloadFile(CommUtils.mFirstPageXml, true, true);
        }
    }

    /**
     * Runs only on message 300, after mHomeData is set. The list always starts with an empty
     * spacer item and ends with the tail item, so home data holding one TextModule then one
     * BitModule gives spacer, text, banner, tail, in module order. Modules of any other class are
     * skipped.
     */
    private void initView(){

        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.recycler_view_home_id);

        mRecyclerItem = new ArrayList<>();

        EmptyRecyclerItem emptyRecyclerItem = new EmptyRecyclerItem();
        emptyRecyclerItem.setItemInfo(7,
                R.layout.layout_empty_view, -1, null);
        mRecyclerItem.add(emptyRecyclerItem);

        ArrayList<Object> moduleList = mHomeData.getDataModule();
        // A null module list still yields a two-item list of spacer and tail.
        if(moduleList != null){

            for (Object object: moduleList){

                if(object instanceof TextModule){
                    TextModule textModule = (TextModule)object;
                    HomeTextModuleItem moduleItem = new HomeTextModuleItem();

                    moduleItem.setItemInfo(
                            9,
                            R.layout.layout_home_textmodule, R.mipmap.ic_title_head, textModule);

                    mRecyclerItem.add(moduleItem);
                } else if(object instanceof MenuModule){
                    MenuModule menuModule = (MenuModule)object;

                    HomeMenuModuleItem moduleItem = new HomeMenuModuleItem();
                    moduleItem.setItemInfo(
                            8,
                            R.layout.layout_home_menumodule, -1, menuModule);

                    mRecyclerItem.add(moduleItem);
                } else if (object instanceof BitModule){
                    BitModule bitModule = (BitModule)object;

                    FirstPageBannerItem bannerItem = new FirstPageBannerItem();

                    // The banner item takes its data through setBannerList rather than the last
                    // setItemInfo argument, which is null here.
                    bannerItem.setBannerList(bitModule.getBannerList());
                    bannerItem.setItemInfo(0, R.layout.layout_header_banner, -1, null);

                    mRecyclerItem.add(bannerItem);
                } else if (object instanceof TitleModule){
                    TitleModule titleModule = (TitleModule)object;

                    // Title modules whose type CommUtils.isModuleDel reports are dropped before
                    // the layout check.
                    if(CommUtils.isModuleDel(titleModule.getType())){
                        continue;
                    }

                    // The layout letter V, T, H or O, compared case-insensitively, picks the item
                    // class; any other layout adds nothing.
                    if("V".equalsIgnoreCase(titleModule.getLayout())){

                        FirstPageVTitleModuleItem vTitleModuleItem
                                = new FirstPageVTitleModuleItem();

                        vTitleModuleItem.setItemInfo(
                                3,
                                R.layout.layout_firstpage_vtitlemodule, -1, titleModule);

                        mRecyclerItem.add(vTitleModuleItem);
                    } else if("T".equalsIgnoreCase(titleModule.getLayout())){

                        FirstPageTTitleModuleItem tTitleModuleItem
                                = new FirstPageTTitleModuleItem();

                        tTitleModuleItem.setItemInfo(
                                4,
                                R.layout.layout_firstpage_ttitlemodule,
                                R.mipmap.ic_title_head, titleModule);

                        // T and O items resolve image names to drawable ids through
                        // getImageViewId; V and H items get no resolver.
                        tTitleModuleItem.setOnGetImageIdByName(new OnGetImageIdByName() {
                            @Override
                            public int getImageId(String imgName) {
                                return getImageViewId(imgName);
                            }
                        });

                        mRecyclerItem.add(tTitleModuleItem);
                    } else if("H".equalsIgnoreCase(titleModule.getLayout())){

                        FirstPageHTitleModuleItem tTitleModuleItem
                                = new FirstPageHTitleModuleItem();

                        tTitleModuleItem.setItemInfo(
                                5,
                                R.layout.layout_firstpage_htitlemodule, -1, titleModule);

                        mRecyclerItem.add(tTitleModuleItem);
                    } else if("O".equalsIgnoreCase(titleModule.getLayout())){

                        FirstPageOTitleModuleItem oTitleModuleItem
                                = new FirstPageOTitleModuleItem();

                        oTitleModuleItem.setItemInfo(
                                10,
                                R.layout.layout_firstpage_otitlemodule,
                                R.mipmap.ic_title_head, titleModule);

                        oTitleModuleItem.setOnGetImageIdByName(new OnGetImageIdByName() {
                            @Override
                            public int getImageId(String imgName) {
                                return getImageViewId(imgName);
                            }
                        });

                        mRecyclerItem.add(oTitleModuleItem);
                    }
                } else if(object instanceof UserModule){

                    UserModule userModule = (UserModule)object;
                    // A user module is shown when its content is MyBook or its view info equals
                    // the literal Ture, both compared case-insensitively; otherwise it is skipped.
                    if("MyBook".equalsIgnoreCase(userModule.getContent())
                            || "Ture".equalsIgnoreCase(userModule.getViewInfo())){

                        HomeMyUserModuleItem myUserModuleItem = new HomeMyUserModuleItem();

                        myUserModuleItem.setItemInfo(
                                6,
                                R.layout.layout_home_myusermodule, -1, userModule);

                        mRecyclerItem.add(myUserModuleItem);
                        mMyUserItem = myUserModuleItem;
                    }
                }
            }
        }

        FirstPageTailItem tailItem = new FirstPageTailItem();
        tailItem.setItemInfo(-1, R.layout.layout_firstpage_tail, R.string.is_end_text, null);

        mRecyclerItem.add(tailItem);

        // The adapter and layout manager are replaced on every call, so a reload rebinds the list
        // from the new home data.
        FirstPageViewAdapter adapter = new FirstPageViewAdapter(mRecyclerItem);
        adapter.setOnViewClickListener(mOnViewClickListener);

        FirstPageLinearLayoutManager layoutManager =
                new FirstPageLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * Resolves a click in three ways: portrait or nickname opens login for visitors and the user
     * screen otherwise, the class button opens FMyClassActivity, and any other view uses the bound
     * data object to pick a course or media launch. Only the intent built here is started at the
     * end; the media path starts its own screen and leaves intent null.
     */
    private void dealWithOnClick(View view, Object object){

        Intent intent = null;
        switch (view.getId()){
            case R.id.image_view_portrait_id:
            case R.id.text_view_nickname_id:

                if(UserInfo.getIsVisitor()){
                    intent = new Intent();
                    intent.setClass(getContext(), FLoginActivity.class);
                } else {
                    intent = new Intent();
                    intent.setClass(getContext(), FUserActivity.class);
                }
                break;
            case R.id.button_myclass_id:
                intent = new Intent();
                intent.setClass(getContext(), FMyClassActivity.class);
                break;
            default:

                // A click with no data object on an unlisted view does nothing.
                if(object != null){

                    String bookName = "";
                    String xmlFileName = "";
                    String videoType = "";
                    String urlPath = "";
                    String subject = "";

                    // Each data class fills the launch fields differently: TextData uses its icon
                    // info as both book name and subject, IconData leaves subject empty,
                    // BannerData leaves book name and subject empty and takes its URL as is, and
                    // BookModule forces the view type Bookview. All but BannerData prefix the home
                    // data's URL path by plain concatenation, so a base of books/ and a data URL
                    // of unit1.xml give books/unit1.xml.
                    if(object instanceof TextData){
                        TextData textData = (TextData)object;
                        xmlFileName = textData.getXmlType();
                        videoType = textData.getDataType();
                        urlPath = mHomeData.getUrlPath() + textData.getDataUrl();
                        bookName = textData.getIconInfo();
                        subject = textData.getIconInfo();
                    } else if(object instanceof IconData){
                        IconData iconData = (IconData)object;
                        xmlFileName = iconData.getXmlType();
                        videoType = iconData.getDataType();
                        urlPath = mHomeData.getUrlPath() + iconData.getDataUrl();
                        bookName = iconData.getIconInfo();
                    } else if(object instanceof BannerData){
                        BannerData bannerData = (BannerData)object;
                        xmlFileName = bannerData.getXmltype();
                        videoType = bannerData.getDatatype();
                        urlPath = bannerData.getDataurl();
                    } else if(object instanceof BookModule){
                        BookModule bookModule = (BookModule)object;
                        xmlFileName = bookModule.getXmlType();
                        videoType = "Bookview";
                        urlPath = mHomeData.getUrlPath() + bookModule.getDataUrl();
                        subject = bookModule.getSubject();
                    }

                    // No XML type means no launch, whatever the data type.
                    if(!TextUtils.isEmpty(xmlFileName)){

                        // Case-sensitive match: Videoxml and Audioxml go straight to FamousUtils
                        // with the original data object; every other type, including Bookview,
                        // opens FCourseActivity.
                        if("Videoxml".equals(videoType)
                                || "Audioxml".equals(videoType)){

                            FamousUtils.startFamouseActivity(
                                    getContext(), bookName, xmlFileName,
                                    true, urlPath, object);
                        } else {

                            intent = getCourseActivityIntent(
                                    bookName, xmlFileName,
                                    videoType, urlPath, subject);
                        }
                    }
                }
                break;
        }

        if(intent != null){

            // A failed start is printed and swallowed, so the click just does nothing.
            try{
                getContext().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until a user module item has been built; after that it asks the item to refresh
     * itself.
     */
    public void updateFragment(){

        if(mMyUserItem != null){
            mMyUserItem.updateMyUser();
        }
    }

    @Override
    public boolean handleFragmentMessage(Message message) {

        // 300 builds the list from parsed data; 302 repeats the download, whether it came from the
        // error view's retry, reloadFragment or a broken-file retry.
        if(300 == message.what){
            initView();
        } else if (302 == message.what) {
            getHomeData();
        }
        return false;
    }

    /**
     * Packs the launch fields into extras for FCourseActivity: BOOK_TYPE carries the XML type,
     * VIEW_TYPE the data type, and BOOK_ENCRYPT is always true.
     */
    private Intent getCourseActivityIntent(String bookName,
                                           String xmlFileName,
                                           String videoType,
                                           String urlPath,
                                           String subject){

        Intent intent = new Intent();
        intent.putExtra("BOOK_URL", urlPath);
        intent.putExtra("BOOK_NAME", bookName);
        intent.putExtra("BOOK_TYPE", xmlFileName);
        intent.putExtra("VIEW_TYPE", videoType);
        intent.putExtra("BOOK_ENCRYPT", true);
        intent.putExtra("BOOK_SUBJECT", subject);
        intent.setClass(getContext(), FCourseActivity.class);

        return intent;
    }

    /**
     * Maps an icon name to a drawable id through CommUtils.getIconId, passing icon_teach_type_00
     * as the second argument.
     */
    private int getImageViewId(String iconName){

        return CommUtils.getIconId(iconName, R.mipmap.icon_teach_type_00);
    }
}
