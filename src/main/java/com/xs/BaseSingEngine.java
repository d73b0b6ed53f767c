/*
 * Wraps the native SSound scoring engine: callers configure it through setters, setNewCfg and
 * setStartCfg, then createEngine builds the engine and start records and scores audio. In cloud or
 * auto mode createEngine first asks HttpDNS for a server and continues in httpNdsDataSuccess or
 * httpNdsDataFail. Every path ends in a task on one worker thread that fills mNewCfg and calls
 * ssound_new. start queues its own task on that same thread, so it runs after any pending init,
 * and routes recorder buffers through playR to ssound_feed. JSON results go to the abstract
 * ssoundCallBack; status and errors leave through the notify methods.
 */
package com.xs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.QuestionTypeEnum;
import com.constraint.ResultBody;
import com.core.HttpDnsListener;
import com.tt.SSound;
import com.xs.dynvisit.HttpDNS;
import com.xs.impl.OnEndCallback;
import com.xs.record.StreamAudioPlayer;
import com.xs.record.StreamAudioRecorder;
import com.xs.record.XSAudioRecorder;
import com.xs.res.NativeResource;
import com.xs.utils.AiUtil;
import com.xs.utils.AuthorityUtils;
import com.xs.utils.LocalLog;
import com.xs.utils.NetWorkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply ssoundCallBack to handle native result JSON. The class itself is the
 * HttpDnsListener that createEngine registers, so address lookups come back into
 * httpNdsDataSuccess or httpNdsDataFail.
 */
public abstract class BaseSingEngine implements HttpDnsListener {

	protected final static String TAG = BaseSingEngine.class.getSimpleName();

	/**
	 * Returned by getVersionName and placed in the error summary that notifyEnd formats; it is
	 * separate from the number getVersion returns.
	 */
	private final String VERSIONNAME    						= "1.0.8";
	private final static long SD_AVAILABLE_SIZE                 = 30;

	/**
	 * Maps each provider mode to its wire string, e.g. NATIVE.getValue() gives "native"; the
	 * engine itself stores the mode as CoreProvideTypeEnum.
	 */
	public enum coreProvideType{

		CLOUD("cloud"), NATIVE("native"), AUTO("auto");
		private String value;
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		coreProvideType(String value){
			setValue(value);
		}
	}

	/**
	 * Maps the two English question types to their coreType strings, e.g. enSent gives
	 * "en.sent.score".
	 */
	public enum coreType{
		enWord("en.word.score"), enSent("en.sent.score");
		private String value;
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		coreType(String value){
			setValue(value);
		}
	}

	protected Context mContext;
	protected ExecutorService mExecutorService;

	//  引擎参数
    protected CoreProvideTypeEnum mCoreProvideTypeEnum          = CoreProvideTypeEnum.CLOUD;
	/**
	 * Decides the extension of recorded files and the 0/1 type code that getAudioType passes to
	 * XSAudioRecorder.
	 */
	protected AudioTypeEnum mAudioType                          = AudioTypeEnum.WAV;

	/**
	 * Picks the zip name getResourceName chooses and which scoring entries getNativeZipResPath2
	 * writes into the native section.
	 */
	protected OffLineSourceEnum mOffLineEnum 					= OffLineSourceEnum.SOURCE_EN;

	/**
	 * Stored by buildInitJson; createEngine passes mAppKey on to HttpDNS.
	 */
	protected String mAppKey;
	protected String mSecretKey;
	protected StreamAudioRecorder mStreamAudioRecorder          = null;
	protected StreamAudioPlayer mStreamAudioPlayer              = null;

	/**
	 * Init config serialized for ssound_new. It must be supplied with setNewCfg before
	 * createEngine, because buildEngineJson and buildAvdInitJson write the cloud, native and vad
	 * sections into this same object.
	 */
	protected JSONObject mNewCfg                                = null;
	/**
	 * Per-session config passed to ssound_start. start adds vad and coreProvideType to it in
	 * place, so the same object is edited again on every session.
	 */
	protected JSONObject mStartCfg                              = null;

	/**
	 * Cleared by delete, after which every notify method that goes through it does nothing.
	 */
	protected ResultListener mResultListener;
	/**
	 * Unlike the other listeners, delete leaves this one set, so notifyEnd can still reach it
	 * afterwards.
	 */
	protected OnEndCallback mOnEndCallback;
	protected AudioErrorCallback mAudioErrorCallback;
	protected SEIpCallback mSEIpCallback;

	/**
	 * Created by createEngine only in cloud or auto mode; delete detaches this engine as its
	 * listener.
	 */
	protected HttpDNS mHttpDNS;

	/**
	 * Cloud address used whenever newEngine runs with an empty url, that is for native-only
	 * creation or after a failed HttpDNS lookup.
	 */
	protected String mServerAPI                                 = "wss://"+HttpDNS.NATIVE_URLS_RELEASE[0];

	/**
	 * Record target: either a folder, or a full file path ending in .wav, .pcm or .m, which
	 * getRecordFilePathV1 then returns unchanged.
	 */
	protected String mAudioPath;
	// 最后一次录音文件
	protected String mLastRecordPath;

	// 文件相关
	protected String mLocalResourcePath                         = null;
	/**
	 * When non-empty, buildNativePath unzips resources here instead of the default folder; it is
	 * reset to empty after a first unzip failure so the retry ignores it.
	 */
	protected String mUserNativeZipPath                         = null;
	/**
	 * Cached location of the copied VAD resource; with mNeedCheckResource false the copy from
	 * assets happens only while this is null.
	 */
	protected String mAvdLocalPath                              = null;
	/**
	 * Set by selectServerTypeWhenAuto to "cloud" or "native" for the running session; playR
	 * applies recording time limits only when it is "cloud".
	 */
	protected String mResultTag;


	protected boolean mIsWriteLog                               = false;
	/**
	 * When true, the newEngine task adds a vad section to mNewCfg and each start adds vadEnable to
	 * mStartCfg.
	 */
	protected boolean mUseVad                                   = false;
	/**
	 * True makes every engine build copy the VAD file from assets again; false copies it once per
	 * engine instance.
	 */
	protected boolean mNeedCheckResource                        = false;
	/**
	 * True only when the engine is built from an HttpDNS address; updateWssUrl acts only then.
	 */
	protected boolean mIsUseNewEngine                           = false;
    // 引擎初始化是否完成
	protected boolean mIsEngineInitSuccess                      = false;

	/**
	 * Native engine handle returned by ssound_new and passed to every ssound_* call; 0 means
	 * creation failed, which is reported as 60001.
	 */
	protected long mEngineState                                 = 0;
	/**
	 * Milliseconds; buildAvdInitJson divides it by 30 to get maxBeginSil.
	 */
	protected long mFrontVadTime                                = 2000;
	/**
	 * Milliseconds; buildAvdInitJson divides it by 50 to get rightMargin.
	 */
	protected long mBackVadTime                                 = 2000;
	/**
	 * Sent as logEnable in the init JSON and also gates log and log_thread, where any non-zero
	 * value prints.
	 */
	protected long mLogEnable                                   = 1;
	/**
	 * Sent as logLevel in the init JSON; Java-side logging does not look at it.
	 */
	protected long mLogLevel                                    = 3;

