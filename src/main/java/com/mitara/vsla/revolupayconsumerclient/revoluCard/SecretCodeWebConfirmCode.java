/*
 * An activity version of the secret-code page that confirms a step for its caller instead of
 * calling the backend itself. The intent extras give the page address and a method string; the
 * WebViewClient watches navigations for the same three response paths as the fragment. On OK,
 * reportOk returns RESULT_OK carrying the method string back and finishes. On KO or expiry the
 * page is hidden, an error modal is shown and the activity finishes without setting a result, as
 * do the back button and the system back key, so the caller then receives a cancelled result.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.PrincipalActivity;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

public class SecretCodeWebConfirmCode extends PrincipalActivity {

    /**
     * Holds this activity for the inner client, which needs a context for dialogs and modals.
     */
    private SecretCodeWebConfirmCode mActivity;
    private String ulrToken;
    /**
     * Not interpreted here; it is handed back unchanged in the result extra "result".
     */
    private String method;

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Variables para controlar la respuesta de la validacion
     */
    private final String URL_OK = "/response/ok";
    private final String URL_KO = "/response/ko";
    private final String URL_EXPIRED = "/response/authentication_expired";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the bound views cannot be found.
        setContentView(R.layout.sectret_code_web);
        mActivity = this;
        ButterKnife.bind(this);
        // The activity must be started with extras; getExtras returns null otherwise.
        Bundle arguments = getIntent().getExtras();
        method = arguments.getString("method");
        ulrToken = arguments.getString("ulrToken");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new RechargeWebViewClient());
        // Example: for an English locale an address ending in /form is loaded as /form?lang=en.
        if (CommonUtils.getLocaleLanguage(mActivity).equals("en")) {
            ulrToken = ulrToken + "?lang=en";
        }
        mWebView.loadUrl(ulrToken);
    }


    /**
     * Metodo para manejar el back
     */
    @OnClick(R.id.back)
    void back() {
        // No result is set, so the caller receives a cancelled result.
        finish();
    }


    /**
     * Clase para controlar el comportamiento de la llamada de la URL
     */
    private class RechargeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with an invalid certificate is never loaded; the user is only told why
            handler.cancel();
            // The dialog is built on this activity; the page load is already cancelled before it
            // appears.
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setNegativeButton("cancel", null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            CommonUtils.logger("doUpdateVisitedHistory WITH URL===  " + url);
            // On the OK path no call is made here; success is reported to the caller through
            // reportOk.
            if (url.contains(URL_OK)) {
                // Both callbacks may see the OK address; this one and onPageStarted branch
                // identically.
                reportOk();
            } else if (url.contains(URL_KO)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // The modal is shown on this activity just before it finishes, and no result is
                // set, so the caller sees a cancel.
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.security_code_generic_error));
                finish();
            } else if (url.contains(URL_EXPIRED)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.error_connection_time_out));
                finish();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Mirrors doUpdateVisitedHistory, so whichever callback sees a response address first
            // acts on it.
            super.onPageStarted(view, url, bitmap);
            CommonUtils.logger("START WITH URL===  " + url);
            if (url.contains(URL_OK)) {
                reportOk();
            } else if (url.contains(URL_KO)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.security_code_generic_error));
                finish();
            } else if (url.contains(URL_EXPIRED)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.error_connection_time_out));
                finish();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CommonUtils.logger("FINISH WITH URL===  " + url);
        }
    }

    /**
     * The system back key lands here. It finishes without setting a result, like the back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reports RESULT_OK with method when the OK URL is reached.
     */
    private void reportOk() {
        // A fresh intent carries only the method string back to the caller.
        Intent intent = new Intent();
        intent.putExtra("result", method);
        // The result must be set before finish for the caller to receive it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
