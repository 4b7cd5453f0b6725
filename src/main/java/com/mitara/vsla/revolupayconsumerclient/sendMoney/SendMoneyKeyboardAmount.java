/*
 * Lets the user enter the amount to send to the consumer chosen on the contacts screen.
 * onCreateView reads that consumer from the arguments. setBalanceAndCurrency then fills the
 * balance, currency labels and quick-amount buttons from the stored selected wallet and total
 * balance, and installs the input filters. The quick buttons write fixed amounts into the field.
 * next validates the amount and passes it, with the recipient, to SendReviewAndConfirm. back
 * returns to the contacts list, cancel goes to Home, and onReinstance clears the field when the
 * fragment is reused.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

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
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.DecimalDigitsInputFilter;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.InputMaxAmountFilterText;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import me.grantland.widget.AutofitTextView;

public class SendMoneyKeyboardAmount extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.amount)
    FormEditText amount;
    @BindView(R.id.amount10)
    TextView amount10;
    @BindView(R.id.amount100)
    AutofitTextView amount100;
    @BindView(R.id.amount20)
    TextView amount20;
    @BindView(R.id.amount200)
    AutofitTextView amount200;
    @BindView(R.id.amount50)
    TextView amount50;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.currencyAmount)
    TextView currencyAmount;
    @BindView(R.id.currencySelected)
    TextView currencySelected;
    @BindView(R.id.title)
    TextView title;

    private Dashboard mActivity;
    /**
     * The stored total balance is read both for the label and as the upper limit for the amount.
     */
    private WalletTotalBalance walletTotalBalance;
    private WalletSelected walletSelected;
    /**
     * The recipient is passed unchanged to the review screen.
     */
    private BasicConsumer usersToSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = ((Dashboard) getActivity());
        walletTotalBalance = new WalletTotalBalance(getContext());
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_amount_generic, container, false);
        ButterKnife.bind(this, view);
        // The bundle must carry a BasicConsumer under "usersToSend", as the contacts screen sets
        // it on both its selection paths.
        usersToSend = (BasicConsumer) getArguments().getSerializable("usersToSend");
        setBalanceAndCurrency();
        return view;
    }

    private void setBalanceAndCurrency() {
        // The amount starts empty every time the view is created.
        amount.setText("");
        currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
        WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
        CommonUtils.setBalanceFormat(CommonUtils.doubleToStringWithTwoDecimals(walletTotalBalance.get()), balance);
        currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
        title.setText(getString(R.string.send_money));
        // The filters apply in array order: DecimalDigitsInputFilter with 7 and 2, then
        // InputMaxAmountFilterText bounded by 0.0 and the total balance. TextView applies them to
        // setText as well, so the quick buttons' values also pass through them.
        amount.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(7, 2),
                new InputMaxAmountFilterText(mActivity, 0.0, walletTotalBalance.get())
        });
        currencyAmount.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
        // Each label is the number followed by the wallet's symbol; for example, "10" and "€" give
        // "10€".
        amount10.setText(String.format("10%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
        amount20.setText(String.format("20%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
        amount50.setText(String.format("50%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
        amount100.setText(String.format("100%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
        amount200.setText(String.format("200%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
    }

    @OnClick(R.id.amount10)
    void amount10() {
        // The quick buttons write plain digits without a symbol, so next parses them like typed
        // input.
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
        // The button goes through onBackPressed, so it acts exactly like system back.
        onBackPressed();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Cancel leaves without a bundle, dropping both the amount and the recipient.
        mActivity.changeMainFragment(Home.class);
    }

    @OnClick(R.id.next)
    void next() {
        String amountString = amount.getText().toString();
        // Nothing happens unless the FormEditText passes its validation.
        if (ValidateForm.isValid(amount)) {
            // A doubled dot is collapsed before parsing; for example, "12..5" becomes "12.5".
            if (amountString.contains("..")) {
                amountString = amountString.replace("..", ".");
            }
            // The zero check runs before the balance check. For example, with a balance of 30.00,
            // "0" shows the zero notice and "50" shows insufficient funds.
            if (CommonUtils.toDouble(amountString) == 0D) {
                GenericModalsUtils.showGenericModal(mActivity,
                        getString(R.string.notice),
                        getString(R.string.amount_zero));
            } else if (CommonUtils.toDouble(amountString) > walletTotalBalance.get()) {
                GenericModalsUtils.showGenericModal(mActivity,
                        getString(R.string.notice),
                        getString(R.string.error_insuficient_funds));
            } else {
                Bundle bundle = new Bundle();
                // The amount is passed as the corrected string, not as a parsed number.
                bundle.putString("totalAmount", amountString);
                bundle.putSerializable("usersToSend", usersToSend);
                mActivity.changeMainFragment(SendReviewAndConfirm.class, bundle);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The contacts list is opened without a bundle and rebuilds itself, including a new
        // contacts lookup.
        mActivity.changeMainFragment(SendMoneyContactsList.class);
    }

    @Override
    public void onReinstance(Bundle data) {
        // The field is cleared when this fragment is shown again instead of being recreated.
        amount.setText("");
    }
}
