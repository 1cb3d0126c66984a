/*
 * Adds a static parse factory that returns a new ConflictError.
 */
package com.dorrolia.hcim.entity;

public class ConflictError extends BaseError {
    public static ConflictError parse(String errorInfo) {
        ConflictError error = new ConflictError();
        return error;
    }
}
