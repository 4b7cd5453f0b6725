/*
 * Public-field record of one operation: wallet, reference, amount, timing, type, description,
 * transaction, the consumer and merchant parties, and status. The Lombok constructor takes all
 * eleven fields in declaration order, so reordering fields changes every call site.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class OperationInfo {

     public String wallet_id;
     public String reference_id;
     public Double amount;
     public String created;
     public String operation_type;
     public String name;
     public String description;
     public String transaction_id;
     public BasicConsumer basicConsumer;
     public BasicMerchant basicMerchant;
     public String status;

}
