/*
 * Holds one notification type string, with Lombok-generated equals, hashCode, toString and a
 * one-argument constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class NotificationMethod {

    public String notification_type;
}
