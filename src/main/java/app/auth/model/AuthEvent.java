/*
 * Declares an empty class with no fields or methods.
 */
package app.auth.model;

public class AuthEvent {}
