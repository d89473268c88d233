package com.drarotec.wallet

/** Orders activity items newest first. */
class ActivityTsComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped for newest-first order; non-ActivityItem elements throw
     * ClassCastException.
     */
    override fun compare(o: T?, o1: T?): Int {
        return compareValues((o1 as MainActivity.ActivityItem).ts, (o as MainActivity.ActivityItem).ts)
    }
}
