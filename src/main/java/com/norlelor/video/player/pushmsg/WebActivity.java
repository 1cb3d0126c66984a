/*
 * Shows a web page whose address arrives in the launching intent's "web_url" extra. onCreate
 * inflates the layout, reads that address, configures the WebView in initView and then loads the
 * page. MonitorWebClient lays a spinning image over the window while each page loads, switches to
 * an error text when a load fails, and decides how links are followed. onPause and onResume share
 * the pause flag so that they pause and resume as a pair, and onDestroy stops the spinner before
 * tearing down the WebView and clearing cookies.
 */
package com.norlelor.video.player.pushmsg;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

public class WebActivity extends Activity {

    private static final String TAG = "WebActivity";

    /**
     * Set from the intent extra in onCreate and later compared in shouldOverrideUrlLoading, so it
     * decides which navigations the WebView handles by itself.
     */
    private String mUrl;

    private String mDefaultUrl = "https://blog.example/article/details/1";

    private Context mContext;

    private WebView mWebView;

    private TextView mTextView;

    /**
     * The spinner view, its layout params and its animator are created on the first onPageStarted
     * and reused for every later page.
     */
    private ImageView mIv;
    private FrameLayout.LayoutParams mFlParams = null;
    private ObjectAnimator mLoadingAnimator = null;

    private ProgressDialog progressDialog;
    /**
     * Set only when onPause reaches a live WebView, so the first onResume after onCreate skips
     * resuming timers that were never paused.
     */
    private boolean pause = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView finds both views in it by
        // id.
        setContentView(R.layout.push_msg_webview_layout);
        mUrl = getIntent().getStringExtra("web_url");
        mContext = this;
        initView();
        // A failed load is only logged; the activity stays open with an empty view.
        try {
            mWebView.loadUrl(mUrl);
        }catch (Exception e) {
            LogUtils.d(TAG, "loadUrl exception");
        }

