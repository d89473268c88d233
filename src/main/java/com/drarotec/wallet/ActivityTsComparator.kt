package com.drarotec.wallet

/** Orders activity items newest first. */
class ActivityTsComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped for newest-first order; non-ActivityItem elements throw
     * ClassCastException.
     */
    override fun compare(a: T?, b: T?): Int {
        return compareValues((b as MainActivity.ActivityItem).ts, (a as MainActivity.ActivityItem).ts)
    }
}
