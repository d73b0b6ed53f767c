/*
 * Supplies the app-specific parts that BaseXXXXMainActivity asks for. It registers icon resources
 * under string keys, names FHomeActivity as the home screen in two places, and hands back the page
 * and point image arrays. dealWithOffOnData copies the fields of a DataInfo into CommUtils static
 * state. It builds the first-page and course XML paths, sets the module view, sound, on/off flags
 * and disable value, and finally writes the control info through CommUtils.
 */
package com.lordetra.famous.yingyu;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordetra.famous.yingyu.activity.FHomeActivity;
import com.lordetra.yiliangdian.activity.BaseXXXXMainActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ModuleView;

public class EnglishMainActivity extends BaseXXXXMainActivity {

    /**
     * Both arrays have three entries and reach the base class only through getPageImageIds and
     * getImageViewIds.
     */
    private int[] mPageImageIds = {
            R.mipmap.page1, R.mipmap.page2,
            R.mipmap.page3};

    private int[] mImageViewIds = {R.id.image_view_point_01_id, R.id.image_view_point_02_id,
            R.id.image_view_point_03_id};

    @Override
    public void initIconMap() {
        // Only icon_teach_type_00 is registered with true; every other key passes false.
        CommUtils.addIconMap("icon_teach_type_00", R.mipmap.icon_teach_type_00, true);
        CommUtils.addIconMap("icon_teach_type_01", R.mipmap.icon_teach_type_01, false);
        CommUtils.addIconMap("icon_teach_type_02", R.mipmap.icon_teach_type_02, false);

        CommUtils.addIconMap("icon_point_type_00", R.mipmap.icon_point_type_00, false);
        CommUtils.addIconMap("icon_point_type_01", R.mipmap.icon_point_type_01, false);
        CommUtils.addIconMap("icon_point_type_02", R.mipmap.icon_point_type_02, false);

        CommUtils.addIconMap("icon_video_type_00", R.mipmap.icon_video_type_00, false);
        CommUtils.addIconMap("icon_video_type_01", R.mipmap.icon_video_type_01, false);
        CommUtils.addIconMap("icon_video_type_02", R.mipmap.icon_video_type_02, false);
        CommUtils.addIconMap("icon_video_type_03", R.mipmap.icon_video_type_03, false);
        CommUtils.addIconMap("icon_video_type_04", R.mipmap.icon_video_type_04, false);

        CommUtils.addIconMap("icon_teach_type", R.mipmap.icon_teach_type, false);
        CommUtils.addIconMap("icon_point_type", R.mipmap.icon_point_type, false);
        CommUtils.addIconMap("icon_video_type", R.mipmap.icon_video_type, false);
    }

    @Override
    public void setHomeClass() {
        CommUtils.setHomeClass(FHomeActivity.class);
    }

    @Override
    public Intent getHomeActivityIntent() {
        // Names the same FHomeActivity as setHomeClass, so change both together.
        Intent ret = new Intent();
        ret.setClass(getApplicationContext(), FHomeActivity.class);
        return ret;
    }

    @Override
    public void dealWithOffOnData(DataInfo info) {
        String head = info.getXmlPath();
        // count records how many of the two XML names were present; success at the end needs both
        // of them.
        int count = 0;
        String val1 = info.getFirstPage();
        if(!TextUtils.isEmpty(val1)) {
            // The path and the file name are joined directly, with no separator added.
            CommUtils.mFirstPageXml = head + val1;
            count++;
        }
        String val2 = info.getCourseXml();
        if(!TextUtils.isEmpty(val2)) {
            CommUtils.mCourseXml = head + val2;
            count++;
        }
        // mDiscoverXml is logged but not set here, so it shows whatever value it already had.
        Log.e(TAG,"xmlPath : " + head + ", count : " + count + ", " + CommUtils.mFirstPageXml + ", " + CommUtils.mCourseXml + ", " + CommUtils.mDiscoverXml);
        ModuleView moduleView = info.getModuleView();
        // A null module view leaves the earlier CommUtils.mModuleView in place.
        if(null != moduleView) {
            CommUtils.mModuleView = moduleView;
        }
        CommUtils.setSingSound(info.getSingSound());
        String onoff = info.getOnoff();
        // A null onoff compares unequal, so mOnOffIsOn becomes false.
        CommUtils.mOnOffIsOn = "".equals(onoff);
        // If the first page is present but the course XML is empty, count is 1, so this is false
        // and mCourseXml keeps its earlier value.
        CommUtils.mOnOffSuccess = 2 == count;

        CommUtils.setDisableValue(info.getDisableValue());
        // The field is set first so it holds the new value when setControlInfoToFile runs.
        CommUtils.mControlInfo = info.getControlFile();
        CommUtils.setControlInfoToFile();
    }

    @Override
    public void dealWithAgreeOn() {
    }

    @Override
    public int[] getImageViewIds() {
        return mImageViewIds;
    }

    @Override
    public int[] getPageImageIds() {
        return mPageImageIds;
    }

}
