/*
 * Shows the selected wallet's saved credit cards next to the top-up amount, and charges a chosen
 * card or starts adding a new one. onCreateView reads the navigation arguments, requests the card
 * list and fills the amount and currency header. A tapped card row asks for confirmation and then
 * calls getTokenFromPasarela with that card's hashed value, while the addNewCard button calls it
 * with null. The top-up response then leads to a card-entry page, a secure confirmation page or an
 * immediate success modal. Every screen change goes through Dashboard.changeMainFragment, and most
 * of them pass the amount and payment-context arguments on.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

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

import com.selvatro.sdkIslandPayConsumer.entities.CreditCardInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileWithCreditCard;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.useCase.creditCards.CreditCardGetListUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile.TopUpMobileWithCreditCardUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.home.Home;
import com.mitara.vsla.revolupayconsumerclient.payment.Payment;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.WalletsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

import java.util.List;

public class FundsAddWithCreditCardFromList extends BackPressedFragment {

    /**
     * Host activity cast in onCreate, so this fragment only works inside a Dashboard. It is used
     * for navigation, for inflating card rows and as the context for dialogs.
     */
    private Dashboard mActivity;

    /**
     * Boxed, but assigned from getBoolean, which yields false when the key is absent. This class
     * never reads it; it only forwards it to the next screen.
     */
    private Boolean addFunds;
    /**
     * When true, qrCode and fromWeb are read and forwarded, and a completed top-up returns to
     * Payment instead of Home.
     */
    private boolean fromPayment;
    private String qrCode;
    private boolean fromWeb;
    private ProgressDialog progressDialog;
    private String totalAmount;

    @BindView(R.id.creditCardsList)
    LinearLayout creditCardsList;
    @BindView(R.id.currencySelected)
    TextView currencySelected;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.emptyList)
    TextView emptyList;

    /**
     * Read again through get() each time a currency code is needed, for the header and for the
     * confirmation text.
     */
    private WalletSelected walletSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = (Dashboard) getActivity();
        this.progressDialog = new ProgressDialog(mActivity);
        this.walletSelected = new WalletSelected(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.funds_add_with_credit_card_from_list, container, false);
        ButterKnife.bind(this, view);

        // The fragment must be created with arguments; without a bundle the next line throws
        // NullPointerException.
        Bundle bundle = getArguments();

        this.totalAmount = bundle.getString("totalAmount");
        this.addFunds = bundle.getBoolean("addFunds");

        this.fromPayment = bundle.getBoolean("fromPayment");
        // Outside the payment flow qrCode stays null and fromWeb false, and neither is put into
        // outgoing bundles.
        if (fromPayment) {
            this.qrCode = bundle.getString("qrCode");
            this.fromWeb = bundle.getBoolean("fromWeb");
        }

        // Get credit cards:
        getListCreditCards();

        // Set amount and Currency
        setAmountAndCurrency();



        return view;
    }

    /**
     * Fills the header from the wallet's currency_code: the code text, the currency selector, the
     * formatted amount and the currency symbol.
     */
    private void setAmountAndCurrency() {
        this.currencySelected.setText(WalletsUtils.getCurrencyCode(walletSelected.get().currency_code));
        WalletsUtils.setCurrencyAmountSelector(mActivity, walletSelected.get().currency_code, currencySelected);

        CommonUtils.setBalanceFormat(CommonUtils.stringToStringWithTwoDecimals(totalAmount), amount);
        this.currency.setText(WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code));
    }

    /**
     * Loads the saved cards through the use case and renders them in the success callback; the
     * progress dialog covers the request.
     */
    private void getListCreditCards() {
        // Custom progress dialog.
        if (isAdded()) {
            progressDialog.show();
        }

        // Create the use case.
        CreditCardGetListUseCase useCase = new CreditCardGetListUseCase(Config.serverGateway.creditCardGetListEndpoint);

        // Create the request.
        CreditCardGetListUseCase.Request request = new CreditCardGetListUseCase.Request(new VoidEntity());

        // Create the runner class and run.
        new UseCaseRunner<>(
                useCase,
                response -> {
                    // The success callback.
                    if (isAdded()) {
                        // The dialog is touched only while the fragment is still attached.
                        progressDialog.dismiss();
                    }
                    // Set credit cards.
                    setItemsOnLayout(response.creditCardInfoList);
                    // setItemsOnLayout has already run, so on an empty list its removeAllViews
                    // cleared any old rows before the empty-state text is shown.
                    if (response.creditCardInfoList.isEmpty()) {
                        emptyList.setVisibility(View.VISIBLE);
                        creditCardsList.setVisibility(View.GONE);
                    } else {
                        creditCardsList.setVisibility(View.VISIBLE);
                        emptyList.setVisibility(View.GONE);
                    }
                },
                exception -> {
                    // The error callback.
                    exception.printStackTrace();
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                    // A failed load leaves the current rows in place and only shows the mapped
                    // error message.
                    new PerformActionForException(exception, mActivity).getExceptionShowMessage();
                }
        ).run(request);
    }

    /**
     * Rebuilds every row from scratch. Each row is inflated against the container with
     * attachToRoot false, so it gets the right layout params, and it is added explicitly at the
     * end of the loop.
     */
    private void setItemsOnLayout(List<CreditCardInfo> list) {
        creditCardsList.removeAllViews();

        for(int i = 0; i < list.size(); i++) {
            View inflatedLayout = mActivity.getLayoutInflater().inflate(R.layout.item_credit_card,
                    creditCardsList, false);

            // Final so the click lambda below can capture this row's card.
            final CreditCardInfo creditCard = list.get(i);

            LinearLayout linearLayout       = inflatedLayout.findViewById(R.id.linearLayout);
            ImageView visaImage             = inflatedLayout.findViewById(R.id.visaImage);
            TextView cardNumber             = inflatedLayout.findViewById(R.id.cardNumber);
            TextView delete                 = inflatedLayout.findViewById(R.id.delete);

            // Ocultar botón delete, porque no se va a poder eliminar en esta vista
            delete.setVisibility(View.GONE);

            // Set background
            CommonUtils.setUnselectedBackground(
                    mActivity,
                    list.size(),
                    i,
                    linearLayout
            );



            // For lastFourDigits "1234" the row reads "**** **** **** 1234".
            cardNumber.setText(String.format("**** **** **** %s", creditCard.lastFourDigits));
            // A switch on a String throws NullPointerException when cardType is null, so every
            // card must carry a type.
            switch (creditCard.cardType) {
                case "VISA":
                    visaImage.setImageResource(R.mipmap.visa);
                    break;
                case "MASTERCARD":
                    visaImage.setImageResource(R.mipmap.mastercard);
                    break;
                case "JCB":
                    visaImage.setImageResource(R.mipmap.jcb);
                    break;
                case "DINERS":
                    visaImage.setImageResource(R.mipmap.diners);
                    break;
                case "AMERICAN_EXPRESS":
                    visaImage.setImageResource(R.mipmap.american_express);
                    break;
                // Unknown types hide the logo with INVISIBLE rather than GONE, so the icon keeps
                // its space and the rows stay aligned.
                default:
                    visaImage.setVisibility(View.INVISIBLE);
            }

            // Charging a saved card always needs the user's confirmation. The prompt shows the
            // amount with the wallet's currency symbol.
            linearLayout.setOnClickListener(view -> {
                // The amount and the currency symbol are joined with no space between them, with
                // the two string resources on either side.
                String confirmPay = getString(R.string.add_founds_confirm) + " " +
                        CommonUtils.stringToStringWithTwoDecimals(totalAmount) + WalletsUtils.getCurrencySymbol(walletSelected.get().currency_code) + " " +
                        getString(R.string.add_founds_confirm_2);
                // The charge starts only from the modal's confirm callback, using this row's
                // hashedCard.
                GenericModalsUtils.showGenericConfirmModal(
                        mActivity,
                        getString(R.string.add_founds),
                        confirmPay,
                        () -> getTokenFromPasarela(creditCard.hashedCard)
                );

            });

            creditCardsList.addView(inflatedLayout);


        }
    }


    /**
     * Serves both flows. A null creditCardHashed means a new card (from addNewCard); otherwise it
     * is a saved card's hash. The request sends the amount, the locale language, the wallet id and
     * true.
     */
    private void getTokenFromPasarela(String creditCardHashed) {
        // Custom progress dialog.
        if (isAdded()) {
            progressDialog.show();
        }

        // Create the use case.
        TopUpMobileWithCreditCardUseCase useCase = new TopUpMobileWithCreditCardUseCase(Config.serverGateway.topUpMobileWithCreditCardEndpoint);

        // A separate WalletSelected read here supplies the wallet_id for the request.
        WalletSelected walletSelected = new WalletSelected(getContext());

        // Create the request.


        TopUpMobileWithCreditCard object;

        // Both branches build the same request and differ only in the card argument, which ends up
        // equal to creditCardHashed either way.
        if (creditCardHashed == null) {
            object = new TopUpMobileWithCreditCard(
                    CommonUtils.toDouble(totalAmount),
                    null,
                    CommonUtils.getLocaleLanguage(mActivity),
                    walletSelected.get().wallet_id,
                    true

            );
        } else {
            object = new TopUpMobileWithCreditCard(
                    CommonUtils.toDouble(totalAmount),
                    creditCardHashed,
                    CommonUtils.getLocaleLanguage(mActivity),
                    walletSelected.get().wallet_id,
                    true
            );
        }
        TopUpMobileWithCreditCardUseCase.Request request = new TopUpMobileWithCreditCardUseCase.Request(object);

        // Create the runner class and run.
        new UseCaseRunner<>(
                useCase,
                response -> {
                    // The success callback.
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                    // New-card flow: the returned URL is always opened in FundsAddWithCreditCard,
                    // together with the amount and payment context.
                    if (creditCardHashed == null) {
                        // Change fragment
                        Bundle bundle = new Bundle();
                        bundle.putString("totalAmount", totalAmount);
                        bundle.putBoolean("addFunds", addFunds);
                        bundle.putBoolean("fromPayment", fromPayment);
                        bundle.putBoolean("fromBizum", false);
                        String url = response.topUpMobileTokenFromPasarela.url;
                        // For an English locale the parameter lang=en is appended; other languages
                        // leave the URL unchanged.
                        if (CommonUtils.getLocaleLanguage(mActivity).equals("en")) {
                            url += "?lang=en";
                        }
                        // The key is spelled "ulrToken", and the receiving fragments must read
                        // exactly that spelling.
                        bundle.putString("ulrToken", url);
                        if (fromPayment) {
                            bundle.putString("qrCode", qrCode);
                            bundle.putBoolean("fromWeb", fromWeb);
                        }
                        mActivity.changeMainFragment(FundsAddWithCreditCard.class, bundle);
                    } else {
                        // Saved-card flow: a URL that is neither null nor the literal text "null"
                        // needs the secure confirmation page. Either form of no URL means the
                        // top-up finished at once.
                        if (response.topUpMobileTokenFromPasarela.url != null && !response.topUpMobileTokenFromPasarela.url.equals("null")) {
                            // Redirect to the secure confirmation fragment
                            String url = response.topUpMobileTokenFromPasarela.url;
                            if (CommonUtils.getLocaleLanguage(mActivity).equals("en")) {
                                url += "?lang=en";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("totalAmount", totalAmount);
                            bundle.putBoolean("addFunds", addFunds);
                            bundle.putBoolean("fromPayment", fromPayment);
                            bundle.putBoolean("fromBizum", false);
                            bundle.putString("ulrToken", url);
                            if (fromPayment) {
                                bundle.putString("qrCode", qrCode);
                                bundle.putBoolean("fromWeb", fromWeb);
                            }
                            mActivity.changeMainFragment(FundsAddWithCreditCardSecureConfirm.class, bundle);
                        } else {
                            // Process OK
                            GenericModalsUtils.showSuccess(
                                    mActivity,
                                    getString(R.string.add_funds_amount),
                                    totalAmount,
                                    () -> {
                                        if (fromPayment) {
                                            Bundle bundleGoPayment = new Bundle();
                                            bundleGoPayment.putString("qrCode", qrCode);
                                            bundleGoPayment.putBoolean("fromWeb", fromWeb);
                                            mActivity.changeMainFragment(Payment.class, bundleGoPayment);
                                        } else {
                                            mActivity.changeMainFragment(Home.class);
                                        }

                                    }
                            );
                        }
                    }
                },
                exception -> {
                    // The error callback.
                    exception.printStackTrace();
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                    // Uses the three-argument PerformActionForException constructor, unlike the
                    // card-list error path.
                    new PerformActionForException(exception, mActivity, mActivity).getExceptionShowMessage();
                }
        ).run(request);
    }

    /**
     * Unlike tapping a saved card, this starts the request straight away with no confirmation
     * modal.
     */
    @OnClick(R.id.addNewCard)
    void addNewCard() {
        getTokenFromPasarela(null);
    }



    /**
     * Returns to Funds with the same amount and payment context, and with fromBizum set to false.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("totalAmount", totalAmount);
        bundle.putBoolean("addFunds", addFunds);
        bundle.putBoolean("fromPayment", fromPayment);
        bundle.putBoolean("fromBizum", false);
        if (fromPayment) {
            bundle.putString("qrCode", qrCode);
            bundle.putBoolean("fromWeb", fromWeb);
        }

        mActivity.changeMainFragment(Funds.class, bundle);
    }

    /**
     * The on-screen back button reuses onBackPressed, so both exits pass on identical arguments.
     */
    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }
}
