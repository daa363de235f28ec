package app.tracking.timer;

/*
Event posted periodically by MapRefreshTask
 */
public class FetchTickEvent
{

}
