/*
 * Fragment that shows a bank transfer for review and fetches its fee before the user confirms.
 * onCreate caches the Dashboard host, a progress dialog and the selected wallet. onCreateView
 * binds the views, reads totalAmount, addFunds, account and expenseType from the arguments, and
 * calls setAmountAndCurrency, which fills the screen and requests the fee configuration. next
 * forwards the same values, tagged as a transfer, to ConfirmationCodeToPayment. back, cancel and
 * the system back all return to FundsWithdrawalWithTransfer. onCreate must run before
 * onCreateView, since setAmountAndCurrency relies on mActivity and walletSelected.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.Consumer;
import com.selvatro.sdkIslandPayConsumer.entities.FeeConfiguration;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.withdrawal.FundsWithdrawalWithTransfer;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ConfirmationCodeToPayment;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.feeUtils.FeeUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import java.math.BigDecimal;

public class FundsReviewAndConfirmTransfer extends BackPressedFragment {

    /**
     * Set in onCreate by casting the host activity, so attaching this fragment to any other
     * activity throws ClassCastException; it is used for navigation, dialogs and the profile
     * lookup.
     */
    private Dashboard mActivity;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.fee_fixed)
    TextView fee_fixed;

    @BindView(R.id.fee_percentage)
    TextView fee_percentage;

    @BindView(R.id.currencySelected)
    TextView currencySelected;

    /**
     * Amount string taken from the arguments; it is formatted for display, sent in the fee
     * request, and passed on by both next and onBackPressed.
     */
    private String totalAmount;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.currency)
    TextView currency;

    private WalletSelected walletSelected;

    private boolean addFunds;

    private Account account;

    private ProgressDialog progressDialog;

    /**
     * Combined with the account number and currency to choose the bank fee type, and forwarded to
     * the confirmation screen.
     */
    private String expenseType = null;

    public FundsReviewAndConfirmTransfer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        walletSelected = new WalletSelected(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Layout fragment
        View mView = inflater.inflate(R.layout.withdrawal_transfer_confirm, container, false);
        ButterKnife.bind(this, mView);

        Bundle bundle = getArguments();
        // The arguments bundle is used without a null check, so this fragment must be created with
        // arguments.
        totalAmount = bundle.getString("totalAmount");
        addFunds = bundle.getBoolean("addFunds");
        // account can be absent; setAmountAndCurrency handles that by showing an error modal
        // instead of filling the views.
        account = (Account) bundle.getSerializable("account");
        expenseType = bundle.getString("expenseType");

        setAmountAndCurrency();
        return mView;
    }

    /**
     * Shows the amount, the destination account and the transfer fee.
     */
    private void setAmountAndCurrency() {
        if (account == null) {
            // The modal's action sends the user back to the withdrawal form, because there is
            // nothing to review.
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.account_void_error), () -> onBackPressed());
        } else {
            currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
            WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
            CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), amount);
            currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
            name.setText(account.name);
            number.setText(account.accounrNumber);

            // The fee type depends on the expense type, the account number and the wallet
            // currency.
            String bankFeeTransferType = FeeUtils.getBankFeeType(expenseType, account.accounrNumber, walletSelected.get().currency_code);

            // The wallet id from the stored consumer profile identifies whose fee configuration is
            // requested.
            Consumer consumer = new ConsumerProfile(mActivity).get();
            GetFee getFee = new GetFee(consumer.walletId.toString(), totalAmount, bankFeeTransferType);
            // The callback sums the fixed fee and the percentage fee, skipping any field that is
            // an empty string, and raises the result to min_fee when it falls below. Example:
            // fixed "1.00", a percentage part of 0.50 and min "2.00" give 1.50, which is under
            // 2.00, so 2.00 is shown.
            CommonUtilsCalls.getFeeConfiguration(mActivity, progressDialog, getFee, (FeeConfiguration feConf) -> {
                // Starting at 0.00 means a configuration with every field empty shows a commission
                // of zero.
                BigDecimal totalFee = new BigDecimal("0.00");

                if (!feConf.fixed_fee.equals("")) {
                    totalFee = totalFee.add(new BigDecimal(feConf.fixed_fee));
                }
                if (!feConf.percentual_fee.equals("")) {
                    totalFee = totalFee.add(CommonUtils.calculatePercentageFee(totalAmount, feConf.percentual_fee));
                }
                // The minimum applies only when a percentage fee is configured, so a fixed-only
                // configuration is never raised to min_fee.
                if (!feConf.min_fee.equals("") && !feConf.percentual_fee.equals("") && totalFee.compareTo(new BigDecimal(feConf.min_fee)) < 0) {
                    totalFee = new BigDecimal(feConf.min_fee);
                }

                // Renders as "<commission label>: <total to two decimals><currency symbol>", for
                // example "Commission: 2.00€".
                fee_fixed.setText(String.format("%s: %s%s", getString(R.string.commission),
                        CommonUtils.stringToStringWithTwoDecimals(totalFee.toString()),
                        WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));

            });

        }
    }

    @OnClick(R.id.next)
    void next() {
        Bundle bundle = new Bundle();
        // Tags this flow as a transfer for the confirmation screen, which receives every value
        // this screen was given.
        bundle.putString("payment", "transfer");
        bundle.putString("totalAmount", totalAmount);
        bundle.putBoolean("addFunds", addFunds);
        bundle.putSerializable("account", account);
        bundle.putSerializable("expenseType", expenseType);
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
        // Only the amount and the addFunds flag go back; account and expenseType are not passed to
        // the withdrawal form.
        Bundle bundle = new Bundle();
        bundle.putString("totalAmount", totalAmount);
        bundle.putBoolean("addFunds", addFunds);
        mActivity.changeMainFragment(FundsWithdrawalWithTransfer.class, bundle);
    }
}
