/*
 * Declares the asynchronous Retrofit REST calls the app makes to its backend, covering login and
 * guest codes, position and chat sync, hunting reports, map stands and symbols, trackers, game
 * cameras, calendar events, the social feed, the user profile and conversations. Each method
 * returns void and delivers its result or failure to its trailing Callback, so no call blocks the
 * caller. A RestAdapter builds the implementation: @Path values are substituted into the URL
 * template, @Query values are appended as query parameters, and @Body objects pass through the
 * adapter's converter. Several overloads share a path and differ only in leaving out a query
 * parameter. The interface itself holds no state.
 */
package com.application.hunting.network;

import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHHuntingYear;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHSymbol;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHUser;
import com.application.hunting.network.model.Login;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.network.model.temp_guests.UseGuestCodeResponse;
import com.google.gson.JsonObject;

import app.calendar.CalendarEventData;
import app.calendar.EventIdRequest;
import app.calendar.InvitationAnswerRequest;
import app.calendar.SmsRequest;
import app.devices.BarkDeviceSettings;
import app.devices.DeviceStatus;
import app.devices.DeviceTrackColor;
import app.feed2.CountriesLanguages;
import app.feed2.FeedImage;
import app.feed2.FeedInvitation;
import app.feed2.FeedPost;
import app.feed2.FeedUpdate;
import app.feed2.TextItem;
import app.hunting.HuntingReportData;
import app.hunting.HuntingReportItemData;
import app.hunting.MainTeam;
import app.hunting.payload.AccessTokens;
import app.hunting.payload.UpdateNotice;
import app.hunting.payload.LoginRequest;
import app.hunting.payload.LoginResult;
import app.hunting.payload.MapData;
import app.hunting.payload.RegistrationRequest;
import app.hunting.payload.SyncData;
import app.hunting.payload.TextRecord;
import app.hunting.payload.UserPositionRequest;
import app.hunting.payload.EmptyResponse;
import app.hunting.payload.gamecamera.DailyImages;
import app.hunting.payload.gamecamera.ImageCountSummary;
import app.hunting.payload.guest.UserDetails;
import app.hunting.payload.messaging.MessagingCount;
import app.hunting.payload.messaging.PushToken;
import app.hunting.user.HunterProfile;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

/**
 * Retrofit generates the implementation at runtime, and each call ends in Callback.success with
 * the converted body or Callback.failure with a RetrofitError.
 */
public interface EasyhuntApi  {

    //region Login api

    @POST("/mlogin")
    void login(@Body LoginRequest request, Callback<Login.Response> callback);

    /**
     * A Callback<Response> receives the raw HTTP response with no converter applied, so the caller
     * has to read the status or body itself.
     */
    @POST("/msignup")
    void signUp(@Body RegistrationRequest request, Callback<Response> callback);

    /**
     * The team id goes into the URL, so teamId 42 requests /mswitch-team/42, and the reply is
     * converted to a LoginResult rather than left as a bare status.
     */
    @GET("/mswitch-team/{teamId}")
    void switchHuntingTeam(@Path("teamId") int teamId, Callback<LoginResult> callback);

    @GET("/musers")
    void fetchUsers(Callback<List<EHUser>> callback);

    @GET("/mhunts/animals")
    void fetchAnimals(Callback<List<EHAnimal>> callback);

    /**
     * Calls the team-less path; the overload below adds the team id as a path segment.
     */
    @GET("/mdogs")
    void fetchDogs(Callback<List<EHDog>> callback);

    @GET("/mdogs/{teamId}")
    void fetchDogsForTeam(@Path("teamId") int teamId, Callback<List<EHDog>> callback);

    /**
     * The code becomes a path segment and UserDetails goes as the converted body, and the reply
     * uses the same Login.Response type as the password login.
     */
    @POST("/msignup/temp-guest/{code}")
    void loginWithGuestCode(@Path("code") String code, @Body UserDetails details, Callback<Login.Response> callback);

    @POST("/mlogout")
    void logout(Callback<Response> callback);

    /**
     * Sends the value as ?startDate=<value>; Retrofit skips null query values, so passing null
     * sends the same request as the overload below.
     */
    @GET("/musers/invitation/temp-guest/code/create")
    void createGuestCode(@Query("startDate") Long startDate, Callback<EHGuestCode> callback);

