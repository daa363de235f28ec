/*
 * Pairs a Long team id with an ETracker.Dog; the constructor throws IllegalArgumentException if
 * either is null, so both public fields start non-null but remain reassignable.
 */
package app.location;

import com.application.hunting.network.model.etracks.ETracker;

public class DogSelection {
    public Long teamId;
    public ETracker.Dog selectedDog;

    public DogSelection(Long teamId, ETracker.Dog selectedDog) {
        if(teamId==null || selectedDog==null) {
            throw new IllegalArgumentException("Arguments 'teamId' and 'selectedDog' cannot be null");
        }

        this.teamId = teamId;
        this.selectedDog = selectedDog;
    }
}
