/*
 * Shows the home screen with four option views and opens the matching editor activity. onCreate
 * finds the views and calls Helper's write and read storage permission checks, ignoring their
 * results. Each handler builds an Intent and passes it through commonIntent, which highlights the
 * clicked view and adds its tag as the "tag" extra. The handler then starts the activity.
 */
package com.eldarel.photogrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Home extends AppCompatActivity {
    TextView gifTv;
    TextView blockTv;
    TextView txtGifBut;
    TextView specialTxtGifBut;
    String tagSelected;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context=this;
        gifTv=findViewById(R.id.but_gif);
        blockTv=findViewById(R.id.but_block);
        txtGifBut=findViewById(R.id.but_text_gif);
        specialTxtGifBut=findViewById(R.id.but_special_eff);
        BitmapFactory.decodeResource(getResources(),R.mipmap.g_deck);
        new Helper(context).isWriteStoragePermissionGranted();
        new Helper(context).isReadStoragePermissionGranted();
    }

    /**
     * All four backgrounds are reset before the clicked view is highlighted, so only the latest
     * choice stays marked.
     */
    public void commonIntent(View view,Intent intent)
    {
        gifTv.setBackgroundResource(R.drawable.home_tv_bck);
        blockTv.setBackgroundResource(R.drawable.home_tv_bck);
        txtGifBut.setBackgroundResource(R.drawable.home_tv_bck);
        specialTxtGifBut.setBackgroundResource(R.drawable.home_tv_bck);

        // view must have a non-null tag, or getTag().toString() throws.
        view.setBackgroundResource(R.drawable.home_tv_bck_sele);


        // The tag is passed as text under the key "tag" and also kept in tagSelected.
        tagSelected=view.getTag().toString();
        intent.putExtra("tag",tagSelected);

    }

    /**
     * gifSelected and blockSelected both open PhotoGif and differ only in the tag of the view that
     * was clicked.
     */
    public void gifSelected(View view)
    {
        Intent intent=new Intent(this, PhotoGif.class);
        commonIntent(view,intent);
        startActivity(intent);
    }

    public void blockSelected(View view)
    {
        Intent intent=new Intent(this, PhotoGif.class);
        commonIntent(view,intent);
        startActivity(intent);

    }

    public void openTextGif(View view)
    {
        Intent intent=new Intent(this, TextGIF.class);
        commonIntent(view,intent);
        startActivity(intent);
    }
    public void openSpecialTextGif(View view)
    {
        Intent intent=new Intent(this, SpecialTextGif.class);
        commonIntent(view,intent);
        startActivity(intent);
    }



}
