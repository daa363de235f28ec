/*
 * Clears the dog table, inserts every dog from the list and returns a new NetworkSignal.
 */
package app.dao;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHDog;

import app.payload.network.NetworkSignal;

import de.greenrobot.dao.AbstractDao;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceDogsTask implements Callable<Object> {
  public final DaoSession session;
  public final List<EHDog> dogs;

  public ReplaceDogsTask(DaoSession session, List<EHDog> dogs) {
    this.session = session;
    this.dogs = dogs;
  }

  @Override
  public Object call() throws Exception {
    AbstractDao dao = session.getEHDogDao();
    // Because the table is emptied first, only the listed dogs remain, and with duplicate keys in
    // the list the later entry wins through insertOrReplace.
    dao.deleteAll();
    for (EHDog e : dogs) {
      dao.insertOrReplace(e);
    }

    return new NetworkSignal();
  }
}
