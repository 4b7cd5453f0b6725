/*
 * A fragment that collects a six-digit security code and uses it to confirm one of four money
 * operations: paying a QR order, sending money to another consumer, withdrawing to a bank account,
 * or confirming a pending bank transfer. onCreateView reads the flow name, copies that flow's
 * arguments into fields, attaches a watcher to the numeric field and asks the server for a code.
 * When the sixth digit arrives, actionToExecute switches on the same flow name and calls the
 * matching request method. Each request method shows a success modal that leads to Home, or maps
 * code errors to modals. onBackPressed rebuilds the previous screen's bundle from the stored
 * fields.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.BankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.BasicConsumer;
import com.selvatro.sdkIslandPayConsumer.entities.ConfirmBankTransfer;
import com.selvatro.sdkIslandPayConsumer.entities.GetSecureCode;
import com.selvatro.sdkIslandPayConsumer.entities.OrderFinder;
import com.selvatro.sdkIslandPayConsumer.entities.OrderInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TransferSend;
import com.selvatro.sdkIslandPayConsumer.entities.WithdrawalInBankAccount;
import com.selvatro.sdkIslandPayConsumer.exceptions.ExpireSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.SecurityCodeDoesNotExistException;
import com.selvatro.sdkIslandPayConsumer.exceptions.UnexistingSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.useCase.accountsBank.WithdrawalInAccountBankUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.payments.GetSecurityCodeToConfirmPaymentUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.payments.TransferByOrderIdUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.transfers.ConfirmBankTransferUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.transfers.ConsumerSendMoneyUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.FundsReviewAndConfirmTransfer;
import com.mitara.vsla.revolupayconsumerclient.funds.withdrawal.FundsReviewAndConfirmPendingBankTransfer;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.sendMoney.SendReviewAndConfirm;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

public class ConfirmationCodeToPayment extends BackPressedFragment {

    /**
     * Holds the typed digits. Every change reaches the watcher set in onCreateView, and setting it
     * to "" is how each path resets entry.
     */
    @BindView(R.id.keyboardNumeric)
    EditText keyboardNumeric;
    /**
     * Row passed to CommonUtils.credentialsPoints with a total of 6 and the current digit count,
     * so it tracks what has been typed.
     */
    @BindView(R.id.pinViewPoints)
    LinearLayout pinViewPoints;
    /**
     * Hidden in onCreateView and not used anywhere else in this class.
     */
    @BindView(R.id.resendCode)
    TextView resendCode;

    /**
     * One dialog shared by the code request and by all four operations. It is shown before each
     * request and dismissed in both callbacks.
     */
    private ProgressDialog progressDialog;
    private Dashboard mActivity;
    /**
     * Supplies wallet_id for the send, payment and withdrawal requests. The pending-transfer
     * confirmation does not use it.
     */
    private WalletSelected walletSelected;


    //Fragment PAYMENT
    private OrderInfo orderInfo;
    /**
     * Order identifier for the payment flow. It goes into OrderFinder and back to Payment on back
     * press, and is passed to the exception handler when the code request fails. It stays null in
     * the other flows.
     */
    private String qrCode = null;
    /**
     * When true, closing the payment result opens orderInfo.redirect_url_ok after success, or
     * redirect_url_ko after a non-code error, in a browser.
     */
    private boolean fromWeb;

    /**
     * Flow key: "payment", "send", "transfer" or "pendingBankTransfer". With any other value every
     * switch in this class matches nothing, so six digits start no request and back press does not
     * navigate.
     */
    private String from;

    private BasicConsumer usersToSend;
    private String totalAmount;


    private Account account;
    private BankTransfer bankTransfer;

    /**
     * Read only in the transfer flow and forwarded in WithdrawalInBankAccount. It is not passed
     * back by onBackPressed, so the review screen does not get it back.
     */
    private String expenseType = null;

    /**
     * Takes no part in any request. It is only round-tripped to FundsReviewAndConfirmTransfer on
     * back press.
     */
    private boolean addFunds;

    /**
     * Android recreates fragments through a public no-argument constructor, so all inputs arrive
     * through getArguments instead.
     */
    public ConfirmationCodeToPayment() {
    }

    /**
     * Casts the host to Dashboard, so hosting this fragment in any other activity throws
     * ClassCastException here. The dialog and wallet store are built once per instance, before any
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);

        walletSelected = new WalletSelected(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates register_validation_code; the three bound fields must exist in it, or the
        // binding step below throws.
        View v = inflater.inflate(R.layout.register_validation_code, container, false);
        // Must run before any use of keyboardNumeric, pinViewPoints or resendCode.
        ButterKnife.bind(this, v);

        Bundle args = getArguments();
        // the "payment" argument names the flow that opened this screen
        from = args.getString("payment");
        // Must come after the assignment above, because setParametersFromBundle switches on from.
        setParametersFromBundle(args);

        CommonUtils.requestFocus(mActivity, keyboardNumeric);
        // Starts the indicator at 0 of 6 filled.
        CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);

        resendCode.setVisibility(View.GONE);

        keyboardNumeric.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Redraws on every change. For example, typing a third digit draws 3 of 6, and
                // clearing the field after a request fires this again with 0.
                CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, s.length(), true);
                // Only the change that makes the length exactly 6 submits. Later resets to ""
                // re-arm it for another attempt.
                if (s.length() == 6) {
                    CommonUtils.logger("keyboardNumeric=== " + s.length());
                    actionToExecute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Runs on every view creation, so each visit to this screen, including returns through
        // back navigation, requests a new code.
        getCodeMobileSms();
        return v;
    }

    /**
     * Requests a security code with the dialog shown while it is pending. On success it only
     * closes the dialog. On failure it shows the mapped message, clears the input and leaves
     * through onBackPressed.
     */
    private void getCodeMobileSms() {
        progressDialog.show();

        GetSecurityCodeToConfirmPaymentUseCase getSecurityCodeToConfirmPaymentUseCase=new GetSecurityCodeToConfirmPaymentUseCase(Config.serverGateway.getSecurityCodeToConfirmPaymentEndpoint);
        GetSecurityCodeToConfirmPaymentUseCase.Request getSecurityCodeToConfirmPaymentRequest=new GetSecurityCodeToConfirmPaymentUseCase.Request(
                new GetSecureCode(null,true)
        );
        new UseCaseRunner<>(getSecurityCodeToConfirmPaymentUseCase,
                retrieveSecurityCodeSuccess -> {
                    progressDialog.dismiss();
                },
                error -> {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    // Passes qrCode, which is null outside the payment flow.
                    new PerformActionForException(error,mActivity,mActivity).getExceptionShowMessage(qrCode);
                    keyboardNumeric.setText("");
                    // Leaves the screen, because without a code no operation can be confirmed.
                    onBackPressed();
                }).run(getSecurityCodeToConfirmPaymentRequest);
    }

    /**
     * Copies only the arguments the current flow uses. Fields that belong to other flows keep
     * their defaults (null or false).
     */
    private void setParametersFromBundle(Bundle args) {
        switch (from){
            case "payment":
                orderInfo = (OrderInfo) args.getSerializable("orderInfo");
                qrCode = args.getString("qrCode");
                fromWeb = args.getBoolean("fromWeb");
                CommonUtils.logger("FROM WEB = "+fromWeb);
                break;
            case "send":
                usersToSend = (BasicConsumer) args.getSerializable("usersToSend");
                totalAmount = args.getString("totalAmount");
                break;
            case "transfer":
                account = (Account) args.getSerializable("account");
                totalAmount = args.getString("totalAmount");
                addFunds=args.getBoolean("addFunds");
                expenseType=args.getString("expenseType");
                break;
            case "pendingBankTransfer":
                bankTransfer= (BankTransfer) args.getSerializable("bankTransfer");
                break;
        }
    }

    /**
     * Hides the keyboard first, then passes the six typed digits as the code to the flow's
     * operation.
     */
    private void actionToExecute(String text) {
        CommonUtils.hideKeyboard(mActivity,this);
        switch (from){
            case "payment":
                payment(orderInfo, qrCode,text,fromWeb);
                break;
            case "send":
                sendMoneyToFriend(usersToSend, totalAmount,text);
                break;
            case "transfer":
                transferToBankAccount(account, totalAmount,text);
                break;
            case "pendingBankTransfer":
                confirmbankTransfer(bankTransfer,text);
                break;
        }
    }

    /**
     * Sends totalAmount from the selected wallet to user.phone, with the typed code. Success shows
     * the recipient's name and phone, then goes Home. Errors are sorted by the exception two
     * causes deep.
     */
    private void sendMoneyToFriend(BasicConsumer user, String totalAmount, String codeSecure) {
        // The dialog is shown only while the fragment is attached, because a detached fragment has
        // no screen to cover.
        if (isAdded()) {
            progressDialog.show();
        }

        ConsumerSendMoneyUseCase sendMoneyByReactControlUseCase = new ConsumerSendMoneyUseCase(Config.serverGateway.consumerSendMoneyEndpoint);
        // TransferSend gets the amount as a double, so "12.50" becomes 12.5, together with the
        // recipient phone, the code and the wallet id.
        ConsumerSendMoneyUseCase.Request sendMoneyByReactControlRequest = new ConsumerSendMoneyUseCase.Request(
                new TransferSend(user.phone, new Amount(CommonUtils.toDouble(totalAmount)), codeSecure,walletSelected.get().wallet_id)
        );

        new UseCaseRunner<>(sendMoneyByReactControlUseCase,
                retrieveReactControlSuccess -> {
                    String message = user.name + "\n" + user.phone;
                    if (isAdded()){
                        progressDialog.dismiss();
                    }

                    GenericModalsUtils.showSuccess(mActivity,
                            getString(R.string.sent) + "\n" + message, totalAmount,
                            () -> {
                                keyboardNumeric.setText("");
                                mActivity.changeMainFragment(Home.class);
                            });

                },
                error -> {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    keyboardNumeric.setText("");
                    // An expired code and an unknown code both show the expiry message and go
                    // back. Leaving and returning requests a fresh code through onCreateView.
                    if (error.getCause().getCause() instanceof ExpireSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if (error.getCause().getCause() instanceof UnexistingSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if(error.getCause().getCause() instanceof SecurityCodeDoesNotExistException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_incorrect_security_code),
                                () -> {
                                    keyboardNumeric.setText("");
                                    CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
                                });
                    }else{
                        // Recipient limit errors are matched by class-name strings. This shows the
                        // receiver-limit modal and returns before the reset below runs.
                        if (error.getCause().getCause().getClass().getName()
                                .equals("com.selvatro.sdkIslandPayConsumer.exceptions.RecipientAmountLimitException") ||
                                error.getCause().getCause().getClass().getName()
                                .equals("com.selvatro.sdkIslandPayConsumer.exceptions.RecipientOperationLimitException")) {
                            GenericModalsUtils.showGenericModal(mActivity,
                                    mActivity.getString(R.string.error),
                                    mActivity.getString(R.string.error_receiver_wallet_limit));
                            return;
                        }
                        // Every other error goes to the shared exception handler, which shows its
                        // message.
                        new PerformActionForException(error,mActivity,mActivity).getExceptionShowMessage();
                    }
                    // Runs after every branch except the limit case. It clears the input and
                    // redraws 0 of 6, which the incorrect-code modal also does on close.
                    keyboardNumeric.setText("");
                    CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
                }).run(sendMoneyByReactControlRequest);
    }

    /**
     * Pays the order named by qrCode from the selected wallet with the typed code. The success
     * modal shows the merchant name and orderInfo.amount, not data from the response. Any error
     * first clears the input and indicator.
     */
    private void payment(OrderInfo orderInfo, String qrCode, String codeSecure, Boolean fromWeb) {
        if (isAdded()){
            progressDialog.show();
        }

        TransferByOrderIdUseCase transferByOrderIdUseCase = new TransferByOrderIdUseCase(Config.serverGateway.transferByOrderIdEndpoint);
        TransferByOrderIdUseCase.Request transferByOrderIdRequest = new TransferByOrderIdUseCase.Request(
                new OrderFinder(qrCode,  codeSecure,walletSelected.get().wallet_id)
        );

        new UseCaseRunner<>(transferByOrderIdUseCase,
                response -> {
                    if (isAdded()){
                        progressDialog.dismiss();
                    }

                    GenericModalsUtils.showSuccess(mActivity,
                            getString(R.string.payment) + "\n" + orderInfo.basicMerchant.name,
                            String.valueOf(orderInfo.amount),
                            () -> {
                                // For web orders the browser opens first, and the fragment still
                                // switches to Home afterwards, so both steps always run.
                                if (fromWeb) {
                                    keyboardNumeric.setText("");
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo.redirect_url_ok));
                                    startActivity(browserIntent);
                                }

                                keyboardNumeric.setText("");
                                mActivity.changeMainFragment(Home.class);

                            });
                },
                error -> {
                    error.printStackTrace();
                    if (isAdded()){
                        progressDialog.dismiss();
                    }
                    keyboardNumeric.setText("");
                    CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);

                    // The code errors are handled as in sendMoneyToFriend: an expired or unknown
                    // code goes back, and an incorrect code allows a retry on this screen.
                    if (error.getCause().getCause() instanceof ExpireSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if (error.getCause().getCause() instanceof UnexistingSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if(error.getCause().getCause() instanceof SecurityCodeDoesNotExistException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_incorrect_security_code),
                                () -> {
                                    keyboardNumeric.setText("");
                                    CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
                                });
                    }else{
                        // Other errors report failure to the web origin through redirect_url_ko,
                        // then switch to Home before showing the message.
                        if (fromWeb) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo.redirect_url_ko));
                            startActivity(browserIntent);
                        }
                        mActivity.changeMainFragment(Home.class);
                        new PerformActionForException(error,mActivity,mActivity).getExceptionShowMessage();
                    }
                }).run(transferByOrderIdRequest);
    }

    /**
     * Withdraws totalAmount to the chosen bank account using the typed code. The success modal
     * shows the account number as stored and the amount string as given.
     */
    private void transferToBankAccount(Account account, String totalAmount, String codeSecure) {
        CommonUtils.logger("AMOUNT= "+CommonUtils.toDouble(totalAmount));
        if (isAdded()){
            progressDialog.show();
        }

        ConsumerProfile consumerProfile= new ConsumerProfile(mActivity);


        WithdrawalInAccountBankUseCase withdrawalInAccountBankUseCase= new WithdrawalInAccountBankUseCase(Config.serverGateway.withdrawalInAccountBankEndpoint);
        // The account number has every space removed before sending, so "12 34 56" is sent as
        // "123456". The user id from ConsumerProfile is sent as a string.
        WithdrawalInAccountBankUseCase.Request withdrawalInAccountBankRequest = new WithdrawalInAccountBankUseCase.Request(
                new WithdrawalInBankAccount(
                        String.valueOf(consumerProfile.get().userId),
                        totalAmount,
                        account.accounrNumber.replaceAll(" ",""),
                        codeSecure,
                        walletSelected.get().wallet_id,
                        expenseType)
        );


        new UseCaseRunner<>(withdrawalInAccountBankUseCase,
                success -> {
                    if (isAdded()){
                        progressDialog.dismiss();
                    }
                    GenericModalsUtils.showSuccess(
                            mActivity,
                            getString(R.string.bank_transfer_success) + "\n" + account.accounrNumber,
                            totalAmount,
                            () -> {
                                keyboardNumeric.setText("");
                                mActivity.changeMainFragment(Home.class);
                            });

                },
                error -> {
                    error.printStackTrace();
                    if (isAdded()){
                        progressDialog.dismiss();
                    }
                    keyboardNumeric.setText("");
                    // The same code-error mapping as the other operations. Only the incorrect-code
                    // modal redraws the indicator when it closes.
                    if (error.getCause().getCause() instanceof ExpireSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if (error.getCause().getCause() instanceof UnexistingSecurityCodeException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_expire_security_code),
                                () -> {
                                    onBackPressed();
                                });
                    } else if(error.getCause().getCause() instanceof SecurityCodeDoesNotExistException){
                        GenericModalsUtils.showGenericModal(mActivity,
                                getString(R.string.error),
                                getString(R.string.error_incorrect_security_code),
                                () -> {
                                    keyboardNumeric.setText("");
                                    CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
                                });
                    }else {
                        new PerformActionForException(error,mActivity,mActivity).getExceptionShowMessage();
                    }
                }).run(withdrawalInAccountBankRequest);
    }

    /**
     * Confirms an existing pending transfer using its transferId, the user id from ConsumerProfile
     * and the typed code. The wallet id and amount are not part of this request.
     */
    private void confirmbankTransfer(BankTransfer bankTransfer, String codeSecure) {
        CommonUtils.logger("AMOUNT= "+CommonUtils.toDouble(totalAmount));
        if (isAdded()){
            progressDialog.show();
        }
        ConsumerProfile consumerProfile= new ConsumerProfile(mActivity);

        ConfirmBankTransferUseCase confirmBankTransferUseCase=new ConfirmBankTransferUseCase(Config.serverGateway.confirmBankTransferEndpoint);
        ConfirmBankTransferUseCase.Request request=new ConfirmBankTransferUseCase.Request(new ConfirmBankTransfer(
                bankTransfer.transferId,
                String.valueOf(consumerProfile.get().userId),
                codeSecure));

        // The success UI runs only while the fragment is attached. If it has been detached, the
        // result is dropped with nothing shown.
        new UseCaseRunner<>(confirmBankTransferUseCase, response -> {
            if (isAdded()) {


                progressDialog.dismiss();


                // The amount shown is bankTransfer.amount formatted by
                // CommonUtils.stringToStringWithTwoDecimals.
                GenericModalsUtils.showSuccess(mActivity,
                        getString(R.string.confirm_bank_transfer_success) + "\n" + bankTransfer.accountNumber,
                        CommonUtils.stringToStringWithTwoDecimals(bankTransfer.amount),
                        () -> {
                            keyboardNumeric.setText("");
                            mActivity.changeMainFragment(Home.class);
                        });
            }
        }, error -> {

            error.printStackTrace();

            // All error handling, including the dialog dismissal, is skipped when the fragment is
            // detached.
            if (isAdded()) {
                progressDialog.dismiss();
                keyboardNumeric.setText("");
                if (error.getCause().getCause() instanceof ExpireSecurityCodeException) {
                    GenericModalsUtils.showGenericModal(mActivity,
                            getString(R.string.error),
                            getString(R.string.error_expire_security_code),
                            () -> {
                                onBackPressed();
                            });
                } else if (error.getCause().getCause() instanceof UnexistingSecurityCodeException) {
                    GenericModalsUtils.showGenericModal(mActivity,
                            getString(R.string.error),
                            getString(R.string.error_expire_security_code),
                            () -> {
                                onBackPressed();
                            });
                } else if (error.getCause().getCause() instanceof SecurityCodeDoesNotExistException) {
                    GenericModalsUtils.showGenericModal(mActivity,
                            getString(R.string.error),
                            getString(R.string.error_incorrect_security_code),
                            () -> {
                                keyboardNumeric.setText("");
                                CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
                            });
                } else {
                    new PerformActionForException(error, mActivity, mActivity).getExceptionShowMessage();
                }
            }
        }).run(request);
    }

    /**
     * Clears the input and replaces the main fragment with the flow's review screen, passing back
     * the fields that screen needs. It is also called from the expired-code modals and from a
     * failed code request. Payment gets only qrCode and fromWeb, not orderInfo.
     */
    @Override
    public void onBackPressed() {
        keyboardNumeric.setText("");
        Bundle bundle;

        switch (from){
            case "payment":
                bundle = new Bundle();
                bundle.putString("qrCode", qrCode);
                bundle.putBoolean("fromWeb", fromWeb);
                mActivity.changeMainFragment(Payment.class, bundle);
                break;
            case "send":
                bundle = new Bundle();
                bundle.putString("totalAmount", totalAmount);
                bundle.putSerializable("usersToSend", usersToSend);
                mActivity.changeMainFragment(SendReviewAndConfirm.class, bundle);
                break;
            case "transfer":
                bundle = new Bundle();
                bundle.putString("totalAmount", totalAmount);
                bundle.putBoolean("addFunds",addFunds);
                bundle.putSerializable("account", account);
                mActivity.changeMainFragment(FundsReviewAndConfirmTransfer.class, bundle);
                break;
            case "pendingBankTransfer":
                bundle = new Bundle();
                bundle.putSerializable("bankTransfer",bankTransfer);
                mActivity.changeMainFragment(FundsReviewAndConfirmPendingBankTransfer.class, bundle);
                break;
        }

    }

    /**
     * Resets the indicator to 0 of 6 on each resume. The text in keyboardNumeric is not cleared
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logger("on resume");
        CommonUtils.credentialsPoints(mActivity, pinViewPoints, 6, 0, true);
    }
}
