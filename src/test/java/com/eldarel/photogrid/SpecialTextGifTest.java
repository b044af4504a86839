/*
 * Robolectric tests of SpecialTextGif, opened from Home's but_special_eff button. Typed text
 * becomes one LinearLayout of letter tiles inside relOutput. The tests read those tiles, tap the
 * animation views found by tag and count the frames myAnim records, apply each dialog pick, and
 * save or share the frames as a GIF, including blank text and unwritable targets.
 */
package com.eldarel.photogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageReader;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialTextGifTest {

    /**
     * Idles after setText so the work the text change posts has run before the test looks at the
     * tiles.
     */
    private static SpecialTextGif withText(String text) throws Exception {
        SpecialTextGif screen = Screens.open(SpecialTextGif.class, R.id.but_special_eff);
        ((EditText) screen.findViewById(R.id.spec_txt_edit_text)).setText(text);
        Screens.idle();
        return screen;
    }

    private static LinearLayout tiles(SpecialTextGif screen) {
        return (LinearLayout) screen.relOutput.getChildAt(0);
    }

    private static TextView tile(SpecialTextGif screen, int i) {
        return (TextView) tiles(screen).getChildAt(i);
    }

    private static int record(SpecialTextGif screen, String tag) {
        // Searches the whole content view by tag, then idles so the animation records all its
        // frames before the count is read.
        screen.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
        Screens.idle();
        return screen.myAnim.bitmaps.size();
    }

    @Test
    public void typedTextBecomesLetterTilesOnTheFirstBackground() throws Exception {
        SpecialTextGif screen = withText("LOVE");
        assertEquals(1, screen.relOutput.getChildCount());
        assertEquals(4, tiles(screen).getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("LOVE".substring(i, i + 1), tile(screen, i).getText().toString());
            // Every tile starts on the heart_design background, the first of the tile backgrounds.
            assertEquals(R.mipmap.heart_design, shadowOf(tile(screen, i).getBackground()).getCreatedFromResId());
            assertEquals(View.VISIBLE, tile(screen, i).getVisibility());
        }
    }

    @Test
    public void eachAnimationViewRecordsItsFrames() throws Exception {
        SpecialTextGif screen = withText("LOVE");
        assertEquals(6, record(screen, "typing"));
        // The counts go 6, 12, 11, 6 rather than growing, so each animation's frames replace the
        // previous ones in myAnim.bitmaps.
        assertEquals(12, record(screen, "fade"));
        assertEquals(11, record(screen, "angle"));
        // The angle animation leaves the last tile unrotated, while scale leaves it at 1.07 times
        // its width.
        assertEquals(0f, tile(screen, 3).getRotation(), 0f);
        assertEquals(6, record(screen, "scale"));
        assertEquals(1.07f, tile(screen, 3).getScaleX(), 0.001f);
    }

    @Test
    public void eachDialogPickReachesTheTilesOrTheOutput() throws Exception {
        SpecialTextGif screen = Screens.open(SpecialTextGif.class, R.id.but_special_eff);
        // A size picked before any text still reaches the tiles made afterwards: position 0 gives
        // 14.
        Screens.pick(screen, R.id.txt_gif_menu_txt_size, R.id.dialog_listview, 0); // before any text
        ((EditText) screen.findViewById(R.id.spec_txt_edit_text)).setText("LOVE");
        Screens.idle();
        assertEquals(14f, tile(screen, 0).getTextSize(), 0.01f);
        // menu_special_backgrounds_tv restyles the tiles while menu_special_backgrounds colours
        // relOutput behind them.
        Screens.pick(screen, R.id.menu_special_backgrounds_tv, R.id.special_dialog_grid_view, 4);
        assertEquals(R.drawable.heart, shadowOf(tile(screen, 0).getBackground()).getCreatedFromResId());
        Screens.pick(screen, R.id.menu_special_backgrounds, R.id.special_dialog_grid_view, 3);
        assertEquals(Color.YELLOW, ((ColorDrawable) screen.relOutput.getBackground()).getColor());
        Screens.pick(screen, R.id.txt_gif_menu_font, R.id.dialog_listview, 0);
        // Each pick is checked on a different tile, 0 to 3, so a pick applied only to the first
        // tile would fail.
        assertEquals(ResourcesCompat.getFont(screen, R.font.ab), tile(screen, 1).getTypeface());
        Screens.pick(screen, R.id.txt_gif_menu_txt_color, R.id.dialog_grid_view, 4);
        assertEquals(Color.BLUE, tile(screen, 2).getCurrentTextColor());
        Screens.pick(screen, R.id.txt_gif_menu_txt_size, R.id.dialog_listview, 4);
        assertEquals(30f, tile(screen, 3).getTextSize(), 0.01f);
    }

    @Test
    public void saveWritesTheRecordedFramesAndShareSendsAProviderUri() throws Exception {
        SpecialTextGif screen = withText("LOVE");

        ImageReader saved = Screens.savedGif(() -> screen.findViewById(R.id.txt_gif_save_iv).performClick());
        // withText alone yields six frames, the same count as the typing record, and the shared
        // GIF carries the same six.
        assertEquals(6, saved.getNumImages(true));
        assertEquals(6, Screens.sharedGif(screen).getNumImages(true));
    }

    @Test
    public void aSaveOrShareThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        SpecialTextGif screen = withText("LOVE");
        // A plain file where the "GIF Maker" folder belongs makes the save fail.
        assertTrue(Screens.saveFolder().createNewFile());
        screen.findViewById(R.id.txt_gif_save_iv).performClick();
        Screens.idle();
        assertEquals("Text GIF not saved", ShadowToast.getTextOfLatestToast());

        // A directory named image.gif in the external cache stops the share from writing its file.
        assertTrue(new File(screen.getExternalCacheDir(), "image.gif").mkdirs());
        screen.findViewById(R.id.txt_gif_share_iv).performClick();
        Screens.idle();
        assertEquals("Text GIF not shared", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity(); // Home's permission request, if any
        assertNotEquals(Intent.ACTION_CHOOSER, next == null ? null : next.getAction());
    }

    @Test
    public void animationsAndSaveNeedTextAndSaveNeedsRecordedFrames() throws Exception {
        SpecialTextGif screen = withText(" ");
        // Blank text is refused both by an animation view and by save, with the same toast.
        screen.findViewById(android.R.id.content).findViewWithTag("fade").performClick();
        assertEquals("Text cannot be empty", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.txt_gif_save_iv).performClick();
        assertEquals("Text cannot be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.spec_txt_edit_text)).setText("LOVE");
        // Neither setText nor this tap is followed by idle(), so no frames are recorded and save
        // answers with "View Animation" instead of writing a GIF.
        screen.findViewById(android.R.id.content).findViewWithTag("angle").performClick();
        screen.findViewById(R.id.txt_gif_save_iv).performClick();
        assertEquals("View Animation", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.savedFiles(".gif").length);
    }
}
