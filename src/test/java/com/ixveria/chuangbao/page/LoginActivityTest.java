/*
 * Robolectric tests for the login screen, which must be the app's launcher activity. Each test
 * starts it from the launch intent with an empty MMKV store. The tests check the initial views,
 * the order of the refusal toasts, a successful login and what it stores, the agreement dialog,
 * the field icons, and registering then logging in with the new account.
 */
package com.ixveria.chuangbao.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixveria.chuangbao.MainActivity;
import com.ixveria.chuangbao.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    @Before
    public void start() {
        // The store is cleared before launch so that no stored account or isLogin flag from
        // another test skips or changes login.
        MMKV.defaultMMKV().values.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher is ever something other than LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    void login(String userName, String password) {
        activity.userNameEt.setText(userName);
        activity.passwordEt.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    void answerAgreement(int button) {
        // Tapping the agreement text opens the dialog. The pressed button is expected to check the
        // agreement box (positive) or uncheck it (negative).
        activity.findViewById(R.id.login_agreement_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertOpensMain() {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful login must both start MainActivity and finish this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsWithItsViewsBound() {
        assertEquals("登录", ((TextView) activity.findViewById(R.id.layout_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_back).getVisibility());
        assertFalse(activity.agreementCheckBox.isChecked());
    }

    @Test
    public void refusalsComeInOrder() {
        // With the box unchecked even a correct pair is refused, and the agreement toast comes
        // before any field check.
        login("demo_user", "YOUR_PASSWORD");
        assertEquals("请先阅读同意《用户协议及隐私政策》", ShadowToast.getTextOfLatestToast());
        activity.agreementCheckBox.setChecked(true);
        // Each row is name, password, expected toast, and each row fails exactly one check. For
        // example, "demo-user" passes the empty checks but its hyphen matches \W, and "wrong" gets
        // as far as the password comparison.
        String[][] cases = {
                {" ", "x", "账号不能为空"},
                {"demo_user", " ", "请输入密码"},
                {"用户", "x", "账号不能包含汉字或特殊字符"},
                {"demo-user", "x", "账号不能包含汉字或特殊字符"},
                {"demo_user", "wrong", "用户名或密码错误"},
        };
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void defaultPairLogsInAndIsStored() {
        answerAgreement(AlertDialog.BUTTON_POSITIVE);
        // Spaces around the name are trimmed before comparison and storage, so " demo_user " logs
        // in and is saved as demo_user.
        login(" demo_user ", "YOUR_PASSWORD");
        assertOpensMain();
        assertEquals("demo_user", MMKV.defaultMMKV().decodeString("username"));
        assertEquals("YOUR_PASSWORD", MMKV.defaultMMKV().decodeString("password"));
        // isLogin is read straight from the store's values map and must hold Boolean true.
        assertEquals(true, MMKV.defaultMMKV().values.get("isLogin"));
    }

    @Test
    public void agreementDialogChecksAndUnchecks() {
        answerAgreement(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.agreementCheckBox.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answerAgreement(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.agreementCheckBox.isChecked());
        login("demo_user", "YOUR_PASSWORD");
        // After the dialog unchecks the box, login is refused again with the agreement toast.
        assertEquals("请先阅读同意《用户协议及隐私政策》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldIconsClearAndTogglePassword() {
        // The icons follow the text: the clear icons and the password toggle show only while their
        // field has text.
        assertEquals(View.GONE, activity.clearUserNameIv.getVisibility());
        activity.userNameEt.setText("a");
        activity.passwordEt.setText("b");
        assertEquals(View.VISIBLE, activity.clearUserNameIv.getVisibility());
        assertEquals(View.VISIBLE, activity.clearPasswordIv.getVisibility());
        assertEquals(View.VISIBLE, activity.showPasswordIv.getVisibility());

        activity.showPasswordIv.performClick();
        // The first tap reveals the password and shows the show icon. The second tap restores
        // masked input with the hide icon, so the toggle alternates.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.passwordEt.getInputType());
        assertEquals(R.mipmap.icon_show_password, shadowOf(activity.showPasswordIv.getDrawable()).getCreatedFromResId());
        activity.showPasswordIv.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.passwordEt.getInputType());
        assertEquals(R.mipmap.icon_hide_password, shadowOf(activity.showPasswordIv.getDrawable()).getCreatedFromResId());

        activity.clearUserNameIv.performClick();
        activity.clearPasswordIv.performClick();
        assertEquals("", activity.userNameEt.getText().toString());
        assertEquals("", activity.passwordEt.getText().toString());
        // Once both fields are cleared, the name clear icon and the password toggle hide again.
        assertEquals(View.GONE, activity.clearUserNameIv.getVisibility());
        assertEquals(View.GONE, activity.showPasswordIv.getVisibility());
    }

    @Test
    public void registeredAccountCanLogIn() {
        activity.findViewById(R.id.btn_register).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Registration repeats the login field checks in the same order and with the same toasts;
        // "new user" fails because of the space.
        String[][] cases = {{"", "x", "账号不能为空"}, {"new_user", "", "请输入密码"}, {"new user", "x", "账号不能包含汉字或特殊字符"}};
        for (String[] c : cases) {
            register.userNameEt.setText(c[0]);
            register.passwordEt.setText(c[1]);
            register.findViewById(R.id.register_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        register.passwordEt.setText("secret");
        register.userNameEt.setText("new_user");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());

        activity.agreementCheckBox.setChecked(true);
        // The pair written by registration must log in on the login screen, which is still open.
        login("new_user", "secret");
        assertOpensMain();
    }
}
