/*
 * Hosts four fragments in one container and switches between them with tab views, showing one
 * fragment and hiding the rest. onCreate adds every fragment in a single transaction, wires each
 * tab, then selects the first. fragments[i] and tabIds[i] are paired by index, so the two arrays
 * must keep the same length and order.
 */
package com.ixveria.chuangbao;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixveria.chuangbao.fragment.HomeFragment;
import com.ixveria.chuangbao.fragment.MyFragment;
import com.ixveria.chuangbao.fragment.SearchFragment;
import com.ixveria.chuangbao.fragment.StrategyFragment;

/**
 * Four tabs, each showing its own fragment; the others are hidden.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public Fragment[] fragments = {new HomeFragment(), new StrategyFragment(), new SearchFragment(), new MyFragment()};
    public int[] tabIds = {R.id.tab_home, R.id.tab_strategy, R.id.tab_search, R.id.tab_my};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            findViewById(tabIds[i]).setOnClickListener(this);
        }
        transaction.commit();
        // Index 0 is the home tab, so the app opens on it with the other three hidden.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                showTab(i);
            }
        }
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only the chosen tab view is marked selected, and every other tab is cleared. For
            // example, showTab(2) selects tab_search and deselects the other three.
            findViewById(tabIds[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