    /**
     * Calls the same path as the overload above but never sends a startDate parameter.
     */
    @GET("/musers/invitation/temp-guest/code/create")
    void createGuestCode(Callback<EHGuestCode> callback);

    @GET("/musers/invitation/temp-guest/code/list")
    void fetchGuestCodes(Callback<List<EHGuestCode>> callback);

    /**
     * Unlike loginWithGuestCode, this needs no UserDetails body and answers with a
     * UseGuestCodeResponse.
     */
    @POST("/musers/invitation/temp-guest/code/use/{code}")
    void useGuestCode(@Path("code") String code, Callback<UseGuestCodeResponse> callback);

    /**
     * Retrofit rejects a null path value with an IllegalArgumentException before any request goes
     * out, so id must be set.
     */
    @DELETE("/musers/invitation/temp-guest/code/delete/{id}")
    void deleteGuestCode(@Path("id") Long id, Callback<Response> callback);

    /**
     * The FeedInvitation is converted into the request body, and only the raw response comes back.
     */
    @POST("/musers/invitation/send")
    void inviteNewMember(@Body FeedInvitation invitation, Callback<Response> callback);

    //endregion

    //region Positions and chat messages

    @Deprecated
    @GET("/positions-chatmessages")
    void fetchPositionsAndChatMessages(Callback<SyncData> callback);

    /**
     * Returns the same SyncData type as the deprecated /positions-chatmessages call above, so
     * either one feeds the same handling code.
     */
    @GET("/activity")
    void fetchPositionsAndChatMessagesNew(Callback<SyncData> callback);

    /**
     * Three methods post to /positions: this one, switchHunterRole and sendIamAlive, which differ
     * only in the body they send.
     */
    @POST("/positions")
    void sendPosition(@Body UserPositionRequest request, Callback<Response> callback);

    /**
     * Sends the UpdateNotice as the converted body.
     */
    @POST("/mchatmessages")
    void sendChatMessage(@Body UpdateNotice message, Callback<Response> callback);

    /**
     * Same request shape as sendPosition; the UserPositionRequest contents decide what changes.
     */
    @POST("/positions")
    void switchHunterRole(@Body UserPositionRequest request, Callback<Response> callback);

    /**
     * Both paging values are primitives, so they are always sent; start 0 with pageSize 20
     * requests /mhunts?start=0&pageSize=20.
     */
    @GET("/mhunts")
    void fetchHuntingReportsByYears(@Query("start") long start,
                                    @Query("pageSize") long pageSize,
                                    Callback<List<EHHuntingYear>> callback);

    @GET("/mhunts/types")
    void fetchHuntTypes(Callback<List<EHHuntType>> callback);

    /**
     * The report id goes into the path; a null Long fails before sending.
     */
    @GET("/mhunts/{reportId}")
    void fetchReportById(@Path("reportId") Long reportId, Callback<EHHuntingReport> callback);

    @DELETE("/mhunts/delete/{reportId}")
    void deleteReportById(@Path("reportId") Long reportId, Callback<Response> callback);

    /**
     * The EmptyResponse object is converted and sent as the request body to the shared /positions
     * endpoint.
     */
    @POST("/positions")
    void sendIamAlive(@Body EmptyResponse body, Callback<Response> callback);

    /**
     * The callback is typed as the concrete ArrayList, so the converter builds that class
     * directly.
     */
    @GET("/mhunts/today")
    void fetchReportListForToday(Callback<ArrayList<EHHuntingReport>> callback);

    /**
     * Fetches the map data in one MapData response.
     */
    @GET("/mmap/list")
    void fetchMapDetails(Callback<MapData> callback);

    /**
     * Sends two multipart parts: "stand" is the Request object run through the converter, and
     * "file" is streamed with the TypedFile's own MIME type.
     */
    @Multipart
    @POST("/mmap/huntstand/create")
    void createStand(@Part("stand") EHStand.Request stand,
                     @Part("file") TypedFile file,
                     Callback<EHStand> callback);

