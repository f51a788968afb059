/*
 * Holds one parser and one builder, created when the class loads, and returns those same instances
 * on every call.
 */
package com.example.gwdh.json;

public final class JSONManager {
	private static final JSONParser sJsonParser = new JSONParser();
	private static final JSONBuilder sJsonBuilder = new JSONBuilder();

	public static JSONParser getJsonParser() {
		return sJsonParser;
	}

	public static JSONBuilder getJsonBuilder() {
		return sJsonBuilder;
	}
}
