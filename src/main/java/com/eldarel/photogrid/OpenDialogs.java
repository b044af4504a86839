/*
 * Builds and shows the app's picker and progress dialogs, and supplies the lists they offer: font
 * resources, font sizes, colors, glitter and letter-background images, and row-by-column labels.
 * Each picker method goes through commonDialogInflator, which inflates the layout, creates and
 * shows an AlertDialog, and stores it in the shared alertDialog field. The caller then sets a
 * title and passes that dialog and a freshly built list to an adapter. Because the field holds
 * only the newest dialog, dismissProgresDialog closes whichever dialog was shown last.
 * openPhotoGIFViewDialog works apart from these: it plays bitmaps as timed frames inside the
 * PhotoGif activity using a Handler.
 */
package com.eldarel.photogrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The stored Context must be an Activity for the dialogs to show, and openPhotoGIFViewDialog also
 * casts it to PhotoGif.
 */
public class OpenDialogs {
    Context context;
    /**
     * Every open method replaces this, so earlier dialogs can no longer be reached through it;
     * each adapter receives whatever value the field holds when the adapter is built.
     */
    AlertDialog alertDialog;


    public OpenDialogs(Context context) {
        this.context = context;
    }

    /**
     * Returns a new list of 25 font resource ids on each call, and FontAdapter receives them in
     * this order.
     */
    public ArrayList<Integer> getFontTypelist() {
        ArrayList<Integer> fontTypeList = new ArrayList<>();
        fontTypeList.add(R.font.ab);
        fontTypeList.add(R.font.bit);
        fontTypeList.add(R.font.beon);
        fontTypeList.add(R.font.neon_neon);
        fontTypeList.add(R.font.neon_under);
        fontTypeList.add(R.font.ita);
        fontTypeList.add(R.font.neon_typo);
        fontTypeList.add(R.font.auto);
        fontTypeList.add(R.font.chery);
        fontTypeList.add(R.font.three_d);
        fontTypeList.add(R.font.color_b);
        fontTypeList.add(R.font.stylish);
        fontTypeList.add(R.font.fira);
        fontTypeList.add(R.font.digital);
        fontTypeList.add(R.font.christmas);
        fontTypeList.add(R.font.bubble);
        fontTypeList.add(R.font.king);
        fontTypeList.add(R.font.rap);
        fontTypeList.add(R.font.mex_neon);
        fontTypeList.add(R.font.greatstylish);
        fontTypeList.add(R.font.quick_details);
        fontTypeList.add(R.font.uni);
        fontTypeList.add(R.font.comic);
        fontTypeList.add(R.font.lemon);
        fontTypeList.add(R.font.movie);


        return fontTypeList;
    }

    /**
     * Eleven sizes, ascending from 14 to 70, with uneven steps: 4 and then 2 at the low end, 5 up
     * to 50, and 10 above that.
     */
    public ArrayList<Integer> getFontSizeList() {
        ArrayList<Integer> fontSizeList = new ArrayList<>();

        fontSizeList.add(14);
        fontSizeList.add(18);
        fontSizeList.add(20);
        fontSizeList.add(25);
        fontSizeList.add(30);
        fontSizeList.add(35);
        fontSizeList.add(40);
        fontSizeList.add(45);
        fontSizeList.add(50);
        fontSizeList.add(60);
        fontSizeList.add(70);

        return fontSizeList;
    }


