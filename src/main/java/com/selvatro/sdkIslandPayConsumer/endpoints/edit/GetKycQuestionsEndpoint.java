/*
 * Fetches the KYC question list for a language by wrapping the language string in a Language value
 * and passing it to a RequesterAction. That action is assembled from a ResourceRequester, a
 * RequestComposer that puts the language into the kyc_questions path, and a ResponseInterpreter
 * that checks the status and then parses the questions. The endpoint holds no state beyond the
 * action given to its constructor.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycQuestions;
import com.selvatro.sdkIslandPayConsumer.entities.Language;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class GetKycQuestionsEndpoint implements GetKycQuestionsInterface {

  private RequesterAction requesterAction;

  public GetKycQuestionsEndpoint(RequesterAction requesterAction) {
    this.requesterAction = requesterAction;
  }

  /** {@inheritDoc} */
  @Override
  public List<KycQuestions> get(String language) throws RuntimeException, HttpException {
    // The string is wrapped so that it matches the Language input type that the composer's compose
    // method receives.
    return requesterAction.apply(new Language(language));
  }

  public static class RequesterAction
      extends com.selvatro.http.actions.RequesterAction<Language, List<KycQuestions>> {
    public RequesterAction(
        ResourceRequester requester,
        com.selvatro.http.actions.RequestComposer<Language> requestComposer,
        com.selvatro.http.actions.ResponseInterpreter<List<KycQuestions>> responseInterpreter) {
      super(requester, requestComposer, responseInterpreter);
    }
  }

  public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<Language> {
    @Override
    public Request compose(Language language) {
      JSONObject requestBody = new JSONObject();
      // The language goes into the query string exactly as given, with no encoding. For "es" the
      // path is kyc_questions?lang=es, and the body stays an empty JSON object, {}.
      String endpointBase = "kyc_questions?lang=" + language.language;
      return new BaseRequest(endpointBase, requestBody.toString(), new HashSet<>());
    }
  }

  public static class ResponseInterpreter
      implements com.selvatro.http.actions.ResponseInterpreter<List<KycQuestions>> {
    @Override
    public List<KycQuestions> interpret(Response response) throws IllegalArgumentException {
      SpyPrintln.systemOutPrintLN(response, "GetKycQuestions");

      // If the ExceptionFilter call returns instead of throwing, control falls through and the
      // body is parsed anyway.
      if (!ResponseParser.ifSuccess(response.getStatusCode())) {
        ExceptionFilter.exceptionFilterForStatusCode(response);
      }

      return ResponseParser.getKycQuestions(response);
    }
  }
}
