package com.garnevia.sslapp.Utils;

/**
 * App-wide constants and a few values shared between screens at run time.
 */
public class Constans {
    public static final String LogTag = "sslapp";

    /** The site's home page; every server path is appended to it. */
    public static final String BaseUrl = "http://www.app-server.example/";
    /** The shop's home page (the web tabs start here). */
    public static final String newShopUrl = "http://shop.app-server.example/";
    /** The member centre, relative to BaseUrl. */
    public static final String MyCenter = "app/member/index.jhtml";
    /** Order list and address pages: the caller appends the DES value, then "&key=" and the key. */
    public static final String myorder = BaseUrl + "app/member/order/list.jhtml?value=";
    public static final String address = BaseUrl + "app/member/receiver/list.jhtml?value=";
    /** Upload path, relative to BaseUrl, and the same as an absolute URL. */
    public static final String UploadUrl = "api/file/upload.jhtml";
    public static final String upImage = BaseUrl + UploadUrl;
    /** The complaint page. */
    public static final String TousuUrl = "http://wx.example/complain/index.jhtml";

    /** Intent extra key for the URL a detail page opens. */
    public static final String TheUrl = "TheUrl";
    /** ACache key of the cached home page HTML. */
    public static final String HtmlCachePath = "HtmlCachePath";
    /** WeChat app id. */
    public static final String WXAppid = "wx0123456789abcdef";
    /** File name of a downloaded update. */
    public static final String ApkName = "update.apk";

    /** Push client id, set when the push service gets it. */
    public static String channelId = "";
    /** The last page to open from the map. */
    public static String MapClickUrl = "";
    /** A time chosen on a web page, passed back to it on resume. */
    public static String JsSelectTime = null;
    /** A WeChat payment was started from the web tab; OrderSn is its order number. */
    public static boolean isWexinPay = false;
    public static String OrderSn = "";
    /** Order id a web page asks to send again with a DiDi request. */
    public static String DiAgainWebNeedPrams = "";
}
