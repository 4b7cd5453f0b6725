/*
 * Amount-entry screen for moving money onto the card or off it, with the mode set by the
 * "addFunds" argument. In add mode the upper bound is the wallet total fetched from the server; in
 * withdraw mode it is the stored card balance. Either way setBalanceAndCurrency shows that bound
 * and caps the input with it. next checks the typed amount in a fixed order, asks the server to
 * check limits for the operation, and on approval opens the confirmation screen. onReinstance
 * clears the input when the fragment is shown again.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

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
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.RevoluCardTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.DecimalDigitsInputFilter;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.InputMaxAmountFilterText;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import me.grantland.widget.AutofitTextView;

public class RevoluCardOperationsKeyboard extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.currency)
    TextView currency;

    @BindView(R.id.currencySelected)
    TextView currencySelected;

    @BindView(R.id.balance)
    TextView balance;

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

    @BindView(R.id.amount)
    FormEditText amount;

    private Dashboard mActivity;

    private ConsumerProfile consumerProfile;
    private RevoluCardTotalBalance revoluCardTotalBalance;
    private ProgressDialog progressDialog;

    /**
     * Typed amount as text, normalised in next; the success callbacks read it, so it must hold the
     * value checked at that moment.
     */
    private String totalAmount;
    /**
     * Upper bound for the amount: the wallet total in add mode, the card balance in withdraw mode.
     */
    private Double walletTotal;
    private Boolean addFunds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        revoluCardTotalBalance = new RevoluCardTotalBalance(mActivity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.select_amount_generic, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // A missing "addFunds" key reads as false, which selects withdraw mode.
        addFunds = bundle.getBoolean("addFunds");

        if (addFunds){
            title.setText(getString(R.string.add_funds_to_card));

            ProgressDialog progressDialogWallet = new ProgressDialog(mActivity);
            // The wallet total arrives asynchronously, so the display and input filters are only
            // set once the callback fires.
            CommonUtilsCalls.setTotalBalanceFromWalletParentCall(
                    mActivity, progressDialogWallet,
                    total_balance -> {
                        walletTotal = total_balance;
                        setBalanceAndCurrency();
                    });
        }else{
            title.setText(getString(R.string.withdrawal_funds_to_card));
            walletTotal = revoluCardTotalBalance.get();
            setBalanceAndCurrency();
        }

        return view;
    }

    private void setBalanceAndCurrency(){
        // This can run from the wallet callback after the fragment is detached; isAdded skips the
        // view work and getString calls then.
        if (isAdded()){
            // Clearing the field first means no earlier text is left over once the new bound is in
            // place.
            amount.setText("");

            currencySelected.setVisibility(View.INVISIBLE);

            currency.setText(getString(R.string.currency_eur));
            CommonUtils.setBalanceFormat(CommonUtils.doubleToStringWithTwoDecimals(walletTotal), balance);

            // The filters are given 0.0 and walletTotal as bounds, so typing is limited by the
            // current balance; they must be rebuilt whenever walletTotal changes.
            amount.setFilters(new InputFilter[] {
                    new DecimalDigitsInputFilter(7, 2),
                    new InputMaxAmountFilterText(mActivity,0.0, walletTotal)});

            amount10.setText(String.format("10%s",getString(R.string.currency_eur)));
            amount20.setText(String.format("20%s",getString(R.string.currency_eur)));
            amount50.setText(String.format("50%s",getString(R.string.currency_eur)));
            amount100.setText(String.format("100%s",getString(R.string.currency_eur)));
            amount200.setText(String.format("200%s",getString(R.string.currency_eur)));
        }
    }

    @OnClick(R.id.amount10)
    void amount10(){
        amount.setText("10");
    }

    @OnClick(R.id.amount20)
    void amount20(){
        amount.setText("20");
    }

    @OnClick(R.id.amount50)
    void amount50(){
        amount.setText("50");
    }

    @OnClick(R.id.amount100)
    void amount100(){
        amount.setText("100");
    }

    @OnClick(R.id.amount200)
    void amount200(){
        amount.setText("200");
    }

    @OnClick(R.id.back)
    void back(){
        onBackPressed();
    }

    @OnClick(R.id.cancel)
    void cancel(){
        onBackPressed();
    }

    @OnClick(R.id.next)
    void next(){

        totalAmount = amount.getText().toString();

        if (ValidateForm.isValid(new FormEditText[]{amount})) {

            // Collapses a doubled decimal point before parsing, so "12..5" becomes "12.5".
            if (totalAmount.contains("..")){
                totalAmount = totalAmount.replace("..",".");
            }

            // The checks run in this order: zero, then above the bound, then below 10. With a
            // bound of 5, typing 8 gives insufficient funds rather than the minimum message. With
            // a bound of 50, typing 7 gives the minimum message.
            if (CommonUtils.toDouble(totalAmount) == 0) {
                GenericModalsUtils.showGenericModal(
                        mActivity,
                        getString(R.string.notice),
                        getString(R.string.amount_zero));
            } else if (CommonUtils.toDouble(totalAmount) > walletTotal) {
                GenericModalsUtils.showGenericModal(
                        mActivity,
                        getString(R.string.notice),
                        getString(R.string.error_insuficient_funds));
            }else if (CommonUtils.toDouble(totalAmount) < 10){
                GenericModalsUtils.showGenericModal(
                        mActivity,
                        getString(R.string.notice),
                        getString(R.string.add_funds_min_amount_message));
            } else {
                if (addFunds){
                    // Recharge limits use type EXTERNAL_RECHARGE with the wallet id in the last
                    // argument; the withdrawal branch puts it in the fourth. The callback runs
                    // only when the check passes, then moves on to confirmation.
                    CommonUtilsCalls.checkLimitsExceeded(
                            mActivity,
                            progressDialog,
                            new CheckLimits(
                                    null,
                                    CommonUtils.toDouble(totalAmount),
                                    "EXTERNAL_RECHARGE",
                                    null,
                                    consumerProfile.get().walletId.toString()),
                            () -> {
                        Bundle bundle = new Bundle();
                        // The amount is passed on as the normalised string, not the parsed double,
                        // together with the mode flag.
                        bundle.putString("totalAmount",totalAmount);
                        bundle.putBoolean("addFunds", addFunds);
                        mActivity.changeMainFragment(RevoluCardConfirmAmountToRechargeOrWithdrawal.class,bundle);
                    });
                }else{
                    CommonUtilsCalls.checkLimitsExceeded(
                            mActivity,
                            progressDialog,
                            new CheckLimits(
                                    null,
                                    CommonUtils.toDouble(totalAmount),
                                    "EXTERNAL_WITHDRAWAL",
                                    consumerProfile.get().walletId.toString(),
                                    null),
                            () -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("totalAmount",totalAmount);
                        bundle.putBoolean("addFunds", addFunds);
                        mActivity.changeMainFragment(RevoluCardConfirmAmountToRechargeOrWithdrawal.class,bundle);
                    });
                }
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Back and cancel both return to the card home screen.
        mActivity.changeMainFragment(RevoluCardHome.class);
    }

    @Override
    public void onReinstance(Bundle bundle) {
        // When the fragment is reused, a cleared input keeps an old amount from being resubmitted.
        amount.setText("");
    }

}
