/*
 * Shows one page of a three-image introductory guide, with the page chosen by the "PagerIndex"
 * argument. Only the last page shows a Next button. Next and skip both open MainActivity and
 * finish the host activity.
 */
package com.garnevia.sslapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuideFragment extends Fragment {

    private Activity mActivity;
    private ImageView ShowPic;
    private View Next;

    /**
     * Indexed by the "PagerIndex" argument, so valid indices are 0 to 2; index 2 is the last page.
     */
    private int[] ImageArray = new int[]{R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};
    private int index;
    private View skipGuide;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_guide, null);
        ShowPic = (ImageView)view.findViewById(R.id.ShowPic);
         Next = view.findViewById(R.id.Next);
        skipGuide = view.findViewById(R.id.skipGuide);
        // Arguments must be set before the view is created, or getArguments() returns null; a
        // missing key reads as 0, the first image.
        index = getArguments().getInt("PagerIndex");
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException, caught here so the page
        // simply shows no image.
        try {
            ShowPic.setBackgroundResource(ImageArray[index]);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(index == 2){
            Next.setVisibility(View.VISIBLE);
            Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    // Finishing the host after starting MainActivity keeps the guide out of the
                    // back stack.
                    mActivity.finish();
                }
            });
        }else {
            Next.setVisibility(View.GONE);
        }
        skipGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
            }
        });
        return view;
    }
}
