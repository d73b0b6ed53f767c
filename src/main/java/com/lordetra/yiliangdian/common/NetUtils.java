/*
 * Builds JSON requests for the app's backend, sends them through Retrofit, and turns each reply
 * into a result object for a ResultListener. The constructor picks one of two Retrofit interfaces
 * by CommUtils.isFamousXXXApp(), and most request methods route to whichever of mFamousRetrofitApi
 * and mRetrofitApi is non-null. Each request packs its arguments into a fastjson object, passes
 * the text through getRequestInfo (and often adds a device string from getDeviceInfo), then
 * enqueues the call. Replies flow through getResponseBodyClass, which reads the body, runs it
 * through EnginePublic and lets getStringToObject choose a result type from the "message" field. A
 * shared OkHttpClient adds AppId, Version and Source headers to every Retrofit request, while the
 * two methods that build OkHttp requests by URL use their own clients.
 */
package com.lordetra.yiliangdian.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.TipOnlyDialog;
import com.lordetra.yiliangdian.data.TipRemarkDialog;
import com.lordetra.yiliangdian.engine.EnginePublic;
import com.lordetra.yiliangdian.interfaceapi.FamousRetrofitApi;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.interfaceapi.RetrofitApi;
import com.lordetra.yiliangdian.user.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工具类
 */
public class NetUtils {
    /**
     * Held for the lifetime of this object and used for resource lookup, channel lookup, consent
     * checks, MAC lookup and every EnginePublic call.
     */
    private Context mContext; // context
    /**
     * Both are set once in the constructor; mChannel is also read by the header interceptor on
     * every request and is written into many request bodies as Source, and mAppName goes out as
     * AppName.
     */
    private String mAppName, mChannel;

    /** Retrofit相关 */
    private Retrofit mRetrofit;
    /**
     * The constructor sets only one of the two interface fields, chosen by the variant. Request
     * methods test which field is non-null to pick the endpoint, and methods that call one field
     * directly without a check work only in the variant that created it.
     */
    private RetrofitApi mRetrofitApi;
    private FamousRetrofitApi mFamousRetrofitApi;

    /**
     * Modes for getDeviceInfo: NORMAL only uses the device string already saved by UserInfo, while
     * NO_CREATE builds a new one from Build fields when nothing is saved. The mode a request
     * passes therefore decides whether it can send a device string before one has been stored.
     */
    private final int DEVICE_TYPE_NORMAL = 1, DEVICE_TYPE_NO_CREATE = 2;

    /** 参数 */
    private final String TAG_TELEPHONE = "Telephone";
    private final String TAG_PASSWORD = "Password";
    private final String TAG_INDEXNUM = "IndexNum";
    private final String TAG_MODEL = "Model";
    private final String TAG_BRAND = "Brand";
    private final String TAG_MACADDRESS = "MacAddress";
    private final String TAG_TYPECODE = "TypeCode";
    private final String TAG_CODE = "Code";
    private final String TAG_INVITECODE = "Invitecode";
    private final String TAG_HEADIMG = "Headimg";
    private final String TAG_FEEDTIME = "FeedTime";
    private final String TAG_FEEDCONTENT = "FeedContent";
    /**
     * Unlike the other request keys these two start in lowercase; the key text is sent exactly as
     * written, so changing its case changes the JSON that getAmendPwd sends.
     */
    private final String TAG_OLDPASSWORD = "oldPassword";
    private final String TAG_NEWPASSWORD = "newPassword";
    private final String TAG_RECTIME = "RecTime";
    private final String TAG_RECHARGE = "Recharge";
    private final String TAG_MONEY = "Money";
    private final String TAG_PAYCODE = "PayCode";
    private final String TAG_NICKNAME = "NickName";
    private final String TAG_REGION = "Region";
    private final String TAG_SCHOOL = "School";
    private final String TAG_GRADE = "Grade";
    private final String TAG_PHONEMODEL = "Phonemodel";
    private final String TAG_VERSION = "Version";
    private final String TAG_APPNAME = "AppName";
    private final String TAG_APPID = "AppId";
    private final String TAG_BOOKID = "BookId";
    private final String TAG_BOOKNAME = "BookName";
    private final String TAG_SOURCE = "Source";
    private final String TAG_CURRPAGE = "CurrPage";
    private final String TAG_SELLER = "Seller";
    private final String TAG_USERINFO = "Userinfo";
    private final String TAG_TYPEINFO = "TypeInfo";
    private final String TAG_STATUS = "Status";
    private final String TAG_UNLOCKTYPE = "UnlockType";

