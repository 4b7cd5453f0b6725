/*
 * Builds, in one constructor, every endpoint object that callers use to reach the server, and
 * exposes each one as a public field. Each endpoint wraps a RequesterAction made of three parts: a
 * transport chain, a RequestComposer and a response interpreter. The chain comes from two helpers
 * applied inside-out. addUpToken wraps one of five base requesters in an oauth Requester, which
 * also receives the token storage, the client and a token requester over the shared
 * oAuthRequester. addServerContext then binds a server context around that Requester. The two
 * stored fields must be set before any helper runs.
 */
package com.selvatro.sdkIslandPayConsumer;

import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.http.context.ContextRequester;
import com.selvatro.http.context.Server;
import com.selvatro.http.context.ServerContext;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.AddNewAccountEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.DeleteAccountEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.EditAccountEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.GetAccountsListEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank.WithdrawalInAccountBankEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.bizum.TopUpMobileWithBizumEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.checkPassword.CheckValidPasswordEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.consumer.ConsumerProfileEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.consumerTransactions.TransactionsConsumerEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.creditCards.CreditCardDeleteEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.creditCards.CreditCardGetListEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditConsumerInfoEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditFireBasePushIdEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditPinEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditSecurityQuestionEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditTermsAndConditionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.GetKycQuestionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdateDocumentWithoutValidationEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdateIdDocumentEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.UpdatePassportDocumentEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeObtainRateEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeWalletsCreateEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.exchanges.ExchangeWalletsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.fees.GetFeeConfigurationEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.friends.FriendsConsumerEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo.KycVideoConfirmTokenEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.kycVideo.KycVideoGenerateUrlTokenEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.CheckAppVersionEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.CheckPinResetValidationEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ConsumerSecurityQuestionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.LoginEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.LoginWithDoubleFactorEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ResetPinLoginEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.SecurityCodeEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.SecurityCodeVerifyEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.login.ValidateAnswersSecurityQuestionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.notifications.EditNotificationMethodEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.notifications.GetNotificationMethodEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.FindOperationByIdEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.FindOrderByIdEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.GetSecurityCodeToConfirmPaymentEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.payments.TransferByOrderIdEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.refunds.ConsumerRefundInfoStatusEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.refunds.ConsumerRefundTransactionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterBasicEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterCompleteEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterGetAllSecretQuestionsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterResendSmsValidationEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterValidationPhoneEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.ValidatePhoneNumberToRegisterEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.ChangeStatusRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.CreateNewRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.DeleteRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.GetRevoluCardBalanceEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.GetRevoluCardIdentificationMPEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.GetRevoluCardInfoEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RegisterRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RequestRevoluCardNewPinEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardCreateSecurityCodeEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardEditSecurityCodeEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.RevoluCardObtainSecurityCodeEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.TopUpAmountToRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.TransactionsRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.revoluCard.WithdrawalAmountFromRevoluCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileCreateEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileInfoEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.topUpMobile.TopUpMobileWithCreditCardEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.CheckLimitsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConfirmBankTransferEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConsumerSendMoneyEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.ConsumerTransferEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.transfers.GetBankTransferByReferenceEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.GetAvailableWalletsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.GetUserWalletsEndpoint;
import com.selvatro.sdkIslandPayConsumer.endpoints.walletTotalBalance.WalletTotalBalanceEndpoint;
import com.selvatro.sdkIslandPayConsumer.oauth.Client;
import com.selvatro.sdkIslandPayConsumer.oauth.Requester;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

/**
 * Apart from the constructor, the class has only two private wiring helpers. All per-endpoint
 * behaviour therefore lives in each endpoint, its composer and its interpreter. Callers use the
 * gateway by reading a public endpoint field after construction.
 */
public class ServerGateway
{
    /**
     * The constructor passes this same instance to every Requester built in addUpToken and to both
     * login interpreters. Replacing the field after construction would not reach them, because
     * each of them already holds its own reference.
     */
    private TokensStorage tokensStorage;
    /**
     * Raw requester for token requests. addUpToken reads this field on every call and wraps it in
     * a ContextRequester for the oauth Requester, which also gets the path oauth/v2/token. Many
     * endpoints also use it as their base requester, so for those endpoints one object carries
     * both the token call and the endpoint call.
     */
    private ResourceRequester oAuthRequester;

    /**
     * These are the only two endpoints whose interpreters are built with tokensStorage. Every
     * other interpreter in the constructor takes no arguments.
     */
    public LoginEndpoint loginEndpoint;
    public LoginWithDoubleFactorEndpoint loginWithDoubleFactorEndpoint;

    /**
     * The registration endpoints use three base requesters. Basic registration uses
     * oAuthRequester. Phone validation and completion use tokenCredentialRequester. SMS resend and
     * the secret question list use clientCredentialRequester.
     */
    public RegisterBasicEndpoint registerBasicEndpoint;
    public RegisterValidationPhoneEndpoint registerValidationPhoneEndpoint;
    public RegisterResendSmsValidationEndpoint registerResendSmsValidationEndpoint;
    public RegisterGetAllSecretQuestionsEndpoint registerGetAllSecretQuestionsEndpoint;
    public RegisterCompleteEndpoint registerCompleteEndpoint;

    public ConsumerProfileEndpoint consumerProfileEndpoint;
    public WalletTotalBalanceEndpoint walletTotalBalanceEndpoint;

    /**
     * This group splits between two base requesters. The question list and the reset-validation
     * check use clientCredentialRequester. Answer validation and the PIN reset use oAuthRequester.
     */
    public ConsumerSecurityQuestionsEndpoint consumerSecurityQuestionsEndpoint;
    public ValidateAnswersSecurityQuestionsEndpoint validateAnswersSecurityQuestionsEndpoint;
    public CheckPinResetValidationEndpoint checkPinResetValidationEndpoint;
    public ResetPinLoginEndpoint resetPinLoginEndpoint;

    public EditConsumerInfoEndpoint editConsumerInfoEndpoint;
    public EditSecurityQuestionEndpoint editSecurityQuestionEndpoint;
    public EditPinEndpoint editPinEndpoint;

    public FriendsConsumerEndpoint friendsConsumerEndpoint;
    public ConsumerTransferEndpoint consumerTransferEndpoint;
    public ConsumerSendMoneyEndpoint consumerSendMoneyEndpoint;
    public TransactionsConsumerEndpoint transactionsConsumerEndpoint;

    public FindOrderByIdEndpoint findOrderByIdEndpoint;
    public FindOperationByIdEndpoint findOperationByIdEndpoint;
    public TransferByOrderIdEndpoint transferByOrderIdEndpoint;
    public TopUpMobileInfoEndpoint topUpMobileInfoEndpoint;
    public TopUpMobileCreateEndpoint topUpMobileCreateEndpoint;
    public ConsumerRefundTransactionsEndpoint consumerRefundTransactionsEndpoint;
    public ConsumerRefundInfoStatusEndpoint consumerRefundInfoStatusEndpoint;
    public TopUpMobileWithCreditCardEndpoint topUpMobileWithCreditCardEndpoint;

