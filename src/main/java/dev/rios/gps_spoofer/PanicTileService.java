package dev.rios.gps_spoofer;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * Quick Settings tile that stops spoofing and shows whether it is active.
 */
public final class PanicTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        Intent intent = new Intent(this, (Class<?>) MockLocationService.class);
        intent.setAction("example.app.gps_spoofer.STOP");
        // Sends the same STOP action as the notification's "Revert now" button.
        startService(intent);
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            // 1 is STATE_INACTIVE, set at once without waiting for the service.
            qsTile.setState(1);
            qsTile.updateTile();
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            // 2 is STATE_ACTIVE; reads the static flag each time the tile becomes visible.
            qsTile.setState(MockLocationService.isSpoofing ? 2 : 1);
            qsTile.updateTile();
        }
    }
}
