/*
 * Uses the same shared web layout as the home page, but the WebView opens the bundled index.html
 * at the #/search route. The page's own routing then picks the screen to show.
 */
package com.ixveria.chuangbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import databinding.FragmentWebBinding;

public class SearchFragment extends Fragment {

    public FragmentWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebBinding.inflate(inflater,container,false);
        LinearLayout rootView = binding.getRoot();
        binding.webView.loadUrl("file:///android_asset/index.html#/search");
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
