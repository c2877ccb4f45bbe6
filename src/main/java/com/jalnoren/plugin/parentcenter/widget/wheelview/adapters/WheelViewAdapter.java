package com.jalnoren.plugin.parentcenter.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的Adapter接口
 */
public interface WheelViewAdapter {

    /**
     * Returns the view for item index. convertView may be an earlier view to reuse, but it can be
     * null or of another type, so check it before reusing it. parent is the container the view
     * will be attached to.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Layout(typically not cached) that is displayed before and after
     * the min and max values
     *
     * @param convertView the old view to reuse if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via registerDataSetObserver(DataSetObserver).
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