    /**
     * Mirrors createStand but uses PUT with the stand id in the path, so the server receives parts
     * in the same shape.
     */
    @Multipart
    @PUT("/mmap/huntstand/update/{id}")
    void updateStandWithImage(@Path("id") long id,
                              @Part("stand") EHStand.Request stand,
                              @Part("file") TypedFile file,
                              Callback<EHStand> callback);

    /**
     * The primitive long id cannot be null, so the path is always complete.
     */
    @DELETE("/mmap/huntstand/delete/{id}")
    void deleteStand(@Path("id") long id, Callback<Response> callback);

    /**
     * Same multipart layout as createStand, with the request part named "symbol".
     */
    @Multipart
    @POST("/mmap/huntsymbol/create")
    void createSymbol(@Part("symbol") EHSymbol.Request symbol,
                      @Part("file") TypedFile file,
                      Callback<EHSymbol> callback);

    /**
     * PUT counterpart of createSymbol, with the symbol id in the path.
     */
    @Multipart
    @PUT("/mmap/huntsymbol/update/{id}")
    void updateSymbol(@Path("id") long id,
                      @Part("symbol") EHSymbol.Request symbol,
                      @Part("file") TypedFile file,
                      Callback<EHSymbol> callback);

    /**
     * Removes a symbol by id and returns only the raw response.
     */
    @DELETE("/mmap/huntsymbol/delete/{id}")
    void deleteSymbol(@Path("id") long id, Callback<Response> callback);

    /**
     * Sends the MessagingCount as the body; only the HTTP status comes back.
     */
    @POST("/musers/messagingcounter/decrease")
    void decreaseMsgCounter(@Body MessagingCount msgCounter, Callback<Response> callback);

    /**
     * The message id goes into the path; a null Long fails before sending.
     */
    @DELETE("/mchatmessages/delete/{id}")
    void deleteChatmessage(@Path("id") Long id, Callback<Response> callback);

    /**
     * Both ids are path segments, so report 5 and item 9 request /mhunts/5/activity/9.
     */
    @GET("/mhunts/{reportId}/activity/{reportItemId}")
    void fetchReportItemById(@Path("reportId") Long reportId,
                             @Path("reportItemId") Long reportItemId,
                             Callback<EHHuntingReportItem> callback);

    /**
     * Returns the FeedEntry tied to the given report.
     */
    @GET("/mhunts/{reportId}/feed")
    void fetchFeedEntryByReportId(@Path("reportId") Long reportId, Callback<FeedEntry> callback);

    //endregion

    //region settings

    @GET("/msettings/secrets/{secretId}")
    void fetchSecrets(@Path("secretId") String secretId, Callback<AccessTokens> callback);

    /**
     * Same base path as the overload above, without the secret-id segment.
     */
    @GET("/msettings/secrets")
    void fetchSecrets(Callback<AccessTokens> callback);

    //endregion

    //region Push token

    @POST("/musers/messagingtoken/save")
    void saveFcmToken(@Body PushToken pushToken, Callback<Response> callback);

    //endregion

    //region Trackers

    @GET("/msettings/etracks")
    void fetchETracks(Callback<List<EHTracker>> callback);

    /**
     * The device id string is substituted into the path.
     */
    @GET("/msettings/etrack/{deviceId}")
    void fetchETrackByDeviceId(@Path("deviceId") String deviceId, Callback<EHTracker> callback);

    /**
     * The JsonObject body is passed to the server as built by the caller, while the device and
     * team are both taken from the path.
     */
    @POST("/msettings/etrack/visible/{deviceId}/{teamId}")
    void invertETrackVisibilityForTeam(@Path("deviceId") String deviceId,
                                       @Path("teamId") Long teamId,
                                       @Body JsonObject val,
                                       Callback<Response> callback);
    /**
     * Only the device id from the path identifies the target, and the reply is raw.
     */
    @POST("/msettings/etrack/restart/{deviceId}")
    void restartETrack(@Path("deviceId") String deviceId, Callback<Response> callback);

    /**
     * Same shape as restartETrack, on the shutdown path.
     */
    @POST("/msettings/etrack/shutdown/{deviceId}")
    void shutdownETrack(@Path("deviceId") String deviceId, Callback<Response> callback);

