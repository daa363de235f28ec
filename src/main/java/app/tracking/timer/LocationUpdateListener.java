/*
 * Handles each non-null location fix. It records the fix as the last known location, builds a
 * UserPositionRequest, and saves a matching EHUserPosition to the local database. It then posts
 * PositionSavedEvent and sends the request to the server with a LocationPostCountCallback. A
 * failed database write is caught, so the send to the server still happens.
 */
package app.tracking.timer;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.timers.SendPositionToServerService;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.LocationPostCountCallback;
import app.hunting.payload.UserPositionRequest;
import app.hunting.payload.UserProfile;
import app.dao.DaoAccess;
import app.events.location.PositionSavedEvent;
import app.map2.MapConstants;
import app.map.location.LocationEngine;
import app.image.util.ShareUtils;

import org.joda.time.DateTime;

//Receives location updates, stores them locally and sends them to the API Server
public class LocationUpdateListener implements LocationEngine.LocationListener
{

    /**
     * Set once from the constructor argument.
     */
    public final SendPositionToServerService positionService;


    public LocationUpdateListener(SendPositionToServerService sendPositionToServerService)
    {
        positionService=sendPositionToServerService;
    }

    @Override
    public void onLocationChanged (Location location)
    {
        // A null location is ignored entirely.
        if(location!=null)
        {
            MapConstants.lastLocationHolder.updateLastLocation(location); //remember the last known location

            // Latitude and longitude are narrowed to float here, so the stored record also carries
            // float precision after widening back to double.
            UserPositionRequest request=new UserPositionRequest(location.getAccuracy(), location.getBearing(), AppPreferences.getHunterRole(), (float)location.getLatitude(), (float)location.getLongitude());

            ApiRequests api = EasyhuntApp.apiRequests;
            LocationPostCountCallback callback = new LocationPostCountCallback(api, request);


            // The time is in seconds since the epoch, and the negated value becomes the local row
            // id. For example, 1700000000 gives id -1700000000. Two fixes in the same second share
            // an id, so insertOrReplace keeps only the later one.
            long now = DateTime.now().getMillis()/1000L;
            long id = -1 * now;
            UserProfile u = AppPreferences.getLoggedUser();
            // Falls back to the stored username when no logged-in profile exists.
            String playerName = u != null ? u.username : AppPreferences.getUsername();

            EHUserPosition storedPosition = new EHUserPosition(id,null,now,request.huntRole, ShareUtils.getAndroidId(),(double)request.latitude,(double)request.longitude, (double)request.bearing,(double)request.accuracy,playerName);

            SQLiteDatabase db = DaoAccess.getOpenHelper().getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            try
            {
                // The position is linked to a user only when a local user matches the stored
                // username.
                EHUser user = DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername());
                if(user!=null) {
                    storedPosition.setEHUser(user);
                }
                daoSession.getEHUserPositionDao().insertOrReplace(storedPosition);
                // The event is posted only after a successful insert.
                EasyhuntApp.eventBus.post(new PositionSavedEvent());

            }catch(Exception e){
                // The exception is caught so the server send below still runs.
                String msg = e.getMessage();
            }

            //send it to server
            api.service.sendPosition(request, callback);

        }

    }



}
