/*
 * Shows a web page in a WebView through LoadingWebview, chosen by the "url" and "index" intent
 * extras, and uploads images the user picks, passing the returned image URLs back to that page. A
 * result with request code 10 makes upImage start one thread per image in Bimp.tempSelectBitmapHB.
 * Each thread runs postForm, which posts a multipart form and, whatever the outcome, either
 * advances the shared UpdateIndex counter or, once that counter equals the number of selected
 * images, posts a finish message to myhandle. The finish step joins the collected URLs with
 * commas, hands them to LoadingWebview and resets the counter to 1. Results with codes 13 and 15
 * go straight to LoadingWebview.
 */
package com.garnevia.sslapp.Login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.Bean.UploadImageResult;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.sslapp.View.ShowProgress;
import com.garnevia.sslapp.databinding.ActivityWebBinding;
import com.garnevia.sslapp.upImageUtils.Bimp;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebViewActivity extends DefaultBaseActivity implements CoreActvity {

    /**
     * Message codes read by myhandle: succeeded and failed both only advance the counter, while
     * finish closes the dialog and delivers the URLs.
     */
    public static final int MSG_MESSAGE_SUCCEED = 100;
    public static final int MSG_MESSAGE_FAIL = 101;
    public static final int MSG_MESSAGE_FINISH = 102;

    private WebView webView;
    private LinearLayout ll_anim;
    private ImageView id_iv_loadingmsg;

    /**
     * Also used as the page name for the analytics page start and end calls, so both calls report
     * the same page.
     */
    private String TAG = getClass().getSimpleName();
    private String url = "";
    /**
     * Taken from the "index" extra (0 when absent); it is passed to LoadingWebview and picks which
     * JavaScript callback onBackPressed runs.
     */
    private int index;

    /**
     * Rebuilt on each finish message as the comma-joined list of uploaded image URLs.
     */
    private String images = "";

    /**
     * Created in a field initializer, so it is bound to the thread constructing the activity;
     * finish messages sent with sendMessage run there, while succeed and fail messages are handled
     * directly on the calling upload thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler myhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MESSAGE_SUCCEED://一次调用成功

                    int index1 = getModifyIndex();

                    Log.e(Constans.LogTag, "index1=" + index1);

                    ModifyIndex(index1 + 1);

                    break;
                case MSG_MESSAGE_FAIL://一次调用失败

                    int index = getModifyIndex();

                    Log.e(Constans.LogTag, "index=" + index);

                    ModifyIndex(index + 1);


                    break;
                case MSG_MESSAGE_FINISH://上传结束

                    ShowProgress.closeProgressDialog();

                    images = "";

                    // Joins the URLs without a trailing comma, for example ["a", "b", "c"] becomes
                    // "a,b,c"; with no successful uploads the result is an empty string.
                    for (int i = 0; i < imagePaths.size(); i++) {

                        String path = imagePaths.get(i);

                        if (i != imagePaths.size() - 1) {

                            images = images + path + ",";

                        } else {
                            images = images + path;
                        }

                    }

                    LogUtil.e("images=" + images);
                    web.setResult(images);

                    // Setting the counter back to 1 prepares for the next batch of uploads, which
                    // counts again from its first image.
                    isCan = true;
                    ModifyIndex(1);

                    break;
            }
        }
    };
    /**
     * Ordinal of the upload being completed, starting at 1; postForm compares it with the
     * selection size to tell the last upload from the others.
     */
    private int UpdateIndex = 1;
    private UploadImageResult uploadImageResult;
    private boolean isCan = true;

    /**
     * 上传到服务器返回imagepath集合
     */
    private ArrayList<String> imagePaths = new ArrayList();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);

        ActivityWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        webView = binding.web;
        ll_anim = binding.llAnim;
        id_iv_loadingmsg = binding.idIvLoadingmsg;

        init();
    }

    /**
     * Resets the shared Bimp selection lists so that a new page starts with no images picked, then
     * builds the web wrapper from the intent extras.
     */
    private void init() {

        Bimp.HBture = true;

        //图片选择路径
        Bimp.tempSelectBitmapHB = new ArrayList<>();

        Bimp.tempSelectBitmapInfo = new ArrayList<>();

        url = getIntent().getStringExtra("url");

        index = getIntent().getIntExtra("index",0);

        // Must run after url and index are read from the intent, because LoadingWebview receives
        // both values at construction.
        web = new LoadingWebview(this, url, index);

        web.setAttr(webView, ll_anim, id_iv_loadingmsg);


    }

    /**
     * The CoreActvity getter and setter methods below carry no params or model for this screen.
     */
    @Override
    public void setParams(Object object) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {

    }

    /**
     * Calls finish() before the base CoreFinish, so this activity is always asked to close.
     */
    @Override
    public void CoreFinish() {
        finish();
        super.CoreFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 要与MobclickAgent.onPageEnd在同一个Activity里调用。
         */
        MobclickAgent.onPageStart(TAG);
        /**
         * 统计时长（必须调用,否则无法采集页面标签数据）
         */
        MobclickAgent.onResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();

        /**
         * 结束页面后调用
         */
        MobclickAgent.onPageEnd(TAG);
        /**
         * 结束时长
         */
        MobclickAgent.onPause(this);

    }


    /**
     * Cancelled or failed results are ignored entirely; only RESULT_OK reaches the request-code
     * switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 10 means images were picked into Bimp.tempSelectBitmapHB; the upload starts
                // before the size is logged.
                case 10:

                    upImage();
                    LogUtil.e("Bimp.tempSelectBitmapHB.size()=" + Bimp.tempSelectBitmapHB.size());
                    break;
                // Codes 13 and 15 are not handled here but passed on to LoadingWebview.
                case 13:
                case 15:
                    web.OnActivityResult(requestCode,resultCode,data);
                    break;
            }
        }

    }

    /**
     * Shows a progress dialog and starts one thread per selected image; the dialog is closed only
     * by the finish message from the last upload.
     */
    private void upImage() {

        isCan = false;


        ShowProgress.showProgressDialog("上传中...", this);

        // Uploads start only when the selection holds at least one image, and the URL list from
        // any earlier batch is cleared first.
        if (Bimp.tempSelectBitmapHB != null & Bimp.tempSelectBitmapHB.size() > 0) {

            imagePaths.clear();

            Log.e(Constans.LogTag, "tempSelectBitmapHB=" +
                    Bimp.tempSelectBitmapHB.size());

            // 每张图片在单独的线程中上传
            for (int i = 0; i < Bimp.tempSelectBitmapHB.size(); i++) {

                // The path is copied into a final local so that each thread's Runnable captures
                // its own image.
                final String path = Bimp.tempSelectBitmapHB.get(i).imagePath;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(Constans.LogTag, "path=" + path);
                        postForm(path);

                    }
                }).start();
            }

        }

    }

    /**
     * The counter accessors and postForm synchronize on this activity. Because the monitor is
     * reentrant, postForm can call them while holding it.
     */
    public synchronized void ModifyIndex(int index) {
        UpdateIndex = index;
    }

    public synchronized int getModifyIndex() {
        return UpdateIndex;
    }

    /**
     * Being synchronized, the upload threads run this one at a time, so the counter is checked and
     * advanced in order. For three images it reads 1 then 2 (each advanced), then 3, which equals
     * the selection size and triggers finish.
     */
    private synchronized void postForm(String imgPath) {

        // Fixed form fields sent with every image; the map is always filled here, so the check
        // below always passes.
        Map<String, String> param = new HashMap<>();
        param.put("fileType", "image");
        param.put("ftype", "cover");
        param.put("adId", "");
        param.put("commercialTenant", "999999999");
        param.put("category", "000000000");

        try {
            String url = Constans.upImage;
            HttpPost post = new HttpPost(url);
            HttpResponse response;
            HttpClient client = new DefaultHttpClient();
            // Fixed multipart boundary passed to the entity, which then writes it between parts.
            String BOUNDARY = "*****";
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, BOUNDARY, null);

            File file;

            if (param != null && !param.isEmpty()) {

                entity.addPart("fileType",
                        new StringBody(param.get("fileType"), Charset
                                .forName("UTF-8")));
                entity.addPart("ftype",
                        new StringBody(param.get("ftype"), Charset
                                .forName("UTF-8")));
                entity.addPart("adId",
                        new StringBody(param.get("adId"), Charset
                                .forName("UTF-8")));
                entity.addPart("commercialTenant",
                        new StringBody(param.get("commercialTenant"), Charset
                                .forName("UTF-8")));
                entity.addPart("category",
                        new StringBody(param.get("category"), Charset
                                .forName("UTF-8")));
            }

            // If the file does not exist, the form is still posted, just without a "file" part.
            file = new File(imgPath);

            // 添加文件参数
            if (file != null && file.exists()) {
                entity.addPart("file", new FileBody(file));
            }

            post.setEntity(entity);

            response = client.execute(post);

            int stateCode = response.getStatusLine().getStatusCode();

            // Any status other than 200 is counted as a failed upload in the else branch below.
            if (stateCode == 200) {

                HttpEntity result = response.getEntity();

                if (result != null) {

                    InputStream is = result.getContent();

                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            is));

                    String tempLine;
                    // Each line of the response body is parsed as its own JSON result, and every
                    // line advances the counter or finishes. A body with several lines therefore
                    // counts as several uploads.
                    while ((tempLine = br.readLine()) != null) {

                        Gson gson = new Gson();

                        uploadImageResult = gson.fromJson(tempLine,
                                UploadImageResult.class);
                        Log.e("Test", "tempLine=" + tempLine);
                        // Only a message type of exactly "success" keeps the returned URL; any
                        // other type counts as a failure.
                        if (uploadImageResult.getMessage().getType().equals("success")) {


                            String path = uploadImageResult.getUrl();

                            imagePaths.add(path);
                            Log.e("Test", "getModifyIndex=" + getModifyIndex());
                            // The last upload (counter equal to the selection size) posts finish;
                            // earlier ones handle the succeed message immediately on this worker
                            // thread, which advances the counter.
                            if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FINISH;
                                myhandle.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_SUCCEED;
                                myhandle.handleMessage(msg);
                            }

                        }else {

                            if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FINISH;
                                myhandle.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_MESSAGE_FAIL;
                                myhandle.handleMessage(msg);
                            }
                        }


                    }


                }
            } else {
                if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                    Message msg = new Message();
                    msg.what = MSG_MESSAGE_FINISH;
                    myhandle.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = MSG_MESSAGE_FAIL;
                    myhandle.handleMessage(msg);
                }
            }

            // Aborts the request to release the connection once the response has been read.
            post.abort();

        } catch (ClientProtocolException e) {
            e.printStackTrace();

            if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.handleMessage(msg);
            }

        } catch (IOException e) {
            e.printStackTrace();

            if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.handleMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();

            if (getModifyIndex() == Bimp.tempSelectBitmapHB.size()) {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FINISH;
                myhandle.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_MESSAGE_FAIL;
                myhandle.handleMessage(msg);
            }

        }

    }

    /**
     * The base back handling runs first, and only then is the page's JavaScript callback called,
     * chosen by index; for any other index no script runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Log.e(Constans.LogTag, "单击事件");

        if (index == 1) {
            webView.loadUrl("javascript:ForNativeBack('')");
        } else if (index == 2) {
            webView.loadUrl("javascript:returnMemberIndex('')");
        }

    }


    private LoadingWebview web;

    /**
     * Permission results are also forwarded to the Baidu navigation helper, which may have made
     * the request from this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        BaiduNaviUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

}
