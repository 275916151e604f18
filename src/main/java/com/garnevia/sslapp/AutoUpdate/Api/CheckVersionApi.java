package com.garnevia.sslapp.AutoUpdate.Api;

import com.garnevia.sslapp.AutoUpdate.Bean.VersionResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The update server: checks the installed version and gives the APK URL of a version id.
 */
public interface CheckVersionApi {
    @GET("app/version/check.jhtml")
    Observable<VersionResult> basicSearch(@Query("appName") String appName, @Query("versionCode") int versionCode);

    @GET("app/version/apk.jhtml")
    Observable<VersionResult> getApkUrl(@Query("id") int id);
}
