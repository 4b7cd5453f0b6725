/*
 * Loads the order named by the "qrCode" argument and shows its merchant, reference, amount and
 * currency; a tap on next then checks the user's wallets and balance before moving to
 * ConfirmationCodeToPayment. findOrder clears the shown fields and orderInfo before each load, so
 * pay() does nothing until a load has succeeded. When the user has no wallet in the order's
 * currency, or not enough balance, the screen opens ExchangesAddWallets or Funds instead. The
 * "qrCode" and "fromWeb" values are passed to every screen this fragment opens except Home.
 */
package com.mitara.vsla.revolupayconsumerclient.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.OrderFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.useCase.payments.FindOrderByIdUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.exchanges.ExchangesAddWallets;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ConfirmationCodeToPayment;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * Payment of a merchant's order. The order reference ("qrCode") comes from a scanned QR code or,
 * with "fromWeb", from a payment link. The order is loaded and shown; paying it takes a wallet in
 * the order's currency with enough balance, otherwise the user is offered to add that wallet or
 * funds, and comes back here afterwards. The payment itself is confirmed with the security code in
 * ConfirmationCodeToPayment.
 */
public class Payment extends BackPressedFragment implements ReinstanceFragment {

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    private WalletSelected walletSelected;
    /**
     * Read only after setTotalBalanceCall has refreshed it for the chosen wallet.
     */
    private WalletTotalBalance walletTotalBalance;

    private TextView merchant;
    private TextView reference;
    private TextView amount;
    private TextView currency;

    /**
     * The order reference that is shown, sent to the server and passed to every next screen.
     */
    private String qrCode;
    private boolean fromWeb;
    /**
     * Null while the order is loading or after a failed load; pay() relies on this.
     */
    private OrderInfo orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        walletSelected = new WalletSelected(getContext());
        walletTotalBalance = new WalletTotalBalance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment, container, false);
        merchant = view.findViewById(R.id.merchant);
        reference = view.findViewById(R.id.reference);
        amount = view.findViewById(R.id.amount);
        currency = view.findViewById(R.id.currency);
        view.findViewById(R.id.next).setOnClickListener(v -> pay());
        view.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        view.findViewById(R.id.cancel).setOnClickListener(v -> onBackPressed());

        // The arguments must hold "qrCode"; a null bundle makes findOrder throw
        // NullPointerException.
        findOrder(getArguments());
        return view;
    }

    /**
     * Called with the bundle of a second link while this screen is shown (Dashboard then keeps the
     * old arguments), and after a reused instance was shown again with the same bundle as its
     * arguments, which onCreateView has already loaded.
     */
    @Override
    public void onReinstance(Bundle bundle) {
        // The identity check skips the bundle that is already the arguments, because onCreateView
        // has loaded it; a null bundle is ignored.
        if (bundle != null && bundle != getArguments()) {
            findOrder(bundle);
        }
    }

    private void findOrder(Bundle args) {
        qrCode = args.getString("qrCode");
        fromWeb = args.getBoolean("fromWeb");
        // Cleared so that a tap on pay during the load, or after a failed one, cannot pay the
        // previous order.
        orderInfo = null;
        merchant.setText("");
        // The reference shows at once, before the order arrives.
        reference.setText(qrCode);
        amount.setText("");
        currency.setText("");

        progressDialog.show();
        FindOrderByIdUseCase useCase = new FindOrderByIdUseCase(Config.serverGateway.findOrderByIdEndpoint);
        // The order is read at "order/{qrCode}"
        FindOrderByIdUseCase.Request request = new FindOrderByIdUseCase.Request(new OrderFinder(qrCode, "order", null));

        new UseCaseRunner<>(useCase, response -> {
            // The dialog is dismissed only while the fragment is attached, but the fields are
            // still filled.
            if (isAdded()) {
                progressDialog.dismiss();
            }
            orderInfo = response.orderInfo;
            // The merchant is optional; without it the merchant label stays blank.
            if (orderInfo.basicMerchant != null) {
                merchant.setText(orderInfo.basicMerchant.name);
            }
            CommonUtils.setBalanceFormat(CommonUtils.doubleToStringWithTwoDecimals(orderInfo.amount), amount);
            currency.setText(WalletsUtils.getCurrencySymbol(orderInfo.currency_code));
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
            }
            // The reference is handed to the error message, and orderInfo stays null, so pay stays
            // disabled.
            new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage(qrCode);
        }).run(request);
    }

    /**
     * Pays from the user's wallet in the order's currency, read again from the server with its
     * balance.
     */
    private void pay() {
        // A tap before the order has loaded, or after a failed load, does nothing.
        if (orderInfo == null) {
            return;
        }
        // The wallet list is read again from the server, so the currency check below sees the
        // current wallets.
        CommonUtilsCalls.getWalletsListFromUser(mActivity, false, null, progressDialog, () -> {
            // Null means the user has no wallet in the order's currency, and the user is then
            // offered to create one.
            Wallet wallet = WalletsUtils.hasWalletCurrency(mActivity, orderInfo.currency_code);
            if (wallet == null) {
                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.notice),
                        getString(R.string.payment_without_wallet, WalletsUtils.getCurrencyCode(orderInfo.currency_code)),
                        this::addWallet);
                return;
            }
            // The payment wallet becomes the selected wallet and stays selected after this screen.
            walletSelected.set(wallet);
            CommonUtilsCalls.setTotalBalanceCall(mActivity, progressDialog, wallet.wallet_id, () -> {
                // The check is strictly less than, so a balance equal to the amount is enough; for
                // example, a balance of 20.00 against an order of 25.00 opens the
                // insufficient-funds modal, while 25.00 goes on to confirmation.
                if (walletTotalBalance.get() < orderInfo.amount) {
                    GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.error_insuficient_funds),
                            getString(R.string.payment_insufficient_funds), this::addFunds);
                } else {
                    Bundle bundle = new Bundle();
                    // The "payment" key marks this bundle as a payment for
                    // ConfirmationCodeToPayment.
                    bundle.putString("payment", "payment");
                    bundle.putSerializable("orderInfo", orderInfo);
                    bundle.putString("qrCode", qrCode);
                    bundle.putBoolean("fromWeb", fromWeb);
                    mActivity.changeMainFragment(ConfirmationCodeToPayment.class, bundle);
                }
            });
        });
    }

    /** ExchangesAddWallets creates the wallet, then opens Funds to top it up for this payment. */
    private void addWallet() {
        Bundle bundle = new Bundle();
        // Asks ExchangesAddWallets to move on to recharging once the wallet is created.
        bundle.putBoolean("goToRecharge", true);
        bundle.putString("qrCode", qrCode);
        bundle.putBoolean("fromWeb", fromWeb);
        mActivity.changeMainFragment(ExchangesAddWallets.class, bundle);
    }

    private void addFunds() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("addFunds", true);
        // The flags mark the top-up as one for this payment, and qrCode with fromWeb identify the
        // order.
        bundle.putBoolean("fromPayment", true);
        bundle.putBoolean("fromBizum", false);
        bundle.putString("qrCode", qrCode);
        bundle.putBoolean("fromWeb", fromWeb);
        mActivity.changeMainFragment(Funds.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back and cancel both go to Home, whatever the order's origin.
        mActivity.changeMainFragment(Home.class);
    }
}
