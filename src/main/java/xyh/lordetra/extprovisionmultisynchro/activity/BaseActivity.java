package xyh.lordetra.extprovisionmultisynchro.activity;

import android.app.Activity;

/**
 * 同步课本模块界面的基类。
 */
public class BaseActivity extends Activity {
}
