/*
 * Test helper that creates images on the device. registerMediaProvider installs MediaProvider
 * under the media authority and must be called before make. make writes a PNG in an album folder
 * under the app's external pictures directory and lists it in the provider's images table. It
 * returns the inserted Uri.
 */
package com.obvarex.youren.ui.uploadpic;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import media.MediaProvider;

/** Images a test makes on the device: PNG files listed in the media stand-in (registered here for "media"). */
public final class DeviceImages {

    private DeviceImages() {
    }

    public static void registerMediaProvider() {
        // Created under MediaStore.AUTHORITY so the app's image queries and the inserts in make
        // reach MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /** Writes a plain coloured PNG in the album's folder and lists it in the media provider; returns its Uri. */
    public static Uri make(String album, String name, int rgb, long dateAdded) {
        // mkdirs returns false when the folder already exists; that result is ignored, so making
        // several images in one album reuses the folder.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // A 240x180 image whose left half (x < 120) is rgb and right half white, e.g. rgb 0xFF0000
        // gives a red left half.
        BufferedImage image = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, x < 120 ? rgb : Color.WHITE.getRGB());
            }
        }
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            // An IO failure becomes an AssertionError, so the calling test fails rather than
            // continuing without the file.
            throw new AssertionError(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket id is album.hashCode(), so images with the same album name share one bucket.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(album.hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // dateAdded is stored as given, which lets a test choose the order of its images.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
