/*
 * Sends the consumer's profile and identity-document data to the me/profile path. get packs its
 * fifteen arguments into a Kyc and passes it to RequesterAction, which runs the RequestComposer
 * and then the ResponseInterpreter. The composer builds a flat JSON object with one key for each
 * non-null Kyc field. It nests an address object only when some address part is set, and it always
 * adds an is_document_manual_upload flag. The interpreter checks the status and returns an empty
 * VoidEntity, so no response data reaches the caller.
 */
package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.BaseRequest;
import com.selvatro.http.HttpException;
import com.selvatro.http.Request;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.Response;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.Kyc;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;
import com.selvatro.sdkIslandPayConsumer.utils.ResponseParser;
import com.selvatro.sdkIslandPayConsumer.utils.SpyPrintln;
import com.selvatro.sdkIslandPayConsumer.utils.filters.ExceptionFilter;

import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class EditConsumerInfoEndpoint implements EditConsumerInfoInterface {
    /**
     * Set once by the constructor and shared by every get call.
     */
    final private EditConsumerInfoEndpoint.RequesterAction requesterAction;

    public EditConsumerInfoEndpoint(EditConsumerInfoEndpoint.RequesterAction requesterAction) {
        this.requesterAction = requesterAction;
    }

    @Override
    public VoidEntity get(final String idDocument, final String firstName, final String lastName,
                          final Address address, final String expiredDate, final String issueDate,
                          final String birthDate, final String documentBirthDate, final String email,
                          final String avatar, final String photoDriverLicence, final String photoBankDocument,
                          final String placeOfBirth, final String nationality, final String sex) throws RuntimeException, HttpException {

        // The arguments go to the Kyc constructor in the order they arrive; any field that ends up
        // null in the Kyc is left out of the body by compose.
        return requesterAction.apply(new Kyc(idDocument, firstName, lastName, address, expiredDate, issueDate,
                                             birthDate, documentBirthDate, email, avatar, photoDriverLicence, photoBankDocument,
                                            placeOfBirth, nationality, sex));
    }

    public static class ResponseInterpreter implements com.selvatro.http.actions.ResponseInterpreter<VoidEntity> {

        @Override
        public VoidEntity interpret(final Response response) throws IllegalArgumentException {
            SpyPrintln.systemOutPrintLN(response, "EditConsumerInfo");

            // A non-success status is passed to ExceptionFilter; if that returns, an empty
            // VoidEntity is still returned.
            if (!ResponseParser.ifSuccess(response.getStatusCode())) {
                ExceptionFilter.exceptionFilterForStatusCode(response);
            }
            return new VoidEntity();
        }
    }

    public static class RequestComposer implements com.selvatro.http.actions.RequestComposer<Kyc> {

        @SneakyThrows
        @Override
        public Request compose(final Kyc kyc) {
            JSONObject jsonObject = new JSONObject();
            // This object is filled first and attached only after the check below, so an address
            // with no parts set is never sent as an empty object.
            JSONObject consumerAddressObject = new JSONObject();

            // kyc.address may be null, in which case none of its fields are read. Null parts
            // are left out rather than sent as JSON null.
            if (kyc.address != null && kyc.address.street != null) {
                consumerAddressObject.put("street_name", kyc.address.street);
            }
            if (kyc.address != null && kyc.address.city != null) {
                consumerAddressObject.put("city", kyc.address.city);
            }
            if (kyc.address != null && kyc.address.province != null) {
                consumerAddressObject.put("province", kyc.address.province);
            }
            if (kyc.address != null && kyc.address.zipCode != null) {
                consumerAddressObject.put("zip_code", kyc.address.zipCode);
            }
            if (kyc.address != null && kyc.address.country != null) {
                consumerAddressObject.put("country", kyc.address.country);
            }

            // The address key is added only when at least one of the five parts is non-null. A
            // street of "Main" with every other part null gives "address":{"street_name":"Main"}.
            // An address whose parts are all null adds no address key.
            if (kyc.address != null && (kyc.address.street != null || kyc.address.city != null || kyc.address.zipCode != null || kyc.address.country != null || kyc.address.province != null)) {
                jsonObject.put("address", consumerAddressObject);
            }
            // The document id goes under the camelCase key documentId, unlike the snake_case keys
            // around it.
            if (kyc.idDocument != null) {
                jsonObject.put("documentId", kyc.idDocument);
            }
            // firstName and lastName are sent as name and surname.
            if (kyc.firstName != null) {
                jsonObject.put("name", kyc.firstName);
            }
            if (kyc.lastName != null) {
                jsonObject.put("surname", kyc.lastName);
            }
            // The expired and issued fields become document_expiry_date and document_issue_date.
            if (kyc.expired != null) {
                jsonObject.put("document_expiry_date", kyc.expired);
            }
            if (kyc.issued != null) {
                jsonObject.put("document_issue_date", kyc.issued);
            }
            if (kyc.birthDate != null) {
                jsonObject.put("birth_date", kyc.birthDate);
            }
            if (kyc.documentBirthDate != null) {
                jsonObject.put("document_birth_date", kyc.documentBirthDate);
            }
            if (kyc.email != null) {
                jsonObject.put("email", kyc.email);
            }
            if (kyc.avatar != null) {
                jsonObject.put("avatar", kyc.avatar);
            }
            // The server keys differ from the field names: photoDriverLicence is sent as
            // national_identity_document and photoBankDocument as proof_of_residence.
            if (kyc.photoDriverLicence != null) {
                jsonObject.put("national_identity_document", kyc.photoDriverLicence);
            }
            if (kyc.photoBankDocument != null) {
                jsonObject.put("proof_of_residence", kyc.photoBankDocument);
            }
            if (kyc.placeOfBirth != null) {
                jsonObject.put("place_of_birth", kyc.placeOfBirth);
            }
            if (kyc.nationality != null) {
                jsonObject.put("nationality", kyc.nationality);
            }
            // sex is sent under the key gender.
            if (kyc.sex != null) {
                jsonObject.put("gender", kyc.sex);
            }
            // The three complementary document values are read from Kyc, although get takes no
            // matching parameters.
            if (kyc.complementaryDocument != null) {
                jsonObject.put("complementary_document", kyc.complementaryDocument);
            }
            if (kyc.complementaryDocumentId != null) {
                jsonObject.put("complementary_document_id", kyc.complementaryDocumentId);
            }
            if (kyc.complementaryDocumentExpiryDate != null) {
                jsonObject.put("complementary_document_expiry_date", kyc.complementaryDocumentExpiryDate);
            }

            // This key is added unconditionally, so a Kyc whose fields are all null still yields
            // {"is_document_manual_upload":true}.
            jsonObject.put("is_document_manual_upload", true);

            // EditFireBasePushIdEndpoint and EditTermsAndConditionsEndpoint use the same path,
            // each sending its own set of keys.
            final String url = "me/profile";

            return new BaseRequest(url, jsonObject.toString(), new HashSet<>());
        }
    }

    /**
     * Binds the requester, composer and interpreter for Kyc input and VoidEntity output; the base
     * class does the work.
     */
    public static class RequesterAction extends com.selvatro.http.actions.RequesterAction<Kyc, VoidEntity> {

        public RequesterAction(
                ResourceRequester resourceRequester,
                final com.selvatro.http.actions.RequestComposer<Kyc> requestComposer,
                final com.selvatro.http.actions.ResponseInterpreter<VoidEntity> responseInterpreter) {
            super(resourceRequester, requestComposer, responseInterpreter);
        }
    }
}