    /**
     * The language code goes into the path, and the caller-built JsonObject is sent as the body.
     */
    @POST("/msettings/language/update/{language}")
    void updateLanguage(@Path("language") String language,
                        @Body JsonObject val,
                        Callback<Response> callback);

    /**
     * The interval is an int path segment, so interval 30 ends the URL with
     * /transmission-interval/<deviceId>/30.
     */
    @POST("/msettings/etrack/transmission-interval/{deviceId}/{interval}")
    void setETrackTransmissionInterval(@Path("deviceId") String deviceId,
                                       @Path("interval") int interval,
                                       @Body JsonObject val,
                                       Callback<Response> callback);

    /**
     * Uses the /mtrackers paths and the ETracker model, unlike fetchETracks above, which returns
     * EHTracker from /msettings.
     */
    @GET("/mtrackers")
    void fetchETrackers(Callback<List<ETracker>> callback);

    /**
     * Looks up one tracker by its numeric id.
     */
    @GET("/mtrackers/{id}")
    void fetchETrackerById(@Path("id") Long id, Callback<ETracker> callback);

    /**
     * The server's reply is converted back into an ETracker.
     */
    @POST("/mtrackers")
    void saveETracker(@Body ETracker eTracker, Callback<ETracker> callback);

    /**
     * Fetches an ETracker instance from the template-for-creation path.
     */
    @GET("/mtrackers/template-for-creation")
    void getETrackerTemplateForCreation(Callback<ETracker> callback);

    /**
     * Looks up by the device id string and returns a DeviceStatus.
     */
    @GET("/mtrackers/device-number-by-device-id/{deviceId}")
    void getETrackerDeviceNumberByDeviceId(@Path("deviceId") String deviceId,
                                           Callback<DeviceStatus> callback);

    //endregion

    //region Settings countries & languages

    @GET("/msettings")
    void fetchCountries(Callback<CountriesLanguages> callback);

    //endregion

    //region Game camera images

    @GET("/mmap/game-camera-info/{gameCameraId}")
    void fetchInfoForGameCamera(@Path("gameCameraId") Long gameCameraId,
                                Callback<ImageCountSummary> callback);

    /**
     * currentImageId and pageSize are primitives, so they are always sent as query parameters next
     * to the camera id in the path.
     */
    @GET("/mmap/game-camera-images/{gameCameraId}")
    void fetchImagesForGameCamera(@Path("gameCameraId") Long gameCameraId,
                                  @Query("currentImageId") long currentImageId,
                                  @Query("pageSize") int pageSize,
                                  Callback<List<DailyImages>> callback);

    /**
     * The BarkDeviceSettings is converted into the body.
     */
    @POST("/mtrackers/set-bark-indicator")
    void setBarkIndicator(@Body BarkDeviceSettings barkDeviceSettings, Callback<Response> callback);

    /**
     * The DeviceTrackColor is converted into the body.
     */
    @POST("/mtrackers/set-track-color")
    void setTrackColor(@Body DeviceTrackColor trackColor, Callback<Response> callback);

    //endregion

    //region Calendar events

    @GET("/mcalendar-events/list")
    void fetchCalendarEvents(@Query("start") Long start,
                             @Query("end") Long end,
                             Callback<List<EHCalendarEvent>> callback);

    /**
     * The primitive event id always fills the path.
     */
    @GET("/mcalendar-events/{eventId}")
    void fetchCalendarEventById(@Path("eventId") long eventId, Callback<EHCalendarEvent> callback);

    /**
     * Deletes an event by id and returns the raw response.
     */
    @DELETE("/mcalendar-events/delete/{eventId}")
    void deleteCalendarEvent(@Path("eventId") long eventId, Callback<Response> callback);

    /**
     * Returns the FeedEntry tied to the calendar event.
     */
    @GET("/mcalendar-events/{eventId}/feed")
    void fetchFeedEntryByCalendarEventId(@Path("eventId") long eventId, Callback<FeedEntry> callback);

    //endregion

    //region Support

    @POST("/mfeed/report/feed")
    void reportFeed(@Body TextRecord feed, Callback<Response> callback);

    /**
     * Uses the same TextRecord body type as reportFeed, on the user path.
     */
    @POST("/mfeed/report/user")
    void reportUser(@Body TextRecord user, Callback<Response> callback);

    //endregion

