/*
 * Backs a list of background images shown inside an AlertDialog. Tapping a row closes the dialog
 * and passes the row's index to the host activity so it can rebuild its animation.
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

public class SpecialTxtBackAdapter extends ArrayAdapter {
    Context context;
    ArrayList<BackResCol> backResCols;
    AlertDialog alertDialog;

    /**
     * The dialog is passed in so each row can close it when tapped. The same list feeds both the
     * superclass and the lookups in getView.
     */
    public SpecialTxtBackAdapter(Context con, ArrayList<BackResCol> list, AlertDialog alertDialog) {
        super(con, 0, list);
        context = con;
        this.alertDialog = alertDialog;
        backResCols = list;
    }


    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // A fresh row is inflated on every call rather than reusing convertView.
        View listItemView = layoutInflater.inflate(R.layout.special_dialog_item, parent, false);

        BackResCol backResCol = backResCols.get(position);

        ImageView backIV = listItemView.findViewById(R.id.back_iv);

        backIV.setImageResource(backResCol.backRes);

        listItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Only a SpecialTextGif host receives the choice; any other context just sees the
                // dialog close. position is set before setMyAnim so that call reads the new index.
                if (context instanceof SpecialTextGif) {
                    ((SpecialTextGif) context).position = position;
                    ((SpecialTextGif) context).setMyAnim();
                }

            }
        });

        return listItemView;
    }

}
