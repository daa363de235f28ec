/*
 * Wraps the text of one SMS message in a public field set after construction.
 */
package app.calendar;

public class SmsRequest {
    public String   smsMessage;
}