	/**
	 * 录音超时监听时间戳
	 */
	protected long mStartRecordTimeStamp;
	/**
	 * Stamped on every audio buffer in playR; subtracting mStartRecordTimeStamp, set in
	 * onBeginRecorder, gives the elapsed recording time.
	 */
	protected long mStopRecordTimeStamp;

	/**
	 * 默认服务超时时间
	 */
	protected long mDefaultServerTimeout                        = 60;

	// 是否正在录音
	protected volatile boolean mIsRecordStop                    = false;
	// 音量值开关，1：开启; 0：关闭
	protected int mVolume                                       = 1;

	/**
	 * 解压zip包管理类
	 */
	protected ZipMD5Manager mZipMD5Manager;
	/**
	 * When non-empty, overrides the default zip name chosen in getResourceName.
	 */
	protected String mZipResourceName;

	protected String mAccountId;

	/**
	 * Keeps only the application context, points recordings at the default record folder, and
	 * creates crash.txt, the same file buildInitJson later hands to the native layer as prof
	 * output. Unzip failures from ZipMD5Manager are reported through notifyEnd as 70013.
	 */
	protected BaseSingEngine(Context context){
		this.mContext = context.getApplicationContext();
		initLocalLog(mContext);
		setWavPath(getWavDefaultPath(mContext));
		// 设置java层崩溃信息保存的路径
		AiUtil.createFile(AiUtil.getFilesDir(mContext).getPath() + "/crash.txt");
		mZipMD5Manager               = new ZipMD5Manager(mContext);
		mZipMD5Manager.setOnUzipErrorListener(new ZipMD5Manager.OnUnzipError() {
			@Override
			public void unZipError() {
				buildEndResult(70013,"space is not enough");
			}
		});
		// One worker thread, so the newEngine task and each start task run in submission order and
		// never overlap.
		mExecutorService            = Executors.newSingleThreadExecutor();
	}

	/**
	 * Default record folder with a trailing slash, e.g. <files dir>/record/; the constructor
	 * applies it through setWavPath.
	 */
	public static String getWavDefaultPath(Context context){
		return AiUtil.getFilesDir(context).getPath() + "/record/";
	}

	/**
	 * Sends Java-side error logs to a file named SSError under the app files directory, tagged
	 * singsound.
	 */
	protected void initLocalLog(Context context) {
		LocalLog.setDefalutTag("singsound");
		LocalLog.setFileName("SSError");
		LocalLog.switchLog(false, true);
		LocalLog.setLogPath(AiUtil.getFilesDir(context.getApplicationContext()).getPath());
	}

	/**
	 * 设置录音回调
	 *
	 * @param listener
	 */
	public void setListener(ResultListener listener){
		this.mResultListener = listener;
	}

	/**
	 * 评测结束之后，回调Bean
	 * @param onEndCallback
	 */
	public void setOnEndCallback(OnEndCallback onEndCallback) {
		this.mOnEndCallback = onEndCallback;
	}

	/**
	 * 设置录音出现错误的Callback
	 *
	 * @param callback
	 */
	public void setAudioErrorCallback(AudioErrorCallback callback) {
		this.mAudioErrorCallback = callback;
	}

	/**
	 * new引擎返回的ip
	 *
	 * @param callback
	 */
	public void setSEIpCallback(SEIpCallback callback){
		this.mSEIpCallback = callback;
	}

	/**
	 *
	 * 设置连接线上还是本地
	 *
	 * @param serverType com.xs.BaseSingEngine.coreProvideType
	 *
	 */
	@Deprecated
	public void setServerType(String serverType){
	    // Any value other than "auto" or "native", e.g. "xyz", selects CLOUD; a null serverType
	    // throws NullPointerException at equals.
	    if(serverType.equals(CoreProvideTypeEnum.AUTO.getValue())){
            mCoreProvideTypeEnum = CoreProvideTypeEnum.AUTO;
        }else if(serverType.equals(CoreProvideTypeEnum.NATIVE.getValue())){
            mCoreProvideTypeEnum = CoreProvideTypeEnum.NATIVE;
        }else {
            mCoreProvideTypeEnum = CoreProvideTypeEnum.CLOUD;
        }
	}

	/**
	 *
	 * 设置连接线上还是本地
	 *
	 * @param serverType com.xs.BaseSingEngine.coreProvideType
	 *
	 */
	public void setServerType(CoreProvideTypeEnum serverType){
		this.mCoreProvideTypeEnum = serverType;
	}

	/**
	 * 设置是否打开静音检测
	 * 用户需要在主线程调用此方法，拷贝静音检测资源
	 * @param openVad
	 * @param path  path 不可设为null，path的设置方法：在asset目录下新建文件夹，例如：ssound, path就设置为：ssound/ssound_avd.bin
	 */
	public void setOpenVad(boolean openVad, String path){
		this.mUseVad                = openVad;
		// The asset path goes into a static field of NativeResource, so it is shared by every
		// engine; disabling VAD leaves the previous path in place.
		if (mUseVad) {
			NativeResource.vadResourceName = path;
		}
	}

	/**
	 * 设置静音检测前端时间，单位为 ms
	 * @param frontVadTimeOut 前端静音检测时间
	 */
	public void setFrontVadTime(long frontVadTimeOut) {
		// Only read when an engine is built, so it must be set before createEngine to take effect.
		this.mFrontVadTime = frontVadTimeOut;
	}

	/**
	 * 设置静音监测后端时间 ms
	 * @param backVadTime
	 */
	public void setBackVadTime(long backVadTime) {
		this.mBackVadTime = backVadTime;
	}

	/**
	 * 设置本地压缩zip包的名字。
	 * 如果想要在assets内存放压缩zip包，调用此方法指定本地压缩包名字，否则默认即可。
	 * 解压的压缩包的储存路径为外存的files目录
	 * @param zipResourceName  如：resource.zip
	 */
	public void setNativeZip(String zipResourceName) {
		// Takes effect at the next engine build in native or auto mode, the only modes that unzip
		// resources.
		this.mZipResourceName = zipResourceName;
	}

	/**
	 * 设置压缩zip包的用户路径
	 * 如果想要指定压缩的zip包路径，调用此方法指定本地压缩包路径。
	 *
	 * @param zipResourcePath  如：/dev/ssound/
	 */
	public void setUserNativeZipPath(String zipResourcePath) {
		this.mUserNativeZipPath = zipResourcePath;
	}

	/**
	 *  是否需要检测静音检测资源
	 *  true为每次都重新拷贝
	 *  false为仅在尚未拷贝时拷贝
	 * @param isCheckSource
	 */
	public void setOpenCheckResource(boolean isCheckSource) {
		this.mNeedCheckResource = isCheckSource;
	}

	/**
	 * 是否打印错误日志
	 *
	 * @param isWriteLog
	 */
	public void setOpenWriteLog(boolean isWriteLog) {
		this.mIsWriteLog = isWriteLog;
	}

	public void setLogEnable( long logEnable ) {
		this.mLogEnable = logEnable;
	}

	public void setLogLevel( long logLevel ){
		this.mLogLevel = logLevel;
	}

	/**
	 * 设置在线评测的服务超时时间
	 */
	public void setServerTimeout(long timeout){
		// Sent as serverTimeout in the cloud section, so it only affects engines built afterwards.
		mDefaultServerTimeout = timeout;
	}

