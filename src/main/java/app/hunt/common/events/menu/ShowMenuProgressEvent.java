package app.hunt.common.events.menu;

public class ShowMenuProgressEvent {
}
