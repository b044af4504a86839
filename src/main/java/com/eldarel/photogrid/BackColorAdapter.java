/*
 * Backs a color-picker dialog grid with a list of integer colors, one swatch per cell. Tapping a
 * swatch dismisses the dialog and applies that color as the background of the screen that owns the
 * context. TextGIF, PhotoGif and SpecialTextGif each have their own target view.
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

public class BackColorAdapter extends ArrayAdapter
{
    ArrayList<Integer> arrayList;
    Context context;
    AlertDialog alertDialog;
    public BackColorAdapter(Context context, ArrayList<Integer> list, AlertDialog alertDialog)
    {
        super(context, 0, list);
        this.context=context;
        this.alertDialog=alertDialog;
        arrayList=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A fresh view is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        convertView = LayoutInflater.from(context).inflate(R.layout.dialog_color_grid_view_item, parent, false);
        final ImageView imageView=convertView.findViewById(R.id.dialog_item_iv);
        imageView.setBackgroundColor(arrayList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // These are independent type checks. A context of any other type only dismisses
                // the dialog. For TextGIF, the chosen color is also kept in backCol.
                if(context instanceof TextGIF)
                {
                    ((TextGIF)context).relOutput.setBackgroundColor(arrayList.get(position));
                    ((TextGIF)context).backCol=arrayList.get(position);
                }
                if(context instanceof PhotoGif)
                {
                    ((PhotoGif)context).lin.setBackgroundColor(arrayList.get(position));
                }
                if(context instanceof SpecialTextGif)
                {
                    ((SpecialTextGif)context).relOutput.setBackgroundColor(arrayList.get(position));
                }
            }
        });
        return convertView;
    }

}
