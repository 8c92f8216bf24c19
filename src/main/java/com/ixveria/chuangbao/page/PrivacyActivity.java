/*
 * Shows one of two bundled texts under a matching title, chosen by the int extra privacy_type, and
 * closes when the back view is tapped.
 */
package com.ixveria.chuangbao.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixveria.chuangbao.R;

/**
 * Shows the user agreement (privacy_type 0) or the privacy policy (privacy_type 1).
 */
public class PrivacyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // A missing extra counts as 0 and shows the user agreement. Any value other than 0, not
        // only 1, selects the privacy policy.
        boolean agreement = getIntent().getIntExtra("privacy_type", 0) == 0;
        TextView titleTv = findViewById(R.id.layout_title);
        titleTv.setText(agreement ? "用户协议" : "隐私政策");
        TextView privacyTv = findViewById(R.id.privacy_tv);
        privacyTv.setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