        LogUtils.d(TAG, "onCreate : mWebView: " + mWebView.toString() + " ; this " + this.toString());
    }

    private void initView() {
        LogUtils.d(TAG, "initview");
        mWebView = (WebView) findViewById(R.id.wb_show);
        mTextView = (TextView) findViewById(R.id.tx_error);
        // Colour value 0 is fully transparent, so the window background shows through the page.
        mWebView.setBackgroundColor(0);
        WebSettings settings = mWebView.getSettings();

        // Pages are always fetched from the network, even though an app cache is also set up
        // below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        // The two from-file settings exist only on Jelly Bean and later, so they are guarded by
        // the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setBuiltInZoomControls(false);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setEnableSmoothTransition(true);

        // The netCache directory is private to the app. The cap is 5 * 1024 * 1024 = 5,242,880
        // bytes, and AppCacheWebChromeClient raises it when a page needs more.
        String appCacheDir = mContext.getDir("netCache", 0).getAbsolutePath();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(appCacheDir);
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);

        String databaseDir = mContext.getDir("databases", 0).getPath();
        settings.setDatabasePath(databaseDir);

        // These two clients drive the spinner, the error text, link handling and cache quota
        // growth.
        mWebView.setWebViewClient(new MonitorWebClient());
        mWebView.setWebChromeClient(new AppCacheWebChromeClient());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestory");
        super.onDestroy();
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
        // The animator is cancelled first, so it no longer turns a spinner whose page is being
        // torn down.
        destory();
    }

    private void destory() {
        LogUtils.d(TAG, "  destory   ------");
        if (mWebView != null) {

            // The WebView is taken out of its parent before being cleared and destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.clearCache(true);
            // CookieManager is a process-wide singleton, so this removes cookies for every WebView
            // in the app, not only this one.
            CookieSyncManager.createInstance(mContext);  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.removeAllCookie();// Removes all cookies.
            CookieSyncManager.getInstance().sync(); // forces sync manager to sync now
            try {
                mWebView.destroy();
                // The field is cleared only when destroy() returns normally.
                mWebView = null;
            } catch (Throwable ex) {
                ex.printStackTrace();
                LogUtils.d(TAG,"  destory  exception ");
            }

        }
    }

    private boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Handles page events: load errors, SSL errors, the loading spinner around each page load, and
     * link navigation.
     */
    private class MonitorWebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtils.d(TAG, "onReceivedError : " + description);

            // The failure description is shown at the top of the screen for a long duration.
            Toast toast = Toast.makeText(getBaseContext(), "Oh no! " + description, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // On a load error the page is hidden and the error text is shown. If a previous page
            // exists, it is restored and shown again in place of the error text.
            mWebView.setVisibility(View.INVISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            // 停止加载网页
            try {

                mWebView.stopLoading();
            }catch (Exception e) {

            }
            try {
                mWebView.clearView();
            }catch (Exception e) {

            }

            if (mWebView.canGoBack()) {
                mWebView.goBack();
                mWebView.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            LogUtils.d(TAG, "onReceivedSslError :  " + error.toString());
            // Cancelling aborts the load, so a page with a certificate error is never displayed.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d(TAG, "onPageStarted :  ");
            if(mIv == null){

                mIv = new ImageView(WebActivity.this);
                mIv.setImageResource(R.drawable.loading_global);
            }
            if(mFlParams == null) {
                // The spinner is a square whose side comes from the push_loading_view dimension,
                // centred in the window.
                int wh = PushMsgUtil.getDimen(R.dimen.push_loading_view, WebActivity.this);
                mFlParams = new FrameLayout.LayoutParams(wh, wh, Gravity.CENTER);
            }
            if(mLoadingAnimator == null) {
                initLoading();
            }

            // Removing before adding keeps exactly one copy of the spinner on the decor view, even
            // when a redirect calls onPageStarted again before the page finishes.
            ViewGroup viewGroup = (ViewGroup)getWindow().getDecorView();
            viewGroup.removeView(mIv);
            viewGroup.addView(mIv, mFlParams);
            mIv.setVisibility(View.VISIBLE);
            // Input to the page stays off until onPageFinished enables it again.
            mWebView.setEnabled(false);

            // The check keeps a second page start from restarting a rotation that is already
            // running.
            if(!mLoadingAnimator.isStarted()){
                LogUtils.d(TAG, "start.");
                mLoadingAnimator.start();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d(TAG, "onPageFinished :  ");
            if(mLoadingAnimator != null){
                LogUtils.d(TAG, "stop.");
                // The spinner is hidden, not removed, and stays attached for the next load.
                mLoadingAnimator.cancel();
            }
            mIv.setVisibility(View.INVISIBLE);
            mWebView.setEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading website= " + url);
            String site = url;
            if (!site.startsWith("http://") && !site.startsWith("https://")) {
                site = "http://" + site;
            }
            boolean result = true;
            // The comparison uses the raw url rather than the prefixed one. The launch address
            // returns false so the WebView loads it itself. Any other address is loaded explicitly
            // with the prefix, and true cancels the original request.
            if (mUrl.equals(url)) {
                result = false;
            } else {
                view.loadUrl(site);
            }
            return result;
        }

    }

    private void initLoading(){
        // One turn runs from 0 to 359 degrees every 700 ms and repeats forever with linear timing,
        // so the spin looks continuous.
        mLoadingAnimator = ObjectAnimator.ofFloat(mIv, "rotation", 0f, 359f);
        mLoadingAnimator.setDuration(700L);
        mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers pauses JavaScript timers for all WebViews in the process, while onPause
            // pauses only this one.
            mWebView.pauseTimers();
            mWebView.onPause();
            pause = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebView != null) {
            if(pause) {
                mWebView.resumeTimers();
                mWebView.onResume();
                pause = false;
            }
        }
    }

    // 监听后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView's history; only when there is no earlier page does the
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView.canGoBack())) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class AppCacheWebChromeClient extends WebChromeClient {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            LogUtils.d(TAG, "onReachedMaxAppCacheSize : " + spaceNeeded);
            // The quota becomes twice the space needed, for example 6 MB needed gives a 12 MB
            // quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }
}
