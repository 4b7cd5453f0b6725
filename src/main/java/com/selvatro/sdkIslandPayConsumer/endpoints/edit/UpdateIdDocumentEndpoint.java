/*
 * Uploads an identity document's images, types, expiry date, number and optional KYC answers to
 * the kyc-service/document path. The endpoint bundles its seven arguments into a KycRevoluPayId
 * and passes it to a RequesterAction assembled from a requester, the RequestComposer and the
 * ResponseInterpreter below. The composer maps each non-null field onto a JSON key. The
 * interpreter only checks the status and then returns an empty VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.KycRevoluPayId;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.Utils;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class UpdateIdDocumentEndpoint implements UpdateIdDocumentInterface {

  private RequesterAction requesterAction;

  public UpdateIdDocumentEndpoint(RequesterAction requesterAction) {
    this.requesterAction = requesterAction;
  }

  /** {@inheritDoc} */
  @Override
  public VoidEntity get(String document, String type, String backId, String frontId, String expirtDate,
                        String documentId, List<KycAnswers> kycAnswersList)
      throws RuntimeException, HttpException {

    // Six Strings in a row go to the KycRevoluPayId constructor in the order received, and the
    // compiler cannot catch two of them swapped.
    return requesterAction.apply(
        new KycRevoluPayId(document, type, backId,
                frontId, expirtDate, documentId, kycAnswersList)
    );

  }

  public static class RequesterAction
      extends com.selvatro.http.actions.RequesterAction<KycRevoluPayId, VoidEntity> {
    public RequesterAction(
        ResourceRequester requester,
        com.selvatro.http.actions.RequestComposer<KycRevoluPayId> requestComposer,
        com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
      super(requester, requestComposer, responseInterpreter);
    }
  }

  public static class RequestComposer
      implements com.selvatro.http.actions.RequestComposer<KycRevoluPayId> {
    @Override
    public Request compose(KycRevoluPayId identity) {
      try {
        JSONObject requestBody = new JSONObject();
        // The document field becomes document_type, while type keeps its own key, so the body can
        // carry two separate type values. Null fields are skipped: a call with only frontId and
        // documentId set yields a body with just image_front and document_id.
        if (identity.document != null) {
          requestBody.put("document_type", identity.document );
        }
        if (identity.type != null) {
          requestBody.put("type", identity.type );
        }
        // The back and front images are sent as image_back and image_front.
        // UpdatePassportDocumentEndpoint posts to the same path but only ever fills image_front.
        if (identity.backId != null) {
          requestBody.put("image_back", identity.backId );
        }
        if (identity.frontId != null) {
          requestBody.put("image_front", identity.frontId );
        }
        if (identity.expirtDate != null) {
          requestBody.put("document_expiry_date", identity.expirtDate );
        }
        if (identity.documentId != null) {
          requestBody.put("document_id", identity.documentId );
        }

        //KYC answers
        if (identity.kycAnswersList != null && !identity.kycAnswersList.isEmpty()) {
          // A null or empty list sends no kyc_answers key at all. Otherwise the formatted answers
          // are embedded as a single string value.
          String answers = Utils.formatKycAnswers(identity.kycAnswersList).toString();
          requestBody.put("kyc_answers", answers );
        }

        return new BaseRequest("kyc-service/document", requestBody.toString(), new HashSet<>());
      } catch (Throwable exception) {
        // Any Throwable raised while building the body, errors included, leaves compose through
        // the generic rethrow helper rather than being wrapped.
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
      SpyPrintln.systemOutPrintLN(response, "UpdateIdDocument");

      // No body is read. A status accepted by ResponseParser.ifSuccess, or any status for which
      // the ExceptionFilter call returns, yields an empty VoidEntity.
      if (!ResponseParser.ifSuccess(response.getStatusCode())) {
        ExceptionFilter.exceptionFilterForStatusCode(response);
      }

      return new VoidEntity();
    }
  }
}
