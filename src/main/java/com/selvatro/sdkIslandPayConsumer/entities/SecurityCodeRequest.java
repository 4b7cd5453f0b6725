/*
 * Value holder whose snake_case fields carry a user name and a notification type, both set through
 * the generated constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class SecurityCodeRequest {

    public String user_name;
    public String notification_type;

}
