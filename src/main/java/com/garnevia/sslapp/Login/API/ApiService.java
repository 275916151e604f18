/*
 * Declares the Retrofit endpoints for member accounts (login, registration, verification codes,
 * password reset and change, profile lookup and edits, logout, feedback) plus a location-based
 * lookup, each returning an RxJava Observable of the parsed response bean. The interface holds no
 * state: relative paths resolve against the base URL of whatever Retrofit instance builds the
 * implementation. Form-encoded calls put password fields in the request body and everything else
 * in the query string. Calls made after login identify the member with a "value" and "key" query
 * pair.
 */
package com.garnevia.sslapp.Login.API;

import com.garnevia.sslapp.Bean.BuryPointResult;
import com.garnevia.sslapp.Bean.LoginResult;
import com.garnevia.sslapp.Bean.Personalresult;
import com.garnevia.sslapp.Bean.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @FormUrlEncoded
    @POST("app/memberApi/login.jhtml")
    Observable<LoginResult> login(@Query("username") String username, @Field("password") String password, @Query("channelId") String channelId);

    @FormUrlEncoded
    @POST("app/memberApi/submit.jhtml")
    Observable<Result> register(@Query("username") String phone, @Query("captcha") String captcha, @Field("password") String password,
                                @Query("nickname") String nickname, @Query("channelId") String channelId);

    @POST("app/memberApi/getCode.jhtml")
    Observable<Result> getCode(@Query("username") String phone);

    /**
     * Both the new password and its repeat go in the form body; the phone number and verification
     * code go in the query.
     */
    @FormUrlEncoded
    @POST("app/memberApi/find.jhtml")
    Observable<Result> forgetPwd(@Query("username") String phone, @Query("captcha") String code, @Field("password") String password, @Field("currentPassword") String cpassword);

    @POST("app/memberApi/getForgetCode.jhtml")
    Observable<Result> getForgetCode(@Query("username") String phone);

    /**
     * From here on, calls identify the member by the "value" and "key" query pair instead of by
     * username alone.
     */
    @GET("app/memberApi/index.jhtml")
    Observable<Personalresult> personal(@Query("value") String username,
                                        @Query("key") String key);

    @GET("app/memberApi/update.jhtml")
    Observable<Result> changName(@Query("value") String username,
                                 @Query("key") String key, @Query("nickname") String name);

    //image
    @POST("app/memberApi/modifyImage.jhtml")
    Observable<Result> ModifyHeadImage(@Query("value") String username,
                                       @Query("key") String key, @Query("url") String imageUrl);

    //logOff
    @POST("app/memberApi/logOff.jhtml")
    Observable<Result> exit(@Query("value") String username,
                            @Query("key") String key, @Query("channelId") String channelId);

    //password
    @FormUrlEncoded
    @POST("app/memberApi/changePass.jhtml")
    Observable<Result> changPwd(@Query("value") String username,
                                @Query("key") String key, @Field("oldPass") String oldPass,
                                @Field("newPass") String newPass);

    //advice
    @POST("app/memberApi/save.jhtml")
    Observable<Result> advice(@Query("value") String username,
                              @Query("key") String key, @Query("content") String content,
                              @Query("phone") String phone);

    /**
     * Longitude and latitude are doubles that Retrofit writes into the query using their string
     * form, so 120.5 is sent as "120.5".
     */
    @GET("api/place/comments.jhtml?")
    Observable<BuryPointResult> getPoints(@Query("longitude" ) double lon, @Query("latitude") double lat);


}
