/*
 * Declares the Retrofit service interfaces the app calls on its backend, one small interface per
 * endpoint group. Each method returns an RxJava 1 Observable that performs the request when
 * subscribed. Paths are relative, so an interface works only once it is turned into an
 * implementation against a base URL, the way AutoUpdate passes one to RxService.createApi for its
 * version API. Query parameters go into the URL, FieldMap entries become form fields, and Body
 * parameters are sent as the given RequestBody.
 */
package com.garnevia.sslapp.Api;

import com.garnevia.sslapp.Bean.LicenseConfigBean;
import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.MapRoute;
import com.garnevia.sslapp.Bean.MapSerachInfo;
import com.garnevia.sslapp.Bean.Message;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.sslapp.Bean.QueryDiOrderMsg;
import com.garnevia.sslapp.Bean.SelectMapInfo;
import com.garnevia.sslapp.Bean.SiteInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class ApplicationApi {
    public interface IgetMapInfo{
        @GET("api/map/list.jhtml")
        Observable<MapInfo> getMapInfo(@Query("longitude")double longitude, @Query("latitude") double latitude, @Query("type") int type, @Query("feature") String feature);
    }
    public interface IgetSiteInfoList{
        @GET("api/place/list.jhtml")
        Observable<List<SiteInfo>> getSiteInfoList(@Query("longitude")double longitude,@Query("latitude")double latitude,@Query("geohashLen")int geohashLen);
    }
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL; the page body comes back as a String.
     */
    public interface ICacheForHtml{
        //获取首页html
        @GET("/")
        Observable<String> getHtml();
    }
    public interface MapSerach{
        //地图搜索
        @GET("api/map/search.jhtml")
        Observable<MapSerachInfo> MapSerach(@Query("name") String name);
    }
    //滴滴接口===============================================================
    public interface PushDiDiMsg {
        /**
         * FormUrlEncoded is required for FieldMap: each map entry is sent as a name=value form
         * field in the POST body.
         */
        @FormUrlEncoded
        @POST("api/didi/userMessage.jhtml")
        Observable<PushDiDiMsgResult> PostMsg(@FieldMap Map<String, String> fields);
    }
    public interface sysLicenseConfig {
        /**
         * Sends the caller's RequestBody as the POST body, with a JSON Content-Type header
         * declared here.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("panzhouliscense/sysLicenseConfig/panzhou")
        Observable<LicenseConfigBean> checkLicenseConfig(@Body RequestBody jsonArray);

    }
    public interface ICheckLogin {
    /**
     *是否登录
     */
        @GET("api/didi/isLogin.jhtml")
        Observable<PushDiDiMsgResult> CheckLogin();
    }
    public interface IGetCode {
        @GET("api/didi/getCode.jhtml")
        Observable<PushDiDiMsgResult> GetCode(@Query("username") String username);
    }

    public interface IRegister {
        @FormUrlEncoded
        @POST("api/didi/didiRegister.jhtml")
        Observable<PushDiDiMsgResult> Register(@FieldMap Map<String, String> fields);
    }
    public interface IDiDiCancel {
        @GET("api/didi/cancel.jhtml")
        Observable<PushDiDiMsgResult> DiDiCancel(@Query("username") String username, @Query("appUniqueTag") String appUniqueTag);
    }

    public interface IUploadAudioFile {
        /**
         * Without form or multipart annotations the RequestBody is sent unchanged, so the caller
         * sets its content and media type.
         */
        @POST("api/file/upload.jhtml")
        Observable<PushDiDiMsgResult> Upload(@Body RequestBody paramBody);
    }
    /**
     * Groups three unrelated endpoints: an operation log keyed by name, a route fetch with no
     * parameters, and a form POST whose fields come from the caller's map.
     */
    public interface USBInterface {
        @GET("common/appDidiLog.jhtml")
        Observable<Message> Statistics(@Query("operation") String operation);
        @GET("api/map/getLine.jhtml")
        Observable<MapRoute> getRoute();
        @FormUrlEncoded
        @POST("app/member/order/notice.jhtml")
        Observable<QueryDiOrderMsg> QueryDiOrder( @FieldMap Map<String, String> fields);
    }
    public interface selectAll {
        @GET("api/map/listAll.jhtml")
        Observable<SelectMapInfo> getAllSelect(@Query("longitude")double longitude, @Query("latitude") double latitude, @Query("name") String name);
    }

}
