/*
 * Static helpers that each send one request to the consumer backend through a use case built on an
 * endpoint from Config.serverGateway, or from serverGatewayHighTimeOut for the card balance. Each
 * hands a UseCaseRunner two lambdas: one for the response and one for an exception. Most methods
 * show a progress dialog or loader before run(request) and hide it in the lambdas. They store
 * results in preference-backed entities such as ConsumerProfile, WalletListUser, WalletSelected or
 * the balance holders, then fire an optional handler. Failures are printed and passed to
 * PerformActionForException, and two balance calls share static in-progress flags in Config.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvatro.sdkIslandPayConsumer.entities.AcceptTermsAndConditions;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.CheckLimits;
import com.selvatro.sdkIslandPayConsumer.entities.FirebaseId;
import com.selvatro.sdkIslandPayConsumer.entities.GetFee;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.entities.ResendValidationCode;
import com.selvatro.sdkIslandPayConsumer.entities.RevoluCardRequest;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VisaObtainSecurityCode;
import com.selvatro.sdkIslandPayConsumer.entities.VisaSecurityCreateCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.WalletId;
import com.selvatro.sdkIslandPayConsumer.useCase.consumer.ConsumerProfileUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditConsumerInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditFireBasePushIdUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditTermsAndConditionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.fees.GetFeeConfigurationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.LoginUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterGetAllSecretQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.register.RegisterResendSmsValidationUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.GetRevoluCardBalanceUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardCreateSecurityCodeUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardEditSecurityCodeUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RevoluCardObtainSecurityCodeUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.transfers.CheckLimitsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.GetUserWalletsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.WalletTotalBalanceUseCase;
import com.mitara.vsla.revolupayconsumerclient.Dashboard;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.ConsumerProfile;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.InfoCardRevolupay;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.OauthToken;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.RevoluCardTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletListUser;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletSelected;
import com.mitara.vsla.revolupayconsumerclient.app.sharePreferenceEntities.WalletTotalBalance;
import com.mitara.vsla.revolupayconsumerclient.revoluCard.SecretCodeWeb;
import com.mitara.vsla.revolupayconsumerclient.utils.adapters.SecurityQuestionsSpinnerAdapter;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.GenericModalsUtils;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandler;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandlerBalance;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandlerException;
import com.mitara.vsla.revolupayconsumerclient.utils.modals.ModalHandlerFeeConfig;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.PerformActionForException;
import com.mitara.vsla.revolupayconsumerclient.utils.thread.UseCaseRunner;

/**
 * Holds no state of its own; every method is static. Several read the logged-in user id from the
 * stored ConsumerProfile, so the profile must already be saved before those methods are called.
 */
public class CommonUtilsCalls {

    public CommonUtilsCalls(){}

