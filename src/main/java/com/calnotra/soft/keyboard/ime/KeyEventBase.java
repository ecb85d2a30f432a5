/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.calnotra.soft.keyboard.ime;

public abstract class KeyEventBase {}
