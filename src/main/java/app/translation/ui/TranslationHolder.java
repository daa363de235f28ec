package app.translation.ui;

/**
 * Interface for objects that hold a translation state.
 */
public interface TranslationHolder
{
  /**
   * Returns the holder's enabled flag and language code.
   */
  TranslationState getState();
}
