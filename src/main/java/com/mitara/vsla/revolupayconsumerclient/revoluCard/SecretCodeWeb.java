/*
 * A fragment hosted by Dashboard that shows a secret-code verification page in a WebView and acts
 * on the address the page ends on. onCreate must run before onCreateView, since the view setup and
 * the callbacks use the activity and progress dialog it creates. The page address and the code
 * come from the arguments bundle; both WebViewClient callbacks match the same three response
 * paths. An OK response starts either an update or a creation of the card secret code, depending
 * on isUpdate, and okHandled makes sure only one of the two callbacks starts it. A KO or expired
 * response hides the page, shows an error and leaves through onBackPressed, which picks the next
 * screen from stored card data and fromProfile.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

public class SecretCodeWeb extends BackPressedFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    /**
     * Read from the arguments; true sends the OK response to updateVisaSecretCode, false to
     * createVisaSecretCode.
     */
    private Boolean isUpdate;
    /**
     * Only consulted by onBackPressed when card data exists, to return to Profile instead of the
     * card home.
     */
    private Boolean fromProfile = false;
    /**
     * Full page address from the arguments, possibly with a language parameter appended before
     * loading.
     */
    private String ulrToken;
    /**
     * The code sent to the backend once the page reports OK.
     */
    private String code;
    private boolean firstError = true;
    /**
     * Shared by both WebViewClient callbacks; true once the OK response has started a backend
     * call.
     */
    private boolean okHandled = false;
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
        // The cast assumes the host is Dashboard; any other host activity throws here.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sectret_code_web, container, false);
        ButterKnife.bind(this, rootView);
        // The fragment must be given an arguments bundle; a missing boolean key reads as false and
        // a missing string key as null.
        Bundle arguments = getArguments();
        code = arguments.getString("code");
        ulrToken = arguments.getString("ulrToken");
        isUpdate = arguments.getBoolean("isUpdate");
        fromProfile = arguments.getBoolean("fromProfile");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new RechargeWebViewClient());
        // Appends the parameter with "?", so an address ending in /form is loaded as
        // /form?lang=en; other locales load the address unchanged.
        if (CommonUtils.getLocaleLanguage(mActivity).equals("en")) {
            ulrToken = ulrToken + "?lang=en";
        }
        // Dashboard reuses this fragment, so each page starts with its OK response not yet acted on.
        okHandled = false;
        // Loaded only after the client is installed so the first navigation already reaches the
        // callbacks below.
        mWebView.loadUrl(ulrToken);
        return rootView;
    }

    /**
     * Metodo para manejar el back
     */
    @OnClick(R.id.back)
    void back() {
        // The back button always goes Home, unlike onBackPressed, which chooses among three
        // screens.
        mActivity.changeMainFragment(Home.class);
    }


    /**
     * Clase para controlar el comportamiento de la llamada de la URL
     */
    private class RechargeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with an invalid certificate is never loaded; the user is only told why
            handler.cancel();
            final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            String message = "SSL Certificate error.";
            // Codes not listed below keep the generic message.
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
            // A negative button with no listener only dismisses the dialog.
            builder.setNegativeButton("cancel", null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            CommonUtils.logger("doUpdateVisitedHistory WITH URL===  " + url);
            // Same checks as onPageStarted. Both callbacks see the response URL; the OK response is
            // acted on by the first of them only.
            if (url.contains(URL_OK)) {
                if (okHandled) {
                    // The other callback already acted on this response.
                } else if (isUpdate) {
                    // The callback may run after the fragment has left its activity; isAdded
                    // guards getString, which needs an attached fragment. Dismissing the success
                    // modal navigates through onBackPressed.
                    CommonUtilsCalls.updateVisaSecretCode(mActivity, progressDialog, code, () -> {
                        if (isAdded()) {
                            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                                    getString(R.string.reset_password_success), SecretCodeWeb.this::onBackPressed);
                        }
                    });
                } else {
                    CommonUtilsCalls.createVisaSecretCode(mActivity, progressDialog, code, () -> {
                        if (isAdded()) {
                            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                                    getString(R.string.create_password_success), SecretCodeWeb.this::onBackPressed);
                        }
                    });
                }
                // Set in both the update and create branches, so the other callback skips the call
                // when it sees the same address.
                okHandled = true;
            } else if (url.contains(URL_KO)) {
                // The page is hidden and stopped so the error response is not left on screen
                // behind the modal.
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                // When detached, neither the modal nor the navigation happens.
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.security_code_generic_error));
                    onBackPressed();
                }
            } else if (url.contains(URL_EXPIRED)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.error_connection_time_out));
                    onBackPressed();
                }
            }
            // The superclass call is made for every address, matched or not.
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Each branch mirrors doUpdateVisitedHistory; for the OK address, whichever callback
            // runs first makes the backend call.
            super.onPageStarted(view, url, bitmap);
            CommonUtils.logger("START WITH URL===  " + url);
            if (url.contains(URL_OK)) {
                if (okHandled) {
                    // The other callback already acted on this response.
                } else if (isUpdate) {
                    CommonUtilsCalls.updateVisaSecretCode(mActivity, progressDialog, code, () -> {
                        if (isAdded()) {
                            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                                    getString(R.string.reset_password_success), SecretCodeWeb.this::onBackPressed);
                        }
                    });
                } else {
                    CommonUtilsCalls.createVisaSecretCode(mActivity, progressDialog, code, () -> {
                        if (isAdded()) {
                            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                                    getString(R.string.create_password_success), SecretCodeWeb.this::onBackPressed);
                        }
                    });
                }
                okHandled = true;
            } else if (url.contains(URL_KO)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.security_code_generic_error));
                    onBackPressed();
                }
            } else if (url.contains(URL_EXPIRED)) {
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.stopLoading();
                if (isAdded()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.error_connection_time_out));
                    onBackPressed();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only logs; no decision is taken on page finish.
            super.onPageFinished(view, url);
            CommonUtils.logger("FINISH WITH URL===  " + url);
        }
    }

    @Override
    public void onBackPressed() {
        // Card data is checked first: with none stored the user goes Home even when fromProfile is
        // true.
        InfoCardRevolupay cardRevolupay = new InfoCardRevolupay(mActivity);
        if (cardRevolupay.isEmpty()) {
            mActivity.changeMainFragment(Home.class);
        } else if (fromProfile) {
            mActivity.changeMainFragment(Profile.class);
        } else {
            mActivity.changeMainFragment(RevoluCardHome.class);
        }
    }
}
