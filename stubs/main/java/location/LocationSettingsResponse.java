// Stand-in for Play services' location settings response (not served): it holds the settings'
// states.
package location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    public LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return this.states;
    }
}
