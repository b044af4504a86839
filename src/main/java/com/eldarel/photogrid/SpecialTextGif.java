package com.eldarel.photogrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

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

/**
 * Builds animated text over a chosen background and exports it as a GIF. Typed text, or a tapped
 * animation button, calls setMyAnim. That call builds a fresh MyAnim from the current background
 * position, delay, typeface, size and colour, then starts the animation named by tag. Dialogs and
 * adapters change those shared fields and call the setters, which restyle the letters already
 * shown. Save and share copy the frames MyAnim has captured and encode them on a background task
 * at the current delay. The result is written to the save path, or to a cache file that is sent
 * through a chooser.
 */
public class SpecialTextGif extends AppCompatActivity {

    /**
     * Holds the activity itself. Dialogs and adapters test its type to reach the fields and
     * setters below.
     */
    Context context;

    RelativeLayout relOutput;
    EditText editText;
    ImageView saveIv;
    ImageView shareIv;

    Helper helper;
    OpenDialogs openDialogs;
    MyAnim myAnim;
    SeekBar delaySeekBar;


    /**
     * These three style values are given to MyAnim at each rebuild. onCreate sets them to bubble
     * font, magenta and 30 before any text can be typed.
     */
    Typeface typeface;
    int color;
    float size;

    /**
     * Index into myBackRes for the background of the next MyAnim. It defaults to 0, so the list
     * needs at least one entry before setMyAnim runs.
     */
    int position;

    ArrayList<BackResCol> myBackRes;
    /**
     * Name of the animation to run: typing, fade, angle or scale. Any other tag still builds the
     * text views but starts nothing.
     */
    String tag = "typing";
    ArrayList<Bitmap> bitmaps;
    String shareOrSave;

    AdDisplay adDisplay;

    /**
     * Seek bar progress, used twice: it is passed to each new MyAnim, and read again by
     * generateGIF at export time. Moving the bar after an animation has run changes the GIF timing
     * but not the running animation.
     */
    int delay = Util.DELAY;

    private AdView mAdView;



    @Override
    protected void onDestroy() {

        super.onDestroy();

        if(adDisplay !=null)
            adDisplay.destroyAd();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();



        if(adDisplay!=null)
            adDisplay.displayAd(false);



    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_text_gif);

        context = this;

        helper =new Helper(this);
        openDialogs = new OpenDialogs(context);


        relOutput= findViewById(R.id.spec_txt_output_rel);
        editText= findViewById(R.id.spec_txt_edit_text);
        saveIv= findViewById(R.id.txt_gif_save_iv);
        shareIv= findViewById(R.id.txt_gif_share_iv);

        delaySeekBar = findViewById(R.id.delay_seekbar);

        bitmaps = new ArrayList<>();

        myBackRes = openDialogs.getBackColResList();


        seekBarChange();
        editTextListner();

        typeface = ResourcesCompat.getFont(context,R.font.bubble);
        color = Color.MAGENTA;
        size = 30;

