/*
 * Login screen that checks input against a built-in account or against the account stored in MMKV.
 * onCreate binds the views, routes every button and icon to the single onClick, and adds a
 * checkbox listener and two text watchers. onClick switches on the clicked view's id. For login,
 * it validates in a fixed order and, on a match, encodes isLogin true, opens MainActivity and
 * finishes. The agreement checkbox state, mirrored in agreed, gates login and can also be set from
 * the agreement dialog. The text watchers show or hide the clear and visibility icons as the
 * fields fill or empty.
 */
package com.ixveria.chuangbao.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixveria.chuangbao.MainActivity;
import com.ixveria.chuangbao.R;
import com.tencent.mmkv.MMKV;

import agreement.AgreementDialog;
import agreement.AgreementListener;

import util.AccountValidator;

/**
 * A single listener serves every clickable view; ids not handled below are ignored.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    public EditText userNameEt;
    public EditText passwordEt;
    /**
     * The built-in account is checked before the stored one. A match also writes it into MMKV as
     * the stored account.
     */
    public String defaultUsername = "demo_user";
    public String defaultPassword = "YOUR_PASSWORD";
    public ImageView clearUserNameIv;
    public ImageView clearPasswordIv;
    public ImageView showPasswordIv;
    public CheckBox agreementCheckBox;
    public TextView agreementTv;
    /**
     * Mirrors agreementCheckBox; it starts false and only the checkbox listener writes it.
     */
    public boolean agreed = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Both inputs are trimmed, so leading or trailing spaces are neither validated nor
            // compared.
            String userName = userNameEt.getText().toString().trim();
            String password = passwordEt.getText().toString().trim();
            // Checks run in this order and stop at the first failure with a toast: agreement,
            // empty account, empty password, Chinese characters, special characters.
            if (!agreed) {
                Toast.makeText(this, "请先阅读同意《用户协议及隐私政策》", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both character checks show the same message, so the toast does not say which rule
            // failed.
            if (AccountValidator.containsChinese(userName)) {
                Toast.makeText(this, "账号不能包含汉字或特殊字符", Toast.LENGTH_SHORT).show();

                return;
            }

            if (AccountValidator.containsSpecialChar(userName)) {
                Toast.makeText(this, "账号不能包含汉字或特殊字符", Toast.LENGTH_SHORT).show();

                return;
            }

            MMKV mmkv = MMKV.defaultMMKV();
            // Example: entering demo_user with the built-in password stores both as username and
            // password before setting isLogin. This replaces any account saved earlier.
            if (userName.equals(defaultUsername) && password.equals(defaultPassword)) {
                mmkv.encode("username", defaultUsername);
                mmkv.encode("password", defaultPassword);
                mmkv.encode("isLogin",true);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }

            String username = mmkv.decodeString("username","kotlin");
            String pwd = mmkv.decodeString("password","kotlin");
            // Only isLogin is written here; username and password are the keys that MyFragment
            // reads and clears.
            if (userName.equals(username) && password.equals(pwd)) {
                mmkv.encode("isLogin",true);
                startActivity(new Intent(this, MainActivity.class));
                // finish removes the login screen, so pressing back from MainActivity does not
                // return to it.
                finish();
            } else {
                Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.btn_register) {
            // Registration opens on top without finishing this screen, so back returns here.
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.iv_clear_user_name) {
            userNameEt.setText("");
        } else if (v.getId() == R.id.iv_clear_password) {
            passwordEt.setText("");
        } else if (v.getId() == R.id.iv_show_password) {
            // The toggle tests for exactly the hidden-password input type. Any other type,
            // including the visible one set below, switches back to hidden.
            if (passwordEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                showPasswordIv.setImageResource(R.mipmap.icon_show_password);
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            } else {
                showPasswordIv.setImageResource(R.mipmap.icon_hide_password);
                // 密码不可见
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (v.getId() == R.id.login_agreement_tv) {
            AgreementDialog agreementDialog = new AgreementDialog(LoginActivity.this);
            agreementDialog.setAgreementListener(new AgreementListener() {
                @Override
                public void onAgree() {
                    // setChecked fires the checkbox listener, which updates agreed; the dialog
                    // itself never touches agreed.
                    agreementCheckBox.setChecked(true);
                    agreementDialog.dismiss();
                }

                @Override
                public void cancel() {
                    agreementCheckBox.setChecked(false);
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        agreementCheckBox = findViewById(R.id.login_cb);
        // This listener is the only writer of agreed, so login gating always follows the checkbox
        // state.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    agreed = b;
            }
        });
        agreementTv = findViewById(R.id.login_agreement_tv);
        agreementTv.setOnClickListener(this);
        clearUserNameIv = findViewById(R.id.iv_clear_user_name);
        clearUserNameIv.setOnClickListener(this);
        clearPasswordIv = findViewById(R.id.iv_clear_password);
        clearPasswordIv.setOnClickListener(this);
        showPasswordIv = findViewById(R.id.iv_show_password);
        showPasswordIv.setOnClickListener(this);
        ImageView backIv = findViewById(R.id.layout_back);
        TextView titleTv = findViewById(R.id.layout_title);
        titleTv.setText("登录");
        backIv.setVisibility(View.GONE);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        userNameEt = findViewById(R.id.et_user_name);
        passwordEt = findViewById(R.id.et_password);
        // The watchers keep the clear icons in step with the text. Clearing a field with
        // setText("") runs afterTextChanged and hides that field's icon.
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearUserNameIv.setVisibility(View.VISIBLE);
                } else {
                    clearUserNameIv.setVisibility(View.GONE);
                }
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show-password icon follows the password field too, so it hides whenever the
                // password is empty.
                if (s.toString().length() > 0) {
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showPasswordIv.setVisibility(View.VISIBLE);

                } else {
                    clearPasswordIv.setVisibility(View.GONE);
                    showPasswordIv.setVisibility(View.GONE);

                }
            }
        });
    }
}
