/*
 * Turns the raw JSON text returned by the scoring engine into an SSoundResult and locates the
 * folder of recorded wav files. getSSoundResult picks one of four bean classes by plain substring
 * checks, word versus sentence and offline versus online, and parses with fastjson. It then copies
 * the reference text, a wav path built from the token id and the overall score, and re-serializes
 * the result section into resultInfo. cleanWaveFiles works on the same record directory that those
 * wav paths point into.
 */
package com.lordetra.yiliangdian.ssound;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;

public class SSoundUtils {
    /**
     * Exact substrings, so they match only compact JSON with no spaces around the colon; any other
     * core type is treated as a sentence, and any other provider as online.
     */
    private static final String flagWordType = "\"coreType\":\"en.word.score\"";
    private static final String flagOffLineType = "\"coreProvideType\":\"native\"";
    private static final String VERSION_RESULT = "V1.0.1 20180904";

    private static String addDetailsPhoneBean(DetailsPhoneBean phoneBean) {
        return phoneBean.getChars();
    }

    /**
     * Example: token abc gives the external files dir plus /record/abc.wav; the path is derived,
     * not checked for existence.
     */
    private static String getRecordPath(Context context, String tokenId) {
        return getRecordDir(context) + "/" + tokenId + ".wav";
    }

    public static SSoundResult getSSoundResult(Context context, String data) {
        // 返回结果中的字段名为char，映射到bean的chars字段
        data = data.replaceAll("\"char\":", "\"chars\":");

        boolean isOffLine = false;
        boolean isWord = false;

        // Offline replies nest refText and tokenId under params.request while online replies carry
        // them at the top level, so the branches below read them from different places.
        if (data.contains(flagOffLineType)) {
            isOffLine = true;
        }
        if (data.contains(flagWordType)) {
            isWord = true;
        }

        SSoundResult soundResult = new SSoundResult();
        soundResult.setVersion(VERSION_RESULT);
        Log.e("SSoundUtils", "getSSoundResult : " + data);

        if (isWord) {
            WordResultBean resultBean = null;
            if (isOffLine) {
                WordOffLineBean offLineBean = JSON.parseObject(data, WordOffLineBean.class);
                // Throws if params or request is missing from the reply; nothing here catches it.
                ParamsRequestBean requestBean = offLineBean.getParams().getRequest();
                soundResult.setRefText(requestBean.getRefText());
                soundResult.setRecordPath(getRecordPath(context, requestBean.getTokenId()));

                resultBean = offLineBean.getResult();

            } else {
                WordOnLineBean onLineBean = JSON.parseObject(data, WordOnLineBean.class);
                soundResult.setRefText(onLineBean.getRefText());
                soundResult.setRecordPath(getRecordPath(context, onLineBean.getTokenId()));

                resultBean = onLineBean.getResult();
            }
            // With a null result only refText and recordPath are set; overall stays 0, resultInfo
            // null and isword false.
            if(resultBean != null) {
                StringBuilder stringBuilder = new StringBuilder();
                ResultDetailsBean[] resultDetailsBeanArr = resultBean.getDetails();
                stringBuilder.append("/");
                if(resultDetailsBeanArr != null && 0 < resultDetailsBeanArr.length) {
                    for(ResultDetailsBean detailsBean : resultDetailsBeanArr) {
                        DetailsPhoneBean[] detailsPhoneBeanArr =  detailsBean.getPhone();
                        if(detailsPhoneBeanArr != null && 0 < detailsPhoneBeanArr.length) {
                            for(DetailsPhoneBean detailsPhoneBean : detailsPhoneBeanArr) {
                                stringBuilder.append(addDetailsPhoneBean(detailsPhoneBean));
                            }
                        }
                    }
                }
                stringBuilder.append("/");

                soundResult.setIsword(true);
                soundResult.setOverall(resultBean.getOverall());
                // resultInfo holds only the fields the result bean declares, not the whole reply.
                soundResult.setResultInfo(JSON.toJSONString(resultBean));
            }

        } else {
            SentResultBean resultBean = null;
            if (isOffLine) {
                SentOffLineBean offLineBean = JSON.parseObject(data, SentOffLineBean.class);
                ParamsRequestBean requestBean = offLineBean.getParams().getRequest();
                soundResult.setRefText(requestBean.getRefText());
                soundResult.setRecordPath(getRecordPath(context, requestBean.getTokenId()));

                resultBean = offLineBean.getResult();
            } else {
                SentOnLineBean onLineBean = JSON.parseObject(data, SentOnLineBean.class);
                soundResult.setRefText(onLineBean.getRefText());

                soundResult.setRecordPath(getRecordPath(context, onLineBean.getTokenId()));
                resultBean = onLineBean.getResult();
            }
            if(resultBean != null) {
                soundResult.setIsword(false);
                soundResult.setOverall(resultBean.getOverall());
                soundResult.setResultInfo(JSON.toJSONString(resultBean));
            }
        }
        // Never null; malformed JSON makes parseObject throw, and that propagates to the caller.
        return soundResult;
    }

    private static String getRecordDir(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, which makes
        // this throw.
        return context.getExternalFilesDir(null).getPath() + "/record";
    }

    /**
     * 将录音目录中的录音文件标记为退出时删除
     */
    public static void cleanWaveFiles(Context context) {
        File dirFile = new File(getRecordDir(context));
        // Only an existing, writable directory is processed; otherwise nothing happens.
        if(dirFile.exists() && dirFile.isDirectory() && dirFile.canWrite()) {
            File[] files = dirFile.listFiles();
            if(files != null && 0 < files.length) {
                for(File file : files) {
                    // Removal waits until the JVM ends normally, so the files remain during the
                    // session and files created after this call are not marked.
                    file.deleteOnExit();
                }
            }
        }
    }
}
