/*
 * Shows the user agreement from a constant HTML string inside a WebView, with a back button that
 * closes the screen.
 */
package com.garreren.tenant.app.ui.activity.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.garreren.tenant.app.R;

/**
 * 用户协议: a fixed local page, no network.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Inline HTML holding Chinese text. It is loaded with utf-8 encoding and a null base URL, so
     * it renders from the string alone.
     */
    private static final String AGREEMENT = "<html><body><h3>用户协议</h3>"
            + "<p>欢迎使用本租客App。使用本App即表示您同意遵守本协议。</p>"
            + "<p>1. 您应妥善保管账号与密码，因保管不善造成的损失由您自行承担。</p>"
            + "<p>2. 我们仅为提供租住服务而使用您的个人信息，不会向无关第三方披露。</p>"
            + "<p>3. 请合法、文明地使用本App的各项服务。</p></body></html>";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, AGREEMENT, "text/html", "utf-8", null);
        // Only calls finish(); nothing is returned to the caller.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
