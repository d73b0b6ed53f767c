/*
 * Loads the BookClass list for a book type, either streamed straight from the network or through a
 * downloaded local file. startDownload fetches the type's bookxml address with DownLoadInputStream
 * and parses the stream directly. The startDownloadFile overloads set the output and directory
 * flags, reuse an existing local file, and otherwise download it with DownLoadAsynFile before
 * calling getTypeBookData. parserBookClass also fills the book name, URL path, search module and
 * tabs list, so those getters return null until a parse has run.
 */
package com.lordetra.yiliangdian.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.data.BookXMLInfo;
import com.lordetra.yiliangdian.data.SearchModule;
import com.lordetra.yiliangdian.data.XmlParserBookClass;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DownLoadTypeBook {
    private Context mContext;
    private String mType;
    private ResultListener mListener;
    private String mUrlPath;
    private String mBookName;
    private SearchModule mSearchModule;
    private ArrayList<BookMap> mTabsBookList;
    /**
     * When true, getTypeBookData reports the local file path instead of parsing the file.
     */
    private boolean mOutputFilePath;
    /**
     * Selects FileUtils' data-side book and cache directories instead of the app ones. It keeps
     * its value between calls until the three-argument startDownloadFile changes it.
     */
    private boolean mIsDataPath;
    private final String TAG = DownLoadTypeBook.class.getSimpleName();

    public DownLoadTypeBook(Context context, String type, @NonNull ResultListener listener) {
        mType = type;
        mContext = context;
        mListener = listener;
    }

    private ArrayList<BookClass> parserBookClass(InputStream in, String type) {
        ArrayList<BookClass> classes;

        XmlParserBookClass xpbc = new XmlParserBookClass(mContext, in);
        mBookName = xpbc.getBookName();
        mUrlPath = xpbc.getUrlPath();
        mSearchModule = xpbc.getSearchModule();
        mTabsBookList = xpbc.getFilterList();
        classes = xpbc.getArrayList();

        return classes;
    }

    public String getBookName() {
        return mBookName;
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    public void startDownload() {
        BookXMLInfo info = BookType.getBookXMLInfo(mType);
        new DownLoadInputStream(mContext, true, info.getBookxml(), new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                InputStream inputStream = (InputStream)result;
                ArrayList<BookClass> classes = parserBookClass(inputStream, mType);
                // Only null counts as failure here, so an empty list is delivered as success,
                // unlike getTypeBookData, which rejects an empty list.
                if (classes != null) {
                    if (null != mListener) {
                        mListener.onSuccess(classes);
                    }
                } else {
                    if (null != mListener) {
                        mListener.onFailure("DownLoadTypeBook", "Zero bookClass");
                    }
                }
            }

            @Override
            public void onFailure(Object faultData, String errMsg) {
                if (null != mListener) {
                    mListener.onFailure("DownLoadTypeBook", errMsg);
                }
            }
        });
    }

    private void getTypeBookData(String typeBookUrl) {
        if (mOutputFilePath) {
            if (null != mListener) {
                mListener.onSuccess(typeBookUrl);
            }
        } else {
            try {
                // The file is read through EngineInputStream rather than a plain file stream and
                // is closed right after parsing.
                EngineInputStream eis = new EngineInputStream(mContext, typeBookUrl, null);
                ArrayList<BookClass> classes = parserBookClass(eis, mType);
                eis.close();

                // An empty or null result deletes the local file, so the next call downloads it
                // again instead of reusing it.
                if (classes != null && classes.size() > 0) {
                    if (null != mListener) {
                        mListener.onSuccess(classes);
                    }
                } else {
                    FileUtils.fileDelete(typeBookUrl);
                    if (null != mListener) {
                        mListener.onFailure("DownLoadTypeBook", "Zero bookClass");
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startDownloadFile(String url) {
        // A null or empty URL falls back to the bookxml address registered for mType.
        if (TextUtils.isEmpty(url)) {
            url = BookType.getBookXMLInfo(mType).getBookxml();
        }
        String typeBookFile = FileUtils.getInfoFromUrl(url, -1, 0);
        // The local name is derived from the URL, so the same URL maps to the same file, and an
        // existing file is reused without any network request.
        String bookPath = (mIsDataPath ? FileUtils.getAppDataBook() : FileUtils.getAppBook()) + "/" + typeBookFile;
        File file = new File(bookPath);

        Log.e(TAG, "startDownloadFile typeBookUrl : " + url + ", " + bookPath + ", " + file.exists());
        if (file.exists()) {
            getTypeBookData(bookPath);
            return;
        }
        // The temporary file is named after the hash code of the file name; for example, a name
        // whose hashCode is -42 gives "-42.tmp" in the chosen cache directory.
        String typeBookPath = (mIsDataPath ? FileUtils.getAppDataCache() : FileUtils.getAppCache()) + "/" + typeBookFile.hashCode() + ".tmp";

        CommUtils.showLoadingDialog(mContext);
        // normal is true, so the finished file is a plain copy of the downloaded body; no progress
        // listener is passed.
        new DownLoadAsynFile(mContext, url, typeBookPath, bookPath, true, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                // The dialog is hidden here and in onFailure.
                CommUtils.hideLoadingDialog();
                getTypeBookData(result.toString());
            }

            @Override
            public void onFailure(Object faultData, String errMsg) {
                CommUtils.hideLoadingDialog();
                if (null != mListener) {
                    // Failure details from the download are passed through unchanged, keyed by the
                    // destination path.
                    mListener.onFailure(faultData, errMsg);
                }
            }
        }, null);
    }

    /*
    * 下载分类书籍信息
    * @param outputFilePath   true=返回路径，false=返回ArrayList<BookClass>
    * @return void
    * */
    public void startDownloadFile(String url, boolean outputFilePath) {
        // Uses the app directories, since isDataPath is passed as false.
        startDownloadFile(url, outputFilePath, false);
    }

    public void startDownloadFile(String url, boolean outputFilePath, boolean isDataPath) {
        mIsDataPath = isDataPath;
        mOutputFilePath = outputFilePath;
        startDownloadFile(url);
    }

    public void startDownloadFile(boolean outputFilePath) {
        mOutputFilePath = outputFilePath;
        // Downloads the type's default bookxml; mIsDataPath keeps whatever an earlier call set.
        startDownloadFile(null);
    }

    public ArrayList<BookMap> getTabsBookList() {
        return mTabsBookList;
    }

    public SearchModule getSearchModule() { return mSearchModule; }
}
