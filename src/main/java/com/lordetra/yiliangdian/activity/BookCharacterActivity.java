/*
 * Downloads and parses a book's character list and shows it as a 5-column grid in which type-1
 * items span the full width as headers. getIntentInfo parses the XML into mCharacterClass and
 * posts MSG_INIT_VIEW, and initView rebuilds the grid each time data arrives, first ending the
 * previous study session. Tapping a character collects the run of TYPE_CHARACTER items under its
 * header into the static CharacterComm holder, then launches CharacterStudyActivity.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.CharacterViewAdapter;
import com.lordetra.yiliangdian.character.CharacterClass;
import com.lordetra.yiliangdian.character.CharacterComm;
import com.lordetra.yiliangdian.character.XmlParserCharacterClass;
import com.lordetra.yiliangdian.common.CommClass;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 汉字的显示界面
 */

public class BookCharacterActivity extends BaseActivity {

    private final String TAG = BookCharacterActivity.class.getSimpleName();
    private XmlParserCharacterClass mXmlParserCharacterClass;

    private RecyclerView mRecyclerView;
    private ArrayList<CommItem> mCommItems;
    private CharacterViewAdapter mCharacterViewAdapter;

    private CharacterClass mCharacterClass;
    /**
     * The class whose study session is open; it stays null until the first initView and is used to
     * end that session when new data replaces it.
     */
    private CharacterClass mStudyClass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcharacter);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        String bookUrl = intent.getStringExtra("BOOK_URL");
        new DownLoadInputStream(this, true, bookUrl, new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                // Any result that is not an InputStream posts nothing, not even an error.
                if (null != result && result instanceof InputStream) {
                    mXmlParserCharacterClass = new XmlParserCharacterClass(BookCharacterActivity.this,
                            (InputStream) result);
                    CharacterClass characterClass = mXmlParserCharacterClass.getCharacterClass();
                    if (null != characterClass && !mXmlParserCharacterClass.isError()) {
                        mCharacterClass = characterClass;
                        sendEmptyMessage(MSG_INIT_VIEW);
                    } else {
                        sendEmptyMessage(MSG_GETDATA_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }

    @Override
    public boolean isCanStudy(Object param) {
        if (param instanceof String) {
            int selectIndex = Integer.parseInt(param.toString());
            // Non-VIP users may study only indices 0 and 1; negative indices also pass.
            return UserInfo.getIsVIP() || 1 >= selectIndex;
        }
        return false;
    }

    @Override
    public void dealWithCannotStudy() {
        sendEmptyMessage(3008);
    }

    private void initView() {
        // The first setup has no earlier session to end and still needs the spacing decoration.
        boolean firstSetup = null == mStudyClass;
        if (!firstSetup) {
            CommUtils.onStudyEnd(mContext, mStudyClass.getIndexNum(), getTime());
        }
        mStudyClass = mCharacterClass;
        resetTime();
        CommUtils.onStudyStart(mContext, mCharacterClass.getIndexNum());
        String debugInfo = "";
        if (CommUtils.isDebug()) {
            debugInfo = "(" + getResources().getDimension(R.dimen.character_text_size) + ", " + getResources().getDimensionPixelSize(R.dimen.character_text_size) + ")";
        }
        setTitleInfo(mCharacterClass.getName() + debugInfo);
        mCommItems = mCharacterClass.getCommItemList();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_character_id);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type-1 items take all 5 spans, so each one sits alone on its row.
                if (1 == mCommItems.get(position).getType()) {
                    return 5;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        if (firstSetup) {
            // Added only once, because the RecyclerView keeps its decorations across reloads and a
            // second one would add the spacing again.
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                    (int) getResources().getDimension(R.dimen.y20)));
        }
        mCharacterViewAdapter = new CharacterViewAdapter(mCommItems);
        mCharacterViewAdapter.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, Object param) {
                Log.e(TAG, "onClick param : " + param);
                startCharacterStudy((CommItem) param);
            }
        });
        mRecyclerView.setAdapter(mCharacterViewAdapter);
        // 如果是名著类app，设置各个item是否可用。其他类型的app，默认为可用的
        if (CommUtils.isFamousXXXApp()) {
            mCharacterViewAdapter.setOnCharacterViewEnable(new CharacterViewAdapter.OnCharacterViewEnable() {
                @Override
                public boolean isEnable(CommItem commItem) {
                    // Here the check uses the item's own itemIndex, while startCharacterStudy
                    // checks a list position.
                    return isCanStudy(commItem.getItemIndex() + "");
                }
            });
        }
    }


    private void startCharacterStudy(CommItem commItem) {
        // Walks back from the tapped position to the nearest type-1 header. With a header at 4 and
        // a tap at 7, index steps to 6, 5 and 4, finds the header and ends at 5, the first item
        // after it. That position decides isCanStudy, and 7 - 5 = 2 becomes the tapped item's
        // offset within the run.
        int position = mCommItems.indexOf(commItem);
        if (-1 != position) {
            CommItem commItem1 = commItem;
            int index = position;
            // 向前找到name
            while (0 <= --index) {
                commItem1 = mCommItems.get(index);
                if (1 == commItem1.getType()) {
                    index++;
                    break;
                }
            }
            if (!isCanStudy(index + "")) {  // 判断其对应的整课内容是否允许学习
                dealWithCannotStudy();
                return;
            }
            // The header's name titles the study run, and the static holder is cleared before it
            // is refilled.
            CharacterComm.setName(commItem1.getName());
            CharacterComm.setUrlPath(mCharacterClass.getUrlPath());
            CharacterComm.clearArrayList();
            CharacterComm.setIndex(position - index);
            // 向后依次添加类型为3的item，遇到其他类型即停止
            int size = mCommItems.size();
            // Copies consecutive character items from the header's first item until any other type
            // or the list end.
            for (; size > index; index++) {
                CommItem commItem2 = mCommItems.get(index);
                if (CommClass.TYPE_CHARACTER != commItem2.getType()) {
                    break;
                }
                CharacterComm.addArrayList(commItem2);
            }
            startActivity(getStartCharacterStudyIntent());
        }
    }

    public Intent getStartCharacterStudyIntent() {
        Intent intent = new Intent();
        intent.setClass(this, CharacterStudyActivity.class);
        return intent;
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        if (MSG_INIT_VIEW == msg.what) {
            initView();
        } else if (MSG_RELOAD == msg.what) {
            Intent newIntent = (Intent) msg.obj;
            getIntentInfo(newIntent, null);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports study time for the class currently shown when the activity closes.
        if (null != mCharacterClass) {
            CommUtils.onStudyEnd(mContext, mCharacterClass.getIndexNum(), getTime());
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applies the same spacing above and below each item, with no horizontal offset.
            outRect.top = mSpace;
            outRect.bottom = mSpace;
        }
    }
}
