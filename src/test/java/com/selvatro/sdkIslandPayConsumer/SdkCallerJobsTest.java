/*
 * Runs SDK use cases end to end through Config.serverGateway. Each test first logs the seeded user
 * in through logIn, then exercises one server job. Every use case is built from one endpoint field
 * of the gateway; execute takes a Request wrapping an SDK entity and returns a result whose fields
 * the test reads. Several tests assert a refusal first and then take the step that lets the same
 * request succeed. So the server's state carries between calls inside a test, and their order
 * matters.
 */
package com.selvatro.sdkIslandPayConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitara.vsla.revolupayconsumerclient.JobTestBase;
import com.mitara.vsla.revolupayconsumerclient.app.Config;
import com.selvatro.sdkIslandPayConsumer.entities.CheckValidPassword;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoGenerateUrlToken;
import com.selvatro.sdkIslandPayConsumer.entities.KycVideoId;
import com.selvatro.sdkIslandPayConsumer.entities.Login;
import com.selvatro.sdkIslandPayConsumer.entities.PhoneConsumerLang;
import com.selvatro.sdkIslandPayConsumer.entities.RegisterRevoluCard;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeRequest;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityCodeVerify;
import com.selvatro.sdkIslandPayConsumer.entities.SecurityQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileCreate;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobileInfo;
import com.selvatro.sdkIslandPayConsumer.entities.TopUpMobilePhone;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.WalletId;
import com.selvatro.sdkIslandPayConsumer.exceptions.CardServiceUserNotFundErrorException;
import com.selvatro.sdkIslandPayConsumer.exceptions.IncorrectPasswordException;
import com.selvatro.sdkIslandPayConsumer.exceptions.InvalidSecurityCodeException;
import com.selvatro.sdkIslandPayConsumer.exceptions.KycValidationException;
import com.selvatro.sdkIslandPayConsumer.exceptions.TopUpRefusedException;
import com.selvatro.sdkIslandPayConsumer.useCase.checkPassword.CheckValidPasswordUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.consumer.ConsumerProfileUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.edit.EditSecurityQuestionUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.kycVideo.KycVideoConfirmUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.kycVideo.KycVideoGenerateUrlTokenUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.ConsumerSecurityQuestionsUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.LoginUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.SecurityCodeCreateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.login.SecurityCodeVerifyUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.GetRevoluCardIdentificationMPUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.revoluCard.RegisterRevoluCardUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile.TopUpMobileCreateUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.topUpMobile.TopUpMobileInfoUseCase;
import com.selvatro.sdkIslandPayConsumer.useCase.wallet.WalletTotalBalanceUseCase;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * The SDK calls that no screen makes (a caller's jobs), each through its use case and the app's
 * gateway against the stand-in server, logged in as the seeded user Ana.
 */
public class SdkCallerJobsTest extends JobTestBase {

    /**
     * Phone and PIN of the seeded user; card registration later passes the same phone split into
     * +34 and 600000001.
     */
    private static final String ANA = "+34600000001", PIN = "1234";

    /**
     * Config is read on every call, so each use case goes to whatever gateway Config holds at that
     * moment.
     */
    private ServerGateway gateway() {
        return Config.serverGateway;
    }

    /** Logs Ana in with a security code asked for first, as a new device does; returns her user id. */
    private String logIn() throws Exception {
        // A client_credentials login with no phone, PIN or code comes before the security code
        // request. The user login after it needs the code that request produced.
        new LoginUseCase(gateway().loginEndpoint).execute(new LoginUseCase.Request(
                new Login("client_credentials", Config.clientId, Config.clientSecret, null, null, null)));
        new SecurityCodeCreateUseCase(gateway().securityCodeEndpoint)
                .execute(new SecurityCodeCreateUseCase.Request(new SecurityCodeRequest(ANA, null)));
        // code(ANA) reads back the security code just requested, and this login sends it with the
        // phone and PIN under the URI-form grant type.
        new LoginUseCase(gateway().loginEndpoint).execute(new LoginUseCase.Request(new Login(
                "https://changeit.example/user/password", Config.clientId, Config.clientSecret, ANA, PIN, code(ANA))));
        // The profile is read after the user login, so the id returned is the seeded user's.
        return new ConsumerProfileUseCase(gateway().consumerProfileEndpoint)
                .execute(new ConsumerProfileUseCase.Request(new VoidEntity())).consumer.userId.toString();
    }

    /**
     * fail throws an AssertionError, which is not a RuntimeException, so a call that succeeds is
     * not swallowed by the catch. The SDK exception is expected as the cause of the cause. A
     * RuntimeException with fewer than two causes ends in a NullPointerException inside the catch
     * instead of this message.
     */
    private static void assertRefused(Runnable call, Class<?> expected) {
        try {
            call.run();
            fail("accepted");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause().getCause()), expected.isInstance(e.getCause().getCause()));
        }
    }

    @Test
    public void checkPassword() throws Exception {
        logIn();
        CheckValidPasswordUseCase check = new CheckValidPasswordUseCase(gateway().checkValidPasswordEndpoint);
        check.execute(new CheckValidPasswordUseCase.Request(new CheckValidPassword(ANA, PIN)));
        assertRefused(() -> check.execute(new CheckValidPasswordUseCase.Request(new CheckValidPassword(ANA, "9999"))),
                IncorrectPasswordException.class);
    }

    @Test
    public void twoSecurityAnswersAreBothSaved() throws Exception {
        logIn();
        // Question ids 1 and 2 get answers with no question text. Reading the phone's questions
        // back must give exactly two, so saving both did not leave only one.
        new EditSecurityQuestionUseCase(gateway().editSecurityQuestionEndpoint).execute(new EditSecurityQuestionUseCase.Request(
                Arrays.asList(new SecurityQuestions(1, null, "Rex"), new SecurityQuestions(2, null, "Madrid"))));
        assertEquals(2, new ConsumerSecurityQuestionsUseCase(gateway().consumerSecurityQuestionsEndpoint).execute(
                new ConsumerSecurityQuestionsUseCase.Request(new PhoneConsumerLang(ANA, "en"))).securityQuestionsList.size());
    }

    @Test
    public void kycVideoTokenAndConfirmation() throws Exception {
        logIn();
        // The token gives the page url and the videoId that each confirmation is sent with.
        KycVideoGenerateUrlToken video = new KycVideoGenerateUrlTokenUseCase(gateway().kycVideoGenerateUrlTokenEndpoint)
                .execute(new KycVideoGenerateUrlTokenUseCase.Request(new VoidEntity())).kycVideoGenerateUrlToken;
        KycVideoConfirmUseCase confirm = new KycVideoConfirmUseCase(gateway().kycVideoConfirmTokenEndpoint);
        KycVideoConfirmUseCase.Request request = new KycVideoConfirmUseCase.Request(new KycVideoId(video.videoId));
        // Confirming before the identification page is finished is refused with
        // KycValidationException; the same request object is sent again below.
        assertRefused(() -> confirm.execute(request), KycValidationException.class);

        // Opening url + /submit and reading it to the end completes the identification before the
        // second confirm; try-with-resources closes the stream.
        try (InputStream page = new URL(video.url + "/submit").openStream()) {
            page.readAllBytes();   // the user finishes the video identification on the page
        }
        assertEquals("SIMPLIFIED_DUE_DILIGENCE", confirm.execute(request).kycVideoConfirm.kyc_status);
    }

    @Test
    public void securityCodeVerification() throws Exception {
        logIn();
        // A fresh code is requested, so verify is checked against the code current now, which
        // code(ANA) reads back.
        new SecurityCodeCreateUseCase(gateway().securityCodeEndpoint)
                .execute(new SecurityCodeCreateUseCase.Request(new SecurityCodeRequest(ANA, null)));
        SecurityCodeVerifyUseCase verify = new SecurityCodeVerifyUseCase(gateway().securityCodeVerifyEndpoint);
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = code(ANA).equals("000000") ? "111111" : "000000";
        assertRefused(() -> verify.execute(new SecurityCodeVerifyUseCase.Request(new SecurityCodeVerify(ANA, wrong, "LOGIN"))),
                InvalidSecurityCodeException.class);
        // The real code for purpose LOGIN must pass; the absence of an exception is the assertion.
        verify.execute(new SecurityCodeVerifyUseCase.Request(new SecurityCodeVerify(ANA, code(ANA), "LOGIN")));
    }

    @Test
    public void cardIdentification() throws Exception {
        String userId = logIn();
        GetRevoluCardIdentificationMPUseCase identification = new GetRevoluCardIdentificationMPUseCase(gateway().getRevoluCardIdentificationMPEndpoint);
        GetRevoluCardIdentificationMPUseCase.Request request = new GetRevoluCardIdentificationMPUseCase.Request(new UserId(userId));
        // Before the card user is registered, the identification lookup fails with
        // CardServiceUserNotFundErrorException.
        assertRefused(() -> identification.execute(request), CardServiceUserNotFundErrorException.class);

        new RegisterRevoluCardUseCase(gateway().registerRevoluCardEndpoint).execute(
                new RegisterRevoluCardUseCase.Request(new RegisterRevoluCard(new UserId(userId), "+34", "600000001", "EN")));
        // After registration, the lookup's cardUserId equals the user id from logIn, compared as
        // an Integer.
        assertEquals(Integer.valueOf(userId), identification.execute(request).revoluCardIdentificationMP.cardUserId);
    }

    @Test
    public void mobileTopUpInfoAndCreation() throws Exception {
        String userId = logIn();
        // Top-up info for another phone; it supplies the range, fxRate, currencies and operator
        // that topUp copies into each request.
        TopUpMobileInfo info = new TopUpMobileInfoUseCase(gateway().topUpMobileInfoEndpoint)
                .execute(new TopUpMobileInfoUseCase.Request(new TopUpMobilePhone("+34611222333"))).topUpMobileInfo;
        assertTrue(info.openRange);
        TopUpMobileCreateUseCase create = new TopUpMobileCreateUseCase(gateway().topUpMobileCreateEndpoint);
        String walletId = String.valueOf(new ConsumerProfileUseCase(gateway().consumerProfileEndpoint)
                .execute(new ConsumerProfileUseCase.Request(new VoidEntity())).consumer.walletId);
        WalletTotalBalanceUseCase balance = new WalletTotalBalanceUseCase(gateway().walletTotalBalanceEndpoint);
        double before = balance.execute(new WalletTotalBalanceUseCase.Request(new WalletId(walletId))).totalBalance.totalBalance;

        // One unit above amountMaxRequest is refused with TopUpRefusedException. The final balance
        // check counts only the 10.0 top-up, so this refusal must leave the balance untouched.
        assertRefused(() -> create.execute(new TopUpMobileCreateUseCase.Request(topUp(info, info.topUpRanges.amountMaxRequest + 1))),
                TopUpRefusedException.class);
        create.execute(new TopUpMobileCreateUseCase.Request(topUp(info, 10.0)));
        // The balance must fall by the 10.0 request amount, within 0.001 for floating-point
        // rounding.
        assertEquals(before - 10.0, balance.execute(new WalletTotalBalanceUseCase.Request(new WalletId(walletId))).totalBalance.totalBalance, 0.001);
    }

    private static TopUpMobileCreate topUp(TopUpMobileInfo info, Double amount) {
        // The range's fxRate goes in both as text and as the multiplier in the last argument, so
        // 10.0 at a rate of 2.5 gives 25.0.
        return new TopUpMobileCreate(info.phone, amount, String.valueOf(info.topUpRanges.fxRate), info.currencyLocal,
                info.currencyRequest, info.topUpRanges.id, info.serviceDestination, info.openRange, info.operatorId,
                amount * info.topUpRanges.fxRate);
    }
}
