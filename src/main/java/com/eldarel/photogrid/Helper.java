package com.eldarel.photogrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Menu;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Permission checks, frame capture and file paths shared by the screens.
 */
public class Helper {
    Context context;

    public Helper(Context context) {
        this.context = context;
    }

    public boolean isWriteStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    public boolean isReadStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, 3);
    }

    /**
     * Asks the activity for the permission when it is not granted yet.
     */
    private boolean isPermissionGranted(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }

    public void setCheckable(BottomNavigationView view, boolean checkable) {
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setCheckable(checkable);
        }
    }

    /**
     * A new bitmap of the view's size, holding the view as it is drawn now.
     */
    public Bitmap getBitmapFromViewOther(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap getBitmapFromViewSpecial(View view) {
        return getBitmapFromViewOther(view);
    }

    /**
     * A new .gif path in the "GIF Maker" folder on each call.
     */
    public String getGifSaveAddrss() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "GIF Maker");
        dir.mkdirs();
        return File.createTempFile("GIF", ".gif", dir).getAbsolutePath();
    }

    /**
     * Writes the bitmap to a new JPEG file whose path starts with pathPrefix; false if it could not.
     */
    public boolean storeImageJPEG(Bitmap bitmap, String pathPrefix) {
        File prefix = new File(pathPrefix);
        prefix.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(
                File.createTempFile(prefix.getName(), ".jpg", prefix.getParentFile()))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
