/*
 * Uploads a passport image, document type, expiry date and optional KYC answers to the
 * kyc-service/document path, the same path UpdateIdDocumentEndpoint uses. The endpoint wraps its
 * four arguments in a KycRevoluPayPassport and hands it to a RequesterAction built from a
 * requester, the RequestComposer and the ResponseInterpreter below. Unlike the identity-document
 * flow, the composer fixes the type to PASSPORT and sends only a front image.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayPassport;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.Utils;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class UpdatePassportDocumentEndpoint implements UpdatePassportDocumentInterface {

  private RequesterAction requesterAction;

  public UpdatePassportDocumentEndpoint(RequesterAction requesterAction) {
    this.requesterAction = requesterAction;
  }

  /** {@inheritDoc} */
  @Override
  public VoidEntity get(String document, String passport, String expirtDate, List<KycAnswers> kycAnswersList)
      throws RuntimeException, HttpException {

    // The arguments are passed in the order received, and the compiler cannot tell the three
    // Strings apart.
    return requesterAction.apply(
        new KycRevoluPayPassport(document, passport, expirtDate, kycAnswersList)
    );

  }

  public static class RequesterAction
      extends com.selvatro.http.actions.RequesterAction<KycRevoluPayPassport, VoidEntity> {
    public RequesterAction(
        ResourceRequester requester,
        com.selvatro.http.actions.RequestComposer<KycRevoluPayPassport> requestComposer,
        com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
      super(requester, requestComposer, responseInterpreter);
    }
  }

  public static class RequestComposer
      implements com.selvatro.http.actions.RequestComposer<KycRevoluPayPassport> {
    @Override
    public Request compose(KycRevoluPayPassport passport) {
      try {
        JSONObject requestBody = new JSONObject();
        // type is written unconditionally, so even a call with every argument null sends
        // {"type":"PASSPORT"}. UpdateIdDocumentEndpoint, by contrast, takes type from the caller.
        requestBody.put("type", "PASSPORT");
        if (passport.document != null) {
          requestBody.put("document_type", passport.document );
        }
        if (passport.passport != null) {
          // The passport image is sent as image_front, and no image_back key is ever written.
          requestBody.put("image_front", passport.passport );
        }
        if (passport.expirtDate != null) {
          requestBody.put("document_expiry_date", passport.expirtDate );
        }
        //KYC answers
        if (passport.kycAnswersList != null && !passport.kycAnswersList.isEmpty()) {
          // Answers are sent only for a non-empty list, as the string form of the formatted
          // answers rather than a nested JSON structure.
          String answers = Utils.formatKycAnswers(passport.kycAnswersList).toString();
          requestBody.put("kyc_answers", answers );
        }

        return new BaseRequest("kyc-service/document", requestBody.toString(), new HashSet<>());
      } catch (Throwable exception) {
        // Anything thrown while building the body, errors included, leaves compose through
        // rethrow, unwrapped and without a throws clause.
        throw rethrow(exception);
      }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  public static class ResponseInterpreter
      implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
    @Override
    public VoidEntity interpret(Response response) throws IllegalArgumentException {
      SpyPrintln.systemOutPrintLN(response, "UpdatePassportDocument");

      // Only the status is inspected. The response body is discarded and an empty VoidEntity is
      // returned.
      if (!ResponseParser.ifSuccess(response.getStatusCode())) {
        ExceptionFilter.exceptionFilterForStatusCode(response);
      }

      return new VoidEntity();
    }
  }
}
