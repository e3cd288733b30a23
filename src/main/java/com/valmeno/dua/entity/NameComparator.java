/*
 * Orders Zikir objects by their text using String's case-sensitive natural ordering.
 */
package com.valmeno.dua.entity;

import java.util.Comparator;

public class NameComparator implements Comparator<Zikir> {
    @Override
    public int compare(Zikir o1, Zikir o2) {
        return o1.getZikirText().compareTo(o2.getZikirText());
    }
}
