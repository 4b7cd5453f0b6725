/*
 * Serializable biller record with an Integer id and three strings; Lombok adds a field-order
 * constructor, equality and toString.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class EnterpriseBiller implements Serializable {

    /**
     * Static, so Lombok leaves it out of the constructor, equality and toString.
     */
    private static final long serialVersionUID = 1650872755185005179L;
    public Integer id;
    public String name;
    public String sector;
    public String photo;
}
