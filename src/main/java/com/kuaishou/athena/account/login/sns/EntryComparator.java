/*
 * Orders login entries by where their SnsEntry appears in a configured list. Entries missing from
 * the list sort after the listed ones, and Collections.sort is stable, so unlisted entries keep
 * their relative order.
 */
package com.kuaishou.athena.account.login.sns;

import java.util.Comparator;
import java.util.List;

final class EntryComparator implements Comparator {
    private final List order;

    @Override
    public final int compare(Object x, Object y) {
        List order = this.order;
        SnsLoginPanel.EntryItem a = (SnsLoginPanel.EntryItem) x;
        SnsLoginPanel.EntryItem b = (SnsLoginPanel.EntryItem) y;
        int indexA = order.indexOf(a.snsType);
        int indexB = order.indexOf(b.snsType);

        int result;
        if (indexA == -1 && indexB == -1) //都不属于指定排位,不需要排
        {
            result = 0;
        } else if (indexA == -1)// indexB != -1
        {
            result = 1;
        } else if (indexB == -1) //indexA != -1
        {
            result = -1;
        } else { // indexA != -1 && indexB != -1 ;
            // Example: order [QQ, WECHAT] gives QQ index 0 and WECHAT index 1, so 0 - 1 = -1 and
            // QQ comes first.
            result = indexA - indexB;
        }

        return result;
    }

    EntryComparator(List order) {
        this.order = order;
    }
}
