/*
 * Binds MessierObjects rows to list items, showing each row's Messier label, its name when
 * present, and an image chosen by row position. The adapter keeps the same List instance the
 * caller passed in, and getCount and getItem read from that list rather than from ArrayAdapter's
 * own storage, so rows the owner adds to it appear on the next layout. The images array runs
 * parallel to the list: row n uses images[n]. getView recycles item views through a ViewHolder
 * stored as each view's tag.
 */
package jalvitia.messierobjects.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jalvitia.messierobjects.R;
import jalvitia.messierobjects.models.MessierObjects;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<MessierObjects> {

    List<MessierObjects> messierObjectses;
   int[] images;

    public ListViewAdapter(Context context, int resource, List<MessierObjects> messierObjectses, int[] images) {
        // Only context and resource reach the superclass, so ArrayAdapter's internal storage
        // starts empty and the overrides below make the shared list the source of rows.
        super(context, resource);

        this.messierObjectses = messierObjectses;
        this.images = images;
    }

    @Override
    public void add(MessierObjects object) {
        // Adds to the shared list and to ArrayAdapter's storage, so the superclass also sees the
        // change.
        messierObjectses.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return messierObjectses.size();
    }

    @Override
    public MessierObjects getItem(int position) {
        return messierObjectses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids start at 0 within each list.
        return position;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any int modulo 1 is 0, so every row reports the single view type declared above.
        return position % 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.fragment_listview_item, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        MessierObjects item = getItem(position);

        // INVISIBLE keeps the row's layout in place when the name is empty. A recycled view may
        // arrive hidden, so the else branch must set VISIBLE again.
        if(item.getName().isEmpty()) {
            holder.name.setVisibility(View.INVISIBLE);

        }else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getName());
        }
        holder.messier.setText(item.getMessier());
        // The drawable comes from the position, not from the item, so images must be ordered like
        // the list.
        Picasso.with(getContext()).load(images[position]).into(holder.image);

        return convertView;
    }

    /**
     * The constructor stores the holder as the view's tag, which the cast in getView relies on.
     */
    class ViewHolder {

        TextView messier, name;
        ImageView image;
        public ViewHolder(View view) {
            messier = (TextView) view.findViewById(R.id.messier);
            name = (TextView) view.findViewById(R.id.name);
           image = (ImageView) view.findViewById(R.id.imageView);


            view.setTag(this);
        }
    }

}
