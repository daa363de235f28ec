/*
 * Builds one greenDAO session over a SQLite database. For each of its 53 entity DAOs, it copies
 * the shared DaoConfig from the given map and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that copy and registers it under its entity class. The steps run
 * in a fixed order: all configs first, then all DAOs, then all registrations, since each DAO needs
 * its finished config and each registration needs its DAO. The identity scopes in these configs
 * are the session's object caches; clear empties them all, and the getters return the same DAO
 * objects for the session's whole life.
 */
package com.application.hunting.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the main database, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds this session's own copy of one table's config, so its identity scope is not
     * shared with any other session built from the same map. All are final and set once in the
     * constructor.
     */
    public final DaoConfig eHLabelDaoConfig;
    public final DaoConfig eHLabelPositionDaoConfig;
    public final DaoConfig eHImageDaoConfig;
    public final DaoConfig eHImagePositionDaoConfig;
    public final DaoConfig eHMapLayerDaoConfig;
    public final DaoConfig eHBorderDaoConfig;
    public final DaoConfig eHBorderPositionDaoConfig;
    public final DaoConfig eHAreaDaoConfig;
    public final DaoConfig eHAreaPositionDaoConfig;
    public final DaoConfig eHGameAreaDaoConfig;
    public final DaoConfig eHCircleDaoConfig;
    public final DaoConfig eHCirclePositionDaoConfig;
    public final DaoConfig eHRectangleDaoConfig;
    public final DaoConfig eHRectangleNePositionDaoConfig;
    public final DaoConfig eHRectangleSwPositionDaoConfig;
    public final DaoConfig eHLineDaoConfig;
    public final DaoConfig eHLinePositionDaoConfig;
    public final DaoConfig eHArrowDaoConfig;
    public final DaoConfig eHArrowPositionDaoConfig;
    public final DaoConfig eHStandDaoConfig;
    public final DaoConfig eHStandPositionDaoConfig;
    public final DaoConfig eHSymbolDaoConfig;
    public final DaoConfig eHUserDaoConfig;
    public final DaoConfig eHUserPositionDaoConfig;
    public final DaoConfig eHUserAddressDaoConfig;
    public final DaoConfig eHCountryDaoConfig;
    public final DaoConfig eHUserRoleDaoConfig;
    public final DaoConfig eHChatMessageDaoConfig;
    public final DaoConfig eHDogDaoConfig;
    public final DaoConfig eHDogPositionDaoConfig;
    public final DaoConfig eHTrackerDaoConfig;
    public final DaoConfig eHFeedUserDaoConfig;
    public final DaoConfig eHLastModifiedForUrlDaoConfig;
    public final DaoConfig eHFeedGroupDaoConfig;
    public final DaoConfig eHCalendarEventDaoConfig;
    public final DaoConfig eHCalendarInvitationDaoConfig;
    public final DaoConfig eHGuestCodeDaoConfig;
    public final DaoConfig eHGuestCodeJoinedDaoConfig;
    public final DaoConfig eHSyledorConversationDaoConfig;
    public final DaoConfig eHSyledorConversationParticipantDaoConfig;
    public final DaoConfig eHSyledorConversationItemDaoConfig;
    public final DaoConfig eHSyledorConversationItemReaderDaoConfig;
    public final DaoConfig eHHuntingYearDaoConfig;
    public final DaoConfig eHHuntingReportDaoConfig;
    public final DaoConfig eHHuntingReportMemberDaoConfig;
    public final DaoConfig eHHuntingReportDogDaoConfig;
    public final DaoConfig eHHuntingReportItemDaoConfig;
    public final DaoConfig eHAnimalDaoConfig;
    public final DaoConfig eHHuntTypeDaoConfig;
    public final DaoConfig eHMapHuntReportDaoConfig;
    public final DaoConfig eHMapHuntReportItemDaoConfig;
    public final DaoConfig eHGameCameraDaoConfig;
    public final DaoConfig eHGameCameraPositionDaoConfig;

    /**
     * One DAO per entity, built once in the constructor on the matching config field above. The
     * getters return these same objects, so all code using this session shares one cache per
     * entity.
     */
    public final EHLabelDao eHLabelDao;
    public final EHLabelPositionDao eHLabelPositionDao;
    public final EHImageDao eHImageDao;
    public final EHImagePositionDao eHImagePositionDao;
    public final EHMapLayerDao eHMapLayerDao;
    public final EHBorderDao eHBorderDao;
    public final EHBorderPositionDao eHBorderPositionDao;
    public final EHAreaDao eHAreaDao;
    public final EHAreaPositionDao eHAreaPositionDao;
    public final EHGameAreaDao eHGameAreaDao;
    public final EHCircleDao eHCircleDao;
    public final EHCirclePositionDao eHCirclePositionDao;
    public final EHRectangleDao eHRectangleDao;
    public final EHRectangleNePositionDao eHRectangleNePositionDao;
    public final EHRectangleSwPositionDao eHRectangleSwPositionDao;
    public final EHLineDao eHLineDao;
    public final EHLinePositionDao eHLinePositionDao;
    public final EHArrowDao eHArrowDao;
    public final EHArrowPositionDao eHArrowPositionDao;
    public final EHStandDao eHStandDao;
    public final EHStandPositionDao eHStandPositionDao;
    public final EHSymbolDao eHSymbolDao;
    public final EHUserDao eHUserDao;
    public final EHUserPositionDao eHUserPositionDao;
    public final EHUserAddressDao eHUserAddressDao;
    public final EHCountryDao eHCountryDao;
    public final EHUserRoleDao eHUserRoleDao;
    public final EHChatMessageDao eHChatMessageDao;
    public final EHDogDao eHDogDao;
    public final EHDogPositionDao eHDogPositionDao;
    public final EHTrackerDao eHTrackerDao;
    public final EHFeedUserDao eHFeedUserDao;
    public final EHLastModifiedForUrlDao eHLastModifiedForUrlDao;
    public final EHFeedGroupDao eHFeedGroupDao;
    public final EHCalendarEventDao eHCalendarEventDao;
    public final EHCalendarInvitationDao eHCalendarInvitationDao;
    public final EHGuestCodeDao eHGuestCodeDao;
    public final EHGuestCodeJoinedDao eHGuestCodeJoinedDao;
    public final EHSyledorConversationDao eHSyledorConversationDao;
    public final EHSyledorConversationParticipantDao eHSyledorConversationParticipantDao;
    public final EHSyledorConversationItemDao eHSyledorConversationItemDao;
    public final EHSyledorConversationItemReaderDao eHSyledorConversationItemReaderDao;
    public final EHHuntingYearDao eHHuntingYearDao;
    public final EHHuntingReportDao eHHuntingReportDao;
    public final EHHuntingReportMemberDao eHHuntingReportMemberDao;
    public final EHHuntingReportDogDao eHHuntingReportDogDao;
    public final EHHuntingReportItemDao eHHuntingReportItemDao;
    public final EHAnimalDao eHAnimalDao;
    public final EHHuntTypeDao eHHuntTypeDao;
    public final EHMapHuntReportDao eHMapHuntReportDao;
    public final EHMapHuntReportItemDao eHMapHuntReportItemDao;
    public final EHGameCameraDao eHGameCameraDao;
    public final EHGameCameraPositionDao eHGameCameraPositionDao;

    /**
     * The map must hold a config for every one of the 53 DAO classes; a missing key makes get
     * return null and the clone call throw, so no session is made. type applies to every DAO
     * alike, and the map itself is only read, since all changes go to the clones.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database, which its transaction helpers use.
        super(db);

        // Copy before changing: initIdentityScope works on the clone, so the config in the map
        // never holds a session cache and the next session copies a clean one. The same two steps
        // repeat for each entity below.
        eHLabelDaoConfig = daoConfigMap.get(EHLabelDao.class).clone();
        // With a session-type scope, loading the same key twice through this DAO returns one
        // shared object instead of two copies.
        eHLabelDaoConfig.initIdentityScope(type);

        eHLabelPositionDaoConfig = daoConfigMap.get(EHLabelPositionDao.class).clone();
        eHLabelPositionDaoConfig.initIdentityScope(type);

        eHImageDaoConfig = daoConfigMap.get(EHImageDao.class).clone();
        eHImageDaoConfig.initIdentityScope(type);

        eHImagePositionDaoConfig = daoConfigMap.get(EHImagePositionDao.class).clone();
        eHImagePositionDaoConfig.initIdentityScope(type);

        eHMapLayerDaoConfig = daoConfigMap.get(EHMapLayerDao.class).clone();
        eHMapLayerDaoConfig.initIdentityScope(type);

        eHBorderDaoConfig = daoConfigMap.get(EHBorderDao.class).clone();
        eHBorderDaoConfig.initIdentityScope(type);

        eHBorderPositionDaoConfig = daoConfigMap.get(EHBorderPositionDao.class).clone();
        eHBorderPositionDaoConfig.initIdentityScope(type);

        eHAreaDaoConfig = daoConfigMap.get(EHAreaDao.class).clone();
        eHAreaDaoConfig.initIdentityScope(type);

        eHAreaPositionDaoConfig = daoConfigMap.get(EHAreaPositionDao.class).clone();
        eHAreaPositionDaoConfig.initIdentityScope(type);

        eHGameAreaDaoConfig = daoConfigMap.get(EHGameAreaDao.class).clone();
        eHGameAreaDaoConfig.initIdentityScope(type);

        eHCircleDaoConfig = daoConfigMap.get(EHCircleDao.class).clone();
        eHCircleDaoConfig.initIdentityScope(type);

        eHCirclePositionDaoConfig = daoConfigMap.get(EHCirclePositionDao.class).clone();
        eHCirclePositionDaoConfig.initIdentityScope(type);

        eHRectangleDaoConfig = daoConfigMap.get(EHRectangleDao.class).clone();
        eHRectangleDaoConfig.initIdentityScope(type);

        // Ne and Sw are two separate position DAOs, each with its own config and its own cache;
        // nothing here joins them.
        eHRectangleNePositionDaoConfig = daoConfigMap.get(EHRectangleNePositionDao.class).clone();
        eHRectangleNePositionDaoConfig.initIdentityScope(type);

        eHRectangleSwPositionDaoConfig = daoConfigMap.get(EHRectangleSwPositionDao.class).clone();
        eHRectangleSwPositionDaoConfig.initIdentityScope(type);

        eHLineDaoConfig = daoConfigMap.get(EHLineDao.class).clone();
        eHLineDaoConfig.initIdentityScope(type);

        eHLinePositionDaoConfig = daoConfigMap.get(EHLinePositionDao.class).clone();
        eHLinePositionDaoConfig.initIdentityScope(type);

        eHArrowDaoConfig = daoConfigMap.get(EHArrowDao.class).clone();
        eHArrowDaoConfig.initIdentityScope(type);

        eHArrowPositionDaoConfig = daoConfigMap.get(EHArrowPositionDao.class).clone();
        eHArrowPositionDaoConfig.initIdentityScope(type);

        eHStandDaoConfig = daoConfigMap.get(EHStandDao.class).clone();
        eHStandDaoConfig.initIdentityScope(type);

        eHStandPositionDaoConfig = daoConfigMap.get(EHStandPositionDao.class).clone();
        eHStandPositionDaoConfig.initIdentityScope(type);

        eHSymbolDaoConfig = daoConfigMap.get(EHSymbolDao.class).clone();
        eHSymbolDaoConfig.initIdentityScope(type);

        // User, user position, address, country and role each get a separate scope, so caching in
        // one never touches the others.
        eHUserDaoConfig = daoConfigMap.get(EHUserDao.class).clone();
        eHUserDaoConfig.initIdentityScope(type);

        eHUserPositionDaoConfig = daoConfigMap.get(EHUserPositionDao.class).clone();
        eHUserPositionDaoConfig.initIdentityScope(type);

        eHUserAddressDaoConfig = daoConfigMap.get(EHUserAddressDao.class).clone();
        eHUserAddressDaoConfig.initIdentityScope(type);

        eHCountryDaoConfig = daoConfigMap.get(EHCountryDao.class).clone();
        eHCountryDaoConfig.initIdentityScope(type);

        eHUserRoleDaoConfig = daoConfigMap.get(EHUserRoleDao.class).clone();
        eHUserRoleDaoConfig.initIdentityScope(type);

        eHChatMessageDaoConfig = daoConfigMap.get(EHChatMessageDao.class).clone();
        eHChatMessageDaoConfig.initIdentityScope(type);

        eHDogDaoConfig = daoConfigMap.get(EHDogDao.class).clone();
        eHDogDaoConfig.initIdentityScope(type);

        eHDogPositionDaoConfig = daoConfigMap.get(EHDogPositionDao.class).clone();
        eHDogPositionDaoConfig.initIdentityScope(type);

        eHTrackerDaoConfig = daoConfigMap.get(EHTrackerDao.class).clone();
        eHTrackerDaoConfig.initIdentityScope(type);

        eHFeedUserDaoConfig = daoConfigMap.get(EHFeedUserDao.class).clone();
        eHFeedUserDaoConfig.initIdentityScope(type);

        eHLastModifiedForUrlDaoConfig = daoConfigMap.get(EHLastModifiedForUrlDao.class).clone();
        eHLastModifiedForUrlDaoConfig.initIdentityScope(type);

        eHFeedGroupDaoConfig = daoConfigMap.get(EHFeedGroupDao.class).clone();
        eHFeedGroupDaoConfig.initIdentityScope(type);

        eHCalendarEventDaoConfig = daoConfigMap.get(EHCalendarEventDao.class).clone();
        eHCalendarEventDaoConfig.initIdentityScope(type);

        eHCalendarInvitationDaoConfig = daoConfigMap.get(EHCalendarInvitationDao.class).clone();
        eHCalendarInvitationDaoConfig.initIdentityScope(type);

        eHGuestCodeDaoConfig = daoConfigMap.get(EHGuestCodeDao.class).clone();
        eHGuestCodeDaoConfig.initIdentityScope(type);

        eHGuestCodeJoinedDaoConfig = daoConfigMap.get(EHGuestCodeJoinedDao.class).clone();
        eHGuestCodeJoinedDaoConfig.initIdentityScope(type);

        // The four Syledor conversation DAOs follow the same pattern, each with its own config and
        // cache.
        eHSyledorConversationDaoConfig = daoConfigMap.get(EHSyledorConversationDao.class).clone();
        eHSyledorConversationDaoConfig.initIdentityScope(type);

        eHSyledorConversationParticipantDaoConfig = daoConfigMap.get(EHSyledorConversationParticipantDao.class).clone();
        eHSyledorConversationParticipantDaoConfig.initIdentityScope(type);

        eHSyledorConversationItemDaoConfig = daoConfigMap.get(EHSyledorConversationItemDao.class).clone();
        eHSyledorConversationItemDaoConfig.initIdentityScope(type);

        eHSyledorConversationItemReaderDaoConfig = daoConfigMap.get(EHSyledorConversationItemReaderDao.class).clone();
        eHSyledorConversationItemReaderDaoConfig.initIdentityScope(type);

        eHHuntingYearDaoConfig = daoConfigMap.get(EHHuntingYearDao.class).clone();
        eHHuntingYearDaoConfig.initIdentityScope(type);

        // The report and its member, dog and item DAOs are scoped separately, so clearing one
        // cache alone leaves the others filled.
        eHHuntingReportDaoConfig = daoConfigMap.get(EHHuntingReportDao.class).clone();
        eHHuntingReportDaoConfig.initIdentityScope(type);

        eHHuntingReportMemberDaoConfig = daoConfigMap.get(EHHuntingReportMemberDao.class).clone();
        eHHuntingReportMemberDaoConfig.initIdentityScope(type);

        eHHuntingReportDogDaoConfig = daoConfigMap.get(EHHuntingReportDogDao.class).clone();
        eHHuntingReportDogDaoConfig.initIdentityScope(type);

        eHHuntingReportItemDaoConfig = daoConfigMap.get(EHHuntingReportItemDao.class).clone();
        eHHuntingReportItemDaoConfig.initIdentityScope(type);

        eHAnimalDaoConfig = daoConfigMap.get(EHAnimalDao.class).clone();
        eHAnimalDaoConfig.initIdentityScope(type);

        eHHuntTypeDaoConfig = daoConfigMap.get(EHHuntTypeDao.class).clone();
        eHHuntTypeDaoConfig.initIdentityScope(type);

        eHMapHuntReportDaoConfig = daoConfigMap.get(EHMapHuntReportDao.class).clone();
        eHMapHuntReportDaoConfig.initIdentityScope(type);

        eHMapHuntReportItemDaoConfig = daoConfigMap.get(EHMapHuntReportItemDao.class).clone();
        eHMapHuntReportItemDaoConfig.initIdentityScope(type);

        eHGameCameraDaoConfig = daoConfigMap.get(EHGameCameraDao.class).clone();
        eHGameCameraDaoConfig.initIdentityScope(type);

        // Last config. Every config is cloned and scoped before the first DAO is built below,
        // because each DAO constructor takes its finished config.
        eHGameCameraPositionDaoConfig = daoConfigMap.get(EHGameCameraPositionDao.class).clone();
        eHGameCameraPositionDaoConfig.initIdentityScope(type);

        // Each DAO is built on the config from its own field. A DaoConfig carries the table name
        // and columns, so handing a DAO another entity's config would point it at the wrong table.
        eHLabelDao = new EHLabelDao(eHLabelDaoConfig, this);
        eHLabelPositionDao = new EHLabelPositionDao(eHLabelPositionDaoConfig, this);
        eHImageDao = new EHImageDao(eHImageDaoConfig, this);
        eHImagePositionDao = new EHImagePositionDao(eHImagePositionDaoConfig, this);
        eHMapLayerDao = new EHMapLayerDao(eHMapLayerDaoConfig, this);
        eHBorderDao = new EHBorderDao(eHBorderDaoConfig, this);
        eHBorderPositionDao = new EHBorderPositionDao(eHBorderPositionDaoConfig, this);
        eHAreaDao = new EHAreaDao(eHAreaDaoConfig, this);
        eHAreaPositionDao = new EHAreaPositionDao(eHAreaPositionDaoConfig, this);
        eHGameAreaDao = new EHGameAreaDao(eHGameAreaDaoConfig, this);
        eHCircleDao = new EHCircleDao(eHCircleDaoConfig, this);
        eHCirclePositionDao = new EHCirclePositionDao(eHCirclePositionDaoConfig, this);
        eHRectangleDao = new EHRectangleDao(eHRectangleDaoConfig, this);
        // The two rectangle position DAOs each take the config with the same Ne or Sw part in its
        // name.
        eHRectangleNePositionDao = new EHRectangleNePositionDao(eHRectangleNePositionDaoConfig, this);
        eHRectangleSwPositionDao = new EHRectangleSwPositionDao(eHRectangleSwPositionDaoConfig, this);
        eHLineDao = new EHLineDao(eHLineDaoConfig, this);
        eHLinePositionDao = new EHLinePositionDao(eHLinePositionDaoConfig, this);
        eHArrowDao = new EHArrowDao(eHArrowDaoConfig, this);
        eHArrowPositionDao = new EHArrowPositionDao(eHArrowPositionDaoConfig, this);
        eHStandDao = new EHStandDao(eHStandDaoConfig, this);
        eHStandPositionDao = new EHStandPositionDao(eHStandPositionDaoConfig, this);
        eHSymbolDao = new EHSymbolDao(eHSymbolDaoConfig, this);
        eHUserDao = new EHUserDao(eHUserDaoConfig, this);
        eHUserPositionDao = new EHUserPositionDao(eHUserPositionDaoConfig, this);
        eHUserAddressDao = new EHUserAddressDao(eHUserAddressDaoConfig, this);
        eHCountryDao = new EHCountryDao(eHCountryDaoConfig, this);
        eHUserRoleDao = new EHUserRoleDao(eHUserRoleDaoConfig, this);
        eHChatMessageDao = new EHChatMessageDao(eHChatMessageDaoConfig, this);
        eHDogDao = new EHDogDao(eHDogDaoConfig, this);
        eHDogPositionDao = new EHDogPositionDao(eHDogPositionDaoConfig, this);
        eHTrackerDao = new EHTrackerDao(eHTrackerDaoConfig, this);
        eHFeedUserDao = new EHFeedUserDao(eHFeedUserDaoConfig, this);
        eHLastModifiedForUrlDao = new EHLastModifiedForUrlDao(eHLastModifiedForUrlDaoConfig, this);
        eHFeedGroupDao = new EHFeedGroupDao(eHFeedGroupDaoConfig, this);
        eHCalendarEventDao = new EHCalendarEventDao(eHCalendarEventDaoConfig, this);
        eHCalendarInvitationDao = new EHCalendarInvitationDao(eHCalendarInvitationDaoConfig, this);
        eHGuestCodeDao = new EHGuestCodeDao(eHGuestCodeDaoConfig, this);
        eHGuestCodeJoinedDao = new EHGuestCodeJoinedDao(eHGuestCodeJoinedDaoConfig, this);
        eHSyledorConversationDao = new EHSyledorConversationDao(eHSyledorConversationDaoConfig, this);
        eHSyledorConversationParticipantDao = new EHSyledorConversationParticipantDao(eHSyledorConversationParticipantDaoConfig, this);
        eHSyledorConversationItemDao = new EHSyledorConversationItemDao(eHSyledorConversationItemDaoConfig, this);
        eHSyledorConversationItemReaderDao = new EHSyledorConversationItemReaderDao(eHSyledorConversationItemReaderDaoConfig, this);
        eHHuntingYearDao = new EHHuntingYearDao(eHHuntingYearDaoConfig, this);
        eHHuntingReportDao = new EHHuntingReportDao(eHHuntingReportDaoConfig, this);
        eHHuntingReportMemberDao = new EHHuntingReportMemberDao(eHHuntingReportMemberDaoConfig, this);
        eHHuntingReportDogDao = new EHHuntingReportDogDao(eHHuntingReportDogDaoConfig, this);
        eHHuntingReportItemDao = new EHHuntingReportItemDao(eHHuntingReportItemDaoConfig, this);
        eHAnimalDao = new EHAnimalDao(eHAnimalDaoConfig, this);
        eHHuntTypeDao = new EHHuntTypeDao(eHHuntTypeDaoConfig, this);
        eHMapHuntReportDao = new EHMapHuntReportDao(eHMapHuntReportDaoConfig, this);
        eHMapHuntReportItemDao = new EHMapHuntReportItemDao(eHMapHuntReportItemDaoConfig, this);
        eHGameCameraDao = new EHGameCameraDao(eHGameCameraDaoConfig, this);
        // All 53 DAOs exist once this line runs; registration follows.
        eHGameCameraPositionDao = new EHGameCameraPositionDao(eHGameCameraPositionDaoConfig, this);

        // registerDao maps an entity class to its DAO, so the session's generic calls that take an
        // entity or its class, such as insert or load, find the right DAO. A class left out here
        // can be used only through its DAO directly.
        registerDao(EHLabel.class, eHLabelDao);
        registerDao(EHLabelPosition.class, eHLabelPositionDao);
        registerDao(EHImage.class, eHImageDao);
        registerDao(EHImagePosition.class, eHImagePositionDao);
        registerDao(EHMapLayer.class, eHMapLayerDao);
        registerDao(EHBorder.class, eHBorderDao);
        registerDao(EHBorderPosition.class, eHBorderPositionDao);
        registerDao(EHArea.class, eHAreaDao);
        registerDao(EHAreaPosition.class, eHAreaPositionDao);
        registerDao(EHGameArea.class, eHGameAreaDao);
        registerDao(EHCircle.class, eHCircleDao);
        registerDao(EHCirclePosition.class, eHCirclePositionDao);
        registerDao(EHRectangle.class, eHRectangleDao);
        // The two rectangle position classes register separately, each to its own DAO.
        registerDao(EHRectangleNePosition.class, eHRectangleNePositionDao);
        registerDao(EHRectangleSwPosition.class, eHRectangleSwPositionDao);
        registerDao(EHLine.class, eHLineDao);
        registerDao(EHLinePosition.class, eHLinePositionDao);
        registerDao(EHArrow.class, eHArrowDao);
        registerDao(EHArrowPosition.class, eHArrowPositionDao);
        registerDao(EHStand.class, eHStandDao);
        registerDao(EHStandPosition.class, eHStandPositionDao);
        registerDao(EHSymbol.class, eHSymbolDao);
        registerDao(EHUser.class, eHUserDao);
        registerDao(EHUserPosition.class, eHUserPositionDao);
        registerDao(EHUserAddress.class, eHUserAddressDao);
        registerDao(EHCountry.class, eHCountryDao);
        registerDao(EHUserRole.class, eHUserRoleDao);
        registerDao(EHChatMessage.class, eHChatMessageDao);
        registerDao(EHDog.class, eHDogDao);
        registerDao(EHDogPosition.class, eHDogPositionDao);
        registerDao(EHTracker.class, eHTrackerDao);
        registerDao(EHFeedUser.class, eHFeedUserDao);
        registerDao(EHLastModifiedForUrl.class, eHLastModifiedForUrlDao);
        registerDao(EHFeedGroup.class, eHFeedGroupDao);
        registerDao(EHCalendarEvent.class, eHCalendarEventDao);
        registerDao(EHCalendarInvitation.class, eHCalendarInvitationDao);
        registerDao(EHGuestCode.class, eHGuestCodeDao);
        registerDao(EHGuestCodeJoined.class, eHGuestCodeJoinedDao);
        // Each Syledor conversation class registers to its own DAO, in the same order the DAOs
        // were built.
        registerDao(EHSyledorConversation.class, eHSyledorConversationDao);
        registerDao(EHSyledorConversationParticipant.class, eHSyledorConversationParticipantDao);
        registerDao(EHSyledorConversationItem.class, eHSyledorConversationItemDao);
        registerDao(EHSyledorConversationItemReader.class, eHSyledorConversationItemReaderDao);
        registerDao(EHHuntingYear.class, eHHuntingYearDao);
        registerDao(EHHuntingReport.class, eHHuntingReportDao);
        registerDao(EHHuntingReportMember.class, eHHuntingReportMemberDao);
        registerDao(EHHuntingReportDog.class, eHHuntingReportDogDao);
        registerDao(EHHuntingReportItem.class, eHHuntingReportItemDao);
        registerDao(EHAnimal.class, eHAnimalDao);
        registerDao(EHHuntType.class, eHHuntTypeDao);
        registerDao(EHMapHuntReport.class, eHMapHuntReportDao);
        registerDao(EHMapHuntReportItem.class, eHMapHuntReportItemDao);
        registerDao(EHGameCamera.class, eHGameCameraDao);
        // Last registration; each of the 53 entity classes is registered once, and registering a
        // class again would replace its earlier DAO.
        registerDao(EHGameCameraPosition.class, eHGameCameraPositionDao);
    }

    /**
     * Empties the cache of every DAO without touching any rows in the database. Afterwards, with a
     * session-type scope, a load reads the row again and returns a new object, so objects held
     * from before are no longer the ones the DAOs hand out. For example, loading key 5 twice gives
     * one object; after clear, a third load gives a different one.
     */
    public void clear() {
        // Order does not matter here, since each call only empties one DAO's cache.
        eHLabelDaoConfig.getIdentityScope().clear();
        eHLabelPositionDaoConfig.getIdentityScope().clear();
        eHImageDaoConfig.getIdentityScope().clear();
        eHImagePositionDaoConfig.getIdentityScope().clear();
        eHMapLayerDaoConfig.getIdentityScope().clear();
        eHBorderDaoConfig.getIdentityScope().clear();
        eHBorderPositionDaoConfig.getIdentityScope().clear();
        eHAreaDaoConfig.getIdentityScope().clear();
        eHAreaPositionDaoConfig.getIdentityScope().clear();
        eHGameAreaDaoConfig.getIdentityScope().clear();
        eHCircleDaoConfig.getIdentityScope().clear();
        eHCirclePositionDaoConfig.getIdentityScope().clear();
        eHRectangleDaoConfig.getIdentityScope().clear();
        eHRectangleNePositionDaoConfig.getIdentityScope().clear();
        eHRectangleSwPositionDaoConfig.getIdentityScope().clear();
        eHLineDaoConfig.getIdentityScope().clear();
        eHLinePositionDaoConfig.getIdentityScope().clear();
        eHArrowDaoConfig.getIdentityScope().clear();
        eHArrowPositionDaoConfig.getIdentityScope().clear();
        eHStandDaoConfig.getIdentityScope().clear();
        eHStandPositionDaoConfig.getIdentityScope().clear();
        eHSymbolDaoConfig.getIdentityScope().clear();
        eHUserDaoConfig.getIdentityScope().clear();
        eHUserPositionDaoConfig.getIdentityScope().clear();
        eHUserAddressDaoConfig.getIdentityScope().clear();
        eHCountryDaoConfig.getIdentityScope().clear();
        eHUserRoleDaoConfig.getIdentityScope().clear();
        eHChatMessageDaoConfig.getIdentityScope().clear();
        eHDogDaoConfig.getIdentityScope().clear();
        eHDogPositionDaoConfig.getIdentityScope().clear();
        eHTrackerDaoConfig.getIdentityScope().clear();
        eHFeedUserDaoConfig.getIdentityScope().clear();
        eHLastModifiedForUrlDaoConfig.getIdentityScope().clear();
        eHFeedGroupDaoConfig.getIdentityScope().clear();
        eHCalendarEventDaoConfig.getIdentityScope().clear();
        eHCalendarInvitationDaoConfig.getIdentityScope().clear();
        eHGuestCodeDaoConfig.getIdentityScope().clear();
        eHGuestCodeJoinedDaoConfig.getIdentityScope().clear();
        eHSyledorConversationDaoConfig.getIdentityScope().clear();
        eHSyledorConversationParticipantDaoConfig.getIdentityScope().clear();
        eHSyledorConversationItemDaoConfig.getIdentityScope().clear();
        eHSyledorConversationItemReaderDaoConfig.getIdentityScope().clear();
        eHHuntingYearDaoConfig.getIdentityScope().clear();
        eHHuntingReportDaoConfig.getIdentityScope().clear();
        eHHuntingReportMemberDaoConfig.getIdentityScope().clear();
        eHHuntingReportDogDaoConfig.getIdentityScope().clear();
        eHHuntingReportItemDaoConfig.getIdentityScope().clear();
        eHAnimalDaoConfig.getIdentityScope().clear();
        eHHuntTypeDaoConfig.getIdentityScope().clear();
        eHMapHuntReportDaoConfig.getIdentityScope().clear();
        eHMapHuntReportItemDaoConfig.getIdentityScope().clear();
        eHGameCameraDaoConfig.getIdentityScope().clear();
        // Last of the 53; an entity with no line here would keep its cached objects across clear.
        eHGameCameraPositionDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the final field set in the constructor, so every call gives the same DAO and the
     * same cache for the session's life. Each getter below works the same way.
     */
    public EHLabelDao getEHLabelDao() {
        return eHLabelDao;
    }

    public EHLabelPositionDao getEHLabelPositionDao() {
        return eHLabelPositionDao;
    }

    public EHImageDao getEHImageDao() {
        return eHImageDao;
    }

    public EHImagePositionDao getEHImagePositionDao() {
        return eHImagePositionDao;
    }

    public EHMapLayerDao getEHMapLayerDao() {
        return eHMapLayerDao;
    }

    public EHBorderDao getEHBorderDao() {
        return eHBorderDao;
    }

    public EHBorderPositionDao getEHBorderPositionDao() {
        return eHBorderPositionDao;
    }

    public EHAreaDao getEHAreaDao() {
        return eHAreaDao;
    }

    public EHAreaPositionDao getEHAreaPositionDao() {
        return eHAreaPositionDao;
    }

    public EHGameAreaDao getEHGameAreaDao() {
        return eHGameAreaDao;
    }

    public EHCircleDao getEHCircleDao() {
        return eHCircleDao;
    }

    public EHCirclePositionDao getEHCirclePositionDao() {
        return eHCirclePositionDao;
    }

    public EHRectangleDao getEHRectangleDao() {
        return eHRectangleDao;
    }

    /**
     * Ne and Sw have separate getters returning separate DAOs; each stores only its own class.
     */
    public EHRectangleNePositionDao getEHRectangleNePositionDao() {
        return eHRectangleNePositionDao;
    }

    public EHRectangleSwPositionDao getEHRectangleSwPositionDao() {
        return eHRectangleSwPositionDao;
    }

    public EHLineDao getEHLineDao() {
        return eHLineDao;
    }

    public EHLinePositionDao getEHLinePositionDao() {
        return eHLinePositionDao;
    }

    public EHArrowDao getEHArrowDao() {
        return eHArrowDao;
    }

    public EHArrowPositionDao getEHArrowPositionDao() {
        return eHArrowPositionDao;
    }

    public EHStandDao getEHStandDao() {
        return eHStandDao;
    }

    public EHStandPositionDao getEHStandPositionDao() {
        return eHStandPositionDao;
    }

    public EHSymbolDao getEHSymbolDao() {
        return eHSymbolDao;
    }

    public EHUserDao getEHUserDao() {
        return eHUserDao;
    }

    public EHUserPositionDao getEHUserPositionDao() {
        return eHUserPositionDao;
    }

    public EHUserAddressDao getEHUserAddressDao() {
        return eHUserAddressDao;
    }

    public EHCountryDao getEHCountryDao() {
        return eHCountryDao;
    }

    public EHUserRoleDao getEHUserRoleDao() {
        return eHUserRoleDao;
    }

    public EHChatMessageDao getEHChatMessageDao() {
        return eHChatMessageDao;
    }

    public EHDogDao getEHDogDao() {
        return eHDogDao;
    }

    public EHDogPositionDao getEHDogPositionDao() {
        return eHDogPositionDao;
    }

    public EHTrackerDao getEHTrackerDao() {
        return eHTrackerDao;
    }

    public EHFeedUserDao getEHFeedUserDao() {
        return eHFeedUserDao;
    }

    public EHLastModifiedForUrlDao getEHLastModifiedForUrlDao() {
        return eHLastModifiedForUrlDao;
    }

    public EHFeedGroupDao getEHFeedGroupDao() {
        return eHFeedGroupDao;
    }

    public EHCalendarEventDao getEHCalendarEventDao() {
        return eHCalendarEventDao;
    }

    public EHCalendarInvitationDao getEHCalendarInvitationDao() {
        return eHCalendarInvitationDao;
    }

    public EHGuestCodeDao getEHGuestCodeDao() {
        return eHGuestCodeDao;
    }

    public EHGuestCodeJoinedDao getEHGuestCodeJoinedDao() {
        return eHGuestCodeJoinedDao;
    }

    /**
     * The Syledor conversation getters each return their own DAO instance, as built in the
     * constructor.
     */
    public EHSyledorConversationDao getEHSyledorConversationDao() {
        return eHSyledorConversationDao;
    }

    public EHSyledorConversationParticipantDao getEHSyledorConversationParticipantDao() {
        return eHSyledorConversationParticipantDao;
    }

    public EHSyledorConversationItemDao getEHSyledorConversationItemDao() {
        return eHSyledorConversationItemDao;
    }

    public EHSyledorConversationItemReaderDao getEHSyledorConversationItemReaderDao() {
        return eHSyledorConversationItemReaderDao;
    }

    public EHHuntingYearDao getEHHuntingYearDao() {
        return eHHuntingYearDao;
    }

    public EHHuntingReportDao getEHHuntingReportDao() {
        return eHHuntingReportDao;
    }

    public EHHuntingReportMemberDao getEHHuntingReportMemberDao() {
        return eHHuntingReportMemberDao;
    }

    public EHHuntingReportDogDao getEHHuntingReportDogDao() {
        return eHHuntingReportDogDao;
    }

    public EHHuntingReportItemDao getEHHuntingReportItemDao() {
        return eHHuntingReportItemDao;
    }

    public EHAnimalDao getEHAnimalDao() {
        return eHAnimalDao;
    }

    public EHHuntTypeDao getEHHuntTypeDao() {
        return eHHuntTypeDao;
    }

    public EHMapHuntReportDao getEHMapHuntReportDao() {
        return eHMapHuntReportDao;
    }

    public EHMapHuntReportItemDao getEHMapHuntReportItemDao() {
        return eHMapHuntReportItemDao;
    }

    public EHGameCameraDao getEHGameCameraDao() {
        return eHGameCameraDao;
    }

    /**
     * Last getter. Adding an entity means changing seven places together: a config field, a DAO
     * field, a clone-and-scope step, a DAO construction, a registration, a clear line and a
     * getter.
     */
    public EHGameCameraPositionDao getEHGameCameraPositionDao() {
        return eHGameCameraPositionDao;
    }

}
