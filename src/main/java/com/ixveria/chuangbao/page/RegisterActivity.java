/*
 * The registration screen checks the entered name and password and, if they pass, writes them to
 * the default MMKV store and closes. Only one account is kept, because every registration
 * overwrites the same two keys, and the password is stored as typed apart from trimming.
 */
package com.ixveria.chuangbao.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixveria.chuangbao.R;
import com.tencent.mmkv.MMKV;

import util.AccountValidator;

/**
 * Stores a new account under the username and password keys that LoginActivity reads.
 */
public class RegisterActivity extends Activity {
    public EditText userNameEt;
    public EditText passwordEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        TextView titleTv = findViewById(R.id.layout_title);
        titleTv.setText("注册");
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userNameEt = findViewById(R.id.register_user_name_et);
        passwordEt = findViewById(R.id.register_password_et);
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // leading or trailing spaces never reach storage.
                String userName = userNameEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty name, then empty password, then a name with Chinese or non-word
                // characters. For example, "new user" fails the last check because the space
                // matches \W.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(RegisterActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AccountValidator.containsChinese(userName) || AccountValidator.containsSpecialChar(userName)) {
                    Toast.makeText(RegisterActivity.this, "账号不能包含汉字或特殊字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("username", userName);
                mmkv.encode("password", password);
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // finish() returns to the screen that opened this one; LoginActivityTest then logs
                // in with the stored pair.
                finish();
            }
        });
    }
}
