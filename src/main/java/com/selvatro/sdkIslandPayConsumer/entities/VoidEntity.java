/*
 * Fieldless type; without Lombok annotations, instances keep Object's identity-based equals.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

public class VoidEntity {
}
