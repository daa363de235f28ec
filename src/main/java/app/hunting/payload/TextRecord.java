/*
 * Pairs a nullable Long id with a text string, both set by the constructor.
 */
package app.hunting.payload;

public class TextRecord
{
	public Long id;
	public String text;

	public TextRecord(Long id, String text)
	{
		this.id = id;
		this.text = text;
	}
}
