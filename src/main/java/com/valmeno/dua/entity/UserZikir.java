/*
 * Holds one user's progress record for a zikir, linked by zikirId: an optional target count, a
 * running total, today's total and a favorite flag. Zikir reads userCount as an override target,
 * and the provider and save dialog filter on or update the counted totals.
 */
package com.valmeno.dua.entity;

import java.io.Serializable;

public class UserZikir implements Serializable {

    private int id;//User Zikir id

    private int zikirId;//Key of Zikir

    /**
     * Target chosen by the user; only a value above 0 replaces the Zikir's default count.
     */
    private int userCount = 0;

    private int userCounted = 0;

    private int today = 0;

    private int todayCounted = 0;

    /**
     * Treated as a favorite when above 0.
     */
    private int favorited = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZikirId() {
        return zikirId;
    }

    public void setZikirId(int zikirId) {
        this.zikirId = zikirId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUserCounted() {
        return userCounted;
    }

    public void setUserCounted(int userCounted) {
        this.userCounted = userCounted;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getTodayCounted() {
        return todayCounted;
    }

    public void setTodayCounted(int todayCounted) {
        this.todayCounted = todayCounted;
    }


    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    /**
     * Adds count to both the running total and today's total, so saving 33 on totals 100 and 10
     * gives 133 and 43; returns the new running total, and a negative count lowers both.
     */
    public int addCounted(int count) {
        this.setUserCounted(this.getUserCounted() + count);
        this.setTodayCounted(this.getTodayCounted() + count);
        return this.getUserCounted();
    }
}
