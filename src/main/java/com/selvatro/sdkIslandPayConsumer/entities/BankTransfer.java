/*
 * Holds the details of one bank transfer as public, mutable fields. Lombok generates a constructor
 * that takes every field in declaration order, along with equals, hashCode and toString over all
 * fields.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class BankTransfer implements Serializable {

    /**
     * The generated constructor takes its parameters in this field order, so reordering or
     * inserting fields changes its signature and breaks positional callers.
     */
    public String transferId;
    public Integer walletId;
    public String accountNumber;
    public String bic;
    public String routingNumber;
    public String iban;
    public String name;
    public String surname;
    public String alias;
    /**
     * amount and fee are held as text, so no numeric parsing or rounding happens here.
     */
    public String amount;
    public String fee;
    public String status;
    public String type;
    public String transactionId;
    public Boolean isIban;
    public String created;
    public String bankName;
    public String bankBranch;
    public String description;
    public String expenseType;
    public String currency;
    public String reference;
    public String notificationUrl;

}
