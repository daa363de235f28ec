/*
 * Builds a nested ticket. The constructor passes all five arguments to Ticket, which splits them
 * into a Requester (name, email), the subject and a TicketComment (body, uploads). toString hands
 * off to Ticket, which prints the requester, the subject and the body but not the uploads.
 */
package app.hunting.payload;

public class TicketRequest
{
	public Ticket ticket;

	public TicketRequest(String name, String email, String subject, String body, String[] uploads)
	{
		Ticket ticket = new Ticket(name, email, subject, body, uploads);
		this.ticket = ticket;
	}

	@Override
	public String toString()
	{
		return ticket.toString();
	}

	public static class Ticket
	{
		public Requester requester;
		public String subject;
		public TicketComment comment;

		public Ticket(String name, String email, String subject, String body, String[] uploads)
		{
			Requester requester = new Requester(name, email);
			TicketComment comment = new TicketComment(body, uploads);
			this.requester = requester;
			this.subject = subject;
			this.comment = comment;
		}

		public static class Requester
		{
			public String name;
			public String email;

			public Requester(String name, String email)
			{
				this.name = name;
				this.email = email;
			}
		}

		public static class TicketComment
		{
			public String body;
			/**
			 * The caller's array is stored by reference, so later changes to it show up here.
			 */
			public String[] uploads;

			public TicketComment(String body, String[] uploads)
			{
				this.body = body;
				this.uploads = uploads;
			}
		}

		@Override
		public String toString()
		{
			// Reads the requester and comment fields directly; the Ticket constructor sets both
			// before this can run.
			return String.format("requester.name: %s | requester.email: %s | subject: %s | comment.body: %s", requester.name, requester.email, subject, comment.body);
		}
	}
}
