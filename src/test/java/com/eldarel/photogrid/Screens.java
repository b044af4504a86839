package com.eldarel.photogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/** Test helpers: open a screen from Home, answer the image picker, tap dialog items, read GIFs. */
final class Screens {
    private Screens() {}

    /** Taps a Home button and starts the screen it asks for, with Home's intent. */
    static <T extends Activity> T open(Class<T> screen, int homeButton) throws Exception {
        // FileProvider keeps each authority's roots in a static cache, across Robolectric's
        // per-test folders: start each test with none.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Save tasks run their background work at once; their results still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Home home = HomeTest.launchHome();
        home.findViewById(homeButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Answers the image picker the activity opened with a real width x height PNG. */
    static void pickImage(Activity activity, int width, int height) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's MediaStore.Images.Media.getBitmap does not read the file: it makes a bitmap
        // of the size hinted for the Uri.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Opens a text screen's menu item and taps the item at position in the dialog it shows. */
    static void pick(Activity screen, int itemId, int listId, int position) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        dialogItem(listId, position).performClick();
        idle();
    }

    /** The item view at position in the latest dialog's list or grid. */
    static View dialogItem(int listId, int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AbsListView list = dialog.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Runs save: the progress dialog shows until the one GIF at Helper's path is written. */
    static ImageReader savedGif(Runnable save) throws Exception {
        save.run();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        File[] gifs = savedFiles(".gif");
        assertEquals(1, gifs.length);
        return gif(gifs[0]);
    }

    /** Shares from a text screen: image.gif in the external cache, sent as a provider content Uri. */
    static ImageReader sharedGif(Activity screen) throws Exception {
        screen.findViewById(R.id.txt_gif_share_iv).performClick();
        idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.eldarel.photogrid.provider", stream.getAuthority());
        return gif(new File(screen.getExternalCacheDir(), "image.gif"));
    }

    /** The "GIF Maker" folder that every save writes to. */
    static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "GIF Maker");
    }

    static File[] savedFiles(String suffix) {
        File[] files = saveFolder().listFiles((d, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    static ImageReader gif(File file) throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(file);
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        ImageReader reader = readers.next();
        assertEquals("gif", reader.getFormatName().toLowerCase());
        reader.setInput(in);
        return reader;
    }

    /** The frame delay of a GIF's first frame, in hundredths of a second. */
    static int gifDelay(ImageReader gif) throws Exception {
        IIOMetadataNode root = (IIOMetadataNode) gif.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
        return Integer.parseInt(control.getAttribute("delayTime"));
    }
}
