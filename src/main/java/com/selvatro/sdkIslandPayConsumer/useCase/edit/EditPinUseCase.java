/*
 * Changes the PIN. execute passes the current pin and the new pin from the Request's EditPin
 * object to the endpoint, in that order, and returns the endpoint's VoidEntity in a Response.
 * HttpException becomes an unchecked RuntimeException.
 */
package com.selvatro.sdkIslandPayConsumer.useCase.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.endpoints.edit.EditPinInterface;
import com.selvatro.sdkIslandPayConsumer.entities.EditPin;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.UseCase;

public class EditPinUseCase implements UseCase<EditPinUseCase.Request, EditPinUseCase.Response> {
    private EditPinInterface endpoint;

    public EditPinUseCase(EditPinInterface endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Response execute(Request request) {
        VoidEntity voidEntity;
        try {
            // The current pin comes first and the new pin second. Nothing here compares or
            // validates the two values before sending.
            voidEntity = this.endpoint.get(request.editPin.pin, request.editPin.newPin);
        } catch (HttpException e) {
            e.printStackTrace();
            // The stack trace is printed and the HttpException becomes the cause of the thrown
            // RuntimeException.
            throw new RuntimeException(e);
        }
        return new Response(voidEntity);
    }

    public static class Response {
        public VoidEntity voidEntity;

        public Response(VoidEntity voidEntity) {
            this.voidEntity = voidEntity;
        }
    }

    public static class Request {
        public EditPin editPin;

        public Request(EditPin editPin) {
            this.editPin = editPin;
        }
    }
}
