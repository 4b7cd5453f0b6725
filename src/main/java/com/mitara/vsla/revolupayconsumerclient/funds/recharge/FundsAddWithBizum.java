/*
 * Shows a remote payment page in a WebView to add funds, and reads the result from redirects to
 * two local addresses. onCreateView reads the fragment arguments, shows the progress dialog,
 * clears web storage and loads the page. The inner RechargeWebViewClient hides the dialog on each
 * page start or finish. On the success address it shows a success modal and then moves to Payment
 * or Home; on the failure address it shows an error and goes back through onBackPressed. mActivity
 * and progressDialog are set in onCreate, so that must run before onCreateView or the WebView
 * callbacks.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

public class FundsAddWithBizum extends BackPressedFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    @BindView(R.id.mWebView) WebView mWebView;
    @BindView(R.id.title) TextView title;

    private String totalAmount;
    /**
     * Boxed, but filled by getBoolean, which returns false for a missing key, so it is not null
     * once onCreateView has run.
     */
    private Boolean addFunds;
    private boolean fromPayment;
    /**
     * URL of the payment page, taken from the "ulrToken" argument and loaded once in onCreateView.
     */
    private String ulrToken;
    /**
     * qrCode and fromWeb are read only when fromPayment is true; otherwise they keep null and
     * false and are never forwarded.
     */
    private String qrCode;
    private boolean fromWeb;

    // Redirect targets that signal the result of the payment page
    private final String URL_OK = "http://localhost/urlOk";
    private final String URL_KO = "http://localhost/urlKo";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a Dashboard; any other activity makes this cast throw
        // ClassCastException.
        mActivity = ((Dashboard) getActivity());
        progressDialog = new ProgressDialog(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_add_with_credit_card, container,false);

        ButterKnife.bind(this, view);

        if(isAdded()) {
            progressDialog.show();
        }

        // The fragment must be created with arguments; with none, the getString call below throws
        // NullPointerException.
        Bundle bundle = getArguments();
        totalAmount = bundle.getString("totalAmount");
        addFunds = bundle.getBoolean("addFunds");
        fromPayment = bundle.getBoolean("fromPayment");
        ulrToken = bundle.getString("ulrToken");

        if (fromPayment) {
            qrCode = bundle.getString("qrCode");
            fromWeb = bundle.getBoolean("fromWeb");
        }

        title.setText(getString(R.string.secure_payment));

        // Clears all WebStorage data held by the app's web views, so the page starts with empty
        // local storage and databases.
        WebStorage.getInstance().deleteAllData();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new FundsAddWithBizum.RechargeWebViewClient());
        mWebView.loadUrl(ulrToken);

        return view;
    }

    @Override
    public void onBackPressed() {
        // No amount means there is no top-up screen to return to, so Home is shown. Otherwise the
        // bundle repeats the received arguments plus fromBizum set to true.
        if (totalAmount == null) {
            mActivity.changeMainFragment(Home.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("addFunds", addFunds);
            bundle.putBoolean("fromPayment", fromPayment);
            bundle.putBoolean("fromBizum", true);
            bundle.putString("totalAmount", totalAmount);
            if (fromPayment) {
                bundle.putString("qrCode", qrCode);
                bundle.putBoolean("fromWeb", fromWeb);
            }
            mActivity.changeMainFragment(Funds.class, bundle);
        }
    }

    @OnClick(R.id.back)
    void back() {onBackPressed();}

    private class RechargeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of the page whose certificate failed; the dialog below
            // only tells the user why.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message = "SSL Certificate error.";
            // Error codes not listed keep the generic message set above.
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
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CommonUtils.logger("START WITH URL===  " + url);
            if(isAdded()) {
                progressDialog.dismiss();
            }

            if (url.startsWith(URL_OK)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // The lambda runs after the success modal, so navigation waits for the user.
                GenericModalsUtils.showSuccess(mActivity, getString(R.string.add_funds_amount), totalAmount, () -> {
                    if (fromPayment) {
                        Bundle bundle = new Bundle();
                        bundle.putString("qrCode", qrCode);
                        bundle.putBoolean("fromWeb", fromWeb);
                        mActivity.changeMainFragment(Payment.class, bundle);
                    } else
                        mActivity.changeMainFragment(Home.class);
                });
            } else if (url.startsWith(URL_KO)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // Here onBackPressed runs right after the modal is shown, so navigation does not
                // wait for the user to close it.
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.bizum_rejected));
                    onBackPressed();
                }
            }

            // The superclass is called after the redirect checks, for every URL.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CommonUtils.logger("FINISH WITH URL===  " + url);
            if(isAdded()) {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }
}
