/*
 * Pairs a nested UserId with a boxed isUpdate flag; equality compares the nested UserId by value.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class VisaObtainSecurityCode {
    public UserId userId;
    public Boolean isUpdate;
}
