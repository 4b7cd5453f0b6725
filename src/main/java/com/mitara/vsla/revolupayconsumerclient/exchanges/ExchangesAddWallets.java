/*
 * Lets the user open a new wallet in a currency they do not yet hold. It fetches the available
 * wallets, removes any whose currency_code matches a wallet in the stored WalletListUser, and
 * renders the rest as a list where one row can be picked; if none remain, a notice appears whose
 * close calls onBackPressed. Next needs a selection, then a terms dialog whose checkbox must be
 * ticked before the create request is sent. After creation the wallet list is refreshed, and the
 * goToRecharge argument decides whether the flow goes on to Funds or Payment or reloads this list.
 * The same flag routes back and cancel to Payment or Home.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.AddExchangeWallets;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.useCase.exchanges.ExchangeWalletsCreateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.GetAvailableWalletsUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.util.ArrayList;
import java.util.List;

public class ExchangesAddWallets extends BackPressedFragment {

    @BindView(R.id.listWalletsOrigin)
    LinearLayout listWalletsOrigin;

    /**
     * The wallet currently picked; null means nothing is chosen, which next checks before opening
     * the terms dialog.
     */
    private Wallet newWallet = null;

    private ProgressDialog progressDialog;
    private Dashboard mActivity;
    private WalletListUser walletListUser;
    private ConsumerProfile consumerProfile;

    /**
     * When true, back, cancel and the success path go on to Payment or Funds with qrCode and
     * fromWeb instead of Home or a reload.
     */
    private boolean goToRecharge;
    private String qrCode;
    private boolean fromWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();

        walletListUser = new WalletListUser(mActivity);

        progressDialog = new ProgressDialog(mActivity);
        consumerProfile = new ConsumerProfile(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_add_wallet, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = this.getArguments();
        // Arguments are optional; without them goToRecharge and fromWeb stay false and qrCode
        // stays null, so back goes to Home.
        if (bundle != null) {
            goToRecharge = bundle.getBoolean("goToRecharge");
            qrCode = bundle.getString("qrCode");
            fromWeb = bundle.getBoolean("fromWeb");
        }

        // Cleared before each load so a pick from an earlier list cannot be submitted.
        newWallet = null;
        getAvailableWallets();
        return view;
    }

    private void getAvailableWallets(){
        if (isAdded()) {
            progressDialog.show();
        }

        GetAvailableWalletsUseCase useCase = new GetAvailableWalletsUseCase(Config.serverGateway.getAvailableWalletsEndpoint);
        GetAvailableWalletsUseCase.Request request = new GetAvailableWalletsUseCase.Request(new VoidEntity());

        new UseCaseRunner<>(useCase, response -> {
            // Dismissal and list building run only while attached; otherwise the response is
            // discarded.
            if (isAdded()) {
                progressDialog.dismiss();
                setListWalletsToAdd(response.walletList);
            }
        }, e -> {
            e.printStackTrace();
            if (isAdded()) {
                progressDialog.dismiss();
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(request);
    }

    /**
     * Keeps wallets whose currency_code equals none of the stored wallets' codes; for example,
     * available codes A, B, C with stored A leaves B, C. The inner loop stops at the first match.
     */
    private void setListWalletsToAdd(List<Wallet> walletList) {
        List<Wallet> walletListToShow = new ArrayList<>();
        for (Wallet ex: walletList) {
            Boolean notWalletExists = true;
            for (Wallet wallet: walletListUser.get()) {
                if (ex.currency_code.equals(wallet.currency_code)) {
                    notWalletExists = false;
                    break;
                }
            }
            if (notWalletExists) {
                walletListToShow.add(ex);
            }
        }
        // When every currency is already held, the user gets a notice instead of an empty list,
        // and closing it leaves through onBackPressed.
        if (walletListToShow.isEmpty()) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice),
                    getString(R.string.all_wallets_added), this::onBackPressed);
        }
        else {
            setItemsOnOriginLayout(walletListToShow);
        }
    }

    private void setItemsOnOriginLayout(List<Wallet> list) {
        // Cleared first so a reload after creating a wallet replaces the rows rather than adding
        // to them.
        listWalletsOrigin.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_wallet_select, listWalletsOrigin, false);

            Wallet item = list.get(i);

            LinearLayout background_item = view.findViewById(R.id.linearLayout);
            ImageView icon = view.findViewById(R.id.imageItem);
            TextView name = view.findViewById(R.id.name);
            TextView initials = view.findViewById(R.id.symbol);
            TextView balance = view.findViewById(R.id.balance);

            // The row background is chosen from its index and the list size, the same pair passed
            // again when a row is picked.
            CommonUtils.setUnselectedBackground(mActivity, list.size() , i, background_item);

            name.setText(WalletsUtils.getCurrencyCode(item.currency_code));
            WalletsUtils.setCurrencyName(mActivity, item.currency_code, initials);
            WalletsUtils.setCurrency(item.currency_code, icon);
            balance.setText(CommonUtils.stringToStringWithTwoDecimals(item.balance));

            // The index is copied to an effectively final local so the click lambda can capture
            // it.
            int finalI = i;
            background_item.setOnClickListener(view1 -> {
                // A tap resets the rows in the container, highlights this one and records its
                // wallet as newWallet; the last tap wins.
                CommonUtils.unselectedItems(mActivity, list.size() , finalI, listWalletsOrigin);
                CommonUtils.setSelectedBackground(mActivity, list.size() , finalI, background_item);
                newWallet = item;
            });

            listWalletsOrigin.addView(view);
        }
    }

    @OnClick(R.id.next) void next() {
        if (newWallet == null) {
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.non_wallet_selected_to_Add));
        }
        else {
            showTermsModal();
        }
    }

    /**
     * Builds the terms dialog with no title and a transparent background; touching outside it does
     * not close it.
     */
    private void showTermsModal() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_multi_wallet_terms);
        dialog.setCanceledOnTouchOutside(false);

        TextView refuse = dialog.findViewById(R.id.refuse);
        TextView confirm = dialog.findViewById(R.id.confirm);
        TextView terms = dialog.findViewById(R.id.terms);
        CheckBox showMessage = dialog.findViewById(R.id.showMessage);

        refuse.setOnClickListener(refuseView -> dialog.dismiss());

        terms.setOnClickListener(termsView -> CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlToTerms(mActivity))));

        // Confirm sends the request only when the checkbox is ticked; otherwise the
        // add_wallet_terms notice is shown and the terms dialog stays open.
        confirm.setOnClickListener(confirmView -> {
            if (showMessage.isChecked()) {
                addWallet();
                dialog.dismiss();
            }
            else {
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice),
                        getString(R.string.add_wallet_terms));
            }
        });

        dialog.show();
    }

    private void addWallet() {
        if (isAdded()) {
            progressDialog.show();
        }

        ExchangeWalletsCreateUseCase uc = new ExchangeWalletsCreateUseCase(Config.serverGateway.exchangeWalletsCreateEndpoint);
        // Pairs the stored profile's userId with the picked currency_code; newWallet is not null
        // here because next checks it before opening the dialog.
        ExchangeWalletsCreateUseCase.Request request = new ExchangeWalletsCreateUseCase.Request(new AddExchangeWallets(
                consumerProfile.get().userId,
                newWallet.currency_code
        ));
        new UseCaseRunner<>(uc, response -> {
            // Refreshes the user's wallet list first, and only in its callback dismisses the
            // dialog and shows the success modal.
            CommonUtilsCalls.getWalletsListFromUser(mActivity, null, () -> {
                if (isAdded()) {
                    progressDialog.dismiss();
                }

                GenericModalsUtils.showGenericModal(mActivity, mActivity.getString(R.string.success), mActivity.getString(R.string.wallet_create_successfully), () -> {
                    // With goToRecharge, the new currency's wallet becomes the selected wallet,
                    // its balance is loaded, and the flow goes to Funds with the add-funds flags
                    // plus qrCode and fromWeb; otherwise the pick is cleared and the list
                    // reloaded.
                    if (goToRecharge) {
                        WalletSelected walletSelected = new WalletSelected(getContext());
                        walletSelected.set(WalletsUtils.hasWalletCurrency(mActivity, newWallet.currency_code));

                        CommonUtilsCalls.setTotalBalanceCall(mActivity, new ProgressDialog(mActivity), walletSelected.get().wallet_id, () -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("qrCode", qrCode);
                            bundle.putBoolean("fromWeb", fromWeb);
                            bundle.putBoolean("addFunds", true);
                            bundle.putBoolean("fromPayment", true);
                            bundle.putBoolean("fromBizum", false);

                            mActivity.changeMainFragment(Funds.class, bundle);
                        });
                    }
                    else {
                        newWallet = null;
                        getAvailableWallets();
                    }
                });
            });
        }, e -> {
            e.printStackTrace();

            // A CreateWalletReferenceException two causes deep, matched by class name, is handled
            // like success with the same refresh and modal; but with goToRecharge this branch goes
            // straight to Payment and does not select the wallet or open Funds.
            if (e.getCause().getCause().getClass().getName()
                    .equals("com.selvatro.sdkIslandPayConsumer.exceptions.CreateWalletReferenceException")) {
                CommonUtilsCalls.getWalletsListFromUser(mActivity, null, () -> {
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }

                    GenericModalsUtils.showGenericModal(mActivity, mActivity.getString(R.string.success), mActivity.getString(R.string.wallet_create_successfully), () -> {
                        if (goToRecharge) {
                            Bundle bundle = new Bundle();
                            bundle.putString("qrCode", qrCode);
                            bundle.putBoolean("fromWeb", fromWeb);
                            mActivity.changeMainFragment(Payment.class, bundle);
                        }
                        else {
                            newWallet = null;
                            getAvailableWallets();
                        }
                    });
                });
            }
            else {
                // Any other error dismisses the dialog if attached and goes to the generic
                // handler.
                if (isAdded()) {
                    progressDialog.dismiss();
                }
                new PerformActionForException(e, mActivity).getExceptionShowMessage();
            }
        }).run(request);
    }

    @OnClick(R.id.back) void back() {
        onBackPressed();
    }

    @OnClick(R.id.cancel) void cancel() {
        onBackPressed();
    }

    /**
     * Back and cancel both end here: with goToRecharge the user returns to Payment with qrCode and
     * fromWeb, otherwise to Home.
     */
    @Override
    public void onBackPressed() {
        if (goToRecharge) {
            Bundle bundle = new Bundle();
            bundle.putString("qrCode", qrCode);
            bundle.putBoolean("fromWeb", fromWeb);
            mActivity.changeMainFragment(Payment.class, bundle);
        }
        else {
            mActivity.changeMainFragment(Home.class);
        }
    }
}
