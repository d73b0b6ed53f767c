package com.lordetra.yiliangdian.engine.utils.lrc;

import android.content.Context;

import com.lordetra.yiliangdian.engine.bean.lrc.LrcBean;
import com.lordetra.yiliangdian.engine.utils.NetInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌词解析工具类（包含网络请求）
 */

public class LrcUtil {

    // 存放歌词对象的集合
    List<LrcBean> mLrcList = null;

    /**
     * 根据截取歌词
     *
     * @param line
     */
    private void addLrcToList(String line) {
        // Only lines with a '.' are treated as timed lines; all other lines are dropped, and so are
        // lines whose minute, second or hundredth fields are not two digits (tags such as
        // "[ti:Hi.]"). Minutes, seconds and hundredths are each read as exactly two characters
        // after the first '[', ':' and '.'.
        if(line.contains(".")){
            long start;
            try {
                // 开始截取数据
                String substring_min = line.substring(line.indexOf("[") + 1, line.indexOf("[") + 3);
                String substring_sec = line.substring(line.indexOf(":") + 1, line.indexOf(":") + 3);
                String substring_hs = line.substring(line.indexOf(".") + 1, line.indexOf(".") + 3);

                // 毫秒
                start = Long.valueOf(substring_min) * 1000 * 60 + Long.valueOf(substring_sec) * 1000 + Long.valueOf(substring_hs) * 10;
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                return;
            }

            //歌词
            String substring_str = line.substring(line.indexOf("]") + 1);
            // An empty lyric becomes "music", so every entry has some text.
            if(substring_str == null || "".equals(substring_str)){
                substring_str = "music";
            }

            LrcBean lrcBean = new LrcBean();

            // 设置开始时间
            lrcBean.setStart(start);
            lrcBean.setLrc(substring_str);

            // 默认歌词结束时间为开始时间 + 100s
            lrcBean.setEnd(start + 100000);
            // 保存入集合
            mLrcList.add(lrcBean);

            // 将当前歌词的开始时间设置为上一句歌词的结束时间
            if (mLrcList.size() > 1) {
                // Each line ends where the next one starts. Only the last line keeps the default
                // end of start + 100000 ms.
                mLrcList.get(mLrcList.size() - 2).setEnd(start);
            }
        }
    }


    /**
     * 解析字符串歌词为集合
     *
     * @param strData
     */
    public void parseStr2List(String strData, OnLrcUtilSuccess onLrcUtilSuccess) {
        // Entities are decoded before the split, so "&#10;" produces new lines and each one
        // becomes its own entry.
        strData = strData.replaceAll("&#58;", ":");
        strData = strData.replaceAll("&#10;", "\n");
        strData = strData.replaceAll("&#46;", ".");
        strData = strData.replaceAll("&#32;", " ");
        strData = strData.replaceAll("&#45;", "-");
        strData = strData.replaceAll("&#13;", "\r");
        strData = strData.replaceAll("&#39;", "'");
        String[] lrcList = strData.split("\n");
        mLrcList = new ArrayList<>();
        for (int i = 0; i < lrcList.length; i++) {
            addLrcToList(lrcList[i]);
        }
        if(onLrcUtilSuccess != null)
            onLrcUtilSuccess.lrcOnSuccess(mLrcList);
    }

    /**
     * 解析网络Url歌词为集合
     *
     * @param strData
     */
    public void parseUrl2List(final Context context, final String strData, final OnLrcUtilSuccess onLrcUtilSuccess) {
        // The list is reset on the caller's thread and filled on a worker thread. The callback
        // also runs on the worker thread. If available() is 0 it gets an empty list, and after an
        // IOException it is not called.
        mLrcList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetInputStream inputStream = null;
                try {
                    inputStream = new NetInputStream(context, strData);
                    if (inputStream.available() > 0) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String tempLrcStr = "";
                        while ((tempLrcStr = reader.readLine()) != null) {
                            String tempLrcStrUtf = new String(tempLrcStr.getBytes(), "UTF-8");
                            // Lines are decoded after readLine(), so a "&#10;" here stays inside a
                            // single entry and does not split it.
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#58;", ":");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#10;", "\n");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#46;", ".");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#32;", " ");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#45;", "-");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#13;", "\r");
                            tempLrcStrUtf = tempLrcStrUtf.replaceAll("&#39;", "'");
                            addLrcToList(tempLrcStrUtf);
                        }
                        reader.close();
                    }
                    if(onLrcUtilSuccess != null)
                        onLrcUtilSuccess.lrcOnSuccess(mLrcList);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
    public interface OnLrcUtilSuccess {
        void lrcOnSuccess(List<LrcBean> mLrcList);
    }
}
