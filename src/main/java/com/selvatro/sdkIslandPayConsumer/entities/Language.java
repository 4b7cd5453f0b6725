/*
 * Wraps one language string, built through a one-argument constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Entidad idiomas
 */
@Data
@AllArgsConstructor
public class Language {
    public String language;
}
