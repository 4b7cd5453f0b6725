/*
 * Wraps a list of strings; equality compares the lists element by element, in order.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class FriendList {
    public List<String> phonesList;
}