    /**
     * Yields 225 entries: nine fixed colors followed by the 216 colors of a six-level cube. The
     * first entry has alpha 0, so it is fully transparent rather than black.
     */
    public ArrayList<Integer> getColorList() {
        ArrayList<Integer> colorList = new ArrayList<>();

        colorList.add(Color.argb(0, 0, 0, 0));
        colorList.add(Color.RED);
        colorList.add(Color.GREEN);
        colorList.add(Color.YELLOW);
        colorList.add(Color.BLUE);
        colorList.add(Color.MAGENTA);
        colorList.add(Color.BLACK);
        colorList.add(Color.CYAN);
        colorList.add(Color.GRAY);

        // The loops overwrite these starting values before any color is built.
        int r, g, b;
        r = 255;
        g = 255;
        b = 255;

        // Opaque colors with each channel stepping 255, 204, ..., 0
        for (int i = 255; i > -1; i = i - 51) {
            r = i;
            for (int j = 255; j > -1; j = j - 51) {
                g = j;
                for (int k = 255; k > -1; k = k - 51) {
                    b = k;
                    // Blue changes fastest and red slowest, so the cube starts at white (255, 255,
                    // 255), then (255, 255, 204), and ends at black (0, 0, 0). Cube entry n, at
                    // list index n + 9, has r = 255 − 51·(n / 36), g = 255 − 51·((n / 6) % 6) and
                    // b = 255 − 51·(n % 6); for n = 215 all three come to 0.
                    colorList.add(Color.argb(255, r, g, b));
                }
            }
        }

        return colorList;
    }


    /**
     * Returns a new list of 33 mipmap image ids on each call.
     */
    public ArrayList<Integer> getGlitterRes() {
        ArrayList<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.gliter_black);
        resList.add(R.mipmap.g_diwali);
        resList.add(R.mipmap.g_new_a);
        resList.add(R.mipmap.g_new_b);
        resList.add(R.mipmap.g_new_c);
        resList.add(R.mipmap.g_new_d);
        resList.add(R.mipmap.g_independence);
        resList.add(R.mipmap.g_anni);
        resList.add(R.mipmap.g_dark_blue);
        resList.add(R.mipmap.g_birthday);
        resList.add(R.mipmap.heart_design);
        resList.add(R.mipmap.glitter_pink);
        resList.add(R.mipmap.gliter_blue);
        resList.add(R.mipmap.glitter_gold);
        resList.add(R.mipmap.g_stars);
        resList.add(R.mipmap.g_silver);
        resList.add(R.mipmap.glitter_heart);
        resList.add(R.mipmap.glitter_pink_blue);
        resList.add(R.mipmap.g_flower);
        resList.add(R.mipmap.g_flower_a);
        resList.add(R.mipmap.gliter_blak_gold);
        resList.add(R.mipmap.gliter_buble_b);
        resList.add(R.mipmap.g_zig);
        resList.add(R.mipmap.g_mulicolr);
        resList.add(R.mipmap.g_fire);
        resList.add(R.mipmap.g_chess);
        resList.add(R.mipmap.g_deck);
        resList.add(R.mipmap.g_balloons);
        resList.add(R.mipmap.g_celeb);
        resList.add(R.mipmap.g_rainbow_dark);
        resList.add(R.mipmap.g_rainbow_light);
        resList.add(R.mipmap.g_gold);
        resList.add(R.mipmap.g_green);

