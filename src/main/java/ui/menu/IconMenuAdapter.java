/*
 * Backs a list of context-menu rows, each inflated from one layout that holds an image and a
 * label, with items kept in the order they were added. Positions index straight into the list, so
 * getItem and getItemId throw for any position outside zero to count minus one.
 */
package ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrolix.R;

import java.util.ArrayList;

public class IconMenuAdapter extends BaseAdapter {

    private ArrayList<ContextMenuItem> items;
    private LayoutInflater inflater;

    public IconMenuAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<ContextMenuItem>();
    }

    public void addItem(ContextMenuItem menuItem) {
        items.add(menuItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The action tag doubles as the row id, so two items with the same tag get the same id.
        return items.get(position).getActionTag();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContextMenuItem item = (ContextMenuItem) getItem(position);
        ViewHolder holder;

        // A recycled row already carries its holder as its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_sign, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(item);

        return convertView;
    }

    class ViewHolder {

        ImageView ivSign;
        TextView tvName;

        public ViewHolder(View view) {
            ivSign = (ImageView) view.findViewById(R.id.iv_sign);
            tvName = (TextView) view.findViewById(R.id.tv_sign_name);
        }

        /**
         * The label is set by resource id, so the stored int is resolved as a string resource
         * rather than shown as a number.
         */
        public void setData(ContextMenuItem data) {
            ivSign.setImageResource(data.getImageResource());
            tvName.setText(data.getTextResource());
        }

    }

}
