/*
 * Fragment that lets the user choose between two card options and, for the pecunpay option, runs a
 * chain of server calls and modals ending on a card screen. The flow is accept, then
 * getRevoluCardInfo, which sends users with a usable card to RevoluCardHome or the KYC questions.
 * Users without one go to requestNewRevoluCardModals, which checks the fee against the balance and
 * then calls requestNewRevoluCardCall directly or via showRegisterPhoneAndPrefixModal and
 * registerOnRevoluCard. A security-code exception opens a confirm activity whose OK result repeats
 * the lookup. All steps share one ProgressDialog and read the user id and phone from
 * ConsumerProfile.
 */
package com.mitara.vsla.revolupayconsumerclient.home;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.selvatro.sdkIslandPayConsumer.entities.PhysicalCard;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterRevoluCard;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.CreateNewRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.GetRevoluCardInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RegisterRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardObtainSecurityCodeUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.BackPressedFragment;
import com.mitara.vsla.revolupayconsumerclient.app.fragment.ReinstanceFragment;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.funds.Funds;
import com.mitara.vsla.revolupayconsumerclient.funds.recharge.FundsSelectAddType;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.RevoluCardHome;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWeb;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWebConfirmCode;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtilsCalls;
import com.mitara.vsla.revolupayconsumerclient.utils.ProgressDialog;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.PrefixesSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.kycQuestions.KycQuestionsBasic;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandler;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.Prefix;
import com.mitara.vsla.revolupayconsumerclient.utils.prefix.PrefixListUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;
import com.mitara.vsla.revolupayconsumerclient.utils.validatorsCustom.ValidateForm;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment shown inside Dashboard. Every navigation goes through mActivity.changeMainFragment, and
 * reinstancing resets the choice to the pecunpay option.
 */
public class RevoluCardSelectVisa extends BackPressedFragment implements ReinstanceFragment {

    /**
     * Cast from getActivity() in onCreate, so this fragment only works when hosted by Dashboard; a
     * different host throws ClassCastException there.
     */
    private Dashboard mActivity;
    private ConsumerProfile consumerProfile;
    /**
     * Single dialog shared by every server call in this class; each call shows it only while the
     * fragment is added and dismisses it in its callbacks.
     */
    private ProgressDialog progressDialog;
    private WalletTotalBalance walletTotalBalance;
    private WalletSelected walletSelected;
    /**
     * Request code passed to startActivityForResult for the security-code activity and matched in
     * onActivityResult to tell that result apart from others.
     */
    private static final int SECRET_CODE = 9875;

    @BindView(R.id.externalVisa)
    ImageView externalVisa;
    @BindView(R.id.pecunpay)
    ImageView pecunpay;
    @BindView(R.id.externalVisaRadioButton)
    RadioButton externalVisaRadioButton;
    @BindView(R.id.pecunpayRadioButton)
    RadioButton pecunpayRadioButton;

    /**
     * Tri-state choice: null means no option chosen, false means the pecunpay option and true
     * means the external option. accept() ignores the click while it is null.
     */
    private Boolean visaInstantSelected = null;

    /**
     * Builds the preference-backed helpers once per fragment instance, before any view exists, so
     * click handlers can use them straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (Dashboard) getActivity();
        consumerProfile = new ConsumerProfile(mActivity);
        progressDialog = new ProgressDialog(mActivity);
        walletTotalBalance = new WalletTotalBalance(getContext());
        walletSelected = new WalletSelected(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revolu_card_select_visa, container, false);
        ButterKnife.bind(this, view);
        // Preselects the pecunpay option after binding, so visaInstantSelected is false rather
        // than null whenever the view is first shown.
        pecunpay();
        return view;
    }

    /**
     * Marks the pecunpay option: it sets the flag to false, highlights its image, checks its radio
     * button and clears the other image's background. Both radio buttons are set by hand because
     * they are not grouped by this code.
     */
    @OnClick(R.id.pecunpay)
    void pecunpay() {
        visaInstantSelected = false;
        pecunpay.setBackgroundResource(R.drawable.background_select_visa);
        pecunpayRadioButton.setChecked(true);
        externalVisaRadioButton.setChecked(false);
        externalVisa.setBackground(null);
    }

    /**
     * Routes the radio button tap to the same handler as the image, so both controls leave the
     * same state.
     */
    @OnClick(R.id.pecunpayRadioButton)
    void pecunpayRadioButton() {
        pecunpay();
    }

