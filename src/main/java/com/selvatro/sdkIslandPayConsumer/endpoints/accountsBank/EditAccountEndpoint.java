/*
 * Updates an existing bank account through the same compose, request and interpret pipeline used
 * for creation, and implements AddNewAccountInterface. get packs the arguments into an Account,
 * and the RequestComposer sends its non-null fields to bank_accounts/<id>. The ResponseInterpreter
 * checks the status code and returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.accountsBank;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Account;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAccountEndpoint implements AddNewAccountInterface {

    private RequesterAction requesterAction;

    public EditAccountEndpoint(EditAccountEndpoint.RequesterAction action) {
        this.requesterAction = action;
    }

    @Override
    public VoidEntity get(Integer id, String name, String surname, String alias
            , String accounrNumber, String swift
            , String routing_number, String bankAccountProof, String status, Boolean isIban) throws RuntimeException, HttpException {
        // The status argument travels in the Account, but the composer never writes it, so no
        // status key is sent.
        return requesterAction.apply(new Account(id, name, surname, alias, accounrNumber, swift,routing_number,bankAccountProof, status, isIban));
    }

    /**
     * Uses the same field-to-key mapping as the add composer (swift as bic, accounrNumber as
     * account_number) but adds no fixed status. A null field is left out of the body entirely, so
     * only supplied fields are sent: editing only alias "Main" sends {"alias":"Main"}.
     */
    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<Account> {
        @Override
        public Request compose(Account account) {

            JSONObject params = new JSONObject();

            try {
                if (account.name != null) {
                    params.put("name", account.name);
                }
                if (account.surname != null) {
                    params.put("surname", account.surname);
                }
                if (account.alias != null) {
                    params.put("alias", account.alias);
                }
                if (account.accounrNumber != null) {
                    params.put("account_number", account.accounrNumber);
                }
                if (account.swift != null) {
                    params.put("bic", account.swift);
                }
                if (account.routing_number != null) {
                    params.put("routing_number", account.routing_number);
                }
                if (account.bankAccountProof != null) {
                    params.put("bank_account_proof", account.bankAccountProof);
                }
                if (account.isIban != null) {
                    params.put("is_iban", account.isIban);
                }

                SpyPrintln.systemOutPrintLNSimple("params: " + params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The id comes from the Account: id 7 gives bank_accounts/7, and a null id gives
            // bank_accounts/null.
            return new BaseRequest("bank_accounts/"+account.id, params.toString(), new HashSet<String>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditAcconut");

            // Failures go to ExceptionFilter tagged EditAcconut; success returns VoidEntity
            // without reading the body.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response
                        , "EditAcconut");
            }
            return new VoidEntity();
        }
    }


    /**
     * Binds the generic action to Account in and VoidEntity out.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<Account, VoidEntity> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<Account> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }

}
