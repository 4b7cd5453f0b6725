package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.KycAnswers;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

import java.util.List;

public interface UpdateDocumentsWithoutValidationInterface {

    /**
     * Sends the national and complementary documents and the KYC answers given (null values are
     * left out) and returns VoidEntity on success.
     */
    VoidEntity get(String complementaryDocumentBack, String complementaryDocument,
                   String complementaryType, String complementaryDocumentExpiryDate, String complementaryDocumentId,
                   String nationalDocumentId, String nationalIdentityType, String nationalIdentityDocument,
                   String nationalIdentityDocumentBack, String documentExpiryDate, List<KycAnswers> kycAnswersList)
            throws RuntimeException, HttpException;
}
