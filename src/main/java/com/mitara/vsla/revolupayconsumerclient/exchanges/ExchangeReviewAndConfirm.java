/*
 * Shows a review screen for moving money between two of the user's wallets. It reads the exchange
 * details and origin balance from its arguments, fills the origin and destination views, and at
 * once requests a rate quote to show the destination amount and rate. Pressing next sends the
 * exchange; on success a modal appears whose close action calls cancel and goes to Home. The back
 * button and onBackPressed pass the same arguments back to ExchangesSetAmount. Both network
 * callbacks check isAdded before touching views, since a response may arrive after the fragment is
 * detached.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.ExchangeObtainRate;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeNotFundException;
import com.selvatro.sdkIslandPayConsumer.useCase.exchanges.ExchangeObtainRateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.exchanges.ExchangeWalletsUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.math.BigDecimal;

/**
 * Implements ReinstanceFragment with an empty onReinstance, so the screen's state comes only from
 * the arguments read in onCreateView.
 */
public class ExchangeReviewAndConfirm extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.walletOrigin)
    ImageView walletOrigin;
    @BindView(R.id.walletDestiny)
    ImageView walletDestiny;
    @BindView(R.id.amountOrigin)
    TextView amountOrigin;
    @BindView(R.id.amountDestiny)
    TextView amountDestiny;
    @BindView(R.id.currencyOrigin)
    TextView currencyOrigin;
    @BindView(R.id.currencyDestiny)
    TextView currencyDestiny;
    @BindView(R.id.changRate)
    TextView changRate;
    @BindView(R.id.originWalletText)
    TextView originWalletText;
    @BindView(R.id.destinyWalletText)
    TextView destinyWalletText;

    /**
     * One dialog, created in onCreate, is shown before each request and dismissed in the success
     * and error callbacks.
     */
    private ProgressDialog progressDialog;
    private Dashboard mActivity;
    /**
     * Exchange details received under the "exchangeWallets" argument; used to build both requests
     * and handed back on back navigation.
     */
    private ExchangeWallets exchangeWallets;
    /**
     * Origin balance text, kept only to pass back under "balanceOriginWallet" in onBackPressed.
     */
    private String balanceWalletOrigin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be Dashboard, whose changeMainFragment drives all
        // navigation from this screen.
        mActivity = (Dashboard) getActivity();

        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_review_and_confirm, container, false);
        ButterKnife.bind(this, view);

        // The arguments are read directly, so the screen requires them to carry both
        // "exchangeWallets" and "balanceOriginWallet".
        Bundle bundle = this.getArguments();
        exchangeWallets = (ExchangeWallets) bundle.getSerializable("exchangeWallets");
        balanceWalletOrigin = bundle.getString("balanceOriginWallet");

        amountOrigin.setText(CommonUtils.stringToStringWithTwoDecimals(exchangeWallets.walletAmountOrigin));
        currencyOrigin.setText(WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin));
        // The origin label is the transfer_to text, the origin currency code and three dots; the
        // destination label below has no dots.
        originWalletText.setText( String.format("%s %s...", getString(R.string.transfer_to), WalletsUtils.getCurrencyCode(exchangeWallets.walletCurrencyOrigin)));
        destinyWalletText.setText( String.format("%s %s", getString(R.string.your_wallet), WalletsUtils.getCurrencyCode(exchangeWallets.walletCurrencyDestiny)));
        WalletsUtils.setCurrency(exchangeWallets.walletCurrencyOrigin, walletOrigin);

        currencyDestiny.setText(WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyDestiny));
        WalletsUtils.setCurrency(exchangeWallets.walletCurrencyDestiny, walletDestiny);

        // The quote is requested each time the view is created, so returning to this screen
        // refreshes amountDestiny and the rate line.
        getRateExchangeWallet();

        return view;
    }

    private void getRateExchangeWallet() {
        if (isAdded()) {
            progressDialog.show();
        }

        ExchangeObtainRateUseCase uc = new ExchangeObtainRateUseCase(Config.serverGateway.exchangeObtainRateEndpoint);
        ExchangeObtainRateUseCase.Request request = new ExchangeObtainRateUseCase.Request(
                new ExchangeObtainRate(exchangeWallets.walletCurrencyOrigin, exchangeWallets.walletCurrencyDestiny,
                        CommonUtils.toDouble(exchangeWallets.walletAmountOrigin).toString()));
        new UseCaseRunner<>(uc, response -> {
            if (isAdded()) {
                progressDialog.dismiss();
            }
            // A response that arrives after detachment is dropped here, before any view or
            // getString call.
            if (!isAdded()) {
                return;
            }
            CommonUtils.logger("amount = " + response.exchangeRateAmount.amount);
            CommonUtils.logger("rate = " +  response.exchangeRateAmount.rate);

            // The destination amount comes from the quote, not from
            // exchangeWallets.walletAmountDestiny, and is shown with two decimals.
            amountDestiny.setText(CommonUtils.stringToStringWithTwoDecimals(response.exchangeRateAmount.amount));
            // The rate line is rate_change text, origin symbol, rate, destination symbol; the rate
            // is rounded half-even to six decimals, so "1.23456789" shows as "1.234568", and
            // toPlainString keeps it out of exponent notation.
            changRate.setText( String.format("%s%s = %s%s", getString(R.string.rate_change),
                    WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin),
                    new BigDecimal(response.exchangeRateAmount.rate).setScale(6, BigDecimal.ROUND_HALF_EVEN).toPlainString(),
                    WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyDestiny)));

        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
            }
            // Unlike the success path, this runs even when detached, using the activity reference
            // saved in onCreate.
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
        }).run(request);
    }

    /**
     * The request copies every field of exchangeWallets into a new ExchangeWallets, so it sends
     * the rate and destination amount held there, not the values just shown from the quote.
     */
    private void exchangeWalletsConfirm() {
        if (isAdded()) {
            progressDialog.show();
        }

        ExchangeWalletsUseCase uc = new ExchangeWalletsUseCase(Config.serverGateway.exchangeWalletsEndpoint);
        ExchangeWalletsUseCase.Request request = new ExchangeWalletsUseCase.Request(
                new ExchangeWallets(
                        exchangeWallets.walletIdOrigin,
                        exchangeWallets.walletCurrencyOrigin,
                        exchangeWallets.walletAmountOrigin,
                        exchangeWallets.rate,
                        exchangeWallets.walletIdDestiny,
                        exchangeWallets.walletCurrencyDestiny,
                        exchangeWallets.walletAmountDestiny,
                        exchangeWallets.walletTransferType)
                );
        new UseCaseRunner<>(uc, response -> {
            if (isAdded()) {
                progressDialog.dismiss();
            }

            if (!isAdded()) {
                return;
            }
            // Closing the success modal calls cancel, which switches to Home.
            GenericModalsUtils.showGenericModal(mActivity,
                    getString(R.string.success),
                    getString(R.string.change_currencies_success) + " " + WalletsUtils.getCurrencyCode(exchangeWallets.walletCurrencyDestiny),
                    this::cancel);

        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
            }

            // While the screen is shown, a SecurityCodeNotFundException two causes deep gets a
            // notice, and closing it goes back to amount entry. Any other error goes to the
            // generic handler.
            if (isAdded() && e.getCause().getCause() instanceof SecurityCodeNotFundException) {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice),
                        getString(R.string.error_currency_calculate), this::onBackPressed);
            }
            else {
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(request);
    }

    /**
     * Only next sends the exchange; opening the screen just fetches a quote.
     */
    @OnClick(R.id.next) void next() {
        exchangeWalletsConfirm();
    }

    @OnClick(R.id.cancel) void cancel() {
        mActivity.changeMainFragment(Home.class);
    }

    @OnClick(R.id.back) void back() {
        onBackPressed();
    }

    /**
     * Passes exchangeWallets and the origin balance back under the same keys this screen read them
     * from.
     */
    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        data.putSerializable("exchangeWallets", exchangeWallets);
        data.putString("balanceOriginWallet", balanceWalletOrigin);
        mActivity.changeMainFragment(ExchangesSetAmount.class, data);
    }

    /**
     * Left empty: reinstancing reloads nothing here.
     */
    @Override
    public void onReinstance(Bundle bundle) {

    }
}