    /**
     * In this block, deleting a credit card or a bank account goes through
     * passwordLoginCredentialRequester, and editing an account goes through
     * tokenCredentialRequester. The list and phone-check endpoints use clientCredentialRequester,
     * and the remaining ones use oAuthRequester.
     */
    public CreditCardGetListEndpoint creditCardGetListEndpoint;
    public CreditCardDeleteEndpoint creditCardDeleteEndpoint;
    public ValidatePhoneNumberToRegisterEndpoint validatePhoneNumberToRegisterEndpoint;
    public AddNewAccountEndpoint addNewAccountEndpoint;
    public GetAccountsListEndpoint getAccountsListEndpoint;
    public WithdrawalInAccountBankEndpoint withdrawalInAccountBankEndpoint;
    public EditAccountEndpoint editAccountEndpoint;
    public DeleteAccountEndpoint deleteAccountEndpoint;
    public GetSecurityCodeToConfirmPaymentEndpoint getSecurityCodeToConfirmPaymentEndpoint;
    public UpdateIdDocumentEndpoint updateIdDocumentEndpoint;
    public UpdatePassportDocumentEndpoint updatePassportDocumentEndpoint;

    public CheckLimitsEndpoint checkLimitsEndpoint;
    public UpdateDocumentWithoutValidationEndpoint updateDocumentWithoutValidationEndpoint;


    /**
     * The card endpoints span four base requesters. Info, balance and transactions use
     * clientCredentialRequester. Deletion uses passwordLoginCredentialRequester. Status change
     * uses tokenCredentialRequester. The other five use oAuthRequester.
     */
    public GetRevoluCardInfoEndpoint getRevoluCardInfoEndpoint;
    public GetRevoluCardBalanceEndpoint getRevoluCardBalanceEndpoint;
    public TransactionsRevoluCardEndpoint transactionsRevoluCardEndpoint;
    public WithdrawalAmountFromRevoluCardEndpoint withdrawalAmountFromRevoluCardEndpoint;
    public TopUpAmountToRevoluCardEndpoint topUpAmountToRevoluCardEndpoint;
    public DeleteRevoluCardEndpoint deleteRevoluCardEndpoint;
    public ChangeStatusRevoluCardEndpoint changeStatusRevoluCardEndpoint;
    public RequestRevoluCardNewPinEndpoint requestRevoluCardNewPinEndpoint;
    public CreateNewRevoluCardEndpoint createNewRevoluCardEndpoint;
    public RegisterRevoluCardEndpoint registerRevoluCardEndpoint;

    public CheckAppVersionEndpoint checkAppVersionEndpoint;

    /**
     * Reading the method uses clientCredentialRequester. Editing it uses emailCredentialRequester,
     * which only one other endpoint uses: the security question edit.
     */
    public GetNotificationMethodEndpoint getNotificationMethodEndpoint;
    public EditNotificationMethodEndpoint editNotificationMethodEndpoint;

    public CheckValidPasswordEndpoint checkValidPasswordEndpoint;
    public SecurityCodeVerifyEndpoint securityCodeVerifyEndpoint;
    public SecurityCodeEndpoint securityCodeEndpoint;

    public RevoluCardObtainSecurityCodeEndpoint revoluCardObtainSecurityCodeEndpoint;
    public RevoluCardCreateSecurityCodeEndpoint revoluCardCreateSecurityCodeEndpoint;
    public RevoluCardEditSecurityCodeEndpoint revoluCardEditSecurityCodeEndpoint;

    /**
     * The wallet listings and the rate lookup use clientCredentialRequester. The two exchange
     * operations use oAuthRequester.
     */
    public GetUserWalletsEndpoint getUserWalletsEndpoint;
    public ExchangeWalletsEndpoint exchangeWalletsEndpoint;
    public ExchangeObtainRateEndpoint exchangeObtainRateEndpoint;
    public ExchangeWalletsCreateEndpoint exchangeWalletsCreateEndpoint;
    public GetAvailableWalletsEndpoint getAvailableWalletsEndpoint;

    public GetFeeConfigurationEndpoint getFeeConfigurationEndpoint;

    public TopUpMobileWithBizumEndpoint topUpMobileWithBizumEndpoint;

    /**
     * The KYC question list uses clientCredentialRequester. The push id edit and the terms edit
     * both use tokenCredentialRequester.
     */
    public GetKycQuestionsEndpoint getKycQuestionsEndpoint;
    public EditFireBasePushIdEndpoint editFireBasePushIdEndpoint;
    public EditTermsAndConditionsEndpoint editTermsAndConditionsEndpoint;

    public GetRevoluCardIdentificationMPEndpoint getRevoluCardIdentificationMPEndpoint;

    public KycVideoGenerateUrlTokenEndpoint kycVideoGenerateUrlTokenEndpoint;
    public KycVideoConfirmTokenEndpoint kycVideoConfirmTokenEndpoint;

    /**
     * Callers read this field as getBankTransferbyReferenceEndpoint, with a lowercase b, even
     * though its type is GetBankTransferByReferenceEndpoint. The lookup uses
     * clientCredentialRequester and the confirmation below it uses oAuthRequester.
     */
    public GetBankTransferByReferenceEndpoint getBankTransferbyReferenceEndpoint;
    public ConfirmBankTransferEndpoint confirmBankTransferEndpoint;

    /**
     * Takes the server, the client and the shared token storage, plus five requesters.
     * oAuthRequester also backs every token call, and each of the five can serve as an endpoint's
     * base transport. Across the 75 endpoints, oAuthRequester is the base 34 times,
     * clientCredentialRequester 27, tokenCredentialRequester 9, passwordLoginCredentialRequester 3
     * and emailCredentialRequester 2. Each endpoint gets a chain of its own, so construction
     * creates 75 Requesters and 150 ContextRequesters, one in each helper call per endpoint.
     */
    public ServerGateway(
        Server server,
        Client client,
        TokensStorage tokensStorage,
        ResourceRequester oAuthRequester,
        ResourceRequester clientCredentialRequester,
        ResourceRequester emailCredentialRequester,
        ResourceRequester tokenCredentialRequester,
        ResourceRequester passwordLoginCredentialRequester
    ) {

        // These assignments must come first. addUpToken runs for every endpoint below and reads
        // this.oAuthRequester and this.tokensStorage, which would still be null if any endpoint
        // were built before them.
        this.tokensStorage = tokensStorage;
        this.oAuthRequester = oAuthRequester;

        // This nested LoginInterpreter type takes tokensStorage, unlike the generic
        // ResponseInterpreter used by most endpoints. It receives the same instance that every
        // Requester below receives.
        final LoginEndpoint.LoginInterpreter loginInterpreter = new LoginEndpoint.LoginInterpreter(tokensStorage);

        // The chain here, from outermost to innermost, is: the anonymous ResourceRequester, a
        // ContextRequester holding a ServerContext for server, the oauth Requester, and then
        // oAuthRequester. The Requester reaches its token path through a separate ContextRequester
        // built over that same oAuthRequester.
        this.loginEndpoint = new LoginEndpoint(
            new LoginEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new LoginEndpoint.RequestComposer(),
                loginInterpreter
            )
        );

