/*
 * Shows the withdrawal amount in the selected wallet's currency, loads the user's bank accounts
 * from the server into a list, and hands the amount, the tapped account and the chosen expense
 * type to FundsReviewAndConfirmTransfer. onCreate binds the host Dashboard and the stored wallet,
 * and onCreateView reads the arguments, wires the spinner and the list, then starts getAccounts,
 * whose callback fills the list. The "totalAmount" and "addFunds" values are passed on unchanged
 * both forward to the review and back to FundsSelectWithdrawalType, so every step keeps the same
 * amount.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.GetAccountsListUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.FundsReviewAndConfirmTransfer;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewAccount;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * Withdrawal of totalAmount to a bank account: the user chooses who bears the transfer costs and
 * taps one of their accounts, and the transfer is reviewed on FundsReviewAndConfirmTransfer.
 */
public class FundsWithdrawalWithTransfer extends BackPressedFragment {

    /**
     * The expense types in the order of R.array.expense_types. Null is the standard transfer; any
     * value other than "SHARE" is read as OUR by FeeUtils.
     */
    private static final String[] EXPENSE_TYPES = {null, "SHARE", "OUR"};

    /**
     * The host must be a Dashboard, because changeMainFragment is called on it; any other host
     * makes the cast in onCreate throw ClassCastException.
     */
    private Dashboard mActivity;
    /**
     * Shown while the account list loads and dismissed by either callback, but only while the
     * fragment is still attached.
     */
    private ProgressDialog progressDialog;
    private WalletSelected walletSelected;

    private Spinner expenseType;
    private ListView listAccounts;
    private TextView emptyList;

    /**
     * Kept as the string received in the arguments; it is formatted only for display and passed on
     * as received.
     */
    private String totalAmount;
    /**
     * Not read on this screen; it is only carried to the next or previous screen.
     */
    private boolean addFunds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_withdrawal_with_transfer, container, false);

        Bundle arguments = getArguments();
        // The fragment must be opened with an arguments bundle, because a null bundle here throws
        // NullPointerException.
        totalAmount = arguments.getString("totalAmount");
        addFunds = arguments.getBoolean("addFunds");

        TextView currencySelected = view.findViewById(R.id.currencySelected);
        // The currency comes from the wallet stored in WalletSelected, which is read again on each
        // of these three lines.
        currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
        WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);
        CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), view.findViewById(R.id.amount));
        ((TextView) view.findViewById(R.id.currency)).setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));

        expenseType = view.findViewById(R.id.expenseType);
        // The spinner rows come from R.array.expense_types, and review() uses the selected
        // position as an index into EXPENSE_TYPES, so both must list the same types in the same
        // order.
        expenseType.setAdapter(ArrayAdapter.createFromResource(mActivity, R.array.expense_types, R.layout.custom_spinner));
        emptyList = view.findViewById(R.id.emptyList);
        listAccounts = view.findViewById(R.id.listAccounts);
        // Tapping an account goes on to the review with the expense type chosen above.
        listAccounts.setOnItemClickListener((parent, row, position, id) ->
                review((Account) parent.getAdapter().getItem(position)));
        view.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The accounts are requested again each time the view is created, including when the user
        // comes back to this screen.
        getAccounts();
        return view;
    }

    private void getAccounts() {
        // The dialog is shown only if the fragment is attached, because it is built on the
        // activity.
        if (isAdded()) {
            progressDialog.show();
        }

        // Uses the normal-timeout gateway that Application stores in Config.
        GetAccountsListUseCase getAccountsListUseCase = new GetAccountsListUseCase(Config.serverGateway.getAccountsListEndpoint);
        // The user id is stored as a number in ConsumerProfile and is sent as its string form.
        GetAccountsListUseCase.Request request = new GetAccountsListUseCase.Request(
                new UserId(String.valueOf(new ConsumerProfile(mActivity).get().userId)));

        new UseCaseRunner<>(getAccountsListUseCase, response -> {
            // The response can arrive after the user has left, so the dialog is touched only while
            // the fragment is still attached.
            if (isAdded()) {
                progressDialog.dismiss();
            }
            // The list is replaced wholesale with the server's accounts each time this callback
            // runs.
            listAccounts.setAdapter(new HandlerViewAccount(mActivity, response.accountList));
            // With no accounts the list stays empty and the empty label is shown in its place;
            // otherwise the label is hidden.
            emptyList.setVisibility(response.accountList.isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
            }
            // The error is shown as a message on the activity, and the list stays as it was.
            new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
        }).run(request);
    }

    private void review(Account account) {
        Bundle bundle = new Bundle();
        bundle.putString("totalAmount", totalAmount);
        bundle.putBoolean("addFunds", addFunds);
        bundle.putSerializable("account", account);
        // Selecting position 1 stores "SHARE", position 2 stores "OUR", and position 0 stores null
        // under "expenseType" for the standard transfer.
        bundle.putString("expenseType", EXPENSE_TYPES[expenseType.getSelectedItemPosition()]);
        // The review replaces this fragment in Dashboard's main container.
        mActivity.changeMainFragment(FundsReviewAndConfirmTransfer.class, bundle);
    }

    /**
     * Back to the choice of withdrawal type, with the same amount.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("totalAmount", totalAmount);
        bundle.putBoolean("addFunds", addFunds);
        // Only the amount and the flag go back, so the chosen account and expense type are lost.
        mActivity.changeMainFragment(FundsSelectWithdrawalType.class, bundle);
    }
}
