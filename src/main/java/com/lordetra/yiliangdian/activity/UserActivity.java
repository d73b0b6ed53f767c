/*
 * Shows the signed-in user's profile as a list of rows (portrait, nickname, region, school, grade,
 * invite code) and lets each row be edited through a dialog or a picker. A tap goes through
 * mOnClickListener, which opens one dialog at a time in the shared mDialogView. The dialog marks
 * itself by setting one of mProtraintAdapter, mNickNameEdit, mSchoolEdit or mInviteCodeEdit. On a
 * confirming dismiss, mOnDismissListener saves whichever of these is non-null. Region and grade
 * take a two-step message path: a 2008 message opens the picker once its data is loaded, and the
 * picker's 2010 message writes the choice to the row, to UserInfo and to the server through
 * perfectInfo. UserInfo is written to file on every pause.
 */
package com.lordetra.yiliangdian.activity;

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
import com.lordetra.yiliangdian.R;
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

public class UserActivity extends BaseActivity {

    private final String TAG = UserActivity.class.getSimpleName();
    /**
     * arg1 codes that tell handleActivityMessage which row a 2008 or 2010 message belongs to.
     */
    private final int UPDATE_REGION = 1;
    private final int UPDATE_GRADE = 2;
    private final int UPDATE_INVITECODE = 3;

    private ImageView mImageViewPortrait = null;
    private GridView mGridView = null;
    private EditTextView mNickNameEdit = null;
    private EditTextView mSchoolEdit = null;
    private EditTextView mInviteCodeEdit = null;
    private ProtraintAdapter mProtraintAdapter = null;
    private List<GradeBean> mGradeList = null;
    /**
     * The single dialog currently shown; every show method dismisses it before replacing it, and
     * the dismiss listener reads its dismiss type to decide whether to save.
     */
    private DialogView mDialogView = null;
    /**
     * Three parallel picker levels built by getRegionData: options2Items.get(i) holds the city
     * names of province i, and options3Items.get(i).get(c) holds the areas of city c in that
     * province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    public boolean isCanStudy(Object obj) {
        return false;
    }
    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    public void getIntentInfo(Intent intent, String tag) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        initActionBar(R.string.user_title, "", R.drawable.btn_back_selector, -1);
        initView();
    }

    /**
     * Fills each row from the current UserInfo values and routes every row's clicks to the one
     * listener, which tells them apart by view id.
     */
    private void initView(){
        DisplayItemView item = (DisplayItemView) findViewById(R.id.display_item_view_portrait_id);
        item.setOnClickListener(mOnClickListener);
        // The portrait image is inflated separately and attached to the right of its row; the
        // reference is kept so the dismiss listener can redraw it after a new portrait is chosen.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_portrait, null);
        mImageViewPortrait = (ImageView)view.findViewById(R.id.image_view_portrait_id);
        mImageViewPortrait.setBackgroundResource(CommUtils.getPortraitId());
        item.addRightSubView(view);

        item = (DisplayItemView) findViewById(R.id.display_item_view_nickname_id);
        item.setTextViewSub(UserInfo.getNickName());
        item.setOnClickListener(mOnClickListener);

        item = (DisplayItemView) findViewById(R.id.display_item_view_region_id);
        item.setTextViewSub(UserInfo.getRegion());
        item.setOnClickListener(mOnClickListener);

        item = (DisplayItemView) findViewById(R.id.display_item_view_school_id);
        item.setTextViewSub(UserInfo.getSchool());
        item.setOnClickListener(mOnClickListener);

        item = (DisplayItemView) findViewById(R.id.display_item_view_grade_id);
        item.setTextViewSub(UserInfo.getGrade());
        item.setOnClickListener(mOnClickListener);

        item = (DisplayItemView) findViewById(R.id.display_item_view_invitecode_id);
        // The real invite code is never shown in the row; it is fetched from the server only when
        // the row is tapped.
        item.setTextViewSub("******");
        item.setOnClickListener(mOnClickListener);

        if (CommUtils.isDisableValue(4)) {
            item.setVisibility(View.GONE);
        }
    }

