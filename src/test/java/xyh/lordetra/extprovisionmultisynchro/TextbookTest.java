package xyh.lordetra.extprovisionmultisynchro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.yiliangdian.activity.MultisynChroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCatalogView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TextbookTest {
    private static final String BOOK_URL = "http://videoapp.example/res/teach/tb1/index.ncw";

    @Before
    public void setUp() {
        AppDriver.startServer();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.hjq.permissions.Permission.Group.STORAGE);
        com.lordetra.yiliangdian.common.CommUtils.setUserAgree(RuntimeEnvironment.getApplication());
    }

    /** 目录里第 index 项（按目录顺序）在翻页控件上的中心点 */
    static void tapCatalogItem(Activity activity, int index) throws Exception {
        final PrimarySchoolCatalogView catalog = (PrimarySchoolCatalogView) activity.findViewById(com.lordetra.yiliangdian.R.id.primary_catalog_view_id);
        Field f = PrimarySchoolCatalogView.class.getDeclaredField("mPageData");
        f.setAccessible(true);
        PrimarySchoolCatalogView.CatalogTurnModel model = (PrimarySchoolCatalogView.CatalogTurnModel) f.get(catalog);
        DataItem item = model.getItem(index);
        View page = catalog.findViewById(R.id.turn_page_view_id);
        float x = item.mX + 30 + (item.mPageNum % 2 == 1 ? page.getWidth() / 2 : 0);
        float y = item.mY + 10;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void explore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultisynChroActivity.class);
        intent.putExtra("BOOK_URL", BOOK_URL);
        intent.putExtra("BOOK_NAME", "同步课本 三年级上册");
        intent.putExtra("BOOK_TYPE", "Teaching");
        intent.putExtra("PERMISSIONS", true);
        final Activity a = Robolectric.buildActivity(MultisynChroActivity.class, intent).setup().get();
        AppDriver.settle(4000);
        System.out.println("TEXTS " + AppDriver.visibleTexts(a.getWindow().getDecorView()));
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("/work/build/j17/shots/catalog.png"));
        tapCatalogItem(a, 1);
        AppDriver.settle(500);
        Dialog d = AppDriver.showingDialog();
        System.out.println("DIALOG " + (d == null ? null : AppDriver.visibleTexts(d.getWindow().getDecorView())));
        d.findViewById(R.id.prompt_button1).performClick();
        AppDriver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null;
            }
        }, 8000);
        Activity courses = AppDriver.followStarted(a);
        System.out.println("COURSES " + courses);
        AppDriver.settle(3000);
        System.out.println("TEXTS " + AppDriver.visibleTexts(courses.getWindow().getDecorView()));
        AppDriver.screenshot(courses.getWindow().getDecorView(), new File("/work/build/j17/shots/courses.png"));
        for (String name : new String[] {"【课文背诵】", "【课堂练习】"}) {
            View v = findText(courses.getWindow().getDecorView(), name);
            System.out.println("CLICK " + name + " " + v);
            v.performClick();
            AppDriver.settle(3000);
            System.out.println("TEXTS " + AppDriver.visibleTexts(courses.getWindow().getDecorView()));
        }
    }

    /** 按文字找控件（包括隐藏的） */
    static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