    /**
     * Mirror of pecunpay(): sets the flag to true and swaps the highlight and radio checks to the
     * external option.
     */
    @OnClick(R.id.externalVisa)
    void externalVisa() {
        visaInstantSelected = true;
        externalVisa.setBackgroundResource(R.drawable.background_select_visa);
        pecunpayRadioButton.setChecked(false);
        externalVisaRadioButton.setChecked(true);
        pecunpay.setBackground(null);
    }

    @OnClick(R.id.externalVisaRadioButton)
    void externalVisaRadioButton() {
        externalVisa();
    }

    /**
     * Acts on the current choice: the external option opens a web page in the browser, and the
     * pecunpay option starts the card lookup in getRevoluCardInfo.
     */
    @OnClick(R.id.accept)
    void accept() {
        if (visaInstantSelected == null) {
            return;
        }
        if (visaInstantSelected) {
            CommonUtils.openURL(mActivity, Uri.parse("https://visa-instant.example"));
        } else {
            getRevoluCardInfo();
        }
    }

    @OnClick(R.id.revolucardInfo)
    void revolucardInfo() {
        showVisaInfo(getString(R.string.pecunpay), getString(R.string.pecunpay_info));
    }

    @OnClick(R.id.externalVisaInfo)
    void externalVisaInfo() {
        showVisaInfo(getString(R.string.external_visa), getString(R.string.external_visa_info));
    }

    /**
     * Builds a full-width, untitled, transparent-background info dialog that only its close button
     * can dismiss, because outside touches are disabled.
     */
    private void showVisaInfo(String title, String info) {
        Dialog customDialogGeneric = new Dialog(mActivity);
        customDialogGeneric.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialogGeneric.getWindow().setBackgroundDrawableResource(R.color.transparent);
        customDialogGeneric.setContentView(R.layout.modal_info_fees);
        customDialogGeneric.setCanceledOnTouchOutside(false);
        customDialogGeneric.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        TextView titleModal = customDialogGeneric.findViewById(R.id.titleModal);
        TextView textInfo = customDialogGeneric.findViewById(R.id.textInfo);
        TextView close = customDialogGeneric.findViewById(R.id.close);

        titleModal.setText(title);
        textInfo.setText(info);

        close.setOnClickListener(v -> customDialogGeneric.dismiss());
        // Skips showing when the host activity is finishing, because showing a dialog on a
        // finishing activity can fail with a window error.
        if (!mActivity.isFinishing()) {
            if (!customDialogGeneric.isShowing()) {
                customDialogGeneric.show();
            }
        }
    }

