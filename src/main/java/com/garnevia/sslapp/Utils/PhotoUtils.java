/*
 * Helpers for the photo flow: scale a local image file into a Bitmap, build a file path for a new
 * photo under external storage, and upload an image with fixed form fields as a multipart POST.
 * The upload reports back only by posting Messages to the caller's Handler. The last parsed reply
 * and the last built path are kept in static fields that every call shares.
 */
package com.garnevia.sslapp.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.garnevia.sslapp.Bean.UploadImageResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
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

public class PhotoUtils {
    /**
     * Last reply parsed by postForm. It is overwritten for each response line and shared by all
     * callers.
     */
    static UploadImageResult uploadImageResult;
    /**
     * Last path returned by getPhotopath.
     */
    static String imagepath;
    /**
     * 读取本地图片并按指定宽高缩放
     * @param url 图片文件路径
     * @param width 目标宽度
     * @param height 目标高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap getBitmapFromUrl( String url,double width,double height) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        options.inJustDecodeBounds = false;
        // 计算缩放比例
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        //缩放宽高

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        float scaleWidth = 0;
        float scaleHeight = 0;
        // Portrait or square images map the target width to the horizontal axis and the target
        // height to the vertical one. Landscape images swap them, so the target height always goes
        // to the longer side. Example: a 2000x1000 source with width 500 and height 1000 gives
        // 1000/2000 = 0.5 and 500/1000 = 0.5, so the result is 1000x500.
        if(mWidth<=mHeight) {
            // Example: a 1000x2000 source with width 500 and height 1000 gives 0.5 and 0.5, so the
            // result is 500x1000. The double ratios are narrowed to float for the Matrix.
            scaleWidth = (float)(width / mWidth);
            scaleHeight = (float)(height / mHeight);
        }else{
            scaleWidth = (float)(height / mWidth);
            scaleHeight = (float)(width / mHeight);
        }
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap=Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix, true);
        bitmap.recycle();
        return newBitmap ;
    }

    /**
     * Returns <external storage>/JDZSpecialMAPP/images/<time>random.jpg, so time 42 gives
     * .../images/42random.jpg. The directory is created first if it is absent, the same time gives
     * the same path, and the result is also stored in imagepath.
     */
    public static String getPhotopath(long time) {
        String path = Environment.getExternalStorageDirectory() + "/JDZSpecialMAPP/images/";
        File file = new File(path);
        file.mkdirs();
        imagepath = path + time+"random.jpg";
        return imagepath;
    }

    /**
     * Runs a blocking HTTP upload, so it must be called off the main thread. Results arrive only
     * through myhandle. With index 1, every outcome uses what 0xca and carries the returned url
     * only on success. Other indexes get 0xc8 on success or 0xc9 with an error text. An exception
     * sends the same failure message as an answer other than 200.
     */
    public static void postForm(String imgPath, int index, Handler myhandle) {
        // Fixed form fields: every upload sends these same values whatever the image.
        Map<String, String> param=new HashMap<>();
        //type）文件类型, 包括 image, attach;
        param.put("fileType","image");
        //type）上传图片类型, 包括 avatar(头像), cover(列表封面)等
        param.put("ftype","cover");
        //（file、image）ad(广告共用)首页开屏广告
        param.put("adId","");
        //商户
        param.put("commercialTenant","999999999");
        //"000000000" 默认
        param.put("category","000000000");
        try {
            String url = Constans.BaseUrl + Constans.UploadUrl;
            HttpPost post = new HttpPost(url);
            HttpClient client = new DefaultHttpClient();
            // Fixed multipart boundary string handed to the entity.
            final String BOUNDARY = "*****";
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    BOUNDARY, null);
            if (param != null && !param.isEmpty()) {
                entity.addPart("fileType", new StringBody(param.get("fileType"), Charset.forName("UTF-8")));
                entity.addPart("ftype", new StringBody(param.get("ftype"), Charset.forName("UTF-8")));
                entity.addPart("adId", new StringBody(param.get("adId"), Charset.forName("UTF-8")));
                entity.addPart("commercialTenant", new StringBody(param.get("commercialTenant"), Charset.forName("UTF-8")));
                entity.addPart("category", new StringBody(param.get("category"), Charset.forName("UTF-8")));
            }
            //有图片上传
            File file = new File(imgPath);
            if (file != null && file.exists()) {
                entity.addPart("file", new FileBody(file));
            }
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            int stateCode = response.getStatusLine().getStatusCode();
            if (stateCode == 200) {
                HttpEntity result = response.getEntity();
                if (result != null) {
                    InputStream is = result.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    // Each line of the body is parsed as a separate JSON reply, so a body of n
                    // lines sends n Messages. A reply without a message object throws, and the
                    // catch blocks then send the failure Message.
                    while (true) {
                        String tempLine = br.readLine();
                        if (tempLine == null){
                            break;
                        }
                        Gson gson=new Gson();
                        uploadImageResult = gson.fromJson(tempLine,UploadImageResult.class);
                        if (uploadImageResult.getMessage().getType().equals("success")){
                            final String path =uploadImageResult.getUrl();

                            if(index==1) {
                                Message msg = new Message();
                                msg.obj = path;
                                msg.what = 0xca;
                                //获取成功
                                myhandle.sendMessage(msg);
                            }else{
                                Message msg = new Message();
                                msg.obj = "图片上传成功!";
                                msg.what = 0xc8;
                                //获取成功
                                myhandle.sendMessage(msg);
                            }
                        }
                        else{
                            if(index==1) {
                                Message msg = new Message();
                                // When index is 1 and the upload fails, obj is the framework
                                // attribute constant boxed as an Integer rather than a url String,
                                // so success and failure differ by the type of obj.
                                msg.obj = android.R.attr.path;
                                msg.what = 0xca;
                                myhandle.sendMessage(msg);
                            }else{
                                Message msg = new Message();
                                msg.obj = uploadImageResult.getMessage().getContent();
                                msg.what = 0xc9;
                                myhandle.sendMessage(msg);
                            }
                        }
                    }
                }
            } else {
                if(index==1) {
                    Message msg = new Message();
                    msg.obj = android.R.attr.path;
                    msg.what = 0xca;
                    myhandle.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.obj = "图片上传失败!";
                    msg.what = 0xc9;
                    myhandle.sendMessage(msg);
                }

            }
            // Releases the connection once the response has been handled.
            post.abort();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            sendFailMessage(index, myhandle);
        } catch (IOException e) {
            e.printStackTrace();
            sendFailMessage(index, myhandle);
        } catch (Exception e) {
            e.printStackTrace();
            sendFailMessage(index, myhandle);
        }

    }

    /**
     * Builds the same failure Message as the branch for an answer other than 200.
     */
    private static void sendFailMessage(int index, Handler myhandle) {
        Message msg = new Message();
        msg.obj = index == 1 ? android.R.attr.path : "图片上传失败!";
        msg.what = index == 1 ? 0xca : 0xc9;
        myhandle.sendMessage(msg);
    }
}