    //region CalendarEvents

    @POST("/mcalendar-events/sms-message")
    void getCalendarEventSmsMessage(@Body CalendarEventData event,
                                    Callback<SmsRequest> callback);

    /**
     * The reply is an EventIdRequest, not the full event.
     */
    @POST("/mcalendar-events/create")
    void createCalendarEvent(@Body EHCalendarEvent event, Callback<EventIdRequest> callback);

    /**
     * Update sends the whole EHCalendarEvent, while create returns only an id object, and this
     * call returns only the raw response.
     */
    @PUT("/mcalendar-events/update")
    void updateCalendarEvent(@Body EHCalendarEvent event, Callback<Response> callback);

    /**
     * Sends the answer as the body and receives the resulting EHCalendarInvitation.
     */
    @PUT("/mcalendar-events/invitation")
    void updateCalendarInvitation(@Body InvitationAnswerRequest invitationAnswerRequest,
                                  Callback<EHCalendarInvitation> callback);

    //endregion

    //region Feed

    @Multipart
    @POST("/mfeed/create")
    void postFeedWithDescriptionAndImage(@Part("feed") TypedByteArray feed,
                                         @Part("file") TypedFile image,
                                         Callback<FeedEntry> callback);

    /**
     * Posts to the same /mfeed/create path as the image variant above with only the "feed" part;
     * as a TypedByteArray, that part is sent with whatever MIME type and bytes the caller put in
     * it.
     */
    @Multipart
    @POST("/mfeed/create")
    void postFeedWithDescriptionOnly(@Part("feed") TypedByteArray feed,
                                         Callback<FeedEntry> callback);

    /**
     * The primitive feed id always fills the path.
     */
    @DELETE("/mfeed/delete/{feedId}")
    void deleteFeedWithId(@Path("feedId") long feedId, Callback<Response> callback);

    /**
     * Sends only the feed id in the path; the body of the reply is not converted.
     */
    @POST("/mfeed/like/{feedId}")
    void updateLikePostWithId(@Path("feedId") long feedId, Callback<Response> callback);

    /**
     * Returns the updated entry as a FeedEntry.
     */
    @PUT("/mfeed/update")
    void updateFeedEntry(@Body FeedUpdate update, Callback<FeedEntry> callback);

    /**
     * Returns the MainTeam from /mteamunion/connection.
     */
    @GET("/mteamunion/connection")
    void getTeamUnionConnection(Callback<MainTeam> callback);

    /**
     * currentFeedId and pageSize are both always sent, so id 120 and size 10 request
     * ?currentFeedId=120&pageSize=10.
     */
    @GET("/mfeed/listbyteam")
    void fetchLatestFeedsForCurrentTeam(@Query("currentFeedId") long currentFeedId,
                                        @Query("pageSize") long pageSize,
                                        Callback<List<FeedEntry>> callback);

    /**
     * Sends both currentFeedId and pageSize.
     */
    @GET("/mfeed/list")
    void fetchLatestFeeds(@Query("currentFeedId") long currentFeedId,
                          @Query("pageSize") long pageSize,
                          Callback<List<FeedEntry>> callback);

    /**
     * Same path as the overload above but sends only pageSize.
     */
    @GET("/mfeed/list")
    void fetchLatestFeeds(@Query("pageSize") long pageSize,
                          Callback<List<FeedEntry>> callback);

    /**
     * Group id in the path plus the same two paging queries as the other feed lists.
     */
    @GET("/mfeed/listbygroup/{groupId}")
    void fetchLatestFeedsForGroup(@Path("groupId") long groupId,
                                  @Query("currentFeedId") long currentFeedId,
                                  @Query("pageSize") long pageSize,
                                  Callback<List<FeedEntry>> callback);

    /**
     * The Java parameter profileId fills the {feedProfileId} path segment.
     */
    @GET("/mfeed/personallist/{feedProfileId}")
    void fetchLatestFeedsForProfile(@Path("feedProfileId") long profileId,
                                  @Query("currentFeedId") long currentFeedId,
                                  @Query("pageSize") long pageSize,
                                  Callback<List<FeedEntry>> callback);