    /**
     * Asks the server for the card security code of the stored user, passing query through in
     * VisaObtainSecurityCode. On success it opens SecretCodeWeb in the dashboard with the returned
     * code and url. The dialog is created here rather than passed in, and both lambdas dismiss it.
     */
    public static void obtainVisaSecretCode(Dashboard dashboard, boolean query){
        ProgressDialog dialog = new ProgressDialog(dashboard);
        dialog.show();

        RevoluCardObtainSecurityCodeUseCase requester = new RevoluCardObtainSecurityCodeUseCase(Config.serverGateway.revoluCardObtainSecurityCodeEndpoint);

        RevoluCardObtainSecurityCodeUseCase.Request request = new RevoluCardObtainSecurityCodeUseCase.Request(
                new VisaObtainSecurityCode( new UserId(String.valueOf(new ConsumerProfile(dashboard).get().userId)), query)
        );

        UseCaseRunner<RevoluCardObtainSecurityCodeUseCase.Request, RevoluCardObtainSecurityCodeUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    dialog.dismiss();

                    // The bundle takes code and url straight from response.visaSecurityCode, and
                    // sets isUpdate and fromProfile to false for this path.
                    Bundle bundle = new Bundle();
                    bundle.putString("code", response.visaSecurityCode.code );
                    bundle.putString("ulrToken", response.visaSecurityCode.url );
                    bundle.putBoolean("isUpdate", false);
                    bundle.putBoolean("fromProfile", false);
                    dashboard.changeMainFragment(SecretCodeWeb.class, bundle);
                },
                e -> {
                    e.printStackTrace();
                    dialog.dismiss();
                    PerformActionForException performActionForException = new PerformActionForException (e,dashboard,dashboard);
                    performActionForException.getExceptionShowMessage();
                }
        );

        // The dialog is already showing when the request starts; only the two lambdas above close
        // it.
        runner.run(request);
    }

    /**
     * Sends a new security code for the stored user. The caller supplies the dialog; it is shown
     * here and dismissed on either outcome. The callback fires only on success and may be null.
     */
    public static void createVisaSecretCode(Dashboard dashboard , ProgressDialog dialog, String code, ModalHandler callback){

        dialog.show();

        RevoluCardCreateSecurityCodeUseCase requester = new RevoluCardCreateSecurityCodeUseCase(Config.serverGateway.revoluCardCreateSecurityCodeEndpoint);

        RevoluCardCreateSecurityCodeUseCase.Request request = new RevoluCardCreateSecurityCodeUseCase.Request(
                new VisaSecurityCreateCode(new UserId(String.valueOf(new ConsumerProfile(dashboard).get().userId)),code)
        );

        UseCaseRunner<RevoluCardCreateSecurityCodeUseCase.Request, RevoluCardCreateSecurityCodeUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    dialog.dismiss();

                    if (callback != null) {
                        callback.onClose();
                    }
                },
                e -> {
                    e.printStackTrace();
                    dialog.dismiss();
                    PerformActionForException performActionForException = new PerformActionForException (e,dashboard);
                    performActionForException.getExceptionShowMessage();
                }
        );

        runner.run(request);


    }

    /**
     * Same flow as createVisaSecretCode and the same VisaSecurityCreateCode payload, but sent
     * through the edit endpoint. The callback fires only on success.
     */
    public static void updateVisaSecretCode(Dashboard dashboard , ProgressDialog dialog, String code, ModalHandler callback){
        dialog.show();

        RevoluCardEditSecurityCodeUseCase requester = new RevoluCardEditSecurityCodeUseCase(Config.serverGateway.revoluCardEditSecurityCodeEndpoint);

        RevoluCardEditSecurityCodeUseCase.Request request = new RevoluCardEditSecurityCodeUseCase.Request(
                new VisaSecurityCreateCode(new UserId(String.valueOf(new ConsumerProfile(dashboard).get().userId)),code)
        );

        UseCaseRunner<RevoluCardEditSecurityCodeUseCase.Request, RevoluCardEditSecurityCodeUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
            dialog.dismiss();

            if (callback != null) {
                callback.onClose();
            }
        },
                e -> {
                    e.printStackTrace();
                    dialog.dismiss();
                    PerformActionForException performActionForException = new PerformActionForException (e,dashboard);
                    performActionForException.getExceptionShowMessage();
                }
        );

        runner.run(request);

    }

    /**
     * Fetches the security questions, with the language from CommonUtils.getLocaleLanguage for
     * this activity, and fills the spinner with them. The dialog must not be null, because it is
     * shown and dismissed without a check.
     */
    public static void getAllSecurityQuestions(Activity activity, ProgressDialog dialog, Spinner mySpinnerQuestions, ModalHandler callback, ModalHandler callbackEmpty){
        dialog.show();

        RegisterGetAllSecretQuestionsUseCase requester = new RegisterGetAllSecretQuestionsUseCase(Config.serverGateway.registerGetAllSecretQuestionsEndpoint);


        RegisterGetAllSecretQuestionsUseCase.Request request = new RegisterGetAllSecretQuestionsUseCase.Request(
                new Language(CommonUtils.getLocaleLanguage((activity)))
        );

        UseCaseRunner<RegisterGetAllSecretQuestionsUseCase.Request, RegisterGetAllSecretQuestionsUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    dialog.dismiss();

                    // Exactly one handler runs: callbackEmpty when the list has no entries,
                    // callback otherwise. Both run before the adapter is set, so a handler that
                    // reads the spinner still sees its previous adapter.
                    if(response.securityQuestionsList.isEmpty()) {
                        if(callbackEmpty != null ){
                            callbackEmpty.onClose();
                        }

                    }else {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }

                    // The adapter is built on the activity as its context, so if the screen was
                    // destroyed while waiting the spinner is left unchanged. The handlers above
                    // have already run by then.
                    if (!activity.isDestroyed()) {
                        SecurityQuestionsSpinnerAdapter adapter = new SecurityQuestionsSpinnerAdapter(activity,
                                R.layout.custom_spinner_questions,
                                response.securityQuestionsList);

                        mySpinnerQuestions.setAdapter(adapter);

                    }
                },
                e -> {
                    e.printStackTrace();
                    dialog.dismiss();
                    PerformActionForException performActionForException = new PerformActionForException (e,activity);
                    performActionForException.getExceptionShowMessage();



                }
        );

        runner.run(request);
    }

    /**
     * Short form: keeps a valid existing selection, uses only the inline loader and no dialog.
     */
    public static void getWalletsListFromUser(Activity activity, ProgressBar loader, ModalHandler callback){
        getWalletsListFromUser(activity,false,loader, null,  callback);

    }

    /**
     * Loads the user's wallets, stores the full list in WalletListUser and makes sure
     * WalletSelected holds a wallet. The loader, the dialog, or both may be null. Each non-null
     * one is shown here and hidden on both outcomes.
     */
    public static void getWalletsListFromUser(Activity activity, Boolean forceSetFirstWalletSelected , ProgressBar loader, ProgressDialog dialog, ModalHandler callback) {


        if(loader != null){
            loader.setVisibility(View.VISIBLE);
        }

        if(dialog !=null){
            dialog.show();
        }


        ConsumerProfile consumerProfile = new ConsumerProfile(activity);
        final String userId = consumerProfile.get().userId.toString();

        GetUserWalletsUseCase requester = new GetUserWalletsUseCase(Config.serverGateway.getUserWalletsEndpoint);


        GetUserWalletsUseCase.Request request = new GetUserWalletsUseCase.Request(
                new UserId(userId)
        );

        UseCaseRunner<GetUserWalletsUseCase.Request, GetUserWalletsUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    WalletListUser walletListUser = new WalletListUser(activity);
                    //Codigo para guardar el listado de Wallets que tiene un usuario de forma global
                    walletListUser.setListOfWallets(response.walletList);
                    //Codigo para guardar la wallet selecionada en el Dashboard por defecto
                    WalletSelected walletSelected = new WalletSelected(activity.getApplicationContext());
                    // A new selection is made when the caller forces it, or when nothing usable is
                    // stored: no entry, a null entry, or one without wallet_id. Otherwise the
                    // earlier selection survives the reload.
                    if(forceSetFirstWalletSelected || walletSelected.isEmpty() || walletSelected.get() == null || walletSelected.get().wallet_id == null) {
                        // The first wallet in the response is stored as the baseline; the switch
                        // below may then change it based on country.
                        walletSelected.set(response.walletList.get(0));

                        // The profile address country picks a currency code for
                        // WalletsUtils.selectWalletFromNationality: GB gives GBP, CA gives CAD, US
                        // gives USD. Any other country keeps the first wallet. For example, a
                        // profile in FR leaves walletList.get(0) selected.
                        switch (consumerProfile.get().address.country) {
                            case "GB":
                                WalletsUtils.selectWalletFromNationality(activity, "GBP");
                                break;
                            case "CA":
                                WalletsUtils.selectWalletFromNationality(activity, "CAD");
                                break;
                            case "US":
                                WalletsUtils.selectWalletFromNationality(activity, "USD");
                                break;
                            default:
                                walletSelected.set(response.walletList.get(0));
                                break;
                        }
                    }
                    // Logs whichever selection ended up stored, from either branch or from before
                    // the reload.
                    CommonUtils.logger("WALLWT SELECTED== " + walletSelected.get().toString());


                    if(loader != null){
                        loader.setVisibility(View.GONE);
                    }
                    if(dialog !=null){
                        dialog.dismiss();
                    }

                    // Runs only after the list and the selection are stored and the progress views
                    // are hidden.
                    if(callback != null){
                        callback.onClose();
                    }
                },
                e -> {
                    e.printStackTrace();

                    if(loader != null){
                        loader.setVisibility(View.GONE);
                    }
                    if(dialog !=null){
                        dialog.dismiss();
                    }
                    PerformActionForException performActionForException = new PerformActionForException (e,activity);
                    performActionForException.getExceptionShowMessage();

                }
        );

        runner.run(request);
    }

    /**
     * Sends the user's yes or no as an AcceptTermsAndConditions. On success only the callback
     * runs. On failure the dialog, if any, is dismissed and the error message shown.
     */
    public static void editAcceptDataGrant(Activity activity, Boolean value, ProgressDialog dialog, ModalHandler callback){


        if(dialog !=null){
            dialog.show();
        }

        EditTermsAndConditionsUseCase requester = new EditTermsAndConditionsUseCase(Config.serverGateway.editTermsAndConditionsEndpoint);

        ConsumerProfile consumerProfile = new ConsumerProfile(activity);

        // The second field is computed by CommonUtils.getActivity from the profile address
        // country, so the stored profile must include an address.
        EditTermsAndConditionsUseCase.Request request = new EditTermsAndConditionsUseCase.Request(
                new AcceptTermsAndConditions(value, CommonUtils.getActivity(consumerProfile.get().address.country))
        );

        UseCaseRunner<EditTermsAndConditionsUseCase.Request, EditTermsAndConditionsUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {

                    if(callback != null){
                        callback.onClose();
                    }
                },
                e -> {
                    e.printStackTrace();

                    if(dialog !=null){
                        dialog.dismiss();
                    }
                    PerformActionForException performActionForException = new PerformActionForException (e,activity);
                    performActionForException.getExceptionShowMessage();

                }
        );

        runner.run(request);

    }

    /**
     * Fetches one wallet's total balance, stores it in WalletTotalBalance and writes it into
     * viewTotalAmount, formatted with two decimals by setBalanceFormatHome.
     */
    public static void setTotalBalanceCall(Activity activity, TextView viewTotalAmount, ProgressBar loader, String walletId) {
        // Config.BALANCE_CALL_IN_PROCESS is a process-wide guard. While one request is
        // outstanding, further calls return at once and do nothing. Both lambdas clear it, so the
        // next call after a result or an error goes through.
        if (!Config.BALANCE_CALL_IN_PROCESS) {
            Config.BALANCE_CALL_IN_PROCESS = true;
            WalletTotalBalance walletTotalBalance = new WalletTotalBalance(activity.getApplicationContext());


            // While loading, the amount is hidden with INVISIBLE, so it keeps its space. A
            // non-null loader implies a non-null viewTotalAmount here, since the text view is used
            // inside this check.
            if(loader != null){
                loader.setVisibility(View.VISIBLE);
                viewTotalAmount.setVisibility(View.INVISIBLE);
            }

            WalletTotalBalanceUseCase requester = new WalletTotalBalanceUseCase(Config.serverGateway.walletTotalBalanceEndpoint);

            WalletTotalBalanceUseCase.Request request = new WalletTotalBalanceUseCase.Request(
                    new WalletId(walletId)
            );

            UseCaseRunner<WalletTotalBalanceUseCase.Request, WalletTotalBalanceUseCase.Response> runner = new UseCaseRunner<>(
                    requester, response -> {


                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                            viewTotalAmount.setVisibility(View.VISIBLE);
                        }

                        // The new balance is saved first and then read back through get() for
                        // display, so the view shows exactly what was stored.
                        walletTotalBalance.set(response.totalBalance.totalBalance);
                        if(viewTotalAmount != null) {
                            CommonUtils.setBalanceFormatHome(CommonUtils.doubleToStringWithTwoDecimals(walletTotalBalance.get()), viewTotalAmount);
                        }
                        Config.BALANCE_CALL_IN_PROCESS = false;

                    },
                    e -> {
                        e.printStackTrace();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                            viewTotalAmount.setVisibility(View.VISIBLE);
                        }
                        // On failure the last stored balance, if any, is shown again, so the view
                        // keeps the previous amount. With nothing stored, the text is left as it
                        // was.
                        if (viewTotalAmount != null && !walletTotalBalance.isEmpty()) {
                            CommonUtils.setBalanceFormatHome(CommonUtils.doubleToStringWithTwoDecimals(walletTotalBalance.get()),viewTotalAmount);
                        }

                        PerformActionForException performActionForException = new PerformActionForException(e, activity);
                        performActionForException.getExceptionShowMessage();
                        Config.BALANCE_CALL_IN_PROCESS = false;
                    }
            );

            runner.run(request);
        }

    }

    /**
     * Variant without a text view. It shows an optional dialog, stores the wallet's balance in
     * WalletTotalBalance and fires callbackHandler. It neither checks nor sets
     * BALANCE_CALL_IN_PROCESS, so it is not blocked by a pending guarded call.
     */
    public static void setTotalBalanceCall(Activity activity, ProgressDialog dialog, String walletId, ModalHandler callbackHandler) {

            WalletTotalBalance walletTotalBalance = new WalletTotalBalance(activity.getApplicationContext());


            if(dialog !=null){
                dialog.show();
            }

            WalletTotalBalanceUseCase requester = new WalletTotalBalanceUseCase(Config.serverGateway.walletTotalBalanceEndpoint);

            WalletTotalBalanceUseCase.Request request = new WalletTotalBalanceUseCase.Request(
                    new WalletId(walletId)
            );

            UseCaseRunner<WalletTotalBalanceUseCase.Request, WalletTotalBalanceUseCase.Response> runner = new UseCaseRunner<>(
                    requester, response -> {

                if(dialog !=null){
                    dialog.dismiss();
                }


                // Stored before the handler runs, so a handler that reads WalletTotalBalance gets
                // the fresh amount.
                walletTotalBalance.set(response.totalBalance.totalBalance);
                if(callbackHandler != null) {
                    callbackHandler.onClose();
                }

            },
                    e -> {
                        e.printStackTrace();

                        if(dialog !=null){
                            dialog.dismiss();
                        }

                        PerformActionForException performActionForException = new PerformActionForException (e,activity);
                        performActionForException.getExceptionShowMessage();

                    }
            );

            runner.run(request);


    }

    /**
     * Fetches the balance of the first wallet in the stored WalletListUser list. It passes the
     * amount straight to callback as a value and does not store it. The wallet list must have been
     * saved earlier, for example by getWalletsListFromUser.
     */
    public static void setTotalBalanceFromWalletParentCall(Activity activity, ProgressDialog dialog ,ModalHandlerBalance callback) {


            if(dialog !=null){
                dialog.show();
            }

            WalletListUser walletListUser = new WalletListUser(activity);

            WalletTotalBalanceUseCase requester = new WalletTotalBalanceUseCase(Config.serverGateway.walletTotalBalanceEndpoint);

            // The list is read when the request is built, so the wallet at index 0 at call time is
            // the one queried.
            WalletTotalBalanceUseCase.Request request = new WalletTotalBalanceUseCase.Request(
                    new WalletId(walletListUser.get().get(0).wallet_id)
            );

            UseCaseRunner<WalletTotalBalanceUseCase.Request, WalletTotalBalanceUseCase.Response> runner = new UseCaseRunner<>(
                    requester, response -> {

                if(dialog !=null){
                    dialog.dismiss();
                }

                if(callback != null) {
                    callback.onClose(response.totalBalance.totalBalance);
                }

            },
                    e -> {
                        e.printStackTrace();

                        if(dialog !=null){
                            dialog.dismiss();
                        }

                        PerformActionForException performActionForException = new PerformActionForException (e,activity);
                        performActionForException.getExceptionShowMessage();

                    }
            );

            runner.run(request);


    }

    /**
     * Asks for the SMS validation code for userId to be sent again to phone, then tells the user
     * it was sent. progressDialog must not be null. It is shown only if not already up, so a
     * dialog left open by an earlier step is reused.
     */
    public static void resendSms(Activity activity, ProgressDialog progressDialog , String userId, String phone){
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        RegisterResendSmsValidationUseCase requester = new RegisterResendSmsValidationUseCase(Config.serverGateway.registerResendSmsValidationEndpoint);

        RegisterResendSmsValidationUseCase.Request request = new RegisterResendSmsValidationUseCase.Request(
                new ResendValidationCode(userId,phone)
        );

        UseCaseRunner<RegisterResendSmsValidationUseCase.Request, RegisterResendSmsValidationUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    progressDialog.dismiss();

                    // The stored OauthToken is deleted here and also in the error lambda, so after
                    // either outcome no token is kept in preferences.
                    OauthToken oauthToken = new OauthToken(activity);
                    oauthToken.delete();


                    GenericModalsUtils.showGenericModal(activity
                            , activity.getString(R.string.resend_code)
                            , activity.getString(R.string.resend_code_send));


                },
                e -> {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    OauthToken oauthToken = new OauthToken(activity);
                    oauthToken.delete();
                    PerformActionForException performActionForException = new PerformActionForException (e,activity);
                    performActionForException.getExceptionShowMessage();
                }
        );

        runner.run(request);
    }

    /**
     * Refreshes the stored profile with no follow-up handler.
     */
    public static void setConsumerProfileOnSharePreference(Activity activity, ProgressDialog progressDialog, ConsumerProfile consumerProfile){
        setConsumerProfileOnSharePreference(activity, progressDialog,consumerProfile,null);
    }

    /**
     * Fetches the consumer profile for the current session; the request body is empty. It writes
     * the result into the given ConsumerProfile. The dialog may be null and is shown only if not
     * already showing, so a dialog opened by the caller carries over and is dismissed here.
     */
    public static void setConsumerProfileOnSharePreference(Activity activity, ProgressDialog progressDialog, ConsumerProfile consumerProfile, ModalHandler callback) {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }


        ConsumerProfileUseCase requester = new ConsumerProfileUseCase(Config.serverGateway.consumerProfileEndpoint);

        ConsumerProfileUseCase.Request request = new ConsumerProfileUseCase.Request(
                new VoidEntity()
        );

        UseCaseRunner<ConsumerProfileUseCase.Request, ConsumerProfileUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            consumerProfile.set(response.consumer);

            // The callback runs after the fetched profile has been stored.
            if (callback != null) {
                callback.onClose();
            }
        },
                e -> {
                    e.printStackTrace();


                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    PerformActionForException performActionForException = new PerformActionForException(e, activity);
                    performActionForException.getExceptionShowMessage();

                }
        );

        runner.run(request);
    }

    /**
     * Same check with no title for the error message.
     */
    public static void checkLimitsExceeded(Dashboard dashboard,ProgressDialog progressDialog,CheckLimits checkLimitsEntity,ModalHandler callback){
        CommonUtilsCalls.checkLimitsExceeded(dashboard,progressDialog,null,checkLimitsEntity,callback);
    }
    /**
     * Asks the server to check checkLimitsEntity against the user's limits. The callback runs only
     * when the request succeeds; any failure goes to the error lambda. The title, which may be
     * null, is used only for the generic error message.
     */
    public static void checkLimitsExceeded(Dashboard dashboard,ProgressDialog progressDialog,String title,CheckLimits checkLimitsEntity,ModalHandler callback){
        if(progressDialog != null) {
            progressDialog.show();
        }

        CheckLimitsUseCase requester = new CheckLimitsUseCase(Config.serverGateway.checkLimitsEndpoint);

        CheckLimitsUseCase.Request request = new CheckLimitsUseCase.Request(
                checkLimitsEntity
        );

        UseCaseRunner<CheckLimitsUseCase.Request, CheckLimitsUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            if(callback != null){
                callback.onClose();
            }
        },
                e -> {
                    e.printStackTrace();
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // For a P2P_TRANSFER whose exception, two causes down, is
                    // RecipientAmountLimitException or RecipientOperationLimitException, a fixed
                    // modal about the receiver's wallet limit is shown. These are matched by fully
                    // qualified class name. Every other failure, including those exceptions on
                    // other operation types, goes to PerformActionForException with the title.
                    if(checkLimitsEntity.Type.equals("P2P_TRANSFER") && (e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.RecipientAmountLimitException") || e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.RecipientOperationLimitException"))){
                        GenericModalsUtils.showGenericModal(dashboard, dashboard.getString(R.string.error),dashboard.getString(R.string.error_receiver_wallet_limit));
                    }else{
                        PerformActionForException performActionForException = new PerformActionForException (e,dashboard,dashboard);
                        performActionForException.getExceptionShowMessage(title);
                    }
                }
        );

        runner.run(request);
    }

    /**
     * Requests a token with the client_credentials grant using Config.clientId and
     * Config.clientSecret. The three trailing fields stay null because this grant carries no user
     * credentials. The dialog is shown after the request is built and before it runs.
     */
    public static void loginClientCredential(Activity activity, ProgressDialog progressDialog, ModalHandler callback){
        LoginUseCase requester = new LoginUseCase(Config.serverGateway.loginEndpoint);

        LoginUseCase.Request request = new LoginUseCase.Request(
               new Login("client_credentials",
                       Config.clientId,
                       Config.clientSecret,
                       null,
                       null,
                       null
               )
        );

        if (progressDialog != null) {
            progressDialog.show();
        }

        UseCaseRunner<LoginUseCase.Request, LoginUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {

            if(callback != null){
                callback.onClose();
            }
        },
                e -> {
                    e.printStackTrace();
                    // Error UI is skipped when the activity is destroyed or finishing, since
                    // dialogs can't be shown on a finished activity. In that case the dialog is
                    // left as it is.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        PerformActionForException performActionForException = new PerformActionForException(e, activity);
                        performActionForException.getExceptionShowMessage();
                    }
                }
        );

        runner.run(request);
    }

    /**
     * Fetches the card balance for the stored user and card through the high-timeout gateway. It
     * stores the result in RevoluCardTotalBalance and shows it as plain two-decimal text.
     * InfoCardRevolupay must already hold a card.
     */
    public static void setRevoluCardTotalBalanceCall(Dashboard dashboard, TextView viewTotalAmount, ProgressBar loader, ModalHandler callback, ModalHandlerException handlerException) {

        // A separate guard from the wallet one, so a card request and a wallet balance request can
        // be in flight together. A second card request while one is pending is dropped.
        if (!Config.BALANCE_CALL_CARD_IN_PROCESS) {
            Config.BALANCE_CALL_CARD_IN_PROCESS = true;
            RevoluCardTotalBalance revoluCardTotalBalance = new RevoluCardTotalBalance(dashboard);

            if (loader != null) {
                loader.setVisibility(View.VISIBLE);
                viewTotalAmount.setVisibility(View.INVISIBLE);
            }

            // The user id and card id are read from preferences once, when the call starts.
            String userId = String.valueOf(new ConsumerProfile(dashboard).get().userId);
            String cardId = new InfoCardRevolupay((dashboard)).get().cardId;

            GetRevoluCardBalanceUseCase requester = new GetRevoluCardBalanceUseCase(Config.serverGatewayHighTimeOut.getRevoluCardBalanceEndpoint);

            GetRevoluCardBalanceUseCase.Request request = new GetRevoluCardBalanceUseCase.Request(
                    new RevoluCardRequest(userId, cardId)
            );

            UseCaseRunner<GetRevoluCardBalanceUseCase.Request, GetRevoluCardBalanceUseCase.Response> runner = new UseCaseRunner<>(
                    requester, response -> {

                if (loader != null) {
                    loader.setVisibility(View.GONE);
                    viewTotalAmount.setVisibility(View.VISIBLE);
                }
                revoluCardTotalBalance.set(response.totalBalance.totalBalance);
                if (viewTotalAmount != null) {
                    viewTotalAmount.setText(CommonUtils.doubleToStringWithTwoDecimals(revoluCardTotalBalance.get()));
                }
                // The flag is cleared before callback runs, so a callback that requests the
                // balance again is not skipped.
                Config.BALANCE_CALL_CARD_IN_PROCESS = false;

                if(callback != null){
                    callback.onClose();
                }
            },
                    e -> {
                        e.printStackTrace();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                            viewTotalAmount.setVisibility(View.VISIBLE);
                        }
                        // Cleared before any error handling, so a handler that retries can start a
                        // new request.
                        Config.BALANCE_CALL_CARD_IN_PROCESS = false;

                        if (viewTotalAmount != null && !revoluCardTotalBalance.isEmpty()) {
                            viewTotalAmount.setText(CommonUtils.doubleToStringWithTwoDecimals(revoluCardTotalBalance.get()));
                        }

                        // A VisaAuthenticationCodeRequiredException two causes down goes to
                        // handlerException instead of a generic message. If that handler is null,
                        // nothing is shown for this case. Any other cause is shown through
                        // PerformActionForException.
                        if(e.getCause().getCause().getClass().getName().equals("com.selvatro.sdkIslandPayConsumer.exceptions.VisaAuthenticationCodeRequiredException") ){
                            if(handlerException != null) {
                                handlerException.onClose(e);
                            }
                        }else{
                            PerformActionForException performActionForException = new PerformActionForException(e, dashboard,dashboard);
                            performActionForException.getExceptionShowMessage();
                        }
                    }
            );

            runner.run(request);
        }
    }

    /**
     * Loads the fee configuration for feeEntity and hands it to callback, which must not be null.
     * The dialog is touched only while the dashboard is not destroyed, so a reply arriving after
     * the screen is gone leaves its window alone.
     */
    public static void getFeeConfiguration(Dashboard dashboard, ProgressDialog dialog, GetFee feeEntity, ModalHandlerFeeConfig callback){

        if(dialog !=null && !dashboard.isDestroyed()){
            dialog.show();
        }

        GetFeeConfigurationUseCase requester = new GetFeeConfigurationUseCase(Config.serverGateway.getFeeConfigurationEndpoint);

        GetFeeConfigurationUseCase.Request request = new GetFeeConfigurationUseCase.Request(
                feeEntity
        );

        UseCaseRunner<GetFeeConfigurationUseCase.Request, GetFeeConfigurationUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {

                    if(dialog !=null && !dashboard.isDestroyed()){
                        dialog.dismiss();
                    }

                    // Runs even when the dashboard was destroyed; only the dialog steps are
                    // skipped.
                    callback.onClose(response.feeConfiguration);
                },
                e -> {
                    e.printStackTrace();

                    if(dialog !=null && !dashboard.isDestroyed()){
                        dialog.dismiss();
                    }
                    PerformActionForException performActionForException = new PerformActionForException (e,dashboard,dashboard);
                    performActionForException.getExceptionShowMessage();

                }
        );

        runner.run(request);
    }


    /**
     * Sends a consumer-info edit carrying only the surname and name from the stored profile. Every
     * other Kyc field and each Address field is null. After success it reloads the profile into
     * preferences with the same dialog, which must not be null.
     */
    public static void edit(Activity activity, ProgressDialog progressDialog) {

        progressDialog.show();

        EditConsumerInfoUseCase requester = new EditConsumerInfoUseCase(Config.serverGateway.editConsumerInfoEndpoint);

        String surName = new ConsumerProfile(activity).get().surname;
        String name = new ConsumerProfile(activity).get().name;


        // An Address whose five fields are all null is passed, rather than a null address.
        Address addressEntity = new Address(null,
                null,
                null,
                null,
                null);


        Kyc kycEntity = new Kyc(null,
                surName,
                name,
                addressEntity,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);

        EditConsumerInfoUseCase.Request request = new EditConsumerInfoUseCase.Request(
                kycEntity
        );

        UseCaseRunner<EditConsumerInfoUseCase.Request, EditConsumerInfoUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
                    // The dialog is not dismissed here. setConsumerProfileOnSharePreference finds
                    // it still showing, leaves it up, and dismisses it when the profile request
                    // finishes.
                    CommonUtilsCalls.setConsumerProfileOnSharePreference(activity,progressDialog,new ConsumerProfile(activity));
                },
                e -> {
                    e.printStackTrace();

                    progressDialog.dismiss();
                    PerformActionForException performActionForException = new PerformActionForException (e,activity);
                    performActionForException.getExceptionShowMessage();
                });

        runner.run(request);
    }

    /**
     * Registers a Firebase push token with the server. Nothing happens on success. On failure the
     * error is always printed, and shown only when activity is not null.
     */
    public static void setTokenFirebase(Activity activity, String firebaseToken){

        EditFireBasePushIdUseCase requester = new EditFireBasePushIdUseCase(Config.serverGateway.editFireBasePushIdEndpoint);

        EditFireBasePushIdUseCase.Request request = new EditFireBasePushIdUseCase.Request(new FirebaseId(firebaseToken));

        UseCaseRunner<EditFireBasePushIdUseCase.Request, EditFireBasePushIdUseCase.Response> runner = new UseCaseRunner<>(
                requester, response -> {
        },
                e -> {
                    e.printStackTrace();
                    if(activity != null) {
                        PerformActionForException performActionForException = new PerformActionForException(e, activity);
                        performActionForException.getExceptionShowMessage();
                    }
                }
        );

        runner.run(request);

    }

}
