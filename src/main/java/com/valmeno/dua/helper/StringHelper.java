/*
 * Replaces single quotes with spaces and strips combining marks from text for SQLite.
 */
package com.valmeno.dua.helper;

public class StringHelper {

    public static String normalizeSqlLite(String mEncodeString){
        String mReturn = mEncodeString;
        mReturn = mReturn.replaceAll("'", " ");
        mReturn = mReturn.replaceAll("\\p{M}", "");
        return mReturn;
    }

}