    /**
     * Same path as the overload above, without currentFeedId.
     */
    @GET("/mfeed/personallist/{feedProfileId}")
    void fetchLatestFeedsForProfile(@Path("feedProfileId") long profileId,
                                    @Query("pageSize") long pageSize,
                                    Callback<List<FeedEntry>> callback);

    /**
     * The primitive id always fills the path.
     */
    @GET("/mfeed/{feedId}")
    void fetchSingleFeedById(@Path("feedId") long feedId, Callback<FeedEntry> callback);

    /**
     * No id is passed, unlike getUserFeedProfile below, which names the user in the path.
     */
    @GET("/mfeed/profile")
    void getCurrentUserFeedProfile(Callback<EHFeedUser> callback);

    /**
     * Returns the EHFeedUser for the given user id.
     */
    @GET("/mfeed/profile/{userId}")
    void getUserFeedProfile(@Path("userId") long userId, Callback<EHFeedUser> callback);

    /**
     * The three follower lists take only currentFeedId as a query, with no pageSize.
     */
    @GET("/mfeed/followers/new")
    void fetchNewFollowers(@Query("currentFeedId") long currentFeedId,
                           Callback<List<EHFeedUser>> callback);

    /**
     * Same query shape as fetchNewFollowers.
     */
    @GET("/mfeed/followers")
    void fetchFollowers(@Query("currentFeedId") long currentFeedId,
                        Callback<List<EHFeedUser>> callback);

    /**
     * Same query shape as fetchFollowers, on the following path.
     */
    @GET("/mfeed/following")
    void fetchFollowing(@Query("currentFeedId") long currentFeedId,
                        Callback<List<EHFeedUser>> callback);

    /**
     * Returns the affected user as an EHFeedUser.
     */
    @POST("/mfeed/following/follow/{userId}")
    void followUser(@Path("userId") long userId, Callback<EHFeedUser> callback);

    /**
     * Mirrors followUser and returns an EHFeedUser.
     */
    @POST("/mfeed/following/unfollow/{userId}")
    void unFollowUser(@Path("userId") long userId, Callback<EHFeedUser> callback);

    /**
     * Blocks a follower; only the raw response comes back.
     */
    @POST("/mfeed/followers/block/{userId}")
    void denyFollower(@Path("userId") long userId, Callback<Response> callback);

    /**
     * Counterpart of denyFollower on the allow path.
     */
    @POST("/mfeed/followers/allow/{userId}")
    void allowFollower(@Path("userId") long userId, Callback<Response> callback);

    /**
     * Four query parameters; a null text or searchType is skipped, so startWith 0 and pageSize 20
     * alone give ?startWith=0&pageSize=20.
     */
    @GET("/mfeed/follows/search")
    void findPeople(@Query("startWith") int startWith,
                    @Query("pageSize") int pageSize,
                    @Query("text") String text,
                    @Query("searchType") String searchType,
                    Callback<List<EHFeedUser>> callback);

    /**
     * The id list is converted into the POST body, for example a JSON array [3,7].
     */
    @POST("/mfeed/follows/suggested")
    void fetchSuggestedPeople(@Body List<Long> ids,
                           Callback<List<EHFeedUser>> callback);

    /**
     * A DELETE with no parameters; only the path selects the action.
     */
    @DELETE("/mfeed/following/clear-unfollowed")
    void clearUnFollowed(Callback<Response> callback);

    /**
     * Same shape as clearUnFollowed, on the followers path.
     */
    @DELETE("/mfeed/followers/clear-blocked")
    void clearBlocked(Callback<Response> callback);

    /**
     * Image listing for a group with a paging cursor.
     */
    @GET("/mfeed/groupimages/{groupId}")
    void fetchLatestFeedImagesForGroup(@Path("groupId") long groupId,
                                       @Query("currentFeedId") long currentFeedId,
                                       @Query("pageSize") long pageSize,
                                       Callback<List<FeedImage>> callback);

    /**
     * Same path as the overload above, without currentFeedId.
     */
    @GET("/mfeed/groupimages/{groupId}")
    void fetchLatestFeedImagesForGroup(@Path("groupId") long groupId,
                                       @Query("pageSize") long pageSize,
                                       Callback<List<FeedImage>> callback);

