/*
 * Notice class with no fields; its type alone carries its meaning.
 */
package app.payload.message;

public class MessageNotice {
}
