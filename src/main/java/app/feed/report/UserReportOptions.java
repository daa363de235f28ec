/*
 * Report options for users: three reasons, a prompt and a title. Each one is read from string
 * resources and passed through the shared translator before it is returned.
 */
package app.feed.report;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import java.util.ArrayList;
import java.util.List;

public class UserReportOptions implements ReportOptions {
    @Override
    public List<String> getReasons() {
        // A new list is built on each call in fixed order, so an index into it maps to reason 1, 2
        // or 3 in that order.
        List<String> reasons = new ArrayList<>();
        reasons.add(translator.translateText(EasyhuntApp.resources.getString(R.string.report_user_reason_1)));
        reasons.add(translator.translateText(EasyhuntApp.resources.getString(R.string.report_user_reason_2)));
        reasons.add(translator.translateText(EasyhuntApp.resources.getString(R.string.report_user_reason_3)));

        return reasons;
    }

    @Override
    public String getPrompt() {
        return translator.translateText(EasyhuntApp.resources.getString(R.string.why_do_you_want_report_user));
    }

    @Override
    public String getTitle() {
        return translator.translateText(EasyhuntApp.resources.getString(R.string.report_user));
    }
}
