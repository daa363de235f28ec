/*
 * Replaces every stored map feature type with the contents of one MapData payload. call runs one
 * helper per type in a fixed order. Each helper empties that type's table, plus its position
 * tables where it has them, before inserting the new rows, so the stored data mirrors the payload
 * and old data is not merged in. Types with positions either insert the parent, then link each
 * position to it and insert that, or hand both DAOs to the entity's own cascade insert. Only game
 * areas accept a null list.
 */
package app.dao;

import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHArea;
import com.application.hunting.dao.EHAreaPosition;
import com.application.hunting.dao.EHArrow;
import com.application.hunting.dao.EHArrowPosition;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHBorderPosition;
import com.application.hunting.dao.EHCircle;
import com.application.hunting.dao.EHCircleDao;
import com.application.hunting.dao.EHCirclePositionDao;
import com.application.hunting.dao.EHGameArea;
import com.application.hunting.dao.EHGameCamera;
import com.application.hunting.dao.EHGameCameraDao;
import com.application.hunting.dao.EHGameCameraPositionDao;
import com.application.hunting.dao.EHImage;
import com.application.hunting.dao.EHImageDao;
import com.application.hunting.dao.EHImagePositionDao;
import com.application.hunting.dao.EHLabel;
import com.application.hunting.dao.EHLabelDao;
import com.application.hunting.dao.EHLabelPositionDao;
import com.application.hunting.dao.EHLine;
import com.application.hunting.dao.EHLinePosition;
import com.application.hunting.dao.EHMapLayer;
import com.application.hunting.dao.EHRectangle;
import com.application.hunting.dao.EHRectangleDao;
import com.application.hunting.dao.EHRectangleNePositionDao;
import com.application.hunting.dao.EHRectangleSwPositionDao;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHStandDao;
import com.application.hunting.dao.EHStandPositionDao;
import com.application.hunting.dao.EHSymbol;

