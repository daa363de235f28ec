/*
 * Groups the map settings with one list per kind of map object (areas, borders, stands, shapes,
 * labels, arrows, symbols, images, lines, layers, cameras and game areas), each typed by its own
 * dao class. No behaviour is attached: fields are filled and read directly, and any list stays
 * null until something sets it.
 */
package app.hunting.payload;

import com.application.hunting.dao.EHArea;
import com.application.hunting.dao.EHArrow;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHCircle;
import com.application.hunting.dao.EHGameArea;
import com.application.hunting.dao.EHGameCamera;
import com.application.hunting.dao.EHImage;
import com.application.hunting.dao.EHLabel;
import com.application.hunting.dao.EHLine;
import com.application.hunting.dao.EHMapLayer;
import com.application.hunting.dao.EHRectangle;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHSymbol;

import java.util.ArrayList;

public class MapData
{
	public MapSettings mapSettings;
	public ArrayList<EHArea> areas;
	public ArrayList<EHBorder> borders;
	public ArrayList<EHStand> stands;
	public ArrayList<EHRectangle> rectangles;
	public ArrayList<EHCircle> circles;
	public ArrayList<EHLabel> labels;
	public ArrayList<EHArrow> arrows;
	public ArrayList<EHSymbol> symbols;
	public ArrayList<EHImage> images;
	public ArrayList<EHLine> lines;
	public ArrayList<EHMapLayer> mapLayers;
	public ArrayList<EHGameCamera> gameCameras;
	public ArrayList<EHGameArea> gameAreas;
}
