/*
 * Describes a card user: numeric id, profile and external ids, creation time as text, and their
 * cards.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RevoluCardIdentificationMP {
    public Integer cardUserId;
    public String profileId;
    public String cardUserExternalId;
    public String createdAt;
    public List<RevoluCardInfo> cardList;
}
