/*
 * Shows the user agreement page from the server's privacy path in a web view. ProtocolChromeClient
 * drives the progress bar, and ProtocolWebViewClient calls back into this fragment once loading
 * ends. The page height returns through the MyApp bridge into resize, which posts a ResizeRunnable
 * to the UI thread to size the view. Both views must be found before setupWebView runs, since both
 * clients read them.
 */
package com.obvarex.youren.ui.accounts;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;

public class UserProtocolFragment extends BaseFragment {

    WebView webView;
    ProgressBar progressBar;

    public static UserProtocolFragment newInstance(){
        UserProtocolFragment fragment = new UserProtocolFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_protocol, container, false);
        webView = (WebView)view.findViewById(R.id.wbUserProtocol);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBarHorizontal);
        setupWebView(AppConfig.Server.BASE_URL + "privacy");
        return view;
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        toolbar.setNavigationIcon(R.drawable.arrow_left_drawable);
    }

    private void setupWebView(String url){
        // Needed for the height script that the web view client runs after each page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        webView.setWebChromeClient(new ProtocolChromeClient(this));
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Exposes this fragment to page scripts as MyApp; only methods marked JavascriptInterface,
        // here resize, can be called from the page.
        webView.addJavascriptInterface(this, "MyApp");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void resize(final float height) {
        // 离开协议页后网页脚本仍可能调用，此时已没有activity
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ResizeRunnable(this, height));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
