/*
 * Pairs the current pin with a new pin; the generated constructor takes them in that order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class EditPin {
    public String pin;
    public String newPin;
}
