/*
 * Serializable holder of a friend's id, name, surname, phone and avatar, with a Lombok all-field
 * constructor and value-based equality.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 *Class for store basic info
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class BasicConsumer implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles while it
     * stays unchanged.
     */
    private static final long serialVersionUID = -3016039522844322389L;

    public Integer friendId;
    public String name;
    public String surname;
    public String phone;
    public String avatar;

}
