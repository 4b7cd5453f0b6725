/*
 * Serializable value holder for a question, its answer and an Integer id; equality compares all
 * three.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class SecurityQuestions implements Serializable {

    /**
     * Static, so Lombok leaves it out of equals, hashCode and toString.
     */
    private static final long serialVersionUID = -3016024562322340L;

    public Integer id;
    public String question;
    public String answer;

}
