/*
 * Checks whether a phone number is already registered. It passes a prefix and a number from a
 * ValidatePhoneNumber entity to the ValidationPhoneNumberInterface endpoint and returns the
 * ValidationPhoneNumberIsRegistered result in a Response. An HttpException is printed and rethrown
 * unchecked, so callers handle no checked exception.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.register;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.register.ValidationPhoneNumberInterface;
import com.selvatro.sdkIslandPayConsumer.entities.ValidatePhoneNumber;
import com.selvatro.sdkIslandPayConsumer.entities.ValidationPhoneNumberIsRegistered;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class ValidatePhoneNumberToRegisterUseCase implements UseCase<ValidatePhoneNumberToRegisterUseCase.Request, ValidatePhoneNumberToRegisterUseCase.Response> {

    private ValidationPhoneNumberInterface endpoint;

    public ValidatePhoneNumberToRegisterUseCase(ValidationPhoneNumberInterface endpoint) {this.endpoint = endpoint;}

    @Override
    public Response execute(Request Request) {
        ValidationPhoneNumberIsRegistered validationPhoneNumberIsRegistered = null;
        try {
            // Prefix and phone are sent as two separate arguments, prefix first, and are not
            // joined or normalised here. For example, prefix "34" and phone "600000000" reach the
            // endpoint as exactly those two strings.
            validationPhoneNumberIsRegistered = endpoint.get(Request.validatePhoneNumber.prefix, Request.validatePhoneNumber.phone);
        } catch (HttpException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The endpoint result is passed on unchanged; no field of it is read or interpreted in
        // this use case.
        return new Response(validationPhoneNumberIsRegistered);
    }

    public static class Response{
        public ValidationPhoneNumberIsRegistered validationPhoneNumberIsRegistered;

        public Response(ValidationPhoneNumberIsRegistered validationPhoneNumberIsRegistered){this.validationPhoneNumberIsRegistered = validationPhoneNumberIsRegistered;}
    }

    public static class Request{
        public ValidatePhoneNumber validatePhoneNumber;

        public Request(ValidatePhoneNumber validatePhoneNumber) {this.validatePhoneNumber = validatePhoneNumber;}
    }
}
