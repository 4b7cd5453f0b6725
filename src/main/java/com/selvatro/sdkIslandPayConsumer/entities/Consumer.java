/*
 * Carries a consumer profile: ids, personal and contact details, address, security questions,
 * identity and complementary document data with their statuses, KYC answers and flags.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The generated equals and hashCode compare every field, so two instances are equal only when all
 * fields are equal.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Consumer {
    public Integer profileId;
    public Integer userId;
    public Integer walletId;
    public String name;
    public String surname;
    public String phone;
    public Address address;
    public String birthDate;
    public String email;
    public List<SecurityQuestions> securityQuestions;
    public String avatar;
    public String nationalIdentityDocumentNumber;
    public String nationalIdentityDocumentType;
    public String nationalIdentityDocument;
    public String nationalIdentityDocumentBack;
    public String nationalIdentityDocumentStatus;
    public String complementaryDocumentNumber;
    public String complementaryDocumentType;
    public String complementaryDocument;
    public String complementaryDocumentBack;
    public String complementaryDocumentStatus;
    public String kycStatus;
    public String userStatus;
    public String activity;
    public List<KycCompleteQuestions> kycCompleteQuestionsList;
    public Boolean acceptTermsAndConditions;
    public String pushId;
}
