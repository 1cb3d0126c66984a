package com.dorrolia.hcim.http;

/**
 * Turns the "data" text of a REST reply into the reply's body.
 */
public interface ResponseParser<T> {
    T parse(String data);
}
