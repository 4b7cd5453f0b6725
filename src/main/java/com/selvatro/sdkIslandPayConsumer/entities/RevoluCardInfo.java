/*
 * One entry of a card user's card list: card id, status and service card id.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RevoluCardInfo {
    public String cardId;
    public String status;
    public String serviceCardId;

}
