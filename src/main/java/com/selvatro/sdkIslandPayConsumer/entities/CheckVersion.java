/*
 * Groups version, platform and type strings, and Lombok generates a constructor in that order plus
 * equals, hashCode and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CheckVersion {

    public String version;
    public String platform;
    public String type;

}
