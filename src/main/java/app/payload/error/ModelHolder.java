/*
 * Payload that wraps one UpdateNotice instance in its public model field.
 */
package app.payload.error;

import app.hunting.payload.UpdateNotice;

public class ModelHolder {
    public UpdateNotice model;

    public ModelHolder(UpdateNotice model) {
        this.model = model;
    }
}
