/*
 * Static gateway over a greenDAO SQLite schema stored in "easyhunt-db". Each method takes the one
 * shared open helper, wraps its readable or writable database in a new DaoMaster and DaoSession,
 * and runs queries or bulk writes through the entity DAOs. Read methods return one row by id or
 * key, or whole tables; the position lookups order rows by the Updated column. Save methods
 * collect child rows from the parents' raw collections and write parents and children, mostly
 * inside one runInTx, while the assign* methods copy a parent's id onto its child rows.
 * deleteOldPositions trims each user's and dog's stored positions, and dispatchResult routes async
 * greenDAO results to a ResultCallback.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHAnimalDao;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHChatMessageDao;
import com.application.hunting.dao.EHCountry;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHDogPositionDao;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.dao.EHSyledorConversationItemDao;
import com.application.hunting.dao.EHSyledorConversationItemReader;
import com.application.hunting.dao.EHSyledorConversationParticipant;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedGroupDao;
import com.application.hunting.dao.EHGameArea;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.dao.EHGuestCodeDao;
import com.application.hunting.dao.EHGuestCodeJoined;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntTypeDao;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDao;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHHuntingReportItemDao;
import com.application.hunting.dao.EHHuntingReportMember;
import com.application.hunting.dao.EHHuntingYear;
import com.application.hunting.dao.EHLabel;
import com.application.hunting.dao.EHMapHuntReport;
import com.application.hunting.dao.EHMapHuntReportItem;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHSymbol;
import com.application.hunting.dao.EHSymbolDao;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHTrackerDao;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserAddress;
import com.application.hunting.dao.EHUserDao;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.dao.EHUserPositionDao;
import com.application.hunting.dao.EHUserRole;

import app.core.AppPreferences;
import app.hunting.payload.PositionSample;
import app.hunting.payload.SyncData;
import app.location.LocationMarkerZ;
import app.payload.message.ResourceTextPayload;
import app.util.CommonUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public class DaoAccess {
	/**
	 * Receives the outcome of an asynchronous database operation; dispatchResult calls exactly one
	 * of the two methods for each operation it is given.
	 */
	public static interface ResultCallback<T> {
		public void onSuccess(T result);
		public void onFailure(Throwable e);
	}
	/**
	 * Callback base that ignores failures, so a subclass only has to implement onSuccess.
	 */
	public abstract static class NoOpCallback<T> implements ResultCallback<T> {
		@Override
		public void onFailure(Throwable e) {}
	}

	/**
	 * Shared helper for every session made here, created on the first getOpenHelper call; volatile
	 * so a thread reading the public field directly sees the assigned instance.
	 */
	public static volatile DaoMaster.DevOpenHelper openHelper;

	/**
	 * synchronized so that concurrent first calls build only one helper; every later call returns
	 * the cached instance.
	 */
	public static synchronized DaoMaster.DevOpenHelper getOpenHelper() {
		if (openHelper == null) {
			openHelper = new DaoMaster.DevOpenHelper(EasyhuntApp.y, "easyhunt-db", null);
		}
		return openHelper;
	}
	
	/**
	 * unique() returns null when no hunt type has this id, and greenDAO throws if more than one
	 * row matches.
	 */
	public static EHHuntType getHuntTypeById(String id) {
		DaoSession session = getSession();
		EHHuntTypeDao dao = session.getEHHuntTypeDao();
		
		EHHuntType huntType = dao.queryBuilder()
			.where(EHHuntTypeDao.Properties.Id.eq(id))
			.unique();
		
		return huntType;
	}
	
	/**
	 * Same unique-by-id lookup as above: null when absent.
	 */
	public static EHHuntingReport getHuntingReportById(Long id) {
		DaoSession session = getSession();
		EHHuntingReportDao dao = session.getEHHuntingReportDao();
		
		EHHuntingReport report = dao.queryBuilder()
			.where(EHHuntingReportDao.Properties.Id.eq(id)).unique();
		
		return report;
	}
	
	public static EHHuntingReportItem getHuntingReportItemById(Long id) {
		DaoSession session = getSession();
		EHHuntingReportItemDao dao = session.getEHHuntingReportItemDao();
		
		EHHuntingReportItem report = dao.queryBuilder()
			.where(EHHuntingReportItemDao.Properties.Id.eq(id)).unique();
		
		return report;
	}
	
	/**
	 * Loads all of the dog's positions, newest Updated first, and returns the head of that list,
	 * or null when the dog has none stored.
	 */
	public static EHDogPosition getLatestDogPosition(EHDog dog) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		EHDogPositionDao dao = session.getEHDogPositionDao();

		QueryBuilder<EHDogPosition> builder = dao.queryBuilder();
		builder.where(EHDogPositionDao.Properties.DogId.eq(dog.getId()));
		builder.orderDesc(EHDogPositionDao.Properties.Updated);

		List<EHDogPosition> list = builder.list();
		
		return list.size()>0 ? list.get(0) : null;
	}

	public static List<EHDogPosition> getDogPositionsSince(EHDog dog, DateTime since) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		EHDogPositionDao dao = session.getEHDogPositionDao();

		// The cutoff is compared in whole seconds: a DateTime of 1,700,000,000,500 ms becomes
		// 1,700,000,000, and rows whose Updated is at or above that value are kept, newest first.
		long ts = since.getMillis()/1000;
		
		QueryBuilder<EHDogPosition> builder = dao.queryBuilder();
		builder.where(EHDogPositionDao.Properties.DogId.eq(dog.getId()));
		builder.where(EHDogPositionDao.Properties.Updated.ge(ts));
		builder.orderDesc(EHDogPositionDao.Properties.Updated);

		List<EHDogPosition> list = builder.list();

		return list;
	}

	/**
	 * Only rows whose Modified column is null can be the latest position; rows with any Modified
	 * value are passed over even when they are newer.
	 */
	public static EHUserPosition getLatestUserPosition(EHUser user) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		EHUserPositionDao dao = session.getEHUserPositionDao();

		QueryBuilder<EHUserPosition> builder = dao.queryBuilder();
		builder.where(builder.and(
			EHUserPositionDao.Properties.Username.eq(user.getUsername()),
			EHUserPositionDao.Properties.Modified.isNull()
		));
		builder.orderDesc(EHUserPositionDao.Properties.Updated);

		List<EHUserPosition> list = builder.list();

		return list.size()>0 ? list.get(0) : null;
	}
	
	/**
	 * Each call wraps the shared helper's database in a new DaoMaster and session, so entities
	 * loaded through separate calls do not share a session cache.
	 */
	public static DaoSession getSession() {
		SQLiteOpenHelper db = getOpenHelper();
		DaoMaster master = new DaoMaster(db.getReadableDatabase());
		return master.newSession();
	}
	
	/**
	 * Uses list() and takes the first row instead of unique(), so several rows with this id give
	 * the first one rather than an exception; no match gives null.
	 */
	public static EHSymbol getSymbolById(Long id) {
		DaoSession session = getSession();
		EHSymbolDao dao = session.getEHSymbolDao();
		List<EHSymbol> list = dao.queryBuilder().where(EHSymbolDao.Properties.Id.eq(id)).list();
		return list.size()>0 ? list.get(0) : null;
	}

	/**
	 * Device ids are matched exactly; with several trackers on one device id the first row
	 * returned by the query wins.
	 */
	public static EHTracker getTrackerByDeviceId(String deviceId) {
		DaoSession session = getSession();
		EHTrackerDao dao = session.getEHTrackerDao();
		List<EHTracker> list = dao.queryBuilder().where(EHTrackerDao.Properties.DeviceId.eq(deviceId)).list();
		return list.size()>0 ? list.get(0) : null;
	}
	
	public static EHUser getUserById(Long id) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		EHUserDao dao = session.getEHUserDao();
		EHUser user = dao.queryBuilder().where(EHUserDao.Properties.Id.eq(id)).unique();
		return user;
	}

	/**
	 * The single value is tested against both Username and Email, so either form finds the user;
	 * when several rows match, the first in query order is returned, and none gives null.
	 */
	public static EHUser getUserByNameOrEmail(String user) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		EHUserDao dao = session.getEHUserDao();

		QueryBuilder<EHUser> builder = dao.queryBuilder();
		builder.where(builder.or(
			EHUserDao.Properties.Username.eq(user),
			EHUserDao.Properties.Email.eq(user)
		));
		
		List<EHUser> list = builder.list();

		return list.size()>0 ? list.get(0) : null;
	}

	/**
	 * Unlike getDogPositionsSince, the bound is strict (Updated greater than since) and rows come
	 * oldest first, ready to be replayed as a path in time order.
	 */
	public static List<EHUserPosition> getUserPositionsSince(String username, long since) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();

		EHUserPositionDao dao = session.getEHUserPositionDao();

		QueryBuilder<EHUserPosition> builder = dao.queryBuilder();

		builder.where(builder.and(
			EHUserPositionDao.Properties.Username.eq(username),
			EHUserPositionDao.Properties.Updated.gt(since)
		));
		
		builder.orderAsc(EHUserPositionDao.Properties.Updated);

		List<EHUserPosition> list = builder.list();

		return list;
	}

	/**
	 * Same construction as getSession, but on the writable database, for the save and delete
	 * methods.
	 */
	public static DaoSession getWritableSession() {
		SQLiteOpenHelper db = getOpenHelper();
		DaoMaster master = new DaoMaster(db.getWritableDatabase());
		return master.newSession();
	}
	
	/**
	 * Keeps, for each user and dog, only the rows at the latest timestamp and newer. Example: a
	 * user whose latest unmodified position has Updated 500 and who has rows at 100, 300, 500 and
	 * 500 loses the rows at 100 and 300. The delete filter does not look at Modified, so older
	 * rows are removed whatever their Modified value.
	 */
	public static void deleteOldPositions() {
		for (EHUser user : getUsers()) {
			EHUserPosition last = getLatestUserPosition(user);
			if (last != null) {
				long updated = last.getUpdated();
				// A new session is opened per user; deleteInTx removes that user's old rows in one
				// transaction, and an empty list deletes nothing.
				AbstractDao dao = getSession().getEHUserPositionDao();
				
				QueryBuilder<EHUserPosition> queryBuilder = dao.queryBuilder();
				queryBuilder.where(queryBuilder.and(
					EHUserPositionDao.Properties.Username.eq(user.getUsername()),
					EHUserPositionDao.Properties.Updated.lt(updated)
				));
				
				List<EHUserPosition> list = queryBuilder.list();
				dao.deleteInTx(list);
			}
		}
		
		// Same trimming for dogs, keyed on DogId; a dog with no positions is skipped because
		// getLatestDogPosition returns null.
		for (EHDog dog : getDogs()) {
			EHDogPosition last = getLatestDogPosition(dog);
			
			if (last != null) {
				Long updated = last.getUpdated();
				
				AbstractDao dao = getSession().getEHDogPositionDao();

				QueryBuilder<EHDogPosition> queryBuilder = dao.queryBuilder();
				queryBuilder.where(queryBuilder.and(
					EHDogPositionDao.Properties.DogId.eq(dog.getId()),
					EHDogPositionDao.Properties.Updated.lt(updated)
				));
				
				List<EHDogPosition> list = queryBuilder.list();
				dao.deleteInTx(list);
			}
		}
	}

	/**
	 * A null callback discards the outcome; otherwise a successful operation passes its result to
	 * onSuccess and any other state passes its throwable to onFailure.
	 */
	public static void dispatchResult(ResultCallback rc, AsyncOperation operation) {
		if (rc != null) {
			if (operation.isCompletedSucessfully()) {
				rc.onSuccess(operation.getResult());
			}
			else {
				rc.onFailure(operation.getThrowable());
			}
		}
	}
	
	/**
	 * With clear true the table is emptied first, so animals missing from the list disappear; with
	 * clear false, insertOrReplace upserts by primary key and leaves other rows in place.
	 */
	public static void replaceAnimals(DaoSession sess,
		boolean clear, List<EHAnimal> animals)
	{
		AbstractDao dao = sess.getEHAnimalDao();
		if (clear) {
			dao.deleteAll();
		}
		dao.insertOrReplaceInTx(animals);
	}
	
	/**
	 * Same clear-then-upsert pattern as replaceAnimals, for hunt types.
	 */
	public static void replaceHuntTypes(DaoSession sess, boolean clear, List<EHHuntType> types) {
		AbstractDao dao = sess.getEHHuntTypeDao();
		if (clear) {
			dao.deleteAll();
		}
		dao.insertOrReplaceInTx(types);
	}
	
	/**
	 * Same clear-then-upsert pattern, for hunting report items.
	 */
	public static void replaceHuntingReportItems(DaoSession sess, boolean clear, List<EHHuntingReportItem> types) {
		AbstractDao dao = sess.getEHHuntingReportItemDao();
		if (clear) {
			dao.deleteAll();
		}
		dao.insertOrReplaceInTx(types);
	}
	
	/**
	 * Clears all five hunting tables when asked, then upserts each collection table by table; each
	 * insertOrReplaceInTx is its own transaction, so a failure part way leaves earlier tables
	 * written.
	 */
	public static void replaceHuntingData(
		DaoSession sess, boolean clear,
		List<EHHuntingYear> years,
		Collection<EHHuntingReport> reports,
		Collection<EHHuntingReportMember> members,
		Collection<EHHuntingReportDog> dogs,
		Collection<EHHuntingReportItem> items
	) {
		AbstractDao huntingYearDao = sess.getEHHuntingYearDao();
		AbstractDao huntingReportDao = sess.getEHHuntingReportDao();
		AbstractDao huntingReportMemberDao = sess.getEHHuntingReportMemberDao();
		AbstractDao huntingReportDogDao = sess.getEHHuntingReportDogDao();
		AbstractDao huntingReportItemDao = sess.getEHHuntingReportItemDao();
		
		if (clear) {
			huntingYearDao.deleteAll();
			huntingReportDao.deleteAll();
			huntingReportMemberDao.deleteAll();
			huntingReportDogDao.deleteAll();
			huntingReportItemDao.deleteAll();
		}
		huntingYearDao.insertOrReplaceInTx(years);
		huntingReportDao.insertOrReplaceInTx(reports);
		huntingReportMemberDao.insertOrReplaceInTx(members);
		huntingReportDogDao.insertOrReplaceInTx(dogs);
		huntingReportItemDao.insertOrReplaceInTx(items);
	}
	
	/**
	 * Writes four parts of a sync payload in order: user positions, chat messages, dog positions,
	 * then map hunt reports. data.positions and data.chatmessages may be null, but
	 * data.dogPositions and data.hunts are iterated without a null check and must be lists.
	 */
	public static void saveSyncData(SyncData data) {
		if (data.positions != null) data.positions.size();
		
		List<EHUserPosition> positions = data.positions;
		
		DaoSession session = getWritableSession();
		if (positions != null) {
			AbstractDao dao = session.getEHUserPositionDao();
			List<String> queries = new ArrayList<String>();

			for (EHUserPosition update : positions) {
				String username = update.getUsername();
				queries.add(username);
				
				// A position explicitly marked Modified false is skipped; null or true means it is
				// stored.
				if (update.getModified()!=null && update.getModified()==false) {
					continue;
				}

				// Links the position to the local user matched by username or e-mail, when one
				// exists, so the head position and its path rows carry that relation.
				EHUser user = getUserByNameOrEmail(username);
				if (user != null) {
					update.setEHUser(user);
				}

				dao.insertOrReplace(update);
				
				List<EHUserPosition> path = update.getPathPositions();
				if (path==null || path.size()==0) {
					continue;
				}
				
				for (EHUserPosition userPosition : path) {
					if (user != null) {
						userPosition.setEHUser(user);
					}
				}
				
				// Path rows are inserted as new rows in one transaction, after the head position
				// has been upserted.
				dao.insertInTx(path);
			}
		}
		
		
		// Chat messages.
		
		List<EHChatMessage> chatMessages = data.chatmessages;
		
		if (chatMessages != null) chatMessages.size();
		
		// Chat messages are written only when the list is non-empty, through a writable session of
		// their own.
		if (chatMessages!=null && chatMessages.size()>0) {
			DaoSession session2 = getWritableSession();
			
			try {
				AbstractDao<EHChatMessage,Long> mdao = session2.getEHChatMessageDao();

				/*
				 * Split messages: delete deleted ones, and save others.
				 */
				boolean hasDeleted = false;
				// The first pass only checks whether any message is flagged deleted; when none is,
				// the whole list is upserted in one call without building split lists.
				for (EHChatMessage message : chatMessages) {
					if (message.isDeleted()) {
						hasDeleted = true;
						break;
					}
				}
				
				// Deleted messages are removed by key and the rest upserted. Example: five
				// messages with two flagged gives deleteInTx of two and insertOrReplaceInTx of
				// three.
				if (hasDeleted) {
					List<EHChatMessage> messagesToDelete = new ArrayList<>();
					List<EHChatMessage> messagesToSave = new ArrayList<>();
					for (EHChatMessage msg : chatMessages) {
						if (msg.isDeleted()) {
							messagesToDelete.add(msg);
						}
						else {
							messagesToSave.add(msg);
						}
					}
					
					mdao.deleteInTx(messagesToDelete);
					mdao.insertOrReplaceInTx(messagesToSave);
				}
				else {
					mdao.insertOrReplaceInTx(chatMessages);
				}
				
			} catch (Exception e) {
				e.getMessage();
			}
			
		}
		
		
		// Dog positions.
		
		List<EHDogPosition> dogPositions = data.dogPositions;
		
		dogPositions.size();
		
		// One DAO from a new writable session serves every dog position in this payload.
		AbstractDao mdao = getWritableSession().getEHDogPositionDao();

		for (EHDogPosition pos : dogPositions) {
			// Same Modified rule as user positions: only an explicit false skips the row.
			if (pos.getModified()!=null && pos.getModified()==false) {
				continue;
			}
			
			mdao.insertOrReplace(pos);
			
			// Each PositionSample becomes its own EHDogPosition row for the same dog through
			// fromPathPositionAndDogId; unlike user paths, these rows are upserted, so a repeated
			// key overwrites.
			if (pos.hasPath()) {
				List<EHDogPosition> path = new ArrayList<EHDogPosition>(pos.getPath().size());
				for (PositionSample sample : pos.getPath()) {
					EHDogPosition pathition = EHDogPosition.fromPathPositionAndDogId(pos.getDogId(), sample);
					path.add(pathition);
				}
				mdao.insertOrReplaceInTx(path);
			}
		}
		
		
		// Map hunt reports.
		
		final List<EHMapHuntReport> reports = data.hunts;
		
		// Stamps each shooting observation with its report's id before storing, so the item rows
		// point back to their report; reports with no raw items are skipped.
		for (EHMapHuntReport report : reports) {
			Long reportId = report.getId();
			
			if (report.getRawItems() != null) {
				for (EHMapHuntReportItem item : report.getShootingObservations()) {
					item.setReportId(reportId);
				}
			}
		}
		
		final DaoSession huntSession = getWritableSession();
		
		// Flattens the observations of every report into one collection so they can be written in
		// a single batch.
		final Collection<EHMapHuntReportItem> reportItems = new ArrayList<>();
		for (EHMapHuntReport report : reports) {
			if (report.getRawItems() != null) {
				reportItems.addAll(report.getShootingObservations());
			}
		}
		
		// Reports and their items are written inside one transaction, so they commit or roll back
		// together.
		huntSession.runInTx(new Runnable() {
			@Override
			public void run() {
				AbstractDao reportDao = huntSession.getEHMapHuntReportDao();
				AbstractDao itemDao = huntSession.getEHMapHuntReportItemDao();
				
				if (false) {
					reportDao.deleteAll();
					itemDao.deleteAll();
				}
				
				reportDao.insertOrReplaceInTx(reports);
				itemDao.insertOrReplaceInTx(reportItems);
			}
		});
	}

	/**
	 * Removes every row whose Id equals id, one delete per row; when nothing matches, the call
	 * does nothing.
	 */
	public static void deleteChatMessages(Long id) {
		
		SQLiteOpenHelper helper = getOpenHelper();
		DaoSession session = new DaoMaster(helper.getReadableDatabase()).newSession();
		
		AbstractDao mdao = session.getEHChatMessageDao();
		
		@SuppressWarnings("unchecked")
		List<EHChatMessage> list = mdao.queryBuilder().where(EHChatMessageDao.Properties.Id.eq(id)).list();

		for (Object item : list) {
			mdao.delete(item);
		}
	}
	
	/**
	 * Loads every stand and compares ids in memory; for the matching stand, both the stand row and
	 * its position row are deleted through the DAOs of one writable session.
	 */
	public static void deleteStand(long standId) {
		SQLiteOpenHelper helper = DaoAccess.getOpenHelper();
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoSession session = new DaoMaster(db).newSession();
		AbstractDao dao = session.getEHStandDao();
		AbstractDao dao2 = session.getEHStandPositionDao();

		List<EHStand> list = getStands();
		for (EHStand stand : list) {
			if (stand.getId().longValue() == standId) {
				dao.delete(stand);
				dao2.delete(stand.getPosition());
			}
		}
	}

	/**
	 * Reloads the tracker's fields from its database row; a null tracker is ignored.
	 */
	public static void refreshTracker(EHTracker tracker) {
		if (tracker != null) {
			getSession().getEHTrackerDao().refresh(tracker);
		}
	}

	/**
	 * Copies each conversation's id onto its participants so saveConversations can store them with
	 * that link; conversations without raw participants are skipped.
	 */
	public static void assignConversationIds(List<EHSyledorConversation> items) {
		for (EHSyledorConversation item : items) {
			Long id = item.getId();
			if (item.getRawParticipants() == null) continue;
			for (EHSyledorConversationParticipant p : item.getRawParticipants()) {
				p.setSyledorConversationId(id);
			}
		}
	}
	
	/**
	 * Drops and recreates every table on the writable database; the true flags make the drop
	 * tolerate missing tables and the create tolerate existing ones. The followedGroupsFetchedPref
	 * preference is then removed along with the data.
	 */
	public static void resetDatabase() {
		SQLiteDatabase db = getOpenHelper().getWritableDatabase();
		new DaoMaster(db);
		DaoMaster.dropAllTables(db, true);
		DaoMaster.createAllTables(db, true);
		
		CommonUtils.removePref(AppPreferences.prefs, "followedGroupsFetchedPref");
	}

	/**
	 * Copies each guest code's id onto its joined rows; codes with no raw joined list are skipped.
	 */
	public static void assignGuestCodeIds(List<EHGuestCode> items) {
		for (EHGuestCode item : items) {
			Long id = item.getId();
			if (item.getRawJoined() == null) continue;
			for (EHGuestCodeJoined p : item.getRawJoined()) {
				p.setGuestCodeId(id);
			}
		}
	}

	/**
	 * Gathers every item's readers outside the transaction, then clears, when asked, and upserts
	 * items and readers together in one runInTx.
	 */
	public static void saveConversationItems(final List<EHSyledorConversationItem> items, final boolean clear) {
		final DaoSession sess = getWritableSession();
		
		List<EHSyledorConversationItemReader> joined = new ArrayList<>();
		for (EHSyledorConversationItem item : items) {
			if (item.getReaders() != null) {
				joined.addAll(item.getReaders());
			}
		}

		final Collection<EHSyledorConversationItemReader> j2 = joined;
		sess.runInTx(new Runnable() {
			@Override
			public void run() {
				AbstractDao dao = sess.getEHSyledorConversationItemDao();
				AbstractDao readrDao = sess.getEHSyledorConversationItemReaderDao();
				
				if (clear) {
					dao.deleteAll();
					readrDao.deleteAll();
				}
				
				dao.insertOrReplaceInTx(items);
				readrDao.insertOrReplaceInTx(j2);
			}
		});
	}
	

	/**
	 * Checks getRawDogs for null but iterates getDogs, so only reports with raw dog data have
	 * their dogs stamped with the report id.
	 */
	public static void assignReportDogIds(List<EHHuntingReport> items) {
		for (EHHuntingReport item : items) {
			Long id = item.getId();
			if (item.getRawDogs() == null) continue;
			for (EHHuntingReportDog p : item.getDogs()) {
				p.setReportId(id);
			}
		}
	}
	
	/**
	 * Same pattern as saveConversationItems: participants are gathered first, then conversations
	 * and participants are cleared and upserted in one transaction.
	 */
	public static void saveConversations(
		final List<EHSyledorConversation> items, final boolean clear)
	{
		final DaoSession sess = getWritableSession();
		
		List<EHSyledorConversationParticipant> joined = new ArrayList<>();
		for (EHSyledorConversation item : items) {
			if (item.getRawParticipants() != null) {
				joined.addAll(item.getRawParticipants());
			}
		}

		final Collection<EHSyledorConversationParticipant> j2 = joined;
		sess.runInTx(new Runnable() {
			@Override
			public void run() {
				AbstractDao mdao = sess.getEHSyledorConversationDao();
				AbstractDao partrDao = sess.getEHSyledorConversationParticipantDao();
				
				if (clear) {
					mdao.deleteAll();
					partrDao.deleteAll();
				}
				
				mdao.insertOrReplaceInTx(items);
				partrDao.insertOrReplaceInTx(j2);
			}
		});
	}

	/**
	 * Stamps each shooting observation with its report's id; reports with no raw items are
	 * skipped.
	 */
	public static void assignReportItemIds(List<EHHuntingReport> items) {
		for (EHHuntingReport report : items) {
			Long id = report.getId();
			if (report.getRawItems() == null) continue;
			for (EHHuntingReportItem p : report.getShootingObservations()) {
				p.setReportId(id);
			}
		}
	}
	
	/**
	 * Replaces only the groups with the same followed flag. Example: followedValue true deletes
	 * every followed group, marks each incoming group followed and upserts them; unfollowed rows
	 * stay unless an incoming group shares an id, in which case the upsert overwrites it and flips
	 * its flag.
	 */
	public static void saveFeedGroups(List<EHFeedGroup> items, boolean followedValue) {
		DaoSession sess = getWritableSession();
		AbstractDao<EHFeedGroup, Long> dao = sess.getEHFeedGroupDao();
		
		// Delete existing groups with the same followed state.
		QueryBuilder<EHFeedGroup> qb = dao.queryBuilder();
		qb.where(EHFeedGroupDao.Properties.Followed.eq(followedValue));
		List<EHFeedGroup> followed = qb.list();
		dao.deleteInTx(followed);
		
		for (EHFeedGroup item : items) {
			item.setFollowed(followedValue);
		}
		
		dao.insertOrReplaceInTx(items);
	}
	
	/**
	 * Stamps each hunter row with its report's id; reports with no raw hunters are skipped.
	 */
	public static void assignReportMemberIds(List<EHHuntingReport> items) {
		for (EHHuntingReport report : items) {
			Long id = report.getId();
			if (report.getRawHunters() == null) continue;
			for (EHHuntingReportMember p : report.getHunters()) {
				p.setReportId(id);
			}
		}
	}
	
	/**
	 * Upserts a single group by primary key, keeping its followed flag as given.
	 */
	public static void saveFeedGroup(EHFeedGroup group) {
		DaoSession sess = getWritableSession();

		AbstractDao<EHFeedGroup, Long> dao = sess.getEHFeedGroupDao();
		
		dao.insertOrReplace(group);
	}

	/**
	 * Copies the username onto each user's address and roles and the country id onto the address,
	 * so saveUsers can store them as separate rows linked back to the user.
	 */
	public static void assignUserAddressesAndRoles(List<EHUser> users) {
		for (EHUser user : users) {
			String username = user.getUsername();

			EHUserAddress address = user.getRawAddress();
			if (address != null) {
				address.setUsername(username);
				EHCountry country = address.getRawCountry();
				if (country != null) {
					address.setCountryId(country.getId());
				}
			}
			
			if (user.getRawRoles() != null) {
				for (EHUserRole r : user.getRawRoles()) {
					r.setUsername(username);
				}
			}
		}
	}
	
	/**
	 * Same gather-then-transaction pattern for guest codes and their joined rows; clear empties
	 * both tables first.
	 */
	public static void saveGuestCodes(final List<EHGuestCode> list, final boolean clear) {
		final DaoSession sess = getWritableSession();
		
		List<EHGuestCodeJoined> joined = new ArrayList<>();
		for (EHGuestCode item : list) {
			if (item.getRawJoined() == null) continue;
			joined.addAll(item.getRawJoined());
		}

		final Collection<EHGuestCodeJoined> j2 = joined;
		sess.runInTx(new Runnable() {
			@Override
			public void run() {
				AbstractDao dao = sess.getEHGuestCodeDao();
				AbstractDao partrDao = sess.getEHGuestCodeJoinedDao();
				
				if (clear) {
					dao.deleteAll();
					partrDao.deleteAll();
				}
				
				dao.insertOrReplaceInTx(list);
				partrDao.insertOrReplaceInTx(j2);
			}
		});
	}

	public static List<EHAnimal> getAnimals() {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHAnimalDao();
		return dao.queryBuilder().list();
	}
	
	/**
	 * Collects members, dogs and observations from the reports, skipping reports whose raw lists
	 * are null, then clears, when asked, and upserts all four tables in one transaction.
	 */
	public static void saveHuntingReports(final List<EHHuntingReport> reports, final boolean clear) {
		final DaoSession sess = getWritableSession();
		
		Collection<EHHuntingReportMember> members = new ArrayList<>();
		for (EHHuntingReport report : reports) {
			if (report.getRawHunters() == null) continue;
			members.addAll(report.getHunters());
		}
		final Collection<EHHuntingReportMember> members2 = members;
		
		Collection<EHHuntingReportDog> dogs = new ArrayList<>();
		for (EHHuntingReport report : reports) {
			if (report.getRawDogs() == null) continue;
			dogs.addAll(report.getDogs());
		}
		final Collection<EHHuntingReportDog> dogs2 = dogs;
		
		Collection<EHHuntingReportItem> items = new ArrayList<>();
		for (EHHuntingReport report : reports) {
			if (report.getRawItems() == null) continue;
			items.addAll(report.getShootingObservations());
		}
		final Collection<EHHuntingReportItem> items2 = items;
		
		sess.runInTx(new Runnable() {
			@Override
			public void run() {
				AbstractDao reportDao = sess.getEHHuntingReportDao();
				AbstractDao memberDao = sess.getEHHuntingReportMemberDao();
				AbstractDao dogDao = sess.getEHHuntingReportDogDao();
				AbstractDao itemDao = sess.getEHHuntingReportItemDao();
				
				if (clear) {
					reportDao.deleteAll();
					memberDao.deleteAll();
					dogDao.deleteAll();
					itemDao.deleteAll();
				}
				
				reportDao.insertOrReplaceInTx(reports);
				memberDao.insertOrReplaceInTx(members2);
				dogDao.insertOrReplaceInTx(dogs2);
				itemDao.insertOrReplaceInTx(items2);
			}
		});
	}
	
	/**
	 * Calls onAfterReadFromDB on each border before returning, so callers receive the entities in
	 * their post-load state.
	 */
	public static List<EHBorder> getBorders() {
		SQLiteOpenHelper helper = getOpenHelper();
		DaoSession session = new DaoMaster(helper.getReadableDatabase()).newSession();
		final AbstractDao<EHBorder, Long> dao = session.getEHBorderDao();
		
		QueryBuilder<EHBorder> qb = dao.queryBuilder();
		List<EHBorder> list = qb.list();
		for (EHBorder border : list) {
			border.onAfterReadFromDB();
		}
		
		return list;
	}

	/**
	 * The stand and its position are written through both DAOs. The LocationMarkerZ payload is
	 * passed to EasyhuntApp.z.post only after the insert returns.
	 */
	public static void saveStand(EHStand stand) {
		SQLiteOpenHelper helper = DaoAccess.getOpenHelper();
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoSession session = new DaoMaster(db).newSession();
		
		AbstractDao dao = session.getEHStandDao();
		AbstractDao dao2 = session.getEHStandPositionDao();

		// Both DAOs come from the same writable session, and the stand and its position are
		// inserted through them together.
		stand.insertCascadeWithPosition(dao, dao2);
		
		EasyhuntApp.z.post(new LocationMarkerZ());
	}

	
	/**
	 * Returns every chat message, oldest Updated first.
	 */
	public static List<EHChatMessage> getChatMessages() {
		DaoSession session = getSession();
		
		QueryBuilder<EHChatMessage> qb = session.getEHChatMessageDao().queryBuilder();
		
		qb.orderAsc(EHChatMessageDao.Properties.Updated);
		List<EHChatMessage> messages = qb.list();
		
		return messages;
	}

	/**
	 * Fully replaces the country, address, role and user tables with the given users' data.
	 * Countries are deduplicated by id in a HashMap, the last one seen winning: three users in two
	 * countries give two country rows. Returns true when the transaction commits; otherwise an
	 * error event is posted and false is returned.
	 */
	public static boolean saveUsers(final List<EHUser> list) {
		HashMap<Long, EHCountry> distinctCountries = new HashMap<>();
		for (EHUser user : list) {
			EHUserAddress address = user.getRawAddress();
			if (address == null) {
				continue;
			}
			EHCountry country = address.getRawCountry();
			if (country == null) {
				continue;
			}
			distinctCountries.put(country.getId(), country);
		}
		final Collection<EHCountry> countries = distinctCountries.values();

		List<EHUserAddress> tmp1 = new ArrayList<>();
		for (EHUser user : list) {
			if (user.getRawAddress() != null) {
				tmp1.add(user.getRawAddress());
			}
		}
		final Collection<EHUserAddress> addresses = tmp1;

		List<EHUserRole> tmp2 = new ArrayList<>();
		for (EHUser user : list) {
			if (user.getRawRoles() != null) {
				tmp2.addAll(user.getRawRoles());
			}
		}
		final Collection<EHUserRole> roles = tmp2;

		SQLiteOpenHelper helper = getOpenHelper();
		SQLiteDatabase db = helper.getWritableDatabase();
		final DaoSession session = new DaoMaster(db).newSession();
		
		try {
			// Inside callInTx an exception rolls back every delete and insert, so the previous
			// rows stay intact.
			Boolean txResult = session.callInTx(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					AbstractDao dao = session.getEHCountryDao();
					dao.deleteAll();
					dao.insertInTx(countries);

					AbstractDao dao2 = session.getEHUserAddressDao();
					dao2.deleteAll();
					dao2.insertInTx(addresses);

					AbstractDao dao3 = session.getEHUserRoleDao();
					dao3.deleteAll();
					dao3.insertInTx(roles);

					AbstractDao daoU = session.getEHUserDao();
					daoU.deleteAll();
					
					// Users are upserted one at a time within the same transaction, after their
					// table has been emptied.
					for (EHUser user : list) {
						daoU.insertOrReplace(user);
					}

					return true;
				}
			});
			
			return txResult.booleanValue();
		
		} catch (Exception e) {
			e.getMessage();
		}
		
		// Reached only when the transaction threw; the error message is sent as a resource id on
		// the event bus.
		EasyhuntApp.eventBus.post(new ResourceTextPayload(R.string.error_failed_save_users_to_db, true));
		
		return false;
	}

	public static List<EHDog> getDogs() {
		SQLiteOpenHelper helper = getOpenHelper();
		DaoSession session = new DaoMaster(helper.getReadableDatabase()).newSession();
		return session.getEHDogDao().queryBuilder().list();
	}
	
	/**
	 * Returns every item of the conversation in query order; no ordering is applied.
	 */
	public static List<EHSyledorConversationItem> getConversationItems(Long id) {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHSyledorConversationItemDao();
		return dao.queryBuilder().where(EHSyledorConversationItemDao.Properties.ConversationId.eq(id)).list();
	}
	
	public static List<EHGameArea> getGameAreas() {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHGameAreaDao();
		return dao.queryBuilder().list();
	}

	public static List<EHGuestCode> getGuestCodes() {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHGuestCodeDao();
		return dao.queryBuilder().list();
	}

	public static List<EHHuntType> getHuntTypes() {
		DaoSession session = getSession();
		EHHuntTypeDao dao = session.getEHHuntTypeDao();
		List<EHHuntType> list = dao.queryBuilder().list();
		
		return list;
	}

	public static List<EHLabel> getLabels() {
		SQLiteOpenHelper helper = getOpenHelper();
		DaoSession session = new DaoMaster(helper.getReadableDatabase()).newSession();
		return session.getEHLabelDao().queryBuilder().list();
	}
	
	public static List<EHStand> getStands() {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		return session.getEHStandDao().queryBuilder().list();
	}
	
	public static List<EHUser> getUsers() {
		SQLiteOpenHelper helper = getOpenHelper();
		DaoSession session = new DaoMaster(helper.getReadableDatabase()).newSession();
		return session.getEHUserDao().queryBuilder().list();
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so the query always has a value
	 * to bind.
	 */
	public static List<EHUser> getUsersExcluding(String otherUser) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoSession session = new DaoMaster(db.getReadableDatabase()).newSession();
		
		EHUserDao dao = session.getEHUserDao();
		QueryBuilder<EHUser> builder = dao.queryBuilder();
		
		// Skip the user whose e-mail or username matches the given value,
		// and users without e-mail whose username matches it.
		String value = String.valueOf(otherUser);
		// EMAIL=? yields NULL, not false, for a user without an e-mail, so the first clause alone
		// would drop every such user; the second clause brings them back unless the username
		// matches. Example with value x: e-mail null, username y gives NOT(NULL OR false), which
		// is NULL, then the second clause is true, so the user is kept.
		builder.where(new WhereCondition.StringCondition(
			"NOT(EMAIL=? OR USERNAME=?) OR (EMAIL IS NULL AND NOT USERNAME=?)",
			value, value, value
		));
		
		List<EHUser> list = builder.list();
		return list;
	}
	
	/**
	 * Looks up an animal by its code; null when absent, and greenDAO throws if several animals
	 * share the code.
	 */
	public static EHAnimal getAnimalByCode(String code) {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHAnimalDao();
		return (EHAnimal) dao.queryBuilder().where(EHAnimalDao.Properties.Code.eq(code)).unique();
	}

	/**
	 * Returns the DAO for the class of the given entity, backed by a
	 * writable database session.
	 **/
	public static AbstractDao getDaoFor(Object object) {
		SQLiteOpenHelper db = getOpenHelper();
		DaoMaster master = new DaoMaster(db.getWritableDatabase());

		DaoSession session = master.newSession();
		// The DAO is looked up by the runtime class of the object, so passing an entity instance
		// selects its table.
		return session.getDao(object.getClass());
	}
	
	public static EHSyledorConversationItem getConversationItemById(Long id) {
		DaoSession session = getSession();
		EHSyledorConversationItemDao dao = session.getEHSyledorConversationItemDao();
		return dao.queryBuilder().where(EHSyledorConversationItemDao.Properties.Id.eq(id)).unique();
	}
	
	/**
	 * Takes a primitive long, so the id can never be null; an absent group gives null.
	 */
	public static EHFeedGroup getFeedGroupById(long id) {
		DaoSession session = getSession();
		AbstractDao<EHFeedGroup, Long> dao = session.getEHFeedGroupDao();
		QueryBuilder<EHFeedGroup> qb = dao.queryBuilder();
		qb.where(EHFeedGroupDao.Properties.Id.eq(id));
		return qb.unique();
	}

	/**
	 * Loads every animal and returns the first in query order, or null when the table is empty.
	 */
	public static EHAnimal getFirstAnimal() {
		DaoSession session = getSession();
		AbstractDao dao = session.getEHAnimalDao();
		List<EHAnimal> all = dao.queryBuilder().list();
		return (all.size() == 0) ? null : all.get(0);
	}
	
	/**
	 * Looks up a guest code by id; null when absent.
	 */
	public static EHGuestCode getGuestCodeById(Long id) {
		DaoSession sess = getSession();
		AbstractDao dao = sess.getEHGuestCodeDao();
		return (EHGuestCode) dao.queryBuilder().where(EHGuestCodeDao.Properties.Id.eq(id)).unique();
	}
}
