/*
 * Turns a tapped grid label such as "3X4" into a row and column count for a PhotoGif screen, then
 * closes the dialog that holds the list. Each label is split on an uppercase X. The left part goes
 * to rows and the right part goes to cols. If the screen already holds an image, it is cut into
 * pieces again at the new size.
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

/**
 * Backs a dialog list of "RxC" labels. The list and the dialog are shared with the caller and kept
 * so that each click can reach them.
 */
public class RowColAdapter extends ArrayAdapter {

    Context context;
    AlertDialog alertDialog;
    ArrayList<String> arrayList;

    public RowColAdapter(Context context, ArrayList<String> arrayList, AlertDialog alertDialog) {
        super(context,0,arrayList);
        this.context = context;
        this.alertDialog = alertDialog;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // A new row view is inflated for every position and convertView is ignored, so every row
        // gets its own click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_row_col_item,parent,false);

        TextView tv = view.findViewById(R.id.dialog_row_col_item_tv);
        tv.setText(arrayList.get(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               // Only a PhotoGif host gets the new grid size. For any other context, a tap just
               // dismisses the dialog.
               if(context instanceof PhotoGif){


                    ((PhotoGif) context).rows = getRow(arrayList.get(position));
                    ((PhotoGif) context).cols = getCol(arrayList.get(position));
                   ((PhotoGif) context).rels.clear();


                   // rows and cols are stored even with no image loaded. Pieces are rebuilt only
                   // when imageBitmap exists, after rels is cleared.
                   if(((PhotoGif) context).imageBitmap!=null){

                       ((PhotoGif) context).splitImage(((PhotoGif) context).imageBitmap);
                       ((PhotoGif) context).showPiecesInLin();


                   }



                }




                // The dialog closes after the grid has been rebuilt, so the split and redraw run
                // before it disappears.
                alertDialog.dismiss();

            }
        });

        return view;
    }

    /**
     * For "3X4", split gives ["3","4"] and this returns 3. A lowercase x or text that is not a
     * number makes parsing throw.
     */
    public int getRow(String rowxcol){

        String[] rxc = rowxcol.split("X");

        System.out.println("row col adater "+rxc[0]);

        return Integer.parseInt(rxc[0]);

    }

    /**
     * For "3X4" this returns 4. A label with no X has no second part and throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getCol(String rowxcol){

        String[] rxc = rowxcol.split("X");
        System.out.println("row col adater "+rxc[1]);

        return Integer.parseInt(rxc[1]);

    }
}