import app.hunting.payload.MapData;
import app.location.LocationMarkerK;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceMapDataTask implements Callable<Object> {
  public final DaoSession session;
  public final MapData mapData;

  public ReplaceMapDataTask(DaoSession session, MapData mapData) {
    this.session = session;
    this.mapData = mapData;
  }

  /**
   * An exception in any helper stops the sequence, so the types after it are never reached.
   */
  @Override
  public Object call() throws Exception {

    saveBorders(session, mapData.borders);
    saveCircles(session, mapData.circles);
    saveLines(session, mapData.lines);
    saveArrows(session, mapData.arrows);
    saveRectangles(session, mapData.rectangles);
    saveLabels(session, mapData.labels);
    saveImages(session, mapData.images);
    saveMapLayers(session, mapData.mapLayers);
    saveAreas(session, mapData.areas);
    saveGameAreas(session, mapData.gameAreas);
    saveStands(session, mapData.stands);
    saveSymbols(session, mapData.symbols);
    saveGameCameras(session, mapData.gameCameras);

    // The result is a new LocationMarkerK built with no arguments, unrelated to what was saved.
    return new LocationMarkerK();
  }

  /**
   * Borders are the only type that calls onBeforeWriteIntoDB before insert, and each border row is
   * inserted before its positions are linked to it and written.
   */
  private void saveBorders(DaoSession session, List<EHBorder> borders) {
    AbstractDao<EHBorder, Long> daoB = session.getEHBorderDao();
    AbstractDao<EHBorderPosition, Long> daoP = session.getEHBorderPositionDao();

    // Positions are cleared as a separate table, so positions of borders missing from the payload
    // do not linger.
    daoB.deleteAll();
    daoP.deleteAll();
    for (EHBorder dao : borders) {
      dao.onBeforeWriteIntoDB();
      daoB.insertOrReplace(dao);
      List<EHBorderPosition> list = dao.getPositions();
      for (EHBorderPosition pos : list) {
        pos.setEHBorder(dao);
        daoP.insertOrReplace(pos);
      }
    }
  }

  /**
   * Circles, labels, images, stands and game cameras clear both tables and then let each entity's
   * own cascade method write the parent together with its position data.
   */
  private void saveCircles(DaoSession session, List<EHCircle> circles) {
    EHCircleDao daoB = session.getEHCircleDao();
    EHCirclePositionDao daoP = session.getEHCirclePositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHCircle dao : circles) {
      dao.insertCascadeWithPosition(daoB, daoP);
    }
  }

  /**
   * Lines, arrows and areas follow the border pattern without the onBeforeWriteIntoDB step,
   * setting each position's parent before inserting it.
   */
  private void saveLines(DaoSession session, List<EHLine> lines) {
    AbstractDao<EHLine, Long> daoB = session.getEHLineDao();
    AbstractDao<EHLinePosition, Long> daoP = session.getEHLinePositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHLine dao : lines) {
      daoB.insertOrReplace(dao);
      List<EHLinePosition> list = dao.getPositions();
      for (EHLinePosition pos : list) {
        pos.setEHLine(dao);
        daoP.insertOrReplace(pos);
      }
    }
  }

  private void saveArrows(DaoSession session, List<EHArrow> arrows) {
    AbstractDao<EHArrow, Long> daoB = session.getEHArrowDao();
    AbstractDao<EHArrowPosition, Long> daoP = session.getEHArrowPositionDao();
    daoB.deleteAll();
    daoP.deleteAll();
    for (EHArrow dao : arrows) {
      daoB.insertOrReplace(dao);
      List<EHArrowPosition> list = dao.getPositions();
      for (EHArrowPosition pos : list) {
        pos.setArrow(dao);
        daoP.insertOrReplace(pos);
      }
    }
  }

  /**
   * A rectangle keeps its NE and SW corners in two separate position tables, so all three tables
   * are cleared first.
   */
  private void saveRectangles(DaoSession session, List<EHRectangle> rects) {
    EHRectangleDao daoB = session.getEHRectangleDao();
    EHRectangleNePositionDao daoP1 = session.getEHRectangleNePositionDao();
    EHRectangleSwPositionDao daoP2 = session.getEHRectangleSwPositionDao();

    daoB.deleteAll();
    daoP1.deleteAll();
    daoP2.deleteAll();

    for (EHRectangle dao : rects) {
      // Each corner gets its own cascade call, and both calls share the same rectangle DAO.
      dao.insertCascadeWithNePosition(daoB, daoP1);
      dao.insertCascadeWithSwPosition(daoB, daoP2);
    }
  }

  private void saveLabels(DaoSession session, List<EHLabel> labels) {
    EHLabelDao daoB = session.getEHLabelDao();
    EHLabelPositionDao daoP = session.getEHLabelPositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHLabel dao : labels) {
      dao.insertCascadeWithPosition(daoB, daoP);
    }
  }

  private void saveImages(DaoSession session, List<EHImage> images) {
    EHImageDao daoB = session.getEHImageDao();
    EHImagePositionDao daoP = session.getEHImagePositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHImage dao: images) {
      dao.insertCascadeWithPositions(daoB, daoP);
    }
  }

  /**
   * Map layers, symbols and game areas have no position table, so only their own table is cleared
   * and refilled.
   */
  private void saveMapLayers(DaoSession session, List<EHMapLayer> layers) {
    AbstractDao<EHMapLayer, Long> daoB = session.getEHMapLayerDao();
    daoB.deleteAll();
    for (EHMapLayer dao : layers) {
      daoB.insertOrReplace(dao);
    }
  }

  private void saveAreas(DaoSession session, List<EHArea> areas) {
    AbstractDao<EHArea, Long> daoB = session.getEHAreaDao();
    AbstractDao<EHAreaPosition, Long> daoP = session.getEHAreaPositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHArea dao : areas) {
      daoB.insertOrReplace(dao);
      List<EHAreaPosition> list = dao.getPositions();
      for (EHAreaPosition pos: list) {
        pos.setEHArea(dao);
        daoP.insertOrReplace(pos);
      }
    }
  }

  private void saveGameAreas(DaoSession session, ArrayList<EHGameArea> gameAreas) {
    AbstractDao<EHGameArea, Long> daoB = session.getEHGameAreaDao();

    // The table is cleared before the null check, so a null list empties stored game areas just as
    // an empty list does, while any other helper throws on a null list.
    daoB.deleteAll();

    if (gameAreas == null) {
      return;
    }

    for (EHGameArea gArea : gameAreas) {
      daoB.insertOrReplace(gArea);
    }
  }

  private void saveStands(DaoSession session, List<EHStand> stands) {
    EHStandDao daoB = session.getEHStandDao();
    EHStandPositionDao daoP = session.getEHStandPositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHStand dao : stands) {
      dao.insertCascadeWithPosition(daoB, daoP);
    }
  }

  private void saveSymbols(DaoSession session, List<EHSymbol> symbols) {
    AbstractDao<EHSymbol, Long> daoB = session.getEHSymbolDao();
    daoB.deleteAll();
    for (EHSymbol dao : symbols) {
      daoB.insertOrReplace(dao);
    }
  }

  private void saveGameCameras(DaoSession session, List<EHGameCamera> gC) {
    EHGameCameraDao daoB = session.getEHGameCameraDao();
    EHGameCameraPositionDao daoP = session.getEHGameCameraPositionDao();

    daoB.deleteAll();
    daoP.deleteAll();
    for (EHGameCamera dao : gC) {
      dao.insertCascadeWithPosition(daoB, daoP);
    }
  }
}