    /**
     * Return point from SecretCodeWebConfirmCode. Only an OK result for SECRET_CODE logs the
     * "result" extra and repeats the card lookup; a cancelled result leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SECRET_CODE && resultCode == Activity.RESULT_OK) {
            CommonUtils.logger(data.getStringExtra("result"));
            getRevoluCardInfo();
        }
    }

    /**
     * Queries the server for the user's cards and picks the next screen. If a non-cancelled card
     * exists, it opens RevoluCardHome once the KYC questions are answered. With no usable card,
     * anonymous users get a limits error and others go to the card request modals. Failures are
     * handled in the error callback below.
     */
    public void getRevoluCardInfo() {
        if (isAdded()) progressDialog.show();

        // Created before the call so the callback can read the card info store after
        // CommonUtils.getFirstRevoluCardNotCancelled has run.
        InfoCardRevolupay infoCardRevolupay = new InfoCardRevolupay(mActivity);

        GetRevoluCardInfoUseCase getRevoluCardInfoUseCase = new GetRevoluCardInfoUseCase(
                Config.serverGatewayHighTimeOut.getRevoluCardInfoEndpoint);

        // A fresh ConsumerProfile is read here rather than the field; both wrap the same activity.
        UserId userId = new UserId(String.valueOf(new ConsumerProfile(mActivity).get().userId));
        GetRevoluCardInfoUseCase.Request request = new GetRevoluCardInfoUseCase.Request(userId);


        new UseCaseRunner<>(getRevoluCardInfoUseCase,
                response -> {
                    if (isAdded()) progressDialog.dismiss();
                    // An empty card list skips the helper entirely and goes straight to the
                    // no-card branch.
                    if (!response.revoluCardInfo.isEmpty()) {

                        CommonUtils.getFirstRevoluCardNotCancelled(mActivity, response.revoluCardInfo, () -> {

                            // A store that is empty or holds a card with status exactly
                            // "CANCELLED" counts as having no usable card, the same as an empty
                            // list.
                            if (infoCardRevolupay.isEmpty() || infoCardRevolupay.get().status.equals("CANCELLED")) {

                                if (CommonUtils.isAnonymousUser(mActivity)) {
                                    CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error), mActivity.getString(R.string.error_limit_exceeded_generic));
                                } else {
                                    requestNewRevoluCardModals(false);
                                }
                            } else {
                                // Users with a card but unanswered KYC questions are sent to
                                // KycQuestionsBasic with fromVisa=true once they confirm the
                                // notice, instead of to the card home.
                                if (!CommonUtils.isPecuniaQuestionsResolved(mActivity)) {
                                    GenericModalsUtils.showGenericConfirmModal(mActivity, mActivity.getString(R.string.notice), mActivity.getString(R.string.kyc_questions_pecunia), () -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("fromVisa", true);
                                        mActivity.changeMainFragment(KycQuestionsBasic.class, bundle);
                                    });
                                } else {
                                    mActivity.changeMainFragment(RevoluCardHome.class);
                                }
                            }
                        });
                    } else {

                        if (CommonUtils.isAnonymousUser(mActivity)) {
                            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error), mActivity.getString(R.string.error_limit_exceeded_generic));
                        } else {
                            requestNewRevoluCardModals(false);
                        }
                    }
                },
                e -> {
                    // Two SDK exceptions are matched by the fully qualified class name of the
                    // cause's cause, so the SDK exception is wrapped two levels deep. Any other
                    // failure falls through to PerformActionForException.
                    if (isAdded()) progressDialog.dismiss();
                    e.printStackTrace();

                    // User-not-found from the card service means the user must register a phone
                    // first, so the request modals are opened with registerPhone=true.
                    if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceUserNotFundErrorException")) {
                        if (CommonUtils.isAnonymousUser(mActivity)) {
                            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error), mActivity.getString(R.string.error_limit_exceeded_generic));
                        } else {
                            requestNewRevoluCardModals(true);
                        }
                    } else if (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException")) {

                        // An authentication-code exception first shows the code modal; only its
                        // confirm button runs this callback, which opens the confirm activity.
                        requestCardSecurityCodeModal(() -> {
                            try {
                                // The inner exception's message is expected to be a JSON object
                                // with a "url" field. If it does not parse, the JSONException is
                                // only printed and no activity opens.
                                JSONObject jsonObject = new JSONObject(e.getCause().getCause().getMessage());
                                String url = jsonObject.getString("url");
                                CommonUtils.logger("URL === " + url);
                                Intent intent = new Intent(mActivity, SecretCodeWebConfirmCode.class);
                                intent.putExtra("method", "getRevoluCardInfo");
                                // The key "ulrToken" is spelled the same way as in the bundle
                                // built by obtainVisaSecretCode.
                                intent.putExtra("ulrToken", url);
                                startActivityForResult(intent, SECRET_CODE);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        });
                    } else {
                        new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
                    }
                }).run(request);
    }

    /**
     * Gate and confirmation modal for ordering a new card. registerPhone is true only when the
     * lookup reported that the user is not found, and it sends a confirmed order through phone
     * registration first.
     */
    private void requestNewRevoluCardModals(Boolean registerPhone) {

        // Unanswered KYC questions stop the flow here, with the same redirect to KycQuestionsBasic
        // used in getRevoluCardInfo.
        if (!CommonUtils.isPecuniaQuestionsResolved(mActivity)) {
            GenericModalsUtils.showGenericConfirmModal(mActivity, mActivity.getString(R.string.notice), mActivity.getString(R.string.kyc_questions_pecunia), () -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromVisa", true);
                mActivity.changeMainFragment(KycQuestionsBasic.class, bundle);
            });
        } else {
            Dialog customDialogGeneric = new Dialog(mActivity);
            customDialogGeneric.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialogGeneric.getWindow().setBackgroundDrawableResource(R.color.transparent);
            customDialogGeneric.setContentView(R.layout.modal_request_visa);
            customDialogGeneric.setCanceledOnTouchOutside(false);
            customDialogGeneric.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            TextView refuse = customDialogGeneric.findViewById(R.id.refuse);
            TextView confirm = customDialogGeneric.findViewById(R.id.confirm);
            TextView terms = customDialogGeneric.findViewById(R.id.terms);
            TextView feeIssuance = customDialogGeneric.findViewById(R.id.feeIssuance);
            CheckBox acceptConditions = customDialogGeneric.findViewById(R.id.accept_conditions);

            // Fee starts at 9.0 and is replaced when the fee configuration arrives. An
            // AtomicReference lets the lambdas below update and read it, since captured locals
            // must be effectively final.
            AtomicReference<Double> feeAmount = new AtomicReference<>(9.0d);
            // Asks for the "CARD_ISSUANCE" fee for the user's wallet id, with null in the second
            // position.
            GetFee getFeeData = new GetFee(consumerProfile.get().walletId.toString(), null, "CARD_ISSUANCE");

            // The fee request runs while the dialog is being built. Until its callback fires, the
            // text keeps its layout value and feeAmount stays 9.0.
            CommonUtilsCalls.getFeeConfiguration(mActivity, progressDialog, getFeeData, feeConfiguration -> {
                feeAmount.set(CommonUtils.toDouble(feeConfiguration.fixed_fee));
                // Shows the message followed by the fee, for example a fixed_fee of 12.5 gives
                // "... 12.5EUR.".
                feeIssuance.setText(String.format("%s %sEUR.", getString(R.string.request_new_revulocard_message), feeAmount.get()));
            });

            terms.setOnClickListener(v -> CommonUtils.openURL(mActivity, Uri.parse(CommonUtils.getUrlVisaConditions(mActivity))));

            refuse.setOnClickListener(v -> customDialogGeneric.dismiss());

            confirm.setOnClickListener(v -> {

                // Confirm does nothing beyond an error modal until the conditions checkbox is
                // ticked.
                if (!acceptConditions.isChecked()) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.accept_checked));
                } else {
                    customDialogGeneric.dismiss();

                    // The dialog is closed before the balance is fetched. The result is ignored if
                    // the fragment has been detached in the meantime.
                    CommonUtilsCalls.setTotalBalanceFromWalletParentCall(mActivity, progressDialog, balance -> {
                        if (isAdded()) {
                            // A strict comparison: a balance of 5.0 against a fee of 9.0 leads to
                            // the insufficient-funds offer, while a balance equal to the fee goes
                            // ahead.
                            if (balance < feeAmount.get()) {
                                GenericModalsUtils.showGenericConfirmModal(mActivity, getString(R.string.error_insuficient_funds), getString(R.string.request_new_revulocard_insuficient_funds_message), () -> {
                                    walletTotalBalance.set(balance);
                                    // Stores the balance and the first wallet of the user's list
                                    // as the selected wallet, so addFunds and the funds screens it
                                    // opens act on that wallet.
                                    walletSelected.set(new WalletListUser(mActivity).get().get(0));
                                    addFunds();
                                });
                            } else {
                                // With enough funds, a user not yet known to the card service
                                // registers a phone first; otherwise the card is ordered directly.
                                if (registerPhone) {
                                    showRegisterPhoneAndPrefixModal();
                                } else {
                                    requestNewRevoluCardCall();
                                }
                            }
                        }
                    });
                }
            });
            // Shown only while the fragment is added. The fee request above was already started
            // either way.
            if (isAdded()) customDialogGeneric.show();
        }
    }

    /**
     * Modal offering three ways out: recover starts obtainVisaSecretCode, confirm runs
     * modalHandler if one was given, and cancel only closes. Each button dismisses the dialog
     * first.
     */
    private void requestCardSecurityCodeModal(ModalHandler modalHandler) {
        Dialog customDialogGeneric = new Dialog(mActivity);
        customDialogGeneric.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialogGeneric.getWindow().setBackgroundDrawableResource(R.color.transparent);
        customDialogGeneric.setContentView(R.layout.modal_revolucard_insert_code);
        // Unlike the other dialogs here, this one can be dismissed by an outside touch, which
        // takes no action.
        customDialogGeneric.setCanceledOnTouchOutside(true);
        customDialogGeneric.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        TextView recover = customDialogGeneric.findViewById(R.id.recover);
        TextView confirm = customDialogGeneric.findViewById(R.id.confirm);
        TextView cancel = customDialogGeneric.findViewById(R.id.cancel);

        recover.setOnClickListener(v -> {
            customDialogGeneric.dismiss();
            obtainVisaSecretCode();
        });

        confirm.setOnClickListener(v -> {
            customDialogGeneric.dismiss();
            if (modalHandler != null) {
                modalHandler.onClose();
            }
        });

        cancel.setOnClickListener(v -> customDialogGeneric.dismiss());

        if (isAdded()) customDialogGeneric.show();
    }

    /**
     * Routes to adding funds. Anonymous users get the limits error, and full due-diligence users
     * without answered questions are sent to the KYC questions.
     */
    private void addFunds() {
        if (CommonUtils.isAnonymousUser(mActivity)) {
            CommonUtils.limitsExceeded(mActivity, mActivity.getString(R.string.error), mActivity.getString(R.string.error_limit_exceeded_generic));
        } else if (CommonUtils.isFullDueDiligenceUserWithoutQuestions(mActivity)) {
            CommonUtils.kycQuestions(mActivity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("addFunds", true);
            bundle.putBoolean("fromPayment", false);
            // An EUR selected wallet opens FundsSelectAddType; any other currency, or no selected
            // wallet, opens Funds with fromBizum=false.
            if (walletSelected.get() != null && walletSelected.get().currency_code.equals("EUR")) {
                mActivity.changeMainFragment(FundsSelectAddType.class, bundle);
            } else {
                bundle.putBoolean("fromBizum", false);
                mActivity.changeMainFragment(Funds.class, bundle);
            }
        }
    }

    /**
     * Orders a new physical card for the user, passing null as the second PhysicalCard value.
     */
    public void requestNewRevoluCardCall() {
        if (isAdded()) progressDialog.show();

        CreateNewRevoluCardUseCase createNewRevoluCardUseCase = new CreateNewRevoluCardUseCase(
                Config.serverGatewayHighTimeOut.createNewRevoluCardEndpoint
        );
        CreateNewRevoluCardUseCase.Request request = new CreateNewRevoluCardUseCase.Request(
                new PhysicalCard(String.valueOf(consumerProfile.get().userId), null)
        );

        // On success, closing the success modal calls getRevoluCardInfo, so the lookup runs again
        // and now finds the new card. That call shows the progress dialog again and dismisses it
        // when it finishes.
        new UseCaseRunner<>(createNewRevoluCardUseCase,
                response -> GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success),
                        getString(R.string.create_new_revolucard_success), this::getRevoluCardInfo),
                e -> {
                    if (isAdded()) progressDialog.dismiss();
                    e.printStackTrace();

                    // The generic exception message below is produced only when the processing
                    // modal is not shown.
                    if (e.getCause() != null && e.getCause().getCause() != null
                            && e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaOrderProcessingException")) {
                        GenericModalsUtils.showGenericModal(mActivity, "", mActivity.getString(R.string.visa_card_order_processing));
                    } else {
                        new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
                    }

                }).run(request);
    }

    /**
     * Asks the user to re-enter their phone with a country prefix. The input must match the stored
     * profile phone before registration is sent.
     */
    public void showRegisterPhoneAndPrefixModal() {

        Dialog customDialogGeneric = new Dialog(mActivity);
        customDialogGeneric.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialogGeneric.getWindow().setBackgroundDrawableResource(R.color.transparent);
        customDialogGeneric.setContentView(R.layout.modal_set_phone_and_prefix_on_visa);
        customDialogGeneric.setCanceledOnTouchOutside(false);
        customDialogGeneric.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        Spinner spinner = customDialogGeneric.findViewById(R.id.prefixSpinner);
        FormEditText mobileNumber = customDialogGeneric.findViewById(R.id.mobileNumber);
        TextView confirm = customDialogGeneric.findViewById(R.id.confirm);
        TextView refuse = customDialogGeneric.findViewById(R.id.refuse);

        // The spinner lists every prefix from PrefixListUtils, and the selected item is cast back
        // to Prefix on confirm.
        spinner.setAdapter(new PrefixesSpinnerAdapter(mActivity, R.layout.custom_spinner_countries, PrefixListUtils.getListPrefixes()));

        confirm.setOnClickListener(v -> {

            // An invalid number keeps the dialog open with no message from this handler;
            // ValidateForm decides what is valid.
            if (ValidateForm.isValid(mobileNumber)) {

                Prefix prefix = (Prefix) spinner.getSelectedItem();

                // Joins the dial code and the typed number with no separator, for example "+1" and
                // "2345" give "+12345". This must equal the profile phone exactly.
                String phoneInput = prefix.dialCode + mobileNumber.getText().toString();
                String phone = consumerProfile.get().phone;

                if (!phoneInput.equals(phone)) {
                    GenericModalsUtils.showGenericModal(mActivity, getString(R.string.error), getString(R.string.input_phone_compare_error));
                } else {
                    // The dial code and the number are sent separately, and the dialog closes only
                    // after a match.
                    registerOnRevoluCard(prefix.dialCode, mobileNumber.getText().toString());
                    customDialogGeneric.dismiss();
                }
            }
        });

        refuse.setOnClickListener(v -> customDialogGeneric.dismiss());

        customDialogGeneric.show();
    }

    /**
     * Registers the user in the card service with the given dial code and phone, passing null as
     * the last value.
     */
    public void registerOnRevoluCard(String dialCode, String phone) {

        if (isAdded()) progressDialog.show();

        UserId userId = new UserId(String.valueOf(new ConsumerProfile(mActivity).get().userId));

        RegisterRevoluCardUseCase registerRevoluCardUseCase = new RegisterRevoluCardUseCase(Config.serverGatewayHighTimeOut.registerRevoluCardEndpoint);

        RegisterRevoluCardUseCase.Request request = new RegisterRevoluCardUseCase.Request(new RegisterRevoluCard(
                userId, dialCode, phone, null
        ));

        new UseCaseRunner<>(registerRevoluCardUseCase, response -> {

            // If registration is confirmed, the card order follows at once. Otherwise the user
            // sees the order-processing message and closing it returns to Home through
            // onBackPressed.
            if (response.registerInCardService.registerInCardService) {
                requestNewRevoluCardCall();
            } else {
                if (isAdded()) progressDialog.dismiss();
                GenericModalsUtils.showGenericModal(mActivity, getString(R.string.success), getString(R.string.visa_card_order_processing), this::onBackPressed);
            }

        }, e -> {
            if (isAdded()) progressDialog.dismiss();
            e.printStackTrace();

            new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();

        }).run(request);
    }

    /**
     * Asks the server for a new security code and web URL, passing true as the second
     * VisaObtainSecurityCode value. The response then opens SecretCodeWeb.
     */
    private void obtainVisaSecretCode() {

        if (isAdded()) progressDialog.show();

        RevoluCardObtainSecurityCodeUseCase revoluCardObtainSecurityCodeUseCase = new RevoluCardObtainSecurityCodeUseCase(
                Config.serverGatewayHighTimeOut.revoluCardObtainSecurityCodeEndpoint);

        RevoluCardObtainSecurityCodeUseCase.Request request = new RevoluCardObtainSecurityCodeUseCase.Request(
                new VisaObtainSecurityCode(
                        new UserId(String.valueOf(consumerProfile.get().userId)),
                        true
                ));

        new UseCaseRunner<>(revoluCardObtainSecurityCodeUseCase,

                response -> {
                    // If the fragment is no longer added, the response is dropped before the
                    // dialog or navigation are touched.
                    if (!isAdded()) return;
                    progressDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", response.visaSecurityCode.code);
                    bundle.putString("ulrToken", response.visaSecurityCode.url);
                    // Passes the code, the URL under "ulrToken" and isUpdate=true, so
                    // SecretCodeWeb receives the recovery data.
                    bundle.putBoolean("isUpdate", true);
                    mActivity.changeMainFragment(SecretCodeWeb.class, bundle);
                },
                e -> {
                    e.printStackTrace();
                    if (isAdded()) progressDialog.dismiss();
                    new PerformActionForException(e, mActivity, mActivity).getExceptionShowMessage();
                }).run(request);
    }


    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    /**
     * Back always goes to Home, both from the back button and from the registration outcome modal.
     */
    @Override
    public void onBackPressed() {
        mActivity.changeMainFragment(Home.class);
    }

    /**
     * Called when Dashboard reuses this fragment; the choice is reset to the pecunpay option, just
     * as in onCreateView.
     */
    @Override
    public void onReinstance(Bundle reinstanceData) {
        pecunpay();
    }
}
