/*
 * Builds the rows of a list of animal names. Each row is inflated from rowlayout and labelled with
 * the name at its position. It gets a picture chosen by position and, on every row except the
 * last, a play icon.
 */
package com.valdelia.allanimalsounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimalListAdapter extends ArrayAdapter {
    /**
     * Used only to look up the layout inflater in getView.
     */
    private final Context context;
    /**
     * The same array is handed to the superclass; it is read here for the labels and to find the
     * last position.
     */
    private final String[] animalNames;

    public AnimalListAdapter(Context context, String[] animalNames) {
        // Passing the array to ArrayAdapter makes its length the row count, so positions run from
        // 0 to animalNames.length - 1.
        super(context, R.layout.rowlayout, animalNames);
        this.context = context;
        this.animalNames = animalNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so nothing from an
        // earlier row carries over and any icon not set below keeps its layout default.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
        TextView textView = rowView.findViewById(R.id.label);
        ImageView iconView1 = rowView.findViewById(R.id.icon1);
        ImageView iconView2 = rowView.findViewById(R.id.icon2);

        // no play button on the last row
        if (position != animalNames.length-1) {
            iconView2.setImageResource(R.drawable.ic_action_play);
        }

        textView.setText(animalNames[position]);
        // Pictures are tied to positions, not names, so animalNames must be ordered to match these
        // cases. Positions above 26 leave icon1 at its layout default. With 5 names, position 4 is
        // the last row: it gets the bear picture but no play icon.
        switch (position) {
            case 0: iconView1.setImageResource(R.drawable.cow_320); break;
            case 1: iconView1.setImageResource(R.drawable.bee_320); break;
            case 2: iconView1.setImageResource(R.drawable.sheep_320); break;
            case 3: iconView1.setImageResource(R.drawable.cat_320); break;
            case 4: iconView1.setImageResource(R.drawable.bear_320); break;
            case 5: iconView1.setImageResource(R.drawable.dog_320); break;
            case 6: iconView1.setImageResource(R.drawable.wolf_320); break;
            case 7: iconView1.setImageResource(R.drawable.donkey_320); break;
            case 8: iconView1.setImageResource(R.drawable.duck_320); break;
            case 9: iconView1.setImageResource(R.drawable.eagle_320); break;
            case 10: iconView1.setImageResource(R.drawable.elephant_320); break;
            case 11: iconView1.setImageResource(R.drawable.frog_320); break;
            case 12: iconView1.setImageResource(R.drawable.goat_320); break;
            case 13: iconView1.setImageResource(R.drawable.whale_320); break;
            case 14: iconView1.setImageResource(R.drawable.horse_320); break;
            case 15: iconView1.setImageResource(R.drawable.lion_320); break;
            case 16: iconView1.setImageResource(R.drawable.monkey_320); break;
            case 17: iconView1.setImageResource(R.drawable.owl_320); break;
            case 18: iconView1.setImageResource(R.drawable.parrot_320); break;
            case 19: iconView1.setImageResource(R.drawable.penguin_320); break;
            case 20: iconView1.setImageResource(R.drawable.rooster_320); break;
            case 21: iconView1.setImageResource(R.drawable.canary_320); break;
            case 22: iconView1.setImageResource(R.drawable.snake_320); break;
            case 23: iconView1.setImageResource(R.drawable.tiger_320); break;
            case 24: iconView1.setImageResource(R.drawable.turkey_320); break;
            case 25: iconView1.setImageResource(R.drawable.hawk_320); break;
            case 26: iconView1.setImageResource(R.drawable.dolphin_320); break;
        }

        return rowView;
    }
}
