/*
 * Hosts the message screen: onCreateView inflates the layout, builds a DiDiFragmentModel that
 * handles clicks and posting, and builds a DidiTagModel over the embedded tag-select binding. That
 * tag model is both bound to the layout and handed to the model, so audio posts carry the chosen
 * feature. onResume re-enables posting through the model and starts page tracking, which onPause
 * ends; both use the class's simple name.
 */
package com.garnevia.sslapp.Didi;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.sslapp.MainActivityModel;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.DidiTagSelectBinding;
import com.garnevia.sslapp.databinding.FragmentDidiBinding;

public class DiDiFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    FragmentDidiBinding binding;
    private DiDiFragmentModel DiModel;
    private Activity mActivity;
    private DidiTagModel didiTag;
    private MainActivityModel model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // Inflated with a null parent and no attach; the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_didi, null,false);
        DiModel = new DiDiFragmentModel(binding,mActivity);
        DidiTagSelectBinding didiTag = binding.AudioPrepareView2.didiTag;
        this.didiTag = new DidiTagModel(mActivity, didiTag);
        binding.setTag(this.didiTag);
        // Needed before any audio send, because prepareAudioParams reads the feature from this tag
        // model.
        DiModel.setDidiTag(this.didiTag);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiModel.onReseme();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    /**
     * Returns null until onCreateView has run.
     */
    public DiDiFragmentModel getModel() {
        return DiModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
