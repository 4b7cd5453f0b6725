/*
 * Serializable holder of twenty public fields, all strings except one Address. Unlike the other
 * entities it has a hand-written constructor instead of Lombok's all-args one, so five fields keep
 * their initial values. Lombok still builds equality and toString over every field, so mutating an
 * instance used as a hash key breaks lookups.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Kyc implements Serializable {
  /**
   * Fixed serialization id; changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = -30160245623223859L;
  public String documentType;
  public String idDocument;
  public String lastName;
  public String firstName;
  public String midName = null;
  public Address address;
  public String expired;
  public String issued;
  public String birthDate;
  public String documentBirthDate;
  public String email;
  public String sex;
  public String nationality = null;
  public String placeOfBirth = null;
  public String avatar;
  public String photoDriverLicence;
  public String photoBankDocument;
  public String complementaryDocument;
  public String complementaryDocumentId = null;
  public String complementaryDocumentExpiryDate = null;

  // Optional fields (midName, nationality, placeOfBirth, complementary document data) stay null here
  public Kyc(String documentType, String lastName, String firstName, Address address, String birthDate,
      String documentBirthDate, String email, String avatar, String photoDriverLicence, String photoBankDocument,
      String complementaryDocument, String idDocument, String expired, String issued, String sex) {
    // Parameter order differs from field order, since idDocument, expired, issued and sex come
    // after complementaryDocument. Nearly all parameters are Strings, so a call written in field
    // order compiles but fills the wrong fields.
    this.documentType = documentType;
    this.lastName = lastName;
    this.firstName = firstName;
    this.address = address;
    this.birthDate = birthDate;
    this.documentBirthDate = documentBirthDate;
    this.email = email;
    this.avatar = avatar;
    this.photoDriverLicence = photoDriverLicence;
    this.photoBankDocument = photoBankDocument;
    this.complementaryDocument = complementaryDocument;
    this.idDocument = idDocument;
    this.expired = expired;
    this.issued = issued;
    this.sex = sex;
  }
}
