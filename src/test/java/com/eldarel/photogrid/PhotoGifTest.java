/*
 * Robolectric tests of PhotoGif in its GIF mode, opened from but_gif, and its blocks mode, opened
 * from but_block. Each test picks a generated photo, chooses a rows x cols grid from the dialog
 * and drives the bottom menu. Saved GIFs are read back with ImageIO to count frames and read the
 * delay, and saved JPEGs to check their width. A file placed where the "GIF Maker" folder belongs,
 * or a screen with no photo, checks the failure toasts.
 */
package com.eldarel.photogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGifTest {

    /**
     * Selecting the item runs the screen's menu handler; idling lets the dialogs and posted work
     * it starts finish before the caller asserts.
     */
    private static void menu(PhotoGif screen, int navId, int itemId) {
        ((BottomNavigationView) screen.findViewById(navId)).setSelectedItemId(itemId);
        Screens.idle();
    }

    /** Picks the rows x cols item at position (9 * (rows - 1) + cols - 1) in the dialog. */
    private static void rowsCols(PhotoGif screen, int navId, int position) {
        menu(screen, navId, R.id.menu_open_row_col);
        // Worked example: "2X3" is 9 * (2 - 1) + 3 - 1 = 11, and "2X2" is 9 * 1 + 2 - 1 = 10.
        Screens.dialogItem(R.id.dialog_row_col_grid_view, position).performClick();
        Screens.idle();
    }

    /**
     * Opens the screen in homeButton's mode, then answers the gallery chooser started by the menu
     * item with a width x height PNG.
     */
    private static PhotoGif withPhoto(int homeButton, int navId, int width, int height) throws Exception {
        PhotoGif screen = Screens.open(PhotoGif.class, homeButton);
        menu(screen, navId, R.id.menu_open_gallery);
        Screens.pickImage(screen, width, height);
        return screen;
    }

    @Test
    public void photoGifSplitsColoursNumbersPreviewsAndSavesTheTappedOrder() throws Exception {
        PhotoGif screen = withPhoto(R.id.but_gif, R.id.bottom_navigation, 200, 300);
        assertEquals(1, screen.rels.size());

        rowsCols(screen, R.id.bottom_navigation, 11); // "2X3"
        assertEquals(6, screen.rels.size());
        assertEquals(6, screen.pieces.size());

        menu(screen, R.id.bottom_navigation, R.id.menu_background);
        Screens.dialogItem(R.id.dialog_grid_view, 1).performClick();
        assertEquals(0xFFFF0000, ((ColorDrawable) screen.lin.getBackground()).getColor());

        for (int i : new int[]{4, 0, 2}) {
            screen.rels.get(i).performClick();
        }
        // Each tapped piece shows its place in the tap order as the text of its second child: taps
        // on 4, 0, 2 read 1, 2, 3.
        assertEquals("1", ((TextView) screen.rels.get(4).getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) screen.rels.get(0).getChildAt(1)).getText().toString());
        assertEquals("3", ((TextView) screen.rels.get(2).getChildAt(1)).getText().toString());

        ((SeekBar) screen.findViewById(R.id.delay_seekbar)).setProgress(50);
        ImageReader gif = save(screen);
        // Frames are the tapped pieces plus two: 3 + 2 here, and later 1 + 2 after one tap and 3 *
        // 2 + 2 with none tapped.
        assertEquals(3 + 2, gif.getNumImages(true));
        // gifDelay reads hundredths of a second, so 50 ms on the seekbar reads as 5.
        assertEquals(5, Screens.gifDelay(gif)); // 50 ms
        assertEquals("Photo GIF Saved", ShadowToast.getTextOfLatestToast());

        // After a save, the next tap starts a new order.
        for (File saved : Screens.savedFiles(".gif")) {
            assertTrue(saved.delete());
        }
        screen.rels.get(4).performClick();
        assertEquals("1", ((TextView) screen.rels.get(4).getChildAt(1)).getText().toString());

        menu(screen, R.id.bottom_navigation, R.id.menu_photo_gif_view_anim);
        assertEquals(View.VISIBLE, screen.previewRel.getVisibility());
        assertNotNull(screen.findViewById(R.id.dialog_item_iv).getBackground());
        screen.findViewById(R.id.cancel_iv).performClick();
        // Cancel returns to the main view and hides the preview as INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.mainRel.getVisibility());
        assertEquals(View.INVISIBLE, screen.previewRel.getVisibility());

        assertEquals(1 + 2, save(screen).getNumImages(true));
    }

    @Test
    public void aPreviewEndsOnceAndCancellingItStopsItAndFreesThePieces() throws Exception {
        PhotoGif screen = withPhoto(R.id.but_gif, R.id.bottom_navigation, 200, 300);
        rowsCols(screen, R.id.bottom_navigation, 10); // "2X2"
        // A one-element array lets the anonymous AdDisplay count calls, as captured locals must be
        // effectively final.
        int[] ads = {0};
        screen.adDisplay = new AdDisplay(screen) {
            @Override
            public void displayAd(boolean reinit) {
                ads[0]++;
            }
        };
        screen.rels.get(3).performClick();
        // Because menu() idles, the preview finishes and the screen calls displayAd exactly once.
        menu(screen, R.id.bottom_navigation, R.id.menu_photo_gif_view_anim); // plays to the end
        assertEquals(1, ads[0]);

        screen.rels.get(0).performClick();
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_photo_gif_view_anim);
        screen.findViewById(R.id.cancel_iv).performClick();
        // Cancelling mid-preview leaves the piece enabled and restarts the order, so the next tap
        // reads 1.
        assertTrue(screen.rels.get(0).isEnabled());
        screen.rels.get(0).performClick();
        assertEquals("1", ((TextView) screen.rels.get(0).getChildAt(1)).getText().toString());
    }

    @Test
    public void aGifThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        PhotoGif screen = withPhoto(R.id.but_gif, R.id.bottom_navigation, 200, 300);
        // A plain file named "GIF Maker" takes the folder's place, so Helper cannot create the GIF
        // inside it.
        assertTrue(Screens.saveFolder().createNewFile());
        menu(screen, R.id.bottom_navigation, R.id.menu_save);
        assertEquals("Photo GIF not saved", ShadowToast.getTextOfLatestToast());
    }

    /** Saves through the menu: the GIF at Helper's path, behind the progress dialog. */
    private static ImageReader save(PhotoGif screen) throws Exception {
        ImageReader gif = Screens.savedGif(() -> ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.menu_save));
        // The progress dialog stays the latest alert dialog, so its text can still be read after
        // it closes.
        assertEquals("Please wait..\nImage Processing may take long..", ((TextView) ShadowAlertDialog
                .getLatestAlertDialog().findViewById(R.id.dialog_please_wait_tv)).getText().toString());
        return gif;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // where Robolectric's MediaStore keeps the photo's size
    public void aLandscapePhotoSwapsRowsAndColsAndWithNoPieceTappedRevealsThemAll() throws Exception {
        PhotoGif screen = withPhoto(R.id.but_gif, R.id.bottom_navigation, 300, 200);
        rowsCols(screen, R.id.bottom_navigation, 11); // "2X3"
        // A 300 x 200 photo is wider than tall, so 2X3 becomes 3 rows by 2 columns and each piece
        // is half the bitmap's width.
        assertEquals(3, screen.rows);
        assertEquals(2, screen.cols);
        assertEquals(screen.imageBitmap.getWidth() / 2, screen.chunkWidth);
        // No piece tapped: all 3 * 2 pieces go in, plus the usual two frames.
        assertEquals(3 * 2 + 2, save(screen).getNumImages(true));
    }

    @Test
    public void withNoPhotoPreviewAndSaveAskForOne() throws Exception {
        for (int item : new int[]{R.id.menu_photo_gif_view_anim, R.id.menu_save}) {
            PhotoGif screen = Screens.open(PhotoGif.class, R.id.but_gif);
            // Reset so the toast checked is this item's, not the previous pass's.
            ShadowToast.reset();
            menu(screen, R.id.bottom_navigation, item);
            assertEquals("Choose any image", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, screen.previewRel.getVisibility());
        }
        PhotoGif blocks = Screens.open(PhotoGif.class, R.id.but_block);
        menu(blocks, R.id.bottom_navigation_blocks, R.id.menu_save);
        assertEquals("Choose any image", ShadowToast.getTextOfLatestToast());
        // savedFiles gives an empty array when the folder is missing, so 0 covers no folder as
        // well as no JPEG.
        assertEquals(0, Screens.savedFiles(".jpg").length);
    }

    @Test
    public void photoBlocksShowsItsMenuAndSavesEachPieceAsAJpeg() throws Exception {
        PhotoGif screen = withPhoto(R.id.but_block, R.id.bottom_navigation_blocks, 200, 300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_navigation_blocks).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.delay_seekbar).getVisibility());

        rowsCols(screen, R.id.bottom_navigation_blocks, 10); // "2X2"
        screen.rels.get(0).performClick();
        assertEquals(1, screen.rels.get(0).getChildCount()); // Photo Blocks numbers no piece

        menu(screen, R.id.bottom_navigation_blocks, R.id.menu_save);
        File[] jpegs = Screens.savedFiles(".jpg");
        // One JPEG per piece of the 2 x 2 grid, each as wide as chunkWidth and named from the
        // "Photo Blocks" prefix.
        assertEquals(4, jpegs.length);
        for (File jpeg : jpegs) {
            assertTrue(jpeg.getName().startsWith("Photo Blocks"));
            assertEquals(screen.chunkWidth, ImageIO.read(jpeg).getWidth());
        }
    }
}
