package com.openfeint.api;

/**
 * Stand-in for the OpenFeint SDK's delegate, which the game subclasses without overriding anything.
 */
public abstract class OpenFeintDelegate {
}
