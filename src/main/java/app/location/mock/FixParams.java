package app.location.mock;

/**
 * One fix: position in degrees, altitude in meters, bearing in degrees, speed in meters per second
 * and accuracy in meters.
 */
public final class FixParams {
    public final double lat;
    public final double lng;
    public final double altitude;
    /**
     * Playback holds the earlier point's bearing, while the other fields are interpolated.
     */
    public final double bearing;
    public final double speed;
    public final double accuracy;

    public FixParams(double lat, double lng, double altitude, double bearing, double speed, double accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
    }
}
