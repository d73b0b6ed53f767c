/*
 * Shows the signed-in user's profile as tappable rows for portrait, nickname, region, school,
 * grade and invite code, and saves each edit locally and on the server. A tap opens a DialogView
 * or an options picker. One shared dismiss listener works out which edit just ended by checking
 * mProtraintAdapter, mNickNameEdit, mSchoolEdit and mInviteCodeEdit in that order, so the first
 * non-null one wins. Region, grade and invite-code data are fetched first; messages with what 2008
 * then open the matching picker or dialog, and messages with what 2010 carry the chosen text back
 * to be applied. Each saved change updates UserInfo and its row, then perfectInfo uploads just
 * that field, and onPause writes UserInfo to a file.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.data.GradeBean;
import com.lordetra.yiliangdian.data.JsonBean;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.DisplayItemView;
import com.lordetra.yiliangdian.view.EditTextView;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FUserActivity extends BaseActivity {


    private final String TAG = FUserActivity.class.getSimpleName();
    /**
     * The UPDATE_* values go in Message.arg1 so handleActivityMessage can tell region, grade and
     * invite-code messages apart under the same what code.
     */
    private final int UPDATE_REGION = 1;
    private final int UPDATE_GRADE = 2;
    private final int UPDATE_INVITECODE = 3;
    /**
     * The dialog most recently shown. Each display method dismisses it before building a new one,
     * and the dismiss listener reads its getTypeDismiss() to decide whether to save.
     */
    private DialogView mDialogView;
    /**
     * Image inside the portrait row. It is reloaded from CommUtils.getPortraitId() once a new
     * portrait is confirmed.
     */
    private ImageView mImageViewPortrait;
    private GridView mGridView;
    /**
     * Non-null only while a portrait choice is pending. The dismiss listener reads its selection
     * and then sets it back to null.
     */
    private ProtraintAdapter mProtraintAdapter;
    /**
     * Each edit field is set only while its dialog is open, and the dismiss listener nulls it
     * afterwards. Which one is non-null tells the listener which value to save.
     */
    private EditTextView mNickNameEdit;
    private EditTextView mSchoolEdit;
    private EditTextView mInviteCodeEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuser);
        initActionBar(R.string.user_title, "", R.drawable.btn_back_selector, -1);
        // Fills the rows from the values already held in UserInfo.
        initView();
    }

    /**
     * Each block finds one row, shows the current UserInfo value as its sub text, and attaches the
     * shared click listener. The portrait row instead gets an inflated image view added on its
     * right.
     */
    private void initView() {
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_portrait_id);
            displayItemView.setOnClickListener(mOnClickListener);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View portraitView = layoutInflater.inflate(R.layout.layout_portrait, null);
            mImageViewPortrait = (ImageView) portraitView.findViewById(R.id.image_view_portrait_id);
            mImageViewPortrait.setBackgroundResource(CommUtils.getPortraitId());
            displayItemView.addRightSubView(portraitView);
        }
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_nickname_id);
            displayItemView.setTextViewSub(UserInfo.getNickName());
            displayItemView.setOnClickListener(mOnClickListener);
        }
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_region_id);
            displayItemView.setTextViewSub(UserInfo.getRegion());
            displayItemView.setOnClickListener(mOnClickListener);
        }
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_school_id);
            displayItemView.setTextViewSub(UserInfo.getSchool());
            displayItemView.setOnClickListener(mOnClickListener);
        }
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_grade_id);
            displayItemView.setTextViewSub(UserInfo.getGrade());
            displayItemView.setOnClickListener(mOnClickListener);
        }
        {
            DisplayItemView displayItemView = (DisplayItemView) this.findViewById(R.id.display_item_view_invitecode_id);
            // The invite row always shows a fixed mask rather than a stored code; the real code is
            // fetched from the server only when the row is tapped.
            displayItemView.setTextViewSub("******");
            displayItemView.setOnClickListener(mOnClickListener);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early whenever CommUtils.isFastClick() reports true, so that tap opens
            // nothing.
            if (CommUtils.isFastClick()) {
                return;
            }
            Log.e(TAG, "onClick v : " + v);
            int id = v.getId();
            if (R.id.display_item_view_portrait_id == id) {
                displayPortraitSelectDialog();
            } else if (R.id.display_item_view_nickname_id == id) {
                displayNickNameDialog();
            } else if (R.id.display_item_view_school_id == id) {
                displaySchoolDialog();
            } else if (R.id.display_item_view_region_id == id) {
                // Region and grade taps load their data before a picker appears, and the
                // invite-code tap queries the server first. The nickname, school and portrait taps
                // open their dialogs straight away.
                getRegionData();
            } else if (R.id.display_item_view_grade_id == id) {
                getGradeData();
            } else if (R.id.display_item_view_invitecode_id == id) {
                getInviteCode();
            }
        }
    };

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Only a dismissal of type TYPE_DISMISS_DETERMINE saves anything. Any other dismissal
            // drops to the else branch, which clears all four pending fields.
            if (DialogView.TYPE_DISMISS_DETERMINE == mDialogView.getTypeDismiss()) {
                if (null != mProtraintAdapter) {
                    // Grid positions start at 0 but the stored headimg is the position plus one as
                    // text, so tapping the first portrait stores "1". If no grid item matched the
                    // old portrait and none was tapped, the index -1 gives "0".
                    UserInfo.setHeadimg((mProtraintAdapter.getSelectIndex() + 1) + "");
                    mImageViewPortrait.setBackgroundResource(CommUtils.getPortraitId());
                    // Cleared before the upload so that a later dismissal is not read as another
                    // portrait change.
                    mProtraintAdapter = null;
                    perfectInfo(UserInfo.getHeadimg(), null, null, null, null);
                } else if (null != mNickNameEdit) {
                    String nickName = mNickNameEdit.getEditTextContent();
                    // Nicknames shorter than 2 characters are rejected with a toast, so nothing is
                    // saved or uploaded for this dismissal. The field is cleared either way, so the
                    // next dialog's dismissal is not taken as a nickname change.
                    if (2 > nickName.length()) {
                        ToastInfo.showToastInfo(FUserActivity.this, "请按照提示输入正确长度的昵称", Toast.LENGTH_SHORT);
                    } else {
                        UserInfo.setNickName(nickName);
                        ((DisplayItemView) findViewById(R.id.display_item_view_nickname_id)).setTextViewSub(nickName);
                        perfectInfo(null, UserInfo.getNickName(), null, null, null);
                    }
                    mNickNameEdit = null;
                } else if (null != mSchoolEdit) {
                    // School has no minimum length, so an empty entry is saved and uploaded as is.
                    // Only the 32-character filter from displaySchoolDialog limits it.
                    String school = mSchoolEdit.getEditTextContent();
                    UserInfo.setSchool(school);
                    ((DisplayItemView) findViewById(R.id.display_item_view_school_id)).setTextViewSub(school);
                    perfectInfo(null, null, null, UserInfo.getSchool(), null);
                    mSchoolEdit = null;
                } else if (null != mInviteCodeEdit) {
                    // The typed code is captured and the field cleared before the asynchronous
                    // call. The failure callback can therefore still use the text after
                    // mInviteCodeEdit has moved on.
                    final String invitecode = mInviteCodeEdit.getEditTextContent();
                    mInviteCodeEdit = null;
                    // Same request as getInviteCode, but with the typed code instead of an empty
                    // string. A DataInfo reply's content is shown as a toast, and an ErrInfo reply
                    // goes to dealWithErrInfo.
                    CommUtils.getNetUtils().getAddInvitecode(UserInfo.getTelephone(), invitecode, new ResultListener() {
                        @Override
                        public void onSuccess(Object successObject) {
                            if (successObject instanceof DataInfo) {
                                DataInfo dataInfo = (DataInfo) successObject;
                                ToastInfo.showToastInfo(FUserActivity.this, dataInfo.getContent(), Toast.LENGTH_SHORT);
                            } else if (successObject instanceof ErrInfo) {
                                dealWithErrInfo((ErrInfo) successObject);
                            }

                        }

                        @Override
                        public void onFailure(Object failObject, String message) {
                            ToastInfo.showToastInfo(FUserActivity.this, "获取信息失败", Toast.LENGTH_SHORT);
                            // showNoneInviteCode sets mInviteCodeEdit to a fresh, empty input, so
                            // the next line refills it with the code the user had typed.
                            showNoneInviteCode();
                            mInviteCodeEdit.setEditTextContent(invitecode);
                        }
                    });
                }
            } else {
                mInviteCodeEdit = null;
                mProtraintAdapter = null;
                mNickNameEdit = null;
                mSchoolEdit = null;
            }
        }
    };

    /**
     * Opens the invite-code input dialog, limited to 8 characters and starting empty. Setting
     * mInviteCodeEdit here is what makes a confirmed dismissal submit the code to the server.
     */
    private void showNoneInviteCode() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_inputinvitecode, null);
        mInviteCodeEdit = (EditTextView) view.findViewById(R.id.edit_text_view_id);
        mInviteCodeEdit.getEditText().setHint(R.string.hint_input_invite_code);
        mInviteCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mInviteCodeEdit.setEditTextContent("");
        mDialogView = new DialogView(this);
        mDialogView.setOnDismissListener(mOnDismissListener)
                .setCustomView(view);
        mDialogView.show();

    }

    /**
     * Read-only dialog that shows the inviting telephone and the invite code, with only a cancel
     * button. It sets none of the edit fields itself.
     */
    private void showInviteCode(String shareTelephone, String inviteCode) {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_invitecode, null);
        TextView textView = (TextView) view.findViewById(R.id.text_view_invite_user_id);
        textView.setText(getResources().getString(R.string.invite_user) + shareTelephone);
        textView = (TextView) view.findViewById(R.id.text_view_invite_code_id);
        textView.setText(getResources().getString(R.string.invite_code) + inviteCode);
        mDialogView = new DialogView(this);
        mDialogView.setOnDismissListener(mOnDismissListener)
                .setCustomView(view);
        mDialogView.setButtonText(new int[]{R.string.cancel_text});
        mDialogView.show();
    }

    /**
     * Asks the server with an empty code. A DataInfo reply is posted as what 2008 with
     * UPDATE_INVITECODE, and handleActivityMessage then chooses between the read-only dialog and
     * the input dialog.
     */
    private void getInviteCode() {
        CommUtils.getNetUtils().getAddInvitecode(UserInfo.getTelephone(), "", new ResultListener() {
            @Override
            public void onSuccess(Object successObject) {
                if (successObject instanceof DataInfo) {
                    Message message = new Message();
                    message.what = 2008;
                    message.obj = successObject;
                    message.arg1 = UPDATE_INVITECODE;
                    sendMessage(message);
                } else if (successObject instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) successObject);
                }
            }

            @Override
            public void onFailure(Object failObject, String message) {
                ToastInfo.showToastInfo(FUserActivity.this, "获取信息失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the grade list held by CommUtils. Once readGradeData has stored it there,
        // getGradeData reuses it instead of downloading again.
        mGradeList = CommUtils.getGradeList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes UserInfo to storage each time the screen loses focus, so the edits made here are
        // kept on disk.
        FileUtils.saveUserInfo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isCanStudy(Object object) {
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String s){}

    @Override
    public void dealWithCannotStudy(){}

    /**
     * Messages with what 2008 open a picker or invite dialog chosen by arg1. Messages with what
     * 2010 carry the chosen text in obj, which is applied to the row, to UserInfo and to the
     * server. Both return true, and any other what returns false.
     */
    @Override
    public boolean handleActivityMessage(Message message) {
        if (2008 == message.what) {
            if (UPDATE_REGION == message.arg1) {
                displayRegionData();
            } else if (UPDATE_GRADE == message.arg1) {
                displayGradeData((List<GradeBean>) message.obj);
            } else if (UPDATE_INVITECODE == message.arg1) {
                DataInfo dataInfo = (DataInfo) message.obj;
                // The code is shown only when both the invite code and the sharing telephone are
                // non-empty; if either is missing, the user gets the input dialog instead.
                if (TextUtils.isEmpty(dataInfo.getInvitecode()) || TextUtils.isEmpty(dataInfo.getShareTelephone())) {
                    showNoneInviteCode();
                } else {
                    showInviteCode(dataInfo.getShareTelephone(), dataInfo.getInvitecode());
                }
            }
            return true;
        } else if (2010 == message.what) {
            int arg1 = message.arg1;
            // For region this is the "province-city-area" text built in displayRegionData; for
            // grade it is the name of a GradeBean.
            String textViewSub = message.obj.toString();
            if (UPDATE_REGION == arg1) {
                ((DisplayItemView) findViewById(R.id.display_item_view_region_id)).setTextViewSub(textViewSub);
                UserInfo.setRegion(textViewSub);
                perfectInfo(null, null, textViewSub, null, null);
            } else if (UPDATE_GRADE == arg1) {
                ((DisplayItemView) findViewById(R.id.display_item_view_grade_id)).setTextViewSub(textViewSub);
                UserInfo.setGrade(textViewSub);
                perfectInfo(null, null, null, null, textViewSub);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call passes only the changed field and null for the rest. Server replies arrive as
     * ErrInfo or OutInfo, and a network failure shows a toast.
     */
    private void perfectInfo(String headImg, String nickName, String region, String school, String grade) {
        CommUtils.getNetUtils().getPerfectInfo(UserInfo.getTelephone(), headImg, nickName, region, school, grade, new ResultListener() {
            @Override
            public void onSuccess(Object successObject) {
                if (successObject instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) successObject);
                } else if (successObject instanceof OutInfo) {
                    dealWithOutInfo((OutInfo) successObject);
                }
            }

            @Override
            public void onFailure(Object failObject, String message) {
                ToastInfo.showToastInfo(FUserActivity.this, "保存信息失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * A new adapter is built on each open, preselecting the current portrait. Taps only move the
     * check mark; nothing is saved until a confirmed dismissal reads getSelectIndex().
     */
    private View getPortraitGridLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_portraitselect, null);
        mGridView = (GridView) view.findViewById(R.id.grid_view_id);
        mProtraintAdapter = new ProtraintAdapter(this, CommUtils.getPortraitId());
        mGridView.setAdapter(mProtraintAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProtraintAdapter.setSelectIndex(position);
                mProtraintAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    private void displayNickNameDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_changeuser, null);
        TextView textView = (TextView) view.findViewById(R.id.text_view_title_id);
        textView.setText(R.string.dialog_nickname_text);
        mNickNameEdit = (EditTextView) view.findViewById(R.id.edit_text_view_id);
        mNickNameEdit.getEditText().setHint(R.string.hint_nickname);
        // Together with the 2-character minimum in the dismiss listener, saved nicknames are 2 to
        // 16 characters long.
        mNickNameEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Prefilled with the current nickname, so confirming without edits re-uploads the same
        // name.
        mNickNameEdit.setEditTextContent(UserInfo.getNickName());
        DialogView dialogView = new DialogView(this);
        dialogView.setOnDismissListener(mOnDismissListener)
                .setCustomView(view);
        dialogView.show();
        mDialogView = dialogView;
    }

    private void displaySchoolDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_changeuser, null);
        TextView textView = (TextView) view.findViewById(R.id.text_view_title_id);
        textView.setText(R.string.dialog_school_text);
        mSchoolEdit = (EditTextView) view.findViewById(R.id.edit_text_view_id);
        mSchoolEdit.getEditText().setHint(R.string.hint_school);
        // At most 32 characters, with no minimum enforced anywhere in this class.
        mSchoolEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mSchoolEdit.setEditTextContent(UserInfo.getSchool());
        DialogView dialogView = new DialogView(this);
        dialogView.setOnDismissListener(mOnDismissListener)
                .setCustomView(view);
        dialogView.show();
        mDialogView = dialogView;
    }

    /**
     * Region picker data in three parallel levels. options1Items[p] is a province,
     * options2Items[p] holds its city names, and options3Items[p][c] holds the area names of city
     * c. The indexes match the picker positions, and getRegionData fills all three only once.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    private void displayPortraitSelectDialog() {
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        DialogView dialogView = new DialogView(this);
        dialogView.setOnDismissListener(mOnDismissListener)
                .setCustomView(getPortraitGridLayout());
        dialogView.show();
        // Stored after show() so the next display method can dismiss this dialog first.
        mDialogView = dialogView;

    }

    /**
     * Parses a JSON array element by element with Gson. An exception is printed and the items
     * parsed so far are returned, so if element 3 fails, elements 0 to 2 are kept; bad input gives
     * an empty list.
     */
    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    private void getRegionData() {
        // Loads only when all three lists are empty, so later taps reuse the cache. If parsing
        // yields nothing, the lists stay empty and the next tap tries again.
        if (options1Items.size() == 0 && options2Items.size() == 0 && options3Items.size() == 0) {
            CommUtils.showLoadingDialog(this);
            //  获取json数据
            String jsonDataString = CommUtils.getJson(this, "province.json");


            // Reads the province.json asset through CommUtils.getJson and turns it into JsonBean
            // provinces.
            ArrayList<JsonBean> jsonBean = parseData(jsonDataString);//用Gson 转成实体

            options1Items = jsonBean;

            // For a province with two cities, options2Items gains a list of two city names and
            // options3Items gains a list of two area lists, one per city, in the same order.
            for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                    String CityName = jsonBean.get(i).getCityList().get(c).getName();
                    CityList.add(CityName);//添加城市

                    ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                    Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                }

                /*
                 * 添加城市数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加地区数据
                 *
                 */
                options3Items.add(Province_AreaList);
            }
            // The loading dialog is shown and hidden only around the first load; cached taps skip
            // both.
            CommUtils.hideLoadingDialog();
        }
        // Posted on every tap, cached or not, so the region picker always opens.
        Message message = new Message();
        message.what = 2008;
        message.arg1 = UPDATE_REGION;
        message.obj = null;
        sendMessage(message);
    }

    private void displayRegionData() {
        // On selection the three names are joined with "-". A level with no entries contributes an
        // empty string, for example "A-B-" when the chosen city has no areas.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(FUserActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String textViewSub = options1Items.size() > 0
                        ? options1Items.get(options1).getPickerViewText() : "";

                String textViewRegion = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2) : "";

                String textViewJob = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0
                        ? options3Items.get(options1).get(option2).get(options3) : "";

                Message message = new Message();
                message.what = 2010;
                message.arg1 = UPDATE_REGION;
                message.obj = textViewSub + "-" + textViewRegion + "-" + textViewJob;
                sendMessage(message);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .build();

        // Preselects the saved region. The saved text is split on "-" and each level is searched
        // by name inside the position already found for the level above; a missing name falls back
        // to index 0.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        String region = UserInfo.getRegion();
        if (!TextUtils.isEmpty(region)) {
            // Java's split drops trailing empty strings, so "A-B-" yields two parts and the area
            // level keeps index 0.
            String[] regions = region.split("-");
            int option1 = 0;
            if (regions != null && 1 <= regions.length) {
                for (int i = 0; i < options1Items.size(); i++) {
                    if (options1Items.get(i).getName().equals(regions[0])) {
                        option1 = i;
                        break;
                    }
                }
            }
            int option2 = 0;
            if (regions != null && 2 <= regions.length) {
                ArrayList<String> secondItems = options2Items.get(option1);
                for (int i = 0; i < secondItems.size(); i++) {
                    if (secondItems.get(i).equals(regions[1])) {
                        option2 = i;
                        break;
                    }
                }
            }
            int option3 = 0;
            if (regions != null && 3 <= regions.length) {
                ArrayList<String> thirdItems = options3Items.get(option1).get(option2);
                for (int i = 0; i < thirdItems.size(); i++) {
                    if (thirdItems.get(i).equals(regions[2])) {
                        option3 = i;
                        break;
                    }
                }
            }
            pvOptions.setSelectOptions(option1, option2, option3);
        }
        pvOptions.show();

    }


    /**
     * Grade cache, filled from CommUtils in onResume or from the download in readGradeData.
     */
    private List<GradeBean> mGradeList = null;

    /**
     * Single-level grade picker. Both senders pass mGradeList as obj, so the index chosen in the
     * listener picks from the same list the picker shows.
     */
    private void displayGradeData(List<GradeBean> gradeList) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(FUserActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Message message = new Message();
                message.what = 2010;
                message.arg1 = UPDATE_GRADE;
                // Only the grade name is sent on; the handler stores and uploads it as text.
                message.obj = mGradeList.get(options1).getName();
                sendMessage(message);

            }
        })
                .setTitleText("年级选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(gradeList);
        String grade = UserInfo.getGrade();
        // Preselects the saved grade by exact name match, or index 0 when no entry matches.
        if (!TextUtils.isEmpty(grade)) {
            int option1 = 0;
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeList.get(i).getName().equals(grade)) {
                    option1 = i;
                    break;
                }
            }
            pvOptions.setSelectOptions(option1);
        }
        pvOptions.show();
    }

    /**
     * Grid adapter over the portrait drawable ids from CommUtils.getPortraitIds(). mSelectIndex is
     * the position of the check mark, or -1 when no id matched.
     */
    private class ProtraintAdapter extends BaseAdapter {

        private Context mContext;
        private int[] ids = null;
        private int mSelectIndex = -1;

        public void setSelectIndex(int selectIndex) {
            mSelectIndex = selectIndex;
        }

        public int getSelectIndex() {
            return mSelectIndex;
        }

        public ProtraintAdapter(Context context, int selectID) {
            mContext = context;
            ids = CommUtils.getPortraitIds();
            // Finds the position whose id equals the current portrait so the dialog opens with
            // that portrait checked.
            for (int i = 0; i < ids.length; i++) {
                if (selectID == ids[i]) {
                    mSelectIndex = i;
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            return null != ids ? ids.length : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the drawable resource id at this position as an Integer.
            return new Integer(ids[position]);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells through the ViewHolder tag and inflates only when no cell is
            // given.
            if (convertView == null) {
                convertView = LayoutInflater.from(FUserActivity.this).inflate(R.layout.item_portraitselect,
                        parent, false);
                holder = new ViewHolder();
                holder.mImageViewProtraint = (ImageView) convertView
                        .findViewById(R.id.image_view_portrait_id);
                holder.mImageViewSelect = (ImageView) convertView
                        .findViewById(R.id.image_view_select_id);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mImageViewProtraint.setBackgroundResource(ids[position]);
            // Only the cell at mSelectIndex shows its mark, so calling notifyDataSetChanged after
            // a tap moves the mark to the tapped cell.
            holder.mImageViewSelect
                    .setVisibility(position == mSelectIndex ? View.VISIBLE
                            : View.INVISIBLE);
            return convertView;
        }

        class ViewHolder {
            ImageView mImageViewProtraint;
            ImageView mImageViewSelect;
        }
    }

    /**
     * Joins the stream's lines into one string, dropping the line breaks, and parses it with
     * fastjson into GradeBean items. The list is cached in both CommUtils and mGradeList.
     */
    private void readGradeData(InputStream inputStream) {
        try {
            StringBuilder result = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            String gradeString = result.toString();
            // Empty text returns without posting, so no picker opens; an IOException is only
            // printed.
            if (!TextUtils.isEmpty(gradeString)) {
                mGradeList = JSON.parseArray(gradeString, GradeBean.class);
                CommUtils.setGradeList(mGradeList);
                // The loading dialog is hidden and the picker message posted only for a non-empty
                // list.
                if (mGradeList != null && 0 < mGradeList.size()) {
                    CommUtils.hideLoadingDialog();
                    Message message = new Message();
                    message.what = 2008;
                    message.arg1 = UPDATE_GRADE;
                    message.obj = mGradeList;
                    sendMessage(message);
                }
            } else {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the cached list straight away when it has entries. Otherwise it downloads the grade
     * JSON and hands an InputStream result to readGradeData.
     */
    private void getGradeData() {
        if (mGradeList != null && 0 < mGradeList.size()) {
            Message message = new Message();
            message.what = 2008;
            message.arg1 = UPDATE_GRADE;
            message.obj = mGradeList;
            sendMessage(message);
        } else {
            new DownLoadInputStream(this, true, "http://download.example/Grade.json", new ResultListener() {
                @Override
                public void onSuccess(Object successObject) {
                    if (successObject instanceof InputStream) {
                        InputStream inputStream = (InputStream) successObject;
                        readGradeData(inputStream);
                    }
                }

                @Override
                public void onFailure(Object failObject, String message) {

                }
            });
        }
    }
}
