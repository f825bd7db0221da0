/*
 * Shows a full-screen WebView that loads the intent's url extra, after setting the screen
 * orientation from the direction extra.
 */
package com.ralvenor.platform;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 游戏内网页：显示extra中的url，按direction设置屏幕方向
 */
public class GamesWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a direction extra this uses 0, which is
        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        setRequestedOrientation(getIntent().getIntExtra("direction", 0));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
