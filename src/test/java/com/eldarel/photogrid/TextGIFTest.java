/*
 * Robolectric tests of TextGIF, opened from Home's but_text_gif button: typed text shows in
 * outputTv, dialog picks style it and relOutput, and each tagged animation view records frames
 * into bitmaps that save and share write as a GIF. The last test checks the toasts when text is
 * blank or nothing is recorded.
 */
package com.eldarel.photogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageReader;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextGIFTest {

    /**
     * Unlike the SpecialTextGif helper this does not idle; outputTv already shows the text when
     * the first assertion runs.
     */
    private static TextGIF withText(String text) throws Exception {
        TextGIF screen = Screens.open(TextGIF.class, R.id.but_text_gif);
        ((EditText) screen.findViewById(R.id.text_gif_edit_text)).setText(text);
        return screen;
    }

    /** Taps the view with this tag and lets its animation record all its frames. */
    private static int record(TextGIF screen, String tag) {
        screen.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
        Screens.idle();
        return screen.bitmaps.size();
    }

    @Test
    public void typedTextAndEachDialogPickReachThePreview() throws Exception {
        TextGIF screen = withText("hi");
        assertEquals("hi", screen.outputTv.getText().toString());

        Screens.pick(screen, R.id.txt_gif_menu_font, R.id.dialog_listview, 15);
        assertEquals(ResourcesCompat.getFont(screen, R.font.bubble), screen.outputTv.getTypeface());
        Screens.pick(screen, R.id.txt_gif_menu_txt_size, R.id.dialog_listview, 4);
        assertEquals(30f, screen.outputTv.getTextSize(), 0.01f);
        Screens.pick(screen, R.id.txt_gif_menu_txt_color, R.id.dialog_grid_view, 4);
        assertEquals(Color.BLUE, screen.outputTv.getCurrentTextColor());
        Screens.pick(screen, R.id.txt_gif_menu_txt_back, R.id.dialog_grid_view, 3);
        assertEquals(Color.YELLOW, ((ColorDrawable) screen.relOutput.getBackground()).getColor());

        // Picking glitter 12 sets glitterRes and a shader on outputTv's paint, and pick's idle
        // lets the glitter animation record its 20 frames.
        Screens.pick(screen, R.id.menu_spec_glliter, R.id.dialog_grid_view, 12);
        assertEquals(R.mipmap.gliter_blue, screen.glitterRes);
        assertNotNull(screen.outputTv.getPaint().getShader());
        assertEquals(20, screen.bitmaps.size());
    }

    @Test
    public void eachAnimationViewRecordsItsFrames() throws Exception {
        TextGIF screen = withText("hi");
        String[] tags = {"typing_txt", "size_txt", "color_txt", "fade_txt", "blink_txt", "angle_txt", "glitter_txt"};
        int[] frames = {4, 12, 5, 11, 10, 11, 20};
        for (int i = 0; i < tags.length; i++) {
            // The tag is the failure message, so a wrong count names the animation.
            assertEquals(tags[i], frames[i], record(screen, tags[i]));
        }

        ArrayList<View> photoGlitter = new ArrayList<>();
        // Photo Glitter has no tag, so it is found by its visible text.
        screen.findViewById(android.R.id.content).findViewsWithText(photoGlitter, "Photo Glitter", View.FIND_VIEWS_WITH_TEXT);
        photoGlitter.get(0).performClick();
        Screens.pickImage(screen, 40, 30);
        assertNotNull(screen.glitterBitmap);
        // With a picked photo in glitterBitmap, the glitter animation records 10 frames instead of
        // 20.
        assertEquals(10, record(screen, "glitter_txt"));
    }

    @Test
    public void saveWritesTheRecordedFramesAndShareSendsAProviderUri() throws Exception {
        TextGIF screen = withText("hi");
        // The colour animation's 5 frames are what save and share both write.
        record(screen, "color_txt");

        ImageReader saved = Screens.savedGif(() -> screen.findViewById(R.id.txt_gif_save_iv).performClick());
        assertEquals(5, saved.getNumImages(true));
        assertEquals(5, Screens.sharedGif(screen).getNumImages(true));
    }

    @Test
    public void saveNeedsTextAndARecordedAnimation() throws Exception {
        // Whitespace-only text counts as empty.
        TextGIF screen = withText("   ");
        screen.findViewById(R.id.txt_gif_save_iv).performClick();
        assertEquals("Text cannot be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.text_gif_edit_text)).setText("hi");
        screen.findViewById(R.id.txt_gif_share_iv).performClick();
        // Share with text but no recorded animation shows a toast and opens no dialog, so
        // getLatestAlertDialog stays null.
        assertEquals("Choose Animation", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
