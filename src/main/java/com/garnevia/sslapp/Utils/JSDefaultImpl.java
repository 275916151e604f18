/*
 * Bridges calls from a web page to Android features: each call either starts an activity (dialer,
 * image picker, share screen, map, login, web view), reads device or user state (location,
 * network, login JSON, push channel id), or starts Baidu navigation or an Alipay or WeChat
 * payment. Any page change it causes goes back through the IMustImpl host, which also supplies the
 * URL currently shown. Payment outcomes are reported by loading success, error or cancel pages
 * under Constans.BaseUrl carrying the order sn. Results of activities started for result (album
 * 15, share 17, picker 10) arrive in the host activity's onActivityResult.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.garnevia.sslapp.Api.ForMyAppJSInterface;
import com.garnevia.sslapp.Api.JSInterface;
import com.garnevia.sslapp.Baidu.Navi.BaiduNaviUtils;
import com.garnevia.sslapp.Didi.DiDiMapActivity;
import com.garnevia.sslapp.Login.LoginActivity;
import com.garnevia.sslapp.Pay.Alipay;
import com.garnevia.sslapp.Pay.Wexin.WXPay;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.WebViewActivity;
import com.garnevia.sslapp.share.ShareActivity;
import com.garnevia.sslapp.upImageUtils.AlbumActivity;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSDefaultImpl implements JSInterface,ForMyAppJSInterface {
    /**
     * Host callback used for every page load and for the current URL; it may be null, in which
     * case loadUrl and postUrl do nothing and getCurrentUrl returns null.
     */
    private IMustImpl impl;
    private Activity mActivity;
    public static final int REQUEST_CODE_CAMERA = 13;//拍照标识码
    /**
     * photoAlbum passes this code to startActivityForResult, so the host activity must check for
     * 15 to receive the picked image.
     */
    public static final int REQUEST_CODE_ALBUM = 15;//相册标识码

    public JSDefaultImpl(Activity activity, IMustImpl impl) {
        mActivity = activity;
        this.impl = impl;
    }

    @Override
    public String headPhoto(String json) {
        // Hands the argument straight back without starting any activity.
        return json;
    }

    @Override
    public String headAlbumPhoto(String json) {
        // Opens the system picker first, then echoes the JSON; the chosen image arrives later
        // through the activity result, not in this return value.
        photoAlbum();
        return json;
    }

    @Override
    public String getPosition() {
        // Builds {"lat":…,"lon":…} from the LocationUtils singleton; if put throws, the partly
        // filled object is still returned as text.
        JSONObject object = new JSONObject();
        LocationUtils locationUtils = LocationUtils.getInstance();
        try {
            object.put("lat", locationUtils.getLat());
            object.put("lon", locationUtils.getLon());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void getNavigation(double longitude, double latitude) {
        startBaiduNavi(longitude, latitude);
    }

    @Override
    public void getNavigation1(String longitude, String latitude) {
        // Parses both strings with Double.valueOf, so a null or non-numeric argument throws before
        // navigation starts; longitude comes first, as in getNavigation.
        startBaiduNavi(Double.valueOf(longitude),Double.valueOf(latitude));
    }

    @Override
    public boolean checkNetWork() {
        return com.garnevia.tryappcore.utils.NetUtils.isConnected(mActivity);
    }


    /**
     * 调用支付宝支付
     * @param sn
     */
    @Override
    public String openAliPay(String pay_param, String sn) {
        // Payment runs asynchronously and its outcome is shown by loading a result page, so the
        // returned value is only the input parameters echoed back.
        doAlipay(pay_param, sn,null);
        return pay_param;
    }

    /**
     * 微信支付
     * @param pay_param
     * @param sn
     * @return
     */
    @Override
    public String wxpay(String pay_param, String sn) {
        doWXPay(pay_param, sn);
        return pay_param;
    }

    /**
     * 拨打电话
     * @param phone
     * @return
     */
    @Override
    public String openCall(String phone) {
        // ACTION_DIAL only opens the dialer prefilled with the number; the user still places the
        // call, so no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mActivity.startActivity(intent);

        return "";
    }


    /**
     * 分享
     * @param url
     * @param title
     * @param imageUrl
     * @param content
     */
    @Override
    public void ShareUrl(String url, String title, String imageUrl, String content) {
        ShareUrlImpl(url,title,imageUrl,content);
    }

    /**
     * 打开相册选择图片
     * @param photoNumber
     */
    @Override
    public void getAlbumPhoto(String photoNumber) {
        selectPhoto(photoNumber);
    }

    /**
     * 删除相册中选择的相片（只记录日志）
     * @param photoUrl
     */
    @Override
    public void AlbumPhotoDelete(String photoUrl) {
        Log.e(Constans.LogTag,"被去掉的图片url=" +photoUrl);
    }


    /**
     * 打开新URL新的页面
     * @param url
     */
    @Override
    public void OpenNewPagerl(String url) {
        loadUrl(url);
    }

    /**
     * 用post请求打开新URL新的页面
     */
    @Override
    public void PostNewPagerl(String url) {
        postUrl(url);
    }

    /**
     * 返回到原生地图模式
     */
    @Override
    public void toNativeMap() {
        Log.e(Constans.LogTag,"返回到地图模式");
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        mActivity.startActivity(go2Map);
    }

    /**
     * 根据点击不同模式加载相应的模式地图
     * @param model
     */

    @Override
    public void NativeMapModel(int model) {
        Intent go2Map = new Intent(mActivity, DiDiMapActivity.class);
        Log.e(Constans.LogTag,"切换地图模式index=" + model);
        // The mode index travels under the extra key "Model" for DiDiMapActivity to read.
        go2Map.putExtra("Model", model);
        mActivity.startActivity(go2Map);
    }

    // 获取push的channelId

    @Override
    public String getChannelId() {
        String clientid = Constans.channelId;
        Log.d("wisely", ">------clientid:" + clientid);
        return clientid;
    }

    /**
     * 跳转到投诉建议页
     * @param url
     */
    @Override
    public void getSuggest(String url) {
        // Same intent as complain: WebViewActivity receives the page address under the "Content"
        // extra.
        Intent go = new Intent(mActivity,WebViewActivity.class);
        go.putExtra("Content",url);
        mActivity.startActivity(go);
    }

    /**
     * 判断用户是否登录，未登录则跳转到登录页
     * @return
     */
    @Override
    public String getUsername() {
        // A null result from Utils.getUserName is treated as not logged in: the current page URL
        // is saved under the "url" preference, the login screen is started and null goes back to
        // the page.
        JSONObject object = Utils.getUserName(mActivity);
        if (object == null) {
            String currentUrl = getCurrentUrl();
            SharedPreferencesUtils.setParam(mActivity,"url",currentUrl);
            mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
            return null;
        }
        return object.toString();
    }
    /**
     * 返回到会员页(退出登录等...)
     */
    @Override
    public void returnMemberIndex() {
        // The integer given to ReturnForMain differs per caller: 3 here, 1 in goHome and 5 in
        // go2SellerPager.
        AppManager.getAppManager().ReturnForMain(3);
    }

    /**
     * 进入投诉页面
     * @param url
     */
    @Override
    public void complain(String url) {
        Intent go = new Intent(mActivity,WebViewActivity.class);
        go.putExtra("Content",url);
        mActivity.startActivity(go);
    }

    /**
     * 返回到首页
     */
    @Override
    public void goHome() {
        Log.e(Constans.LogTag,"返回首页");
        AppManager.getAppManager().ReturnForMain(1);
    }

    /**
     * 跳转到指定商家页面
     * @param url
     */
    @Override
    public void go2SellerPager(String url) {
        Log.e(Constans.LogTag,"跳转到指定商家页面" +url);

        // The full seller address is written to the static Constans.MapClickUrl before
        // ReturnForMain(5) is called.
        Constans.MapClickUrl = Constans.BaseUrl +url;

        AppManager.getAppManager().ReturnForMain(5);

    }



    /**
     * 打开底层（内核of手机）相册
     */
    private void photoAlbum(){
        // ACTION_PICK on the external image collection lets the user choose an image; the result
        // reaches the host activity with request code REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }


    /**
     * 打开底层（内核of百度地图）导航
     */
    private void startBaiduNavi(double longitude, double latitude) {
        // Route planning runs only when BaiduNaviUtils reports the permissions as granted;
        // otherwise the call returns with no feedback.
        if (BaiduNaviUtils.getInstance().checkPermissions(mActivity)) {


            LocationUtils locationUtils = LocationUtils.getInstance();
            // The start node is the location held by LocationUtils and the end node is the page's
            // coordinates; both are declared BD09LL, so the page's coordinates are read in that
            // system.
            BDLocation bdLocation = locationUtils.getLatlng();

            BNRoutePlanNode sNode = new BNRoutePlanNode(bdLocation.getLongitude(), bdLocation.getLatitude(),
                    "起点", null, BNRoutePlanNode.CoordinateType.BD09LL);

            BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude, "终点", null, BNRoutePlanNode.CoordinateType.BD09LL);
            BaiduNaviUtils.getInstance().routePlan(sNode, eNode);
        }
    }


    /**
     * Shows a toast and stops if Alipay is not installed; otherwise starts payment and maps each
     * callback to a page carrying the order sn plus StringUtils.getPayResult. sn is final so the
     * anonymous callback can capture it.
     */
    private void doAlipay(String pay_param,final String sn,String pluginId) {
        Log.e(Constans.LogTag,"调用支付宝支付");
        boolean status=Alipay.checkAliPayInstalled(mActivity);
        if(!status){
            //未安装支付宝
            ToastUtils.showToast(mActivity, R.string.AliPayToast);
            Log.e(Constans.LogTag,"未安装支付宝");
        }
        else {
            new Alipay(mActivity,pay_param, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    // For sn 123 the loaded page is BaseUrl +
                    // "payment/plugin_success.jhtml?sn=123" followed by whatever getPayResult
                    // returns.
                    String url = Constans.BaseUrl+"payment/plugin_success.jhtml?sn="+sn+StringUtils.getPayResult(mActivity);
                    loadUrl(url);

                    }

                    @Override
                    public void onDealing() {
                        ToastUtils.showToast(mActivity, "支付处理中...");
                    }

                    @Override
                    public void onError(int error_code) {
                        // Codes 1, 2 and 3 all load the error page; any other code loads the
                        // cancel page, the same page as onCancel.
                        switch (error_code) {
                            case 1:
                                loadUrl(Constans.BaseUrl+"payment/plugin_error.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                                break;

                            case 2:
                                loadUrl(Constans.BaseUrl+"payment/plugin_error.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                                break;

                            case 3:
                                loadUrl(Constans.BaseUrl+"payment/plugin_error.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                                break;
                            default:
                                loadUrl(Constans.BaseUrl+"payment/plugin_cancel.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    loadUrl(Constans.BaseUrl+"payment/plugin_cancel.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));

                    }
                }).doPay();
            }
    }


    private void doWXPay(String pay_param, final String sn) {
        // WXPay is initialised with Constans.WXAppid on every call, before getInstance is used, so
        // the app id is set when doPay runs.
        WXPay.init(mActivity, Constans.WXAppid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mActivity, "支付成功");
                String url = Constans.BaseUrl+"payment/plugin_success.jhtml?sn="+sn+StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付成功");
                loadUrl(url);
            }

            @Override
            public void onError(int error_code) {
                // Code 1 only shows a toast and leaves the page unchanged; codes 2 and 3 load the
                // error page; other codes match no case and cause no action.
                switch (error_code) {
                    case 1:
                        ToastUtils.showToast(mActivity, "未安装微信或微信版本过低");
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;

                    case 2:
                        loadUrl(Constans.BaseUrl+"payment/plugin_error.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付参数错误");
                        break;

                    case 3:
                        loadUrl(Constans.BaseUrl+"payment/plugin_error.jhtml?sn="+sn+StringUtils.getPayResult(mActivity));
                        Log.e(Constans.LogTag,"微信支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                Log.d(Constans.LogTag, "微信支付取消");
                String weixinUrl = StringUtils.getPayResult(mActivity);
                Log.e(Constans.LogTag,"微信支付取消weixinUrl=");
                // Cancel loads plugin_cancel with the sn and the getPayResult suffix, the same URL
                // shape as the Alipay cancel.
                loadUrl(Constans.BaseUrl + "payment/plugin_cancel.jhtml?sn=" + sn + weixinUrl);
            }
        });
    }

    /**
     * Implemented by the hosting web screen: it supplies the URL currently shown and loads new
     * URLs by GET or POST, and every page change started from this class goes through it.
     */
    public interface IMustImpl{

        String getCurrentUrl();
        /**
         * get请求加载Url
         */
        void loadUrl(String url);

        /**
         * 用post 请求加载Url
         */
        void PostUrl(String url);
   }

    /** 通过GET方式访问网络*/
    private void  loadUrl(String url){
        if(impl != null){
            impl.loadUrl(url);
        }
    }

     /** 通过POST方式访问网络*/
     private void postUrl(String url) {
        if (impl != null) {
            impl.PostUrl(url);
        }

     }

    private String getCurrentUrl() {
        if (impl != null) {
            return impl.getCurrentUrl();
        }
        return null;
    }


    private void ShareUrlImpl(String url, String title, String imageUrl, String content) {
        // baseUrl is Constans.BaseUrl cut before its last '/', so a base ending in "x/app/" loses
        // only its trailing slash and the page's path is appended directly.
        String baseUrl = Constans.BaseUrl.substring(0, Constans.BaseUrl.lastIndexOf("/"));
        String newUrl;
        // With ';' present, the url is split on ';', every piece but the last is joined and each
        // "amp" inside a piece is removed: "/p?a=1&amp;b=2" gives "/p?a=1&" because "b=2" is the
        // last piece.
        if (!url.contains(";")) {
            newUrl = baseUrl + url;
        } else {
            String[] array = url.split(";");
            StringBuilder stringBuilder = new StringBuilder();
            int length = array.length;
            for (int i = 0; i < length - 1; i++) {
                stringBuilder.append(array[i].replace("amp", ""));
            }
            newUrl = baseUrl + stringBuilder.toString();

        }

        Intent intent = new Intent(mActivity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("newUrl", newUrl);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("imageUrl", imageUrl);
        intent.putExtras(bundle);
        // ShareActivity is started for result with request code 17, and after that the current
        // page URL is saved under the "shareUrl" preference.
        mActivity.startActivityForResult(intent, 17);
        SharedPreferencesUtils.setParam(mActivity,"shareUrl",getCurrentUrl());
    }

    public void selectPhoto(String type) {
        Intent intent = new Intent(mActivity, AlbumActivity.class);
        // type must not be null; "3" opens the picker in "refunds" mode and any other value in
        // "comment" mode, and 10 is sent both as the "requestCode" extra and as the request code.
        if (type.equals("3")) {
            intent.putExtra("type", "refunds");
        } else {
            intent.putExtra("type", "comment");
        }
        intent.putExtra("requestCode", 10);
        mActivity.startActivityForResult(intent, 10);
    }

 }
