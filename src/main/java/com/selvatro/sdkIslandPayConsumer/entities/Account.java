/*
 * Lombok's constructor takes all ten instance fields in declaration order, from id to isIban. The
 * static serialVersionUID is left out, and equals and hashCode compare every instance field.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Bank account data.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Account implements Serializable{

    private static final long serialVersionUID = -3016024562322385761L;
    public Integer id;
    public String name;
    public String surname;
    public String alias;
    public String accounrNumber;
    public String swift;
    public String routing_number;
    public String status;
    public String bankAccountProof;
    public Boolean isIban;
}
