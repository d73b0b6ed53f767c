/*
 * Walks the app from the launcher named in its manifest to the home screen, recording each screen
 * instead of asserting. start() resolves the launcher class from the package's launch intent. It
 * then passes the agreement dialog and the guide pages if they appear, waits for the started home
 * activity, and shows any server popups, the home tab and two further tabs. Every step calls
 * show(), which raises the mShot counter, saves a PNG named with that counter into screensDir()
 * and prints the visible texts. The waits' results are not asserted: a missing dialog or guide is
 * skipped, and a missing home screen ends the run with a printed line.
 */
package com.lordetra.famous.yingyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The app's start here (README): the server stand-in comes up, the launcher named in the manifest runs
 * under Robolectric, and each screen it reaches is printed as its visible texts and saved as a PNG
 * under screens/ in the build folder (target/ by default), through the agreement and guide of a first start to the home tab.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts the screens shown so far. The count becomes the two-digit file prefix that keeps the
     * PNGs in capture order.
     */
    private int mShot;

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class comes from the package's launch intent rather than being named here,
        // so whatever activity the manifest declares is the one that runs. Class.forName takes the
        // component's full class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the splash is on screen
        // for the first shot.
        final Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        show(main.getWindow().getDecorView(), launcher.getSimpleName() + " (splash)");

        // 首次启动: 协议对话框, 然后引导页
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.showingDialog() != null;
            }
        }, 10000);
        // The 10 s wait above is not checked. agreement is null when no dialog showed, as on a
        // later start, and then the dialog steps are skipped.
        Dialog agreement = AppDriver.showingDialog();
        if (agreement != null) {
            AppDriver.settle(1500);
            show(agreement.getWindow().getDecorView(), "agreement dialog");
            agreement.getWindow().getDecorView().findViewById(R.id.button_determine_id).performClick();
            AppDriver.settle(500);
        }
        View guideButton = main.findViewById(R.id.button_experience_id);
        // The guide runs only when its button exists and the content layout is VISIBLE. A later
        // start leaves that layout GONE.
        if (guideButton != null && main.findViewById(R.id.layout_content_id).getVisibility() == View.VISIBLE) {
            ViewPager pager = (ViewPager) main.findViewById(R.id.view_page_id);
            // The loop bound comes from the adapter, and every page from 0 onward is shot, so a
            // different number of guide pages needs no change here.
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                AppDriver.settle(700);
                show(main.getWindow().getDecorView(), launcher.getSimpleName() + " (guide page " + (page + 1) + ")");
            }
            // By this point the pager sits on its last page, the only one on which the experience
            // button is visible.
            guideButton.performClick();
        }

        // 等主页打开
        final Activity[] home = new Activity[1];
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The one-element array lets the anonymous Callable hand the started activity
                // back. followStarted is polled until it returns one or 20 s pass.
                home[0] = AppDriver.followStarted(main);
                return home[0] != null;
            }
        }, 20000);
        // Without a home activity the run prints a line and returns, and the test does not fail.
        if (home[0] == null) {
            System.out.println("== the launcher did not open the home screen");
            return;
        }
        // 首页模块: 下载并解析首页 XML 之后出现
        final View homeList = home[0].findViewById(R.id.recycler_view_home_id);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than two children in the home list is taken to mean the modules from the
                // home XML have been added. If the list is null, the wait runs out its full 20 s.
                return homeList != null && ((ViewGroup) homeList).getChildCount() > 2;
            }
        }, 20000);
        AppDriver.settle(1500);
        // Every dialog shown so far is walked. The agreement dialog and any already closed are
        // skipped, and each remaining popup is shot and dismissed so it does not cover the home
        // tab's shot.
        for (Dialog popup : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (popup == agreement || !popup.isShowing()) {
                continue;
            }
            show(popup.getWindow().getDecorView(), home[0].getClass().getSimpleName() + " (server popup)");
            popup.dismiss();
            AppDriver.settle(500);
        }
        show(home[0].getWindow().getDecorView(), home[0].getClass().getSimpleName() + " (home tab)");

        // 另外两个标签页
        int[] tabs = {R.id.tab_class_id, R.id.tab_myself_id};
        String[] names = {"class tab", "myself tab"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = home[0].findViewById(tabs[i]);
            if (tab == null) {
                continue;
            }
            AppDriver.tap(tab);
            AppDriver.settle(3000);
            show(home[0].getWindow().getDecorView(), home[0].getClass().getSimpleName() + " (" + names[i] + ")");
        }
    }

    /** screens/ in the build folder that holds these test classes (target/, or the one given with -Dbuild.dir) */
    private static File screensDir() {
        // The class file's location decides where the screens go. If it was loaded from a plain
        // file, five getParentFile calls climb from StartApp.class past the yingyu, famous,
        // lordetra and com folders to the test-classes folder, and screens is placed beside that
        // folder.
        java.net.URL url = ClassLoader.getSystemClassLoader().getResource("com/lordetra/famous/yingyu/StartApp.class");
        if (null != url && "file".equals(url.getProtocol())) {
            try {
                File testClasses = new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
                return new File(testClasses.getParentFile(), "screens");
            } catch (java.net.URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Fallback when the class was not loaded from a file or its URI could not be parsed; the
        // path is relative to the working directory.
        return new File("target/screens");
    }

    private void show(View root, String name) throws Exception {
        mShot++;
        // Each run of characters other than letters and digits becomes one dash. For example, shot
        // 3 named "EnglishMainActivity (guide page 1)" is saved as
        // 03-EnglishMainActivity-guide-page-1-.png.
        File png = new File(screensDir(), String.format("%02d-%s.png", mShot, name.replaceAll("[^A-Za-z0-9]+", "-")));
        AppDriver.screenshot(root, png);
        System.out.println("== screen " + mShot + ": " + name + "  [" + png.getPath() + "]");
        for (String text : AppDriver.visibleTexts(root)) {
            System.out.println("   " + text);
        }
    }
}
