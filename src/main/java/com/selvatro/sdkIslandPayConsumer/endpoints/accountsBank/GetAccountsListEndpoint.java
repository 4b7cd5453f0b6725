/*
 * Fetches a consumer's bank accounts. get wraps the user id in a UserId, and the RequestComposer
 * places it in the resource path with an empty body and no headers. The ResponseInterpreter checks
 * the status code before ResponseParser turns the response into a list of Account.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.UserId;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class GetAccountsListEndpoint implements GetAccountsListInterface {

    private RequesterAction requesterAction;

    public GetAccountsListEndpoint(RequesterAction action) {
        this.requesterAction = action;
    }

    @Override
    public List<Account> get(String userId) throws RuntimeException, HttpException {
        return requesterAction.apply(new UserId(userId));
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<UserId> {
        @Override
        public Request compose(UserId userId) {

            JSONObject params = new JSONObject();

            // User id "u1" gives consumer/u1/bank_accounts; the body is always {}.
            return new BaseRequest("consumer/"+userId.userId+"/bank_accounts", params.toString(), new HashSet<String>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<List<Account>> {
        @Override
        public List<Account> interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "GetAccountsList");

            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                // Unlike the other account endpoints, this one calls the filter without a label.
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            // Reached when the status is a success or the filter call returns; building the list
            // is left entirely to ResponseParser.
            return ResponseParser.transactionsAccountsList(response);
        }
    }


    /**
     * Binds the generic action to UserId in and a list of Account out.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<UserId, List<Account>> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<UserId> requestComposer, com.selvatro.http.actions.ResponseInterpreter<List<Account>> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
