/*
 * Retrofit service interface for the server endpoints: each method maps a relative path onto the
 * Retrofit instance's base URL and returns a Call that does nothing until execute or enqueue is
 * called. Responses come back as raw ResponseBody objects for the caller to parse and close.
 * Compared with FamousRetrofitApi, it adds HideEdition, ManageID, a GET RecMember, Unsubscribe and
 * WXNative, and it lacks AddDelBook, LackWord, QueUserBook, QueUserCourse and the POST
 * ANDRecMember.
 */
package com.lordetra.yiliangdian.interfaceapi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitApi {

    @FormUrlEncoded
    @POST("WXopenid")
    Call<ResponseBody> postWXopenid(@Field (value = "RequestInfo") String param);

    
    /**
     * Retrofit URL-encodes query values into the URL, and a null argument drops that parameter.
     */
    @GET("ANDonoff")
    Call<ResponseBody> getANDonoff(@Query("RequestInfo") String param);

    @GET("AddInvitecode")
    Call<ResponseBody> getAddInvitecode(@Query ("RequestInfo")String param);

    /**
     * The second argument, param_1, fills the DeviceInfo query value.
     */
    @GET("AmendPwd")
    Call<ResponseBody> getAmendPwd(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("AuthInfo")
    Call<ResponseBody> getAuthInfo(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    /**
     * Sends only DeviceInfo, with no RequestInfo.
     */
    @GET("Bitmap")
    Call<ResponseBody> getBitmap(@Query ("DeviceInfo")String param);

    @GET("Cashout")
    Call<ResponseBody> getCashout(@Query ("RequestInfo")String param);

    @GET("Feedback")
    Call<ResponseBody> getFeedback(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("ForgePwd")
    Call<ResponseBody> getForgePwd(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("HideEdition")
    Call<ResponseBody> getHideEdition(@Query ("RequestInfo")String param);

    @GET("InvestPage")
    Call<ResponseBody> getInvestPage(@Query ("RequestInfo")String param);

    @GET("ManageID")
    Call<ResponseBody> getManageID(@Query ("RequestInfo")String param);

    @GET("ObtainCode")
    Call<ResponseBody> getObtainCode(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("ObtainInvitecode")
    Call<ResponseBody> getObtainInvitecode(@Query ("RequestInfo")String param);

    /**
     * Uses the query names TypeInfo and Telephone rather than RequestInfo and DeviceInfo.
     */
    @GET("OtherInfo")
    Call<ResponseBody> getOtherInfo(@Query ("TypeInfo")String param,@Query ("Telephone")String param_1);

    @GET("PerfectInfo")
    Call<ResponseBody> getPerfectInfo(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("PopUpDialog")
    Call<ResponseBody> getPopUpDialog(@Query ("RequestInfo")String param);

    @GET("QueRecharge")
    Call<ResponseBody> getQueRecharge(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    /**
     * A GET request, unlike the POST ANDRecMember path in FamousRetrofitApi.
     */
    @GET("RecMember")
    Call<ResponseBody> getRecMember(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("Sharemoney")
    Call<ResponseBody> getSharemoney(@Query ("RequestInfo")String param);

    @GET("Unsubscribe")
    Call<ResponseBody> getUnsubscribe(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("UserDeviceInfo")
    Call<ResponseBody> getUserDeviceInfo(@Query ("RequestInfo")String param);

    @GET("UserLog")
    Call<ResponseBody> getUserLog(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("UserQue")
    Call<ResponseBody> getUserQue(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("UserReg")
    Call<ResponseBody> getUserReg(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param_1);

    @GET("WXNative")
    Call<ResponseBody> getWXNative(@Query ("RequestInfo")String param);

    @GET("WXTransfer")
    Call<ResponseBody> getWXTransfer(@Query ("RequestInfo")String param);

}
