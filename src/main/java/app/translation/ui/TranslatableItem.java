package app.translation.ui;

/**
 * Interface for spinner items whose label can be translated.
 */
public interface TranslatableItem
{
  /**
   * Receives the translated text, replacing the label in place.
   */
  void setLabel(String label);

  String getLabel();
}