    /**
     * Image listing for a profile with a paging cursor.
     */
    @GET("/mfeed/personalimages/{feedProfileId}")
    void fetchLatestFeedImagesForProfile(@Path("feedProfileId") long feedProfileId,
                                         @Query("currentFeedId") long currentFeedId,
                                         @Query("pageSize") long pageSize,
                                         Callback<List<FeedImage>> callback);

    /**
     * Same path as the overload above, sending only pageSize.
     */
    @GET("/mfeed/personalimages/{feedProfileId}")
    void fetchLatestFeedImagesForProfile(@Path("feedProfileId") long feedProfileId,
                                         @Query("pageSize") long pageSize,
                                         Callback<List<FeedImage>> callback);

    /**
     * With Callback<Object>, Gson yields generic maps and lists, so the caller has to walk the
     * structure itself.
     */
    @GET("/mfeed/group/list")
    void fetchSelectedGroups(@Query("followedGroupsPageSize") int followedGroupsPageSize,
                             @Query("suggestedGroupsPageSize") int suggestedGroupsPageSize,
                             Callback<Object> callback);

    @GET("/mfeed/group/followed")
    void fetchFollowedGroups(Callback<List<EHFeedGroup>> callback);

    /**
     * Sends the language as a query parameter; Retrofit drops it when it is null.
     */
    @GET("/mfeed/group/suggested")
    void fetchSuggestedGroups(@Query("language") String language,
                             Callback<List<EHFeedGroup>> callback);

    /**
     * Returns one EHFeedGroup by id.
     */
    @GET("/mfeed/group/{groupId}")
    void fetchGroupById(@Path("groupId") long groupId,
                        Callback<EHFeedGroup> callback);

    /**
     * startWith and pageSize are always sent, so startWith 40 and pageSize 20 request the members
     * from position 40 onward.
     */
    @GET("/mfeed/group/members/{groupId}")
    void fetchGroupMembers(@Path("groupId") long groupId,
                           @Query("startWith") long startWith,
                           @Query("pageSize") long pageSize,
                           Callback<List<EHFeedUser>> callback);

    /**
     * Retrofit requires a callback type, so this uses Callback<Void>.
     */
    @POST("/mfeed/group/unfollow/{groupId}")
    void unfollowGroup(@Path("groupId") long groupId, Callback<Void> callback);

    /**
     * Same shape as unfollowGroup.
     */
    @POST("/mfeed/group/follow/{groupId}")
    void followGroup(@Path("groupId") long groupId, Callback<Void> callback);

    /**
     * Sends a FeedPostDraft and receives the created FeedPost.
     */
    @POST("/mfeed/comment/create")
    void postComment(@Body FeedPost.FeedPostDraft commentDraft, Callback<FeedPost> callback);
    
    /**
     * The primitive comment id always fills the path.
     */
    @DELETE("/mfeed/comment/delete/{commentId}")
    void deleteCommentWithId(@Path("commentId") long commentId,Callback<Response> callback);

    /**
     * Sends a TextItem and receives the FeedPost.
     */
    @PUT("/mfeed/comment/update")
    void updateComment(@Body TextItem textItem, Callback<FeedPost> callback);

    //endregion

    //region User

    @POST("/musers/update")
    void updateCurrentUserInfo(@Body HunterProfile info, Callback<Response> callback);

    /**
     * Takes only the nested HunterEmail type, not the full HunterProfile.
     */
    @POST("/musers/update-email")
    void changeUserEmail(@Body HunterProfile.HunterEmail email, Callback<Response> callback);

    /**
     * Sends the nested request type from EHFeedUser.
     */
    @POST("/musers/update-hunter-description")
    void updateCurrentUserDescription(@Body EHFeedUser.UpdateHunterDescriptionRequest request, Callback<Response> callback);

    /**
     * A single-part multipart request whose "file" part carries the TypedFile's own MIME type.
     */
    @Multipart
    @POST("/musers/update-image")
    void updateCurrentUserImage(@Part("file") TypedFile file,
                                Callback<Response> callback);

    /**
     * A POST with no parameters.
     */
    @POST("/musers/delete-image")
    void deleteCurrentUserImage(Callback<Response> callback);

    //endregion

    //region Syledor conversations

