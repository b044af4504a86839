/*
 * Turns text typed into the edit field into an animated GIF. Each edit is mirrored into the output
 * view, and a tagged button picks one of seven animations. Some of these preview on that view
 * through a main-thread Handler, stepping a shared index, while the frame list bitmaps is either
 * captured step by step or taken from MyAnim. The seek bar value delay sets both the preview step
 * time and the delay handed to the GIF encoder. The save or share button gives a copy of the
 * frames to an AsyncTask, which encodes them and either writes the file to Helper's path or shares
 * it from the external cache. The bottom navigation opens style dialogs, and the glitter source is
 * either an app resource or an image picked from the gallery.
 */
package com.eldarel.photogrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TextGIF extends AppCompatActivity {
    TextView outputTv;
    RelativeLayout relOutput;
    Helper helper;
    EditText editText;

    /**
     * Tag of the last save/share view that was tapped; the background task compares it with "save"
     * and "share" to choose the action.
     */
    String shareOrSave;
    Context context;
    SeekBar delaySeekBar;
    OpenDialogs openDialogs;
    MyAnim myAnim;
    /**
     * GIF frames, replaced whenever an animation is chosen. The typing animation keeps appending
     * to this list while its preview plays.
     */
    ArrayList<Bitmap> bitmaps;
    ImageView saveIv, shareIv;
    /**
     * Last text read from the edit field. Saving is refused while it is empty or only whitespace.
     */
    String strTyped = "";
    public static final int PICK_IMAGE = 1;
    /**
     * Preview steps are posted delay * FACTOR milliseconds apart, so the default of 25 gives 125
     * ms. The encoder receives delay unscaled.
     */
    int delay = Util.DELAY;


    int glitterRes = R.mipmap.glitter_pink;
    /**
     * True takes glitterRes from the app's resources, false uses the gallery bitmap. The glitter
     * menu item sets it true and pickGlitterImage sets it false.
     */
    boolean glitterAppImg = true;
    public int backCol = Color.BLACK;
    public int frontCol = Color.WHITE;
    Uri imageUri;


    AdDisplay adDisplay;

    private AdView mAdView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adDisplay != null) {
            adDisplay.destroyAd();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (adDisplay != null) {
            adDisplay.displayAd(false);
        }

    }

    /**
     * Gallery image for glitter; it stays null until a pick decodes successfully.
     */
    Bitmap glitterBitmap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == PICK_IMAGE) {

            // With null data, imageUri keeps its earlier value (null on a first pick), so the
            // decode below retries that image or fails.
            if (data != null) {
                imageUri = data.getData();
            }

            try {
                // If decoding fails, the exception is swallowed and glitterBitmap keeps its earlier
                // value.
                glitterBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);


            } catch (Exception e) {

            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_gif);

        context = this;
        outputTv = findViewById(R.id.text_gif_output_tv);
        relOutput = findViewById(R.id.text_gif_output_rel);
        editText = findViewById(R.id.text_gif_edit_text);
        saveIv = findViewById(R.id.txt_gif_save_iv);
        shareIv = findViewById(R.id.txt_gif_share_iv);
        delaySeekBar = findViewById(R.id.delay_seekbar);
        helper = new Helper(context);
        openDialogs = new OpenDialogs(context);
        // MyAnim works on the same text view and layout that frames are captured from.
        myAnim = new MyAnim(outputTv, relOutput, context);
        adDisplay = new AdDisplay(context);

        seekBarChange();
        editTextListner();


        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);

        // Items start uncheckable so none appears selected; the first tap turns checking on.
        helper.setCheckable(navigationView, false);

        navigationView.setOnItemSelectedListener(item -> {


            helper.setCheckable(navigationView, true);
            int id = item.getItemId();


            if (id == R.id.txt_gif_menu_font) {

                openDialogs.openFontDialog();

            } else if (id == R.id.txt_gif_menu_txt_size) {

                openDialogs.openSizeDialog();

            } else if (id == R.id.txt_gif_menu_txt_color) {

                openDialogs.openTextColorDialog();

            } else if (id == R.id.txt_gif_menu_txt_back) {

                openDialogs.openBackGroundDialog();

            } else if (id == R.id.menu_spec_glliter) {

                // Choosing this item switches glitter back to app resources, undoing an earlier
                // gallery pick.
                glitterAppImg = true;
                openDialogs.openGlitterDialog();

            }


            return true;
        });


        // my ad

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner request is made right after initialization starts, without waiting for its
        // callback.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // my ad
    }

    private void editTextListner() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Keeps the preview and strTyped in step with every edit, which the empty-text
                // check on save relies on.
                outputTv.setText(editText.getText().toString());
                strTyped = editText.getText().toString();
            }
        });
    }


    private void seekBarChange() {

        delaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Stores the raw progress. A running preview picks up the new value at its next
                // repost, because each step reads delay again.
                delay = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reveals one more character per step and captures a frame after each, so the GIF is built
     * while the preview plays.
     */
    public void typingAnimClick() {
        strTyped = editText.getText().toString();

        bitmaps = new ArrayList<>();
        index = strTyped.length();

        // This first capture happens before the view is cleared, so it shows the full typed text.
        bitmaps.add(helper.getBitmapFromViewOther(relOutput));

        Handler mHandler = new Handler();
        Runnable mAnimation = new Runnable() {
            public void run() {
                // subSequence uses index before it is incremented. For "Hi" the steps show "", "H"
                // and "Hi", then index 3 exceeds the length and the loop stops, giving four frames
                // counting the first capture.
                outputTv.setText(strTyped.subSequence(0, index++));

                bitmaps.add(helper.getBitmapFromViewOther(relOutput));

                if (index <= strTyped.length()) {
                    mHandler.postDelayed(this, (delay * Util.FACTOR));
                }

            }
        };

        // index is a field shared by every preview runnable, so starting another animation resets
        // the counter of one still running.
        index = 0;

        outputTv.setText("");

        mHandler.removeCallbacks(mAnimation);
        // The first step runs after one delay rather than immediately.
        mHandler.postDelayed(mAnimation, (delay * Util.FACTOR));


    }


    /**
     * Applies one text size per step from MyAnim's list, for as many steps as bitmaps has frames.
     */
    public void showSizeOutput() {

        index = myAnim.getSizeAnims().size();


        Handler mHandler = new Handler();
        Runnable mAnimation = new Runnable() {
            public void run() {

                // Bounded by the frame count, so getSizeAnims must hold at least bitmaps.size()
                // entries.
                if (index < bitmaps.size()) {

                    outputTv.setTextSize(myAnim.getSizeAnims().get(index));

                    index++;
                    mHandler.postDelayed(this, (delay * Util.FACTOR));
                }


            }
        };

        index = 0;


        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, (delay * Util.FACTOR));


    }

    public void sizeAnimClick() {

        strTyped = editText.getText().toString();
        outputTv.setText(strTyped);
        // bitmaps must be set before showSizeOutput, because its loop length comes from this list.
        bitmaps = myAnim.getSizeAnimBitmaps();

        showSizeOutput();

    }

    public void showColOutput() {

        index = myAnim.getColAnims().size();


        Handler mHandler = new Handler();
        Runnable mAnimation = new Runnable() {
            public void run() {

                if (index < bitmaps.size()) {

                    // Same bound as the size preview: getColAnims needs at least as many entries
                    // as there are frames.
                    outputTv.setTextColor(myAnim.getColAnims().get(index));

                    index++;
                    mHandler.postDelayed(this, (delay * Util.FACTOR));
                }


            }
        };

        index = 0;


        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, (delay * Util.FACTOR));


    }

    public void colorAnimClick() {


        strTyped = editText.getText().toString();
        outputTv.setText(strTyped);
        // Clears any shader on the text paint; while a shader is set, the paint color that
        // setTextColor changes is not what gets drawn.
        outputTv.setLayerType(View.LAYER_TYPE_NONE, null);
        outputTv.getPaint().setShader(null);
        bitmaps = myAnim.getColorAnimBitmaps();

        showColOutput();
    }

    public void showFadeOutput() {


        index = myAnim.getColAnims().size();


        Handler mHandler = new Handler();
        Runnable mAnimation = new Runnable() {
            public void run() {

                if (index < bitmaps.size()) {

                    // getFadeList supplies one alpha per frame, indexed like bitmaps.
                    outputTv.setAlpha(myAnim.getFadeList().get(index));

                    index++;
                    mHandler.postDelayed(this, (delay * Util.FACTOR));
                }


            }
        };

        index = 0;


        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, (delay * Util.FACTOR));

    }


    public void fadeAnimClick() {


        strTyped = editText.getText().toString();
        outputTv.setText(strTyped);
        bitmaps = myAnim.getFadeAnimBitmaps();
        showFadeOutput();


    }


    public void glitterAnimClick() {

        strTyped = editText.getText().toString();
        outputTv.setText(strTyped);

        // Either way MyAnim builds the frames. The gallery branch passes glitterBitmap as it
        // stands, which is null if no pick has decoded.
        if (glitterAppImg) {
            myAnim.showGlitterAppImages(glitterRes);
        } else {
            myAnim.showGlitterAnimGallery(glitterBitmap);
        }


        // Reads MyAnim's own list after the show call has filled it; no preview runnable is
        // started here.
        bitmaps = myAnim.bitmaps;


    }


    /**
     * Glitter from a gallery photo: the picked image fills glitterBitmap in onActivityResult.
     */
    public void pickGlitterImage(View view) {
        glitterAppImg = false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    public void openTextGif(View view) {

        // The tag selects the animation; an unmatched tag does nothing and leaves bitmaps
        // unchanged. Angle and blink frames come straight from MyAnim with the scaled delay.
        String tag = view.getTag().toString();
        switch (tag) {
            case "glitter_txt":
                glitterAnimClick();
                break;
            case "typing_txt":
                typingAnimClick();
                break;
            case "angle_txt":
                bitmaps = myAnim.getAngleTxtGifAnimBitmaps((delay * Util.FACTOR));
                break;
            case "fade_txt":
                fadeAnimClick();
                break;
            case "size_txt":
                sizeAnimClick();
                break;

            case "color_txt":
                colorAnimClick();
                break;
            case "blink_txt":
                // Blink frames use the current frontCol and backCol.
                bitmaps = myAnim.showBlinkAnim((delay * Util.FACTOR), frontCol, backCol);
                break;

        }

    }

    /**
     * Step counter shared by the preview runnables above.
     */
    int index;

    /**
     * Encodes the frames in list order into an in-memory GIF, each with the unscaled delay, and
     * returns its bytes.
     */
    public byte[] generateGIF(ArrayList<Bitmap> gifFrames) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder(delay);

        encoder.start(bos);

        for (Bitmap bitmap : gifFrames) {

            encoder.addFrame(bitmap);
        }

        encoder.finish();

        return bos.toByteArray();
    }


    /**
     * Saves or shares the GIF, depending on the clicked view's tag
     */

    public void saveOrShareTextGif(View view) {

        // strTyped is refreshed only by edits and by animation picks, so this checks the last text
        // seen there.
        if (strTyped.equals("") || strTyped.trim().equals("")) {

            Toast.makeText(context, "Text cannot be empty", Toast.LENGTH_SHORT).show();

            return;
        }



        // Frames exist only after an animation has been chosen.
        if (bitmaps != null && bitmaps.size() > 0) {

            shareOrSave = view.getTag().toString();
            // The task gets a copy, since a running animation still adds frames to bitmaps.
            (new SaveFileAsynTask(new ArrayList<>(bitmaps))).execute();

        } else {
            Toast.makeText(context, "Choose Animation", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Encodes and writes off the main thread, with a progress dialog open from onPreExecute until
     * onPostExecute. doInBackground returns null on success or a failure message.
     */
    class SaveFileAsynTask extends AsyncTask<String, Integer, String> {
        ArrayList<Bitmap> bitmaps;

        SaveFileAsynTask(ArrayList<Bitmap> list) {
            bitmaps = list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            adDisplay.displayAd(false);
            openDialogs.openProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // The tag stored when the button was clicked picks the action.
            if (shareOrSave.equals("save")) {
                if (!saveGif(bitmaps)) {
                    return "Text GIF not saved";
                }
            } else if (shareOrSave.equals("share")) {
                if (!shareGif(bitmaps)) {
                    return "Text GIF not shared";
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result counts as success and shows the fixed success text.
            Toast.makeText(context, result != null ? result : "Text GIF Saved", Toast.LENGTH_SHORT).show();
            openDialogs.dismissProgresDialog();
        }

    }

    public boolean shareGif(ArrayList<Bitmap> bitmaps) {

        // Every share goes through this one fixed cache file, which is overwritten each time.
        File file = new File(getExternalCacheDir() + "/image.gif");


        try (FileOutputStream outputStream = new FileOutputStream(file)) {

            outputStream.write(generateGIF(bitmaps));

            outputStream.flush();

        } catch (Exception e) {

            // A write failure shares nothing, rather than a partial file.
            e.printStackTrace();
            return false;
        }
        Uri bmpUri;

        Intent share = new Intent();

        share.setAction(Intent.ACTION_SEND);

        // The authority is the package name plus ".provider". It has to match a FileProvider
        // declared for the app so the cache file gets a content URI that other apps can read.
        bmpUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file); // file is the GIF used for animation

        share.setDataAndType(bmpUri, "image/*");
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);

        context.startActivity(Intent.createChooser(share, "Share Gif"));
        return true;

    }

    public boolean saveGif(ArrayList<Bitmap> bitmaps) {
        // Any failure, including during encoding, returns false, and the task then reports the GIF
        // as not saved.
        try (FileOutputStream fos = new FileOutputStream(helper.getGifSaveAddrss())) {

            fos.write(generateGIF(bitmaps));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
