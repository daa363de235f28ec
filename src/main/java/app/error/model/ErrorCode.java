/*
 * Declares an empty class with no fields or methods.
 */
package app.error.model;

public class ErrorCode {}
