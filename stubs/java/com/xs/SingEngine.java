// Stand-in for the speech-evaluation SDK's engine: hands the evaluation service's JSON messages (volume, results, errors) to the app's listener.
package com.xs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {

    private SingEngine(Context context) {
        super(context);
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    @Override
    protected void ssoundCallBack(String json) {
        JSONObject result;
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            log("bad result : " + json);
            return;
        }
        if (result.has("sound_intensity")) {
            // 音量
            notifyUpdateVolume((int) result.optDouble("sound_intensity", 0));
        } else if (result.optInt("errId", 0) != 0) {
            // 出错：必要时换评测地址，再结束本次评测
            updateWssUrl(json);
            buildEndResult(json);
        } else if (result.has("result")) {
            if (result.optInt("eof", 1) == 1) {
                notifyResult(result);
                buildEndResult(json);
            } else {
                // 实时评测的中间结果
                notifyRealTimeEval(result);
            }
        }
    }
}