	/**
     * @param serverIP  是在线评测的服务地址
     */
	public void setServerAPI(String serverIP) {
		// Used only when newEngine runs with an empty url; an address supplied by HttpDNS takes
		// precedence.
		this.mServerAPI             = serverIP;
	}

    /**
     *
     * 生成的文件后缀名
     *
     * @param audioTypeStr wav, pcm
     */
    @Deprecated
	public void setAudioType(String audioTypeStr){
        // The comparison is case-sensitive, so "WAV" or null falls through to the RuntimeException
        // branch.
        if(("pcm").equals(audioTypeStr)){
            mAudioType = AudioTypeEnum.PCM;
        }else if(("wav").equals(audioTypeStr)){
            mAudioType = AudioTypeEnum.WAV;
        }else {
            throw new RuntimeException("audioType is invalid");
        }
	}

    /**
     * 设置离线壳子获取文件的资源语言
     *
     * 如果没特殊语言环境，建议使用 默认:英文资源
     *
     * @param mOffLineEnum: 离线资源语言
     */

	public void setOffLineSource( OffLineSourceEnum mOffLineEnum ){
		this.mOffLineEnum = mOffLineEnum;
	}

	/**
	 * 获取最后一次录音文件的路径
	 *
	 * @return String
	 */
	public String getWavPath() {
		// Set by each start task once the native session id is known; it stays null until the
		// first start.
		return mLastRecordPath;
	}

	public void setWavPath(String path){
		// Accepts a folder or a full file path; getRecordFilePathV1 may append a separator to the
		// stored value when it is used.
		this.mAudioPath = path;
	}

	/**
	 * 返回引擎版本号
	 *
	 * @return String
	 */
	public String getVersion() {
		return String.valueOf(411);
	}

