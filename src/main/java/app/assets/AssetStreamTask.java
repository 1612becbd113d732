package app.assets;

import android.content.Context;
import android.content.res.AssetManager;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one named asset into a TzdbZoneRulesProvider and registers it with ZoneRulesProvider when
 * initializeProviders() runs.
 */
final class AssetStreamTask extends ZoneRulesInitializer {
    private final Context context;
    private final String fileName;

    AssetStreamTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider resourceStream = null;
        InputStream is = null;

        try {
            AssetManager assetManager = this.context.getAssets();
            is = assetManager.open(this.fileName);

            resourceStream = new TzdbZoneRulesProvider(is);
        } catch (IOException e) {
            // A missing or unreadable asset is fatal, and the message names the file.
            throw new IllegalStateException(this.fileName + " missing from assets", e);
        } finally {
            // The stream is closed whether or not the provider was built. A failure to close is ignored so
            // it cannot replace the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        ZoneRulesProvider.registerProvider(resourceStream);
    }
}
