/*
 * When constructed, loads a named asset bitmap through the shared ImageDownloader and keeps the
 * reference in a final field.
 */
package base.image;

import android.graphics.Bitmap;
import android.view.View;

import com.dalvino.download.ImageDownloader;

/**
 * Holds an asset bitmap for as long as the screen that keeps this object lives.
 */
public class CommonImage {
    private final Bitmap bitmap;

    public CommonImage(String name, View owner) {
        bitmap = ImageDownloader.getInstance().getAssetBitmap(name);
    }
}
