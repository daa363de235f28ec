package app.map.layer;

public class ShortTrackLayer extends DogTrackLayer {

    public ShortTrackLayer(d.i.b.u.y mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
        LayerStyle style = getStyle();
        // Replaces the parent's dash array with an empty one. Width and minimum points are also
        // overridden below.
        style.dashArray = new Float[0];
    }

    @Override
    public float getLineWidth() {
        return 0.2f;
    }

    @Override
    public int getMinPoints() {
        return 6;
    }
}
