/*
 * Lets the user pick an amount to recharge into or withdraw from the selected wallet, then
 * validates it and hands it to the next screen. onCreate builds the stored-preference wrappers.
 * onCreateView reads the launch flags and chooses the title and the upper bound for the amount
 * field. setBalanceAndCurrency then fills the labels and input filters from the selected wallet.
 * next() checks the typed amount, runs a limit check, and routes from its callback: recharges go
 * to goToBizum or the card list, and withdrawals go to the withdrawal-type screen. Back and cancel
 * return to Payment when the screen was opened from a payment, otherwise to Home.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithBizum;
import com.selvatro.sdkIslandPayConsumer.useCase.bizum.TopUpMobileWithBizumUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.funds.recharge.FundsAddWithBizum;
import com.mitara.vsla.revolupayconsumerclient.funds.recharge.FundsAddWithCreditCardFromList;
import com.mitara.vsla.revolupayconsumerclient.funds.withdrawal.FundsSelectWithdrawalType;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.DecimalDigitsInputFilter;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.InputMaxAmountFilterText;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import me.grantland.widget.AutofitTextView;

public class Funds extends BackPressedFragment implements ReinstanceFragment {

  /**
   * Upper bound given to the amount range filter: Config.MAX_IMPORT_TO_ADD when adding funds, and
   * the stored total balance when withdrawing.
   */
  private Double walletTotal;
  private Boolean addFunds;
  private Dashboard mActivity;
  private String qrCode;
  /**
   * Message shown by the range filter when the bound is passed; it stays null in withdrawal mode.
   */
  private String messageError = null;
  /**
   * Launch flags read from the arguments; fromPayment also decides whether qrCode and fromWeb are
   * carried forward and where back navigation goes.
   */
  private boolean fromPayment = false;
  private boolean fromBizum = false;
  private boolean fromWeb;
  private WalletTotalBalance walletTotalBalance;
  private WalletSelected walletSelected;
  private ProgressDialog progressDialog;
  private ConsumerProfile consumerProfile;

  @BindView(R.id.amount)
  FormEditText amount;
  @BindView(R.id.currencySelected)
  TextView currencySelected;
  @BindView(R.id.currencyAmount)
  TextView currencyAmount;
  @BindView(R.id.balance)
  TextView balance;
  @BindView(R.id.currency)
  TextView currency;
  @BindView(R.id.amount10)
  TextView amount10;
  @BindView(R.id.amount20)
  TextView amount20;
  @BindView(R.id.amount50)
  TextView amount50;
  @BindView(R.id.amount100)
  AutofitTextView amount100;
  @BindView(R.id.amount200)
  AutofitTextView amount200;
  @BindView(R.id.title)
  TextView title;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivity = (Dashboard) getActivity();

    walletTotalBalance = new WalletTotalBalance(getContext());
    progressDialog = new ProgressDialog(mActivity);
    consumerProfile = new ConsumerProfile(mActivity);
    walletSelected = new WalletSelected(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.select_amount_generic, container, false);
    ButterKnife.bind(this, view);

    Bundle arguments = getArguments();
    // The fragment must be created with an arguments bundle. Missing boolean keys read as false,
    // so a bare bundle means withdrawal mode, not from a payment, and no goToBizum path.
    addFunds = arguments.getBoolean("addFunds");
    fromPayment = arguments.getBoolean("fromPayment");
    fromBizum = arguments.getBoolean("fromBizum");
    // qrCode and fromWeb are only read for the payment flow; otherwise qrCode stays null and the
    // log line prints "qr== null".
    if (fromPayment) {
      qrCode = arguments.getString("qrCode");
      fromWeb = arguments.getBoolean("fromWeb");
    }

    CommonUtils.logger("qr== "+qrCode);

    if (addFunds) {
      title.setText(getString(R.string.recharge));
      walletTotal = Config.MAX_IMPORT_TO_ADD;
      messageError = getString(R.string.max_import_added);
    } else {
      title.setText(getString(R.string.withdraw_funds_amount));
      walletTotal = walletTotalBalance.get();
      messageError = null;
    }

    // Must run after walletTotal and messageError are set, because the range filter built inside
    // captures both values.
    setBalanceAndCurrency();

    return view;
  }

  private void setBalanceAndCurrency() {
    // Clears any earlier input so a reused view starts empty.
    amount.setText("");

    // With no wallet selected, the first wallet of the stored list becomes the selection; that
    // list must then hold at least one wallet.
    if (walletSelected.isEmpty()) {
      walletSelected.set(new WalletListUser(mActivity).get().get(0));
    }

    currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
    WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);

    // The balance label always shows the stored total balance, in both recharge and withdrawal
    // mode.
    CommonUtils.setBalanceFormat(CommonUtils.doubleToStringWithTwoDecimals(walletTotalBalance.get()), balance);
    currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    // Replaces any earlier filters with two: a decimal-digits filter built with 7 and 2, and a
    // range filter from 0.0 to walletTotal that reports messageError.
    amount.setFilters(new InputFilter[]{
        new DecimalDigitsInputFilter(7, 2),
        new InputMaxAmountFilterText(mActivity, 0.0, walletTotal, messageError)});

    currencyAmount.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    // Quick buttons show the number followed by the wallet's currency symbol, while their click
    // handlers below write only the bare number into the field.
    amount10.setText(String.format("10%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
    amount20.setText(String.format("20%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
    amount50.setText(String.format("50%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
    amount100.setText(String.format("100%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
    amount200.setText(String.format("200%s", WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code)));
  }

  @OnClick(R.id.amount10)
  void amount10() {
    amount.setText("10");
  }

  @OnClick(R.id.amount20)
  void amount20() {
    amount.setText("20");
  }

  @OnClick(R.id.amount50)
  void amount50() {
    amount.setText("50");
  }

  @OnClick(R.id.amount100)
  void amount100() {
    amount.setText("100");
  }

  @OnClick(R.id.amount200)
  void amount200() {
    amount.setText("200");
  }

  @OnClick(R.id.back)
  void back() {
    onBackPressed();
  }

  @OnClick(R.id.cancel)
  void cancel() {
    onBackPressed();
  }

  @OnClick(R.id.next)
  void next() {
    // The raw text is read before validation and may be rewritten below, so the value forwarded
    // can differ from what the field shows.
    String totalAmount = amount.getText().toString();

    if (ValidateForm.isValid(amount)) {

      // Collapses a doubled separator, so "12..5" becomes "12.5" before parsing and forwarding.
      if (totalAmount.contains("..")) {
        totalAmount = totalAmount.replace("..", ".");
      }

      // Rejects amounts that parse to zero, such as "0.00", with a notice and no navigation.
      if ((CommonUtils.toDouble(totalAmount)) == 0) {
        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.amount_zero));
        return;
      }

      // Only withdrawals are checked against the stored balance; for example, 150 against a
      // balance of 100 shows the insufficient-funds notice. Recharges are bounded only by the
      // input filter.
      if (!addFunds && CommonUtils.toDouble(totalAmount) > walletTotalBalance.get()) {
        GenericModalsUtils.showGenericModal(mActivity, getString(R.string.notice), getString(R.string.error_insuficient_funds));
        return;
      }

      // This bundle is shared by both branches; the recharge callback adds the payment extras to
      // it later.
      Bundle bundle = new Bundle();
      bundle.putString("totalAmount", totalAmount);
      bundle.putBoolean("addFunds", addFunds);

      if (addFunds) {
        // totalAmount is reassigned above, so an effectively final copy is needed for use inside
        // the lambda.
        final String finalTotalAmount = totalAmount;

        // Navigation happens only inside the callback passed to checkLimitsExceeded. The recharge
        // check uses type "CREDIT_CARD_RECHARGE" with the wallet id in the last slot, and it uses
        // that type even when fromBizum is set.
        CommonUtilsCalls.checkLimitsExceeded(mActivity, progressDialog,
          new CheckLimits(null, CommonUtils.toDouble(totalAmount), "CREDIT_CARD_RECHARGE", null, walletSelected.get().wallet_id), () -> {
            if (fromBizum) {
              goToBizum(finalTotalAmount);
            } else {
              // Forwards the payment context so the card screen can carry it on for the payment
              // flow.
              if (fromPayment) {
                bundle.putString("qrCode", qrCode);
                bundle.putBoolean("fromWeb", fromWeb);
                bundle.putBoolean("fromPayment", fromPayment);
              }

              mActivity.changeMainFragment(FundsAddWithCreditCardFromList.class, bundle);
            }
          });
      } else {
        // The withdrawal check uses type "TRANSFER_WITHDRAWAL" with the wallet id in the fourth
        // slot and null in the last, the mirror of the recharge call.
        CommonUtilsCalls.checkLimitsExceeded(mActivity, progressDialog,
          new CheckLimits(null, CommonUtils.toDouble(totalAmount), "TRANSFER_WITHDRAWAL", walletSelected.get().wallet_id, null), () ->
            mActivity.changeMainFragment(FundsSelectWithdrawalType.class, bundle));
      }
    }
  }

  /**
   * Starts a mobile top-up through TopUpMobileWithBizumUseCase with the amount, locale language
   * and wallet id. On success it opens FundsAddWithBizum with the returned URL; on failure it only
   * shows the exception message and stays on this screen.
   */
  private void goToBizum(String finalTotalAmount) {
    // The progress dialog is only touched while the fragment is attached, here and in both
    // callbacks, because the response can arrive after the user has left.
    if (isAdded()) {
      progressDialog.show();
    }

    TopUpMobileWithBizumUseCase topUpMobileWithBizumUseCase = new TopUpMobileWithBizumUseCase(Config.serverGateway.topUpMobileWithBizumEndpoint);
    TopUpMobileWithBizumUseCase.Request request = new TopUpMobileWithBizumUseCase.Request(new TopUpMobileWithBizum(CommonUtils.toDouble(finalTotalAmount), null, CommonUtils.getLocaleLanguage(mActivity), walletSelected.get().wallet_id));

    new UseCaseRunner<>(
      topUpMobileWithBizumUseCase,
      response -> {
        if (isAdded()) {
          progressDialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putString("totalAmount", finalTotalAmount);
        bundle.putBoolean("addFunds", addFunds);
        bundle.putBoolean("fromPayment", fromPayment);

        String ulrToken = response.topUpMobileTokenFromBizum.url;
        // For English, "?lang=en" is appended, so a returned URL ".../pay" becomes
        // ".../pay?lang=en"; other languages pass the URL unchanged. The bundle key is spelled
        // "ulrToken" as it stands.
        bundle.putString("ulrToken", CommonUtils.getLocaleLanguage(mActivity).equals("en") ? ulrToken + "?lang=en" : ulrToken);

        // The payment extras travel only in the payment flow; fromPayment itself is always put
        // above.
        if (fromPayment) {
          bundle.putString("qrCode", qrCode);
          bundle.putBoolean("fromWeb", fromWeb);
        }

        mActivity.changeMainFragment(FundsAddWithBizum.class, bundle);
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

  @Override
  public void onBackPressed() {
    // Clears the field before leaving so the amount is not kept if this view is shown again.
    amount.setText("");

    if (fromPayment) {
      Bundle bundle = new Bundle();
      bundle.putString("qrCode", qrCode);
      bundle.putBoolean("fromWeb", fromWeb);
      mActivity.changeMainFragment(Payment.class, bundle);
    } else {
      mActivity.changeMainFragment(Home.class);
    }
  }

  @Override
  public void onReinstance(Bundle savedInstanceState) {
    amount.setText("");
  }
}
