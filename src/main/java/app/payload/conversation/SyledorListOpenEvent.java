package app.payload.conversation;

public class SyledorListOpenEvent {
}
