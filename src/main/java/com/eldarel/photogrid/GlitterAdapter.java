/*
 * Backs a glitter-picker dialog grid whose items are drawable resource IDs. Each cell shows its
 * image. A tap dismisses the dialog and, only when the context is a TextGIF, stores the chosen
 * drawable and starts its glitter animation.
 */
package com.eldarel.photogrid;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GlitterAdapter extends ArrayAdapter
{
    ArrayList<Integer> arrayList;
    Context context;
    AlertDialog alertDialog;
    public GlitterAdapter(Context context, ArrayList<Integer> list, AlertDialog alertDialog)
    {
        super(context, 0, list);
        this.context=context;
        this.alertDialog=alertDialog;
        arrayList=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_view_item, parent, false);
        ImageView imageView=convertView.findViewById(R.id.dialog_item_iv);
        // List values are drawable resource IDs, not colors, so they are set as the image rather
        // than the background.
        imageView.setImageResource(arrayList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // glitterRes must be set before glitterAnimClick runs. Any other context type only
                // dismisses the dialog.
                if(context instanceof TextGIF)
                {
                    ((TextGIF)context).glitterRes=arrayList.get(position);
                    ((TextGIF)context).glitterAnimClick();
                }
            }
        });
        return convertView;
    }
}