	/***
	 * 初始化
	 * @param appKey
	 * @param secretKey
	 * @return
	 */
	public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
		// Stores the keys for createEngine and returns the init JSON. For example, appKey "a" and
		// secretKey "b" give {appKey:"a", secretKey:"b", logEnable:1, logLevel:3, prof:{enable:1,
		// output:<files dir>/crash.txt}}. mNewCfg itself changes only through setNewCfg.
		if (appKey == null || secretKey == null) {
			buildEndResult(60000,"please check your appKey,secretKey");
		}
		mAppKey = appKey;
		mSecretKey = secretKey;
		String crashDir             = AiUtil.getFilesDir(mContext.getApplicationContext()).getPath() + "/crash.txt";
		JSONObject prof             = new JSONObject();
		prof.put("enable", 1);
		prof.put("output", crashDir);
		JSONObject init             = new JSONObject();
		init.put("appKey", mAppKey).put("secretKey", mSecretKey).put("logEnable", mLogEnable)
				.put("logLevel", mLogLevel).put("prof", prof);
		return init;
	}

	/**
	 * 开启实时评测功能，默认是关闭的(线上功能)
	 * 此方法必须在初始化方法之后start方法之前调用
	 */
	public void enableRealTimeMode() {
		// 线上功能增加 request 内传入feedback
		if (mStartCfg != null) {
			// Edits the object held in mStartCfg, so it must follow setStartCfg. feedback is set
			// to 1 when absent and removed when present; without a request entry nothing changes.
			try {
				if (mStartCfg.has("request")) {
					JSONObject request = mStartCfg.getJSONObject("request");
					if (!request.has("feedback")) {
						request.put("feedback", 1);
					} else {
						request.remove("feedback");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭实时评测功能，默认是关闭的(线上功能)
	 * 此方法必须在初始化方法之后start方法之前调用
	 */
	public void disableRealTimeMode() {
		// 线上功能移除 request 内的feedback
		if (mStartCfg != null) {
			// Removes feedback from the request entry of mStartCfg; nothing happens when mStartCfg
			// or its request is missing.
			if (mStartCfg.has("request")) {
				JSONObject request = null;
				try {
					request = mStartCfg.getJSONObject("request");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				request.remove("feedback");
			}
		}
	}

	/**
	 * 设置 NewCfg
	 *
	 * @param newCfgJson
	 */
	public void setNewCfg(JSONObject newCfgJson) {
		// The engine writes into this object rather than a copy, so it must be set before
		// createEngine.
		this.mNewCfg = newCfgJson;
	}

	/**
	 * 获取Wss url回调
	 * @param url
	 */
	@Override
	public void httpNdsDataSuccess(String url) {
		try {
			newEngine("wss://" + url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 失败回调
	 */
	@Override
	public void httpNdsDataFail() {
		// On a failed lookup, newEngine() clears mIsUseNewEngine and builds against mServerAPI.
		try {
			newEngine();
		} catch (JSONException e) {
		}
	}

	/**
	 * 创建引擎
	 */
	public void createEngine() {
		// Empty or null keys become "" so HttpDNS always receives a string.
		if (TextUtils.isEmpty(mAppKey)) {
			mAppKey = "";
		}
		// Cloud and auto modes resolve a server first and continue asynchronously in
		// httpNdsDataSuccess or httpNdsDataFail; native mode builds at once with no server
		// address.
		if (mCoreProvideTypeEnum == CoreProvideTypeEnum.AUTO ||
				mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
			mHttpDNS = new HttpDNS(mContext, mAppKey, "YOUR_HTTPDNS_ACCOUNT_ID");
			mHttpDNS.setHttpDnsListener(this);
			if (mHttpDNS != null) {
				mIsUseNewEngine = true;
				mHttpDNS.getCurrentEvaluatingUrls();
			}
		} else {
			try {
				newEngine();
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 引擎初始化
	 */
	public void newEngine() throws JSONException {
		// With the flag cleared, later error replies never trigger the address refresh in
		// updateWssUrl for this engine.
		mIsUseNewEngine = false;
		newEngine("");
	}

	/**
	 * new引擎时启动线程
	 *
	 */
	private void newEngine(final String url) throws JSONException {
		// Reports the url about to be used, which is "" when the default mServerAPI applies.
		if (mSEIpCallback != null) {
		    mSEIpCallback.onSEIp(url);
        }
		// The init task is only queued while the executor still accepts work; otherwise no ready
		// or error callback follows.
		if (!mExecutorService.isShutdown()) {
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					try{
						log("before buildEngine");
						// Order matters: the cloud and native sections, then vad, must be in
						// mNewCfg before it is serialized for ssound_new.
						buildEngineJson(url);
						log("after buildEngine and before buildAvd");
						buildAvdInitJson();
						log("after buildAvd and before ssound_new");
						log("NewCfg" + mNewCfg.toString());
						mEngineState = SSound.ssound_new(mNewCfg.toString(), mContext);
						log("after ssound_new");
						// A zero handle means the native layer rejected the config; init stays
						// unsuccessful and start keeps answering 60002.
						if (mEngineState == 0) {
							buildEndResult(60001, " init fail, please check param" );
							return;
						}
						// The player and the success flag are set before notifyReady, so a
						// listener may call start or playback from onReady.
						mStreamAudioPlayer          = StreamAudioPlayer.getInstance();
						mIsEngineInitSuccess        = true;
						notifyReady();
						log_thread("ssound_new", Thread.currentThread().getId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 拼接 startCfg，参数uuid
	 *
	 * @param uuid
	 * @throws JSONException
	 */
	public JSONObject buildStartJson(String uuid, JSONObject coreTypeJson) throws JSONException {
		// 设置用户id
		if (uuid == null) {
			// A null uuid becomes "guest". The uuid is spliced into JSON text, so a value holding
			// characters that need escaping, such as a double quote, makes the parse throw
			// JSONException.
			uuid = "guest";
		}
		JSONObject start            = new JSONObject();
		JSONObject audio            = new JSONObject();
		String userJsonStr          = "{\"userId\":\"" + uuid.trim() + "\"}";

		// Mutates the caller's request object. With a null coreTypeJson, put drops the request key
		// entirely, leaving nothing for the real-time mode methods to edit.
		if (coreTypeJson != null) {
			coreTypeJson.put("attachAudioUrl", 1);
		}

		// The audio block is fixed at 16000 Hz, 2 bytes per sample, mono wav, whatever mAudioType
		// says.
		audio.put("audioType", "wav").put("sampleRate", 16000).put("sampleBytes", 2).put("channel", 1);
		start
				.put("coreProvideType", mCoreProvideTypeEnum.getValue())                     // coreProvideType，"cloud"：线上; "native"：离线; "auto"：自动 (离线+线上)
				.put("soundIntensityEnable", mVolume)                               // soundIntensityEnable, 1：音量值开启; 0：音量值关闭
				.put("enableRetry", 1)                                    // enableRetry，断网时重连
				.put("app", new JSONObject(userJsonStr))
				.put("audio", audio)                                                      // 音频数据结构体
				.put("request", coreTypeJson);                                            // 评测类型coreType，例如："cn.sent.score"
		// start reads mStartCfg, not this return value, so the result takes effect only after it
		// is passed to setStartCfg.
		return start;
	}

	/**
	 * 启用音量检测，默认是启用的
	 */
	public void enableVolume(){
		// Read only when buildStartJson runs, so a change made afterwards needs a rebuilt start
		// config.
		mVolume = 1;
	}

	/**
	 * 禁用音量检测，默认是启用的，此方法用来禁用音量检测
	 */
	public void disableVolume(){
		mVolume = 0;
	}

	/**
	 * 	设置start配置
	 * @param startJson
	 */
	public void setStartCfg(JSONObject startJson){
		// start reads this object and adds entries to it. If it is still null, the start task
		// fails on the null config and only prints the exception.
		this.mStartCfg = startJson;
	}

	/**
	 * 在线和本地评测开始入口
	 */
	public void start() {
		// These checks run on the caller thread before anything is queued: engine not ready gives
		// 60002, a recording already running gives 70012, and missing RECORD_AUDIO permission
		// gives 70006, reported only when a ResultListener is set.
		if(!mIsEngineInitSuccess){
			buildEndResult(60002, "Engine is reIniting.");
			return;
		}

		if (mIsRecordStop) {
		    buildEndResult(70012, "Please try again later.");
		    return;
        }

		if (!AuthorityUtils.permissionChecks(mContext, "android.permission.RECORD_AUDIO")) {
			if (mResultListener != null) {
			    buildEndResult(70006, "no record authority");
            }
			return;
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					log_thread("start", Thread.currentThread().getId());
					// vad and coreProvideType must be written into mStartCfg before it is logged
					// and sent to ssound_start.
					buildAvdStartJson();
					selectServerTypeWhenAuto();
					log("StartCfg" + mStartCfg.toString());
					// The native layer writes the session id into this 64-byte buffer. trim then
					// removes trailing NUL bytes as well as spaces, since String.trim drops every
					// char up to U+0020.
					byte[] outputJson = new byte[64];
					int result = SSoundStart(outputJson);
					if (result != 0) {
						// 启动出错，stop已经在SSoundStart内部被调用
						return;
					}

					// 生成录音文件路径
					String id = getRecordFilePathV1(new String(outputJson).trim());

					// Example: with mAudioPath "/files/record/" and id "abc", id becomes
					// "/files/record/abc" and the last path becomes "/files/record/abc.wav" for
					// WAV; the recorder gets the path without the extension.
					mLastRecordPath = getLastRecordFilePath(id);

					// Recorder callbacks drive the engine. onBeginRecorder marks the recording,
					// each buffer goes through playR to ssound_feed, and the recorder's stop or
					// cancel ends the native session through stopNative or cancelNative.
					boolean micStartResult = XSAudioRecorder.getInstance().start(id, getAudioType(), new XSAudioRecorder.OnAudioDataCallback() {
						@Override
						public void onBeginRecorder() {
							// 开始录音
							notifyBegin();
							// From here until stop, cancel or a handled error, start rejects new
							// sessions with 70012.
							mIsRecordStop = true;
							mStartRecordTimeStamp = System.currentTimeMillis();
						}

						@Override
						public void onRecordStop() {
							// 录音结束
							stopNative();
							mIsRecordStop = false;
							notifyRecordStop();
						}

						@Override
						public void onCancel() {
							// 取消录音
							mIsRecordStop = false;
							cancelNative();
							notifyRecordStop();
						}

						@Override
						public void onCancelQuiet() {
							// 静默取消
							delete();
						}

						@Override
						public void onAudioData(byte[] data, int length) {
							// 录音数据，转交给引擎
							playR(data, length);
						}

						@Override
						public void onError(int type, String errorMessage) {
							// 出错
							if (mAudioErrorCallback != null) {
							    // The flag is cleared only when an AudioErrorCallback is
							    // registered; without one the error is dropped and mIsRecordStop
							    // keeps its value.
							    mIsRecordStop = false;
							    mAudioErrorCallback.onAudioError(type);
							}

						}
					});

					if (micStartResult) {
					    log("success ");
					    return;
					}

					// Reached when the microphone failed to start after ssound_start succeeded;
					// reported as 70004.
					buildEndResult(70004, "StreamAudioRecorder start error");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Appends the current extension unless the path already ends in .wav, .pcm or .m, so a full
	 * file path from setWavPath is kept: "/r/abc" becomes "/r/abc.wav", but "/r/take.pcm" stays as
	 * it is.
	 */
	private String getLastRecordFilePath(String id) {
		if (!id.endsWith("."+ AudioTypeEnum.WAV.getValue()) &&
				!id.endsWith("."+ AudioTypeEnum.PCM.getValue()) &&
				!id.endsWith(".m")
		    ) {
			id = id + "." + mAudioType.getValue();
		}
		return id;
	}

	/**
	 * Recorder type code: PCM maps to 0 and WAV to 1, and any other value falls back to 0.
	 */
	private int getAudioType(){
		int audioType = 0;
		switch (mAudioType){
			case PCM:
				audioType = 0;
				break;
			case WAV:
				audioType = 1;
				break;
			default:
				break;
		}
		return audioType;
	}

	/**
	 * 录音格式，默认是wav
	 * @param audioType
	 */
	public void setAudioType(final AudioTypeEnum audioType) {
		this.mAudioType = audioType;
	}

	/**
	 * Runs for each microphone buffer. In cloud sessions it compares elapsed time with a
	 * per-coreType limit: 18 s for en and cn word, 38 s for en sentence and cn pred, 295 s for en
	 * pred, 5 s for cn sentence. Past the limit, onRecordLengthOut fires on every further buffer,
	 * but each buffer is still fed. Example: an en.word.score session 18.2 s in gives 18200 >=
	 * 18000, so the listener is notified. Native sessions and other coreTypes feed with no limit.
	 */
	private void playR(final byte[] data, final int length) {
		if (mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.CLOUD.getValue())) {
			// coreType
			JSONObject request = mStartCfg.optJSONObject("request");
			String coreType = request.optString("coreType");

			mStopRecordTimeStamp = System.currentTimeMillis();
			long calculateTimeStamp = mStopRecordTimeStamp - mStartRecordTimeStamp;
			if (coreType != null && coreType.equals(QuestionTypeEnum.EN_WORD_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*18) {
					log("record timeout : en word");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_SENT_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*38) {
					log("record timeout : en sent");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_PRED_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*295) {
					log("record timeout : en pred");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_WORD_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*18) {
					log("record timeout : cn word");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_SENT_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*5) {
					log("record timeout : cn sent");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_PRED_SCORE.getValue())) {
				if ((calculateTimeStamp) >= 1000*38) {
					log("record timeout : cn pred");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length);
			} else {
				ssoundFeed(data, length);
			}
		} else {
			ssoundFeed(data, length);
		}
	}

	@Deprecated
	private void playR(final byte[] data, final int length, final AtomicBoolean recording, final int flag) {

		if (mStreamAudioRecorder == null) {
			if (recording != null) {
				recording.compareAndSet(true, false);
			}
			stopNative();
			return;
		}

		if (mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.CLOUD.getValue())) {
			// coreType
			JSONObject request = mStartCfg.optJSONObject("request");
			String coreType = request.optString("coreType");

			mStopRecordTimeStamp = System.currentTimeMillis();
			long calculateTimeStamp = mStopRecordTimeStamp - mStartRecordTimeStamp;
			if (coreType != null && coreType.equals(QuestionTypeEnum.EN_WORD_SCORE.getValue())) {

				if ((calculateTimeStamp) >= 1000*18) {
					log("record timeout : word");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length, flag);

			} else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_SENT_SCORE.getValue())) {

				if ((calculateTimeStamp) >= 1000*38) {
					log("record timeout : sent");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length, flag);

			} else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_PRED_SCORE.getValue())) {

				if ((calculateTimeStamp) >= 1000*295) {
					log("record timeout : pred");
					notifyRecordLengthOut();
				}
				ssoundFeed(data, length, flag);

			} else {

				ssoundFeed(data, length, flag);

			}
		} else {
			ssoundFeed(data, length, flag);
		}
	}

	/**
	 * 录音结束
	 */
	public void stop() {
		// Clearing the flag first lets start run again at once; the native session is stopped in
		// the recorder's onRecordStop callback, not here.
		mIsRecordStop = false;
		XSAudioRecorder.getInstance().stop();
	}

	/**
	 * A non-zero result from ssound_stop is reported as 70002.
	 */
	private void stopNative() {
		int result = SSound.ssound_stop(mEngineState);
		if (result != 0) {
			buildEndResult(70002, "engine stop error");
		}
		log_thread("ssound_stop", Thread.currentThread().getId());
	}

	/**
	 * 取消录音
	 */
	public void cancel() {
		// The flag is cleared only if the recorder accepted the cancel; otherwise 70015 is
		// reported and start keeps rejecting new sessions.
		boolean result = XSAudioRecorder.getInstance().cancel();
		if (!result) {
			buildEndResult(70015, "StreamAudioRecorder stop error");
		} else {
			mIsRecordStop = false;
		}
	}

	/**
	 * A non-zero result from ssound_cancel is reported as 70003.
	 */
	private void cancelNative() {
		int result = SSound.ssound_cancel(mEngineState);
		if (result != 0) {
			buildEndResult(70003, "cancel error");
		}
		log_thread("ssound_cancel", Thread.currentThread().getId());
	}

	/**
	 * Same recorder cancel as cancel(), but a refusal is not reported through notifyEnd.
	 */
	public void cancelQuiet() {
		boolean result = XSAudioRecorder.getInstance().cancel();
		if (result) {
			mIsRecordStop = false;
		}
	}

	/**
	 * 删除，正在录音时交由录音器安全删除
	 */
	public void deleteSafe() {
		// While recording, freeing the engine is handed to the recorder so no feed runs on a
		// released handle; otherwise delete runs at once.
		if (XSAudioRecorder.getInstance().isRecording()) {
			XSAudioRecorder.getInstance().deleteSafe();
		} else {
			delete();
		}
	}

	/**
	 * 删除
	 */
	public void delete() {
		// Frees the native engine (70010 on failure), then detaches the HttpDNS listener and drops
		// ResultListener, AudioErrorCallback and SEIpCallback so later notify calls do nothing;
		// OnEndCallback stays set.
		int result = SSound.ssound_delete(mEngineState);
		if (result != 0) {
			buildEndResult(70010, "delete error");
		}
		log_thread("ssound_delete", Thread.currentThread().getId());

		if (mHttpDNS != null) {
            mHttpDNS.setHttpDnsListener(null);
		}
		mResultListener = null;
		mAudioErrorCallback = null;
		mSEIpCallback = null;
	}

	/**
	 * Filters paths with substring tests, so any path containing ".m" anywhere passes. The player
	 * comes from a successful newEngine task, and any exception is only printed.
	 */
	public void playback(String playBackPath) {
		try {
			// 仅播放 .wav、.pcm 以及含 .m 的文件
			if (playBackPath == null || !(playBackPath.contains(".wav") || playBackPath.contains(".pcm") || playBackPath.contains(".m"))) {
				return;
			}
			mStreamAudioPlayer.play(playBackPath, new StreamAudioPlayer.AudioPlayCompeletedCallback() {
				@Override
				public void onAudioPlayCompeleted() {
					notifyPlayComplected();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playWithInterrupt(String playBackPath) {
		try {
			// 仅播放 .wav、.pcm 以及含 .m 的文件
			if (playBackPath == null || !(playBackPath.contains(".wav") || playBackPath.contains(".pcm") || playBackPath.contains(".m"))) {
				return;
			}
			mStreamAudioPlayer.playWithInterrupt(playBackPath, new StreamAudioPlayer.AudioPlayCompeletedCallback() {
				@Override
				public void onAudioPlayCompeleted() {
					notifyPlayComplected();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replays the last recording and interrupts any current playback; does nothing before the
	 * first start has set mLastRecordPath.
	 */
	public void playWithInterrupt() {
		if (TextUtils.isEmpty(mLastRecordPath)) {
			return;
		}

		if (!(mLastRecordPath.contains(".wav") || mLastRecordPath.contains(".pcm") || mLastRecordPath.contains(".m"))) {
			return;
		}

		playWithInterrupt(mLastRecordPath);
	}

	/**
	 * Same as playback(String), applied to mLastRecordPath.
	 */
	public void playback() {
		try {
			// 仅播放 .wav、.pcm 以及含 .m 的文件
			if (mLastRecordPath == null || !(mLastRecordPath.contains(".wav") || mLastRecordPath.contains(".pcm") || mLastRecordPath.contains(".m"))) {
				return;
			}
			mStreamAudioPlayer.play(mLastRecordPath, new StreamAudioPlayer.AudioPlayCompeletedCallback() {
				@Override
				public void onAudioPlayCompeleted() {
					notifyPlayComplected();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void stopPlayBack(){
        mStreamAudioPlayer.stopPlay();
    }

    /**
     * The listener sees each buffer before the engine does; a non-zero ssound_feed result stops
     * recording through stop().
     */
    private void ssoundFeed(final byte[] data, final int length) {
		notifyRecordingBuffer(data, length);
		int result = SSound.ssound_feed(mEngineState, data, length);
		if (result !=0) {
			stop();
		}
		log_thread("ssound_feed", Thread.currentThread().getId());
	}

	private void ssoundFeed(final byte[] data, final int length, final int flag) {
		if (!mExecutorService.isShutdown()) {
			mExecutorService.execute(new Runnable() {
				@Override
				public void run() {
					notifyRecordingBuffer(data, length);
					int result = SSound.ssound_feed(mEngineState, data, length);
					if (result !=0) {
						stop();
					}
					log_thread("ssound_feed", Thread.currentThread().getId());

					// 101：停止，102：取消
					switch (flag) {
						case 101:
							stopNative();
							break;
						case 102:
							cancelNative();
							break;
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Starts a native session with the serialized mStartCfg; the native layer fills outputJson
	 * with the session id and calls the callback with results. Only JSON messages are decoded,
	 * from the first len bytes of buff in the default charset, and passed to ssoundCallBack, even
	 * when empty after trimming, a case also logged natively. A non-zero start result stops
	 * recording, and an exception yields -1.
	 */
	private int SSoundStart(byte[] outputJson){
		try {
			log_thread("ssound_ssound_start_test",Thread.currentThread().getId());

			int result = SSound.ssound_start(mEngineState, mStartCfg.toString(), outputJson, new SSound.ssound_callback() {
				@Override
				public int run(byte[] id, int rst_type, byte[] buff, int len) {
					log_thread("ssound_ssound_start",Thread.currentThread().getId());
					if (rst_type == SSound.SSOUND_MESSAGE_TYPE_JSON) {
						String resultStr = new String(buff, 0, len);
						resultStr        = resultStr.trim();
						if (resultStr.isEmpty()) {
							SSound.ssound_log(mEngineState, " empty result：" + resultStr);
						}
						ssoundCallBack(resultStr);
					}
					return 0;
				}
			}, mContext);
			if (result != 0) {
				stop();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Implemented by subclasses to handle each JSON result string from the native callback, on
	 * whatever thread the native layer calls it.
	 */
	protected abstract void ssoundCallBack(String json);

	/**
	 * AUTO writes both the cloud and native sections, while CLOUD and NATIVE write one each.
	 */
	private void buildEngineJson(String url) throws JSONException {
		if (mCoreProvideTypeEnum == CoreProvideTypeEnum.AUTO) {
			addCloudInitJson(url);
			addNativeInitJson();
		} else if (mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
			addCloudInitJson(url);
		} else if (mCoreProvideTypeEnum == CoreProvideTypeEnum.NATIVE) {
			addNativeInitJson();
		}
	}

	private void addNativeInitJson() throws JSONException {
		mNewCfg.put("native", buildNativePath()); // 离线资源
	}

	/**
	 * Example: with url "" and the default timeout, cloud becomes {enable:1, server:mServerAPI,
	 * connectTimeout:20, serverTimeout:60}.
	 */
	private void addCloudInitJson(String url) throws JSONException {
		JSONObject cloud            = new JSONObject();
		cloud.put("enable", 1)
				.put("server", TextUtils.isEmpty(url) ? mServerAPI : url)
				.put("connectTimeout", 20)
				.put("serverTimeout", mDefaultServerTimeout);
		mNewCfg.put("cloud", cloud);
	}

	/**
	 * 拼接native路径 以及压缩相关逻辑
	 *
	 * @return
	 */
	private JSONObject buildNativePath() {
		// Unzips the resource zip to the user path or the default folder. If that fails, the
		// callback clears the user path and retries through the other unzipResourceFile overload.
		// A second failure deletes any existing engine and reports 70014 with the exception
		// message.
		String localResPath = makeSureResourcePathNotNull();
		mLocalResourcePath  = mZipMD5Manager.unzipResourceFile(getResourceName(), localResPath, mOffLineEnum, new ZipMD5Manager.DecErrorCallback() {
			@Override
			public void decErrorCallback(Exception e) {
				mUserNativeZipPath = "";

				LocalLog.e("第一次解析zip资源失败 ： error_msg = " + e.getMessage()
						+ " cause = " + e.getCause()
						+ " LocalizedMessag = " + e.getLocalizedMessage());

				mLocalResourcePath  = mZipMD5Manager.unzipResourceFile(getResourceName(), mOffLineEnum, new ZipMD5Manager.DecErrorCallback() {
					@Override
					public void decErrorCallback(Exception e) {
						String errorMsgStr = e.getMessage();

						LocalLog.e("第二次解析zip资源失败 ： error_msg = " + errorMsgStr
								+ " cause = " + e.getCause()
								+ " LocalizedMessag = " + e.getLocalizedMessage());

						if (mEngineState != 0) {
							delete();
						}
						buildEndResult(70014,  errorMsgStr);
					}
				}).toString();
			}
		}).toString();

		return getNativeZipResPath2(mLocalResourcePath);
	}

	/**
	 * 确保用户指定路径不为空
	 *
	 * @return
	 */
	private String makeSureResourcePathNotNull() {
        // Example: with no user path and the name resource_en.zip, the regex strips the last
        // extension and gives <external files dir>/resource_en.
        return !TextUtils.isEmpty(mUserNativeZipPath) ? mUserNativeZipPath :
				new File(AiUtil.externalFilesDir(mContext), getResourceName().replaceAll("\\.[^.]*$",""))
						.getPath();
	}

	/**
	 * 获取离线资源 解压 资源名称
	 *
	 * @return
	 */
	public String getResourceName() {
		// Order of choice: a name set through setNativeZip, then resource_en.zip for SOURCE_EN,
		// resource_cn.zip for SOURCE_CH, and resource.zip otherwise.
		return !TextUtils.isEmpty(mZipResourceName) ? mZipResourceName :
				mOffLineEnum == OffLineSourceEnum.SOURCE_EN ?"resource_en.zip" :
				mOffLineEnum == OffLineSourceEnum.SOURCE_CH ? "resource_cn.zip" : "resource.zip";
	}

	/**
	 * Builds the native section: shareType plus one {res: path} entry per scoring type.
	 * SOURCE_BOTN gets all seven keys (three cn, four en), and any other source gets the four
	 * English ones.
	 */
	private JSONObject getNativeZipResPath2(String localResPath) {
		JSONObject nativeResource   = new JSONObject();
		try {
			nativeResource.put("shareType", mOffLineEnum.getValue());

			switch (mOffLineEnum) {
				case SOURCE_EN:
					addResourcePathForENG(nativeResource, localResPath);
					break;
				case SOURCE_CH:
					addResourcePathForCHN(nativeResource, localResPath);
					break;
				case SOURCE_BOTN:
					addResourcePathForCHN(nativeResource, localResPath);
					addResourcePathForENG(nativeResource, localResPath);
					break;
				default:
					addResourcePathForENG(nativeResource, localResPath);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nativeResource;
	}

	/**
	 * 添加中文离线资源   资源路径
	 *
	 * @param json
	 * @param localResPath
	 */
	private void addResourcePathForCHN(JSONObject json, String localResPath) {
		try {
			// Example: localResPath "/x/res" gives cn.word.score mapped to
			// {res:"/x/res/eval/bin/chn.wrd.pydnn.16bit"}.
			json.put("cn.word.score", buildJsonObject(localResPath + "/eval/bin/chn.wrd.pydnn.16bit"));
			json.put("cn.sent.score", buildJsonObject(localResPath + "/eval/bin/chn.snt.pydnn.16bit"));
			json.put("cn.pcha.score", buildJsonObject(localResPath + "/eval/bin/chn.pcha.pydnn.16bit"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加英文离线资源   资源路径
	 *
	 * @param json
	 * @param localResPath
	 */
	private void addResourcePathForENG(JSONObject json, String localResPath) {
		try {
			json.put("en.sent.score", buildJsonObject(localResPath + "/eval/bin/eng.snt.pydnn.16bit"));
			json.put("en.word.score", buildJsonObject(localResPath + "/eval/bin/eng.wrd.pydnn.16bit"));
			json.put("en.pred.score", buildJsonObject(localResPath + "/eval/bin/eng.pred.pydnn.16bit"));
			json.put("en.pcha.score", buildJsonObject(localResPath + "/eval/bin/eng.pcha.pydnn.16bit"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拼接json {"res": "" }
	 *
	 * @param data
	 * @return
	 */
	private JSONObject buildJsonObject(String data) {
		JSONObject json = new JSONObject();
		try {
			json.put("res", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 字段
	 "vad": {
	 "enable" : 1,
	 "res": "[全路径]/ssound_vad.bin",
	 "maxBeginSil":8, # 前导静音检测
	 "rightMargin":16 # 后置静音检测
	 }
	 */
	private void buildAvdInitJson() throws JSONException {
		// Only runs when VAD is on. Example with the 2000 ms defaults: maxBeginSil = 2000/30 = 66
		// (integer division) and rightMargin = 2000/50 = 40.
		if (mUseVad) {
			JSONObject vadJSON = new JSONObject();
			vadJSON.put("enable", 1);
			vadJSON.put("res", buildAvdPath());
			vadJSON.put("maxBeginSil", mFrontVadTime / 30);
			vadJSON.put("rightMargin", mBackVadTime / 50);
			mNewCfg.put("vad", vadJSON);
		}

	}

	/**
	 * 拼接vad 本地路径，从assets拷贝静音检测资源
	 *
	 * @return mAvdLocalPath
	 * @throws JSONException
	 */
	private String buildAvdPath() throws JSONException {
		// Copies the asset named by NativeResource.vadResourceName and returns its file path; with
		// checking off, the copy happens only on this instance's first build.
		if (mNeedCheckResource) {
			// 从assets拷贝文件
			mAvdLocalPath = AiUtil.getFilePathFromAssets(mContext, NativeResource.vadResourceName);
		} else {
			if (mAvdLocalPath == null) {
				mAvdLocalPath = AiUtil.getFilePathFromAssets(mContext, NativeResource.vadResourceName);
			}
		}
		return mAvdLocalPath;
	}

	/**
	 * Must run before ssound_start. It replaces any vad entry in mStartCfg with {vadEnable:1};
	 * with VAD off, an existing entry is left alone.
	 */
	private void buildAvdStartJson() {
		try {
			if (mUseVad) {
				JSONObject vad = new JSONObject();
				vad.put("vadEnable", 1);
				mStartCfg.put("vad", vad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动之前赋值评测结果来源，保证回调的评测结果和当前启动的评测引擎一致
	 *
	 */
	private void selectServerTypeWhenAuto() {
		// CLOUD and NATIVE leave mStartCfg untouched and only set mResultTag. In AUTO mode the
		// choice is made per session from current connectivity: offline writes "native" into
		// mStartCfg, online writes "cloud", and mResultTag records the choice for playR.
		try {
			if (mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
				mResultTag = CoreProvideTypeEnum.CLOUD.getValue();
			} else if (mCoreProvideTypeEnum == CoreProvideTypeEnum.NATIVE) {
				mResultTag = CoreProvideTypeEnum.NATIVE.getValue();
			} else {
				// coreProvideType=Auto情况，根据当前网络状态决定使用离线还是在线
				if (!NetWorkUtil.getInstance().isConnected(mContext)) {  // 网络不可用
					// 使用离线
					mStartCfg.put("coreProvideType", CoreProvideTypeEnum.NATIVE.getValue());
					mResultTag = CoreProvideTypeEnum.NATIVE.getValue();
				} else {
					// 使用在线
					mStartCfg.put("coreProvideType", CoreProvideTypeEnum.CLOUD.getValue());
					mResultTag = CoreProvideTypeEnum.CLOUD.getValue();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据id拼接音频保存的路径
	 *
	 * @param id
	 * @return
	 */
	@NonNull
	private String getRecordFilePath(String id) {
		if (!mAudioPath.endsWith("/")) {
			mAudioPath += "/";
		}

		return mAudioPath + id + "." + mAudioType.getValue();
	}

	/**
	 * A path ending in .wav, .pcm or .m is returned unchanged, so every session reuses that one
	 * file. Otherwise a separator is appended to mAudioPath itself, a lasting change, and the id
	 * is added: "/r" with "abc" gives "/r/abc".
	 */
	@NonNull
	private String getRecordFilePathV1(@NonNull String id) {

		// 用于处理传文件路径进入的情况
		if (mAudioPath.endsWith("." + AudioTypeEnum.WAV.getValue()) ||
				mAudioPath.endsWith("." + AudioTypeEnum.PCM.getValue()) ||
				mAudioPath.endsWith(".m")
		) {
			return mAudioPath;
		}

		// 用于处理传文件夹路径
		if (!mAudioPath.endsWith(File.separator)) {
			mAudioPath += File.separator;
		}

		return mAudioPath + id;
	}

	/**
	 * 在线测评pcm入口
	 *
	 */
	public void startWithPCM(String filePath) {
		// Runs synchronously on the calling thread, not on the executor, and needs mStartCfg set
		// and a live engine handle. It sends the file in chunks of up to 1024 bytes, stops feeding
		// at the first non-zero ssound_feed result, and always ends with stopNative, also after an
		// IOException reported as 70011.
		try {
			if (TextUtils.isEmpty(filePath)) {
				return;
			}
			selectServerTypeWhenAuto();
			log("StartCfg" + mStartCfg.toString());
			byte[] outputJson = new byte[64];

			if (SSoundStart(outputJson) != 0) {
				// 启动出错，stop已经在SSoundStart内部被调用
				return;
			}

			byte[] data = new byte[1024 * 4];

			try {
				FileInputStream fileInputStream = new FileInputStream(filePath);
				int n;
				while ((n = fileInputStream.read(data, 0, 1024)) > 0) {
					if (SSound.ssound_feed(mEngineState, data, n) != 0) {
						break;
					}
				}
				fileInputStream.close();
			} catch (IOException e) {
				buildEndResult(70011, "feed audio data fail");
			}
			stopNative();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reports a code and message through notifyEnd to both end listeners.
	 */
	protected void buildEndResult(int errorCode, String errorMessage) {
        notifyEnd(errorCode, errorMessage);
    }

	/**
	 * 组装end回调结果
	 *
	 * @param json
	 */
	protected void buildEndResult(String json) {
		// Turns an engine JSON reply into a code and message; unparsable text gives code -1 and an
		// empty message.
		ResultBody body = preaseResultJson(json);
		notifyEnd(body.getCode(), body.getMessage());
	}

	/**
	 * Each field defaults to empty, and code defaults to -1 only when parsing throws; valid JSON
	 * without errId gives 0, because optInt defaults to 0. Example: {"errId":16386,"error":"x"}
	 * yields code 16386 and message "x". The raw string is kept in the body.
	 */
	protected ResultBody preaseResultJson(String json) {
		String applicationId = "";
		String recordId = "";
		String tokenId = "";
		int code = -1;
		String message = "";
		String requestId = "";
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(json);

			tokenId = resultJson.optString("tokenId");

			applicationId = resultJson.optString("applicationId");

			recordId = resultJson.optString("recordId");

			code = resultJson.optInt("errId");

			message = resultJson.optString("error");

			JSONObject paramJson = resultJson.optJSONObject("params");
			if (paramJson != null) {

				JSONObject request = paramJson.optJSONObject("request");
				if (request != null) {
					requestId = request.optString("request_id");
				}
			}

		} catch (Exception e) {
			// 解析失败时使用默认值
		}

		ResultBody resultBody = new ResultBody();
		resultBody.setTokenId(tokenId);
		resultBody.setApplicationId(applicationId);
		resultBody.setRecordId(recordId);
		resultBody.setCode(code);
		resultBody.setMessage(message);
		resultBody.setRequestId(requestId);

		resultBody.setJson(json);
		return resultBody;
	}

	/**
	 * Logs at error level whenever mLogEnable is non-zero; mLogLevel plays no part.
	 */
	public void log(String msg) {
	    if (0 != mLogEnable) {
	        Log.e(TAG, msg);
        }
	}

	/**
	 * Logs the calling thread id, using the API name as the tag.
	 */
	private void log_thread( String api_name, long msg) {
	    if (0 != mLogEnable) {
	        Log.e(api_name, "线程ID：" + msg);
        }
	}

	protected void notifyBegin() {
		if (mResultListener != null) {
			mResultListener.onBegin();
		}
	}

	protected void notifyResult(JSONObject result) {
		if (mResultListener != null) {
			mResultListener.onResult(result);
		}
	}

    /**
     * Delivered only to listeners that implement OnRealTimeResultListener; a plain ResultListener
     * never receives real-time data.
     */
    protected void notifyRealTimeEval(JSONObject result) {
        if (mResultListener != null && (mResultListener instanceof OnRealTimeResultListener)) {
            ((OnRealTimeResultListener)mResultListener).onRealTimeEval(result);
        }
    }

	/**
	 * Sends the same code and message to ResultListener.onEnd and, wrapped in a new ResultBody
	 * holding only code and message, to OnEndCallback; either listener may be absent.
	 */
	protected void notifyEnd(int code, String message) {
		if (mIsWriteLog) {
			if (code != 0) {
				String.format("version:%s;\terrorCode:%d;\terrorMsg:%s;\tinitCfg:%s;\tstartCfg:%s;\tsystem:%s;\tmodel:%s", VERSIONNAME, code, message, mNewCfg, mStartCfg, Build.VERSION.RELEASE, Build.MODEL);
			}
		}
		if (mResultListener != null) {
			mResultListener.onEnd(code, message);
		}
		if (mOnEndCallback != null) {
		    ResultBody result = new ResultBody();
		    result.setCode(code);
		    result.setMessage(message);
		    mOnEndCallback.onEnd(result);
        }
	}

	protected void notifyUpdateVolume(int level) {
		if (mResultListener != null) {
			mResultListener.onUpdateVolume(level);
		}
	}

	protected void notifyFrontVadTimeOut() {
		if (mResultListener != null) {
			mResultListener.onFrontVadTimeOut();
		}
	}

	protected void notifyBackVadTimeOut() {
		if (mResultListener != null) {
			mResultListener.onBackVadTimeOut();
		}
	}

	/**
	 * Called before each feed, on the thread that is feeding the engine.
	 */
	protected void notifyRecordingBuffer(byte[] data, int length) {
		if (mResultListener != null) {
			mResultListener.onRecordingBuffer(data, length);
		}
	}

	protected void notifyRecordLengthOut() {
		if (mResultListener != null) {
			mResultListener.onRecordLengthOut();
		}
	}

	protected void notifyReady() {
		if (mResultListener != null) {
			mResultListener.onReady();
		}
	}

	protected void notifyPlayComplected() {
		if (mResultListener != null) {
			mResultListener.onPlayCompeleted();
		}
	}

	protected void notifyRecordStop() {
		if (mResultListener != null) {
			mResultListener.onRecordStop();
		}
	}

  /**
	 * 更新wss 地址
	 * @param json
	 */
	protected void updateWssUrl(String json) {
		// Acts only for engines built from an HttpDNS address. When the reply's errId is one of
		// 16385 to 16389, HttpDNS is asked for a new address and init is marked incomplete, so
		// start answers 60002 until a newEngine task succeeds again.
		if (mIsUseNewEngine) {
			ResultBody resultBody = preaseResultJson(json);
			if ((resultBody.getCode() == 16385 || resultBody.getCode() == 16386 || resultBody.getCode() == 16387 ||
					resultBody.getCode() == 16388 || resultBody.getCode() == 16389) && mHttpDNS != null) {
				mHttpDNS.updateWssUrl();
				mIsEngineInitSuccess = false;
			}
		}
	}

	/**
	 * Every notify method checks for a listener before calling it, and delete clears it, so all
	 * callbacks here may go undelivered.
	 */
	public interface ResultListener {

		/**
		 * 在线returnAll结果返回
		 * @param object
		 */
		void onResult(JSONObject object);

		/**
		 * 评测结束回调
		 * @param code
		 * @param message
		 */
		@Deprecated
		void onEnd(int code, String message);

		/**
		 * 第一次开始录音
		 */
		void onBegin();

		/**
		 * 录音音量强度回调
		 * @param level
		 */
		void onUpdateVolume(int level);

		/**
		 * 前端静音回调
		 */
		void onFrontVadTimeOut();

		/**
		 * 后端静音回调
		 */
		void onBackVadTimeOut();

		/**
		 * Receives each recorded buffer and its valid byte count before the buffer is fed to the
		 * engine.
		 */
		void onRecordingBuffer(byte[] data, int size);

		/**
		 * 录音时间超时
		 */
		void onRecordLengthOut();

		/**
		 * 引擎初始化完成
		 */
		void onReady();

		/**
		 * 录音播放完成
		 */
		void onPlayCompeleted();

		/**
		 * 录音结束
		 */
		void onRecordStop();
	}

    /**
     * Implement this instead of ResultListener to also receive the results passed to
     * notifyRealTimeEval.
     */
    public interface OnRealTimeResultListener extends BaseSingEngine.ResultListener {
        void onRealTimeEval(JSONObject result);
    }

	/**
	 * Receives the recorder's error type; registering this callback is also what makes a recorder
	 * error clear the recording flag.
	 */
	public interface AudioErrorCallback {

		/**
		 * 录音出现错误，返回错误回调
		 */
		void onAudioError(int errorCode);
	}

	public interface SEIpCallback {
	    void onSEIp(String ip);
	}

	/**
	 * Returns VERSIONNAME, which is separate from the number getVersion returns.
	 */
	public String getVersionName() {
	    return VERSIONNAME;
    }
}
