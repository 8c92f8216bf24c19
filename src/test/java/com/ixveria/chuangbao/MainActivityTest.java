/*
 * Robolectric tests for MainActivity, reached the way a user reaches it: by logging in on
 * LoginActivity and starting the intent that login fires. Other test classes share startAfterLogin
 * and rely on it leaving a logged-in account in the default MMKV store.
 */
package com.ixveria.chuangbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ixveria.chuangbao.fragment.HomeFragment;
import com.ixveria.chuangbao.fragment.SearchFragment;
import com.ixveria.chuangbao.fragment.StrategyFragment;
import com.ixveria.chuangbao.page.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import databinding.FragmentWebBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Logs in with the default pair and starts the screen that login opens. */
    public static MainActivity startAfterLogin() {
        // The store is emptied first so that an account or login flag left by an earlier test
        // cannot change the outcome.
        MMKV.defaultMMKV().values.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.agreementCheckBox.setChecked(true);
        login.userNameEt.setText("demo_user");
        login.passwordEt.setText("YOUR_PASSWORD");
        login.findViewById(R.id.btn_login).performClick();
        // This is the intent LoginActivity tried to start; Robolectric records it instead of
        // launching, so the test builds MainActivity from it.
        Intent intent = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains queued main-looper work so the committed fragment transactions, including
        // showTab(0), have taken effect before callers check visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void eachTabShowsItsFragmentOnly() {
        MainActivity main = startAfterLogin();
        int[] tabs = {R.id.tab_home, R.id.tab_strategy, R.id.tab_search, R.id.tab_my};
        for (int shown = 0; shown < tabs.length; shown++) {
            // Tab 0 is already shown by onCreate, so only the later tabs are clicked.
            if (shown > 0) {
                main.findViewById(tabs[shown]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < tabs.length; i++) {
                Fragment fragment = main.fragments[i];
                // The failure message, such as "2/1", names the shown tab and the fragment being
                // checked.
                assertEquals(shown + "/" + i, i == shown, fragment.isVisible());
            }
        }
    }

    @Test
    public void webTabsLoadTheBundledPage() throws Exception {
        MainActivity main = startAfterLogin();
        FragmentWebBinding[] bindings = {((HomeFragment) main.fragments[0]).binding,
                ((StrategyFragment) main.fragments[1]).binding, ((SearchFragment) main.fragments[2]).binding};
        String[] urls = {"file:///android_asset/index.html", "file:///android_asset/index.html#/classify",
                "file:///android_asset/index.html#/search"};
        for (int i = 0; i < urls.length; i++) {
            // Each web tab is expected to load the bundled index.html, with the strategy and
            // search tabs adding their hash routes.
            assertEquals(urls[i], shadowOf(bindings[i].webView).getLastLoadedUrl());
            assertTrue(bindings[i].webView.getSettings().getJavaScriptEnabled());
        }
        try (InputStream in = main.getAssets().open("index.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Checks the page text for the route table and the element ids those hash routes map
            // to, with home as the fallback view.
            for (String view : new String[]{"\"#/classify\": \"classify\"", "\"#/search\": \"search\"", "|| \"home\"", "id=\"home\"", "id=\"classify\"", "id=\"search\""}) {
                assertTrue(view, page.contains(view));
            }
        }
    }
}