    /**
     * Keys read from a decoded reply in getStringToObject: message selects the branch, datainfo,
     * errinfo and outinfo hold the nested payload for that branch, mapinfo only flags that the
     * whole reply is a MapInfo, and TipType picks a dialog class.
     */
    private final String KEY_MESSAGE = "message";
    private final String KEY_DATAINFO = "datainfo";
    private final String KEY_ERRINFO = "errinfo";
    private final String KEY_OUTINFO = "outinfo";
    private final String KEY_MAPINFO = "mapinfo";
    private final String KEY_TIPTYPE = "TipType";

    /** 传入字符串 */
    public static final String TYPE_CODE_REGISTER = "register"; // 注册
    /**
     * Callers can pass these values as the typeCode argument of getObtainCode, which forwards them
     * under the TypeCode key without checking them.
     */
    public static final String TYPE_CODE_REVISE = "revise"; // 修改密码
    public static final String TYPE_CODE_CANCEL = "cancel"; // 注销
    public static final String TYPE_CODE_INVEST = "invest"; // 投资人

    /** 返回字符串 */
    private final String VALUE_OK = "ok";
    /**
     * The message values are compared case-sensitively with equals, while the two TipType values
     * are compared with equalsIgnoreCase.
     */
    private final String VALUE_NO = "no";
    private final String VALUE_LOGOUT = "logout";
    private final String VALUE_ONLYDIALOG = "1";
    private final String VALUE_REMARKDIALOG = "2";

    public static final String VALUE_START = "start";
    public static final String VALUE_END = "end";

    /** 构造 */
    public NetUtils(Context context) {
        // Initialises name and channel first, then the Retrofit instance and exactly one
        // interface; request methods rely on this order having finished before they run.
        mContext = context;
        mAppName = mContext.getResources().getString(R.string.app_name);
        mChannel = CommUtils.getChannelData(mContext); // 获取渠道

        // 获取全局 Retrofit
        mRetrofit = new Retrofit.Builder().baseUrl("http://videoapp.example/videoapp/")
                .client(mOkHttpClient).addConverterFactory(GsonConverterFactory.create()).build();

        // The variant is read once here, so an instance keeps the interface it was built with.
        // Both interfaces come from the same mRetrofit, so they share the base URL, the Gson
        // converter and the header interceptor.
        if (CommUtils.isFamousXXXApp()) {
            mFamousRetrofitApi = mRetrofit.create(FamousRetrofitApi.class);
        }else {
            mRetrofitApi = mRetrofit.create(RetrofitApi.class);
        }

        Log.e("NetUtils", "NetUtils BaseUrl : http://videoapp.example/videoapp/, appId : 200001, appType : 10");
    }

    /**
     * Instance field initialisers run before the constructor body, so this client already exists
     * when the Retrofit builder reads mOkHttpClient. The interceptor reads mChannel each time a
     * request runs, not when the client is built, so the value the constructor assigns is the one
     * that is sent.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // addHeader appends rather than replaces, so a header with the same name set
                    // elsewhere on the request would be sent twice. mChannel must be non-null
                    // here, since OkHttp rejects a null header value.
                    return chain.proceed(chain.request().newBuilder()
                            .addHeader(TAG_APPID,"200001")
                            .addHeader(TAG_VERSION, "1.0.18")
                            .addHeader(TAG_SOURCE,mChannel).build());
                }
            })
            .build();

    /** 获取设备信息 */
    private String getDeviceInfo(int deviceType) {
        // Returns the device string in encoded form, or an empty string. It starts from the copy
        // saved by UserInfo; only in NO_CREATE mode with nothing saved does it build a fresh JSON
        // of model, brand and channel. Example: first run, no consent, NO_CREATE mode: {Model,
        // Brand, Source} is built, encoded and returned but not saved, so the next call builds it
        // again. In NORMAL mode with nothing saved the result is "".
        String deviceInfo = UserInfo.getDeviceInfo(); // 获取本地信息
        // 本地为空且采集类型为 2 时
        if (TextUtils.isEmpty(deviceInfo) && DEVICE_TYPE_NO_CREATE == deviceType) {
            // Consent is read once per call and governs both whether the MAC address is added and
            // whether the built string is saved for later calls.
            boolean isUserAgree = CommUtils.isUserAgree(mContext);

            JSONObject json = new JSONObject();
            // 机型信息存储
            json.put(TAG_MODEL,Build.MODEL);
            json.put(TAG_BRAND,Build.BRAND);
            json.put(TAG_SOURCE,mChannel);
            // Mac地址存储
            if (isUserAgree) {
                // Without consent the MacAddress key is left out entirely rather than sent empty.
                json.put(TAG_MACADDRESS, new MacAddress(mContext).getMac());
            }
            deviceInfo = json.toJSONString();

            // 用户同意后本地保存一份
            if (isUserAgree) UserInfo.setDeviceInfo(deviceInfo);
        }

        // Uses the same variant switch and EnginePublic arguments as getRequestInfo, so device and
        // request strings are produced the same way for a given variant.
        if(!TextUtils.isEmpty(deviceInfo)){
            byte[] data = null;
            if (CommUtils.isFamousXXXApp()) {
                data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_ENCODEE, null, new int[]{2020}, deviceInfo, null, null);
            }else {
                data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_ENCODEX, null, null, deviceInfo, null, null);
            }

