/*
 * Requests a withdrawal to a bank account. get packs the six arguments into a
 * WithdrawalInBankAccount, and the RequestComposer writes five of them as JSON body keys and puts
 * the consumer id in the resource path. The ResponseInterpreter checks the status code, and
 * success yields an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.entities.WithdrawalInBankAccount;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalInAccountBankEndpoint implements WithdrawalInAccountBankInterface {

    private RequesterAction requesterAction;

    public WithdrawalInAccountBankEndpoint(RequesterAction action) {
        this.requesterAction = action;
    }

    @Override
    public VoidEntity get(String amount, String code, String bankAccount
            , String walletId, String transferExpenseType, String consumerId)
            throws RuntimeException, HttpException {
        // Argument order must match the WithdrawalInBankAccount constructor; all six are strings,
        // so a swap would still compile.
        return requesterAction.apply(new WithdrawalInBankAccount(amount,code,bankAccount,walletId,transferExpenseType,consumerId));
    }

    /**
     * Non-null fields become keys under wire names: code as security_code, bankAccount as
     * account_number, transferExpenseType as expense_type, plus amount and wallet_id. A null field
     * is left out.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<WithdrawalInBankAccount> {
        @Override
        public Request compose(WithdrawalInBankAccount account) {

            JSONObject params = new JSONObject();

            try {
                if (account.amount != null) {
                    params.put("amount", account.amount);
                }
                if (account.code != null) {
                    params.put("security_code", account.code);
                }
                if (account.bankAccount != null) {
                    params.put("account_number", account.bankAccount);
                }
                if (account.walletId != null) {
                    params.put("wallet_id", account.walletId);
                }
                if (account.transferExpenseType != null) {
                    params.put("expense_type", account.transferExpenseType);
                }

                // The security code is kept out of the log
                JSONObject loggedParams = new JSONObject(params.toString());
                // The copy is parsed from the text of params, so removing the key here leaves the
                // body sent below unchanged; removing it from params itself would drop the code
                // from the request.
                loggedParams.remove("security_code");
                SpyPrintln.systemOutPrintLNSimple("params: " + loggedParams);
            } catch (JSONException e) {
                // A JSON failure skips the log, and the request is still built from the keys
                // already added.
                e.printStackTrace();
            }

            // Consumer id 7 gives consumer/7/bank_transfers; consumerId is never put in the body.
            String url = "consumer/"+account.consumerId+"/bank_transfers";
            return new BaseRequest(url, params.toString(), new HashSet<String>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "WithdrawalInAccountBank");

            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response
                        , "WithdrawalInAccountBank");
            }
            return new VoidEntity();
        }
    }


    /**
     * Binds the generic action to WithdrawalInBankAccount in and VoidEntity out.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<WithdrawalInBankAccount, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<WithdrawalInBankAccount> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
