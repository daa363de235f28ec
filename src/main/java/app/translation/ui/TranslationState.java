package app.translation.ui;

public class TranslationState
{
  /**
   * True if translation is enabled.
   */
  public boolean enabled;

  /**
   * Language code of the current translation.
   */
  public String language;

  /**
   * Starts disabled with no language, like a fresh TranslationManager.
   */
  public TranslationState()
  {
    enabled = false;
    language = null;
  }
}
