/*
 * Shows a bank transfer that the scan screen looked up by reference and forwards it for
 * confirmation. The transfer arrives serialized under "bankTransfer" in the fragment arguments.
 * Its amount is shown in the currency of the stored selected wallet, along with the account name
 * and number. A fee configuration is then requested, and the commission is computed from it and
 * shown. Next passes the same transfer to ConfirmationCodeToPayment. Back, cancel and system back
 * all return to FundsWithdrawalScanReference.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ConfirmationCodeToPayment;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.feeUtils.FeeUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import java.math.BigDecimal;

public class FundsReviewAndConfirmPendingBankTransfer extends BackPressedFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    /**
     * Read through get() on each use; its currency_code drives the currency display, the currency
     * symbol and the fee type.
     */
    private WalletSelected walletSelected;

    @BindView(R.id.name) TextView name;
    @BindView(R.id.number) TextView number;

    @BindView(R.id.fee_fixed) TextView fee_fixed;
    @BindView(R.id.fee_percentage) TextView fee_percentage;
    @BindView(R.id.currencySelected) TextView currencySelected;
    @BindView(R.id.amount) TextView amount;
    @BindView(R.id.currency) TextView currency;

    /**
     * Filled from the arguments in onCreateView and sent on unchanged by next(); it stays null
     * when the argument is absent.
     */
    private BankTransfer bankTransfer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a Dashboard, because every navigation step goes through
        // changeMainFragment on it.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdrawal_transfer_confirm, container, false);
        ButterKnife.bind(this, view);

        // The key matches the one FundsWithdrawalScanReference writes after a successful lookup.
        bankTransfer = (BankTransfer) getArguments().getSerializable("bankTransfer");

        CommonUtils.logger("BANK TRANSFER== " + bankTransfer);
        setAmountAndCurrency();

        return view;
    }

    private void setAmountAndCurrency() {

        // With no transfer, nothing is filled in, and closing the error modal runs onBackPressed,
        // which returns the user to the scanner.
        if(bankTransfer == null){
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                    getString(R.string.account_void_error), this::onBackPressed);
        } else {

            currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
            WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
            CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(bankTransfer.amount), amount);
            currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));

            name.setText(bankTransfer.name);
            number.setText(bankTransfer.accountNumber);

            // The fee type depends on the expense type, the account number and the wallet
            // currency. The GetFee request carries the wallet id from the stored consumer profile,
            // not the selected wallet's id.
            String typeFee = FeeUtils.getBankFeeType(bankTransfer.expenseType, bankTransfer.accountNumber, walletSelected.get().currency_code);
            Consumer consumer = new ConsumerProfile(mActivity).get();
            GetFee getFee = new GetFee(consumer.walletId.toString(), bankTransfer.amount, typeFee);

            CommonUtilsCalls.getFeeConfiguration(
                    mActivity,
                    progressDialog,
                    getFee,
                    getFeeConfigurationResponse -> {

                        // The total starts at zero, and each part is added only when the response
                        // carries a non-empty string for it, so an empty field counts as not
                        // configured.
                        BigDecimal result = new BigDecimal("0.00");

                        if (!getFeeConfigurationResponse.fixed_fee.equals("")) {
                            result = result.add(new BigDecimal(getFeeConfigurationResponse.fixed_fee));
                        }

                        if (!getFeeConfigurationResponse.percentual_fee.equals("")) {
                            result = result.add(CommonUtils.calculatePercentageFee(bankTransfer.amount, getFeeConfigurationResponse.percentual_fee));
                        }

                        // The minimum fee only applies when a percentage fee is configured
                        if (!getFeeConfigurationResponse.min_fee.equals("") && !getFeeConfigurationResponse.percentual_fee.equals("")) {
                            BigDecimal min = new BigDecimal(getFeeConfigurationResponse.min_fee);

                            // The floor only raises the total. If the fixed and percentage parts
                            // sum to 0.80 and min_fee is 1.50, 1.50 is shown; a sum of 2.00 stays
                            // 2.00.
                            if (result.compareTo(min) < 0) {
                                result = min;
                            }
                        }

                        // The result reads as "<commission label>: <total with two
                        // decimals><symbol>", with the currency symbol after the number.
                        fee_fixed.setText(String.format("%s: %s%s", getString(R.string.commission), CommonUtils.stringToStringWithTwoDecimals(result.toString()),
                                WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));

                    }
            );
        }

    }

    @OnClick(R.id.next)
    void next() {
        Bundle bundle = new Bundle();
        // ConfirmationCodeToPayment receives these two arguments: the payment tag and the transfer
        // as it was loaded here.
        bundle.putString("payment", "pendingBankTransfer");
        bundle.putSerializable("bankTransfer", bankTransfer);
        mActivity.changeMainFragment(ConfirmationCodeToPayment.class, bundle);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every way back leads to the scanner rather than Home, so the user can scan another
        // reference.
        mActivity.changeMainFragment(FundsWithdrawalScanReference.class);
    }
}
