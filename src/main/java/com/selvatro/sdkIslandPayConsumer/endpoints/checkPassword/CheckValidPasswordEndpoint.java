/*
 * Checks a username and password against the service. get packs both into a CheckValidPassword and
 * passes it to the injected requester action, built with the nested RequestComposer and
 * ResponseInterpreter. The composer sends the pair as JSON to consumers/check_password. The
 * interpreter returns an empty VoidEntity whatever the body holds, so the return value tells the
 * caller nothing beyond the call having completed.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.checkPassword;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CheckValidPassword;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class CheckValidPasswordEndpoint implements CheckValidPasswordInterface {

    private RequesterAction requesterAction;

    public CheckValidPasswordEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(String user, String pass) throws RuntimeException, HttpException {
        return requesterAction.apply(new CheckValidPassword(user, pass));
    }

    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CheckValidPassword, VoidEntity> {
        public RequesterAction(ResourceRequester httpRequester, com.selvatro.http.actions.RequestComposer<CheckValidPassword> requestComposer, com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(httpRequester, requestComposer, responseInterpreter);
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CheckValidPassword> {
        @SneakyThrows
        @Override
        public Request compose(CheckValidPassword params) {
            // The keys are "username" and "password"; a null argument drops its key, so get(null,
            // null) sends "{}".
            JSONObject body = new JSONObject();
            if (params.user != null) body.put("username", params.user);
            if (params.pass != null) body.put("password", params.pass);
            return new BaseRequest("consumers/check_password", body.toString(), new HashSet<>());
        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
        @Override
        public VoidEntity interpret(Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "CheckValidPassword");
            // Here the filter is called without a label, unlike the Bizum endpoint. The body is
            // never parsed: once the status check is done a new VoidEntity is returned.
            if (!ResponseParser.ifSuccess(response.getStatusCode()))
                ExceptionFilter.exceptionFilterForStatusCode(response);
            return new VoidEntity();
        }
    }

}
