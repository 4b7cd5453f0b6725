/*
 * Asks the RegisterResendSmsValidationInterface endpoint to resend a validation code. It takes the
 * user's phone and a captcha token from a ResendValidationCode entity, then wraps the VoidEntity
 * reply in a Response. The endpoint is fixed at construction, and HTTP failures are printed and
 * rethrown unchecked.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.RegisterResendSmsValidationInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ResendValidationCode;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class RegisterResendSmsValidationUseCase implements UseCase<RegisterResendSmsValidationUseCase.Request, RegisterResendSmsValidationUseCase.Response> {

    private RegisterResendSmsValidationInterface endpoint;

    public RegisterResendSmsValidationUseCase(RegisterResendSmsValidationInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity = null;
        try {
            // Two values are taken from the entity, phoneUser and then captchaToken, in the order
            // the endpoint declares. The token is forwarded untouched, so a stale or empty one is
            // left to the server to reject.
            voidEntity = this.endpoint.get(request.resendValidationCode.phoneUser, request.resendValidationCode.captchaToken);
        } catch (HttpException e) {
            e.printStackTrace();
            // The HttpException is kept as the cause of the RuntimeException, so callers can still
            // inspect it.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response{
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity){this.voidEntity  = voidEntity;}
    }

    public static class Request{
        public ResendValidationCode resendValidationCode;

        public Request(ResendValidationCode resendValidationCode) {this.resendValidationCode = resendValidationCode;}
    }
}
