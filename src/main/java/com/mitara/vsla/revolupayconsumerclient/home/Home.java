/*
 * Drives the wallet home screen: it shows the selected wallet's balance and latest transactions,
 * lets the user switch wallets, and sends each action button to another screen of the Dashboard
 * activity through changeMainFragment. onCreate builds shared-preference wrappers for the profile,
 * the selected wallet, the wallet list, the cached balance and the withdrawal notice, and the rest
 * of the class reads and writes these instead of keeping its own copies. onCreateView loads the
 * wallet list and picks a wallet; setWalletSelectedInfo then calls balance(), which fetches the
 * total and one page of transactions. addFunds, withdrawFunds, scan and sendMoney pass the same
 * two gates in order, anonymous user first and then pending KYC questions. The card button runs
 * getRevoluCardInfo, whose answer or error type chooses between the card home, a new-card path, or
 * a security-code web step whose result re-runs the same call.
 */
package com.mitara.vsla.revolupayconsumerclient.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.selvatro.sdkIslandPayConsumer.entities.PhysicalCard;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterRevoluCard;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionsFilters;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.Wallet;
import com.selvatro.sdkIslandPayConsumer.useCase.consumerTransactions.TransactionsConsumerUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.CreateNewRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.GetRevoluCardInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RegisterRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardObtainSecurityCodeUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.GetAvailableWalletsUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ShowWithdrawalInfo;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.exchanges.ExchangesAddWallets;
import com.mitara.vsla.revolupayconsumerclient.exchanges.ExchangesSelectWallets;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.funds.recharge.FundsSelectAddType;
import com.mitara.vsla.revolupayconsumerclient.funds.withdrawal.FundsWithdrawalScanReference;
import com.mitara.vsla.revolupayconsumerclient.profile.Profile;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.RevoluCardHome;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWeb;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWebConfirmCode;
import com.mitara.vsla.revolupayconsumerclient.sendMoney.SendMoneyContactsList;
import com.mitara.vsla.revolupayconsumerclient.transactions.TransactionsInfo;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewTransactions;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.HandlerViewWallets;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.PrefixesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions.KycQuestionsBasic;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandler;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.qrScanner.QrScanner;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class Home extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.revolupayWebMenuHidden)
    LinearLayout revolupayWebMenuHidden;
    @BindView(R.id.listTransactions)
    ListView listTransactions;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarList)
    ProgressBar progressBarList;
    @BindView(R.id.emptyList)
    TextView emptyList;
    @BindView(R.id.menuBottom)
    LinearLayout menuBottom;
    @BindView(R.id.othersActionsBottom)
    LinearLayout othersActionsBottom;
    @BindView(R.id.walletSelector)
    TextView walletSelector;
    @BindView(R.id.walletListBottom)
    LinearLayout walletListBottom;
    @BindView(R.id.walletList)
    ListView walletList;
    @BindView(R.id.currency)
    ImageView currency;
    @BindView(R.id.revolupayWebMenu)
    ImageView revolupayWebMenu;
    @BindView(R.id.addNewWallet)
    TextView addNewWallet;

    /**
     * Page size and start position put into every TransactionsFilters request; nothing in this
     * class changes them, so the home list always asks for five transactions starting at position
     * zero of the selected wallet.
     */
    private Integer limit = 5;
    private Integer offset = 0;

    private Dashboard mActivity;
    private ProgressDialog progressDialog;
    private ConsumerProfile consumerProfile;
    private WalletTotalBalance walletTotalBalance;
    private WalletSelected walletSelected;
    private WalletListUser walletListUser;
    private ShowWithdrawalInfo showWithdrawalInfo;

    /**
     * Registered in onCreate and launched only from the security-code step of getRevoluCardInfo;
     * its callback retries that call when the web screen returns RESULT_OK.
     */
    private ActivityResultLauncher<Intent> secretCodeActivityResultLauncher;

    /**
     * Default until getAvailableWallets succeeds, when it becomes the size of the server's
     * available-wallet list; it is compared with the user's wallet count to decide whether
     * addNewWallet is hidden.
     */
    private int availableWallets = 4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a Dashboard, because all navigation here goes through its
        // changeMainFragment; onAttach assigns the same field earlier in the lifecycle.
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
        // These wrappers read and write shared preferences, so values set here, such as the
        // selected wallet, are seen by other screens and outlive this fragment.
        consumerProfile = new ConsumerProfile(mActivity);
        walletTotalBalance = new WalletTotalBalance(getContext());
        walletSelected = new WalletSelected(getContext());
        walletListUser = new WalletListUser(mActivity);
        showWithdrawalInfo = new ShowWithdrawalInfo(mActivity);

        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, which is why the launcher is built here and not when the card flow needs it.
        secretCodeActivityResultLauncher = getIntentActivityResultLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        ButterKnife.bind(this, view);
        // All three bottom panels start hidden; their toggles and onBackPressed test for GONE or
        // VISIBLE to choose between expand and collapse.
        menuBottom.setVisibility(View.GONE);
        othersActionsBottom.setVisibility(View.GONE);
        walletListBottom.setVisibility(View.GONE);

        //Load user data
        if (consumerProfile.isEmpty()) {
            // The profile is fetched only when nothing is stored; later reads such as
            // consumerProfile.get().userId and phone come from this stored profile.
            CommonUtilsCalls.setConsumerProfileOnSharePreference(mActivity, progressDialog, consumerProfile);
        }
        // Runs once the wallet list is fetched and stored: the available-wallet count is
        // requested, a stored selection is redisplayed, and with no selection the first wallet
        // becomes the selection. At most one of the two branches runs, since the first needs
        // walletSelected filled and the second needs it empty.
        CommonUtilsCalls.getWalletsListFromUser(mActivity, progressBar, () -> {
            getAvailableWallets();

            if(!walletSelected.isEmpty() && !walletListUser.isEmpty()) {
                setWalletSelectedInfo();
            }

            if(walletSelected.isEmpty()) {
                // Requires a non-empty stored wallet list; its first entry becomes the default
                // selection before the header is filled.
                walletSelected.set(walletListUser.get().get(0));
                setWalletSelectedInfo();
            }
        });

        // Choosing a wallet stores it as the selection, refreshes header, currency, balance and
        // transactions through setWalletSelectedInfo, and closes the list panel.
        walletList.setOnItemClickListener((parent, view1, position, id) -> {
            Wallet clickedObject = (Wallet) parent.getAdapter().getItem(position);
            walletSelected.set(clickedObject);
            setWalletSelectedInfo();
            walletListBottom.setVisibility(View.GONE);
        });

        // The tapped item is passed as a Serializable together with the home flag, so the detail
        // screen receives both the transaction and where it was opened from.
        listTransactions.setOnItemClickListener((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home", true);
            bundle.putSerializable("transaction", (Serializable) parent.getAdapter().getItem(position));
            mActivity.changeMainFragment(TransactionsInfo.class, bundle);
        });

        // The withdrawal reference scan: the camera is asked for by this fragment with request
        // code 3, so that the answer comes back to onRequestPermissionsResult here.
        view.findViewById(R.id.scanReference).setOnClickListener(v -> requestPermissions(CommonUtils.getCameraPermissions(), 3));

        return view;
    }

    /**
     * Every wallet switch passes through here: the header shows the currency code in home format,
     * the static Config.CURRENCY symbol is replaced for any screen that reads it, the currency
     * icon is set, the wallet adapter is rebuilt from the stored list, and balance() reloads
     * totals and transactions.
     */
    private void setWalletSelectedInfo() {
        walletSelector.setText(WalletsUtils.getCurrencyCodeHome(walletSelected.get().currency_code));
        Config.CURRENCY = WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code);
        WalletsUtils.setCurrencyMenu(walletSelected.get().currency_code, currency);

        //WalletsList
        walletList.setAdapter(new HandlerViewWallets(mActivity ,walletListUser.get()));

        //Load data
        balance();
    }

    /**
     * Gate order matters: an anonymous user gets the limits message, a full due-diligence user
     * with unanswered questions is sent to the questions, and only a user who passes both is
     * navigated. A selected EUR wallet opens FundsSelectAddType; any other currency, or no
     * selection, opens Funds with one more flag set false.
     */
    @OnClick({R.id.addFunds})
    void addFunds(){
        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
            return;
        }

        if(CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)){
            CommonUtils.kycQuestions(mActivity);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("addFunds", true);
        bundle.putBoolean("fromPayment", false);
        // The null check sends an empty selection to the Funds branch instead of reading
        // currency_code from nothing.
        if(walletSelected.get() != null && walletSelected.get().currency_code.equals("EUR")) {
            mActivity.changeMainFragment(FundsSelectAddType.class, bundle);
        } else {
            bundle.putBoolean("fromBizum", false);
            mActivity.changeMainFragment(Funds.class, bundle);
        }
    }

    /**
     * Same two gates as addFunds; a user who passes goes straight to the withdrawal form without
     * the notice dialog.
     */
    @OnClick({R.id.withdrawFunds})
    void withdrawFunds(){

        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
            return;
        }

        if(CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)){
            CommonUtils.kycQuestions(mActivity);
            return;
        }

        setMainWalletForWithdrawal();

    }

    /**
     * Opens Funds in withdrawal mode: addFunds false is what separates it from the recharge path,
     * and the other two flags are false as well. The notice dialog's confirm button ends here too.
     */
    private void setMainWalletForWithdrawal(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("addFunds", false);
        bundle.putBoolean("fromPayment", false);
        bundle.putBoolean("fromBizum", false);
        mActivity.changeMainFragment(Funds.class, bundle);
    }

    /**
     * Toggles the partner links panel and turns the arrow 180 degrees while the panel is open,
     * back to 0 when it closes.
     */
    @OnClick({R.id.revolupayWebMenu})
    void revolupayWebMenu(){
     if (revolupayWebMenuHidden.getVisibility() == View.GONE) {
            CommonUtils.expand(revolupayWebMenuHidden);
            revolupayWebMenu.setRotation(180);
        } else {
            CommonUtils.collapse(revolupayWebMenuHidden);
            revolupayWebMenu.setRotation(0);
        }
    }

    /**
     * This and the seven handlers below each open one fixed external address through
     * CommonUtils.openURL; none of them checks the user's status first.
     */
    @OnClick({R.id.revoluCharge})
    void revoluCharge(){
        CommonUtils.openURL(mActivity, Uri.parse("https://partner-one.example/"));
    }

    @OnClick({R.id.revolUtility})
    void revolUtility(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-two.example/"));
    }

    @OnClick({R.id.revoluRealty})
    void revoluRealty(){
        CommonUtils.openURL(mActivity, Uri.parse("https://partner-three.example/"));
    }

    @OnClick({R.id.revoluEgame})
    void revoluEgame(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-four.example/"));
    }

    @OnClick({R.id.revoluVip})
    void revoluVip(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-five.example/"));
    }

    @OnClick({R.id.revoluSend})
    void revoluSend(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-six.example/"));
    }

    @OnClick({R.id.revoluEx})
    void revoluEx(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-seven.example/"));
    }

    @OnClick({R.id.revoluTransfer})
    void revoluTransfer(){ CommonUtils.openURL(mActivity, Uri.parse("https://www.partner-eight.example/"));}

    /**
     * Bound to a tap on the balance text and also called after every wallet change, so a tap
     * reloads both figures. With a selection it requests the wallet's total into the balance view,
     * shows the list spinner and loads transactions with no date bounds; with no selection it
     * fetches the wallet list and passes itself as the callback to try again.
     */
    @OnClick({R.id.balance})
    void balance() {
        if (!walletSelected.isEmpty()) {

            // The total is requested by the selected wallet id, and the call writes into the
            // balance view and drives progressBar.
            CommonUtilsCalls.setTotalBalanceCall(mActivity, balance, progressBar, walletSelected.get().wallet_id);
            if (progressBarList != null) {
                progressBarList.setVisibility(View.VISIBLE);
            }
            setTransactionsList(null, null);
        } else {
            CommonUtilsCalls.getWalletsListFromUser(mActivity, progressBar, this::balance);
        }
    }

    /**
     * others, menu and walletSelector share one pattern: a GONE panel is expanded, any other state
     * is collapsed, and the close buttons below only collapse.
     */
    @OnClick({R.id.others})
    void others(){
        if (othersActionsBottom.getVisibility() == View.GONE) {
            CommonUtils.expand(othersActionsBottom, 2);
        } else {
            CommonUtils.collapse(othersActionsBottom, 5);
        }
    }

    @OnClick({R.id.revoluCard})
    void revoluCard(){
        // Blocked only when the user is anonymous and the identity document status is not
        // APPROVED; an anonymous user with APPROVED goes on to the questions gate and then
        // getRevoluCardInfo, while any other status shows the card limit modal.
        if(CommonUtils.isAnonymousUser(mActivity) && !consumerProfile.get().nationalIdentityDocumentStatus.equals("APPROVED")){
            GenericModalsUtils.showGenericModal(mActivity,mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic_card));
            return;
        }

        if(CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)){
            CommonUtils.kycQuestions(mActivity);
            return;
        }

        getRevoluCardInfo();
    }

    @OnClick({R.id.exchange})
    void exchange(){
        mActivity.changeMainFragment(ExchangesSelectWallets.class);
    }

    @OnClick({R.id.othersActionsBottomClose})
    void othersActionsBottomClose(){
        CommonUtils.collapse(othersActionsBottom, 5);
    }

    @OnClick({R.id.menu})
    void menu(){
        if(menuBottom.getVisibility() == View.GONE) {
            CommonUtils.expand(menuBottom, 2);
        } else {
            CommonUtils.collapse(menuBottom, 5);
        }
    }

    @OnClick({R.id.profile})
    void profile(){
        mActivity.changeMainFragment(Profile.class);
    }

    @OnClick({R.id.faqs})
    void faqs(){
        // The FAQ button reuses video(), so both buttons open the same external page.
        video();
    }

    @OnClick({R.id.video})
    void video(){
        CommonUtils.openURL(mActivity, Uri.parse("https://www.wallet-app.example/videos/"));
    }

    @OnClick({R.id.logout})
    void logout(){
        // Logout is handed entirely to CommonUtils.logOutAndDelete; nothing held by this fragment
        // is cleared first.
        CommonUtils.logOutAndDelete(mActivity);
    }

    @OnClick({R.id.menuBottomClose})
    void menuBottomClose(){
        CommonUtils.collapse(menuBottom, 5);
    }

    @OnClick({R.id.walletSelector})
    void walletSelector(){
        if(walletListBottom.getVisibility() == View.GONE) {
            CommonUtils.expand(walletListBottom, 2);
        } else {
            CommonUtils.collapse(walletListBottom, 5);
        }
    }

    @OnClick({R.id.addNewWallet})
    void addNewWallet(){
        // getAvailableWallets hides this button once the user holds as many wallets as are
        // available, so this path is reached only below that count.
        Bundle bundle = new Bundle();
        bundle.putBoolean("goToRecharge", false);
        mActivity.changeMainFragment(ExchangesAddWallets.class, bundle);
    }

    @OnClick({R.id.walletListBottomClose})
    void walletListBottomClose(){
        CommonUtils.collapse(walletListBottom, 5);
    }

    /**
     * Camera permission is checked before QrScanner opens; when it is missing it is requested with
     * code 1, and onRequestPermissionsResult opens the scanner on grant.
     */
    @OnClick({R.id.scan})
    void scan(){
        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
            return;
        }

        if(CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)){
            CommonUtils.kycQuestions(mActivity);
            return;
        }

        if (CommonUtils.hasCameraPermissions(mActivity)) {
            mActivity.changeMainFragment(QrScanner.class);
        } else {
            requestPermissions(CommonUtils.getCameraPermissions(), 1);
        }
    }

    /**
     * Contacts permission from Config.PERMISSIONS_CONTACT gates the contact list; code 2 brings a
     * grant back to the same screen.
     */
    @OnClick({R.id.sendMoney})
    void sendMoney(){
        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(mActivity, getString(R.string.error),
                    mActivity.getString(R.string.error_limit_exceeded_generic));
            return;
        }

        if(CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)){
            CommonUtils.kycQuestions(mActivity);
            return;
        }

        if (CommonUtils.hasPermissions(mActivity, Config.PERMISSIONS_CONTACT)) {
            mActivity.changeMainFragment(SendMoneyContactsList.class);
        } else {
            requestPermissions(Config.PERMISSIONS_CONTACT, 2);
        }
    }

    /**
     * Request codes match the three requests in this class: 1 opens QrScanner, 2 the contacts list
     * and 3 the withdrawal reference scan. Only the first result is checked, so an empty
     * grantResults array, which Android delivers when a request is interrupted, counts as a
     * denial; the denial modal offers to ask again with the same permissions and code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Open camera
                    mActivity.changeMainFragment(QrScanner.class);
                } else {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.error_permission_repeat), () -> {
                                ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 1);
                            });
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //continue
                    mActivity.changeMainFragment(SendMoneyContactsList.class);
                } else {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.error_permission_repeat), () -> {
                                ActivityCompat.requestPermissions(mActivity, Config.PERMISSIONS_CONTACT, 2);
                            });
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Open camera
                    mActivity.changeMainFragment(FundsWithdrawalScanReference.class);
                } else {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.error_permission_repeat), () -> {
                                ActivityCompat.requestPermissions(mActivity, CommonUtils.getCameraPermissions(), 3);
                            });
                }
                break;
        }
    }

    /********************
     *
     * MODALS
     *
     *******************/
    private ActivityResultLauncher<Intent> getIntentActivityResultLauncher() {
        // Any result code other than RESULT_OK is ignored, so backing out of the web screen leaves
        // the home screen unchanged; on RESULT_OK the card info is fetched again.
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        CommonUtils.logger("result== " + result);
                        getRevoluCardInfo();
                    }
                });
    }

    /**
     * Withdrawal notice dialog: refuse only closes it; confirm closes it, stores false in
     * showWithdrawalInfo when the box is ticked, and then opens the withdrawal form. A tap outside
     * does not close it.
     */
    private void showWithdrawalModalInfo(){
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_withdrawal_info);
        dialog.setCanceledOnTouchOutside(false);
        TextView refuse = dialog.findViewById(R.id.refuse);
        TextView confirm = dialog.findViewById(R.id.confirm);
        CheckBox showMessage = dialog.findViewById(R.id.showMessage);

        refuse.setOnClickListener(v -> {
            dialog.dismiss();
        });

        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if(showMessage.isChecked()) {
                showWithdrawalInfo.set(false);
            }
            setMainWalletForWithdrawal();
        });

        dialog.show();
    }

    /**
     * Collects a dial code and a number and accepts them only when together they equal the
     * profile's stored phone exactly. For example dial code +44 and typed 123456 give +44123456;
     * any difference, including spaces, shows the mismatch error and keeps the dialog open,
     * because the return comes before dismiss.
     */
    public void showRegisterPhoneAndPrefixModal(){
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_set_phone_and_prefix_on_visa);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Spinner prefixSpinner = dialog.findViewById(R.id.prefixSpinner);
        FormEditText mobileNumber = dialog.findViewById(R.id.mobileNumber);
        TextView confirm = dialog.findViewById(R.id.confirm);
        TextView refuse = dialog.findViewById(R.id.refuse);

        PrefixesSpinnerAdapter adapter = new PrefixesSpinnerAdapter(mActivity, R.layout.custom_spinner_countries, PrefixListUtils.getListPrefixes());
        prefixSpinner.setAdapter(adapter);

        confirm.setOnClickListener(v -> {
            if(ValidateForm.isValid(mobileNumber)){
                Prefix prefix = (Prefix) prefixSpinner.getSelectedItem();
                String prefix_mobile = prefix.dialCode + mobileNumber.getText().toString();
                if(!prefix_mobile.equals(consumerProfile.get().phone)){
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                            getString(R.string.input_phone_compare_error));
                    return;
                }

                // The prefix and number are sent as separate values, not as the combined string
                // used for the comparison, and the dialog closes only after the registration call
                // has been started.
                registerOnRevoluCard(prefix.dialCode, mobileNumber.getText().toString());

                dialog.dismiss();
            }
        });

        refuse.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The KYC questions check must pass before anything is built; otherwise a confirm modal offers
     * KycQuestionsBasic with the card-origin flag set, and no request dialog appears.
     */
    private void requestNewRevoluCardModals(Boolean showPhoneAndPrefix) {

        if(!CommonUtils.isPecuniaQuestionsResolved(mActivity)){
            //Show error message
            GenericModalsUtils.showGenericConfirmModal(mActivity,
                    mActivity.getString(R.string.notice),
                    mActivity.getString(R.string.kyc_questions_pecunia),
                    () -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromVisa", true);
                        mActivity.changeMainFragment(KycQuestionsBasic.class, bundle);
                    });
            return;
        }

        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_request_visa);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView refuse = dialog.findViewById(R.id.refuse);
        TextView confirm = dialog.findViewById(R.id.confirm);
        TextView terms = dialog.findViewById(R.id.terms);
        TextView feeIssuance= dialog.findViewById(R.id.feeIssuance);
        CheckBox acceptConditions = dialog.findViewById(R.id.accept_conditions);

        // Starts at 9.0 so the balance check has a price even before the fee call answers;
        // AtomicReference is needed because lambdas capture only effectively final locals, and the
        // fee callback replaces the value with the configured fixed fee.
        AtomicReference<Double> price = new AtomicReference<>(9.0);
        // Fee is looked up for CARD_ISSUANCE on the profile's wallet; the label is filled only
        // when the answer arrives, so a fixed_fee of 9 shows the message followed by 9.0EUR.
        GetFee getFee = new GetFee(consumerProfile.get().walletId.toString(), null, "CARD_ISSUANCE");
        CommonUtilsCalls.getFeeConfiguration(mActivity, progressDialog, getFee, feeConfig -> {
            price.set(CommonUtils.toDouble(feeConfig.fixed_fee));
            feeIssuance.setText(String.format("%s %sEUR.", getString(R.string.request_new_revulocard_message), price.get()));
        });

        terms.setOnClickListener(v -> {
            CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlVisaConditions(mActivity)));
        });

        refuse.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // The terms box must be ticked. The dialog closes before the parent wallet balance is
        // fetched, and that balance is compared with the current price: a balance of 5.0 against a
        // price of 9.0 shows the insufficient-funds modal, while enough funds lead to the phone
        // dialog or straight to the card request, depending on showPhoneAndPrefix.
        confirm.setOnClickListener(v -> {
            if(!acceptConditions.isChecked()){
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error),
                        getString(R.string.accept_checked));
                return;
            }
            dialog.dismiss();

            //Check cash balance of the parent wallet
            CommonUtilsCalls.setTotalBalanceFromWalletParentCall(mActivity, progressDialog, balance -> {
                if(balance < price.get()){
                    //Insuficient funds
                    GenericModalsUtils.showGenericConfirmModal(mActivity,
                                getString(R.string.error_insuficient_funds),
                                getString(R.string.request_new_revulocard_insuficient_funds_message),
                            () -> {
                                //Set wallet selected
                                walletTotalBalance.set(balance);
                                // A fresh WalletListUser reads the stored list and its first entry
                                // becomes the selection before addFunds reads the selected
                                // currency, after the balance has been cached.
                                walletSelected.set(new WalletListUser(mActivity).get().get(0));
                                addFunds();
                            });
                } else {
                    if(showPhoneAndPrefix){
                        showRegisterPhoneAndPrefixModal();
                    } else {
                        //Request new visa
                        requestNewRevoluCardCall();
                    }
                }
            });
        });

        // The dialog is shown only while the fragment is attached to its activity.
        if(isAdded()) {
            dialog.show();
        }
    }

    /**
     * Explains that a security code is needed: recover closes it and starts obtainVisaSecretCode,
     * confirm closes it and runs the handler given by the caller, and cancel or a tap outside only
     * closes it.
     */
    private void requestCardSecurityCodeModal(ModalHandler modalHandler) {

        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.modal_revolucard_insert_code);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView recover = dialog.findViewById(R.id.recover);
        TextView confirm = dialog.findViewById(R.id.confirm);
        TextView cancel = dialog.findViewById(R.id.cancel);

        recover.setOnClickListener(view -> {
            dialog.dismiss();
            obtainVisaSecretCode();
        });

        confirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (modalHandler != null) {
                modalHandler.onClose();
            }
        });

        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        if(isAdded()) {
            dialog.show();
        }
    }

    /**
     * Returns true after opening the external signup page when CommonUtils decides from profile id
     * and country that only the instant card applies; every caller stops its own navigation on
     * true, so the card selection screen is reached only on false.
     */
    private Boolean goToNewVisaWeb(){
        if(CommonUtils.visaOnlyWithRevolucardInstant(mActivity, consumerProfile.get().profileId.toString(), consumerProfile.get().address.country)){
            CommonUtils.openURL(mActivity, Uri.parse("https://card-signup.example"));
            return true;
        }
        return false;
    }

    //Get available wallets
    private void getAvailableWallets(){

        //instance usecase
        GetAvailableWalletsUseCase useCase = new GetAvailableWalletsUseCase(Config.serverGateway.getAvailableWalletsEndpoint);

        //build request
        GetAvailableWalletsUseCase.Request request = new GetAvailableWalletsUseCase.Request(new VoidEntity());

        //build runner for generate request and receive response
        UseCaseRunner<GetAvailableWalletsUseCase.Request, GetAvailableWalletsUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                //usecase instance
                useCase,
                //on use case success
                response -> {
                    // The size of the available-wallet list replaces the default; when the user
                    // already holds that many, for example 3 stored and 3 available, the
                    // add-wallet button is hidden, and nothing in this class makes it visible
                    // again.
                    availableWallets = response.walletList.size();
                    if (isAdded() && walletListUser.get().size() == availableWallets) {
                        addNewWallet.setVisibility(View.GONE);
                    }
                },
                //on use case error
                error -> {
                    // Errors dismiss the shared progress dialog and let PerformActionForException
                    // show a message, but only while the fragment is attached.
                    error.printStackTrace();
                    if (isAdded()) {
                        progressDialog.dismiss();
                        PerformActionForException performAction = new PerformActionForException(error, mActivity);
                        performAction.getExceptionShowMessage();
                    }
                });

        //run request
        useCaseRunner.run(request);
    }

    /**
     * dateInitial and dateEnd go straight into the filter, and every call in this class passes
     * null for both. With no selection the wallet list is fetched, the selector shows the raw
     * currency code instead of the home format, and the method calls itself; otherwise one page of
     * transactions is requested.
     */
    private void setTransactionsList(String dateInitial, String dateEnd) {

        if(walletSelected.isEmpty()) {
            CommonUtilsCalls.getWalletsListFromUser(mActivity, progressBar, () -> {

                if(!walletSelected.isEmpty() && !walletListUser.isEmpty()) {
                    walletSelector.setText(walletSelected.get().currency_code);
                }
                setTransactionsList(dateInitial, dateEnd);
            });
        } else {
            //instance usecase
            TransactionsConsumerUseCase useCase = new TransactionsConsumerUseCase(Config.serverGateway.transactionsConsumerEndpoint);

            //build request
            TransactionsFilters transactionsFilters = new TransactionsFilters(String.valueOf(consumerProfile.get().userId), dateInitial, dateEnd, limit, offset,
                    walletSelected.get().wallet_id,
                    "BONUS,CASH_RECHARGE,CASH_WITHDRAWAL,COMMISSION,AMENDMENT,BANK_TRANSFER_REFUND,FEE,CREDIT_CARD_RECHARGE,PURCHASE,PURCHASE_REFUND,P2P_TRANSFER,TRANSFER_WITHDRAWAL,EXTERNAL_RECHARGE,EXTERNAL_WITHDRAWAL,WALLET_TRANSFER");
            // The filter carries the profile user id, the date bounds, limit 5 and offset 0, the
            // selected wallet id, and a comma-separated list of transaction types; a type left out
            // of that string is not requested.
            TransactionsConsumerUseCase.Request request = new TransactionsConsumerUseCase.Request(transactionsFilters);

            //build runner for generate request and receive response
            UseCaseRunner<TransactionsConsumerUseCase.Request, TransactionsConsumerUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                    //usecase instance
                    useCase,
                    //on use case success
                    response -> {
                        // The spinner is hidden only while attached; the empty text and the list
                        // swap so exactly one is visible, and the adapter is replaced on each load
                        // rather than added to, so the list holds only the latest page.
                        if (progressBarList != null && isAdded()) {
                            progressBarList.setVisibility(View.GONE);
                        }

                        // HANDLER VIEW
                        if (response.transactionList.isEmpty()) {
                            emptyList.setVisibility(View.VISIBLE);
                            listTransactions.setVisibility(View.GONE);
                        } else {
                            emptyList.setVisibility(View.GONE);
                            listTransactions.setVisibility(View.VISIBLE);
                        }
                        listTransactions.setAdapter(new HandlerViewTransactions(mActivity, response.transactionList, true));

                    },
                    //on use case error
                    error -> {
                        error.printStackTrace();
                        if (progressBarList != null && isAdded()) {
                            progressBarList.setVisibility(View.GONE);
                        }
                        PerformActionForException performAction = new PerformActionForException(error, mActivity);
                        performAction.getExceptionShowMessage();
                    });

            //run request
            useCaseRunner.run(request);
        }
    }

    /**
     * Decides where the card button leads. A non-empty card list goes to
     * getFirstRevoluCardNotCancelled, and in its callback the stored InfoCardRevolupay decides: a
     * stored card not CANCELLED opens RevoluCardHome after the KYC questions check, otherwise the
     * new-card path starts. An empty list, or the user-not-found error, starts the same path:
     * anonymous users get the limits message, goToNewVisaWeb may open the signup page, and
     * otherwise the card selection screen opens.
     */
    public void getRevoluCardInfo(){
        if(isAdded()){
            progressDialog.show();
        }

        // Built before the call so the callback reads whatever card is stored in preferences at
        // the moment it runs, not at the moment the request was made.
        InfoCardRevolupay infoCardRevolupay = new InfoCardRevolupay(mActivity);

        //instance usecase
        GetRevoluCardInfoUseCase useCase = new GetRevoluCardInfoUseCase(Config.serverGatewayHighTimeOut.getRevoluCardInfoEndpoint);

        //build request
        ConsumerProfile consumerProfile = new ConsumerProfile(mActivity);
        // A new ConsumerProfile read shadows the field, so the request uses the user id stored at
        // the time of this call.
        GetRevoluCardInfoUseCase.Request request = new GetRevoluCardInfoUseCase.Request(
                new UserId(String.valueOf(consumerProfile.get().userId)));

        //build runner for generate request and receive response
        UseCaseRunner<GetRevoluCardInfoUseCase.Request, GetRevoluCardInfoUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                //usecase instance
                useCase,
                //on use case success
                response -> {
                    if(isAdded()){
                        progressDialog.dismiss();
                    }

                    if(!response.revoluCardInfo.isEmpty()){
                        CommonUtils.getFirstRevoluCardNotCancelled(mActivity, response.revoluCardInfo, () -> {
                            if(!infoCardRevolupay.isEmpty() && !infoCardRevolupay.get().status.equals("CANCELLED")){
                                if(!CommonUtils.isPecuniaQuestionsResolved(mActivity)){
                                    //Show error message
                                    GenericModalsUtils.showGenericConfirmModal(mActivity,
                                            mActivity.getString(R.string.notice),
                                            mActivity.getString(R.string.kyc_questions_pecunia),
                                            () -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("fromVisa", true);
                                                mActivity.changeMainFragment(KycQuestionsBasic.class, bundle);
                                            });
                                    return;
                                }
                                mActivity.changeMainFragment(RevoluCardHome.class);
                            } else {
                                if (CommonUtils.isAnonymousUser(mActivity)) {
                                    CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                                            mActivity.getString(R.string.error_limit_exceeded_generic));
                                    return;
                                }

                                if(goToNewVisaWeb()){
                                    return;
                                }

                                //Select visa
                                mActivity.changeMainFragment(RevoluCardSelectVisa.class);
                            }
                        });
                    } else {
                        if (CommonUtils.isAnonymousUser(mActivity)) {
                            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                                    mActivity.getString(R.string.error_limit_exceeded_generic));
                            return;
                        }

                        if(goToNewVisaWeb()){
                            return;
                        }

                        //Select visa
                        mActivity.changeMainFragment(RevoluCardSelectVisa.class);
                    }
                },
                //on use case error
                error -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        // Errors are told apart by comparing the class name of the cause's cause
                        // as a string, so only exceptions wrapped at exactly that depth match.
                        if (error.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceUserNotFundErrorException")){
                            if (CommonUtils.isAnonymousUser(mActivity)) {
                                CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error),
                                        mActivity.getString(R.string.error_limit_exceeded_generic));
                                return;
                            }

                            if(goToNewVisaWeb()){
                                return;
                            }

                            //Select visa
                            mActivity.changeMainFragment(RevoluCardSelectVisa.class);

                        } else if(error.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")){
                            // For the authentication-code error the inner exception's message
                            // holds JSON with a url key; after the user confirms the explanation
                            // dialog, SecretCodeWebConfirmCode opens with that url under ulrToken
                            // and method getRevoluCardInfo, and its RESULT_OK returns through
                            // secretCodeActivityResultLauncher. If the JSON cannot be read,
                            // nothing is launched.
                            requestCardSecurityCodeModal(() -> {

                                try {
                                    String url = new JSONObject(error.getCause().getCause().getMessage()).getString("url");
                                    CommonUtils.logger("URL received");

                                    Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                                    intent.putExtra("method", "getRevoluCardInfo");
                                    intent.putExtra("ulrToken", url);

                                    secretCodeActivityResultLauncher.launch(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // Any other error goes to the generic exception handler with the
                            // activity passed twice.
                            PerformActionForException performAction = new PerformActionForException(error, mActivity, mActivity);
                            performAction.getExceptionShowMessage();
                        }
                    }
                });

        //run request
        useCaseRunner.run(request);
    }

    //Confirm create card
    public void requestNewRevoluCardCall(){

        // On success the progress dialog stays up; the success modal's handler calls
        // getRevoluCardInfo, which shows it again and dismisses it on its own answer, so after a
        // card is created the user goes through the same routing as the card button.
        if(isAdded()) {
            progressDialog.show();
        }

        //instance usecase
        CreateNewRevoluCardUseCase useCase = new CreateNewRevoluCardUseCase(Config.serverGatewayHighTimeOut.createNewRevoluCardEndpoint);

        //build request
        CreateNewRevoluCardUseCase.Request request = new CreateNewRevoluCardUseCase.Request(
                new PhysicalCard(String.valueOf(consumerProfile.get().userId), null));

        //build runner for generate request and receive response
        UseCaseRunner<CreateNewRevoluCardUseCase.Request, CreateNewRevoluCardUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                //usecase instance
                useCase,
                //on use case success
                response -> {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                            getString(R.string.create_new_revolucard_success), this::getRevoluCardInfo);
                },
                //on use case error
                error -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                    PerformActionForException performAction = new PerformActionForException(error, mActivity, mActivity);
                    performAction.getExceptionShowMessage();
                });

        //run request
        useCaseRunner.run(request);
    }

    /**
     * Registers the user with the card service using the separate prefix and phone. When the
     * response says the user is registered, requestNewRevoluCardCall runs next with the progress
     * dialog still showing; otherwise the dialog is dismissed and a processing message appears and
     * no card is requested.
     */
    public void registerOnRevoluCard(String prefix, String phone) {

        if(isAdded()){
            progressDialog.show();
        }

        // Profile is read again from preferences here, shadowing the field, before the user id is
        // built.
        ConsumerProfile consumerProfile = new ConsumerProfile(mActivity);
        UserId userId = new UserId(String.valueOf(consumerProfile.get().userId));

        //instance usecase
        RegisterRevoluCardUseCase useCase = new RegisterRevoluCardUseCase(Config.serverGatewayHighTimeOut.registerRevoluCardEndpoint);

        //build request
        RegisterRevoluCardUseCase.Request request = new RegisterRevoluCardUseCase.Request(
               new RegisterRevoluCard(userId, prefix, phone, null)
        );

        //build runner for generate request and receive response
        UseCaseRunner<RegisterRevoluCardUseCase.Request, RegisterRevoluCardUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                //usecase instance
                useCase,
                //on use case success
                response -> {
                    if(response.registerInCardService.registerInCardService){
                        requestNewRevoluCardCall();
                    } else {
                        if(isAdded()) {
                            progressDialog.dismiss();
                        }
                        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                                getString(R.string.visa_card_order_processing));
                    }
                },
                //on use case error
                error -> {
                    if(isAdded()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                    PerformActionForException performAction = new PerformActionForException(error, mActivity, mActivity);
                    performAction.getExceptionShowMessage();
                });

        //run request
        useCaseRunner.run(request);
    }

    /**
     * Asks the server for a security code with the flag set to true, and on success opens
     * SecretCodeWeb with the returned code and url, isUpdate true and fromProfile false. If the
     * fragment is detached when the answer comes, nothing further happens.
     */
    private void obtainVisaSecretCode(){
        if(isAdded()) {
            progressDialog.show();
        }

        //instance usecase
        RevoluCardObtainSecurityCodeUseCase useCase = new RevoluCardObtainSecurityCodeUseCase(Config.serverGatewayHighTimeOut.revoluCardObtainSecurityCodeEndpoint);

        //build request
        RevoluCardObtainSecurityCodeUseCase.Request request = new RevoluCardObtainSecurityCodeUseCase.Request(
                new VisaObtainSecurityCode(new UserId(String.valueOf(consumerProfile.get().userId)), true));

        //build runner for generate request and receive response
        UseCaseRunner<RevoluCardObtainSecurityCodeUseCase.Request, RevoluCardObtainSecurityCodeUseCase.Response> useCaseRunner = new UseCaseRunner<>(
                //usecase instance
                useCase,
                //on use case success
                response -> {
                    if(!isAdded())
                        return;
                    progressDialog.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putString("code", response.visaSecurityCode.code);
                    bundle.putString("ulrToken", response.visaSecurityCode.url);
                    bundle.putBoolean("isUpdate", true);
                    bundle.putBoolean("fromProfile", false);

                    mActivity.changeMainFragment(SecretCodeWeb.class, bundle);
                },
                //on use case error
                error -> {
                    error.printStackTrace();

                    if(isAdded()){
                        progressDialog.dismiss();
                    }

                    PerformActionForException performAction = new PerformActionForException(error, mActivity, mActivity);
                    performAction.getExceptionShowMessage();
                });

        //run request
        useCaseRunner.run(request);
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate, so mActivity is already set when onCreate assigns it
        // again.
        super.onAttach(context);
        mActivity = (Dashboard) getActivity();
    }

    /**
     * Runs when the home screen is brought back: the back stack is cleared, the balance text is
     * filled from the cached walletTotalBalance without a network call, all panels are closed, and
     * the first stored wallet is chosen only if none is selected. An existing selection is not
     * redisplayed here.
     */
    @Override
    public void onReinstance(Bundle bundle) {
        CommonUtils.clearBackStack(getFragmentManager());
        CommonUtils.setBalanceFormatHome(CommonUtils.doubleToStringWithTwoDecimals(walletTotalBalance.get()), balance);

        menuBottom.setVisibility(View.GONE);
        othersActionsBottom.setVisibility(View.GONE);
        walletListBottom.setVisibility(View.GONE);

        if(walletSelected.isEmpty()) {
            walletSelected.set(walletListUser.get().get(0));
            setWalletSelectedInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Each visible panel is collapsed on its own test, so one press closes every open panel at
        // once; nothing else is done here.
        if(menuBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(menuBottom, 3);
        }
        if(othersActionsBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(othersActionsBottom, 3);
        }
        if(walletListBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(walletListBottom, 3);
        }
    }
}
