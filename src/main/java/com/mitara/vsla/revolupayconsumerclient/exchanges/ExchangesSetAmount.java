/*
 * Asks how much to move out of the origin wallet chosen on the previous screen. onCreateView reads
 * the ExchangeWallets and origin balance from the arguments, parses the balance into walletTotal,
 * and sets up the labels, input filters and preset buttons. The presets only write text into the
 * amount field. next() validates the amount, requires it to be at least 1.0 and at most
 * walletTotal, then passes a copy of ExchangeWallets carrying the amount to
 * ExchangeReviewAndConfirm. back returns to wallet selection and cancel goes to Home.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.ExchangeWallets;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.DecimalDigitsInputFilter;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.InputMaxAmountFilterText;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import me.grantland.widget.AutofitTextView;

public class ExchangesSetAmount extends BackPressedFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.currencySelected)
    TextView currencySelected;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.amount)
    FormEditText amount;
    @BindView(R.id.currencyAmount)
    TextView currencyAmount;
    @BindView(R.id.amount10)
    TextView amount10;
    @BindView(R.id.amount20)
    TextView amount20;
    @BindView(R.id.amount50)
    TextView amount50;
    @BindView(R.id.amount100)
    AutofitTextView amount100;
    @BindView(R.id.amount200)
    AutofitTextView amount200;

    private Dashboard mActivity;
    private ExchangeWallets exchangeWallets;
    /**
     * Parsed origin balance, used as the upper limit both by the input filter and by the check in
     * next().
     */
    private Double walletTotal = 0.0;
    /**
     * Kept as the original string so it can be forwarded unchanged to the review screen.
     */
    private String balanceOriginWallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_amount_generic, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // These keys match the ones written by ExchangesSelectWallets.next().
        exchangeWallets = (ExchangeWallets) bundle.getSerializable("exchangeWallets");
        balanceOriginWallet = bundle.getString("balanceOriginWallet");
        walletTotal = CommonUtils.toDouble(balanceOriginWallet);
        setBalanceAndCurrency();
        return view;
    }

    private void setBalanceAndCurrency() {
        // Any earlier entry is cleared and the selected-currency label is hidden before the labels
        // are filled.
        amount.setText("");
        currencySelected.setVisibility(View.INVISIBLE);

        CommonUtils.setBalanceFormat(CommonUtils.doubleToStringWithTwoDecimals(walletTotal), balance);
        currency.setText(WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin));
        title.setText(getString(R.string.exchange));
        // InputMaxAmountFilterText receives 0.0 and walletTotal as arguments. Because next()
        // compares against walletTotal again, the final limit holds even for text the filter lets
        // through.
        amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2), new InputMaxAmountFilterText(mActivity, 0.0, walletTotal)});

        currencyAmount.setText(WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin));
        // Each preset label is the number followed by the origin currency symbol; if that symbol
        // were "€", this label would read "10€".
        amount10.setText(String.format("10%s", WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin)));
        amount20.setText(String.format("20%s", WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin)));
        amount50.setText(String.format("50%s", WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin)));
        amount100.setText(String.format("100%s", WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin)));
        amount200.setText(String.format("200%s", WalletsUtils.getCurrencySymbol(exchangeWallets.walletCurrencyOrigin)));

    }

    /**
     * The presets only fill the field. Nothing moves on until next() validates the text as if it
     * had been typed.
     */
    @OnClick(R.id.amount10)
    void amount10() {
        amount.setText("10");
    }

    @OnClick(R.id.amount20)
    void amount20() {
        amount.setText("20");
    }

    @OnClick(R.id.amount50)
    void amount50() {
        amount.setText("50");
    }

    @OnClick(R.id.amount100)
    void amount100() {
        amount.setText("100");
    }

    @OnClick(R.id.amount200)
    void amount200() {
        amount.setText("200");
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        mActivity.changeMainFragment(Home.class);
    }

    /**
     * The checks run in order, and the first failure shows a notice and stops: invalid form, zero,
     * below 1.0, above walletTotal. With walletTotal 150: "0" gives amount_zero, "0.5" gives
     * amount_min_to_exchange, "200" gives insufficient funds, and "50" proceeds.
     */
    @OnClick(R.id.next)
    void next() {
        String amountVal = amount.getText().toString();
        if (ValidateForm.isValid(new FormEditText[]{amount})) {
            // A doubled decimal point is collapsed, so "10..5" becomes "10.5" before parsing. The
            // cleaned string is also the value sent on.
            if (amountVal.contains("..")) {
                amountVal = amountVal.replace("..", ".");
            }
            if (CommonUtils.toDouble(amountVal) == 0.0) {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.amount_zero));
                return;
            }
            if (CommonUtils.toDouble(amountVal) < 1.0) {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.amount_min_to_exchange));
                return;
            }
            if (CommonUtils.toDouble(amountVal) > walletTotal) {
                GenericModalsUtils.showGenericModal(mActivity,  getString(R.string.notice), getString(R.string.error_insuficient_funds));
                return;
            }
            Bundle bundle = new Bundle();
            // The new ExchangeWallets copies every field of the incoming one except the amount,
            // which becomes the cleaned amountVal.
            bundle.putSerializable("exchangeWallets", new ExchangeWallets(exchangeWallets.walletIdOrigin, exchangeWallets.walletCurrencyOrigin, amountVal, exchangeWallets.rate, exchangeWallets.walletIdDestiny, exchangeWallets.walletCurrencyDestiny, exchangeWallets.walletAmountDestiny, exchangeWallets.walletTransferType));
            bundle.putString("balanceOriginWallet", balanceOriginWallet);
            mActivity.changeMainFragment(ExchangeReviewAndConfirm.class, bundle);

            // The field is cleared after navigation is requested, so the entered amount is not
            // left in it.
            amount.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // System back steps one screen back to wallet selection, whereas cancel goes to Home.
        mActivity.changeMainFragment(ExchangesSelectWallets.class);
    }
}
