/*
 * Creates a top-up or withdrawal order for the chosen amount, shows the returned order string as a
 * QR code, and then polls that operation until it resolves. generateQrCode runs when the view is
 * built; only when the order succeeds does it start the polling loop (transactionSuccess, which
 * reschedules itself) and the overall timeout (startCrome). The three Boolean fields are shared
 * between the loop, the timeout, the lifecycle callbacks and the cancel and back actions, and they
 * decide how the loop ends: a final status, an error, a timeout or pause with an error modal, or a
 * silent user exit.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.selvatro.sdkIslandPayConsumer.entities.Amount;
import com.selvatro.sdkIslandPayConsumer.entities.OperationFinder;
import com.selvatro.sdkIslandPayConsumer.entities.TransferBank;
import com.selvatro.sdkIslandPayConsumer.useCase.payments.FindOperationByIdUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.transfers.ConsumerTransferUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.recharge.FundsSelectAddType;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.qrEncode.QRCodeEncoder;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

public class FundsIdentificationUserToCommerce extends BackPressedFragment implements ReinstanceFragment {

  /**
   * When true, the next poll ends the loop instead of querying. It is set by the timeout, onPause,
   * cancel and back, and cleared by onResume, onReinstance and any final outcome.
   */
  private Boolean stopCron = false;
  /**
   * Marks that a final status or an error has arrived, so the timeout does nothing. Each poll
   * resets it to false first.
   */
  private Boolean responseSuccefully = false;
  /**
   * Set with stopCron by cancel and back so the loop ends without the not-confirmed error modal.
   */
  private Boolean cancelPayment = false;

  @BindView(R.id.amount)
  TextView amount;
  @BindView(R.id.currency)
  TextView currency;
  @BindView(R.id.qrIdentification)
  ImageView qrIdentification;
  @BindView(R.id.title)
  TextView title;

  @BindString(R.string.withdraw_funds)
  String withdraw_funds;
  @BindString(R.string.add_funds_amount)
  String add_funds_amount;
  @BindString(R.string.error)
  String error;
  @BindString(R.string.failed)
  String fail;
  @BindString(R.string.success)
  String success;
  @BindString(R.string.error_fund_not_confirmed)
  String error_fund_not_confirmed;

  private Boolean addFunds;
  private Dashboard mActivity;
  private ProgressDialog progressDialog;
  private WalletSelected walletSelected;
  private String transactionsType;
  private String totalAmount;
  private boolean fromPayment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivity = (Dashboard) getActivity();
    progressDialog = new ProgressDialog(mActivity);
    walletSelected = new WalletSelected(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.funds_identification_user, container, false);
    ButterKnife.bind(this, view);

    Bundle arguments = getArguments();
    totalAmount = arguments.getString("totalAmount");
    addFunds = arguments.getBoolean("addFunds");
    fromPayment = arguments.getBoolean("fromPayment");

    if (addFunds) {
      title.setText(getString(R.string.add_funds_amount));
      // transactionsType is sent in the TransferBank request, so generateQrCode must run after
      // this branch.
      transactionsType = "topup";
    } else {
      title.setText(getString(R.string.withdraw_funds_amount));
      transactionsType = "withdrawal";
    }

    generateQrCode();
    setAmountAndCurrency();

    return view;
  }

  private void setAmountAndCurrency() {
    CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), amount);
    currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
  }

  private void generateQrCode() {
    if (isAdded()) {
      progressDialog.show();
    }

    // This local shadows the field of the same name but reads the same stored selection.
    WalletSelected walletSelected = new WalletSelected(getContext());

    ConsumerTransferUseCase consumerTransferUseCase = new ConsumerTransferUseCase(Config.serverGateway.consumerTransferEndpoint);
    ConsumerTransferUseCase.Request request = new ConsumerTransferUseCase.Request(new TransferBank(transactionsType, new Amount(CommonUtils.toDouble(totalAmount)), walletSelected.get().wallet_id));

    new UseCaseRunner<>(
      consumerTransferUseCase,
      response -> {
        if (isAdded()) {
          progressDialog.dismiss();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The QR bitmap is square and as wide as the screen in pixels; the same value is passed
        // for width and height.
        int smallerDimension = (displayMetrics.widthPixels);

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(response.orderTopUp.order, null,
                "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension, smallerDimension);

        // An encoding failure is only logged: the image stays empty, but polling still starts
        // below.
        try {
          Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
          qrIdentification.setImageBitmap(bitmap);
        } catch (WriterException e) {
          e.printStackTrace();
        }

        // The first status query runs at once, and startCrome then arms the single overall timeout
        // for this order.
        transactionSuccess(response.orderTopUp.order);
        startCrome();

      },
      e -> {
        e.printStackTrace();

        if (isAdded()) {
          progressDialog.dismiss();
        }

        new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
      }
    ).run(request);
  }

  /**
   * One polling step for operation id. It ends the loop if stopCron is set, otherwise it queries
   * the status and either shows the outcome or schedules itself again after
   * Config.CRON_CALL_TIMEOUT.
   */
  private void transactionSuccess(String id) {
    responseSuccefully = false;

    // A stop request takes effect only at the next step, so it can lag by up to one polling
    // interval. stopCron is reset here, ending this loop.
    if (stopCron) {
      stopCron = false;

      // A timeout or pause shows the not-confirmed error, with a return to Home only while
      // attached; a user cancel or back ends the loop silently.
      if (!cancelPayment) {
        if (isAdded()) {
          GenericModalsUtils.showGenericModal(mActivity, error, error_fund_not_confirmed, () ->
              mActivity.changeMainFragment(Home.class));
        } else {
          GenericModalsUtils.showGenericModal(mActivity, error, error_fund_not_confirmed, () -> {
          });
        }
      }

    } else {

      FindOperationByIdUseCase findOperationByIdUseCase = new FindOperationByIdUseCase(Config.serverGateway.findOperationByIdEndpoint);
      FindOperationByIdUseCase.Request request = new FindOperationByIdUseCase.Request(new OperationFinder(id));

      new UseCaseRunner<>(
          findOperationByIdUseCase,
          response -> {
            String title = addFunds ? add_funds_amount : withdraw_funds;

            String status = response.operationInfo.status;

            // Status strings are matched exactly, including "Finalished" as written; any other
            // value keeps polling.
            if (status.equals("Cancelled")) {
              responseSuccefully = true;
              stopCron = false;

              if (isAdded()) {
                GenericModalsUtils.showFailed(mActivity, () ->
                    mActivity.changeMainFragment(Home.class));
              } else {
                GenericModalsUtils.showFailed(mActivity, null);
              }
            } else if (status.equals("Finalished")) {
              responseSuccefully = true;
              stopCron = false;

              // While attached, success leads back to Home. When detached, the modal instead
              // refreshes the total balance of the selected wallet, which is read again from
              // storage.
              if (isAdded()) {
                GenericModalsUtils.showSuccess(mActivity, title, String.valueOf(response.operationInfo.amount), () ->
                    mActivity.changeMainFragment(Home.class));
              } else {
                WalletSelected walletSelected = new WalletSelected(mActivity);

                GenericModalsUtils.showSuccess(mActivity, title, String.valueOf(response.operationInfo.amount), () ->
                    CommonUtilsCalls.setTotalBalanceCall(mActivity, null, null, walletSelected.get().wallet_id));
              }
            } else {
              // Any other status: poll again later
              new Handler().postDelayed(() -> transactionSuccess(id), Config.CRON_CALL_TIMEOUT.intValue());
            }
          },
          e -> {
            // A failed query ends the loop for good: marking the response as received also disarms
            // the timeout.
            e.printStackTrace();
            responseSuccefully = true;
            stopCron = false;
            new PerformActionForException(e, mActivity).getExceptionShowMessage();
          }
      ).run(request);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    CommonUtils.logger("stopCron on pause= " + stopCron);
    // Pausing makes the next poll end the loop with the error modal. If onResume runs before that
    // poll fires, the flag is cleared and polling simply continues.
    stopCron = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    CommonUtils.logger("stopCron on resume= " + stopCron);
    // The chained assignment clears both flags, so a pending poll after a resume keeps going
    // normally.
    stopCron = cancelPayment = false;
  }

  private void startCrome() {
    CommonUtils.logger("stopCron= " + stopCron);

    // After Config.CRON_TIMEOUT milliseconds with no final result, stopCron is set, and the next
    // poll shows the not-confirmed error and stops.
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

  @OnClick(R.id.cancel)
  void cancel() {
    // Setting both flags makes any pending poll exit silently after the move to Home.
    stopCron = cancelPayment = true;
    mActivity.changeMainFragment(Home.class);
  }

  @Override
  public void onReinstance(Bundle savedInstanceState) {
    CommonUtils.logger("stopCron on reinstance= " + stopCron);
    stopCron = cancelPayment = false;
  }

  @Override
  public void onBackPressed() {
    // Back also silences polling. EUR wallets return to FundsSelectAddType with fromBizum true;
    // other currencies return to Funds with fromBizum false. Both carry the addFunds and
    // fromPayment flags.
    stopCron = cancelPayment = true;
    Bundle bundle = new Bundle();
    bundle.putBoolean("addFunds", addFunds);
    bundle.putBoolean("fromPayment", fromPayment);

    if (walletSelected.get().currency_code.equals("EUR")) {
      bundle.putBoolean("fromBizum", true);
      mActivity.changeMainFragment(FundsSelectAddType.class, bundle);
    } else {
      bundle.putBoolean("fromBizum", false);
      mActivity.changeMainFragment(Funds.class, bundle);
    }
  }
}
