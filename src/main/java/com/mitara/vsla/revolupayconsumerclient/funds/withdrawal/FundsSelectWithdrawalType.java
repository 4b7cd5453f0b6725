/*
 * Lets the user choose how to withdraw an amount passed in by the Funds flow. The arguments supply
 * totalAmount, addFunds and fromPayment, and the amount is shown in the selected wallet's
 * currency. Each option builds a CheckLimits request for the selected wallet, either
 * CASH_WITHDRAWAL or TRANSFER_WITHDRAWAL. The request goes to checkLimitsExceeded together with a
 * callback that moves to the matching next screen, carrying totalAmount and addFunds. Back returns
 * to Funds with the incoming flags passed back.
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

import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.funds.FundsIdentificationUserToCommerce;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;

public class FundsSelectWithdrawalType extends BackPressedFragment {

    private Dashboard mActivity;
    private ConsumerProfile consumerProfile;
    private WalletSelected walletSelected;
    private ProgressDialog progressDialog;

    @BindView(R.id.currencySelected) TextView currencySelected;
    @BindView(R.id.amount) TextView amount;
    @BindView(R.id.currency) TextView currency;

    /**
     * Kept as text: it is turned into a double for the limit check and formatted with two decimals
     * for display.
     */
    private String totalAmount;
    /**
     * Bundle.getBoolean returns false for a missing key, so once onCreateView has run these are
     * never null.
     */
    private Boolean addFunds;
    private Boolean fromPayment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_select_withdrawal_type, container, false);
        ButterKnife.bind(this, view);

        Bundle b = getArguments();
        totalAmount = b.getString("totalAmount");
        addFunds = b.getBoolean("addFunds");
        fromPayment = b.getBoolean("fromPayment");
        setAmountAndCurrency();

        return view;
    }

    private void setAmountAndCurrency() {

        // All three currency displays take the wallet's currency code through WalletsUtils, so a
        // change of selected wallet changes all of them.
        currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
        WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
        CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), amount);
        currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * The view with id card starts the cash path.
     */
    @OnClick(R.id.card) // Efectivo
    void cash() {
        // The first and last constructor arguments are null; only the amount, the operation type
        // and the wallet id are given.
        CheckLimits checkLimits = new CheckLimits(null, CommonUtils.toDouble(totalAmount),
                "CASH_WITHDRAWAL", walletSelected.get().wallet_id, null);
        CommonUtilsCalls.checkLimitsExceeded(
                mActivity,
                progressDialog,
                checkLimits,
                () -> {
                    // Only the amount and addFunds go forward; fromPayment is not passed to the
                    // next screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", totalAmount);
                    bundle.putBoolean("addFunds", addFunds);
                    mActivity.changeMainFragment(FundsIdentificationUserToCommerce.class, bundle);
                }
        );

    }

    @OnClick(R.id.bizum)
    void creditCard() {
        // This uses the same pattern as cash(), but with the transfer-withdrawal operation type
        // and FundsWithdrawalWithTransfer as the next screen.
        CheckLimits checkLimits = new CheckLimits(null, CommonUtils.toDouble(totalAmount),
                "TRANSFER_WITHDRAWAL", walletSelected.get().wallet_id, null);
        CommonUtilsCalls.checkLimitsExceeded(
                mActivity,
                progressDialog,
                checkLimits,
                () -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", totalAmount);
                    bundle.putBoolean("addFunds", addFunds);
                    mActivity.changeMainFragment(FundsWithdrawalWithTransfer.class, bundle);
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Funds gets addFunds and fromPayment back unchanged, and the third flag is always false
        // from here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("addFunds", addFunds);
        bundle.putBoolean("fromPayment", fromPayment);
        bundle.putBoolean("fromBizum", false);
        mActivity.changeMainFragment(Funds.class, bundle);
    }
}
