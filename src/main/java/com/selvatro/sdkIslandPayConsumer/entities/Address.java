/*
 * Lombok's constructor takes street, city, province, zipCode and country in that order. Two
 * addresses are equal only when all five strings match, with null comparing equal to null.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Location address data.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Address implements Serializable{

    private static final long serialVersionUID = -30160245623223877L;
    public String street;
    public String city;
    public String province;
    public String zipCode;
    public String country;
}
