/*
 * Contract for parsers that turn a reply body into one result object.
 */
package com.dalvino.Parser;

/**
 * Turns a reply body into T; throws when the text does not fit.
 */
public abstract class BaseParser<T> {
	public abstract T parse(String json) throws Exception;
}
