/*
 * Backs a font-picker dialog list built from font resource IDs. Each row previews its own font. A
 * tap dismisses the dialog and applies the chosen typeface: directly to TextGIF's output text, or
 * through SpecialTextGif's typeface field and its setFontOfTextViews method.
 */
package com.eldarel.photogrid;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter
{
    ArrayList<Integer> arrayList;
    Context context;
    AlertDialog alertDialog;
    public FontAdapter(Context context, ArrayList<Integer> list, AlertDialog alertDialog)
    {
        super(context, 0, list);
        this.context=context;
        this.alertDialog=alertDialog;
        arrayList=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_view_item, parent, false);
        final TextView textView=convertView.findViewById(R.id.dialog_list_view_item_tv);
        // getFont turns each resource ID into a Typeface, so every row is drawn in the font it
        // stands for.
        textView.setTypeface(ResourcesCompat.getFont(context,arrayList.get(position)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if(context instanceof TextGIF)
                {
                    // The font is loaded again from its resource ID at tap time rather than reused
                    // from the row preview.
                    Typeface typeface = ResourcesCompat.getFont(context,arrayList.get(position));
                    ((TextGIF)context).outputTv.setTypeface(typeface);
                }
                if(context instanceof SpecialTextGif)
                {
                    // The typeface is stored first because setFontOfTextViews applies that field
                    // to the text views.
                    Typeface typeface = ResourcesCompat.getFont(context,arrayList.get(position));
                    ((SpecialTextGif)context).typeface=typeface;
                    ((SpecialTextGif)context).setFontOfTextViews();
                }
            }
        });
        return convertView;
    }
}
