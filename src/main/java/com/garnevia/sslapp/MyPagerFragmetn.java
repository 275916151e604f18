/*
 * Hosts the map page. onCreateView copies a custom map style file from assets into internal
 * storage and registers its path with MapView, then requires the host activity to implement
 * BackHandledInterface. It inflates the layout and builds a DidiTagModel from the nested tag
 * binding, plus a MapFragmentModel that receives the same tag. Lifecycle callbacks are forwarded
 * to the model, and page start and end are reported to MobclickAgent. The model exists only after
 * onCreateView, so visibility changes before then are ignored, while onStart, onResume, onPause
 * and onDestroy call it directly.
 */
package com.garnevia.sslapp;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.Didi.DidiTagModel;
import com.garnevia.sslapp.databinding.DidiTagSelectBinding;
import com.garnevia.sslapp.databinding.FragmentMapModelBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyPagerFragmetn extends Fragment {
    private String TAG = getClass().getSimpleName();
    protected BackHandledInterface mBackHandledInterface;
    private MapFragmentModel model;
    private FragmentMapModelBinding binding;
    private Activity mActivity;

    /**
     * Name of the asset under customConfigdir/ and also of the copy written into getFilesDir().
     */
    private static String PATH = "custom_config.txt";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity=getActivity();
        // The style path is registered before the layout holding the map is inflated.
        setMapCustomFile(mActivity, PATH); //设置地图样式
        // A host without BackHandledInterface makes view creation throw ClassCastException.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
        // Inflated with no parent and attachToRoot false; the returned root is handed back to the
        // fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_model, null, false);
        // One tag model is shared: the layout gets it through setTag and the map model through
        // setDidiTag.
        DidiTagSelectBinding binding_didi=binding.audio.AudioPrepareView2.didiTag;
        DidiTagModel tag=new DidiTagModel(mActivity,binding_didi);
        binding.setTag(tag);
        model = new MapFragmentModel(mActivity, binding);
        model.setDidiTag(tag);
        binding.setModel(model);



        MapView.setMapCustomEnable(true);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //这里是处理当Fragmen需要刷新的数据
        // A pager marks its first page visible before onCreateView has set the interface and the model.
        if (isVisibleToUser && model != null) {
            // Each time the page becomes visible it registers itself with the host as the selected
            // fragment, then asks the model to prepare audio.
            this.mBackHandledInterface.setSelectedFragment(this);
            model.PrepareAudio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public MapFragmentModel getModel() {
        return model;
    }

    @Override
    public void onResume() {
        super.onResume();
        model.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        model.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        model.onStart();
    }

    private void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets()
                    .open("customConfigdir/" + PATH);
            // The buffer is sized from available() and filled by a single read call.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            moduleName = context.getFilesDir()
                    .getAbsolutePath();

            // Any earlier copy is deleted and recreated, so each view creation writes a fresh copy
            // of the asset.
            File file = new File(moduleName + "/" + PATH);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (out != null) out.close();
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
        // Runs after the finally block whether or not the copy succeeded, using whatever
        // moduleName held at that point.
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
