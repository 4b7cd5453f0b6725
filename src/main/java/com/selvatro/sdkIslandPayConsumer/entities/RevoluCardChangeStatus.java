/*
 * Pairs string ids for a user and a card with a status value, all strings.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RevoluCardChangeStatus {
    public String userId;
    public String revoluCardId;
    public String status;
}
