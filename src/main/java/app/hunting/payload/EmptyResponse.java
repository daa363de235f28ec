package app.hunting.payload;

/**
 * Payload without any fields.
 */
public class EmptyResponse
{
}
