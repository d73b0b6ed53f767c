/*
 * Tests DownLoadAsynFile and DownLoadVerManager against files served from
 * stubs/server/content/download through the test server. download() starts a DownLoadAsynFile with
 * a Result as its ResultListener, plus a listener that records progress and completion. It then
 * blocks in Result.await until success or failure arrives and fails on any failure. The tests
 * compare downloaded bytes with the source files and check that the temporary file is gone. They
 * also check that a zip is unpacked beside its destination and deleted, and that a zip with a
 * "../" entry has nothing extracted and is kept.
 */
package xyh.lordetra.extprovisioncommon.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordetra.famous.yingyu.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import xyh.lordetra.extprovisioncommon.common.FileUtils;
import xyh.lordetra.extprovisioncommon.interfaceapi.ResultListener;

/**
 * 下载管理 (DownLoadAsynFile): 从服务端替身 (stubs/server/content/download/) 下载到临时文件,
 * 复制到目标处, zip 解压到目标所在目录 (先检查每个条目的路径); DownLoadVerManager 把副本存在 version 目录里.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {
    /**
     * Each download URL is this base plus a file name taken from CONTENT.
     */
    private static final String HOST = "http://download.example/download/";
    /**
     * Resolved against the working directory; downloads are compared byte for byte with these
     * files.
     */
    private static final File CONTENT = new File("stubs/server/content/download");

    private Context mContext;

    @Before
    public void setUp() {
        AppDriver.startServer();
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fileArrivesWholeAtItsDestination() throws IOException {
        // The temporary and final paths are in different app folders, so the test can see the
        // temporary file removed.
        String tmpPath = FileUtils.getLocalFileName(mContext, "temp", "/words.txt.tmp");
        String dstPath = FileUtils.getLocalFileName(mContext, "download", "/words.txt");

        Result result = download("words.txt", tmpPath, dstPath);

        assertEquals(dstPath, result.mSuccess);
        assertArrayEquals(read(new File(CONTENT, "words.txt")), read(new File(dstPath)));
        // The last progress value seen once success has arrived must be 100.
        assertEquals(100, result.mProgress);
        assertEquals(dstPath, result.mCompletion);
        assertFalse("临时文件已删除", new File(tmpPath).exists());

        // 带版本的下载 (DownLoadVerManager): 本地副本在 version 目录之内
        Result kept = new Result();
        // The constructor starts the download itself; progress is not recorded for this one.
        new DownLoadVerManager(mContext, HOST + "words.txt", kept);
        kept.await("words.txt");
        String keptPath = FileUtils.getLocalFileName(mContext, "version", "/words.txt");
        assertEquals(keptPath, kept.mSuccess);
        assertArrayEquals(read(new File(CONTENT, "words.txt")), read(new File(keptPath)));
    }

    @Test
    public void zipIsUnpackedBesideItsDestinationAndEntriesOutsideAreRefused() throws IOException {
        // 正常的 zip: 解压到 lesson.zip 所在目录, 然后删除 zip
        String dstPath = FileUtils.getLocalFileName(mContext, "book", "/lesson.zip");
        Result result = download("lesson.zip", FileUtils.getLocalFileName(mContext, "temp", "/lesson.zip.tmp"), dstPath);

        assertEquals(dstPath, result.mSuccess);
        File dir = new File(dstPath).getParentFile();
        // Entries land in a lesson folder beside lesson.zip and are read as UTF-8.
        assertEquals("Unit 1: apple, banana, cat\n", new String(read(new File(dir, "lesson/unit1.txt")), "UTF-8"));
        assertEquals("Unit 2: red, green, blue\n", new String(read(new File(dir, "lesson/unit2.txt")), "UTF-8"));
        assertFalse(new File(dstPath).exists());

        // 含 "../evil.txt" 的 zip: 整包拒绝解压, 目录外和目录内都不写文件, zip 留在原处
        String evilPath = FileUtils.getLocalFileName(mContext, "evil", "/books/evil.zip");
        result = download("evil.zip", FileUtils.getLocalFileName(mContext, "temp", "/evil.zip.tmp"), evilPath);

        // Success is still reported for the download, even though unpacking is refused.
        assertEquals(evilPath, result.mSuccess);
        File booksDir = new File(evilPath).getParentFile();
        assertFalse("目录外的条目未写出", new File(booksDir.getParentFile(), "evil.txt").exists());
        assertFalse("其余条目也未解压", new File(booksDir, "unit1.txt").exists());
        assertTrue("zip 未删除", new File(evilPath).exists());
    }

    /** 下载并等到成功, 记下进度与完成回调 */
    private Result download(String name, String tmpPath, String dstPath) {
        final Result result = new Result();
        new DownLoadAsynFile(mContext, HOST + name, tmpPath, dstPath, result, new DownLoadAsynFile.OnDownLoadListener() {
            @Override
            public void onDownLoadProgress(Object obj, int progress) {
                result.mProgress = progress;
            }

            @Override
            public void onDownLoadCompletion(Object obj) {
                result.mCompletion = obj;
            }
        });
        result.await(name);
        assertEquals(null, result.mFailure);
        return result;
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Fields are volatile because the callbacks write them on another thread while await polls
     * them on the test thread.
     */
    private static class Result implements ResultListener {
        volatile Object mSuccess;
        volatile String mFailure;
        volatile int mProgress;
        volatile Object mCompletion;

        @Override
        public void onFailure(Object object, String errorInfo) {
            // Joins the object and the message so that the caller's failed assertion shows both.
            mFailure = object + ": " + errorInfo;
        }

        @Override
        public void onSuccess(Object object) {
            mSuccess = object;
        }

        /** 回调在 OkHttp 的线程上到达, 这里等到成功或失败 */
        void await(String name) {
            // Returns as soon as either field is set, with a 20 s limit; a failure is caught by
            // the caller's null check.
            assertTrue("下载 " + name + " 超时", AppDriver.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return null != mSuccess || null != mFailure;
                }
            }, 20000));
        }
    }
}
