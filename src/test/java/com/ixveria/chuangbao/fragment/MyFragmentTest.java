/*
 * Robolectric tests for the profile tab, which is MainActivity's fourth fragment, driven through
 * its views. They cover the logged-in and logged-out header, the agreement and privacy entries,
 * the contact, delete-account and logout dialogs, and the rate entry. Most tests start from
 * MainActivityTest.startAfterLogin, so the default MMKV store holds the demo account and a true
 * isLogin flag. The helpers click a view, answer the latest dialog and read the next started
 * activity.
 */
package com.ixveria.chuangbao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixveria.chuangbao.MainActivity;
import com.ixveria.chuangbao.MainActivityTest;
import com.ixveria.chuangbao.R;
import com.ixveria.chuangbao.page.LoginActivity;
import com.ixveria.chuangbao.page.PrivacyActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    MainActivity main;
    MyFragment my;

    void startLoggedIn() {
        main = MainActivityTest.startAfterLogin();
        my = (MyFragment) main.fragments[3];
    }

    /**
     * Returns whichever dialog Robolectric saw shown last, so the result only means something when
     * the clicked view opens a dialog.
     */
    AlertDialog click(int id) {
        my.rootView.findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Pressing a button must close the dialog. Idling the looper first lets the dismissal and any
     * follow-up work run before the check.
     */
    void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Pops the next recorded startActivity intent, and fails with a NullPointerException if
     * nothing was started.
     */
    String nextStarted() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInProfile() {
        startLoggedIn();
        assertEquals("demo_user", my.nameTv.getText().toString());
        assertEquals(View.VISIBLE, my.logoutLayout.getVisibility());
        assertEquals(R.mipmap.my_head, shadowOf(my.headIv.getDrawable()).getCreatedFromResId());
        assertEquals("个人信息", my.titleTv.getText().toString());
        my.headIv.performClick();
        // Once logged in, tapping the head image starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutProfileOpensLogin() {
        MMKV.defaultMMKV().values.clear();
        // The activity is started directly with an empty store, so the fragment sees no login.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        my = (MyFragment) main.fragments[3];
        assertEquals("登录/注册", my.nameTv.getText().toString());
        assertEquals(View.GONE, my.logoutLayout.getVisibility());
        my.headIv.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void privacyEntriesShowTheirTexts() {
        startLoggedIn();
        int[] entries = {R.id.my_head_xiey_tv, R.id.my_head_yinsi_tv};
        String[] titles = {"用户协议", "隐私政策"};
        int[] texts = {R.string.user_agreement, R.string.privacy_policy};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The entry's position doubles as privacy_type: 0 for the agreement and 1 for the
            // privacy policy, matching how PrivacyActivity chooses its text.
            assertEquals(i, intent.getIntExtra("privacy_type", -1));
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) privacy.findViewById(R.id.layout_title)).getText().toString());
            assertEquals(privacy.getString(texts[i]), ((TextView) privacy.findViewById(R.id.privacy_tv)).getText().toString());
            privacy.findViewById(R.id.layout_back).performClick();
            assertTrue(privacy.isFinishing());
        }
    }

    @Test
    public void contactDialogCloses() {
        startLoggedIn();
        AlertDialog dialog = click(R.id.my_head_lianxi_layout);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("support@mail.example"));
        // Both buttons only close the contact dialog, and neither one starts an activity.
        answer(dialog, AlertDialog.BUTTON_POSITIVE);
        answer(click(R.id.my_head_lianxi_layout), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deleteAccountClearsItAndOpensLogin() {
        startLoggedIn();
        // Confirming deletion must remove the stored name and password, set isLogin to false and
        // hide the logout row, besides opening login.
        answer(click(R.id.my_head_zhuxiao_layout), AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertNull(MMKV.defaultMMKV().decodeString("username"));
        assertNull(MMKV.defaultMMKV().decodeString("password"));
        assertEquals(false, MMKV.defaultMMKV().values.get("isLogin"));
        assertEquals(View.GONE, my.logoutLayout.getVisibility());
    }

    @Test
    public void logoutKeepsAccountAndOpensLogin() {
        startLoggedIn();
        // Cancelling first must change nothing. Only the second, confirmed logout clears isLogin,
        // and unlike deletion it keeps the username.
        answer(click(R.id.my_head_outlogin_layout), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(true, MMKV.defaultMMKV().values.get("isLogin"));
        answer(click(R.id.my_head_outlogin_layout), AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("demo_user", MMKV.defaultMMKV().decodeString("username"));
        assertEquals(false, MMKV.defaultMMKV().values.get("isLogin"));
        assertEquals("登录/注册", my.nameTv.getText().toString());
        assertEquals(View.GONE, my.logoutLayout.getVisibility());
    }

    @Test
    public void rateStartsTheMarketInANewTask() {
        startLoggedIn();
        my.guliLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
        // FLAG_ACTIVITY_NEW_TASK is required and no package is set, so any store app that handles
        // the view intent can open it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(intent.getPackage());

        // With activity checking on, Robolectric refuses intents that no installed activity
        // resolves. No market app is present, so the second click must start nothing rather than
        // throw.
        shadowOf(main.getApplication()).checkActivities(true);
        my.guliLayout.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
