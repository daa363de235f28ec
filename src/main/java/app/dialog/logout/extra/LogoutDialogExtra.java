/*
 * Empty class: it declares no fields, constructors or methods.
 */
package app.dialog.logout.extra;

public class LogoutDialogExtra {

}
