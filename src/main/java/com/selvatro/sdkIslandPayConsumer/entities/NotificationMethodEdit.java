/*
 * Pairs a user id with a notification type, and the generated constructor takes them in that
 * order: user id first.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class NotificationMethodEdit {

    public String user_id;
    public String notification_type;

}
