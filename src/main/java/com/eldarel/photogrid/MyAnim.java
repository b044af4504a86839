/*
 * Builds lists of Bitmap frames by changing a TextView, or a row of per-letter TextViews, inside a
 * RelativeLayout and capturing that layout through Helper after each change. The Activity-based
 * constructor finds the layout and edit field and reads screen metrics; addTextViews and the
 * typing, fade, angle and scale animations use that setup. The other constructor takes the
 * TextView and layout directly and serves the size, color, fade, blink, tilt and glitter frame
 * builders. Timed methods post a Runnable on a Handler, and each tick changes views, appends a
 * frame and reposts, so their lists fill only after the method has returned. The index and bitmaps
 * fields are shared by every chain, so two chains running at once advance and fill each other's
 * state.
 */
package com.eldarel.photogrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAnim {
    Context context;
    /**
     * Step counter for whichever Handler chain is running; each timed method resets it to 0 just
     * before posting the first tick.
     */
    int index;
    /**
     * Set only when addTextViews clamps a letter width, so it holds the clamped value in pixels.
     */
    int tvW;
    int backRes;
    TextView outputTv;
    RelativeLayout outputRel;
    EditText editText;
    /**
     * Letter views that got the background resource, in text order; spaces are left out, so the
     * typing and scale chains step through letters only.
     */
    ArrayList<TextView> heartTvs;
    ArrayList<Boolean> allAnims;
    /**
     * Base interval in milliseconds; the glitter, typing, fade, angle and scale chains wait delay
     * * Util.FACTOR between ticks.
     */
    int delay = Util.DELAY;
    Helper helper;

    float density;
    int scrH, scrW;

    /**
     * Frames from the latest chain that stores into the field; each such method replaces the list,
     * so earlier results stay only with whoever already holds them.
     */
    ArrayList<Bitmap> bitmaps;


    /**
     * The context must be an Activity, or the cast below throws ClassCastException; outputTv is
     * left null here.
     */
    public MyAnim(Context con, int backgroundRes, int frameDelay)
    {
        context = con;
        backRes = backgroundRes;
        delay = frameDelay;

        Activity act = (Activity)context;
        outputRel = act.findViewById(R.id.spec_txt_output_rel);
        editText = act.findViewById(R.id.spec_txt_edit_text);

        helper = new Helper(con);

        DisplayMetrics displayMetrics = con.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scrH = displayMetrics.heightPixels;
        scrW = displayMetrics.widthPixels;

        allAnims = new ArrayList<>();
    }


    /**
     * Sets only the view, layout, context and helper; density, screen size, editText and allAnims
     * keep their defaults and delay stays Util.DELAY.
     */
    public MyAnim(TextView tv, RelativeLayout rel, Context context)
    {
        this.outputTv = tv;
        this.outputRel = rel;
        this.context = context;
        helper = new Helper(context);
    }



    /**
     * Twelve text sizes that shrink from 40 to 10 and grow back; 10 appears twice, so the smallest
     * size fills two frames.
     */
    public ArrayList<Integer> getSizeAnims()
    {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(40);
        items.add(35);
        items.add(30);
        items.add(25);
        items.add(20);
        items.add(10);
        items.add(10);
        items.add(20);
        items.add(25);
        items.add(30);
        items.add(35);
        items.add(40);

        return items;
    }

    /**
     * Five text colors, one frame each.
     */
    public ArrayList<Integer> getColAnims()
    {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(Color.YELLOW);
        items.add(Color.CYAN);
        items.add(Color.RED);
        items.add(Color.WHITE);
        items.add(Color.MAGENTA);

        return items;
    }

    /**
     * Eleven alpha values rising in steps of 0.1; 1.0 appears twice, so the fully opaque state
     * fills two frames.
     */
    public ArrayList<Float> getFadeList()
    {
        ArrayList<Float> items = new ArrayList<>();
        items.add(0.1f);
        items.add(0.2f);
        items.add(0.3f);
        items.add(0.4f);
        items.add(0.5f);
        items.add(0.6f);
        items.add(0.7f);
        items.add(0.8f);
        items.add(0.9f);
        items.add(1.0f);
        items.add(1.0f);

        return items;
    }

    /**
     * Runs synchronously: each size is applied in sp and outputRel is captured straight away,
     * giving twelve frames; the view is left at size 40.
     */
    public ArrayList<Bitmap> getSizeAnimBitmaps()
    {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        for(int i = 0; i < getSizeAnims().size(); i++)
        {
            outputTv.setTextSize(getSizeAnims().get(i));
            bitmaps.add(helper.getBitmapFromViewOther(outputRel));
        }

        return bitmaps;
    }

    /**
     * Five frames, one per color; the text is left magenta afterwards.
     */
    public ArrayList<Bitmap> getColorAnimBitmaps()
    {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        for(int i = 0; i < getColAnims().size(); i++)
        {
            outputTv.setTextColor(getColAnims().get(i));
            bitmaps.add(helper.getBitmapFromViewOther(outputRel));
        }

        return bitmaps;
    }

    /**
     * Eleven frames; outputTv is left at alpha 1.0.
     */
    public ArrayList<Bitmap> getFadeAnimBitmaps()
    {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        for(int i = 0; i < getFadeList().size(); i++)
        {
            outputTv.setAlpha(getFadeList().get(i));
            bitmaps.add(helper.getBitmapFromViewOther(outputRel));
        }

        return bitmaps;
    }



    /**
     * The context must be a TextGIF, whose edit field supplies the text. The shader is cleared so
     * a glitter bitmap set by setGlitterBitmap no longer paints the text. The returned list is
     * empty at first; ten frames are added later, one per tick every delay ms, with background and
     * text colors swapping on each tick.
     */
    public ArrayList<Bitmap> showBlinkAnim(final int delay, final int frontCol, final int backCol)
    {
        EditText et = ((TextGIF)context).findViewById(R.id.text_gif_edit_text);
        String toShow = et.getText().toString();
        outputTv.setText(toShow);
        outputTv.setLayerType(TextView.LAYER_TYPE_NONE, null);
        Paint paint = outputTv.getPaint();

        paint.setShader(null);

        final ArrayList<Bitmap> bitmaps = new ArrayList<>();

        index = 0;
        final Handler mHandler = new Handler();
        final Runnable mAnimation =new Runnable() {


            @Override
            public void run() {

                // Ticks 0, 2, 4, 6 and 8 use frontCol as background; odd ticks swap the colors.
                // After the tenth frame no repost follows.
                if(index < 10)
                {
                    if(index % 2 == 0)
                    {
                        outputRel.setBackgroundColor(frontCol);
                        outputTv.setTextColor(backCol);
                    }
                    else {
                        outputRel.setBackgroundColor(backCol);
                        outputTv.setTextColor(frontCol);
                    }


                    bitmaps.add(helper.getBitmapFromViewOther(outputRel));

                    index++;
                    mHandler.postDelayed(this, delay);
                }

            }
        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay);

        return bitmaps;
    }


    /**
     * Adds eleven frames to the field list over time: ten alternating tilts of -3 and +3 degrees,
     * then an upright frame taken in the same tick as the tenth. Ticks are delay * 5 ms apart;
     * with delay 100 the last frames arrive 5000 ms after the call.
     */
    public ArrayList<Bitmap> getAngleTxtGifAnimBitmaps(final int delay)
    {
        bitmaps = new ArrayList<>();
        index = 0;
        final Handler mHandler = new Handler();
        final Runnable mAnimation =new Runnable() {


            @Override
            public void run() {

                if (index < 10) {
                    if (index % 2 == 0) {
                        outputTv.setRotation(-3);
                    } else {
                        outputTv.setRotation(3);
                    }

                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

                    index++;

                    // The tenth tick still reposts, but the following tick finds index at 10 and
                    // stops without adding anything.
                    if (index == 10) {
                        outputTv.setRotation(0);
                        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

                    }
                    mHandler.postDelayed(this, delay * 5);
                }

            }
        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay*5);

        return bitmaps;
    }



    /**
     * The decoded image is first set unrotated, then each of 20 ticks applies a new randomly
     * rotated copy as the text shader and captures a frame into the field list; nothing is
     * returned.
     */
    public void showGlitterAppImages(final int rs)
    {
        bitmaps = new ArrayList<>();

        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), rs);

        index = 0;
        setGlitterBitmap(outputTv, bitmap);

        final Handler mHandler = new Handler();
        final Runnable mAnimation =new Runnable() {


            @Override
            public void run() {

                if(index < 20)
                {
                    setGlitterBitmap(outputTv, getRotatedMatrixBitmap(bitmap));

                    bitmaps.add(helper.getBitmapFromViewOther(outputRel));

                    index++;
                    mHandler.postDelayed(this, delay * Util.FACTOR);
                }

            }
        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay * Util.FACTOR);
    }



    /**
     * Same glitter sequence with a caller-supplied bitmap and ten frames; a null bitmap leaves the
     * view and the previous bitmaps list untouched.
     */
    public void showGlitterAnimGallery(final Bitmap bitmap)
    {
        if(bitmap != null)
        {
            bitmaps = new ArrayList<>();

            index = 0;
            setGlitterBitmap(outputTv, bitmap);

            final Handler mHandler = new Handler();
            final Runnable mAnimation =new Runnable() {


                @Override
                public void run() {

                    if(index < 10)
                    {

                        setGlitterBitmap(outputTv, getRotatedMatrixBitmap(bitmap));

                        bitmaps.add(helper.getBitmapFromViewOther(outputRel));

                        index++;
                        mHandler.postDelayed(this, delay * Util.FACTOR);
                    }

                }
            };

            index = 0;
            mHandler.removeCallbacks(mAnimation);
            mHandler.postDelayed(mAnimation, delay * Util.FACTOR);
        }
    }


    public void setGlitterBitmap(TextView outputTv, Bitmap outputBitmap)
    {
        // REPEAT on both axes tiles the bitmap across the glyphs, so text of any size is covered.
        final BitmapShader bitmapShader = new BitmapShader(outputBitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        outputTv.setLayerType(TextView.LAYER_TYPE_SOFTWARE, null);
        Paint paint = outputTv.getPaint();
        paint.setShader(bitmapShader);

    }

    public int getRotateAngle()
    {
        // Math.random() is below 1, so rand is 0, 1 or 2, and each rotation turns the pattern by
        // 90, 180 or 270 degrees, never 0.
        int rand = (int)(Math.random() * 3);

        int[] angles = { 180, 90, 270};

        return angles[rand];
    }

    public Bitmap getRotatedMatrixBitmap(Bitmap bit)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(getRotateAngle());
        // Builds a rotated, filtered copy; for 90 and 270 degrees its width and height are swapped
        // relative to the source.
        return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
                matrix, true);
    }




    /**
     * Lays out one square TextView per character of the edit text in a centered horizontal row
     * inside outputRel. Spaces become quarter-size squares without background and stay out of
     * heartTvs. All letters start invisible for the animations to reveal. Empty text changes
     * nothing and keeps the previous heartTvs.
     */
    public void addTextViews(Typeface tf, float textSize, int col)
    {
        String text = editText.getText().toString();

        if(text.length() > 0)
        {
            // Letter width is 90% of the screen width less 10dp, split across the characters in
            // integer math: with scrW 1080, density 3 and five characters, 1050 * 9 / 10 / 5 gives
            // 189 px.
            int scrWidth = scrW - (int)(10 * density);
            System.out.println("width = " + scrWidth);
            int tvWidth = scrWidth * 9/10 / text.length();

            System.out.println("width B = " + tvWidth + " lin height " + (150 * density));
            // Above 150dp the width is clamped to 120dp; a single character on the screen above
            // gives 945 px, which becomes 360 px.
            if(tvWidth > (150 * density))
            {
                System.out.println("w idth more");
                tvWidth = (int)(120 * density);
                tvW = tvWidth;
            }

            // 20% of the width as margin
            int margin = (int)(tvWidth * 2/10 / text.length() * density);
            // The division by the length happens in integers before scaling by density: for 189 px
            // and five characters, 378 / 10 / 5 = 7, times 3 gives 21, then / 4 gives 5 px. Long
            // text drives the margin to 0.
            margin /= 4;

            // 30% padding in the text view
            int padding = (int)(tvWidth * 3/10 / text.length() * density);
            // Same scheme for padding: 567 / 10 / 5 = 11, times 3 gives 33, then / 3 gives 11 px.
            padding /= 3;


            // remove if any already
            int child = outputRel.getChildCount();

            // Only the first child is removed, which clears the row from an earlier call when it
            // is the layout's only child.
            if(child > 0)
            {
                outputRel.removeView(outputRel.getChildAt(0));
            }


            heartTvs = new ArrayList<>();

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            params.setMargins(margin , 0, margin, 0);

            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.setLayoutParams(params);

            // add the new layout
            outputRel.addView(linearLayout);



            for(int i = 0; i < text.length(); i++)
            {
                TextView letterTv = new TextView(context);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(tvWidth, tvWidth);
                params2.setMargins(margin, margin, margin, margin);
                params2.gravity = Gravity.CENTER;

                letterTv.setPadding(padding, padding, padding, padding);

                letterTv.setGravity(Gravity.CENTER);
                letterTv.setLayoutParams(params2);


                letterTv.setTextSize(textSize);

                // Only the plain space character gets the smaller, unregistered view; other
                // whitespace is treated as a letter.
                if(!String.valueOf(text.charAt(i)).equals(" ")) {
                    letterTv.setBackgroundResource(backRes);
                    heartTvs.add(letterTv);
                }
                else
                {
                    // A space gets a tvWidth / 4 square, 47 px for the 189 px example, so words
                    // are separated by a narrow gap.
                    params2 = new LinearLayout.LayoutParams(tvWidth/4, tvWidth/4);

                    params2.setMargins(margin, margin, margin, margin);
                    params2.gravity = Gravity.CENTER;

                    letterTv.setGravity(Gravity.CENTER);
                    letterTv.setLayoutParams(params2);
                }

                letterTv.setTypeface(tf);
                letterTv.setText(String.valueOf(text.charAt(i)));
                letterTv.setTextColor(col);

                letterTv.setVisibility(View.INVISIBLE);


                linearLayout.addView(letterTv);

            }
        }

    }


    /**
     * heartTvs must have been filled by addTextViews first. One frame with every letter hidden is
     * taken now; then each tick reveals the next letter and captures it, and the last letter adds
     * a second frame to hold the full text, so four letters give six frames.
     */
    public void showTypingAnim() {
        bitmaps = new ArrayList<>();

        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

        index = heartTvs.size();

        final Handler mHandler = new Handler();
        final Runnable mAnimation = new Runnable() {

            @Override
            public void run() {

                if(index < heartTvs.size()) {

                    heartTvs.get(index).setVisibility(View.VISIBLE);

                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

                    index++;

                    if(index == heartTvs.size())
                    {
                        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));
                    }

                    mHandler.postDelayed(this, delay * Util.FACTOR);


                }


            }
        };

        // This reset, not the earlier assignment, decides the start; the chain begins at the first
        // letter.
        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay * Util.FACTOR);


    }



    /**
     * Shows every letter and takes one frame at the current alpha, then eleven ticks set all
     * letters to each fade value in turn, for twelve frames in all.
     */
    public void showFadeAnim() {

        bitmaps = new ArrayList<>();
        index = getFadeList().size();

        for (int j = 0; j < heartTvs.size(); j++) {

            heartTvs.get(j).setVisibility(View.VISIBLE);
        }

        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

        final Handler mHandler = new Handler();
        final Runnable mAnimation = new Runnable() {

            @Override
            public void run() {

                    if (index < getFadeList().size()) {

                        for (int j = 0; j < heartTvs.size(); j++) {

                            heartTvs.get(j).setAlpha(getFadeList().get(index));

                        }
                        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

                        index++;
                        mHandler.postDelayed(this, (delay * Util.FACTOR));


                    }

            }

        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay * Util.FACTOR);


    }


    /**
     * Ten ticks tilt every letter -6 or +6 degrees around its center, alternating, with one frame
     * each; no frame is taken before the first tick.
     */
    public void showAngleAnim() {

        bitmaps = new ArrayList<>();
        index = 0;

        for (int j = 0; j < heartTvs.size(); j++) {

            heartTvs.get(j).setVisibility(View.VISIBLE);
        }

        final Handler mHandler = new Handler();
        final Runnable mAnimation = new Runnable() {

            @Override
            public void run() {

                if (index < 10) {
                    if (index % 2 == 0) {
                        for (int j = 0; j < heartTvs.size(); j++) {

                            heartTvs.get(j).setRotation(-6);
                        }
                    } else {
                        for (int j = 0; j < heartTvs.size(); j++) {

                            heartTvs.get(j).setRotation(6);
                        }
                    }

                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

                    index++;
                    mHandler.postDelayed(this, (delay * Util.FACTOR));


                }

                // The tick after the tenth records the upright frame, giving 11 frames. No repost
                // follows, so the chain stops here.
                else if(index == 10)
                {
                    for (int j = 0; j < heartTvs.size(); j++) {
                        heartTvs.get(j).setRotation(0);
                    }

                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));
                }
            }
        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay * Util.FACTOR);
    }




    /**
     * Takes one frame first, then each tick starts a 10 ms scale-up of the next letter to 1.07 and
     * captures the layout. The animator runs asynchronously, so a letter's enlargement may only
     * show in a later frame. Scale is never reset, and because 1.07 is an absolute target, calling
     * this again does not enlarge further.
     */
    public void showScaleAnim() {

        bitmaps = new ArrayList<>();
        index = 0;

        for (int j = 0; j < heartTvs.size(); j++) {

            heartTvs.get(j).setVisibility(View.VISIBLE);
        }

        bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));

        final Handler mHandler = new Handler();
        final Runnable mAnimation = new Runnable() {

            @Override
            public void run() {

                if (index < heartTvs.size()) {

                    heartTvs.get(index)
                            .animate()
                            .scaleX(1.07f)
                            .scaleY(1.07f)
                            .setDuration(10);

                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));
                    index++;
                    mHandler.postDelayed(this, (delay * Util.FACTOR));


                }

                // The tick after the last letter adds the closing frame. With an empty heartTvs
                // this is the first tick, which adds only the closing frame.
                else if(index == heartTvs.size())
                {
                    bitmaps.add(helper.getBitmapFromViewSpecial(outputRel));
                }
            }
        };

        index = 0;
        mHandler.removeCallbacks(mAnimation);
        mHandler.postDelayed(mAnimation, delay * Util.FACTOR);
    }






}