            // A null or zero-length result from EnginePublic falls through to the empty string, so
            // callers never receive null.
            if (data != null && data.length > 0) {
                // new String(byte[]) decodes with the platform default charset, which on Android
                // is UTF-8.
                return new String(data);
            }
        }

        return "";
    }

    /** 获取请求信息 */
    private String getRequestInfo(String requestInfo) {

        // Every request method passes its built JSON text through here before handing it to the
        // Retrofit interface. The variant picks the EnginePublic type and the extra int array,
        // matching getDeviceInfo. There is no check on the input; a null or empty result becomes
        // "".
        byte[] data = null;
        if (CommUtils.isFamousXXXApp()) {
            data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_ENCODEE, null, new int[]{2020}, requestInfo, null, null);
        }else {
            data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_ENCODEX, null, null, requestInfo, null, null);
        }

        if (data != null && data.length > 0) {
            String strData = new String(data);
            // The log text is passed to FileUtils.isAppDebug, and the message is written only when
            // that call returns true.
            if (FileUtils.isAppDebug("getRequestInfo : " + strData)) {
                Log.e("getRequestInfo", "getRequestInfo : " + strData);
            }
            return strData;
        }

        return "";
    }

    /** Json 字符串是否错误 */
    private boolean isWrongJson(String json) {
        // Rejects empty text and any text containing "html>", which catches an HTML document sent
        // in place of the expected body; a reply that merely contains that substring anywhere is
        // rejected too.
        if (TextUtils.isEmpty(json)) return true;
        if (json.contains("html>")) return true;

        return false;
    }

    /** 字符串转 Object 类 */
    public Object getStringToObject(String string) {
        // Maps a decoded reply to a result by its message: "ok" gives TipOnlyDialog or
        // TipRemarkDialog when TipType is 1 or 2, MapInfo when mapinfo is present, otherwise
        // DataInfo; "no" gives ErrInfo and "logout" gives OutInfo. Any other message, or "ok" with
        // another TipType, returns the parsed JSONObject itself. Empty input, a missing message
        // key, an empty object or a JSONException return the input String unchanged, so listeners
        // must test the result type with instanceof.
        try {
            if (!TextUtils.isEmpty(string)) {
                JSONObject json = JSON.parseObject(string);
                if (json != null && !json.isEmpty()) {

                    // 判断是否存在 message
                    if (json.containsKey(KEY_MESSAGE)) {
                        String message = json.getString(KEY_MESSAGE);
                        if (VALUE_OK.equals(message)) { // 如果请求成功
                            // TipType is tested before mapinfo, so a reply carrying both keys
                            // becomes a dialog object; a TipType other than 1 or 2 skips the
                            // mapinfo and datainfo branches and ends at the plain JSONObject
                            // return.
                            if (json.containsKey(KEY_TIPTYPE)) {
                                String tipType = json.getString(KEY_TIPTYPE);
                                if (VALUE_ONLYDIALOG.equalsIgnoreCase(tipType)) {
                                    // The dialog and MapInfo classes are filled from the whole
                                    // reply, re-serialised, not from a nested key, so their fields
                                    // must sit at the top level next to message.
                                    return JSON.parseObject(json.toJSONString(),TipOnlyDialog.class);
                                }else if (VALUE_REMARKDIALOG.equalsIgnoreCase(tipType)) {
                                    return JSON.parseObject(json.toJSONString(),TipRemarkDialog.class);
                                }
                            }else if (json.containsKey(KEY_MAPINFO)) {
                                return JSON.parseObject(json.toJSONString(),MapInfo.class);
                            } else {
                                // 获取DataInfo
                                DataInfo dataInfo = JSON.parseObject(json.getString(KEY_DATAINFO),DataInfo.class);
                                // When parsing datainfo yields null, for example when that key is
                                // missing, a DataInfo is built from the top-level Expire and
                                // Author values instead. Example: {"message":"ok","Expire":"x"}
                                // returns a DataInfo with only expire set; with neither key, an
                                // empty DataInfo is returned rather than null.
                                if (dataInfo == null) {
                                    dataInfo = new DataInfo();
                                    String expire = json.getString("Expire");
                                    if (!TextUtils.isEmpty(expire)) {
                                        dataInfo.setExpire(expire);
                                    }
                                    String author = json.getString("Author");
                                    if (!TextUtils.isEmpty(author)) {
                                        dataInfo.setAuthor(author);
                                    }
                                }
                                return dataInfo;
                            }
                        } else if (VALUE_NO.equals(message)) { // 如果请求失败
                            // If errinfo is missing the parse can yield null, and that null
                            // reaches the listener's onSuccess as the result.
                            return JSON.parseObject(json.getString(KEY_ERRINFO),ErrInfo.class);
                        } else if (VALUE_LOGOUT.equals(message)) { // 如果用户退出登录
                            return JSON.parseObject(json.getString(KEY_OUTINFO),OutInfo.class);
                        }

                        // An unknown message value, or a fall-through from the TipType branch,
                        // hands the listener the raw JSONObject.
                        return json;
                    }
                }
            }
        } catch (JSONException e) {
            // Only the stack trace is printed; execution continues to the final return, so a
            // malformed reply arrives at onSuccess as the original String.
            e.printStackTrace();
        }

        return string;
    }

    /** 返回资源对应 Class 对象 ( 统一返回内容: {"message":"ok/no","datainfo":{},"errinfo":{}} ) */
    private Object getResponseBodyClass(ResponseBody response, String callFun) {
        // Turns a Retrofit body into the object given to onSuccess: read the text, drop empty or
        // HTML replies, decode through EnginePublic, then map with getStringToObject. Retrofit
        // gives a null body for non-2xx HTTP replies, which leaves the string empty, so the
        // listener gets "" through onSuccess rather than onFailure. callFun only labels the log
        // lines.
        Log.e("getResponseBodyClass", "callFun : " + callFun + ", body : " + response);
        String string = "";
        if (response != null) {
            try {
                // ResponseBody.string() reads the whole body and closes it, so it can be read only
                // once and nothing else may consume it first.
                string = response.string();
                if (FileUtils.isAppDebug("getResponseBodyClass callFun : " + callFun + ", string : " + string)) {
                    Log.e("getResponseBodyClass", "callFun : " + callFun + ", string : " + string);
                }
                // Clearing the text here skips the decode step below and makes getStringToObject
                // return "".
                if (isWrongJson(string)) string = "";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 返回值解密
        if(!TextUtils.isEmpty(string)){
            // Uses the decode counterparts of the request types, and the famous variant passes a
            // two-element int array here. If EnginePublic returns null, the undecoded text is kept
            // and goes on to getStringToObject, which returns it unchanged unless it parses as a
            // JSON object; a zero-length array becomes "".
            byte[] data = null;
            if (CommUtils.isFamousXXXApp()) {
                data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_DECODEE, null, new int[]{2020,1}, string, null, null);
            }else {
                data = EnginePublic.getEnginePublic(mContext, EnginePublic.TYPE_BASE64_DECODEX, null, null, string, null, null);
            }
            if (data != null) {
                string = new String(data);
            }
        }

        if (FileUtils.isAppDebug("getResponseBodyClass ret : " + string)) {
            Log.e("getResponseBodyClass", "ret : " + string);
        }
        Log.e("getResponseBodyClass", "callFun : " + callFun);

        // Every Retrofit-based request except getOtherInfo ends here, so changes to reply handling
        // affect all of them.
        return getStringToObject(string);
    }

    /** 获取用户注册情况 */
    public void getUserQue(String telephone, final ResultListener resultListener) {
        // Uses NORMAL mode, so the request carries a device string only once one has been saved;
        // before that it sends "".
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getUserQue(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NORMAL))
                : mRetrofitApi.getUserQue(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NORMAL));

        // Every request method follows this shape: onResponse always goes through
        // getResponseBodyClass into onSuccess, even for HTTP errors, and onFailure runs only when
        // the call itself fails, tagged with the method name. Retrofit on Android delivers these
        // callbacks on the main thread, so decoding and parsing run there too.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getUserQue"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getUserQue");
            }
        });
    }

    /** 登录接口 */
    public void getUserLog(String telephone, String password, final ResultListener resultListener) {
        // Uses NO_CREATE mode, so a login can build and, with consent, save the device string when
        // none exists yet.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_PASSWORD, password);
        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getUserLog(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getUserLog(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getUserLog"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getUserLog");
            }
        });
    }

    /** 忘记密码 */
    public void getForgePwd(String telephone, String password, String code, final ResultListener resultListener) {
        // Sends telephone, new password and verification code together; the password is placed in
        // the JSON as given.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_PASSWORD, password);
        json.put(TAG_CODE, code);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getForgePwd(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getForgePwd(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getForgePwd"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getForgePwd");
            }
        });
    }

    /** 获取验证码 */
    public void getObtainCode(String telephone, String typeCode, final ResultListener resultListener) {
        // typeCode is forwarded as TypeCode unchanged, typically one of the public TYPE_CODE_*
        // values.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_TYPECODE, typeCode);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getObtainCode(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NORMAL))
                : mRetrofitApi.getObtainCode(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NORMAL));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getObtainCode"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getObtainCode");
            }
        });
    }

    /** 用户注册 */
    public void getUserReg(String telephone, String password, String headimg, String code, String inviteCode, final ResultListener resultListener) {
        // fastjson leaves keys with null values out when serialising a JSONObject by default, so a
        // null argument here arrives as a missing key rather than a JSON null.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_PASSWORD, password);
        json.put(TAG_HEADIMG, headimg);
        json.put(TAG_CODE, code);
        json.put(TAG_INVITECODE, inviteCode);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getUserReg(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getUserReg(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getUserReg"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getUserReg");
            }
        });
    }

    /** 注销 */
    public void getUnsubscribe(String telephone, String code, final ResultListener resultListener) {
        // Always goes through RetrofitApi: in the famous variant a RetrofitApi proxy is created
        // from mRetrofit on each call, sharing the same base URL and header interceptor.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_CODE, code);

        (mRetrofitApi != null ? mRetrofitApi : mRetrofit.create(RetrofitApi.class)).getUnsubscribe(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getUnsubscribe"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getUnsubscribe");
            }
        });
    }

    /** 修改密码 */
    public void getAmendPwd(String telephone, String oldPassword, String newPassword, final ResultListener resultListener) {
        // Sends both old and new passwords under the lowercase keys oldPassword and newPassword.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_OLDPASSWORD, oldPassword);
        json.put(TAG_NEWPASSWORD, newPassword);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getAmendPwd(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getAmendPwd(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getAmendPwd"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getAmendPwd");
            }
        });
    }

    /** 查询用户能访问的内容 */
    public void getAuthInfo(String telephone, final ResultListener resultListener) {
        // The version literal in the body is the same one used by the header interceptor and
        // several other methods, so a version change means editing each "1.0.18" literal in this
        // class.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_VERSION, "1.0.18"); // 是版本号
        json.put(TAG_APPNAME, mAppName);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getAuthInfo(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getAuthInfo(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getAuthInfo"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getAuthInfo");
            }
        });
    }

    /** 完善信息调用接口,除了手机号码其他字段可为空 */
    public void getPerfectInfo(String telephone, String headimg, String nickName, String region, String school, String grade, final ResultListener resultListener) {
        // Only telephone is always sent; a null argument omits its key, while an empty string is
        // sent as "". This lets callers update a subset of fields.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        if (headimg != null) {
            json.put(TAG_HEADIMG, headimg);
        }
        if (nickName != null) {
            json.put(TAG_NICKNAME, nickName);
        }
        if (region != null) {
            json.put(TAG_REGION, region);
        }
        if (school != null) {
            json.put(TAG_SCHOOL, school);
        }
        if (grade != null) {
            json.put(TAG_GRADE, grade);
        }

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getPerfectInfo(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getPerfectInfo(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getPerfectInfo"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getPerfectInfo");
            }
        });
    }

    /** 会员功能接口 */
    public void getRecMember(String telephone, String bookOrRecTime, String recharge, String money, final ResultListener resultListener, String... vipType) {
        // bookOrRecTime goes out as BookId in the famous variant and as RecTime otherwise. The
        // famous variant also adds VipType from the first vararg only and embeds the saved device
        // string from UserInfo inside the JSON, so it is encoded together with the body instead of
        // through getDeviceInfo and is never built here.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        if (mFamousRetrofitApi != null) {
            json.put(TAG_BOOKID, bookOrRecTime);
        } else {
            json.put(TAG_RECTIME, bookOrRecTime);
        }
        json.put(TAG_RECHARGE, recharge);
        json.put(TAG_MONEY,money); json.put(TAG_SOURCE,mChannel); json.put(TAG_APPNAME,mAppName);

        // Each branch below assigns the call, so it is non-null by the time it is enqueued.
        Call<ResponseBody> call = null;
        if (mFamousRetrofitApi != null) {
            // Extra vararg values after the first are ignored; with none, VipType is left out.
            if (vipType != null && vipType.length > 0) json.put("VipType",vipType[0]);
            json.put("DeviceInfo",UserInfo.getDeviceInfo()); // 设备信息放在 Json 内部
            call = mFamousRetrofitApi.postANDRecMember(getRequestInfo(json.toJSONString()));
        } else {
            call = mRetrofitApi.getRecMember(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getRecMember"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getRecMember");
            }
        });
    }

    /** 微信支付下单 */
    public void getWXNative(String telephone, String priceId, String money, final ResultListener resultListener) {
        // Sends no device string and always uses RetrofitApi, creating a proxy on each call in the
        // famous variant.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone); json.put("PriceId", priceId);
        json.put(TAG_MONEY,money); json.put(TAG_SOURCE,mChannel); json.put(TAG_APPNAME,mAppName);

        (mRetrofitApi != null ? mRetrofitApi : mRetrofit.create(RetrofitApi.class)).getWXNative(getRequestInfo(json.toJSONString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getWXNative"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getWXNative");
            }
        });
    }

    /** 查询个人投资人身份 */
    public void getInvestPage(String telephone, final ResultListener resultListener) {
        // Phonemodel is fixed to "Android", and Version, Source and AppName are repeated in the
        // body alongside the same values sent as headers.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone); json.put(TAG_PHONEMODEL,"Android"); // 固定 Android
        json.put(TAG_VERSION,"1.0.18"); // 是版本号
        json.put(TAG_SOURCE,mChannel); json.put(TAG_APPNAME,mAppName);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getInvestPage(getRequestInfo(json.toJSONString()))
                : mRetrofitApi.getInvestPage(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getInvestPage"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getInvestPage");
            }
        });
    }

    /** 支付验证 */
    public void getQueRecharge(String telephone, String payCode, final ResultListener resultListener) {
        // payCode is forwarded as PayCode without checks; the reply goes through the usual message
        // mapping.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone);
        json.put(TAG_PAYCODE, payCode);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getQueRecharge(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getQueRecharge(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getQueRecharge"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getQueRecharge");
            }
        });
    }

    /** 收藏,取消收藏 */
    public void getAddDelBook(String telephone, String indexNum, String typeInfo, final ResultListener resultListener){
        // Calls mFamousRetrofitApi directly without a null check, so it needs an instance built
        // for the isFamousXXXApp variant.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE, telephone); json.put(TAG_INDEXNUM,indexNum);
        json.put(TAG_VERSION,"1.0.18"); json.put(TAG_TYPEINFO,typeInfo);

        mFamousRetrofitApi.getAddDelBook(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        resultListener.onSuccess(getResponseBodyClass(response.body(),"getAddDelBook"));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        resultListener.onFailure(t, "getAddDelBook");
                    }
                });
    }

    /** 用户意见反馈接口 */
    public void getFeedback(String telephone, String feedTime, String feedContent, final ResultListener resultListener){
        // feedTime and feedContent are sent as given; their format is left to the caller.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone);
        json.put(TAG_FEEDTIME,feedTime);
        json.put(TAG_FEEDCONTENT,feedContent);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getFeedback(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE))
                : mRetrofitApi.getFeedback(getRequestInfo(json.toJSONString()),getDeviceInfo(DEVICE_TYPE_NO_CREATE));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getFeedback"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getFeedback");
            }
        });
    }

    /** 获取 Bitmap 信息 */
    public void getBitmap(final ResultListener resultListener){
        (mRetrofitApi != null ? mRetrofitApi : mRetrofit.create(RetrofitApi.class)).getBitmap(getDeviceInfo(DEVICE_TYPE_NORMAL)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // getBitmap sends no request JSON, only the device string in NORMAL mode, and goes
                // through RetrofitApi in both variants.
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getBitmap"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getBitmap");
            }
        });
    }

    /** Android IOS双包开关控制 */
    public void getANDonoff(final ResultListener resultListener){
        // Takes the telephone from UserInfo rather than from an argument, so the value depends on
        // what is stored locally at call time.
        JSONObject json = new JSONObject();
        json.put(TAG_VERSION,"1.0.18");
        json.put(TAG_SOURCE,mChannel); json.put(TAG_APPNAME,mAppName);
        json.put(TAG_TELEPHONE,UserInfo.getTelephone());

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getANDonoff(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getANDonoff(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getANDonoff"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getANDonoff");
            }
        });
    }

    /** 自定义邀请码 */
    public void getAddInvitecode(String telephone, String inviteCode, final ResultListener resultListener){
        // Sends telephone and the chosen invite code; the reply goes through the usual message
        // mapping.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_INVITECODE,inviteCode);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getAddInvitecode(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getAddInvitecode(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getAddInvitecode"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getAddInvitecode");
            }
        });
    }

    /** 查询邀请码 */
    public void getObtainInvitecode(String telephone, final ResultListener resultListener){
        // Only telephone is sent, with no device string.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getObtainInvitecode(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getObtainInvitecode(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getObtainInvitecode"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getObtainInvitecode");
            }
        });
    }

    /** 获取邀请记录 */
    public void getSharemoney(String telephone, String currPage, final ResultListener resultListener){
        // currPage is a string passed through as CurrPage, so paging is driven by the caller.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_CURRPAGE,currPage);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getSharemoney(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getSharemoney(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getSharemoney"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getSharemoney");
            }
        });
    }

    /** 获取用户提现 */
    public void getCashout(String telephone, String currPage, final ResultListener resultListener){
        // Same request shape as getSharemoney: telephone plus CurrPage, with no device string.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_CURRPAGE,currPage);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getCashout(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getCashout(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getCashout"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getCashout");
            }
        });
    }

    /** 获取App弹出对话框 */
    public void getPopUpDialog(String telephone, String typeInfo, final ResultListener resultListener){
        // typeInfo is forwarded as TypeInfo with the fixed version literal.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_VERSION,"1.0.18"); json.put(TAG_TYPEINFO,typeInfo);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getPopUpDialog(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getPopUpDialog(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getPopUpDialog"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getPopUpDialog");
            }
        });
    }

    /** App查询缺词 */
    public void getLackWord(String word, String type, final ResultListener resultListener){
        // Works only in the famous variant; otherwise the method returns without sending anything,
        // and neither listener method is ever called.
        if (mFamousRetrofitApi != null) {
            JSONObject json = new JSONObject();
            json.put("Word",word); json.put("Type",type);

            mFamousRetrofitApi.getLackWord(getRequestInfo(json.toJSONString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    resultListener.onSuccess(getResponseBodyClass(response.body(),"getLackWord"));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultListener.onFailure(t, "getLackWord");
                }
            });
        }
    }

    /** 获取设备信息 */
    public void getUserDeviceInfo(String telephone, String source, final ResultListener resultListener){
        // The Source key in the body comes from the argument, while the Source header still
        // carries mChannel, so the two can differ.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_VERSION,"1.0.18"); json.put(TAG_SOURCE,source);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getUserDeviceInfo(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getUserDeviceInfo(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getUserDeviceInfo"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getUserDeviceInfo");
            }
        });
    }

    /** 微信验证接口 */
    public void getWXTransfer(String telephone, String seller, String money, final ResultListener resultListener){
        // Sends seller and money as strings exactly as given.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_SELLER,seller); json.put(TAG_MONEY,money);

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getWXTransfer(getRequestInfo(json.toJSONString())) :
                mRetrofitApi.getWXTransfer(getRequestInfo(json.toJSONString()));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"getWXTransfer"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getWXTransfer");
            }
        });
    }

    /** 将微信用户信息上传后台 */
    public void postWXopenid(String telephone, String userInfo, String money, final ResultListener resultListener){
        // userInfo is put in as a string value, so JSON text passed here is nested as an escaped
        // string, not as an object.
        JSONObject json = new JSONObject();
        json.put(TAG_TELEPHONE,telephone); json.put(TAG_USERINFO,userInfo); json.put(TAG_MONEY,money);
        String strInfo = getRequestInfo(json.toJSONString());

        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.postWXopenid(strInfo) :
                mRetrofitApi.postWXopenid(strInfo);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                resultListener.onSuccess(getResponseBodyClass(response.body(),"postWXopenid"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "postWXopenid");
            }
        });
    }

    /** 获取微信信息 */
    public void getWXUserInfo(String access_token, String openid, final ResultListener resultListener){
        // Uses a new OkHttpClient without the interceptor, so none of the AppId, Version or Source
        // headers are added, and the reply is not run through EnginePublic or getStringToObject.
        OkHttpClient client = new OkHttpClient();
        String strURL = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
        final Request request;
        request = new Request.Builder()
                .url(strURL)
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Passes the okhttp3.Call object rather than the IOException as the first argument
                // to onFailure.
                resultListener.onFailure(call, "getWXUserInfo");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // OkHttp runs this callback on its own worker thread, not the main thread, so
                // listeners must switch threads before touching UI. If the body is null, neither
                // listener method runs. Parsing then re-serialising hands the listener a JSON
                // String rather than an object.
                if (response != null && response.body() != null) {
                    JSONObject json = JSONObject.parseObject(response.body().string());
                    resultListener.onSuccess(json.toJSONString());
                }
            }
        });
    }

    /** 通过 code 获取 access_token 和 openid */
    public void getWXUserOpenId(String code, final ResultListener resultListener){
        // First step of a two-call chain: it exchanges the code for access_token and openid, then
        // calls getWXUserInfo with the same listener, so a single request ends in one callback
        // from whichever step stops the chain.
        OkHttpClient client = new OkHttpClient();
        String strURL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
        final Request request;
        request = new Request.Builder()
                .url(strURL)
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                resultListener.onFailure(call, "getWXUserOpenId");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    JSONObject json = JSONObject.parseObject(response.body().string());
                    // Both values default to "", so a reply missing either key, such as one
                    // carrying only an error field, goes to onFailure with the parsed JSONObject
                    // and the tag WXUserOpenIdError.
                    String access_token = "", openid = "";
                    if (json.containsKey("access_token")) access_token = json.getString("access_token");
                    if (json.containsKey("openid")) openid = json.getString("openid");
                    if (access_token.isEmpty() || openid.isEmpty()) resultListener.onFailure(json, "WXUserOpenIdError");
                    else getWXUserInfo(access_token,openid,resultListener);
                }
            }
        });
    }

    /** Android IOS双包开关控制 */
    public void getHideEdition(final ResultListener resultListener){
        // Reads telephone from UserInfo and uses RetrofitApi in both variants, creating a proxy on
        // each call in the famous variant.
        if (mRetrofit != null) {
            JSONObject json = new JSONObject();
            json.put(TAG_TELEPHONE,UserInfo.getTelephone());
            json.put(TAG_SOURCE,mChannel);
            json.put(TAG_VERSION,"1.0.18");
            String strRequestInfo = getRequestInfo(json.toJSONString());

            (mRetrofitApi != null ? mRetrofitApi : mRetrofit.create(RetrofitApi.class)).getHideEdition(strRequestInfo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    resultListener.onSuccess(getResponseBodyClass(response.body(),"getHideEdition"));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultListener.onFailure(t, "getHideEdition");
                }
            });
        }
    }

    /** 获取管理信息 */
    public void getManageID(String telephone, final ResultListener resultListener, String... createdTime){
        // Works only when mRetrofitApi exists; otherwise nothing is sent and the listener is never
        // called. Source is the literal "AND" rather than mChannel. Example: createdTime ("a","b")
        // adds "Manage":["a","b"], while no extra arguments leave the key out.
        if (mRetrofitApi != null) {
            JSONObject json = new JSONObject();
            json.put(TAG_TELEPHONE,telephone);
            json.put(TAG_SOURCE,"AND");
            if (createdTime != null && 1 <= createdTime.length) {
                JSONArray jsonArray = new JSONArray();
                for (String str: createdTime) jsonArray.add(str);
                json.put("Manage",jsonArray);
            }
            json.put(TAG_VERSION,"1.0.18");
            String strRequestInfo = getRequestInfo(json.toJSONString());

            mRetrofitApi.getManageID(strRequestInfo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    resultListener.onSuccess(getResponseBodyClass(response.body(),"getManageID"));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultListener.onFailure(t, "getManageID");
                }
            });
        }
    }

    /** 获取其他信息，直接返回原始字符串 */
    public void getOtherInfo(String telephone, final String currPage, final ResultListener resultListener){
        // Telephone and currPage go straight to the interface as separate parameters, not through
        // getRequestInfo, and the reply text is handed to onSuccess without decoding or mapping.
        Call<ResponseBody> call = mFamousRetrofitApi != null ? mFamousRetrofitApi.getOtherInfo(telephone,currPage) :
                mRetrofitApi.getOtherInfo(telephone,currPage);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // For non-2xx replies Retrofit's body() is null, so the resulting exception is
                    // caught below and reported through onFailure; this is the only method here
                    // where an HTTP error reaches onFailure.
                    String infoDatas = response.body().string();
                    resultListener.onSuccess(infoDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultListener.onFailure(e, "getOtherInfo");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultListener.onFailure(t, "getOtherInfo");
            }
        });
    }

    /** 查询用户首页课程或者书籍 */
    public void getQueUserBook(String telephone, final ResultListener resultListener){
        // Works only in the famous variant; otherwise the method does nothing and the listener is
        // never called.
        if (mFamousRetrofitApi != null) {
            JSONObject json = new JSONObject();
            json.put(TAG_TELEPHONE,telephone);
            json.put(TAG_VERSION,"1.0.18");
            String strRequestInfo = getRequestInfo(json.toJSONString());

            mFamousRetrofitApi.getQueUserBook(strRequestInfo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    resultListener.onSuccess(getResponseBodyClass(response.body(),"getQueUserBook"));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultListener.onFailure(t, "getQueUserBook");
                }
            });
        }
    }

    /** 查询用户课程 */
    public void getQueUserCourse(String telephone, String bookName, String indexNum, String unlockType, String status, final ResultListener resultListener){
        // Works only in the famous variant. All five fields and the version are sent, and null
        // arguments are left out by fastjson's default serialisation.
        if (mFamousRetrofitApi != null) {
            JSONObject json = new JSONObject();
            json.put(TAG_TELEPHONE,telephone); json.put(TAG_BOOKNAME,bookName); json.put(TAG_INDEXNUM,indexNum);
            json.put(TAG_STATUS,status); json.put(TAG_UNLOCKTYPE,unlockType); json.put(TAG_VERSION,"1.0.18");
            String strRequestInfo = getRequestInfo(json.toJSONString());

            mFamousRetrofitApi.getQueUserCourse(strRequestInfo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    resultListener.onSuccess(getResponseBodyClass(response.body(),"getQueUserCourse"));
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    resultListener.onFailure(t, "getQueUserCourse");
                }
            });
        }
    }

}
