/*
 * Asks the server whether an app version is acceptable for a device platform and app type. get
 * packs the three strings into a CheckVersion. The composer maps them onto the JSON keys version,
 * device_os and app_type for the device_version_stability path, and the interpreter checks the
 * status before parsing an IsValidVersion. The nested action only forwards its three collaborators
 * to the base action.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.login;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.CheckVersion;
import com.selvatro.sdkIslandPayConsumer.entities.IsValidVersion;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class CheckAppVersionEndpoint implements CheckAppVersionInterface {

    private RequesterAction requesterAction;

    public CheckAppVersionEndpoint(RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public IsValidVersion get(String version, String platform, String type) throws RuntimeException, HttpException {
        return requesterAction.apply(new CheckVersion(version, platform, type));
    }


    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<CheckVersion> {
        @Override
        @SneakyThrows
        public Request compose(CheckVersion checkVersion) {

            JSONObject localParams = new JSONObject();
            // The field names differ from the wire keys: platform is sent as device_os and type as
            // app_type, so "1.2.0", "android", "consumer" becomes
            // {"version":"1.2.0","device_os":"android","app_type":"consumer"}, with key order in
            // the output not fixed.
            localParams.put("version", checkVersion.version);
            localParams.put("device_os", checkVersion.platform);
            localParams.put("app_type", checkVersion.type);

            return new BaseRequest("device_version_stability",localParams.toString(), new HashSet<String>());

        }
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<IsValidVersion> {
        @Override
        public IsValidVersion interpret(Response response) throws IllegalArgumentException {

            SpyPrintln.systemOutPrintLN(response, "CheckAppVersion");

            // A status that ResponseParser treats as a failure goes to the exception filter; if
            // that call returns, the body is still parsed.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) ExceptionFilter.exceptionFilterForStatusCode(response);

            return ResponseParser.isValidVersionParser(response);
        }
    }


    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<CheckVersion, IsValidVersion> {
        public RequesterAction(ResourceRequester requester, com.selvatro.http.actions.RequestComposer<CheckVersion> requestComposer, com.selvatro.http.actions.ResponseInterpreter<IsValidVersion> responseInterpreter) {
            super(requester, requestComposer, responseInterpreter);
        }
    }
}
