/*
 * Sends the user's national and complementary identity documents, with optional KYC answers, to
 * the me/profile path. The endpoint packs its ten strings and one list into an
 * UpdateDocumentsWithoutValidation value and passes it to a RequesterAction built from a
 * requester, the RequestComposer and the ResponseInterpreter below. The composer writes only the
 * non-null fields into a JSON body. The interpreter checks the status and returns an empty
 * VoidEntity.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.UpdateDocumentsWithoutValidation;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.Utils;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class UpdateDocumentWithoutValidationEndpoint
    implements UpdateDocumentsWithoutValidationInterface {

  private RequesterAction requesterAction;

  public UpdateDocumentWithoutValidationEndpoint(RequesterAction requesterAction) {
    this.requesterAction = requesterAction;
  }

  /** {@inheritDoc} */
  @Override
  public VoidEntity get(String complementaryDocumentBack, String complementaryDocument,
      String complementaryType, String complementaryDocumentExpiryDate, String complementaryDocumentId,
      String nationalDocumentId, String nationalIdentityType, String nationalIdentityDocument,
      String nationalIdentityDocumentBack, String documentExpiryDate, List<KycAnswers> kycAnswersList)
      throws RuntimeException, HttpException {

    // All ten String arguments share one type, so the compiler cannot catch two of them swapped.
    // Their order must match the UpdateDocumentsWithoutValidation constructor.
    return requesterAction.apply(
        new UpdateDocumentsWithoutValidation(complementaryDocumentBack,
                complementaryDocument,
                complementaryType,
                complementaryDocumentExpiryDate,
                complementaryDocumentId,
                nationalDocumentId,
                nationalIdentityType,
                nationalIdentityDocument,
                nationalIdentityDocumentBack,
                documentExpiryDate,
                kycAnswersList
        )
    );

  }

  public static class RequesterAction
      extends com.selvatro.http.actions.RequesterAction<UpdateDocumentsWithoutValidation, VoidEntity> {
    public RequesterAction(
        ResourceRequester requester,
        com.selvatro.http.actions.RequestComposer<UpdateDocumentsWithoutValidation> requestComposer,
        com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
      super(requester, requestComposer, responseInterpreter);
    }
  }

  public static class RequestComposer
      implements com.selvatro.http.actions.RequestComposer<UpdateDocumentsWithoutValidation> {
    @Override
    public Request compose(UpdateDocumentsWithoutValidation updateDocuments) {
      // The whole body is built inside the try, so anything thrown while filling the JSON object
      // is caught as a Throwable, including errors, and passed to rethrow.
      try {
        JSONObject requestBody = new JSONObject();

        // Each field is added only when it is non-null, and an empty string still counts as
        // present and is sent. If every argument is null and there are no answers, the body is
        // just {}.
        if (updateDocuments.complementary_document_back != null)
          requestBody.put(
              "complementary_document_back", updateDocuments.complementary_document_back);
        if (updateDocuments.complementary_document != null)
          requestBody.put("complementary_document", updateDocuments.complementary_document);
        // Some key names differ from the field names: complementary_type is sent as
        // complementary_document_type.
        if (updateDocuments.complementary_type != null)
          requestBody.put("complementary_document_type", updateDocuments.complementary_type);

        if (updateDocuments.complementary_document_expiry_date != null)
          requestBody.put("complementary_document_expiry_date", updateDocuments.complementary_document_expiry_date);

        if (updateDocuments.complementary_document_id != null)
          requestBody.put("complementary_document_id", updateDocuments.complementary_document_id);

        // The national fields go out under generic keys: national_document_id becomes document_id
        // and national_identity_type becomes document_type. The two image fields and the expiry
        // date keep their own names.
        if (updateDocuments.national_document_id != null)
          requestBody.put("document_id", updateDocuments.national_document_id);
        if (updateDocuments.national_identity_type != null)
          requestBody.put("document_type", updateDocuments.national_identity_type);
        if (updateDocuments.national_identity_document != null)
          requestBody.put("national_identity_document", updateDocuments.national_identity_document);
        if (updateDocuments.national_identity_document_back != null)
          requestBody.put("national_identity_document_back", updateDocuments.national_identity_document_back);

        if (updateDocuments.document_expiry_date != null)
          requestBody.put("document_expiry_date", updateDocuments.document_expiry_date);

        //KYC answers
        if (updateDocuments.kycAnswersList != null && !updateDocuments.kycAnswersList.isEmpty()) {
          // Answers are sent only for a non-empty list. The formatted result is turned into a
          // String before put, so kyc_answers holds a JSON string rather than a nested array or
          // object.
          String answers = Utils.formatKycAnswers(updateDocuments.kycAnswersList).toString();
          requestBody.put("kyc_answers", answers );
        }

        // The body is serialised at this point, and the third argument is an empty set.
        return new BaseRequest("me/profile", requestBody.toString(), new HashSet<>());
      } catch (Throwable exception) {
        // rethrow is declared to return RuntimeException, so writing throw in front of it lets the
        // compiler see that compose never falls off its end, even though rethrow itself never
        // returns.
        throw rethrow(exception);
      }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, and the cast is erased at runtime.
      // This lets a checked exception leave compose, which declares none, as the very same object.
      throw (T) thrown;
    }
  }

  public static class ResponseInterpreter
      implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {
    @Override
    public VoidEntity interpret(Response response) throws IllegalArgumentException {
      SpyPrintln.systemOutPrintLN(response, "UpdateDocumentsWithoutValidation");

      // Only the status code is inspected. Any body in a successful response is ignored, and an
      // empty VoidEntity comes back.
      if (!ResponseParser.ifSuccess(response.getStatusCode())) {
        ExceptionFilter.exceptionFilterForStatusCode(response);
      }

      return new VoidEntity();
    }
  }
}
