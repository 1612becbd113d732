package app.assets;

import android.content.Context;
import android.content.res.AssetManager;

import ch.c_2;
import ch.h_2;
import ch.i_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one named asset into a c_2 and hands it to i_2.f when b() runs.
 */
final class AssetStreamTask extends h_2 {
    private final Context context;
    private final String fileName;

    AssetStreamTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void b() {
        c_2 resourceStream = null;
        InputStream is = null;

        try {
            AssetManager assetManager = this.context.getAssets();
            is = assetManager.open(this.fileName);

            resourceStream = new c_2(is);
        } catch (IOException e) {
            // A missing or unreadable asset is fatal, and the message names the file.
            throw new IllegalStateException(this.fileName + " missing from assets", e);
        } finally {
            // The stream is closed whether or not c_2 was built. A failure to close is ignored so
            // it cannot replace the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        i_2.f(resourceStream);
    }
}
