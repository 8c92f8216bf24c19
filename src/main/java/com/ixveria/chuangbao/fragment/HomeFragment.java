/*
 * Shows the bundled web app's start page in a WebView built from the shared web layout. A fresh
 * binding is inflated for each view and dropped when that view is destroyed.
 */
package com.ixveria.chuangbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import databinding.FragmentWebBinding;

public class HomeFragment extends Fragment {

    public FragmentWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebBinding.inflate(inflater,container,false);
        LinearLayout rootView = binding.getRoot();
        binding.webView.loadUrl("file:///android_asset/index.html");
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no reference to the destroyed view tree; binding stays
        // null until the next onCreateView.
        binding = null;
    }
}
