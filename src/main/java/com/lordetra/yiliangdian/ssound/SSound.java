/*
 * Wraps one SingEngine instance that scores English text spoken by a user. initSSound must run
 * first: it creates and configures the engine once, and later calls return early while the engine
 * field is set. startSSound builds a scoring request from the text and starts the engine;
 * stopSSound and cancelSSound end the session, and destroySSound releases the engine so initSSound
 * can build a new one. Results and audio errors reach the caller only through the listeners passed
 * to initSSound.
 */
package com.lordetra.yiliangdian.ssound;

import android.content.Context;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.lordetra.yiliangdian.common.CommUtils;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;

import org.json.JSONObject;

public class SSound {
    /**
     * Null until initSSound creates it and again after destroySSound; start, stop and cancel call
     * it without a null check, so on a null engine the exception is caught and printed, and
     * startSSound returns false.
     */
    private SingEngine mSingEngine = null;
    private Context mContext;
    private String mUserId;
    private OnSSoundPermissionsCheck mOnPermissionsCheck;

    public interface OnSSoundPermissionsCheck {
        boolean onPermissionsCheck();
    }

    public SSound(Context context, String userId) {
        mContext = context;
        mUserId = userId;
    }

    /**
     * 初始化语音引擎
     *
     * @param open            是否开启vad
     * @param resultListener  结果回调
     * @param errorCallback   声音采集错误回调
     */
    public void initSSound(boolean open, BaseSingEngine.ResultListener resultListener, BaseSingEngine.AudioErrorCallback errorCallback) {
        // A second call keeps the existing engine together with its original listeners and VAD
        // setting.
        if(mSingEngine != null) {
            return;
        }

        try {
            mSingEngine = SingEngine.newInstance(mContext);
            mSingEngine.setListener(resultListener);
            mSingEngine.setAudioErrorCallback(errorCallback);
            mSingEngine.setLogEnable(0L);
            mSingEngine.setServerTimeout(20L);
            mSingEngine.setFrontVadTime(2000L);
            mSingEngine.setBackVadTime(2000L);
            mSingEngine.setServerType(CoreProvideTypeEnum.AUTO);

            mSingEngine.setOpenVad(open, open ? "vad.0.1.bin" : "");

            String appKey = CommUtils.getSingSoundAppKey(mContext);
            String secKey = CommUtils.getSingSoundSecKey(mContext);
            JSONObject newCfg = mSingEngine.buildInitJson(appKey, secKey);
            mSingEngine.setNewCfg(newCfg);

            mSingEngine.createEngine();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启评测
     */
    public boolean startSSound(String txt) {
        boolean startResult = false;
        try {
            // With no callback set there is no permission gate; a callback returning false aborts
            // before any request is built and the method returns false.
            if(mOnPermissionsCheck != null) {
                if(!mOnPermissionsCheck.onPermissionsCheck()) {
                    return startResult;
                }
            }

            JSONObject request = new JSONObject();
            // A space selects sentence scoring, otherwise word scoring, which also sets phdet to
            // 1. Example: "good morning" gives en.sent.score and "apple" gives en.word.score; a
            // null txt throws here and is caught, giving false.
            if (txt.contains(" ")) {
                request.put("coreType", "en.sent.score");
            } else {
                request.put("coreType", "en.word.score");
                request.put("phdet", 1);
            }
            request.put("refText", txt);
            request.put("rank", 100);
            request.put("rateScale", 1.1);

            Log.e("SSound", request.toString());

            // The request is wrapped with the user id from the constructor and set as the start
            // config before start() is called.
            JSONObject startJson = mSingEngine.buildStartJson(mUserId, request);
            mSingEngine.setStartCfg(startJson);
            mSingEngine.start();

            // True only means start() returned without throwing; scores arrive later through the
            // ResultListener given to initSSound.
            startResult = true;
        } catch (Exception e) {
            startResult = false;
            e.printStackTrace();
        }
        return startResult;
    }

    /**
     * 停止评测
     */
    public void stopSSound() {
        try {
            mSingEngine.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消评测
     */
    public void cancelSSound() {
        try {
            mSingEngine.cancel();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除初始化数据
     */
    public void destroySSound() {
        try {
            if(mSingEngine != null) {
                mSingEngine.cancel();
                mSingEngine.delete();
            }
            // Reached only if cancel and delete did not throw; once cleared, a later initSSound
            // creates a fresh engine.
            mSingEngine = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置外部检测是否已具有语音权限的回调
     */
    public void setOnSSoundPermissionsCheck(OnSSoundPermissionsCheck onPermissionsCheck) {
        mOnPermissionsCheck = onPermissionsCheck;
    }

    /**
     * Files are marked for deletion when the JVM exits, not deleted now.
     */
    public void cleanWav() {
        SSoundUtils.cleanWaveFiles(mContext);
    }
}
