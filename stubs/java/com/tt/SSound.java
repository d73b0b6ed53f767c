// Stand-in for the speech-evaluation SDK's engine core (the cloud/offline evaluation service): keeps engines and sessions, takes the fed audio and answers each evaluation with scores computed from the request's refText and the audio's energy and timing.
package com.tt;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SSound {
    private static final String TAG = "SSound";

    public static final int SSOUND_MESSAGE_TYPE_JSON = 1;

    private static final int ERR_BAD_PARAM = 40001;
    private static final int ERR_NO_PROVIDER = 40002;
    private static final int ERR_NO_AUDIO = 40010;

    // 20ms 一帧
    private static final int FRAME_MS = 20;
    // 低于此 RMS 视为静音
    private static final double MIN_VOICE_RMS = 200;
    // 句中超过 300ms 的静音算一次停顿
    private static final int PAUSE_FRAMES = 300 / FRAME_MS;

    public interface ssound_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final Map<Long, Engine> sEngines = new HashMap<>();
    private static long sNextHandle = 1;

    private static class Engine {
        JSONObject cfg;
        String appKey;
        Session session;
    }

    private static class Session {
        String tokenId;
        JSONObject startCfg;
        JSONObject request;
        String provider;
        boolean intensity;
        int sampleRate;
        ssound_callback callback;
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
    }

    /**
     * @return 引擎句柄，0 表示失败
     */
    public static long ssound_new(String cfgJson, Context context) {
        JSONObject cfg;
        try {
            cfg = new JSONObject(cfgJson);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
        if (!cfg.has("cloud") && !cfg.has("native")) {
            return 0;
        }
        Engine engine = new Engine();
        engine.cfg = cfg;
        engine.appKey = cfg.optString("appKey");
        synchronized (sEngines) {
            long handle = sNextHandle++;
            sEngines.put(handle, engine);
            return handle;
        }
    }

    /**
     * 开始一次评测，把本次评测的 tokenId 写入 outId
     *
     * @return 0 成功
     */
    public static int ssound_start(long engineHandle, String startCfgJson, byte[] outId, ssound_callback callback, Context context) {
        Engine engine = getEngine(engineHandle);
        if (engine == null) {
            return -1;
        }
        Session session = new Session();
        session.tokenId = UUID.randomUUID().toString().replace("-", "");
        session.callback = callback;
        byte[] idBytes = session.tokenId.getBytes();
        try {
            session.startCfg = new JSONObject(startCfgJson);
        } catch (JSONException | NullPointerException e) {
            sendError(session, ERR_BAD_PARAM, "start param is not json");
            return ERR_BAD_PARAM;
        }
        session.request = session.startCfg.optJSONObject("request");
        if (session.request == null || session.request.optString("coreType").length() == 0
                || session.request.optString("refText").trim().length() == 0) {
            sendError(session, ERR_BAD_PARAM, "request needs coreType and refText");
            return ERR_BAD_PARAM;
        }
        session.provider = session.startCfg.optString("coreProvideType", "cloud");
        if (!engine.cfg.has(session.provider)) {
            sendError(session, ERR_NO_PROVIDER, "engine has no " + session.provider + " config");
            return ERR_NO_PROVIDER;
        }
        session.intensity = session.startCfg.optInt("soundIntensityEnable", 0) == 1;
        JSONObject audio = session.startCfg.optJSONObject("audio");
        session.sampleRate = audio != null ? audio.optInt("sampleRate", 16000) : 16000;
        if (outId != null) {
            Arrays.fill(outId, (byte) 0);
            System.arraycopy(idBytes, 0, outId, 0, Math.min(idBytes.length, outId.length));
        }
        synchronized (sEngines) {
            engine.session = session;
        }
        return 0;
    }

    public static int ssound_feed(long engineHandle, byte[] data, int length) {
        Session session;
        synchronized (sEngines) {
            Engine engine = sEngines.get(engineHandle);
            session = engine != null ? engine.session : null;
            if (session == null) {
                return -1;
            }
            session.audio.write(data, 0, Math.min(length, data.length));
        }
        if (session.intensity) {
            double rms = rms(toSamples(data, Math.min(length, data.length)), 0, Math.min(length, data.length) / 2);
            int level = (int) clamp((decibel(rms) - 30) * 50 / 60, 0, 50);
            send(session, "{\"sound_intensity\":" + level + "}");
        }
        return 0;
    }

    /**
     * 结束录音，计算并回调本次评测结果
     */
    public static int ssound_stop(long engineHandle) {
        Session session;
        Engine engine;
        synchronized (sEngines) {
            engine = sEngines.get(engineHandle);
            if (engine == null) {
                return -1;
            }
            session = engine.session;
            engine.session = null;
        }
        if (session == null) {
            return 0;
        }
        byte[] audio = session.audio.toByteArray();
        if (audio.length < 2) {
            sendError(session, ERR_NO_AUDIO, "no audio data");
            return 0;
        }
        // The result is built and handed to the callback on the caller's thread before this method
        // returns; the SDK's cloud engine instead delivers its result later, once its server has
        // answered.
        try {
            send(session, buildResult(engine, session, toSamples(audio, audio.length)).toString());
        } catch (JSONException e) {
            sendError(session, ERR_BAD_PARAM, e.getMessage());
        }
        return 0;
    }

    public static int ssound_cancel(long engineHandle) {
        synchronized (sEngines) {
            Engine engine = sEngines.get(engineHandle);
            if (engine == null) {
                return -1;
            }
            engine.session = null;
        }
        return 0;
    }

    public static int ssound_delete(long engineHandle) {
        synchronized (sEngines) {
            return sEngines.remove(engineHandle) != null ? 0 : -1;
        }
    }

    public static int ssound_log(long engineHandle, String msg) {
        Log.d(TAG, engineHandle + " : " + msg);
        return 0;
    }

    private static Engine getEngine(long handle) {
        synchronized (sEngines) {
            return sEngines.get(handle);
        }
    }

    private static void send(Session session, String json) {
        if (session.callback == null) {
            return;
        }
        byte[] data = json.getBytes();
        session.callback.run(session.tokenId.getBytes(), SSOUND_MESSAGE_TYPE_JSON, data, data.length);
    }

    private static void sendError(Session session, int errId, String error) {
        try {
            JSONObject json = new JSONObject();
            json.put("tokenId", session.tokenId).put("errId", errId).put("error", error).put("eof", 1);
            send(session, json.toString());
        } catch (JSONException e) {
            // ignore
        }
    }

    // ---------------------------------------------------------------- 评分

    private static JSONObject buildResult(Engine engine, Session session, short[] samples) throws JSONException {
        JSONObject request = session.request;
        String coreType = request.optString("coreType");
        String refText = request.optString("refText");
        double rateScale = request.optDouble("rateScale", 1.0);
        int rank = request.optInt("rank", 100);

        Audio audio = new Audio(samples, session.sampleRate);
        List<String> words = splitWords(refText);
        if (coreType.endsWith(".word.score") && words.size() > 1) {
            // 单词题按整个参考文本当一个词
            List<String> one = new ArrayList<>();
            one.add(join(words));
            words = one;
        }

        JSONObject result;
        if (coreType.endsWith(".word.score")) {
            result = scoreWord(audio, words.isEmpty() ? refText.trim() : words.get(0), rateScale, rank);
        } else {
            result = scoreSentence(audio, words, rateScale, rank);
        }
        result.put("info", audio.info());

        // 请求参数原样带回，并补上 tokenId
        JSONObject params = new JSONObject(session.startCfg.toString());
        params.getJSONObject("request").put("tokenId", session.tokenId);
        JSONObject app = params.optJSONObject("app");
        if (app != null) {
            app.put("applicationId", engine.appKey).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }

        JSONObject json = new JSONObject();
        if ("native".equals(session.provider)) {
            json.put("version", "1.0");
            json.put("tokenId", session.tokenId);
            json.put("eof", 1);
            json.put("params", params);
            json.put("result", result);
        } else {
            json.put("recordId", UUID.randomUUID().toString().replace("-", ""));
            json.put("tokenId", session.tokenId);
            json.put("applicationId", engine.appKey);
            json.put("refText", refText);
            json.put("dtLastResponse", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US).format(new Date()));
            json.put("eof", 1);
            json.put("params", params);
            json.put("result", result);
        }
        return json;
    }

    /**
     * This score reflects only voicing, loudness and length inside the speech span, so any sound
     * of a fitting length scores high. The SDK instead compares the speech with the word itself.
     */
    private static JSONObject scoreWord(Audio audio, String word, double rateScale, int rank) throws JSONException {
        int[] span = audio.speechSpan();
        int score = 0;
        JSONArray phones = new JSONArray();
        List<String> codes = toPhones(word);
        if (span != null) {
            score = scale(audio.score(span[0], span[1]) * durationFactor(word, span[1] - span[0]), rateScale, rank);
        }
        for (int i = 0; i < codes.size(); i++) {
            int phoneScore = 0;
            if (span != null) {
                int a = span[0] + (span[1] - span[0]) * i / codes.size();
                int b = span[0] + (span[1] - span[0]) * (i + 1) / codes.size();
                phoneScore = scale(audio.score(a, Math.max(b, a + 1)), rateScale, rank);
            }
            JSONObject phone = new JSONObject();
            phone.put("char", codes.get(i)).put("score", phoneScore).put("phid", "ph" + i)
                    .put("pher", phoneScore < 60 ? 1 : 0);
            phones.put(phone);
        }
        JSONObject detail = new JSONObject();
        detail.put("char", word).put("score", score)
                .put("start", span != null ? span[0] * FRAME_MS : 0)
                .put("end", span != null ? span[1] * FRAME_MS : 0)
                .put("dur", span != null ? (span[1] - span[0]) * FRAME_MS : 0)
                .put("phone", phones);

        JSONObject result = new JSONObject();
        result.put("overall", score);
        result.put("details", new JSONArray().put(detail));
        return result;
    }

    private static JSONObject scoreSentence(Audio audio, List<String> words, double rateScale, int rank) throws JSONException {
        int[] span = audio.speechSpan();
        int n = words.size();
        JSONArray details = new JSONArray();
        int total = 0;
        int read = 0;
        int totalWeight = 0;
        for (String word : words) {
            totalWeight += word.length() + 1;
        }
        int weight = 0;
        for (int i = 0; i < n; i++) {
            String word = words.get(i);
            int score = 0;
            int a = 0;
            int b = 0;
            double fluency = 0;
            int isPause = 0;
            if (span != null) {
                // 按词长把发音区间分给各个词
                a = span[0] + (span[1] - span[0]) * weight / totalWeight;
                b = span[0] + (span[1] - span[0]) * (weight + word.length() + 1) / totalWeight;
                b = Math.max(b, a + 1);
                score = scale(audio.score(a, b), rateScale, rank);
                fluency = audio.voicedRatio(a, b) * 100;
                isPause = audio.trailingSilence(a, b) >= PAUSE_FRAMES ? 1 : 0;
            }
            weight += word.length() + 1;
            total += score;
            if (score >= 40) {
                read++;
            }
            JSONObject detail = new JSONObject();
            detail.put("char", word).put("score", score)
                    .put("start", a * FRAME_MS).put("end", b * FRAME_MS).put("dur", (b - a) * FRAME_MS)
                    .put("fluency", Math.round(fluency * 10) / 10.0).put("is_pause", isPause);
            details.put(detail);
        }

        double accuracy = n > 0 ? (double) total / n : 0;
        double integrity = n > 0 ? 100.0 * read / n : 0;
        int pauses = span != null ? audio.pauses(span[0], span[1]) : 0;
        int speed = 0;
        double fluency = 0;
        if (span != null && n > 0) {
            double seconds = (span[1] - span[0]) * FRAME_MS / 1000.0;
            speed = (int) Math.round(n / Math.max(seconds, 0.1) * 60);
            fluency = clamp(100 - 10 * pauses - Math.max(0, Math.abs(speed - 130) - 40) / 2.0, 0, 100) * integrity / 100;
        }
        double stress = accuracy;
        double tone = span != null ? audio.loudness(span[0], span[1]) * 100 : 0;
        double sense = clamp(integrity - 10 * pauses, 0, 100);
        double overall = span != null ? scale(0.6 * accuracy + 0.2 * integrity + 0.2 * fluency, rateScale, rank) : 0;

        JSONObject fluencyJson = new JSONObject();
        fluencyJson.put("overall", round1(fluency)).put("speed", speed).put("pause", pauses);
        JSONObject rhythm = new JSONObject();
        rhythm.put("overall", round1((sense + stress + tone) / 3)).put("sense", round1(sense))
                .put("stress", round1(stress)).put("tone", round1(tone));

        JSONObject result = new JSONObject();
        result.put("overall", overall);
        result.put("accuracy", round1(accuracy));
        result.put("integrity", round1(integrity));
        result.put("fluency", fluencyJson);
        result.put("rhythm", rhythm);
        result.put("details", details);
        return result;
    }

    /**
     * 读得比预期短时扣分：预期每个字母 70ms 另加 120ms
     */
    private static double durationFactor(String word, int frames) {
        double expected = 120 + 70 * word.length();
        double factor = Math.min(1.0, frames * FRAME_MS / expected);
        return 0.5 + 0.5 * factor;
    }

    private static int scale(double score, double rateScale, int rank) {
        double v = clamp(score * rateScale, 0, 100);
        return (int) Math.round(v * (rank > 0 ? rank : 100) / 100.0);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static List<String> splitWords(String text) {
        List<String> words = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            String word = token.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
            if (word.length() > 0) {
                words.add(word);
            }
        }
        return words;
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(w);
        }
        return sb.toString();
    }

    /**
     * 按拼写粗略拆出音素代码
     */
    private static List<String> toPhones(String word) {
        // Phone codes here come from spelling rules alone, not from the recording. The SDK derives
        // phones from its pronunciation models.
        String w = word.toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        if (w.length() > 2 && w.endsWith("e") && w.charAt(w.length() - 2) != 'e') {
            w = w.substring(0, w.length() - 1);
        }
        String[][] groups = {
                {"igh", "ay"}, {"tch", "ch"}, {"sh", "sh"}, {"ch", "ch"}, {"th", "th"}, {"ph", "f"}, {"ng", "ng"},
                {"ck", "k"}, {"wh", "w"}, {"qu", "k w"}, {"ee", "iy"}, {"ea", "iy"}, {"oo", "uw"}, {"ou", "aw"},
                {"ow", "ow"}, {"ai", "ey"}, {"ay", "ey"}, {"oi", "oy"}, {"oy", "oy"}, {"ar", "aa"}, {"or", "ao"},
                {"er", "er"}, {"ir", "er"}, {"ur", "er"}};
        List<String> phones = new ArrayList<>();
        int i = 0;
        while (i < w.length()) {
            String matched = null;
            for (String[] g : groups) {
                if (w.startsWith(g[0], i)) {
                    matched = g[1];
                    i += g[0].length();
                    break;
                }
            }
            if (matched == null) {
                char c = w.charAt(i);
                char next = i + 1 < w.length() ? w.charAt(i + 1) : 0;
                if (next == c && "aeiou".indexOf(c) < 0) {
                    // 双写辅音只读一次
                    i++;
                    continue;
                }
                switch (c) {
                    case 'a': matched = "ae"; break;
                    case 'e': matched = "eh"; break;
                    case 'i': matched = "ih"; break;
                    case 'o': matched = "oo"; break;
                    case 'u': matched = "uh"; break;
                    case 'y': matched = i == 0 ? "j" : "ih"; break;
                    case 'c': matched = (next == 'e' || next == 'i' || next == 'y') ? "s" : "k"; break;
                    case 'h': matched = "hh"; break;
                    case 'j': matched = "jh"; break;
                    case 'q': matched = "k"; break;
                    case 'x': matched = "k s"; break;
                    default: matched = String.valueOf(c); break;
                }
                i++;
            }
            phones.addAll(Arrays.asList(matched.split(" ")));
        }
        if (phones.isEmpty() && word.length() > 0) {
            phones.add(word);
        }
        return phones;
    }

    private static short[] toSamples(byte[] data, int length) {
        short[] samples = new short[length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return samples;
    }

    private static double rms(short[] samples, int from, int to) {
        if (to <= from) {
            return 0;
        }
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return Math.sqrt(sum / (to - from));
    }

    private static double decibel(double rms) {
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }

    /**
     * 按 20ms 分帧的录音能量
     */
    private static class Audio {
        final double[] rms;
        final boolean[] voiced;
        final short[] samples;
        final double threshold;

        Audio(short[] samples, int sampleRate) {
            this.samples = samples;
            int frame = Math.max(1, sampleRate * FRAME_MS / 1000);
            int frames = Math.max(1, (samples.length + frame - 1) / frame);
            rms = new double[frames];
            for (int i = 0; i < frames; i++) {
                rms[i] = rms(samples, i * frame, Math.min(samples.length, (i + 1) * frame));
            }
            double[] sorted = rms.clone();
            Arrays.sort(sorted);
            double floor = sorted[sorted.length / 10];
            threshold = Math.max(MIN_VOICE_RMS, floor * 3);
            voiced = new boolean[frames];
            for (int i = 0; i < frames; i++) {
                voiced[i] = rms[i] > threshold;
            }
        }

        /**
         * 第一个到最后一个有声帧，[start, end)；没有声音时为 null
         */
        int[] speechSpan() {
            int first = -1;
            int last = -1;
            for (int i = 0; i < voiced.length; i++) {
                if (voiced[i]) {
                    if (first < 0) {
                        first = i;
                    }
                    last = i;
                }
            }
            return first < 0 ? null : new int[]{first, last + 1};
        }

        double voicedRatio(int a, int b) {
            int count = 0;
            for (int i = a; i < b && i < voiced.length; i++) {
                if (voiced[i]) {
                    count++;
                }
            }
            return b > a ? (double) count / (b - a) : 0;
        }

        /**
         * 有声帧的响度，45dB 记 0，70dB 以上记 1
         */
        double loudness(int a, int b) {
            double sum = 0;
            int count = 0;
            for (int i = a; i < b && i < voiced.length; i++) {
                if (voiced[i]) {
                    sum += clamp((decibel(rms[i]) - 45) / 25, 0, 1);
                    count++;
                }
            }
            return count > 0 ? sum / count : 0;
        }

        double score(int a, int b) {
            return 100 * (0.6 * voicedRatio(a, b) + 0.4 * loudness(a, b));
        }

        int trailingSilence(int a, int b) {
            int count = 0;
            for (int i = Math.min(b, voiced.length) - 1; i >= a && !voiced[i]; i--) {
                count++;
            }
            return count;
        }

        int pauses(int a, int b) {
            int pauses = 0;
            int run = 0;
            for (int i = a; i < b && i < voiced.length; i++) {
                if (voiced[i]) {
                    if (run >= PAUSE_FRAMES) {
                        pauses++;
                    }
                    run = 0;
                } else {
                    run++;
                }
            }
            return pauses;
        }

        JSONObject info() throws JSONException {
            int[] span = speechSpan();
            int clipped = 0;
            for (short s : samples) {
                if (s >= 32700 || s <= -32700) {
                    clipped++;
                }
            }
            double speech = 0;
            double noise = 0;
            int speechCount = 0;
            int noiseCount = 0;
            for (int i = 0; i < rms.length; i++) {
                if (voiced[i]) {
                    speech += rms[i];
                    speechCount++;
                } else {
                    noise += rms[i];
                    noiseCount++;
                }
            }
            double speechRms = speechCount > 0 ? speech / speechCount : 0;
            double noiseRms = noiseCount > 0 ? noise / noiseCount : 0;
            JSONObject info = new JSONObject();
            info.put("volume", (int) clamp((decibel(speechRms) - 30) * 50 / 60, 0, 50));
            info.put("snr", round1(speechCount > 0 ? decibel(speechRms) - decibel(Math.max(noiseRms, 1)) : 0));
            info.put("clip", round1(samples.length > 0 ? (double) clipped / samples.length : 0));
            // 没有检测到声音时给出提示
            info.put("tipId", span == null ? 10001 : 0);
            return info;
        }
    }
}
