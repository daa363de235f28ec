/*
 * Contract for the text of a report dialog: its reasons, prompt and title.
 */
package app.feed.report;

import app.translation.ui.TranslationManager;

import java.util.List;

public interface ReportOptions {

    /**
     * Interface fields are static, so every implementation shares this one translator instance.
     */
    TranslationManager translator = TranslationManager.getInstance();


    List<String> getReasons();

    String getPrompt();

    String getTitle();
}
