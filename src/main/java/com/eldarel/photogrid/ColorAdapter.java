/*
 * Backs a color-picker dialog grid whose integer colors become the text color of the owning
 * screen. Each cell shows its color as a swatch. A tap dismisses the dialog and then updates
 * TextGIF's output text directly, or hands the color to SpecialTextGif, which repaints its own
 * text views.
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

public class ColorAdapter extends ArrayAdapter
{
    ArrayList<Integer> arrayList;
    Context context;
    AlertDialog alertDialog;
    public ColorAdapter(Context context, ArrayList<Integer> list, AlertDialog alertDialog)
    {
        super(context, 0, list);
        this.context=context;
        this.alertDialog=alertDialog;
        arrayList=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.dialog_color_grid_view_item, parent, false);
        final ImageView imageView=convertView.findViewById(R.id.dialog_item_iv);
        imageView.setBackgroundColor(arrayList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The shader is removed and the layer type reset before the color is set, so the
                // solid color shows instead of any shader painted on the text. The color is also
                // kept in frontCol.
                if(context instanceof TextGIF)
                {
                    ((TextGIF)context).outputTv.setLayerType(View.LAYER_TYPE_NONE, null);
                    ((TextGIF)context).outputTv.getPaint().setShader(null);
                    ((TextGIF)context).outputTv.setTextColor(arrayList.get(position));
                    ((TextGIF)context).frontCol=arrayList.get(position);
                }
                // The color field must be set before setColorOfTextViews is called, since that
                // method is what applies it.
                if(context instanceof SpecialTextGif)
                {
                    ((SpecialTextGif)context).color=arrayList.get(position);
                    ((SpecialTextGif)context).setColorOfTextViews();
                }
            }
        });
        return convertView;
    }
}
