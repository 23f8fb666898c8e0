package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Stand-in for the old support library's PagerAdapter (com.android.support:support-v4, not
 * served here), which the slider library's PagerIndicator is compiled against: only the members
 * that the indicator calls.
 */
public abstract class PagerAdapter {
    /**
     * Observers registered here are never called back: this stub has no notifyDataSetChanged,
     * which the real PagerAdapter uses to notify them.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
