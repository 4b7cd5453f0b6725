/*
 * Phone number paired with a language; the generated constructor takes the phone number first.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class PhoneConsumerLang {

    public String phoneNumber;
    public String language;

}
