/*
 * Value holder for a user, a card and a PIN, compared on all three fields through Lombok's
 * generated equals.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class RevoluCardPinRequest {

    public String userId;
    public String revoluCardId;
    public String pin;

}
