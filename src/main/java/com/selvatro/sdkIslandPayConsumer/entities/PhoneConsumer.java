/*
 * Wraps a single consumer phone string, set through the one-argument Lombok constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class PhoneConsumer {
 public String phoneConsumer;

}
