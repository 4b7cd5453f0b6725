/*
 * Shows a bank-transfer deposit page inside a WebView, with a progress dialog covering the loading
 * steps. onCreateView clears web storage and turns on JavaScript. It then loads a page chosen by
 * locale, shows the dialog and hides the web view. RechargeWebViewClient sends a finished site
 * root or English page on to the deposit page. When the deposit page finishes, the client
 * dismisses the dialog and reveals the view. Certificate errors cancel the load and show an alert.
 * Back returns to FundsSelectAddType as an add-funds flow that is not part of a payment.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;

public class FundsAddWithTransfer extends BackPressedFragment {

    private Dashboard mActivity;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.title)
    TextView title;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a Dashboard, or this cast throws ClassCastException. It is
        // needed for fragment switching and for the alert dialog context.
        mActivity = (Dashboard) getActivity();
        // Created once per fragment instance, shown in onCreateView and dismissed only by
        // onPageFinished when the deposit page loads.
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the credit-card layout, so that layout must contain the web view, title and back
        // ids that the generated binding requires.
        View view = inflater.inflate(R.layout.funds_add_with_credit_card, container, false);
        ButterKnife.bind(this, view);

        title.setText(getString(R.string.bank_transfer));

        // Wipes Web Storage data for all origins before any page loads, so the deposit page starts
        // without data stored earlier.
        WebStorage.getInstance().deleteAllData();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new RechargeWebViewClient());
        // Only the "es" locale gets the Spanish page; every other language gets the English one.
        if (CommonUtils.getLocaleLanguage(mActivity).equals("es")) {
            mWebView.loadUrl("https://www.revolupay.com/spanish");
        } else {
            mWebView.loadUrl("https://www.revolupay.com/english");
        }
        progressDialog.show();
        // Stays invisible until onPageFinished sees the deposit URL, so redirect pages are never
        // visible.
        mWebView.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onBackPressed() {
        Bundle args = new Bundle();
        // These keys are the ones FundsSelectAddType reads. With fromPayment false, it does not
        // read qrCode or fromWeb.
        args.putBoolean("addFunds", true);
        args.putBoolean("fromPayment", false);
        mActivity.changeMainFragment(FundsSelectAddType.class, args);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * An inner class, so it uses the fragment's mActivity, mWebView and progressDialog directly.
     */
    private class RechargeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message = "SSL Certificate error.";
            // Only the first error is mapped. Any other code keeps the generic message.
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

            // The button only closes the alert, because the load has already been cancelled below.
            builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());

            // Never load a page whose certificate failed validation
            handler.cancel();

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }


        @Override
        public void onPageFinished(WebView view, String url) {

            // Exact matches only. A root or English URL that differs by a trailing slash or query
            // string is not redirected.
            if (url.equals("https://www.revolupay.com/") || url.equals("https://www.revolupay.com/english/")) {
                mWebView.loadUrl("https://www.revolupay.com/freelance_deposit");
            }


            // A prefix match, so the deposit page with a query string or subpath also ends the
            // loading state.
            if (url.startsWith("https://www.revolupay.com/freelance_deposit")) {
                // The dismiss is skipped once the fragment is detached, but the view is still made
                // visible.
                if (isAdded()) {
                    progressDialog.dismiss();
                }
                mWebView.setVisibility(View.VISIBLE);
            }

            super.onPageFinished(view, url);
        }
    }


}