    @POST("/mconversation/create")
    void createSyledorConversation(@Body MultipartTypedOutput multipartTypedOutput,
                                    Callback<EHSyledorConversation> callback);

    /**
     * Conversation paging uses currentId rather than currentFeedId, for example currentId 300 with
     * pageSize 15.
     */
    @GET("/mconversation")
    void fetchSyledorConversations(@Query("currentId") long currentId,
                                  @Query("pageSize") long pageSize,
                                  Callback<List<EHSyledorConversation>> callback);

    /**
     * Same path as the overload above, without currentId.
     */
    @GET("/mconversation")
    void fetchSyledorConversations(@Query("pageSize") long pageSize,
                                                     Callback<List<EHSyledorConversation>> callback);

    /**
     * Returns the items of one conversation; a null id fails before sending.
     */
    @GET("/mconversation/{conversationId}")
    void fetchSyledorConversationItems(@Path("conversationId") Long conversationId,
                                                            Callback<List<EHSyledorConversationItem>> callback);

    /**
     * The reply is a plain JSON list converted to List<Long>.
     */
    @GET("/mconversation/unread-ids")
    void fetchUnreadSyledorConversationIds(Callback<List<Long>> callback);

    /**
     * The method name says delete but it calls the disable path.
     */
    @DELETE("/mconversation/disable/{conversationId}")
    void deleteSyledorConversation(@Path("conversationId") Long conversationId, Callback<Response> callback);

    /**
     * The post id goes into the path and the file name into the query; a null filename is skipped.
     */
    @DELETE("/mconversation/delete-file/{postId}")
    void deleteSyledorConversationAttachment(@Path("postId") Long postId,
                                  @Query("filename") String filename,
                                  Callback<Response> callback);

    /**
     * Deletes one post by its id.
     */
    @DELETE("/mconversation/delete-post/{postId}")
    void deleteSyledorConversationItem(@Path("postId") Long postId,
                                        Callback<Response> callback);

    /**
     * Returns the edited EHSyledorConversationItem.
     */
    @PUT("/mconversation/update-post")
    void editSyledorConversationItem(@Body EHSyledorConversationItem.UpdateRequest request,
                                      Callback<EHSyledorConversationItem> callback);

    /**
     * Parameters travel in a POST body, and the result is converted to a concrete ArrayList.
     */
    @POST("/mconversation/contacts")
    void getSyledorUsersAccordingToParameters(@Body EHSyledorConversation.UserRequest request,
                                               Callback<ArrayList<EHSyledorConversation.UserResponse>> callback);

    /**
     * Returns the created reply item.
     */
    @POST("/mconversation/reply")
    void replyOnSyledorConversation(@Body EHSyledorConversationItem.PostRequest request,
                                      Callback<EHSyledorConversationItem> callback);

    //endregion

    //region Reports

    @POST("/mhunts/{reportId}/activity/create")
    void createReportItemWithReportId(@Path("reportId") Long reportId,
                                      @Body MultipartTypedOutput multipartTypedOutput,
                                      Callback<HuntingReportItemData.HuntingReportItemImage> callback);

    /**
     * As with create above, the caller builds the MultipartTypedOutput, so the request carries
     * that body's own multipart content type.
     */
    @PUT("/mhunts/{reportId}/activity/update")
    void updateReportItemWithReportId(@Path("reportId") Long reportId,
                                      @Body MultipartTypedOutput multipartTypedOutput,
                                      Callback<HuntingReportItemData.HuntingReportItemImage> callback);

    /**
     * Both the report id and the item id must be non-null for the path to resolve.
     */
    @DELETE("/mhunts/{reportId}/activity/delete/{reportItemId}")
    void deleteReportItemWithId(@Path("reportId") Long reportId,
                                     @Path("reportItemId") Long reportItemId,
                                     Callback<Response> callback);

    /**
     * Returns a ReportId rather than the full report.
     */
    @POST("/mhunts/create")
    void createReport(@Body HuntingReportData huntingReportData,
                      Callback<HuntingReportData.ReportId> callback);

    /**
     * Returns the same ReportId type as createReport.
     */
    @PUT("/mhunts/update")
    void updateReport(@Body HuntingReportData huntingReportData,
                      Callback<HuntingReportData.ReportId> callback);

    //endregion
}
