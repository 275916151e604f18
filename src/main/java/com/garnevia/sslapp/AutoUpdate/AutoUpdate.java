/*
 * Checks a remote version service for a newer build, downloads the APK through the system
 * DownloadManager, checks its signature against the running app, and opens the package installer.
 * A caller first sets the context with setmActivity; StartWork then fetches the version result and
 * hands it to the CallBack. Update takes a version string and download URL, compares the version
 * with the installed versionCode, and starts Download, whose completion receiver calls Install.
 * DownloadStatus lives in the single shared instance and blocks a second download while one is
 * running. It is reset to UnKnow when the version is not newer, Update throws, the download fails,
 * the APK is rejected, or the installer is launched.
 */
package com.garnevia.sslapp.AutoUpdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.garnevia.sslapp.AutoUpdate.Api.CheckVersionApi;
import com.garnevia.sslapp.AutoUpdate.Bean.VersionResult;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.Constans;
import com.garnevia.sslapp.Utils.LogUtil;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoUpdate {
    /**
     * Context
     */
    private Context mActivity;
    /**
     * 下载服务
     */
    private DownloadManager downloadManager;
    /**
     * downloadId
     */
    private long downloadId;
    /**
     * 当前下载状态，未下载，下载中
     */
    private int DownloadStatus;
    /**
     *下载目录
     */
    private File dir;
    /**
     * 状态
     * 0
     * 1开始下载
     */
    public int UnKnow=0;
    public int Downloading=1;
    /**
     * BroadcastReceiver
     */
    private BroadcastReceiver receiver;
    public  Context getmActivity() {
        return mActivity;
    }
    public  void setmActivity(Context mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * callBack
     */
    private CallBack callBack;
    /**
     * 单例模式
     */
    public static AutoUpdate update=new AutoUpdate();
    /**
     * The private constructor leaves the eagerly created static instance as the only one, so the
     * context, download id, receiver and status are shared by every caller of getInstance.
     */
    private AutoUpdate(){}
    public static AutoUpdate getInstance(){
        return  update;
    }
    /**
     * 工作事务
     */
    public void StartWork(CallBack callBack){
        // Without a context set through setmActivity nothing runs and the callback is never
        // called.
        if (mActivity!=null){
            this.callBack=callBack;
            //判断网络连接
            boolean isConnect= NetUtils.isConnected(mActivity);
            // When offline only a toast is shown; the callback is not invoked in this case either.
            if (!isConnect){
                Toast.makeText(mActivity, R.string.NetFail, Toast.LENGTH_SHORT).show();
            }else{
                // Passes a fixed app label and the installed versionCode to basicSearch; the
                // request runs on the IO scheduler and results arrive on the main thread, so the
                // callback may touch views directly.
                Observable<VersionResult> observable=     RxService.createApi(CheckVersionApi.class,"http://update.example/admin/").basicSearch("盘州APP",getVersionCode())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());
                observable.subscribe(new Action1<VersionResult>() {
                    @Override
                    public void call(VersionResult versionResult) {
                        LogUtil.e("versionResult = " + versionResult);
                        callBack.sendResult(versionResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error reaches the callback as null, so CallBack implementations must
                        // treat null as a failed check.
                        callBack.sendResult(null);
                        String message=throwable.getMessage();
                        LogUtil.e("Tag="+getClass().getSimpleName()+message);
                    }
                });
            }
        }
    }
    //比较版本更新
    public void Update(String Version,String Url){
        if (mActivity!=null){
            try {
                int VersionCode=getVersionCode();
                boolean isUp=Compare(VersionCode,Version);
                if(isUp){
                    // A second Update while a download runs only shows a toast; the status is set
                    // before Download starts so that a repeated tap sees it.
                    if(getDownloadStatus()==Downloading){
                        Toast.makeText(mActivity, "正在下载!", Toast.LENGTH_SHORT).show();
                    }else{
                        DownloadStatus=Downloading;
                        Download(Url);
                    }
                }else{
                    DownloadStatus=UnKnow;
                    Log.d(Constans.LogTag, "不需要下载新版本");
                    Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // A non-numeric Version makes Integer.valueOf throw, and exceptions from Download
                // land here too; resetting the status lets the next Update try again.
                e.printStackTrace();
                DownloadStatus=UnKnow;
            }
        }
    }
    //比较版本号
    private boolean Compare(int myVersion,String webVersion){
      // True only when the server number is strictly larger: installed 5 against "6" gives true,
      // against "5" or "4" gives false; an unparsable string throws NumberFormatException up to
      // Update.
      boolean isUPdate=false;
        int web=Integer.valueOf(webVersion);
        if(myVersion<web){
            isUPdate=true;
        }
      return isUPdate;
    }
    //============================================================================================
    //下载部分
    private void Download(String Url){
        Log.e(Constans.LogTag, "下载地址"+Url);
        // The APK goes into a KLApk folder on external storage under Constans.ApkName, the same
        // path Install later reads.
        downloadManager=(DownloadManager)mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        dir=new File(Environment.getExternalStorageDirectory()+"/KLApk/");
        Log.e(Constans.LogTag, "dir="+dir.getAbsolutePath());
        if (!dir.exists()) {
            boolean Status=dir.mkdirs();
            Log.e(Constans.LogTag, "创建目录的状态="+Status);
        }
        File file=new File(dir.getAbsolutePath(), Constans.ApkName);
        Log.e(Constans.LogTag, "file="+file.getPath());
        // A stale APK from an earlier run is removed so it is not left at the path Install checks.
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }
        }
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationUri(Uri.fromFile(file));
        // With roaming disallowed, the download waits while the device is on a roaming connection
        // instead of running.
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is inferred from the URL's extension; a URL without a recognised extension
        // yields null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Url));
        request.setMimeType( mimeString );
        request.setTitle("金色盘州");
        request.setDescription("正在下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE );
        request.setVisibleInDownloadsUi(true);
        // The id is kept so the receiver can pick this download out of completion broadcasts sent
        // for every download on the device.
        downloadId=downloadManager.enqueue(request);
        //监听下载状态
        IntentFilter filter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // A new receiver is registered on each Download call and unregisters itself once it has
        // handled its own download id.
        receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completeId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                if(downloadId==completeId){
                    DownloadManager.Query query=new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor=downloadManager.query(query);
                    // Only FAILED and SUCCESSFUL are acted on; an empty cursor or any other status
                    // leaves DownloadStatus at Downloading, and a failed entry is removed from
                    // DownloadManager before the toast.
                    if(cursor.moveToFirst()){
                        int status=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status){
                            case DownloadManager.STATUS_FAILED:
                                DownloadStatus=UnKnow;
                                downloadManager.remove(downloadId);
                                ToastUtils.showToast(mActivity, "下载失败");
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Install();
                                break;
                        }
                    }
                    cursor.close();
                    context.unregisterReceiver(this);
                }
            }
        };
        mActivity.registerReceiver(receiver,filter);
    }
    //============================================================================================
    //安装
    private void Install(){
        //下载的apk
        File apk=new File(dir, Constans.ApkName);
        // If the file is missing, only a toast is shown.
        if(apk.exists()){
            Log.e(Constans.LogTag, "apk="+apk.getAbsolutePath());
            // An APK whose signatures differ from the installed app's is deleted and never offered
            // to the installer.
            if(!isSignedLikeThisApp(apk)){
                apk.delete();
                DownloadStatus=UnKnow;
                ToastUtils.showToast(mActivity, "下载失败");
                return;
            }
            //安装新版本
            Intent intent1=new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mActivity, "com.garnevia.pxapp.fileProvider", apk);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.setDataAndType(apkUri, mActivity.getContentResolver().getType(apkUri));
            } else {
                intent1.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            // If no activity handles the intent, startActivity throws ActivityNotFoundException,
            // which is caught here and reported by toast.
            try {
                mActivity.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(mActivity, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT );
            }
            //下载器状态全局设置为未下载
            DownloadStatus=UnKnow;
        }else{
            ToastUtils.showToast(mActivity, "文件不存在");
        }
    }
    /**
     * 下载的apk与当前应用的签名是否一致
     */
    private boolean isSignedLikeThisApp(File apk){
        PackageManager manager = mActivity.getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Returns false when the archive cannot be parsed or carries no signatures.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order but needs the exact same signatures: one extra or
            // missing certificate on either side gives false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 返回apk文件的mimetype
     */
    public String getMIMEType(File pFile)
    {
        String fName=pFile.getName();
        fName.substring(fName.lastIndexOf(".")+1, fName.length()).toLowerCase();
        // Returns the MIME type the platform maps to the apk extension, or null if it has none.
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension("apk");
    }
    /**
     * 这个方法是根据文件路径为条件来进行删除的，
     * specialFilePath：就是设定要删除的文件的路径；
     */
    public static boolean deleteFileWithPath(String specialFilePath)
    {
        // checkDelete throws SecurityException if the active security policy denies deleting the
        // path; otherwise the result is true whenever the path names a regular file, and false for
        // directories or missing paths.
        boolean resultFlag = false;
        SecurityManager checker = new SecurityManager();
        File removeFileObject = new File(specialFilePath);
        checker.checkDelete(specialFilePath);
        if(removeFileObject.isFile())
        {
            removeFileObject.delete() ;
            resultFlag = true;
        }
        return resultFlag;
    }
    //接口回调==========================
    public interface CallBack{
        /**
         * Receives the version check result on the main thread, or null when the request failed.
         */
        public void sendResult(VersionResult versionResult);
    }
    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private int getVersionCode() {
        // Falls back to 0 if the package lookup fails, which makes any positive server version
        // count as newer.
        int versionCode = 0;
        PackageManager manager = mActivity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            versionCode =  info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public int getDownloadStatus() {
        return DownloadStatus;
    }
    /**
     * Null input gives null, a missing or file scheme gives the Uri's path, a content scheme is
     * queried for the media DATA column, and any other scheme, an empty cursor or an absent column
     * gives null.
     */
    public String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
