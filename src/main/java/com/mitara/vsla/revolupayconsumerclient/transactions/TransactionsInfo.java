/*
 * Shows the details of one wallet transaction taken from the fragment arguments and, for
 * purchases, lets the user request a refund that is shown as a QR code. onCreateView reads the
 * "home" flag and the serialized Transaction, fills the date, id, amount and description views,
 * then switches on the transaction type to pick the title text and icon. Tapping refund calls the
 * refund endpoint, draws a QR from the transaction id and returned refund code, and polls the
 * refund status until a final status or error arrives or the shared stopCron flag is set. stopCron
 * is set by onPause, back navigation and the startCrome timer, and cleared by onResume and
 * onReinstance.
 */
package com.mitara.vsla.revolupayconsumerclient.transactions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.selvatro.sdkIslandPayConsumer.entities.RefundCodeReference;
import com.selvatro.sdkIslandPayConsumer.entities.Transaction;
import com.selvatro.sdkIslandPayConsumer.entities.TransactionCodeRefund;
import com.selvatro.sdkIslandPayConsumer.useCase.refunds.ConsumerRefundInfoStatusUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.refunds.ConsumerRefundTransactionsUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.qrEncode.QRCodeEncoder;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.text.ParseException;

public class TransactionsInfo extends BackPressedFragment implements ReinstanceFragment {

    @BindView(R.id.typeIcon)
    ImageView typeIcon;

