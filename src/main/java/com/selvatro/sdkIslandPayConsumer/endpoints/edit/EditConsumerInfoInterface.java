package com.selvatro.sdkIslandPayConsumer.endpoints.edit;

import com.selvatro.http.HttpException;
import com.selvatro.sdkIslandPayConsumer.entities.Address;
import com.selvatro.sdkIslandPayConsumer.entities.VoidEntity;

public interface EditConsumerInfoInterface {

    /**
     * Updates the profile and KYC data given (null values are left out) and returns VoidEntity on
     * success.
     */
    VoidEntity get(final String idDocument, final String firstName, final String lastName,
                   final Address address, final String expiredDate, final String issueDate,
                   final String birthDate, final String documentBirthDate, final String email,
                   final String avatar, final String photoDriverLicence, final String photoBankDocument,
                   final String placeOfBirth, final String nationality, final String sex) throws RuntimeException, HttpException;
}
