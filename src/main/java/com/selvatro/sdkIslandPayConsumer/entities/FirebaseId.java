/*
 * Wraps one string, with Lombok-generated equality, toString and constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class FirebaseId {
  public String firebaseId;
}
