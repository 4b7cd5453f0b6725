/*
 * Wraps one boxed Boolean flag, which may be null, for card-service registration.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RegisterInCardService {
    public Boolean registerInCardService;
}