        adDisplay = new AdDisplay(context);


        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);

        helper.setCheckable(navigationView,false);
        // The menu stays uncheckable until the first tap, so no item shows as selected at launch.
        navigationView.setOnItemSelectedListener(item -> {

            helper.setCheckable(navigationView,true);

            switch (item.getItemId()) {

                case R.id.menu_special_backgrounds:

                    openDialogs.openSpecialBackDialog();

                    break;

                case R.id.menu_special_backgrounds_tv:

                    openDialogs.openSpecialTvBackDialog();

                    break;

                case R.id.txt_gif_menu_font:

                    openDialogs.openFontDialog();

                    break;

                case R.id.txt_gif_menu_txt_color:

                    openDialogs.openTextColorDialog();

                    break;

                case R.id.txt_gif_menu_txt_size:

                    openDialogs.openSizeDialog();

                    break;

            }
            // Returning true lets the tapped item show as selected.
            return true;
        });


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    private void editTextListner(){

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text, even plain spaces, calls setMyAnim. That call ignores blank
                // text, so the previous output stays until the field is fully empty.
                if(!editText.getText().toString().equals(""))
                    setMyAnim();
                else
                    relOutput.removeAllViews();
            }
        });

    }

    private void seekBarChange(){

        delaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                System.out.println("seek bar i = "+i);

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

    public void showAnim(View view) {

        // The tag is kept even when the text is empty, so the chosen animation runs as soon as
        // text is typed.
        tag = view.getTag().toString();

        if(!editText.getText().toString().trim().equals(""))
            setMyAnim();
        else
            Toast.makeText(context,"Text cannot be empty",Toast.LENGTH_SHORT).show();

    }

    /**
     * Before setMyAnim creates myAnim there are no text views, and the choice waits for the next
     * setMyAnim. The same holds for the size and colour setters.
     */
    public void setFontOfTextViews(){

        if(myAnim == null)
            return;
        // Restyles the letters of the current MyAnim in place, without rebuilding or restarting
        // the animation.
        for(int i=0;i<myAnim.heartTvs.size();i++)
            myAnim.heartTvs.get(i).setTypeface(typeface);

    }

    public void setSizeFontOfTextViews(){

        if(myAnim == null)
            return;
        for(int i=0;i<myAnim.heartTvs.size();i++)
            myAnim.heartTvs.get(i).setTextSize(size);

    }

    public void setColorOfTextViews(){

        if(myAnim == null)
            return;
        for(int i=0;i<myAnim.heartTvs.size();i++)
            myAnim.heartTvs.get(i).setTextColor(color);

    }

    public void setMyAnim(){


        if(!editText.getText().toString().trim().equals("")) {

            // Each call replaces myAnim, which discards the frames captured by the previous
            // animation.
            myAnim = new MyAnim(context, myBackRes.get(position).backRes,delay);

            myAnim.addTextViews(typeface, size, color);


            if (tag.equals("typing"))
                myAnim.showTypingAnim();
            else if (tag.equals("fade"))
                myAnim.showFadeAnim();
            else if (tag.equals("angle"))
                myAnim.showAngleAnim();
            else if (tag.equals("scale"))
                myAnim.showScaleAnim();

        }





    }



    /**
     * Encodes the frames in list order, each held for the current delay, and builds the whole GIF
     * in memory before returning its bytes.
     */
    public byte[] generateGIF(ArrayList<Bitmap> bitmaps) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder(delay);
        encoder.start(bos);

        for (Bitmap bitmap : bitmaps) {

            encoder.addFrame(bitmap);

        }

        // The bytes are read only after finish, so that the output is complete.
        encoder.finish();

        return bos.toByteArray();

    }

    public void saveOrShareTextGif(View view) {

        if(editText.getText().toString().trim().equals("")){

            Toast.makeText(context,"Text cannot be empty",Toast.LENGTH_SHORT).show();
            return;
        }

        // Saving needs a MyAnim and at least one captured frame. Otherwise a toast tells the user
        // to pick or play an animation.
        if(myAnim != null ) {

            // An empty list means the current animation has captured no frames yet. The copy
            // stays as it is while a running animation adds frames to myAnim.bitmaps.
            bitmaps = new ArrayList<>(myAnim.bitmaps);

            if(bitmaps.size()==0){

                Toast.makeText(context,"View Animation",Toast.LENGTH_SHORT).show();
                return;

            }

            // The button's tag, "save" or "share", is read later on the background thread to
            // choose the branch.
            shareOrSave = view.getTag().toString();
            new SaveFileAsynTask(bitmaps).execute();



        }else{

            Toast.makeText(context,"Select Any Animation",Toast.LENGTH_SHORT).show();
        }



    }

    public boolean saveGif(){

        // The output file is opened before encoding, so a path that cannot be opened skips the
        // encoding. Any exception returns false, which the task shows as "not saved".
        try (FileOutputStream out = new FileOutputStream(helper.getGifSaveAddrss())) {

            byte[] gifBytes = generateGIF(bitmaps);

            out.write(gifBytes);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean shareGif(){

        // Uses one fixed name in the external cache, so each share overwrites the last file.
        File shareFile = new File(getExternalCacheDir() + "/image.gif");

        try (FileOutputStream fos = new FileOutputStream(shareFile)) {

            fos.write(generateGIF(bitmaps));
            fos.flush();

        } catch (Exception e) {
            // Nothing is shared when the file could not be written.
            e.printStackTrace();
            return false;

        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The authority must match a provider declared as the package name plus ".provider". The
        // chooser gets a content URI, not a file path.
        Uri imageUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext().getPackageName() + ".provider",
                shareFile);


        sharingIntent.setDataAndType(imageUri, "image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        SpecialTextGif.this.startActivity(Intent.createChooser(sharingIntent, "Share Gif"));
        return true;

    }

    /**
     * onPreExecute shows an ad and a progress dialog on the UI thread. doInBackground returns an
     * error message, or null on success. onPostExecute shows that message and closes the progress
     * dialog.
     */
    class  SaveFileAsynTask extends AsyncTask<String,Integer ,String>{

        ArrayList<Bitmap> bitmaps;

        SaveFileAsynTask(ArrayList<Bitmap> bitmaps){

            this.bitmaps = bitmaps;

        }
        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            adDisplay.displayAd(false);

            openDialogs.openProgressDialog();

        }

        @Override
        protected String doInBackground(String... strings) {

            //SAVE
            if(shareOrSave.equals("save")) {

                if(!saveGif())
                    return "Text GIF not saved";
            }

            //SHARE
            else  if(shareOrSave.equals("share")) {

                if(!shareGif())
                    return "Text GIF not shared";
            }

            // Null also covers a tag that is neither save nor share.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {

            // A null result shows "Text GIF Saved" after a share too, not only after a save.
            Toast.makeText(context,s != null ? s : "Text GIF Saved",Toast.LENGTH_SHORT).show();

            openDialogs.dismissProgresDialog();

        }
    }
}
