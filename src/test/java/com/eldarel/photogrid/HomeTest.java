/*
 * Robolectric tests of Home, the launcher screen: one checks what each of the four buttons starts
 * and highlights, the other which storage permission Home requests on start. launchHome is shared
 * with Screens.open, which reaches every other screen through Home.
 */
package com.eldarel.photogrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /** Starts the app as a launcher does: the manifest's launcher intent opens Home. */
    static Home launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher entry points anywhere but Home; setup() then runs the
        // activity through to resumed.
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Home.class, launch).setup().get();
    }

    @Test
    public void eachButtonHighlightsItselfAloneAndOpensItsScreenWithItsTag() {
        Home home = launchHome();
        int[] buttons = {R.id.but_gif, R.id.but_block, R.id.but_text_gif, R.id.but_special_eff};
        // The first two buttons both open PhotoGif, so the tag extra checked below is what tells
        // their modes apart.
        Class<?>[] screens = {PhotoGif.class, PhotoGif.class, TextGIF.class, SpecialTextGif.class};
        for (int i = 0; i < buttons.length; i++) {
            TextView button = home.findViewById(buttons[i]);
            button.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(button.getTag(), started.getStringExtra("tag"));
            for (int other : buttons) {
                // Exactly the clicked button has the selected background, so a highlight left on
                // from the previous click fails here.
                int expected = other == buttons[i] ? R.drawable.home_tv_bck_sele : R.drawable.home_tv_bck;
                assertEquals(expected, shadowOf(home.findViewById(other).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void startAsksForStoragePermissionsOnlyWhileNotGranted() {
        Home home = launchHome();
        // On a first launch with nothing granted, the latest request is for read access alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Grants live on the application, so the next Home sees both and requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(launchHome()).getLastRequestedPermission());
    }
}
