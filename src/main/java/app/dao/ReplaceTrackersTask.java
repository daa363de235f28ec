/*
 * Replaces the whole tracker table with the given list and returns a new NetworkFlag.
 */
package app.dao;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHTracker;

import app.payload.network.NetworkFlag;

import de.greenrobot.dao.AbstractDao;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceTrackersTask implements Callable<Object> {
  public final DaoSession session;
  public final List<EHTracker> trackers;

  public ReplaceTrackersTask(DaoSession session, List<EHTracker> trackers) {
    this.session = session;
    this.trackers = trackers;
  }

  @Override
  public Object call() throws Exception {
    AbstractDao dao = session.getEHTrackerDao();
    // Emptying the table first drops trackers that are not in the list; an empty list leaves the
    // table empty, and a null list throws once the delete has run.
    dao.deleteAll();
    for (EHTracker t : trackers) {
      dao.insertOrReplace(t);
    }
    return new NetworkFlag();
  }
}
