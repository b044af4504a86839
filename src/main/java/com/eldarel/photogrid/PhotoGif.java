/*
 * Loads an image chosen through the system picker, scales it to fit the screen, cuts it into a
 * grid of equal pieces and shows each piece as a tappable cell. The "tag" extra picks the mode. In
 * "photo_gif" mode, taps record an order, and a preview or saved GIF is built by snapshotting the
 * grid as cells reappear one at a time. In "blocks" mode, each piece is saved as a JPEG. The
 * pieces, cells, tap order, counter and flags are shared by these paths, and a background task
 * does the saving, then resets the flags and re-enables the cells.
 */
package com.eldarel.photogrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoGif extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to know the result came from pickImage.
     */
    public static final int PICK_IMAGE = 1;
    Uri imageUri;
    Bitmap imageBitmap;
    /**
     * scrW is the full display width, while scrH is only 80 percent of its height, leaving room
     * for the controls.
     */
    int scrW, scrH;
    Context context;
    LinearLayout lin;
    RelativeLayout mainRel,previewRel;
    /**
     * Grid size used by splitImage; pickImage resets both to 1, and splitImage swaps them for
     * landscape images.
     */
    int rows = 1, cols = 1;
    int chunkHeight, chunkWidth;
    MenuItem saveMenuItem;
    float density;
    /**
     * Raw seek bar progress; the preview multiplies it by Util.FACTOR, but generateGIF hands it to
     * the encoder unchanged.
     */
    int delay = Util.DELAY;
    boolean fullImgSave,animationViewed;
    /**
     * Pieces in row-major order, so index i matches the cell at index i of rels.
     */
    ArrayList<Bitmap> pieces;
    OpenDialogs openDialogs;
    Helper helper;
    /**
     * rels holds one cell per piece in grid order; relClicked holds the cells in the order they
     * were tapped.
     */
    ArrayList<RelativeLayout> rels,relClicked;
    /**
     * True when the background task must save the pieces as JPEGs, false when it must write a GIF.
     */
    boolean gifOrSavePhoto;
    String tag;
    /**
     * Number shown on the most recently tapped cell.
     */
    int imgSelectCounter;
    SeekBar seekBar;
    AdDisplay adDisplay;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adDisplay!=null) {
            adDisplay.destroyAd();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (adDisplay!=null) {
            adDisplay.displayAd(false);
        }
    }

    /**
     * Only the progress value matters, so the touch start and stop callbacks are left empty.
     */
    private void seekBarChange() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                delay = progress;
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
     * rows and cols are reset before the picker opens, so a newly chosen image starts as a single
     * piece.
     */
    public void pickImage() {
        rows = 1;
        cols = 1;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        Toast.makeText(context, "Select Image", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled, data is null and imageUri keeps the previous image, which is
        // loaded again. If no image was ever chosen, imageBitmap is null and the exception is
        // swallowed here.
        if (requestCode == PICK_IMAGE) {
            if (data != null) {
                imageUri = data.getData();
            }
            try {
                setImage();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photogif);
        context = this;
        openDialogs = new OpenDialogs(context);
        lin = findViewById(R.id.lin);
        mainRel = findViewById(R.id.main_rel);
        previewRel = findViewById(R.id.preview_rel);
        seekBar = findViewById(R.id.delay_seekbar);
        pieces = new ArrayList<Bitmap>();
        relClicked = new ArrayList<>();
        rels = new ArrayList<>();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        scrW = size.x;
        // For example, a display 2000 pixels tall gives scrH = 2000 * 80 / 100 = 1600.
        scrH = size.y * 80 / 100;
        density = getResources().getDisplayMetrics().density;
        // The launching intent must carry this extra, since it is dereferenced directly here and
        // in several handlers.
        tag = getIntent().getStringExtra("tag");
        helper = new Helper(context);
        seekBarChange();
        photoBlocks();
        final BottomNavigationView bottomNavBlocks = findViewById(R.id.bottom_navigation_blocks);
        final BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        helper.setCheckable(bottomNav,false);
        helper.setCheckable(bottomNavBlocks,false);
        // In blocks mode the second navigation bar takes the place of the first one.
        if (tag.equals("blocks")){
            bottomNav.setVisibility(View.INVISIBLE);
            bottomNavBlocks.setVisibility(View.VISIBLE);
        }

        bottomNavBlocks.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_open_gallery:
                        pickImage();
                        break;
                    case R.id.menu_open_row_col:
                        openDialogs.openRowColDialog();
                        break;
                    case R.id.menu_save:
                        // Kept so that onPostExecute can re-enable this item when the save ends.
                        saveMenuItem = item;
                        imgSelectCounter = 0;
                        savePieces();
                        break;

                }

                return true;
            }
        });

        bottomNav.setOnItemSelectedListener(item -> {
            helper.setCheckable(bottomNav,true);

            switch (item.getItemId()){
                case R.id.menu_open_gallery:
                    pickImage();
                    break;

                case R.id.menu_background:
                    openDialogs.openBackGroundDialog();
                    break;

                case R.id.menu_open_row_col:
                    openDialogs.openRowColDialog();
                    break;

                case R.id.menu_photo_gif_view_anim:
                    // The preview follows the tap order when any cell was tapped, otherwise grid
                    // order, with each frame lasting delay * Util.FACTOR.
                    if (imageBitmap!=null){
                        if (relClicked.size() > 0) {
                            // Marks the sequence as used, so the next tap clears relClicked and
                            // starts a new order.
                            animationViewed = true;
                            openDialogs.openPhotoGIFViewDialog(getBitmapsAsClicked(),  delay * Util.FACTOR);
                        } else {
                            openDialogs.openPhotoGIFViewDialog(getBitmapsDefalultOrder(),  delay * Util.FACTOR);
                        }
                    }
                    else {
                        Toast.makeText(context, "Choose any image", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.menu_save:
                    //Is it full image save , or pieces save
                    saveMenuItem = item;
                    imgSelectCounter = 0;
                    // The save action chosen depends on the mode set by the tag.
                    if (tag.equals("photo_gif")) {
                        saveGif();
                    }
                    else if (tag.equals("blocks")){
                       savePieces();
                    }
                    break;

            }

            return true;
        });

    }

    public void photoBlocks() {
        if (tag.equals("blocks")) {
            seekBar.setVisibility(View.INVISIBLE);
            ImageView speedIv = findViewById(R.id.speed_iv);
            speedIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales the bitmap so one side fills the screen, then shrinks it again if the other side
     * overflows. For example, with scrW 1080 and scrH 1600, a 3000x4000 portrait image is first
     * scaled to 1200x1600. Because 1200 exceeds 1080, it is then scaled to 1080x(4000*1080/3000) =
     * 1080x1440. Both passes use the original width and height.
     */
    private void setImage() {
        try {
            // With a null imageUri the previous bitmap is reused. If there never was one, the next
            // line throws and onActivityResult swallows the exception.
            if (imageUri != null) {
                imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Image could not be loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        // A square image takes this branch, so the else branch only ever sees height > width.
        if (width >= height) {
            imageBitmap = Bitmap.createScaledBitmap(imageBitmap, scrW, height * scrW / width, false);
            if (scrW * height / width > scrH) {
                imageBitmap = Bitmap.createScaledBitmap(imageBitmap, width * scrH / height, scrH, false);
            }
        } else {
            if (height > width) {
                imageBitmap = Bitmap.createScaledBitmap(imageBitmap, width * scrH / height, scrH, false);
                if (scrH * width / height > scrW) {
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap, scrW, height * scrW / width, false);
                }
            }

        }
        splitImage(imageBitmap);
        showPiecesInLin();
    }

    /**
     * Clears the pieces and any tap order, since both refer to the old grid, then cuts the bitmap
     * into rows x cols equal chunks. For a landscape image, rows and cols are swapped first. For
     * example, rows=2 and cols=3 on a 1080x810 image become rows=3 and cols=2, which gives chunks
     * of 540x270. Integer division drops any leftover pixels at the right and bottom edges.
     */
    public void splitImage(Bitmap bitmap) {
        pieces.clear();
        relClicked.clear();
        imgSelectCounter = 0;
        animationViewed = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {
            int oldRows = rows;
            rows = cols;
            cols = oldRows;
        }
        if (height > scrH) {
            height = lin.getHeight();
            width = width * scrH / height;
        }
        if (width > scrW) {
            width = lin.getWidth();
            height = height * scrW / width;
        }
        chunkHeight = height / rows;
        chunkWidth = width / cols;

        // xCoord and yCoord are the pixel positions of the image chunks
        int yCoord = 0;
        // The outer loop walks rows and the inner loop walks columns, so pieces end up row-major
        // with each chunk at its pixel offset.
        for (int x = 0; x < rows; x++) {
            int xCoord = 0;
            for (int y = 0; y < cols; y++) {
                pieces.add(Bitmap.createBitmap(bitmap, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }


    /**
     * Rebuilds the grid view from pieces, with one row layout per grid row and one cell per piece
     * sized chunkWidth x chunkHeight. Each cell's background is its piece, and its first child is
     * a bordered ImageView. A number label added on tap becomes child 1, which getBitmapsAsClicked
     * relies on. A new AdDisplay is created on every call.
     */
    public void showPiecesInLin() {
        adDisplay = new AdDisplay(context);
        lin.removeAllViews();
        rels.clear();
        for (int i = 0; i < rows; i++) {
            LinearLayout llRow = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chunkWidth * cols, chunkHeight);
            llRow.setLayoutParams(layoutParams);
            for (int j = 0; j < cols; j++) {
                RelativeLayout rel = new RelativeLayout(context);
                rel.setLayoutParams(new LinearLayout.LayoutParams(chunkWidth, chunkHeight));
                llRow.addView(rel);
                rels.add(rel);
            }
            lin.addView(llRow);
            // Runs once per row with the same final size, chunkWidth * cols by chunkHeight * rows.
            changeLinWidthHeight(chunkWidth * cols, chunkHeight * rows);
        }

        for (int i = 0; i < rels.size(); i++) {
            ImageView iv = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setPadding(5,5,5,5);
            iv.setLayoutParams(params);
            BitmapDrawable background = new BitmapDrawable(getResources(), pieces.get(i));
            iv.setBackgroundResource(R.drawable.border);
            pieceClick(rels.get(i));
            rels.get(i).addView(iv);
            rels.get(i).setBackground(background);


        }
    }

    /**
     * Places the grid below the seek bar with an 8 dp margin; for example, a density of 2.75 gives
     * (int) 22.0 = 22 pixels.
     */
    public void changeLinWidthHeight(int width, int height) {
        int margin = (int) (8 * density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.BELOW, R.id.delay_seekbar);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        lin.setLayoutParams(params);
        lin.setGravity(Gravity.CENTER);
    }

    /**
     * Taps only count in photo_gif mode. A tapped cell is appended to relClicked, labeled with its
     * position and disabled so it cannot be added twice. If a preview or save has run, the old
     * order is discarded first.
     */
    public void pieceClick(RelativeLayout rel){

                rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tag.equals("photo_gif")) {
                            if (animationViewed) {
                                relClicked.clear();
                                animationViewed = false;
                            }
                            relClicked.add(rel);
                            makeNumberTv(rel);
                            rel.setEnabled(false);
                        }
                    }
                });
    }

    private void makeNumberTv(RelativeLayout rel) {
        // density is truncated before scaling, so a density of 2.75 gives 2 * 4 = 8 pixels of
        // padding.
        int padding  = ((int)density) * 4;
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setTextSize(16);
        tv.setPadding(padding,padding,padding,padding);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLUE);
        tv.setBackgroundResource(R.drawable.number_back_circle);
        // Counts up from the last reset, so labels read 1, 2, 3 in tap order.
        imgSelectCounter++;
        tv.setText(Integer.toString(imgSelectCounter));
        rel.addView(tv);
    }

    /**
     * Hides the tapped cells, strips their number labels and snapshots the grid. It then reveals
     * the tapped cells one by one in tap order, taking a snapshot after each. A final duplicate
     * snapshot holds the finished image. Untapped cells stay visible in every frame. With 3 tapped
     * cells this gives 3 + 2 = 5 frames.
     */
    public ArrayList<Bitmap> getBitmapsAsClicked() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < relClicked.size(); i++) {
            relClicked.get(i).setVisibility(View.INVISIBLE);

        }
        for (int i = 0; i < rels.size(); i++) {
            // Only one child at index 1 is removed per cell, which is the label added by
            // makeNumberTv.
            if (rels.get(i).getChildAt(1)!=null) {

                rels.get(i).removeView(rels.get(i).getChildAt(1));
            }

        }
        bitmaps.add(helper.getBitmapFromViewOther(lin));
        for (int i = 0; i < relClicked.size(); i++) {
            relClicked.get(i).setVisibility(View.VISIBLE);
            bitmaps.add(helper.getBitmapFromViewOther(lin));
        }
        bitmaps.add(helper.getBitmapFromViewOther(lin));
        return bitmaps;
    }

    /**
     * Same frame scheme as getBitmapsAsClicked, but every cell is hidden first and revealed in
     * grid order. A 2x2 grid gives 4 + 2 = 6 frames.
     */
    public ArrayList<Bitmap> getBitmapsDefalultOrder() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < rels.size(); i++) {
            rels.get(i).setVisibility(View.INVISIBLE);
        }
        bitmaps.add(helper.getBitmapFromViewOther(lin));
        for (int i = 0; i < rels.size(); i++) {
            rels.get(i).setVisibility(View.VISIBLE);
            bitmaps.add(helper.getBitmapFromViewOther(lin));
        }
        bitmaps.add(helper.getBitmapFromViewOther(lin));
        return bitmaps;
    }

    /**
     * Builds the frames on the UI thread before the task starts, because the snapshots read the
     * live views.
     */
    public void saveGif() {
        if (imageBitmap!=null) {
            gifOrSavePhoto = false;
            if (relClicked.size() > 0) {
                new SaveFileAsynTask(getBitmapsAsClicked()).execute();
            } else {
                new SaveFileAsynTask(getBitmapsDefalultOrder()).execute();
            }
            // Cells stay disabled until onPostExecute calls enableRels.
            for (int i = 0; i < rels.size(); i++) {
                rels.get(i).setEnabled(false);
            }
        } else {
            Toast.makeText(context, "Choose any image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Saves the raw pieces rather than snapshots, and the tag is not checked here.
     */
    public void savePieces() {
        if (imageBitmap!=null) {
            gifOrSavePhoto = true;
            new SaveFileAsynTask(pieces).execute();
        }
        else {
            Toast.makeText(context, "Choose any image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The counter reset sits inside the loop, so it only happens when at least one cell exists.
     */
    public void enableRels(){
        // The next click starts a new sequence, as after a preview.
        animationViewed = true;
        for (int j = 0; j < rels.size(); j++) {
            imgSelectCounter = 0;
            rels.get(j).setEnabled(true);
        }
    }

    /**
     * Encodes every bitmap as one frame into an in-memory buffer and returns the finished GIF
     * bytes. The encoder receives delay without Util.FACTOR.
     */
    public byte[] generateGIF(ArrayList<Bitmap> bitmaps) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder(delay);
        encoder.start(bos);
        for (Bitmap item : bitmaps) {
            encoder.addFrame(item);
        }
        encoder.finish();
        return bos.toByteArray();
    }
    /**
     * Writes the whole encoded GIF to the path given by the helper. Any exception from encoding or
     * writing is caught and turned into false.
     */
    public boolean saveGif(ArrayList<Bitmap> bitmaps) {
        try (FileOutputStream fos = new FileOutputStream(helper.getGifSaveAddrss())) {
            fos.write(generateGIF(bitmaps));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The String parameters are unused. The result is null on success, or otherwise the message to
     * show.
     */
    class SaveFileAsynTask extends AsyncTask<String, String, String> {
        ArrayList<Bitmap> bitmaps;

        SaveFileAsynTask(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // adDisplay is created in showPiecesInLin, which runs once an image has been shown.
            adDisplay.displayAd(false);
            openDialogs.openProgressDialogPhotoGif(tag);
        }

        @Override
        protected String doInBackground(String... strings) {
            //Either it's a gif  save or pieces save
            if (gifOrSavePhoto) {
                // Every piece gets the same folder prefix, "Photo Blocks" followed directly by
                // this timestamp.
                String dateToStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GIF Maker";
                File file = new File(path);
                if (!file.exists()) {
                    // mkdir only creates the top folder, and its result is ignored.
                    file.mkdir();
                }
                String newStr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GIF Maker/Photo Blocks" + dateToStr;
                boolean saved = true;
                for (int i = 0; i < bitmaps.size(); i++) {
                    // &= keeps the loop going after a failure, so every piece is attempted and
                    // saved is false if any one of them fails.
                    saved &= helper.storeImageJPEG(bitmaps.get(i), newStr);
                }
                if (!saved) {
                    return "Photos not saved";
                }
            } else if (!saveGif(bitmaps)) {//Saving the gif image
                return "Photo GIF not saved";
            }

            // null means everything was written.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread, so the dialog, the flags and the views can be touched here.
            openDialogs.dismissProgresDialog();
            fullImgSave = false;
            gifOrSavePhoto = false;
            saveMenuItem.setEnabled(true);
            if (s != null) {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            } else if (tag.equals("photo_gif")) {
                Toast.makeText(context, "Photo GIF Saved", Toast.LENGTH_SHORT).show();
            } else if (tag.equals("blocks")) {
                Toast.makeText(context, "Photos Saved in\nStorage\\GIF Maker\\Photo Blocks Folder", Toast.LENGTH_SHORT).show();
            }
            // Re-enables every cell and marks the sequence as used, so the next tap begins a fresh
            // order.
            enableRels();



        }
    }

}
