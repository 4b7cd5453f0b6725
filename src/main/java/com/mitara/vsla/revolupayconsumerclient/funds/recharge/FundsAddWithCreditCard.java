/*
 * Loads a remote card page in a WebView, both to register a card and, when an amount is given, to
 * add funds; the result is read from redirects to two local addresses. totalAmount picks the path:
 * null means card registration, where back and success both go to ProfileCreditCardList. A
 * non-null amount is a top-up, which goes back to FundsAddWithCreditCardFromList or, on success,
 * to Payment or Home. The chrome client sends pop-up windows to an external app. The view client
 * hides the progress dialog and prefills the card holder field on each finished page.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FundsAddWithCreditCard extends BackPressedFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    @BindView(R.id.mWebView) WebView mWebView;

    private String totalAmount;
    private Boolean addFunds;
    private boolean fromPayment;
    private String ulrToken;
    private String qrCode;
    private boolean fromWeb;

    // Redirect targets that signal the result of the payment page
    private final String URL_OK = "http://localhost/urlOk";
    private final String URL_KO = "http://localhost/urlKo";

    private boolean firstError = true;
    private Integer MY_SCAN_REQUEST_CODE = 667;
    /**
     * Read on every finished page to build the card holder name, so it must be set in onCreate
     * before loading starts.
     */
    private ConsumerProfile consumerProfile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = ((Dashboard) getActivity());
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_add_with_credit_card, container,false);

        ButterKnife.bind(this, view);

        if(isAdded()) {
            progressDialog.show();
        }

        Bundle bundle = getArguments();
        totalAmount = bundle.getString("totalAmount");
        addFunds = bundle.getBoolean("addFunds");
        fromPayment = bundle.getBoolean("fromPayment");
        ulrToken = bundle.getString("ulrToken");

        if (fromPayment) {
            qrCode = bundle.getString("qrCode");
            fromWeb = bundle.getBoolean("fromWeb");
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // With multiple windows enabled, window.open and target="_blank" links call onCreateWindow
        // below instead of loading in this view.
        webSettings.setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Pop-up windows are opened in an external browser
            @Override
            public boolean onCreateWindow(final WebView mWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // For a tapped link, getExtra holds its URL. It is null when the window was not
                // opened from a link hit, and returning false then tells the WebView no window was
                // created.
                final WebView.HitTestResult result = mWebView.getHitTestResult();
                if (result.getExtra() == null) {
                    return false;
                }
                // The link opens through ACTION_VIEW in another app, and returning true reports
                // the request as handled.
                final Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getExtra()));

                mActivity.startActivity(in);
                return true;
            }
        });

        mWebView.setWebViewClient(new FundsAddWithCreditCard.RechargeWebViewClient());

        mWebView.loadUrl(ulrToken);
        return view;
    }

    @Override
    public void onBackPressed() {
        // A null amount means card registration, so back goes to the card list. Otherwise the
        // received arguments are passed to the card choice screen.
        if (totalAmount == null) {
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
    void back() {onBackPressed();}

    private class RechargeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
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
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Unlike the Bizum screen, the superclass runs first here, before the redirect checks.
            super.onPageStarted(view, url, favicon);
            CommonUtils.logger("START WITH URL===  " + url);
            if(isAdded()) {
                progressDialog.dismiss();
            }

            if (url.toLowerCase().startsWith(URL_OK.toLowerCase())) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // Two modals in a row: first the card success, then, only when an amount was
                // given, the funds success, whose callback chooses Payment or Home.
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.card_success), () -> {
                    if (totalAmount == null) {
                        mActivity.changeMainFragment(ProfileCreditCardList.class);
                    } else {
                        GenericModalsUtils.showSuccess(mActivity, getString(R.string.add_funds_amount), totalAmount, () -> {
                            if (fromPayment) {
                                Bundle bundle = new Bundle();
                                bundle.putString("qrCode", qrCode);
                                bundle.putBoolean("fromWeb", fromWeb);
                                mActivity.changeMainFragment(Payment.class, bundle);
                            } else
                                mActivity.changeMainFragment(Home.class);
                        });
                    }
                });
            } else if (url.toLowerCase().startsWith(URL_KO.toLowerCase())) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // onBackPressed runs right after the error modal is shown, without waiting for it
                // to close.
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.bank_rejected));
                    onBackPressed();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            CommonUtils.logger("FINISH WITH URL===  " + url);

            // Prefill the card holder field of the payment form with the profile name
            String Cardholder = consumerProfile.get().name + " " + consumerProfile.get().surname;
            // Skipped once the fragment is detached, so neither the script nor the dialog touches
            // a gone activity.
            if(isAdded()) {
                // JSONObject.quote turns the name into a quoted, escaped JavaScript string, so a
                // name such as Ann "Jo" becomes "Ann \"Jo\"" and cannot break the script. The
                // script runs after every finished page, and on a page without the
                // CardPNPCardHolder element the assignment fails only inside that page's script.
                mWebView.loadUrl("javascript: (function() {" + "document.getElementById('CardPNPCardHolder').value= " + JSONObject.quote(Cardholder) + ";" + "}) ();");
                progressDialog.dismiss();
            }
        }
    }
}
