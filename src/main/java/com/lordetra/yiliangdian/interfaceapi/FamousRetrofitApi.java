/*
 * Declares the server endpoints as a Retrofit service interface. Each method names a relative path
 * that is resolved against the base URL of the Retrofit instance that creates it, and it returns a
 * Call that runs only when execute or enqueue is called. Every response comes back as a raw
 * ResponseBody, so callers parse the text themselves and must close the body. Most endpoints are
 * GET requests that carry a RequestInfo query value, some with a DeviceInfo value as well; two
 * send RequestInfo as a POST form field.
 */
package com.lordetra.yiliangdian.interfaceapi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FamousRetrofitApi {

    @GET("ANDonoff")
    Call<ResponseBody> getANDonoff(@Query ("RequestInfo")String param);

    /**
     * The first argument fills RequestInfo and the second fills DeviceInfo, whatever the Java
     * parameter names are.
     */
    @GET("AddDelBook")
    Call<ResponseBody> getAddDelBook(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("AddInvitecode")
    Call<ResponseBody> getAddInvitecode(@Query ("RequestInfo")String param);

    @GET("AmendPwd")
    Call<ResponseBody> getAmendPwd(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("AuthInfo")
    Call<ResponseBody> getAuthInfo(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    /**
     * The only endpoint here sent without RequestInfo; it takes just DeviceInfo.
     */
    @GET("Bitmap")
    Call<ResponseBody> getBitmap(@Query ("DeviceInfo")String param);

    @GET("Cashout")
    Call<ResponseBody> getCashout(@Query ("RequestInfo")String param);

    @GET("Feedback")
    Call<ResponseBody> getFeedback(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("ForgePwd")
    Call<ResponseBody> getForgePwd(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("InvestPage")
    Call<ResponseBody> getInvestPage(@Query ("RequestInfo")String param);

    @GET("LackWord")
    Call<ResponseBody> getLackWord(@Query ("RequestInfo")String param);

    @GET("ObtainCode")
    Call<ResponseBody> getObtainCode(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("ObtainInvitecode")
    Call<ResponseBody> getObtainInvitecode(@Query ("RequestInfo")String param);

    /**
     * Uses the query names TypeInfo and Telephone instead of RequestInfo and DeviceInfo.
     */
    @GET("OtherInfo")
    Call<ResponseBody> getOtherInfo(@Query ("TypeInfo")String param,@Query ("Telephone")String param1);

    @GET("PerfectInfo")
    Call<ResponseBody> getPerfectInfo(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("PopUpDialog")
    Call<ResponseBody> getPopUpDialog(@Query ("RequestInfo")String param);

    @GET("QueRecharge")
    Call<ResponseBody> getQueRecharge(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("QueUserBook")
    Call<ResponseBody> getQueUserBook(@Query ("RequestInfo")String param);

    @GET("QueUserCourse")
    Call<ResponseBody> getQueUserCourse(@Query ("RequestInfo")String param);

    @GET("Sharemoney")
    Call<ResponseBody> getSharemoney(@Query ("RequestInfo")String param);

    @GET("UserDeviceInfo")
    Call<ResponseBody> getUserDeviceInfo(@Query ("RequestInfo")String param);

    @GET("UserLog")
    Call<ResponseBody> getUserLog(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("UserQue")
    Call<ResponseBody> getUserQue(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("UserReg")
    Call<ResponseBody> getUserReg(@Query ("RequestInfo")String param,@Query ("DeviceInfo")String param1);

    @GET("WXTransfer")
    Call<ResponseBody> getWXTransfer(@Query ("RequestInfo")String param);

    @FormUrlEncoded
    @POST("ANDRecMember")
    Call<ResponseBody> postANDRecMember(@Field ("RequestInfo")String param);

    @FormUrlEncoded
    @POST("WXopenid")
    Call<ResponseBody> postWXopenid(@Field ("RequestInfo")String param);


}
