package com.openfeint.api;

/**
 * Stand-in for the OpenFeint SDK's settings: holds what the game hands to OpenFeint.initialize.
 */
public class OpenFeintSettings {
	final String name;
	final String key;
	final String secret;
	final String id;

	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
		this.key = key;
		this.secret = secret;
		this.id = id;
	}
}
