/*
 * Confirms a card top-up or withdrawal inside Dashboard. The amount and direction come from the
 * fragment arguments, and the screen shows them with the EUR currency label. next builds the
 * operation from the stored user and card and sends it through the high-timeout gateway. Success
 * shows a modal and returns to RevoluCardHome. A failure caused by a required authentication code
 * opens SecretCodeWebConfirmCode, and when that returns RESULT_OK, next runs again. Back returns
 * to RevoluCardOperationsKeyboard with the same direction.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardOperations;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.TopUpAmountToRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.WithdrawalAmountFromRevoluCardUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review of a card operation entered in RevoluCardOperationsKeyboard: "addFunds" true moves
 * "totalAmount" from the wallet to the card, false moves it from the card back to the wallet.
 */
public class RevoluCardConfirmAmountToRechargeOrWithdrawal extends BackPressedFragment {

    /**
     * Request code of the confirmation page, matched in onActivityResult to resend the operation.
     */
    private final static int SECRET_CODE = 9875;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.operation)
    TextView operation;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.currency)
    TextView currency;

    /**
     * The cast requires this fragment to be hosted by Dashboard.
     */
    private Dashboard mActivity;
    private ProgressDialog progressDialog;

    private String totalAmount;
    private Boolean addFunds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        progressDialog = new ProgressDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revolu_card_confirm_amount, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // The "totalAmount" string is kept as given and parsed only when the operation is built. A
        // missing "addFunds" reads as false, which means a withdrawal.
        totalAmount = bundle.getString("totalAmount");
        addFunds = bundle.getBoolean("addFunds");

        title.setText(getString(addFunds ? R.string.add_funds_to_card : R.string.withdrawal_funds_to_card));
        operation.setText(getString(addFunds ? R.string.card_topup_operation : R.string.card_withdrawal_operation));
        // Shown with two decimals, for example "15" as "15.00".
        amount.setText(CommonUtils.stringToStringWithTwoDecimals(totalAmount));
        currency.setText(getString(R.string.currency_eur));

        return view;
    }

    @OnClick(R.id.next)
    void next() {
        // The dialog is touched only while the fragment is attached, because the request may
        // finish after it has left.
        if (isAdded()) progressDialog.show();

        // The operation holds the stored profile's userId as text, the stored card id and the
        // amount parsed to a double.
        RevoluCardOperations revoluCardOperations = new RevoluCardOperations(
                String.valueOf(new ConsumerProfile(mActivity).get().userId),
                new InfoCardRevolupay(mActivity).get().cardId,
                CommonUtils.toDouble(totalAmount));

        // Both directions share the same operation object and the same failure handling, and
        // differ only in use case, endpoint and success message.
        if (addFunds) {
            new UseCaseRunner<>(
                    new TopUpAmountToRevoluCardUseCase(Config.serverGatewayHighTimeOut.topUpAmountToRevoluCardEndpoint),
                    response -> success(R.string.card_topup_success),
                    this::failed
            ).run(new TopUpAmountToRevoluCardUseCase.Request(revoluCardOperations));
        } else {
            new UseCaseRunner<>(
                    new WithdrawalAmountFromRevoluCardUseCase(Config.serverGatewayHighTimeOut.withdrawalAmountFromRevoluCardEndpoint),
                    response -> success(R.string.card_withdrawal_success),
                    this::failed
            ).run(new WithdrawalAmountFromRevoluCardUseCase.Request(revoluCardOperations));
        }
    }

    private void success(int message) {
        if (isAdded()) progressDialog.dismiss();
        // Closing the success modal runs cancel, which shows RevoluCardHome.
        GenericModalsUtils.showGenericModal(mActivity, mActivity.getString(R.string.success), mActivity.getString(message), this::cancel);
    }

    /**
     * A card operation that needs the card security code confirmed opens the card service's page
     * and is sent again once it is confirmed.
     */
    private void failed(Exception e) {
        e.printStackTrace();
        if (isAdded()) progressDialog.dismiss();

        // The card-service exception is recognised two causes deep and by its class name. Its
        // message carries JSON with a "url" field.
        if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")) {
            // Asking for the code needs this screen shown, for its texts and for the result.
            if (!isAdded()) return;
            GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.card_service_authentication_code_required), () -> {
                try {
                    String url = new JSONObject(e.getCause().getCause().getMessage()).getString("url");
                    Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                    // The page is told which operation it confirms and gets the url from the error
                    // as "ulrToken".
                    intent.putExtra("method", addFunds ? "topUp" : "withdrawal");
                    intent.putExtra("ulrToken", url);
                    startActivityForResult(intent, SECRET_CODE);
                } catch (JSONException ex) {
                    // When the message is not JSON with a "url", nothing opens after the modal
                    // closes.
                    ex.printStackTrace();
                }
            });
        } else {
            // Any other failure is shown by PerformActionForException.
            new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SECRET_CODE && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK for this request code resends. next then rebuilds the operation
            // from the same amount and direction.
            next();
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // The card home replaces this fragment, and the entered amount is not kept.
        mActivity.changeMainFragment(RevoluCardHome.class);
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only the direction goes back to the keyboard, so the amount has to be entered again.
        Bundle bundle = new Bundle();
        bundle.putBoolean("addFunds", addFunds);
        mActivity.changeMainFragment(RevoluCardOperationsKeyboard.class, bundle);
    }
}
