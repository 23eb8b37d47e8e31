/*
 * Quick Settings tile that stops spoofing: a click sends STOP to MockLocationService and shows the
 * tile inactive, and each time the tile shows, its state follows MockLocationService.isSpoofing.
 */
package dev.rios.gps_spoofer;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public final class PanicTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        Intent intent = new Intent(this, MockLocationService.class);
        intent.setAction("example.app.gps_spoofer.STOP");
        // onStartCommand handles this action by calling stopSpoofing with the reason "panic".
        startService(intent);
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            // Set at once without waiting for the service.
            qsTile.setState(Tile.STATE_INACTIVE);
            qsTile.updateTile();
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            // Reads the static flag each time the tile becomes visible.
            qsTile.setState(MockLocationService.isSpoofing ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            qsTile.updateTile();
        }
    }
}
