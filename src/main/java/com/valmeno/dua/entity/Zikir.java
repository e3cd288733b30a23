/*
 * Describes one zikir text with its default repetition count and, once attached, the user's
 * UserZikir record. getDefinedZikirCount picks the count that the rest of the code divides by and
 * compares against.
 */
package com.valmeno.dua.entity;

import java.io.Serializable;

public class Zikir implements Serializable {

    private int id;//zikir key

    private String zikirText;

    private int zikirCount;

    /**
     * Null until set; the catalogue built by ZikirProvider.getZikirList never sets it.
     */
    private UserZikir userZikir;

    public Zikir() {
    }

    public Zikir(int id, String zikirText, int zikirCount) {
        this.id = id;
        this.zikirText = zikirText;
        this.zikirCount = zikirCount;
    }

    /**
     * Leaves id at 0.
     */
    public Zikir(String zikirText, int zikirCount) {
        this.zikirText = zikirText;
        this.zikirCount = zikirCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZikirText() {
        return zikirText;
    }

    public void setZikirText(String zikirText) {
        this.zikirText = zikirText;
    }

    public int getZikirCount() {
        return zikirCount;
    }

    public void setZikirCount(int zikirCount) {
        this.zikirCount = zikirCount;
    }

    /**
     * Falls back to zikirCount when there is no user record or its userCount is 0 or less;
     * zikirCount 10 with userCount 33 gives 33, and with userCount 0 gives 10.
     */
    public int getDefinedZikirCount() {
        if (userZikir == null) {
            return zikirCount;
        } else if (userZikir != null && userZikir.getUserCount() > 0) {
            return userZikir.getUserCount();
        }
        return zikirCount;
    }

    public UserZikir getUserZikir() {
        return userZikir;
    }

    public void setUserZikir(UserZikir userZikir) {
        this.userZikir = userZikir;
    }

}