    /**
     * Input dialog shown when the user has no invite code yet; setting mInviteCodeEdit is what
     * makes the dismiss listener submit the typed code.
     */
    private void showNoneInviteCode(){
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inputinvitecode, null);

        mInviteCodeEdit = (EditTextView) view.findViewById(R.id.edit_text_view_id);
        mInviteCodeEdit.getEditText().setHint(R.string.hint_input_invite_code);
        // Codes are capped at 8 characters, and the field starts empty.
        mInviteCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mInviteCodeEdit.setEditTextContent("");

        mDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener).setCustomView(view);
        mDialogView.show();
    }

    /**
     * Read-only dialog with only a cancel button; it sets none of the edit fields, so dismissing
     * it takes no save branch.
     */
    private void showInviteCode(String shareTelephone, String inviteCode){
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_invitecode, null);
        ((TextView)view.findViewById(R.id.text_view_invite_user_id)).setText(getResources().getString(R.string.invite_user) + shareTelephone);
        ((TextView)view.findViewById(R.id.text_view_invite_code_id)).setText(getResources().getString(R.string.invite_code) + inviteCode);
        mDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener).setCustomView(view);
        mDialogView.setButtonText(new int[]{R.string.cancel_text});
        mDialogView.show();
    }

    /**
     * Queries the user's invite state by sending an empty code; the dismiss listener later sends
     * the typed code through the same call. A DataInfo reply is handed on as a 2008 message so the
     * dialog choice is made in handleActivityMessage.
     */
    private void getInviteCode(){
        CommUtils.getNetUtils().getAddInvitecode(UserInfo.getTelephone(), "", new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof DataInfo) {
                    Message msg = new Message();
                    msg.what = 2008;
                    msg.obj = obj;
                    msg.arg1 = UPDATE_INVITECODE;
                    sendMessage(msg);
                } else if (obj instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo)obj);
                }
            }

            @Override
            public void onFailure(Object obj, String message) {
                ToastInfo.showToastInfo(UserActivity.this, "获取信息失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Picks up any grade list already cached in CommUtils, so getGradeData can skip the
        // download.
        mGradeList = CommUtils.getGradeList();
    }

    @Override
    protected void onPause(){
        super.onPause();

        // Persists UserInfo each time the screen leaves the foreground, so setter changes made
        // here outlive the activity.
        FileUtils.saveUserInfo();
    }

    @Override
    public void finish(){
        super.finish();
    }

    /**
     * Two message kinds: 2008 means data is ready and the matching picker or dialog should open;
     * 2010 means the user picked a value that must be shown and saved. Returns true when it
     * handled the message, false otherwise.
     */
    @Override
    public boolean handleActivityMessage(Message msg) {
        if (2008 == msg.what) {
            if (UPDATE_REGION == msg.arg1) {
                displayRegionData();
            } else if (UPDATE_GRADE == msg.arg1) {
                List<GradeBean> list = (List<GradeBean>) msg.obj;
                displayGradeData(list);
            } else if (UPDATE_INVITECODE == msg.arg1) {
               DataInfo dataInfo = (DataInfo) msg.obj;
               // An existing invite is shown only when both the code and the sharing telephone are
               // non-empty; if either is missing, the input dialog opens instead.
               if (TextUtils.isEmpty(dataInfo.getInvitecode()) || TextUtils.isEmpty(dataInfo.getShareTelephone())) {
                   showNoneInviteCode();
               } else {
                   showInviteCode(dataInfo.getShareTelephone(), dataInfo.getInvitecode());
               }
            }

            return true;
        } else if (2010 == msg.what) {
            int updateType = msg.arg1;
            // For 2010 messages obj is always the String built by a picker, so toString returns
            // the chosen text.
            String content = msg.obj.toString();
            if (UPDATE_REGION == updateType) {
                DisplayItemView itemView = ((DisplayItemView) findViewById(R.id.display_item_view_region_id));
                itemView.setTextViewSub(content);

                UserInfo.setRegion(content);
                // Only the changed field is passed as non-null; the other four arguments are null.
                perfectInfo(null, null, content, null, null);

            } else if (UPDATE_GRADE == updateType) {
                DisplayItemView itemView = ((DisplayItemView) findViewById(R.id.display_item_view_grade_id));
                itemView.setTextViewSub(content);

                UserInfo.setGrade(content);
                perfectInfo(null, null, null, null, content);
            }

            return true;
        }

        return false;
    }

    /**
     * Sends profile fields to the server together with the user's telephone. An ErrInfo reply goes
     * to dealWithErrInfo, an OutInfo reply to dealWithOutInfo, and a network failure shows a
     * toast.
     */
    private void perfectInfo(String headImg, String nickname, String region, String school, String grade) {
        CommUtils.getNetUtils().getPerfectInfo(UserInfo.getTelephone(), headImg, nickname, region, school, grade, new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) obj);
                } else if (obj instanceof OutInfo) {
                    dealWithOutInfo((OutInfo)obj);
                }
            }

            @Override
            public void onFailure(Object obj, String message) {
                ToastInfo.showToastInfo(UserActivity.this, "保存信息失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the portrait grid with a new adapter that starts on the current portrait. Taps only
     * move the highlight; nothing is saved until the dialog is confirmed. The non-null
     * mProtraintAdapter is also the flag the dismiss listener checks first.
     */
    private View getPortraitGridLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_portraitselect, null);
        mGridView = (GridView) view.findViewById(R.id.grid_view_id);

        mProtraintAdapter = new ProtraintAdapter(UserActivity.this, CommUtils.getPortraitId());
        mGridView.setAdapter(mProtraintAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mProtraintAdapter.setSelectIndex(position);
                mProtraintAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Nickname editor, prefilled with the current name and capped at 16 characters; the
     * 2-character minimum is enforced on dismiss.
     */
    private void displayNickNameDialog(){
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_changeuser, null);
        ((TextView) view.findViewById(R.id.text_view_title_id)).setText(R.string.dialog_nickname_text);

        mNickNameEdit = (EditTextView) view.findViewById(R.id.edit_text_view_id);
        mNickNameEdit.getEditText().setHint(R.string.hint_nickname);
        mNickNameEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        mNickNameEdit.setEditTextContent(UserInfo.getNickName());

        mDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener).setCustomView(view);
        mDialogView.show();
    }

    /**
     * Same layout as the nickname dialog, capped at 32 characters, with no minimum length, so an
     * empty school is saved as is.
     */
    private void displaySchoolDialog(){
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_changeuser, null);
        ((TextView)view.findViewById(R.id.text_view_title_id)).setText(R.string.dialog_school_text);

        mSchoolEdit = ((EditTextView) view.findViewById(R.id.edit_text_view_id));
        mSchoolEdit.getEditText().setHint(R.string.hint_school);
        mSchoolEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mSchoolEdit.setEditTextContent(UserInfo.getSchool());

        mDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener).setCustomView(view);
        mDialogView.show();
    }

    private void displayPortraitSelectDialog(){
        if (mDialogView != null) {
            mDialogView.dismiss();
        }
        mDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener).setCustomView(getPortraitGridLayout());
        mDialogView.show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops taps that CommUtils.isFastClick reports as too quick, so a double tap cannot
            // open two dialogs or start two requests.
            if (CommUtils.isFastClick()) {
                return;
            }

            Log.e(TAG, "onClick v : " + v);

            int vId = v.getId();
            if (R.id.display_item_view_portrait_id == vId) { //头像
                displayPortraitSelectDialog();
            } else if (R.id.display_item_view_nickname_id == vId) { //昵称
                displayNickNameDialog();
            } else if (R.id.display_item_view_school_id == vId) { //学校
                displaySchoolDialog();
            } else if (R.id.display_item_view_region_id == vId) { //地区
                getRegionData();
            } else if (R.id.display_item_view_grade_id == vId) { //年级
                getGradeData();
            } else if (R.id.display_item_view_invitecode_id == vId) { //邀请码
                getInviteCode();
            }
        }
    };

    /**
     * On a confirming dismiss, the branches are tried in a fixed order (portrait, nickname,
     * school, invite code) and the first non-null field is saved and cleared. Every other dismiss
     * type clears all four, so a cancelled dialog cannot be saved by a later one.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (DialogView.TYPE_DISMISS_DETERMINE == mDialogView.getTypeDismiss()) { //保存数据
                if (mProtraintAdapter != null) {
                    // The stored head image is the 1-based grid index: tapping position 0 stores
                    // "1", and position 3 stores "4". If the current portrait was not in the list
                    // and nothing was tapped, the index stays -1 and "0" is stored.
                    UserInfo.setHeadimg("" + (mProtraintAdapter.getSelectIndex() + 1));
                    mImageViewPortrait.setBackgroundResource(CommUtils.getPortraitId());

                    mProtraintAdapter = null;

                    perfectInfo(UserInfo.getHeadimg(), null, null, null, null);

                    return;
                }

                if (mNickNameEdit != null) {
                    String text = mNickNameEdit.getEditTextContent();
                    // Names shorter than 2 characters are refused with a toast: "A" is rejected,
                    // "Al" is saved. The field is cleared either way.
                    if (2 > text.length()) {
                        ToastInfo.showToastInfo(UserActivity.this, "请按照提示输入正确长度的昵称", Toast.LENGTH_SHORT);
                    } else {
                        UserInfo.setNickName(text);
                        DisplayItemView itemView = ((DisplayItemView)UserActivity.this.findViewById(R.id.display_item_view_nickname_id));
                        itemView.setTextViewSub(text);

                        perfectInfo(null, UserInfo.getNickName(), null, null, null);
                    }

                    mNickNameEdit = null;

                    return;
                }

                if (mSchoolEdit != null) {
                    String text = mSchoolEdit.getEditTextContent();
                    UserInfo.setSchool(text);
                    DisplayItemView itemView = ((DisplayItemView)UserActivity.this.findViewById(R.id.display_item_view_school_id));
                    itemView.setTextViewSub(text);

                    perfectInfo(null, null, null, UserInfo.getSchool(), null);

                    mSchoolEdit = null;

                    return;
                }

                if (mInviteCodeEdit != null) {
                    final String text = mInviteCodeEdit.getEditTextContent();
                    // Cleared before the asynchronous request so the listener does not submit it
                    // again. On failure, showNoneInviteCode must run first because it creates a
                    // new mInviteCodeEdit; only then can the typed text be put back for a retry.
                    mInviteCodeEdit = null;

                    CommUtils.getNetUtils().getAddInvitecode(UserInfo.getTelephone(), text, new ResultListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj instanceof DataInfo) {
                                DataInfo dataInfo = (DataInfo)obj;
                                // On success the server's own content text is shown as the toast.
                                ToastInfo.showToastInfo(UserActivity.this, dataInfo.getContent(), Toast.LENGTH_SHORT);
                            } else if (obj instanceof ErrInfo) {
                                dealWithErrInfo((ErrInfo)obj);
                            }
                        }

                        @Override
                        public void onFailure(Object obj, String message) {
                            ToastInfo.showToastInfo(UserActivity.this, "获取信息失败", Toast.LENGTH_SHORT);
                            showNoneInviteCode();
                            mInviteCodeEdit.setEditTextContent(text);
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
     * Parses a JSON array and converts each element to a JsonBean with Gson. Any exception,
     * including a non-object element, is printed and the list built so far is returned, so bad
     * input gives a partial or empty list.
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
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Loads province.json only while all three levels are empty, then builds the parallel lists.
     * For example, a province with 2 cities of 3 areas each adds 2 names to options2Items and 2
     * lists of 3 to options3Items. If parsing yields nothing, the lists stay empty and the next
     * tap tries again. The picker is then opened through a 2008 message with no payload, since it
     * reads the lists directly.
     */
    private void getRegionData() {
        if (options1Items.size() == 0 && options2Items.size() == 0 && options3Items.size() == 0) {
            CommUtils.showLoadingDialog(this);
            ArrayList<JsonBean> detail = parseData(CommUtils.getJson(UserActivity.this, "province.json"));
            options1Items = detail;
            for (int i = 0; i < detail.size(); i++) {
                ArrayList<String> options2Item = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
                for (int c = 0; c < detail.get(i).getCityList().size(); c++) {
                    String CityName = detail.get(i).getCityList().get(c).getName();
                    options2Item.add(CityName);
                    ArrayList<String> options3List = new ArrayList<>();
                    List<String> area = detail.get(i).getCityList().get(c).getArea();
                    options3List.addAll(area);
                    options3Item.add(options3List);
                }
                options2Items.add(options2Item);
                options3Items.add(options3Item);
            }
            CommUtils.hideLoadingDialog();
        }

        Message msg = new Message();
        msg.what = 2008;
        msg.arg1 = UPDATE_REGION;
        msg.obj = null;
        sendMessage(msg);
    }

    private void displayRegionData() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(UserActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Builds "province-city-area" from the chosen indexes, putting an empty part where
                // a level has no entries; a city with no areas gives "P-C-".
                String tx = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "")
                        + "-" + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "")
                        + "-" + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "");

                Message msg = new Message();
                msg.what = 2010;
                msg.arg1 = UPDATE_REGION;
                msg.obj = tx;
                sendMessage(msg);

            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        // Restores the previous choice by splitting the stored region on "-" and looking up each
        // part. Any part that is not found keeps index 0. Cities are searched inside the matched
        // province, and areas inside the matched city. Java's split drops trailing empty strings,
        // so "P--" gives one part and restores only the province.
        String regionText = UserInfo.getRegion();
        if (!TextUtils.isEmpty(regionText)) {
            String[] textArray = regionText.split("-");
            int vIndex1 = 0;
            int vIndex2 = 0;
            int vIndex3 = 0;

            if (textArray != null) {
                if (1 <= textArray.length) {
                    for (int k = 0; k < options1Items.size(); k++) {
                        if (options1Items.get(k).getName().equals(textArray[0])) {
                            vIndex1 = k;
                            break;
                        }
                    }
                }

                if (2 <= textArray.length) {
                    ArrayList<String> options2ItemsList = options2Items.get(vIndex1);
                    for (int k = 0; k < options2ItemsList.size(); k++) {
                        if (options2ItemsList.get(k).equals(textArray[1])) {
                            vIndex2 = k;
                            break;
                        }
                    }
                }

                if (3 <= textArray.length) {
                    ArrayList<ArrayList<String>> options3ItemsList = options3Items.get(vIndex1);
                    ArrayList<String> options3ItemsList2 = options3ItemsList.get(vIndex2);
                    for (int k = 0; k < options3ItemsList2.size(); k++) {
                        if (options3ItemsList2.get(k).equals(textArray[2])) {
                            vIndex3 = k;
                            break;
                        }
                    }
                }
            }

            pvOptions.setSelectOptions(vIndex1, vIndex2, vIndex3);
        }
        pvOptions.show();
    }

    /**
     * Single-level grade picker. The selection handler reads mGradeList instead of the gradeList
     * parameter; both callers store the list in mGradeList before sending the message, so the two
     * refer to the same list here.
     */
    private void displayGradeData(List<GradeBean> gradeList) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(UserActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Message msg = new Message();
                msg.what = 2010;
                msg.arg1 = UPDATE_GRADE;
                msg.obj = mGradeList.get(options1).getName();
                sendMessage(msg);
            }
        }).setTitleText("年级选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(gradeList);

        String grade = UserInfo.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            // Preselects the stored grade by name, falling back to the first entry when no name
            // matches.
            int vIndex = 0;
            for (int k = 0; k < gradeList.size(); k++) {
                if (gradeList.get(k).getName().equals(grade)) {
                    vIndex = k;
                    break;
                }
            }

            pvOptions.setSelectOptions(vIndex);
        }

        pvOptions.show();
    }

    /**
     * Reads the whole stream into one string, dropping line breaks, and parses it with fastjson
     * into GradeBean objects. The result is also cached in CommUtils for onResume. The loading
     * dialog is hidden and the picker message sent only for a non-empty list; an empty or null
     * result does neither.
     */
    private void readGradeData(InputStream inputStream){
        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            String answerContent = stringBuilder.toString();
            if (!TextUtils.isEmpty(answerContent)) {
                mGradeList = JSON.parseArray(answerContent, GradeBean.class);
                CommUtils.setGradeList(mGradeList);

                if (mGradeList != null && 0 < mGradeList.size()) {
                    CommUtils.hideLoadingDialog();
                    Message msg = new Message();
                    msg.what = 2008;
                    msg.arg1 = UPDATE_GRADE;
                    msg.obj = mGradeList;
                    sendMessage(msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getGradeData(){
        // Downloads the grade file only when no list is cached; otherwise the picker opens at once
        // with the cached list.
        if (mGradeList == null || mGradeList.size() == 0) {
            new DownLoadInputStream(UserActivity.this, true, "http://download.example/Grade.json", new ResultListener(){
                @Override
                public void onSuccess(Object obj){
                    if (obj instanceof InputStream){
                        InputStream inputStream = (InputStream) obj;
                        readGradeData(inputStream);
                    }
                }

                @Override
                public void onFailure(Object obj, String message) {

                }
            });
        } else {
            Message msg = new Message();
            msg.what = 2008;
            msg.arg1 = UPDATE_GRADE;
            msg.obj = mGradeList;
            sendMessage(msg);
        }
    }

    /**
     * Grid adapter over the portrait resource ids from CommUtils. mSelectIndex is the highlighted
     * cell; it stays -1, with no cell marked, when the current portrait is not among the ids.
     */
    private class ProtraintAdapter extends BaseAdapter{
        private Context mContext = null;
        private int[] ids = null;
        private int mSelectIndex = -1;

        public ProtraintAdapter(Context context, int currentPortrait){
            this.mContext = context;
            this.ids = CommUtils.getPortraitIds();

            for (int i = 0; i < ids.length; i++) {
                if (currentPortrait == ids[i]) {
                    mSelectIndex = i;

                    break;
                }
            }
        }

        public void setSelectIndex(int selectIndex) {
            this.mSelectIndex = selectIndex;
        }

        public int getSelectIndex() {
            return this.mSelectIndex;
        }
        @Override
        public int getCount() {
            return ids != null ? ids.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return new Integer(ids[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Reuses each cell's ViewHolder through the view tag, and sets the check mark's visibility
         * on every call, because a recycled cell may still show the previous selection. INVISIBLE
         * rather than GONE keeps every cell the same size.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(UserActivity.this).inflate(R.layout.item_portraitselect, parent, false);

                mViewHolder = new ViewHolder();
                mViewHolder.mImageViewProtraint = (ImageView) convertView.findViewById(R.id.image_view_portrait_id);
                mViewHolder.mImageViewSelect = (ImageView) convertView.findViewById(R.id.image_view_select_id);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder)convertView.getTag();
            }

            mViewHolder.mImageViewProtraint.setBackgroundResource(ids[position]);

            if (position == mSelectIndex) {
                mViewHolder.mImageViewSelect.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mImageViewSelect.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView mImageViewProtraint;
            ImageView mImageViewSelect;
        }
    }
}