        return resList;
    }


    public void openFontDialog() {
        // commonDialogInflator has to run before the adapter is built, because it assigns the
        // alertDialog passed to FontAdapter; in the reverse order the adapter would get the
        // previous dialog or null.
        View v = commonDialogInflator(R.layout.dialog_list_view);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Font Type");
        ListView listview = v.findViewById(R.id.dialog_listview);
        FontAdapter fontAdapter = new FontAdapter(context, getFontTypelist(), alertDialog);
        listview.setAdapter(fontAdapter);
    }

    public void openSizeDialog() {
        View v = commonDialogInflator(R.layout.dialog_list_view);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Font Size");
        ListView listview = v.findViewById(R.id.dialog_listview);
        // Follows the same order as the font picker, so SizeAdapter receives the dialog that has
        // just been shown.
        SizeAdapter sizeAdapter = new SizeAdapter(context, getFontSizeList(), alertDialog);
        listview.setAdapter(sizeAdapter);
    }

    public void openTextColorDialog() {
        View v = commonDialogInflator(R.layout.dialog_grid_view);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Text Color");
        GridView gridView = v.findViewById(R.id.dialog_grid_view);
        // The text and background pickers share one color list but wrap it in different adapters.
        ColorAdapter colorAdapter = new ColorAdapter(context, getColorList(), alertDialog);
        gridView.setAdapter(colorAdapter);
    }

    public void openBackGroundDialog() {
        View v = commonDialogInflator(R.layout.dialog_grid_view);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Background Color");
        GridView gridView = v.findViewById(R.id.dialog_grid_view);
        BackColorAdapter colorAdapter = new BackColorAdapter(context, getColorList(), alertDialog);
        gridView.setAdapter(colorAdapter);
    }

    public void openGlitterDialog() {
        View v = commonDialogInflator(R.layout.dialog_grid_view);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Glitter Effect");
        GridView gridView = v.findViewById(R.id.dialog_grid_view);
        GlitterAdapter glitterAdapter = new GlitterAdapter(context, getGlitterRes(), alertDialog);
        gridView.setAdapter(glitterAdapter);
    }


    /**
     * Inflating with a null parent means the root view gets no layout parameters from a container.
     * The returned view is already on screen, so callers fill in the title and list after the
     * dialog appears. The layout must contain a view with id cancel_iv, or setting its listener
     * throws a NullPointerException.
     */
    public View commonDialogInflator(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layoutId, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        alertDialog = builder.create();
        alertDialog.show();

        ImageView cancelIv = v.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        return v;
    }

    /**
     * Returns twelve entries that mix mipmap and drawable ids, each wrapped in a BackResCol;
     * heart_design and gliter_black also appear in the glitter list.
     */
    public ArrayList<BackResCol> getBackColResList() {
        ArrayList<BackResCol> resColList = new ArrayList<>();
        resColList.add(new BackResCol(R.mipmap.heart_design));
        resColList.add(new BackResCol(R.mipmap.gliter_black));
        resColList.add(new BackResCol(R.mipmap.heart_design_n));
        resColList.add(new BackResCol(R.mipmap.cake_choc));
        resColList.add(new BackResCol(R.drawable.heart));
        resColList.add(new BackResCol(R.mipmap.heart_red));
        resColList.add(new BackResCol(R.mipmap.glitter_pink));
        resColList.add(new BackResCol(R.drawable.heart_a));
        resColList.add(new BackResCol(R.drawable.cake));
        resColList.add(new BackResCol(R.mipmap.cake));
        resColList.add(new BackResCol(R.drawable.rectange_purple));
        resColList.add(new BackResCol(R.drawable.tiranga));

        return resColList;
    }

    public void openSpecialTvBackDialog() {
        View v = commonDialogInflator(R.layout.dialog_special);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Letters Background");
        GridView gridView = v.findViewById(R.id.special_dialog_grid_view);
        SpecialTxtBackAdapter backAdapter = new SpecialTxtBackAdapter(context, getBackColResList(), alertDialog);
        gridView.setAdapter(backAdapter);
    }


    /**
     * Uses the same BackColorAdapter and color list as openBackGroundDialog, but inside the
     * dialog_special layout and its own grid id.
     */
    public void openSpecialBackDialog() {
        View v = commonDialogInflator(R.layout.dialog_special);
        TextView tv = v.findViewById(R.id.choose_tv);
        tv.setText("Choose Background Color");
        GridView gridView = v.findViewById(R.id.special_dialog_grid_view);
        BackColorAdapter colorAdapter = new BackColorAdapter(context, getColorList(), alertDialog);
        gridView.setAdapter(colorAdapter);
    }

    /**
     * Because it is not cancelable, neither the back key nor a touch outside closes it; it stays
     * up until dismissProgresDialog is called, and no cancel button is wired here.
     */
    public void openProgressDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);

        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    public void openProgressDialogPhotoGif(String flag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        // flag must not be null, since equals is called on it. Any value other than "photo_gif"
        // keeps the layout's own text, and text set after show still appears because this is the
        // view being displayed.
        if (flag.equals("photo_gif")) {
            TextView tv = v.findViewById(R.id.dialog_please_wait_tv);
            tv.setText("Please wait..\nImage Processing may take long..");
        }
    }

    /**
     * Closes whatever dialog the field currently holds, picker or progress; the null check covers
     * calls made before any dialog was opened.
     */
    public void dismissProgresDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
        }
    }


    /**
     * Unlike the other pickers, this one sets no title.
     */
    public void openRowColDialog() {
        View v = commonDialogInflator(R.layout.dialog_row_col);
        GridView rowColGrid = v.findViewById(R.id.dialog_row_col_grid_view);
        RowColAdapter rowColAdapter = new RowColAdapter(context, getRowColArraylist(), alertDialog);
        rowColGrid.setAdapter(rowColAdapter);
    }

    /**
     * Builds 81 labels from "1X1" to "9X9", with the first number in the outer loop, so index n is
     * (n / 9 + 1) + "X" + (n % 9 + 1): index 0 is "1X1", index 9 is "2X1" and index 10 is "2X2".
     */
    public ArrayList<String> getRowColArraylist() {
        ArrayList<String> rowColList = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            for (int j = 1; j < 10; j++) {
                String str = i + "X" + j;
                rowColList.add(str);
            }
        }
        return rowColList;
    }

    /**
     * Holds the next frame position for the playback runnable. The field belongs to the instance,
     * so two playbacks started on one instance would advance the same counter.
     */
    int index;

    /**
     * Shows no AlertDialog. It swaps the activity's mainRel for previewRel and plays frames in
     * views found on the activity itself, so dialog_item_iv and cancel_iv must both be in the
     * current activity layout.
     */
    public void openPhotoGIFViewDialog(final ArrayList<Bitmap> bitmaps, final int delay) {
        ((PhotoGif) context).mainRel.setVisibility(View.INVISIBLE);
        ((PhotoGif) context).previewRel.setVisibility(View.VISIBLE);

        final ImageView iv = ((Activity) context).findViewById(R.id.dialog_item_iv);
        ImageView cancelIv = ((Activity) context).findViewById(R.id.cancel_iv);

        index = bitmaps.size();

        // A Handler built without a Looper argument uses the calling thread's Looper, so this
        // method must run on a thread that has one, normally the main thread; the runnable then
        // runs there, where views may be changed.
        final Handler mHandler = new Handler();
        // Shows the frames one after another, then restores the screen after the last one
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (index < bitmaps.size()) {
                    BitmapDrawable frame = new BitmapDrawable(context.getResources(), bitmaps.get(index));
                    // Each frame is set as the view's background, so the bitmap is stretched to
                    // the view's bounds.
                    iv.setBackground(frame);
                    index++;
                    // The cancel handler's removeCallbacks can find and drop the pending step only
                    // because this same runnable object is reposted.
                    mHandler.postDelayed(this, delay);

                }

                // This runs one delay after the last frame is shown, and only once, since no
                // repost follows. With an empty list, the first run goes straight here with
                // nothing shown.
                else if (index == bitmaps.size()) {
                    ((PhotoGif) context).adDisplay.displayAd(false);
                    ((PhotoGif) context).enableRels();
                }
            }
        };
        // Cancel stops the playback, so neither the ad nor enableRels runs later, and frees the
        // pieces at once.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(runnable);
                ((PhotoGif) context).enableRels();
                ((PhotoGif) context).mainRel.setVisibility(View.VISIBLE);
                ((PhotoGif) context).previewRel.setVisibility(View.INVISIBLE);
            }
        });

        // Resetting to zero just before posting makes playback start at the first bitmap.
        index=0;
        mHandler.removeCallbacks(runnable);
        // The first frame appears only after one delay. With three bitmaps and a delay of 100 ms,
        // frames 0, 1 and 2 show at 100, 200 and 300 ms, index reaches 3, and at 400 ms the else
        // branch shows the ad and calls enableRels.
        mHandler.postDelayed(runnable, delay);
    }

}
