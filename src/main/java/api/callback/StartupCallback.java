/*
 * Receives the result of a DaoAccess operation. On success it posts an ApiErrorFlag and then an
 * ErrorLogger event on the app event bus. On failure it rethrows the error wrapped in a
 * RuntimeException.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;

import app.dao.DaoAccess;
import app.error.handler.ErrorLogger;
import app.payload.error.ApiErrorFlag;

public class StartupCallback implements DaoAccess.ResultCallback<Void> {
    public StartupCallback(PositionsCallback positionsCallback) {
    }

    @Override
    public void onSuccess(Void parameter) {
        EasyhuntApp.eventBus.post(new ApiErrorFlag());
        EasyhuntApp.eventBus.post(new ErrorLogger());
    }

    @Override
    public void onFailure(Throwable error) {
        String errorText = error.getMessage();
        throw new RuntimeException(error);
    }
}