        // Double-factor login has its own LoginInterpreter type, separate from LoginEndpoint's,
        // but it is also built on the shared tokensStorage.
        final LoginWithDoubleFactorEndpoint.LoginInterpreter loginWithDoubleFactorInterpreter = new LoginWithDoubleFactorEndpoint.LoginInterpreter(tokensStorage);

        // Wired like the single-factor login, on oAuthRequester, but with a fresh chain. The two
        // login endpoints share only the underlying oAuthRequester, tokensStorage, server and
        // client, not any wrapper objects.
        this.loginWithDoubleFactorEndpoint = new LoginWithDoubleFactorEndpoint(
                new LoginWithDoubleFactorEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new LoginWithDoubleFactorEndpoint.RequestComposer(),
                        loginWithDoubleFactorInterpreter
                )
        );

        // From here on, each interpreter is created without arguments and used once, by the
        // endpoint built right after it. Basic registration goes through oAuthRequester.
        final RegisterBasicEndpoint.ResponseInterpreter registerBasicInterpreter = new RegisterBasicEndpoint.ResponseInterpreter();

        this.registerBasicEndpoint = new RegisterBasicEndpoint(
            new RegisterBasicEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new RegisterBasicEndpoint.RequestComposer(),
                registerBasicInterpreter
            )
        );

        // Phone validation uses tokenCredentialRequester as its base transport. Its Requester
        // still makes token calls through this.oAuthRequester, because addUpToken never uses the
        // base requester for the token side.
        final RegisterValidationPhoneEndpoint.ResponseInterpreter registerValidationPhoneInterpreter = new RegisterValidationPhoneEndpoint.ResponseInterpreter();

        this.registerValidationPhoneEndpoint = new RegisterValidationPhoneEndpoint(
            new RegisterValidationPhoneEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                new RegisterValidationPhoneEndpoint.RequestComposer(),
                registerValidationPhoneInterpreter
            )
        );

        // SMS resend uses clientCredentialRequester. A resend and the phone validation above
        // therefore travel different base requesters, even though both are registration endpoints.
        final RegisterResendSmsValidationEndpoint.ResponseInterpreter registerResendSmsValidationInterpreter = new RegisterResendSmsValidationEndpoint.ResponseInterpreter();

        this.registerResendSmsValidationEndpoint = new RegisterResendSmsValidationEndpoint(
            new RegisterResendSmsValidationEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new RegisterResendSmsValidationEndpoint.RequestComposer(),
                registerResendSmsValidationInterpreter
            )
        );

        // The secret question list also uses clientCredentialRequester. A new RequestComposer is
        // created for each endpoint, so no composer instance is shared between endpoints.
        final RegisterGetAllSecretQuestionsEndpoint.ResponseInterpreter registerGetAllSecretQuestionsInterpreter = new RegisterGetAllSecretQuestionsEndpoint.ResponseInterpreter();

        this.registerGetAllSecretQuestionsEndpoint = new RegisterGetAllSecretQuestionsEndpoint(
            new RegisterGetAllSecretQuestionsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new RegisterGetAllSecretQuestionsEndpoint.RequestComposer(),
                registerGetAllSecretQuestionsInterpreter
            )
        );

        // Completion returns to tokenCredentialRequester, the same base as phone validation, but
        // through a chain of its own.
        final RegisterCompleteEndpoint.ResponseInterpreter registerCompleteInterpreter = new RegisterCompleteEndpoint.ResponseInterpreter();

        this.registerCompleteEndpoint = new RegisterCompleteEndpoint(
            new RegisterCompleteEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                new RegisterCompleteEndpoint.RequestComposer(),
                registerCompleteInterpreter
            )
        );

        // The profile endpoint uses clientCredentialRequester. Like every endpoint, it gets its
        // own Requester, so no token-handling wrapper object is shared with the registration
        // endpoints.
        final ConsumerProfileEndpoint.ResponseInterpreter consumerProfileInterpreter = new ConsumerProfileEndpoint.ResponseInterpreter();

        this.consumerProfileEndpoint = new ConsumerProfileEndpoint(
            new ConsumerProfileEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new ConsumerProfileEndpoint.RequestComposer(),
                consumerProfileInterpreter
            )
        );

        // The total balance endpoint also uses clientCredentialRequester, wrapped in the same two
        // layers as the profile endpoint.
        final WalletTotalBalanceEndpoint.ResponseInterpreter walletTotalBalanceInterpreter = new WalletTotalBalanceEndpoint.ResponseInterpreter();

        this.walletTotalBalanceEndpoint = new WalletTotalBalanceEndpoint(
            new WalletTotalBalanceEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new WalletTotalBalanceEndpoint.RequestComposer(),
                walletTotalBalanceInterpreter
            )
        );

        // The security question list uses clientCredentialRequester. The answer check built next
        // uses oAuthRequester, so these two steps travel different base requesters.
        final ConsumerSecurityQuestionsEndpoint.ResponseInterpreter consumerSecurityQuestionsInterpreter = new ConsumerSecurityQuestionsEndpoint.ResponseInterpreter();

        this.consumerSecurityQuestionsEndpoint = new ConsumerSecurityQuestionsEndpoint(
            new ConsumerSecurityQuestionsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new ConsumerSecurityQuestionsEndpoint.RequestComposer(),
                consumerSecurityQuestionsInterpreter
            )
        );

        // Answer validation uses oAuthRequester. Here that object is both the base transport and,
        // through addUpToken, the token requester.
        final ValidateAnswersSecurityQuestionsEndpoint.ResponseInterpreter validateAnswersSecurityQuestionsInterpreter = new ValidateAnswersSecurityQuestionsEndpoint.ResponseInterpreter();

        this.validateAnswersSecurityQuestionsEndpoint = new ValidateAnswersSecurityQuestionsEndpoint(
            new ValidateAnswersSecurityQuestionsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ValidateAnswersSecurityQuestionsEndpoint.RequestComposer(),
                validateAnswersSecurityQuestionsInterpreter
            )
        );

        // The PIN reset validation check uses clientCredentialRequester.
        final CheckPinResetValidationEndpoint.ResponseInterpreter checkPinResetValidationInterpreter = new CheckPinResetValidationEndpoint.ResponseInterpreter();

        this.checkPinResetValidationEndpoint = new CheckPinResetValidationEndpoint(
            new CheckPinResetValidationEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new CheckPinResetValidationEndpoint.RequestComposer(),
                checkPinResetValidationInterpreter
            )
        );

        // The PIN reset itself uses oAuthRequester, the same base as answer validation, not the
        // clientCredentialRequester used by the check above.
        final ResetPinLoginEndpoint.ResponseInterpreter resetPinLoginInterpreter = new ResetPinLoginEndpoint.ResponseInterpreter();

        this.resetPinLoginEndpoint = new ResetPinLoginEndpoint(
            new ResetPinLoginEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ResetPinLoginEndpoint.RequestComposer(),
                resetPinLoginInterpreter
            )
        );

        // Consumer info edits go through tokenCredentialRequester.
        final EditConsumerInfoEndpoint.ResponseInterpreter editConsumerInfoInterpreter = new EditConsumerInfoEndpoint.ResponseInterpreter();

        this.editConsumerInfoEndpoint = new EditConsumerInfoEndpoint(
            new EditConsumerInfoEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                new EditConsumerInfoEndpoint.RequestComposer(),
                editConsumerInfoInterpreter
            )
        );

        // First of the two endpoints built on emailCredentialRequester; the notification method
        // edit is the other.
        final EditSecurityQuestionEndpoint.ResponseInterpreter editSecurityQuestionInterpreter = new EditSecurityQuestionEndpoint.ResponseInterpreter();

        this.editSecurityQuestionEndpoint = new EditSecurityQuestionEndpoint(
            new EditSecurityQuestionEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(emailCredentialRequester, server, client)),
                new EditSecurityQuestionEndpoint.RequestComposer(),
                editSecurityQuestionInterpreter
            )
        );

        // The PIN edit uses tokenCredentialRequester, the same base as the consumer info edit, but
        // with a separate chain.
        final EditPinEndpoint.ResponseInterpreter editPinInterpreter = new EditPinEndpoint.ResponseInterpreter();

        this.editPinEndpoint = new EditPinEndpoint(
            new EditPinEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                new EditPinEndpoint.RequestComposer(),
                editPinInterpreter
            )
        );

        // The friends endpoint uses oAuthRequester.
        final FriendsConsumerEndpoint.ResponseInterpreter friendsConsumerInterpreter = new FriendsConsumerEndpoint.ResponseInterpreter();

        this.friendsConsumerEndpoint = new FriendsConsumerEndpoint(
            new FriendsConsumerEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new FriendsConsumerEndpoint.RequestComposer(),
                friendsConsumerInterpreter
            )
        );

        // Consumer transfer uses oAuthRequester.
        final ConsumerTransferEndpoint.ResponseInterpreter consumerTransferInterpreter = new ConsumerTransferEndpoint.ResponseInterpreter();

        this.consumerTransferEndpoint = new ConsumerTransferEndpoint(
            new ConsumerTransferEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ConsumerTransferEndpoint.RequestComposer(),
                consumerTransferInterpreter
            )
        );

        // Send money uses oAuthRequester and is wired identically to the consumer transfer above.
        final ConsumerSendMoneyEndpoint.ResponseInterpreter consumerSendMoneyInterpreter = new ConsumerSendMoneyEndpoint.ResponseInterpreter();

        this.consumerSendMoneyEndpoint = new ConsumerSendMoneyEndpoint(
            new ConsumerSendMoneyEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                    new ConsumerSendMoneyEndpoint.RequestComposer(),
                    consumerSendMoneyInterpreter
            )
        );

        // The transaction list uses clientCredentialRequester, unlike the three transfer-related
        // endpoints before it.
        final TransactionsConsumerEndpoint.ResponseInterpreter transactionsConsumerInterpreter = new TransactionsConsumerEndpoint.ResponseInterpreter();

        this.transactionsConsumerEndpoint = new TransactionsConsumerEndpoint(
            new TransactionsConsumerEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new TransactionsConsumerEndpoint.RequestComposer(),
                transactionsConsumerInterpreter
            )
        );

        // The order lookup by id uses clientCredentialRequester.
        final FindOrderByIdEndpoint.ResponseInterpreter findOrderByIdInterpreter = new FindOrderByIdEndpoint.ResponseInterpreter();
        this.findOrderByIdEndpoint = new FindOrderByIdEndpoint(
            new FindOrderByIdEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new FindOrderByIdEndpoint.RequestComposer(),
                findOrderByIdInterpreter
            )
        );

        // The operation lookup by id uses the same base as the order lookup.
        final FindOperationByIdEndpoint.ResponseInterpreter findOperationByIdInterpreter = new FindOperationByIdEndpoint.ResponseInterpreter();
        this.findOperationByIdEndpoint = new FindOperationByIdEndpoint(
            new FindOperationByIdEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new FindOperationByIdEndpoint.RequestComposer(),
                findOperationByIdInterpreter
            )
        );

        // Transfer by order id uses oAuthRequester, unlike the two lookups before it.
        final TransferByOrderIdEndpoint.ResponseInterpreter transferByOrderIdInterpreter = new TransferByOrderIdEndpoint.ResponseInterpreter();
        this.transferByOrderIdEndpoint = new TransferByOrderIdEndpoint(
            new TransferByOrderIdEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new TransferByOrderIdEndpoint.RequestComposer(),
                transferByOrderIdInterpreter
            )
        );

        // Mobile top-up info uses clientCredentialRequester.
        final TopUpMobileInfoEndpoint.ResponseInterpreter topUpMobileInfoInterpreter = new TopUpMobileInfoEndpoint.ResponseInterpreter();
        this.topUpMobileInfoEndpoint = new TopUpMobileInfoEndpoint(
            new TopUpMobileInfoEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new TopUpMobileInfoEndpoint.RequestComposer(),
                topUpMobileInfoInterpreter
            )
        );
        // Mobile top-up creation uses oAuthRequester, while the info endpoint above uses
        // clientCredentialRequester.
        final TopUpMobileCreateEndpoint.ResponseInterpreter topUpMobileCreateInterpreter = new TopUpMobileCreateEndpoint.ResponseInterpreter();
        this.topUpMobileCreateEndpoint = new TopUpMobileCreateEndpoint(
            new TopUpMobileCreateEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                    new TopUpMobileCreateEndpoint.RequestComposer(),
                    topUpMobileCreateInterpreter
            )
        );

        // Refund transactions use oAuthRequester.
        final ConsumerRefundTransactionsEndpoint.ResponseInterpreter consumerRefundTransactionsInterpreter = new ConsumerRefundTransactionsEndpoint.ResponseInterpreter();
        this.consumerRefundTransactionsEndpoint = new ConsumerRefundTransactionsEndpoint(
            new ConsumerRefundTransactionsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ConsumerRefundTransactionsEndpoint.RequestComposer(),
                consumerRefundTransactionsInterpreter
            )
        );
        // Refund status uses clientCredentialRequester, not the oAuthRequester of the refund
        // transactions endpoint above.
        final ConsumerRefundInfoStatusEndpoint.ResponseInterpreter consumerRefundInfoStatusInterpreter = new ConsumerRefundInfoStatusEndpoint.ResponseInterpreter();
        this.consumerRefundInfoStatusEndpoint = new ConsumerRefundInfoStatusEndpoint(
            new ConsumerRefundInfoStatusEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                    new ConsumerRefundInfoStatusEndpoint.RequestComposer(),
                    consumerRefundInfoStatusInterpreter
            )
        );

        // Credit card top-up uses oAuthRequester.
        final TopUpMobileWithCreditCardEndpoint.ResponseInterpreter topUpMobileWithCreditCardInterpreter = new TopUpMobileWithCreditCardEndpoint.ResponseInterpreter();
        this.topUpMobileWithCreditCardEndpoint = new TopUpMobileWithCreditCardEndpoint(
            new TopUpMobileWithCreditCardEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                    new TopUpMobileWithCreditCardEndpoint.RequestComposer(),
                    topUpMobileWithCreditCardInterpreter
            )
        );

        // The credit card list uses clientCredentialRequester.
        final CreditCardGetListEndpoint.ResponseInterpreter creditCardGetListInterpreter = new CreditCardGetListEndpoint.ResponseInterpreter();

        this.creditCardGetListEndpoint = new CreditCardGetListEndpoint(
            new CreditCardGetListEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new CreditCardGetListEndpoint.RequestComposer(),
                creditCardGetListInterpreter
            )
        );

        // First of the three endpoints on passwordLoginCredentialRequester. The other two are the
        // bank account deletion and the card deletion further down.
        final CreditCardDeleteEndpoint.ResponseInterpreter creditCardDeleteInterpreter = new CreditCardDeleteEndpoint.ResponseInterpreter();

        this.creditCardDeleteEndpoint = new CreditCardDeleteEndpoint(
            new CreditCardDeleteEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(passwordLoginCredentialRequester, server, client)),
                new CreditCardDeleteEndpoint.RequestComposer(),
                creditCardDeleteInterpreter
            )
        );

        // The phone number check before registration uses clientCredentialRequester, not
        // tokenCredentialRequester like the registration phone validation.
        final ValidatePhoneNumberToRegisterEndpoint.ResponseInterpreter validatePhoneNumberToRegisterInterpreter = new ValidatePhoneNumberToRegisterEndpoint.ResponseInterpreter();

        this.validatePhoneNumberToRegisterEndpoint = new ValidatePhoneNumberToRegisterEndpoint(
            new ValidatePhoneNumberToRegisterEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new ValidatePhoneNumberToRegisterEndpoint.RequestComposer(),
                validatePhoneNumberToRegisterInterpreter
            )
        );

        // Adding a bank account uses oAuthRequester.
        final AddNewAccountEndpoint.ResponseInterpreter addNewAccountInterpreter = new AddNewAccountEndpoint.ResponseInterpreter();

        this.addNewAccountEndpoint = new AddNewAccountEndpoint(
            new AddNewAccountEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new AddNewAccountEndpoint.RequestComposer(),
                addNewAccountInterpreter
            )
        );

        // The bank account list uses clientCredentialRequester.
        final GetAccountsListEndpoint.ResponseInterpreter getAccountsListInterpreter = new GetAccountsListEndpoint.ResponseInterpreter();

        this.getAccountsListEndpoint = new GetAccountsListEndpoint(
            new GetAccountsListEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new GetAccountsListEndpoint.RequestComposer(),
                getAccountsListInterpreter
            )
        );

        // Withdrawal to a bank account uses oAuthRequester.
        final WithdrawalInAccountBankEndpoint.ResponseInterpreter withdrawalInAccountBankInterpreter = new WithdrawalInAccountBankEndpoint.ResponseInterpreter();

        this.withdrawalInAccountBankEndpoint = new WithdrawalInAccountBankEndpoint(
            new WithdrawalInAccountBankEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new WithdrawalInAccountBankEndpoint.RequestComposer(),
                withdrawalInAccountBankInterpreter
            )
        );

        // Account edit uses tokenCredentialRequester. Within the account group, adding, editing
        // and deleting each use a different base requester.
        final  EditAccountEndpoint.ResponseInterpreter editAccountInterpreter = new EditAccountEndpoint.ResponseInterpreter();

        this.editAccountEndpoint = new EditAccountEndpoint(
            new EditAccountEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                    new EditAccountEndpoint.RequestComposer(),
                    editAccountInterpreter
            )
        );

        // Account deletion is the second endpoint on passwordLoginCredentialRequester.
        final DeleteAccountEndpoint.ResponseInterpreter deleteAccountInterpreter = new DeleteAccountEndpoint.ResponseInterpreter();

        this.deleteAccountEndpoint = new DeleteAccountEndpoint(
                new DeleteAccountEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(passwordLoginCredentialRequester, server, client)),
                        new DeleteAccountEndpoint.RequestComposer(),
                        deleteAccountInterpreter
                )
        );

        // The security code for payment confirmation uses oAuthRequester.
        final  GetSecurityCodeToConfirmPaymentEndpoint.ResponseInterpreter getSecurityCodeToConfirmPaymentInterpreter = new GetSecurityCodeToConfirmPaymentEndpoint.ResponseInterpreter();

        this.getSecurityCodeToConfirmPaymentEndpoint = new GetSecurityCodeToConfirmPaymentEndpoint(
                new GetSecurityCodeToConfirmPaymentEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new GetSecurityCodeToConfirmPaymentEndpoint.RequestComposer(),
                        getSecurityCodeToConfirmPaymentInterpreter
                )
        );

        // The ID document update uses oAuthRequester.
        final UpdateIdDocumentEndpoint.ResponseInterpreter updateIdDocumentInterpreter = new UpdateIdDocumentEndpoint.ResponseInterpreter();

        this.updateIdDocumentEndpoint = new UpdateIdDocumentEndpoint(
                new UpdateIdDocumentEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new UpdateIdDocumentEndpoint.RequestComposer(),
                        updateIdDocumentInterpreter
                )
        );

        // The passport update uses the same base as the ID document update.
        final UpdatePassportDocumentEndpoint.ResponseInterpreter updatePassportDocumentInterpreter = new UpdatePassportDocumentEndpoint.ResponseInterpreter();

        this.updatePassportDocumentEndpoint = new UpdatePassportDocumentEndpoint(
                new UpdatePassportDocumentEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new UpdatePassportDocumentEndpoint.RequestComposer(),
                        updatePassportDocumentInterpreter
                )
        );

        // The limits check uses clientCredentialRequester.
        final  CheckLimitsEndpoint.ResponseInterpreter checkLimitsInterpreter = new CheckLimitsEndpoint.ResponseInterpreter();

        this.checkLimitsEndpoint = new CheckLimitsEndpoint(
                new CheckLimitsEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new CheckLimitsEndpoint.RequestComposer(),
                        checkLimitsInterpreter
                )
        );


        // The document update without validation uses tokenCredentialRequester, unlike the ID and
        // passport updates, which use oAuthRequester.
        final UpdateDocumentWithoutValidationEndpoint.ResponseInterpreter updateDocumentWithoutValidationInterpreter = new UpdateDocumentWithoutValidationEndpoint.ResponseInterpreter();

        this.updateDocumentWithoutValidationEndpoint = new UpdateDocumentWithoutValidationEndpoint(
                new UpdateDocumentWithoutValidationEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                        new UpdateDocumentWithoutValidationEndpoint.RequestComposer(),
                        updateDocumentWithoutValidationInterpreter
                )
        );

        // Card info uses clientCredentialRequester.
        final  GetRevoluCardInfoEndpoint.ResponseInterpreter getRevoluCardInfoInterpreter = new GetRevoluCardInfoEndpoint.ResponseInterpreter();

        this.getRevoluCardInfoEndpoint = new GetRevoluCardInfoEndpoint(
                new GetRevoluCardInfoEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetRevoluCardInfoEndpoint.RequestComposer(),
                        getRevoluCardInfoInterpreter
                )
        );

        // Card balance uses clientCredentialRequester, the same base as card info.
        final  GetRevoluCardBalanceEndpoint.ResponseInterpreter getRevoluCardBalanceInterpreter = new GetRevoluCardBalanceEndpoint.ResponseInterpreter();

        this.getRevoluCardBalanceEndpoint = new GetRevoluCardBalanceEndpoint(
                new GetRevoluCardBalanceEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetRevoluCardBalanceEndpoint.RequestComposer(),
                        getRevoluCardBalanceInterpreter
                )
        );

        // Card transactions use clientCredentialRequester.
        final  TransactionsRevoluCardEndpoint.ResponseInterpreter transactionsRevoluCardInterpreter = new TransactionsRevoluCardEndpoint.ResponseInterpreter();

        this.transactionsRevoluCardEndpoint = new TransactionsRevoluCardEndpoint(
                new TransactionsRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new TransactionsRevoluCardEndpoint.RequestComposer(),
                        transactionsRevoluCardInterpreter
                )
        );

        // Withdrawal from the card uses oAuthRequester.
        final  WithdrawalAmountFromRevoluCardEndpoint.ResponseInterpreter withdrawalAmountFromRevoluCardInterpreter = new WithdrawalAmountFromRevoluCardEndpoint.ResponseInterpreter();

        this.withdrawalAmountFromRevoluCardEndpoint = new WithdrawalAmountFromRevoluCardEndpoint(
                new WithdrawalAmountFromRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new WithdrawalAmountFromRevoluCardEndpoint.RequestComposer(),
                        withdrawalAmountFromRevoluCardInterpreter
                )
        );

        // Top-up to the card uses oAuthRequester, the same base as the withdrawal.
        final  TopUpAmountToRevoluCardEndpoint.ResponseInterpreter topUpAmountToRevoluCardInterpreter = new TopUpAmountToRevoluCardEndpoint.ResponseInterpreter();

        this.topUpAmountToRevoluCardEndpoint = new TopUpAmountToRevoluCardEndpoint(
                new TopUpAmountToRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new TopUpAmountToRevoluCardEndpoint.RequestComposer(),
                        topUpAmountToRevoluCardInterpreter
                )
        );

        // Card deletion is the third and last endpoint on passwordLoginCredentialRequester.
        final  DeleteRevoluCardEndpoint.ResponseInterpreter deleteRevoluCardInterpreter = new DeleteRevoluCardEndpoint.ResponseInterpreter();

        this.deleteRevoluCardEndpoint = new DeleteRevoluCardEndpoint(
                new DeleteRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(passwordLoginCredentialRequester, server, client)),
                        new DeleteRevoluCardEndpoint.RequestComposer(),
                        deleteRevoluCardInterpreter
                )
        );

        // Card status change is the only card endpoint on tokenCredentialRequester.
        final  ChangeStatusRevoluCardEndpoint.ResponseInterpreter changeStatusRevoluCardInterpreter = new ChangeStatusRevoluCardEndpoint.ResponseInterpreter();

        this.changeStatusRevoluCardEndpoint = new ChangeStatusRevoluCardEndpoint(
                new ChangeStatusRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                        new ChangeStatusRevoluCardEndpoint.RequestComposer(),
                        changeStatusRevoluCardInterpreter
                )
        );

        // The new PIN request uses oAuthRequester.
        final  RequestRevoluCardNewPinEndpoint.ResponseInterpreter requestRevoluCardNewPinInterpreter = new RequestRevoluCardNewPinEndpoint.ResponseInterpreter();

        this.requestRevoluCardNewPinEndpoint = new RequestRevoluCardNewPinEndpoint(
                new RequestRevoluCardNewPinEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new RequestRevoluCardNewPinEndpoint.RequestComposer(),
                        requestRevoluCardNewPinInterpreter
                )
        );

        // Card creation uses oAuthRequester.
        final  CreateNewRevoluCardEndpoint.ResponseInterpreter createNewRevoluCardInterpreter = new CreateNewRevoluCardEndpoint.ResponseInterpreter();

        this.createNewRevoluCardEndpoint = new CreateNewRevoluCardEndpoint(
                new CreateNewRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new CreateNewRevoluCardEndpoint.RequestComposer(),
                        createNewRevoluCardInterpreter
                )
        );

        // Card registration uses oAuthRequester.
        final  RegisterRevoluCardEndpoint.ResponseInterpreter registerRevoluCardInterpreter = new RegisterRevoluCardEndpoint.ResponseInterpreter();

        this.registerRevoluCardEndpoint = new RegisterRevoluCardEndpoint(
                new RegisterRevoluCardEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new RegisterRevoluCardEndpoint.RequestComposer(),
                        registerRevoluCardInterpreter
                )
        );

        // The app version check uses oAuthRequester and, like every endpoint, passes through the
        // oauth Requester layer.
        final  CheckAppVersionEndpoint.ResponseInterpreter checkAppVersionInterpreter = new CheckAppVersionEndpoint.ResponseInterpreter();

        this.checkAppVersionEndpoint = new CheckAppVersionEndpoint(
                new CheckAppVersionEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new CheckAppVersionEndpoint.RequestComposer(),
                        checkAppVersionInterpreter
                )
        );

        // Reading the notification method uses clientCredentialRequester.
        final GetNotificationMethodEndpoint.ResponseInterpreter getNotificationMethodInterpreter = new GetNotificationMethodEndpoint.ResponseInterpreter();

        this.getNotificationMethodEndpoint = new GetNotificationMethodEndpoint(
                new GetNotificationMethodEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetNotificationMethodEndpoint.RequestComposer(),
                        getNotificationMethodInterpreter
                )
        );

        // Second and last endpoint on emailCredentialRequester.
        final EditNotificationMethodEndpoint.ResponseInterpreter editNotificationMethodInterpreter = new EditNotificationMethodEndpoint.ResponseInterpreter();

        this.editNotificationMethodEndpoint = new EditNotificationMethodEndpoint(
                new EditNotificationMethodEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(emailCredentialRequester, server, client)),
                        new EditNotificationMethodEndpoint.RequestComposer(),
                        editNotificationMethodInterpreter
                )
        );

        // The password check uses oAuthRequester.
        final CheckValidPasswordEndpoint.ResponseInterpreter checkValidPasswordInterpreter = new CheckValidPasswordEndpoint.ResponseInterpreter();

        this.checkValidPasswordEndpoint = new CheckValidPasswordEndpoint(
                new CheckValidPasswordEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new CheckValidPasswordEndpoint.RequestComposer(),
                        checkValidPasswordInterpreter
                )
        );

        // Security code verification uses oAuthRequester.
        final SecurityCodeVerifyEndpoint.ResponseInterpreter securityCodeVerifyInterpreter = new SecurityCodeVerifyEndpoint.ResponseInterpreter();

        this.securityCodeVerifyEndpoint = new SecurityCodeVerifyEndpoint(
                new SecurityCodeVerifyEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new SecurityCodeVerifyEndpoint.RequestComposer(),
                        securityCodeVerifyInterpreter
                )
        );

        // The security code endpoint uses oAuthRequester, the same base as its verification
        // endpoint above.
        final SecurityCodeEndpoint.ResponseInterpreter securityCodeInterpreter = new SecurityCodeEndpoint.ResponseInterpreter();

        this.securityCodeEndpoint = new SecurityCodeEndpoint(
                new SecurityCodeEndpoint.RequesterAction(
                    ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                    new SecurityCodeEndpoint.RequestComposer(),
                    securityCodeInterpreter
                )
        );

        // Obtaining the card security code uses clientCredentialRequester.
        final RevoluCardObtainSecurityCodeEndpoint.ResponseInterpreter revoluCardObtainSecurityCodeInterpreter = new RevoluCardObtainSecurityCodeEndpoint.ResponseInterpreter();

        this.revoluCardObtainSecurityCodeEndpoint = new RevoluCardObtainSecurityCodeEndpoint(
                new RevoluCardObtainSecurityCodeEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new RevoluCardObtainSecurityCodeEndpoint.RequestComposer(),
                        revoluCardObtainSecurityCodeInterpreter
                )
        );

        // Creating the card security code uses oAuthRequester.
        final RevoluCardCreateSecurityCodeEndpoint.ResponseInterpreter revoluCardCreateSecurityCodeInterpreter = new RevoluCardCreateSecurityCodeEndpoint.ResponseInterpreter();

        this.revoluCardCreateSecurityCodeEndpoint = new RevoluCardCreateSecurityCodeEndpoint(
                new RevoluCardCreateSecurityCodeEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new RevoluCardCreateSecurityCodeEndpoint.RequestComposer(),
                        revoluCardCreateSecurityCodeInterpreter
                )
        );

        // Editing the card security code uses oAuthRequester, the same base as creating it.
        final RevoluCardEditSecurityCodeEndpoint.ResponseInterpreter revoluCardEditSecurityCodeInterpreter = new RevoluCardEditSecurityCodeEndpoint.ResponseInterpreter();

        this.revoluCardEditSecurityCodeEndpoint = new RevoluCardEditSecurityCodeEndpoint(
                new RevoluCardEditSecurityCodeEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new RevoluCardEditSecurityCodeEndpoint.RequestComposer(),
                        revoluCardEditSecurityCodeInterpreter
                )
        );

        // The user wallet list uses clientCredentialRequester.
        final GetUserWalletsEndpoint.ResponseInterpreter getUserWalletsInterpreter = new GetUserWalletsEndpoint.ResponseInterpreter();

        this.getUserWalletsEndpoint = new GetUserWalletsEndpoint(
            new GetUserWalletsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new GetUserWalletsEndpoint.RequestComposer(),
                    getUserWalletsInterpreter
            )
        );

        // The wallet exchange uses oAuthRequester.
        final ExchangeWalletsEndpoint.ResponseInterpreter exchangeWalletsInterpreter = new ExchangeWalletsEndpoint.ResponseInterpreter();

        this.exchangeWalletsEndpoint = new ExchangeWalletsEndpoint(
            new ExchangeWalletsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ExchangeWalletsEndpoint.RequestComposer(),
                exchangeWalletsInterpreter
            )
        );

        // The rate lookup uses clientCredentialRequester.
        final ExchangeObtainRateEndpoint.ResponseInterpreter exchangeObtainRateInterpreter = new ExchangeObtainRateEndpoint.ResponseInterpreter();

        this.exchangeObtainRateEndpoint = new ExchangeObtainRateEndpoint(
            new ExchangeObtainRateEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new ExchangeObtainRateEndpoint.RequestComposer(),
                exchangeObtainRateInterpreter
            )
        );

        // Exchange creation uses oAuthRequester.
        final ExchangeWalletsCreateEndpoint.ResponseInterpreter exchangeWalletsCreateInterpreter = new ExchangeWalletsCreateEndpoint.ResponseInterpreter();

        this.exchangeWalletsCreateEndpoint = new ExchangeWalletsCreateEndpoint(
            new ExchangeWalletsCreateEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                new ExchangeWalletsCreateEndpoint.RequestComposer(),
                exchangeWalletsCreateInterpreter
            )
        );

        // The available wallet list uses clientCredentialRequester.
        final GetAvailableWalletsEndpoint.ResponseInterpreter getAvailableWalletsInterpreter = new GetAvailableWalletsEndpoint.ResponseInterpreter();

        this.getAvailableWalletsEndpoint = new GetAvailableWalletsEndpoint(
            new GetAvailableWalletsEndpoint.RequesterAction(
                ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                new GetAvailableWalletsEndpoint.RequestComposer(),
                getAvailableWalletsInterpreter
            )
        );

        // The fee configuration uses clientCredentialRequester.
        final GetFeeConfigurationEndpoint.ResponseInterpreter getFeeConfigurationInterpreter = new GetFeeConfigurationEndpoint.ResponseInterpreter();

        this.getFeeConfigurationEndpoint = new GetFeeConfigurationEndpoint(
                new GetFeeConfigurationEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetFeeConfigurationEndpoint.RequestComposer(),
                        getFeeConfigurationInterpreter
                )
        );

        // This mobile top-up variant uses oAuthRequester, like the credit card top-up.
        final TopUpMobileWithBizumEndpoint.ResponseInterpreter topUpMobileWithBizumInterpreter = new TopUpMobileWithBizumEndpoint.ResponseInterpreter();

        this.topUpMobileWithBizumEndpoint = new TopUpMobileWithBizumEndpoint(
                new TopUpMobileWithBizumEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new TopUpMobileWithBizumEndpoint.RequestComposer(),
                        topUpMobileWithBizumInterpreter
                )
        );

        // The KYC question list uses clientCredentialRequester.
        final GetKycQuestionsEndpoint.ResponseInterpreter getKycQuestionsInterpreter = new GetKycQuestionsEndpoint.ResponseInterpreter();

        this.getKycQuestionsEndpoint = new GetKycQuestionsEndpoint(
                new GetKycQuestionsEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetKycQuestionsEndpoint.RequestComposer(),
                        getKycQuestionsInterpreter
                )
        );

        // The push id edit uses tokenCredentialRequester.
        final EditFireBasePushIdEndpoint.ResponseInterpreter editFireBasePushIdInterpreter = new EditFireBasePushIdEndpoint.ResponseInterpreter();

        this.editFireBasePushIdEndpoint = new EditFireBasePushIdEndpoint(
                new EditFireBasePushIdEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                        new EditFireBasePushIdEndpoint.RequestComposer(),
                        editFireBasePushIdInterpreter
                )
        );

        // The terms edit uses tokenCredentialRequester.
        final EditTermsAndConditionsEndpoint.ResponseInterpreter editTermsAndConditionsInterpreter = new EditTermsAndConditionsEndpoint.ResponseInterpreter();

        this.editTermsAndConditionsEndpoint = new EditTermsAndConditionsEndpoint(
                new EditTermsAndConditionsEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(tokenCredentialRequester, server, client)),
                        new EditTermsAndConditionsEndpoint.RequestComposer(),
                        editTermsAndConditionsInterpreter
                )
        );

        // The card identification lookup uses clientCredentialRequester.
        final GetRevoluCardIdentificationMPEndpoint.ResponseInterpreter getRevoluCardIdentificationMPInterpreter = new GetRevoluCardIdentificationMPEndpoint.ResponseInterpreter();

        this.getRevoluCardIdentificationMPEndpoint = new GetRevoluCardIdentificationMPEndpoint(
                new GetRevoluCardIdentificationMPEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetRevoluCardIdentificationMPEndpoint.RequestComposer(),
                        getRevoluCardIdentificationMPInterpreter
                )
        );

        // Generating the video URL token uses oAuthRequester.
        final KycVideoGenerateUrlTokenEndpoint.ResponseInterpreter kycVideoGenerateUrlTokenInterpreter = new KycVideoGenerateUrlTokenEndpoint.ResponseInterpreter();

        this.kycVideoGenerateUrlTokenEndpoint = new KycVideoGenerateUrlTokenEndpoint(
                new KycVideoGenerateUrlTokenEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new KycVideoGenerateUrlTokenEndpoint.RequestComposer(),
                        kycVideoGenerateUrlTokenInterpreter
                )
        );

        // Confirming the video token uses oAuthRequester, the same base as generating it.
        final KycVideoConfirmTokenEndpoint.ResponseInterpreter kycVideoConfirmTokenInterpreter = new KycVideoConfirmTokenEndpoint.ResponseInterpreter();

        this.kycVideoConfirmTokenEndpoint = new KycVideoConfirmTokenEndpoint(
                new KycVideoConfirmTokenEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new KycVideoConfirmTokenEndpoint.RequestComposer(),
                        kycVideoConfirmTokenInterpreter
                )
        );

        // The bank transfer lookup uses clientCredentialRequester. Its result is stored in the
        // field spelled with a lowercase b.
        final GetBankTransferByReferenceEndpoint.ResponseInterpreter getBankTransferByReferenceInterpreter = new GetBankTransferByReferenceEndpoint.ResponseInterpreter();

        this.getBankTransferbyReferenceEndpoint = new GetBankTransferByReferenceEndpoint(
                new GetBankTransferByReferenceEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(clientCredentialRequester, server, client)),
                        new GetBankTransferByReferenceEndpoint.RequestComposer(),
                        getBankTransferByReferenceInterpreter
                )
        );

        // The last endpoint built uses oAuthRequester. After this, all 75 public endpoint fields
        // have been assigned.
        final ConfirmBankTransferEndpoint.ResponseInterpreter confirmBankTransferInterpreter = new ConfirmBankTransferEndpoint.ResponseInterpreter();

        this.confirmBankTransferEndpoint = new ConfirmBankTransferEndpoint(
                new ConfirmBankTransferEndpoint.RequesterAction(
                        ServerGateway.addServerContext(server, this.addUpToken(oAuthRequester, server, client)),
                        new ConfirmBankTransferEndpoint.RequestComposer(),
                        confirmBankTransferInterpreter
                )
        );
    }

    /**
     * Wraps resourceRequester so that each request passes through a ContextRequester holding a new
     * ServerContext for server. The method is static, so it touches no gateway state. The
     * constructor calls it on each Requester returned by addUpToken, which makes the server
     * context the outermost layer of every chain.
     */
    private static ResourceRequester addServerContext(
        Server server,
        ResourceRequester resourceRequester
    ) {
        // One ContextRequester is created per call and captured by the anonymous requester below,
        // so each endpoint's chain owns its own context object.
        final ContextRequester contextRequester = new ContextRequester(
            resourceRequester,
            new ServerContext(server)
        );

        // Returns a plain ResourceRequester whose run only delegates to the captured context
        // requester, so RequesterAction receives the ResourceRequester type.
        return new ResourceRequester() {
            @Override
            public Response run(Request request) throws RuntimeException, HttpException {
                // Catches nothing and adds nothing, so a RuntimeException or HttpException from
                // the context requester reaches the endpoint unchanged.
                return contextRequester.run(request);
            }
        };
    }

    /**
     * Builds an oauth Requester around the given base requester. Only the base changes from call
     * to call. The token side always combines this.oAuthRequester, wrapped in a fresh
     * ContextRequester for server, with this.tokensStorage, client and the token path. Both fields
     * must therefore be set before this runs.
     */
    private ResourceRequester addUpToken(ResourceRequester requester, Server server, Client client) {

        // Arguments are positional, in this order: base requester, token requester, storage,
        // client and the path. The path oauth/v2/token is given without a leading slash.
        return new Requester(
            requester,
            new ContextRequester(this.oAuthRequester, new ServerContext(server)),
            this.tokensStorage,
            client,
            "oauth/v2/token"
        );
    }
}
