/*
 * Lets the user pick a source wallet and a different destination wallet for an exchange, then
 * hands both to the amount screen. onCreateView binds the layout, clears any earlier choice and
 * asks CommonUtilsCalls to fetch the user's wallets. The fetch callback fills two lists from the
 * same WalletListUser data. Tapping a row highlights it and records it as walletOrigin or
 * walletDestiny. next() checks both choices before it builds an ExchangeWallets and switches to
 * ExchangesSetAmount, and back, cancel and the system back all go to Home.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.ExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;

import java.util.List;

public class ExchangesSelectWallets extends BackPressedFragment {

    @BindView(R.id.listWalletsOrigin)
    LinearLayout listWalletsOrigin;
    @BindView(R.id.listWalletsDestiny)
    LinearLayout listWalletsDestiny;

    private Dashboard mActivity;
    private WalletListUser walletListUser;
    /**
     * Null until a row is tapped in the matching list; next() treats null as not chosen.
     */
    private Wallet walletOrigin = null;
    private Wallet walletDestiny = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a Dashboard, whose changeMainFragment performs every
        // navigation in this class.
        mActivity = (Dashboard) getActivity();
        walletListUser = new WalletListUser(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_select_wallets, container, false);
        ButterKnife.bind(this, view);
        // Cleared each time the view is built, so a choice from an earlier showing cannot reach
        // next().
        walletOrigin = null;
        walletDestiny = null;
        Boolean flag = false;
        ProgressDialog progressDialog = new ProgressDialog(mActivity);

        //I need wallet users
        CommonUtilsCalls.getWalletsListFromUser(mActivity, flag, null, progressDialog, () -> {
            // The lists get rows only when the fetch callback runs, and each rebuild reads
            // walletListUser afresh.
            setItemsOnOriginLayout();
            setItemsOnDestinationLayout();
        });

        return view;
    }

    /**
     * Rebuilds the origin list. removeAllViews runs first so that a repeated callback does not
     * append duplicate rows. It then adds one row per wallet showing the code, name, icon and
     * balance to two decimals.
     */
    private void setItemsOnOriginLayout() {
        listWalletsOrigin.removeAllViews();
        List<Wallet> myWallets = walletListUser.get();
        for (int i = 0; i < myWallets.size(); i++) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_wallet_select, listWalletsOrigin, false);
            final Wallet wallet = myWallets.get(i);
            final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            final ImageView imageViewItem = view.findViewById(R.id.imageItem);
            TextView name = view.findViewById(R.id.name);
            TextView symbol = view.findViewById(R.id.symbol);
            TextView balance = view.findViewById(R.id.balance);

            // Every row starts unselected; only a tap changes its background.
            CommonUtils.setUnselectedBackground(mActivity, myWallets.size(), i, linearLayout);

            name.setText(WalletsUtils.getCurrencyCode(wallet.currency_code));
            WalletsUtils.setCurrencyName(mActivity, wallet.currency_code, symbol);
            WalletsUtils.setCurrency(wallet.currency_code, imageViewItem);
            balance.setText(CommonUtils.stringToStringWithTwoDecimals(wallet.balance));

            // The loop index is copied into a final local so the click lambda captures this row's
            // position; the loop variable i cannot be captured because it changes.
            final int index = i;
            // A tap clears the highlights across listWalletsOrigin, highlights this row and
            // records its wallet. The last tap wins, so only one origin is held at a time.
            linearLayout.setOnClickListener(v -> {
                CommonUtils.unselectedItems(mActivity, myWallets.size(), index, listWalletsOrigin);
                CommonUtils.setSelectedBackground(mActivity, myWallets.size(), index, linearLayout);
                walletOrigin = wallet;
            });
            listWalletsOrigin.addView(view);
        }
    }

    /**
     * Built the same way as the origin list but bound to listWalletsDestiny and walletDestiny.
     * Both lists show the same wallets, so the user can pick one wallet twice, which next()
     * rejects.
     */
    private void setItemsOnDestinationLayout() {
        listWalletsDestiny.removeAllViews();
        List<Wallet> myWallets = walletListUser.get();
        for (int i = 0; i < myWallets.size(); i++) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_wallet_select, listWalletsDestiny, false);
            final Wallet wallet = myWallets.get(i);
            final LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            final ImageView imageViewItem = view.findViewById(R.id.imageItem);
            TextView name = view.findViewById(R.id.name);
            TextView symbol = view.findViewById(R.id.symbol);
            TextView balance = view.findViewById(R.id.balance);

            CommonUtils.setUnselectedBackground(mActivity, myWallets.size(), i, linearLayout);

            name.setText(WalletsUtils.getCurrencyCode(wallet.currency_code));
            WalletsUtils.setCurrencyName(mActivity, wallet.currency_code, symbol);
            WalletsUtils.setCurrency(wallet.currency_code, imageViewItem);
            balance.setText(CommonUtils.stringToStringWithTwoDecimals(wallet.balance));


            final int index = i;
            linearLayout.setOnClickListener(v -> {
                CommonUtils.unselectedItems(mActivity, myWallets.size(), index, listWalletsDestiny);
                CommonUtils.setSelectedBackground(mActivity, myWallets.size(), index, linearLayout);
                walletDestiny = wallet;
            });
            listWalletsDestiny.addView(view);
        }
    }

    /**
     * The null check must come first because the id comparison dereferences both wallets. For
     * example, picking the same wallet in both lists passes the first check and stops at the
     * second with wallets_are_same.
     */
    @OnClick(R.id.next)
    void next() {
        if (walletOrigin == null || walletDestiny == null) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.non_wallets_selected));
            return;
        }
        if (walletOrigin.wallet_id.equals(walletDestiny.wallet_id)) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.wallets_are_same));
            return;
        }

        // ExchangesSetAmount rebuilds this object with the arguments in this order: origin id,
        // origin currency, amount, rate, destination id, destination currency, destination amount,
        // transfer type. The amount is filled on that screen; rate and destination amount are left
        // null here.
        ExchangeWallets exchangeWallets = new ExchangeWallets(walletOrigin.wallet_id, walletOrigin.currency_code, null, null, walletDestiny.wallet_id, walletDestiny.currency_code, null, "OWNER_WALLETS");
        Bundle bundle = new Bundle();
        // These keys must match the ones ExchangesSetAmount reads in onCreateView. The balance
        // travels as the raw string so that screen can parse it into its upper limit.
        bundle.putSerializable("exchangeWallets", exchangeWallets);
        bundle.putString("balanceOriginWallet", walletOrigin.balance);
        mActivity.changeMainFragment(ExchangesSetAmount.class, bundle);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * Cancel and back behave the same here: both leave the flow for Home.
     */
    @OnClick(R.id.cancel)
    void cancel() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }
}
