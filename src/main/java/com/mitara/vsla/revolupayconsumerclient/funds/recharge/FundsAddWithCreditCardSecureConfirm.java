/*
 * Shows the card or confirmation page named by the "ulrToken" argument in a WebView and turns
 * navigation to two sentinel URLs into the result. onCreateView reads the arguments, enables
 * JavaScript and multiple windows, and loads the page. RechargeWebViewClient watches page starts:
 * a URL_OK prefix shows success and moves to Payment or Home, and a URL_KO prefix shows a
 * rejection and goes back. When a page finishes while the fragment is attached, it writes the
 * profile holder's name into the CardPNPCardHolder field. Back leads to the saved-card list, or to
 * ProfileCreditCardList when no amount was passed.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.profile.creditCards.ProfileCreditCardList;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import org.json.JSONObject;

public class FundsAddWithCreditCardSecureConfirm extends BackPressedFragment {

    private Dashboard mActivity;

    private Boolean addFunds;
    private boolean fromPayment;
    private String qrCode;
    private boolean fromWeb;
    private ProgressDialog progressDialog;
    private String ulrToken;
    private String totalAmount;

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.title)
    TextView title;

    private ConsumerProfile consumerProfile;

    final private String URL_OK = "http://localhost/urlOk";
    final private String URL_KO = "http://localhost/urlKo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = (Dashboard) getActivity();
        this.progressDialog = new ProgressDialog(mActivity);
        this.consumerProfile = new ConsumerProfile(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_add_with_credit_card, container, false);
        ButterKnife.bind(this, view);

        // Shown before loading starts and dismissed on the first page start or finish.
        if (isAdded()) {
            progressDialog.show();
        }

        Bundle bundle = getArguments();

        this.totalAmount = bundle.getString("totalAmount");
        this.addFunds = bundle.getBoolean("addFunds");
        this.fromPayment = bundle.getBoolean("fromPayment");
        this.ulrToken = bundle.getString("ulrToken");
        if (fromPayment) {
            this.qrCode = bundle.getString("qrCode");
            this.fromWeb = bundle.getBoolean("fromWeb");
        }

        title.setText(getString(R.string.secure_payment));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // Multiple-window support makes the WebView call onCreateWindow below instead of ignoring
        // window requests.
        webSettings.setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Reads the link under the last touch from the current WebView and opens it in an
                // external app. Returning false when there is no link means no window is created.
                WebView newWebView = view;
                WebView.HitTestResult result = newWebView.getHitTestResult();
                String data = result.getExtra();
                if (data == null) {
                    return false;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                mActivity.startActivity(browserIntent);
                return true;
            }
        });

        mWebView.setWebViewClient(new RechargeWebViewClient());

        mWebView.loadUrl(ulrToken);

        return view;
    }

    @Override
    public void onBackPressed() {
        // Without a totalAmount argument, back goes to ProfileCreditCardList rather than to the
        // top-up card list.
        if (this.totalAmount == null) {
            mActivity.changeMainFragment(ProfileCreditCardList.class);
        } else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("addFunds", addFunds);
            bundle.putBoolean("fromPayment", fromPayment);
            bundle.putString("totalAmount", totalAmount);
            if (fromPayment) {
                bundle.putString("qrCode", qrCode);
                bundle.putBoolean("fromWeb", fromWeb);
            }
            mActivity.changeMainFragment(FundsAddWithCreditCardFromList.class, bundle);
        }
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * Inner class, so it reads the fragment's fields and dialog directly.
     */
    private class RechargeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Never load a page whose certificate failed validation; only inform the user.
            handler.cancel();

            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message;
            // Turns the primary error into a message; for example, SSL_EXPIRED gives "The
            // certificate has expired.", and any unlisted code gets the generic text.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                default:
                    message = "SSL Certificate error.";
            }

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);

            // The dialog's only button just closes it, because the load was already cancelled
            // above.
            builder.setNegativeButton("cancel", null);

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            CommonUtils.logger("START WITH URL===  " + url);
            // The first page start ends the initial progress dialog.
            if (isAdded()) {
                progressDialog.dismiss();
            }
            if (url.toLowerCase().startsWith(URL_OK.toLowerCase())) {
                // OK URL CALL:
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // Show success modal:
                GenericModalsUtils.showSuccess(
                        mActivity,
                        getString(R.string.add_funds_amount),
                        totalAmount,
                        () -> {
                            if (fromPayment) {
                                Bundle bundle = new Bundle();
                                bundle.putString("qrCode", qrCode);
                                bundle.putBoolean("fromWeb", fromWeb);
                                mActivity.changeMainFragment(Payment.class, bundle);
                            } else {
                                mActivity.changeMainFragment(Home.class);
                            }
                        }
                );

            } else if (url.toLowerCase().startsWith(URL_KO.toLowerCase())) {
                // KO URL CALL:
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();

                // Show modal:
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.bank_rejected));
                    // Navigation back to the previous screen happens right after the modal is
                    // requested.
                    onBackPressed();
                }
            }

        }

        @Override
        public void onPageFinished(final WebView webView, String url) {
            super.onPageFinished(webView, url);
            CommonUtils.logger("FINISH WITH URL===  " + url);

            // Obtener nombre usuario:
            String userName = consumerProfile.get().name + " " + consumerProfile.get().surname;

            if (isAdded()) {
                // Quote the name as a JS string literal; '%' is escaped so the javascript: URL can't decode it
                String quotedUserName = JSONObject.quote(userName).replace("%", "\\u0025");
                // Runs after every finished page. On pages without that element, getElementById
                // returns null and the script fails inside the page only.
                mWebView.loadUrl("javascript: (function() {document.getElementById('CardPNPCardHolder').value= " + quotedUserName + ";}) ();");
                progressDialog.dismiss();
            }

        }
    }
}
