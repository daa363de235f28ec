/*
 * Wraps one dog record in a mutable holder object.
 */
package app.feed.model;

import com.application.hunting.dao.EHDog;

public class DogHolder {
    public EHDog dog;

    public DogHolder(final EHDog dog) {
        this.dog = dog;
    }
}
