package app.zenvodor;

public class ShowGuestCodeEvent {
}