    @BindView(R.id.typeDescription)
    TextView typeDescription;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id. fees)
    TextView fees;

    @BindView(R.id.dateDay)
    TextView dateDay;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.transactionId)
    TextView transactionId;

    @BindView(R.id.qrIdentification)
    ImageView qrIdentification;

    @BindView(R.id.refundButton)
    Button refundButton;

    @BindString(R.string.success)
    String success;

    @BindString(R.string.error)
    String error;

    @BindString(R.string.failed)
    String fail;

    /**
     * Host activity, cast to Dashboard in onCreate; used for strings, drawables, window metrics
     * and navigation through changeMainFragment.
     */
    private Dashboard mActivity;
    private Transaction transaction;

    /**
     * Taken from the "home" argument; decides whether back goes to Home or to TransactionsList.
     */
    private boolean fromHome;

    /**
     * Stop request shared by every polling step: when refundIsSuccess finds it true, it clears it
     * and skips the request, so one stop request ends one polling chain and leaves the flag ready
     * for the next.
     */
    private Boolean stopCron = false;
    /**
     * Turns true once polling has ended with a final status or an error, so the startCrome timer
     * no longer sets stopCron afterwards.
     */
    private Boolean responseSuccefully = false;

    /**
     * Created in onCreate and shown only while the refund-code request is pending.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(android.os.Bundle savedInstance) {
        super.onCreate(savedInstance);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transactions_info, container, false);
        ButterKnife.bind(this, view);

        // Arguments must be present and hold "transaction"; a missing "home" key reads as false.
        Bundle arguments = getArguments();

        fromHome = arguments.getBoolean("home");

        transaction = (Transaction) arguments.getSerializable("transaction");

        // Hidden by default; only the PURCHASE branch below shows it again.
        refundButton.setVisibility(View.GONE);

        try {
            // The created timestamp is parsed with the ISO-like pattern and reformatted twice:
            // once as day, month and year here, once as weekday and time below. On a parse failure
            // both views keep their layout text and only the stack trace is printed.
            date.setText(CommonUtils.formatDate(mActivity, transaction.created,
                    "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM yyyy"));
            dateDay.setText(CommonUtils.formatDate(mActivity, transaction.created,
                    "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The localized label and the id are joined with one space.
        transactionId.setText(String.format("%s %s", getString(R.string.transaction_id), transaction.transaction_id));

        // Selected wallet; used for the fee currency code, the exchange direction of
        // WALLET_TRANSFER and the direction of P2P_TRANSFER.
        WalletSelected walletSelected = new WalletSelected(getContext());

        CommonUtils.setAmountTransactionsInfoParser(mActivity, transaction, amount);

        // Fee amount with two decimals, tagged with the selected wallet's currency code rather
        // than the transaction's.
        fees.setText(String.format("%s %s %s",
                getString(R.string.fees),
                CommonUtils.stringToStringWithTwoDecimals(transaction.fee),
                WalletsUtils.getCurrencyCode(walletSelected.get().currency_code)));

        // No branch below makes the fee line visible again, so it stays hidden for every type.
        fees.setVisibility(View.GONE);

        String descriptionString = getString(R.string.description) + ": " + transaction.description;

        // An empty description and the literal text "null" both fall back to the not_description
        // string.
        if (transaction.description.equals("") || transaction.description.equals("null")) {
            descriptionString = getString(R.string.description) + ": " + getString(R.string.not_description);
        }

        description.setText(descriptionString);

        // Matching is exact and case-sensitive; a type not listed leaves the title and icon as
        // defined in the layout.
        switch (transaction.type) {

            case "PURCHASE":
                typeDescription.setText(String.format("%s %s", mActivity.getString(R.string.purchase), transaction.location_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_purchase_oreange));
                // Purchases are the only type that can be refunded from this screen.
                refundButton.setVisibility(View.VISIBLE);
                break;
            case "PURCHASE_REFUND":
                typeDescription.setText(String.format("%s %s", mActivity.getString(R.string.purchase_refund), transaction.location_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_refund));
                break;
            case "CASH_WITHDRAWAL":
                typeDescription.setText(String.format("%s %s %s", getString(R.string.cash_withdrawal), getString(R.string.on_commerce), transaction.location_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_withdrawal));
                break;
            case "EXTERNAL_WITHDRAWAL":
                typeDescription.setText(getString(R.string.external_withdrawal));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_visa_withdrawal));
                break;
            case "TRANSFER_WITHDRAWAL":
                typeDescription.setText(mActivity.getString(R.string.transfer_withdrawal));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_withdrawal));
                break;
            case "EXTERNAL_RECHARGE":
                typeDescription.setText(getString(R.string.external_recharge));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_visa_recharge_orange));
                break;
            case "CASH_RECHARGE":
                typeDescription.setText(String.format("%s %s %s", getString(R.string.cash_recharge), getString(R.string.on_commerce), transaction.location_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_recharge));
                break;
            case "BANK_TRANSFER_REFUND":
                typeDescription.setText(mActivity.getString(R.string.transfer_refund));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_refund));
                break;
            case "WALLET_TRANSFER":

                // A FEE_REFUND subtype is handled first and leaves the switch from inside the if,
                // so the currency checks below are skipped.
                if(transaction.sub_type.equals("FEE_REFUND")){
                    typeDescription.setText(mActivity.getString(R.string.fee_refund));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_refund));
                    break;
                }

                // Equal currencies mean a plain transfer; otherwise it is an exchange, received if
                // the destination currency is the selected wallet's. Example: source USD,
                // destination EUR, selected wallet EUR gives the received label with USD; with the
                // USD wallet selected it gives the sent label with EUR.
                if (transaction.destination_currency.equals(transaction.source_currency)) {
                    typeDescription.setText(mActivity.getString(R.string.wallet_transfer));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_recharge));
                } else if (transaction.destination_currency.equals(walletSelected.get().currency_code)) {
                    typeDescription.setText(String.format("%s\n%s %s", mActivity.getString(R.string.exchange), mActivity.getString(R.string.exchange_transfer_received), WalletsUtils.getCurrencyCode(transaction.source_currency)));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_exchange_blue));
                } else {
                    typeDescription.setText(String.format("%s\n%s %s", mActivity.getString(R.string.exchange), mActivity.getString(R.string.exchange_transfer_sent), WalletsUtils.getCurrencyCode(transaction.destination_currency)));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_exchange_blue));
                }
                break;

            case "P2P_TRANSFER":

                // source_wallet_id is a string, so the selected wallet id is turned into a string
                // for the comparison; a match means the user sent the money.
                if (transaction.source_wallet_id.equals(String.valueOf(walletSelected.get().wallet_id))) {
                    typeDescription.setText(String.format("%s %s", getString(R.string.you_send), transaction.destination_name));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_p2p));
                } else {
                    typeDescription.setText(String.format("%s %s", getString(R.string.you_received), transaction.source_name));
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_p2p_reveived));
                }
                break;
            case "SEND_P2P_TRANSFER":
                typeDescription.setText(String.format("%s %s", getString(R.string.you_send), transaction.destination_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_p2p));
                break;
            case "RECEIVED_P2P_TRANSFER":
                typeDescription.setText(String.format("%s %s", getString(R.string.you_received), transaction.source_name));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_p2p_reveived));
                break;
            case "CREDIT_CARD_RECHARGE":
                typeDescription.setText(getString(R.string.credit_card_recharge));

                // One sub_type replaces the default credit card text with the bizum_recharge
                // string; the icon is the same for both.
                if (transaction.sub_type.equals("BIZUM")) {
                    typeDescription.setText(getString(R.string.bizum_recharge));
                }
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_card_rechange));
                break;
            case "BONUS":
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_recharge));
                typeDescription.setText(getString(R.string.bonus));
                break;
            case "COMMISSION":
            // Both commission types fall through to the same label and icon.
            case "TAX_COMMISSION":
                typeDescription.setText(getString(R.string.commission));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_comission_red));
                break;
            case "AMENDMENT":
                typeDescription.setText(mActivity.getString(R.string.amendment));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_withdrawal));
                break;

            // For fees the description view is overwritten with a fee type label and a
            // subtype-specific text, replacing the description set above.
            case "FEE":
                typeDescription.setText(mActivity.getString(R.string.fees));
                typeIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_comission_red));

                fees.setVisibility(View.GONE);

                String feeType;

                // An unknown sub_type falls to the generic commission text.
                switch (transaction.sub_type) {
                    case "PURCHASE":
                        feeType = getString(R.string.purchase_commission);
                        break;
                    case "P2P_TRANSFER":
                        feeType = getString(R.string.p2p_transfer_commission);
                        break;
                    case "TRANSFER_SEPA_DEFAULT_CURRENCY":
                        feeType = getString(R.string.transfer_sepa_default_currency);
                        break;
                    case "TRANSFER_SEPA_OTHER_CURRENCIES_SHARE":
                        feeType = getString(R.string.transfer_sepa_other_currencies_share);
                        break;
                    case "TRANSFER_SEPA_OTHER_CURRENCIES_OUR":
                        feeType = getString(R.string.transfer_sepa_other_currencies_our);
                        break;
                    case "TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_OUR":
                        feeType = getString(R.string.transfer_international_default_currency_our);
                        break;
                    case "TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_SHARE":
                        feeType = getString(R.string.transfer_international_other_currencies_share);
                        break;
                    case "TRANSFER_INTERNATIONAL_OTHER_CURRENCIES_OUR":
                        feeType = getString(R.string.transfer_international_other_currencies_our);
                        break;
                    case "TRANSFER_INTERNATIONAL_DEFAULT_CURRENCY_SHARE":
                        feeType = getString(R.string.transfer_international_default_currency_share);
                        break;
                    case "EXTERNAL_WITHDRAWAL":
                        feeType = getString(R.string.external_withdrawal_fee);
                        break;
                    case "CREDIT_CARD_RECHARGE":
                        feeType = getString(R.string.credit_card_recharge_commission);
                        break;
                    case "MANUAL_FEE":
                        // Default is the manual label, a newline and the raw description. If the
                        // description holds "###", only the text before the first "###" is passed
                        // through feeTypeFilter, and the part after it is added on a new line.
                        // Example: "A###B###C" gives filter("A") + "\nB", dropping "C"; "A###"
                        // splits to one element because split drops trailing empty strings, so
                        // only filter("A") is shown.
                        feeType = getString(R.string.manual_commission) + "\n" + transaction.description;
                        if (transaction.description != null && transaction.description.contains("###")) {
                            feeType = transaction.description.split("###")[0];
                            feeType = CommonUtils.feeTypeFilter(mActivity, feeType);
                            if (transaction.description.split("###").length >= 2) {
                                feeType = feeType + "\n" + transaction.description.split("###")[1];
                            }
                        }
                        break;
                    case "INACTIVITY":
                        feeType = getString(R.string.inactivity);
                        break;
                    case "CARD_SHIPPING":
                        feeType = getString(R.string.card_shipping);
                        break;
                    case "CARD_ISSUANCE":
                        feeType = getString(R.string.card_issuance);
                        break;
                    case "TPV_VIRTUAL":
                        feeType = getString(R.string.tpv_virtual);
                        break;
                    case "TPV":
                        feeType = getString(R.string.tpv);
                        break;
                    default:
                        feeType = getString(R.string.commission);
                }
                description.setText(String.format("%s:\n%s", getString(R.string.fee_type), feeType));
                break;
        }

        return view;
    }

    /**
     * Bound to the refund button's click through the binding class.
     */
    @OnClick(R.id.refundButton)
    void refundButton () {
        showRefundQr(transaction);
    }

    private void showRefundQr(Transaction transaction) {

        // The dialog is shown only while the fragment is attached; the request is sent either way.
        if (isAdded()) {
            progressDialog.show();
        }

        ConsumerRefundTransactionsUseCase useCase = new ConsumerRefundTransactionsUseCase(Config.serverGateway.consumerRefundTransactionsEndpoint);
        // The refund request carries only the transaction id.
        ConsumerRefundTransactionsUseCase.Request req = new ConsumerRefundTransactionsUseCase.Request(new TransactionCodeRefund(transaction.transaction_id));

        new UseCaseRunner<>(useCase, response -> {

            // On success the button is hidden so this screen cannot request a second code, and the
            // QR view takes its place.
            refundButton.setVisibility(View.GONE);
            qrIdentification.setVisibility(View.VISIBLE);

            if (isAdded()) {
                progressDialog.dismiss();
            }

            // The screen width in pixels is used for both QR sides, so the code is a square as
            // wide as the display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;

            // Payload is the transaction id, a '#' and the refund code reference. Example: id 42
            // and code ABC give "42#ABC".
            String qrData = transaction.transaction_id + "#" + response.refundCodeReference.refundCodeReferende;
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrData, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width, width);

            try {
                Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
                qrIdentification.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // If encoding fails the QR view stays empty, but polling below still starts.
                e.printStackTrace();
            }

            // The first status request is sent at once; later ones are scheduled by
            // refundIsSuccess itself.
            refundIsSuccess(response.refundCodeReference.refundCodeReferende);
            // stop polling if no final status arrives before the timeout.
            startCrome();
        }, (error) -> {

            error.printStackTrace();

            if (isAdded()) {
                progressDialog.dismiss();
            }
            // On failure no QR is drawn and no polling starts; the error is shown as a message.
            new PerformActionForException(error, mActivity).getExceptionShowMessage();

        }).run(req);
    }

    /**
     * One polling step: reads the status of the refund code and either finishes with a modal or
     * schedules itself again after CRON_CALL_TIMEOUT milliseconds. A set stopCron is consumed and
     * ends the chain without a request.
     */
    private void refundIsSuccess(String refundCode) {

        if (stopCron) {
            stopCron = false;
            return;
        }

        ConsumerRefundInfoStatusUseCase useCase = new ConsumerRefundInfoStatusUseCase(Config.serverGateway.consumerRefundInfoStatusEndpoint);
        ConsumerRefundInfoStatusUseCase.Request req = new ConsumerRefundInfoStatusUseCase.Request(new RefundCodeReference(refundCode));

        new UseCaseRunner<>(useCase, response -> {

            // Only "refunded" and "Cancelled", compared exactly, end the polling; any other status
            // schedules another step.
            if(response.consumerRefundInfo.status.equals("refunded")){
                responseSuccefully = true;
                stopCron = false;

                // While attached, closing the success modal goes back to Home; when detached, it
                // refreshes the total balance for the selected wallet instead of navigating.
                if (isAdded()) {
                    GenericModalsUtils.showSuccess(mActivity, response.consumerRefundInfo.basicMerchant.name, String.valueOf(response.consumerRefundInfo.amount),
                            () -> mActivity.changeMainFragment(Home.class));
                } else {

                    WalletSelected walletSelected = new WalletSelected(getContext());

                    GenericModalsUtils.showSuccess(mActivity, response.consumerRefundInfo.basicMerchant.name,String.valueOf(response.consumerRefundInfo.amount),
                            () -> CommonUtilsCalls.setTotalBalanceCall(  mActivity, null, null, walletSelected.get().wallet_id)
                    );
                }
            }else if (response.consumerRefundInfo.status.equals("Cancelled")){
                // A cancelled refund also counts as final, so the timer will not set stopCron.
                responseSuccefully = true;
                stopCron = false;

                // Only an attached fragment navigates Home after the failure modal; otherwise the
                // modal gets no action.
                if (isAdded()) {
                    GenericModalsUtils.showFailed(mActivity,() -> mActivity.changeMainFragment(Home.class));
                } else {
                    GenericModalsUtils.showFailed(mActivity, null );
                }

            }else{
                // A Handler made without arguments posts to the looper of the thread running this
                // callback.
                new Handler().postDelayed(() -> refundIsSuccess(refundCode), Config.CRON_CALL_TIMEOUT.intValue());
            }

        }, (error) -> {

            error.printStackTrace();
            // An error also ends polling and marks it final, so the timer leaves stopCron alone.
            responseSuccefully = true;
            stopCron = false;
            new PerformActionForException(error, mActivity).getExceptionShowMessage();

        }).run(req);
    }


    /**
     * Setting stopCron makes the next scheduled step end the chain; the logged value is the one
     * before this change.
     */
    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.logger("stopCron on pause= " + stopCron);
        stopCron = true;
    }

    /**
     * Clears any stop request, so if pause and resume both happen before the pending step fires,
     * polling goes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        stopCron = false;
    }

    /**
     * Also clears the stop request when the fragment is reinstanced.
     */
    @Override
    public void onReinstance(Bundle savedInstance) {
        CommonUtils.logger("stopCron on reinstance= " + stopCron);
        stopCron = false;
    }

    /**
     * Arms one timer of CRON_TIMEOUT milliseconds; if no final response has arrived by then, it
     * sets stopCron and the next scheduled step ends polling.
     */
    private void startCrome() {
        // if the response already happened, the timer does not stop the polling.
        new Handler().postDelayed(() -> {
            if (!responseSuccefully) {
                stopCron = true;
            }
        }, Config.CRON_TIMEOUT.intValue());
    }


    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }


    /**
     * Stops any pending polling step first, then navigates to the screen this one was opened from.
     */
    @Override
    public void onBackPressed() {

        stopCron = true;

        if (fromHome) {
            mActivity.changeMainFragment(Home.class);
        } else {
            mActivity.changeMainFragment(TransactionsList.class);
        }
    }

}
