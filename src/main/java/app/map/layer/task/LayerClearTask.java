/*
 * Runs the layer's clearLayer inside the async loader and returns null as the result.
 */
package app.map.layer.task;

import app.map.layer.MapLayer;
import app.task.AsyncLoader;

public class LayerClearTask extends AsyncLoader {

    public MapLayer layer;

    public LayerClearTask(MapLayer layer, ResultCallback<Void> resultCallback) {
        super(resultCallback);

        this.layer = layer;
    }

    @Override
    public Object load()  {
        layer.clearLayer();

        return null;
    }

}
