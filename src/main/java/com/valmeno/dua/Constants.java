package com.valmeno.dua;

import com.valmeno.dua.entity.Zikir;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared between the screens.
 */
public class Constants {

    /**
     * Which set the main screen shows: 1 all, 2 the user's own zikirs, 3 set before the pager of
     * the user's own zikirs opens.
     */
    public static int ZIKIR_TYPE = 1;

    /**
     * Row of the main list that opened the pager.
     */
    public static int CLICKED_FROM = 0;

    /**
     * The list the main screen shows and the pager pages.
     */
    public static List<Zikir> ZIKIR_LIST = new ArrayList<>();
}
