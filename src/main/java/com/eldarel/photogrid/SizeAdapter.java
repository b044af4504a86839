/*
 * Lists font sizes in a dialog, drawing each row as "Happy N" at size N so the user can preview
 * it. A tap closes the dialog and passes the size to whichever text screen opened it. On a TextGIF
 * screen the size is set straight on its output text. On a SpecialTextGif screen the size is
 * stored and then reapplied to the letters already on screen.
 */
package com.eldarel.photogrid;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SizeAdapter extends ArrayAdapter {

    Context context;
    AlertDialog alertDialog;
    ArrayList<Integer> arrayList;

    public SizeAdapter(Context context, ArrayList<Integer> arrayList, AlertDialog alertDialog) {
        super(context,0,arrayList);
        this.context = context;
        this.alertDialog = alertDialog;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public View getView( int position, @Nullable View convertView,@NonNull ViewGroup parent) {

        // Inflates a fresh row per position, ignoring convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_view_item,parent,false);

        TextView tv = view.findViewById(R.id.dialog_list_view_item_tv);

        // The Integer is unboxed to a float and read in scaled pixels, so an entry of 30 previews
        // the text at 30sp.
        tv.setTextSize(arrayList.get(position));

        tv.setText("Happy "+arrayList.get(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                // The two instanceof checks are independent. A context of any other type only
                // dismisses the dialog.
                if(context instanceof TextGIF)
                ((TextGIF) context).outputTv.setTextSize(arrayList.get(position));

                // The size is stored first so that the next MyAnim uses it, and the setter then
                // resizes any letters that already exist.
                if(context instanceof SpecialTextGif){

                    ((SpecialTextGif) context).size =arrayList.get(position);
                    ((SpecialTextGif) context).setSizeFontOfTextViews();

                }


            }
        });


        return view;
    }
}
