/*
 * Bundles identity and complementary document fields with KYC answers into one value; Lombok
 * generates an eleven-argument constructor in field order, field-by-field equality and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class UpdateDocumentsWithoutValidation {
    public String national_identity_type;
    public String national_identity_document;
    public String national_identity_document_back;
    public String document_expiry_date;
    public String national_document_id;
    public String complementary_type;
    public String complementary_document;
    public String complementary_document_back;
    public String complementary_document_expiry_date;
    public String complementary_document_id;
    /**
     * Lists compare element by element, so answer order affects equality.
     */
    public List<KycAnswers> kycAnswersList;
}
