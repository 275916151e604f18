/*
 * Fragment for the personal-centre page. onCreateView inflates fragment_personal, attaches a
 * hidden title bar and a new MyFragmentModel, and keeps the binding and model in fields. onResume
 * then hands that model the activity and the binding.
 */
package com.garnevia.sslapp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.sslapp.databinding.FragmentPersonalBinding;

/**
 * The personal-centre page of the main pager: fragment_personal driven by MyFragmentModel.
 */
public class MyNewPagerFragmet extends Fragment {
    private FragmentPersonalBinding binding;
    private MyFragmentModel model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the pager, not the inflater, adds the root view to
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal, container, false);
        Titlebar title = new Titlebar(getActivity());
        title.setTitle("个人中心");
        title.setVisible(View.GONE);
        binding.setTitle(title);
        model = new MyFragmentModel();
        binding.setModel(model);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the current login state each time the page comes back.
        model.setBinding(getActivity(), binding);
    }
}
