/*
 * Feeds a view pager with one PageFragment per Horoscope, built from the horoscope's text, and
 * titles each page with that horoscope's type string. setData swaps the backing list, and since
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged makes the pager drop and
 * rebuild every page instead of reusing old fragments. An out-of-range position yields an
 * empty-text fragment or an empty string.
 */
package com.valrolix.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrolix.data.Horoscope;
import com.valrolix.fragment.PageFragment;

import java.util.ArrayList;
import java.util.List;

public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    private final static String TAG = "{PageFragmentAdapter}";
    private Context context;
    /**
     * Replaced as a whole by setData, never edited in place here.
     */
    private ArrayList<Horoscope> items;

    public PageFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        items = new ArrayList<Horoscope>(0);
    }

    /***
     * Set new horoscope data for adapter.
     * The items are cleared and the adapter notified before the new data is set.
     *
     * @param horoscopes - new horoscope data
     */
    public void setData(List<Horoscope> horoscopes) {
        // Notifying with an empty list first makes the pager see zero pages and remove every
        // fragment before the new list arrives.
        items = new ArrayList<Horoscope>(0);
        notifyDataSetChanged();
        // An ArrayList argument is kept as the same object, so later changes by the caller show
        // through; any other List is copied.
        items = (horoscopes == null || horoscopes instanceof ArrayList)
                ? (ArrayList<Horoscope>) horoscopes
                : new ArrayList<Horoscope>(horoscopes);
        notifyDataSetChanged();
    }

    /**
     * @return current array list of horoscopes items
     */
    public ArrayList<Horoscope> getItems() {
        return items;
    }

    /**
     * @param position position of horoscope item
     * @return horoscope as string
     */
    public String getStringHoroscope(int position) {
        // With three items, position 3 or -1 fails the check and returns an empty string.
        return (items != null && items.size() > position && position >= 0)
                ? items.get(position).getText()
                : new String();
    }

    @Override
    public PageFragment getItem(int position) {
        PageFragment fr;
        if (items != null && items.size() > position && position >= 0) {
            fr = PageFragment.newInstance(items.get(position).getText());
        } else {
            fr = PageFragment.newInstance("");
        }
        return fr;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing fragment as stale, so pages are recreated on each data change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCount() > 0
                ? items.get(position).getTypeString(context)
                : new String();
    }
}
