/*
 * Deletes one bank account. get wraps the integer id in an AccountId and runs it through
 * RequesterAction, whose RequestComposer puts the id in the resource path and whose
 * ResponseInterpreter only checks the status code. The request carries no parameters and no
 * headers, and success yields an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.AccountId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONObject;

public class DeleteAccountEndpoint implements DeleteAccountInterface {

    private RequesterAction requesterAction;

    public DeleteAccountEndpoint(RequesterAction action) {
        this.requesterAction = action;
    }

    @Override
    public VoidEntity get(Integer id) throws RuntimeException, HttpException {
        return requesterAction.apply(new AccountId(id));
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<AccountId> {
        @Override
        public Request compose(AccountId accountId) {

            JSONObject params = new JSONObject();

            // The body is always the empty object {}; id 42 gives resource bank_account/42, and a
            // null id gives bank_account/null through string concatenation.
            return new BaseRequest("bank_account/"+accountId.accountId, params.toString(), new HashSet<String>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "DeleteAccount");

            // Failures go to ExceptionFilter with the DeleteAccount tag; otherwise nothing in the
            // response is read.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response
                        , "DeleteAccount");
            }

            return new VoidEntity();
        }
    }


    /**
     * Binds the generic action to AccountId in and VoidEntity out.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<AccountId, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<AccountId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
