/*
 * Uploads a local file as a multipart form to the server and reports the outcome through
 * UploadImageCallback. Both upload methods build a form with the same four fields, differing only
 * in the file type values and media type. Each sends the form through an API proxy that RxService
 * creates for Constans.BaseUrl, and receives the reply on the Android main thread. A reply whose
 * message type starts with "s" passes the returned URL to Sucess, while any other reply passes the
 * message content to Error, and a transport failure passes the exception text to Error.
 * UploadAmrFile waits 1.3 seconds on a new thread before it starts its request.
 */
package com.garnevia.sslapp.Utils;

import android.util.Log;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Bean.PushDiDiMsgResult;
import com.garnevia.tryappcore.data.net.RxService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadImaUtils {

    public void UploadImage(final File imgPath, final UploadImageCallback callback) {
        Map<String, Object> params = new HashMap<>();

        // The form carries fileType "image", a file part named after the file itself, ftype
        // "cover" and an empty adId; the file is read from disk when the body is written, so it
        // must still exist at that point.
        RequestBody formData = new MultipartBody.Builder()
                // 以表单的形式提交
                .setType(MultipartBody.FORM)
                //在此添加一个form表单,第一个参数为key值,第二个参数为上传的文件描述，第三个为文件的RequestBody
                .addFormDataPart("fileType","image")
                .addFormDataPart("file", imgPath.getName(),
                        RequestBody.create(MediaType.parse("image/*"), imgPath))
                .addFormDataPart("ftype", "cover")
                .addFormDataPart("adId", "")
                .build();
        // The network call runs on the io scheduler and the result is observed on the main thread,
        // so both callback methods run on the UI thread and may touch views.
        Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IUploadAudioFile.class,Constans.BaseUrl)
                .Upload(formData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        // Subscribing is what starts the request; this method does not keep the returned
        // Subscription.
        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                Log.e(Constans.LogTag,"pushDiDiMsgResult="+pushDiDiMsgResult);
                PushDiDiMsgResult.Message mes= pushDiDiMsgResult.getMessage();
                // For example, a type of "success" reaches Sucess with getUrl(), while a type of
                // "error" reaches Error with the message content.
                if(mes.getType().startsWith("s")){//返回消息是以“s”为头的表示正确，返回文件地址
                    callback.Sucess(pushDiDiMsgResult.getUrl());
                    Log.e(Constans.LogTag,"上传成功,"+pushDiDiMsgResult);
                }else {
                    callback.Error(pushDiDiMsgResult.getMessage().getContent());
                    Log.e(Constans.LogTag,"上传失败"+pushDiDiMsgResult);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The failure is reported with the throwable's toString, which includes the
                // exception class name, unlike the message-only text that UploadAmrFile uses.
                callback.Error(throwable.toString());
                Log.e(Constans.LogTag,"上传异常"+throwable.toString());
            }
        });
    }

    /**
     * Receives the upload outcome on the main thread: Error gets a readable reason and Sucess gets
     * the URL the server returned.
     */
    public interface UploadImageCallback {
        public void Error(String Msg);

        public void Sucess(String audioUrl);
    }

    /**
     * 上传 amr音频文件
     * @param file 要上传的文件
     * @param callback 上传结果回调
     */
    public void UploadAmrFile(final File file, final UploadImageCallback callback) {
        // The request starts from a plain background thread after the pause; the thread ends once
        // subscribe returns, because the network call itself runs on the io scheduler.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    //延迟1.3秒后再上传
                    Thread.sleep(1300);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the pause short, and the upload still proceeds.
                    e.printStackTrace();
                }
                Map<String, Object> params = new HashMap<>();

                RequestBody formData = new MultipartBody.Builder()
                        // 以表单的形式提交
                        .setType(MultipartBody.FORM)
                        //在此添加一个form表单,第一个参数为key值,第二个参数为上传的文件描述，第三个为文件的RequestBody
                        .addFormDataPart("fileType","media")
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("mp3/*"), file))
                        .addFormDataPart("ftype", "any")
                        .addFormDataPart("adId", "")
                        .build();
                Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IUploadAudioFile.class,Constans.BaseUrl)
                        .Upload(formData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());
                // A full Subscriber is used here; onCompleted has nothing to do because onNext has
                // already delivered the result.
                Subscriber<PushDiDiMsgResult> subscriber = new Subscriber<PushDiDiMsgResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message is reported, and it can be null for some
                        // exceptions.
                        callback.Error(e.getMessage());
                        Log.e(Constans.LogTag,this.getClass().getSimpleName()+e.getMessage());
                    }

                    @Override
                    public void onNext(PushDiDiMsgResult pushDiDiMsgResult) {
                        PushDiDiMsgResult.Message mes= pushDiDiMsgResult.getMessage();
                        if(mes.getType().startsWith("s")){//返回消息是以“s”为头的表示正确，返回文件地址
                            callback.Sucess(pushDiDiMsgResult.getUrl());
                            Log.e(Constans.LogTag,"上传成功,"+pushDiDiMsgResult);
                        }else {
                            callback.Error(pushDiDiMsgResult.getMessage().getContent());
                            Log.e(Constans.LogTag,"上传失败"+pushDiDiMsgResult);
                        }
                    }
                };
                observable.subscribe(subscriber);
            }
        }.start();
    }

}
