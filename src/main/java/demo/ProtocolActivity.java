/*
 * Holds back MainActivity until the user accepts a privacy policy. onCreate reads a stored agree
 * flag and then calls setPrivacy, which either goes straight to MainActivity or shows a
 * full-screen dialog that can't be dismissed, with the policy page in a WebView and two buttons.
 * Consent saves the flag, notifies the MiCommplatform SDK and opens MainActivity, while refusal
 * ends the process. The static preferences and editor are assigned in onCreate, so setPrivacy
 * relies on running after them.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.boot.Logger;
import com.by.wscfzs.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class ProtocolActivity extends Activity {

    private static SharedPreferences sharedPreferences;
    private boolean isAgree;
    private static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The agree key in preference file "aa" defaults to false, so a first launch always shows
        // the dialog; the editor is kept for the consent button.
        sharedPreferences = getSharedPreferences("aa", MODE_PRIVATE);
        isAgree = sharedPreferences.getBoolean("agree", false);
        editor = sharedPreferences.edit();
        setPrivacy();
    }

    private void setPrivacy() {
        if (!isAgree) {
            View viewDialog = LayoutInflater.from(this).inflate(R.layout.activity_protocol, null);

            WebView webView = viewDialog.findViewById(R.id.wv_privacy_content);
            webView.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // Loading the URL in the same view and returning true keeps link navigation inside the
            // dialog's WebView rather than handing it to a browser.
            webView.setWebViewClient(new WebViewClient() {
                //重写shouldOverrideUrlLoading
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl("http://203.0.113.10:8080/index.html");
            // With setCancelable(false), back presses and outside taps don't close the dialog, so
            // the two buttons are the only way out.
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.FullScreenDialog).setView(viewDialog)
                    .setCancelable(false)
                    .show();
            // The window exists only after show(); stretching it to match parent over a
            // transparent background makes the dialog fill the screen.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // 拒绝授权协议的按钮
            Button refuseButton = viewDialog.findViewById(R.id.bt_refuse);
            refuseButton.setOnClickListener(v -> {
                //System.exit(0) 结束进程
                System.exit(0);
                finish();
            });

            // 同意授权协议的按钮
            Button consentButton = viewDialog.findViewById(R.id.bt_consent);
            consentButton.setOnClickListener(v -> {
                // commit() writes synchronously, so the flag is stored before the SDK is told and
                // MainActivity starts; the next launch then takes the else branch.
                editor.putBoolean("agree", true).commit();
                MiCommplatform.getInstance().onUserAgreed(this);
                startActivity(new Intent(this,MainActivity.class));
                Logger.log("onUserAgreed =>");
                dialog.dismiss();
                finish();
            });
        } else {
            // Already agreed, so this skips the dialog and replaces this activity with
            // MainActivity.
            startActivity(new Intent(this,MainActivity.class));
            ProtocolActivity.this.finish();
        }
    }
}
