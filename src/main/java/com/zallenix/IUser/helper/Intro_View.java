/*
 * Shows one page of an intro sequence, choosing among four layouts by the index passed to the
 * constructor. Only the last page wires a button, which opens Service_Providers with the extra
 * "key" set to 0.
 */
package com.zallenix.IUser.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallenix.IUser.R;
import com.zallenix.IUser.ui_activities.Service_Providers;

public class Intro_View extends Fragment implements View.OnClickListener{
    ViewGroup viewGroup;
    int layoutId=0;
    protected Button button_gotIt;
    /**
     * The framework re-creates fragments through this constructor, so a restored page loses its
     * index and falls back to the first layout.
     */
    public Intro_View(){}
    @SuppressLint("ValidFragment")
    public Intro_View(int layout){
        layoutId=layout;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An index outside 0-3 inflates nothing and returns null, so the fragment has no view.
        if(layoutId==0){
            viewGroup=(ViewGroup)inflater.inflate(R.layout.nav_page1,container,false);
        }
        else if(layoutId==1){
            viewGroup=(ViewGroup)inflater.inflate(R.layout.nav_page2, container, false);
        }
        else if(layoutId==2){
            viewGroup=(ViewGroup)inflater.inflate(R.layout.nav_page3, container, false);
        }
        else if(layoutId==3){
            viewGroup=(ViewGroup)inflater.inflate(R.layout.nav_page4, container, false);
            // Only page 3 binds a click listener, so onClick fires only for this button.
            button_gotIt     =(Button)viewGroup.findViewById(R.id.utton_gotIt);
            button_gotIt.setOnClickListener(this);
        }
        return viewGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.utton_gotIt:
                Intent intent = new Intent(getContext(), Service_Providers.class);
                intent.putExtra("key",0);
                startActivity(intent);
                break;
        }
    }
}
