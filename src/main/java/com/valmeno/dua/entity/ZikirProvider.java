/*
 * Supplies zikir lists: a fixed in-memory catalogue, and views over the stored zikirs filtered by
 * favorite flag, unfinished rounds or today's shortfall. The filtered methods read through ZikirDS
 * and UserZikirDS objects created from the given Activity on each call. They call getUserZikir()
 * without a null check, so each stored Zikir must carry a UserZikir or the loop throws
 * NullPointerException.
 */
package com.valmeno.dua.entity;

import android.app.Activity;

import com.valmeno.dua.Constants;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;

import java.util.ArrayList;
import java.util.List;

public class ZikirProvider {
    /**
     * Builds a new list on each call, so changes made to returned objects are lost on the next
     * call; ids run 1, 2, then 4 to 26 with no 3, and every count is 10 except id 9 with 3 and id
     * 15 with 113.
     */
    public static List<Zikir> getZikirList() {

        List<Zikir> zikirList = new ArrayList<Zikir>();

        zikirList.add(new Zikir(1, "Bismillâhirrahmânirrahim", 10));
        zikirList.add(new Zikir(2, "Allâhümme salli alâ seyyidinâ Muhammedin ve alâ âli seyyidinâ Muhammed",
                10));
        zikirList.add(new Zikir(4, "Estağfirullah", 10));
        zikirList.add(new Zikir(5, "Bismillâhirrahmânirrahîm\n1- Gul hüvellâhü ehad\n2- Allâhüssamed\n3- Lem yelid ve lem yûled\n4- Ve lem yekün lehû küfûven ehad", 10));
        zikirList.add(new Zikir(6, "Sübhânallah", 10));
        zikirList.add(new Zikir(7, "Elhamdulillah", 10));
        zikirList.add(new Zikir(8, "Allahu Ekber", 10));
        zikirList.add(new Zikir(9, "Bismillâhillezi lâ yedurru maasmihi şeyün fil erdi velâ fissemai ve hüves-semiul alim", 3));
        zikirList.add(new Zikir(10, "Bismillâhi Subhânallahi ve Bihamdihi", 10));
        zikirList.add(new Zikir(11, "Estağfirullâhe Ve Etûbu İleyh", 10));

        zikirList.add(new Zikir(12, "Estağfirullâh el azim, el kerîm, ellezi lâ ilahe illâ hüv, el hayy el kayyume ve etûbu ileyh", 10));

        zikirList.add(new Zikir(13, "Estağfirullah el azim, el kerîm, ellezi lâ ilâhe illâ hüv, el hayy el kayyûme ve etûbu ileyh tevbete abdin zalimin li nefsihi, lâ yemlikü li nefsihi mevten velâ hayâten ve lâ nuşura.", 10));
        zikirList.add(new Zikir(14, "Hasbünallâhü ve nimelvekil", 10));

        zikirList.add(new Zikir(15, "Hasbiyallâh", 113));

        zikirList.add(new Zikir(16, "Hasbiyallâhu, lâ ilâhe illâ hûve, aleyhi tevekkeltü ve hüve rabbul arşil azîm", 10));
        zikirList.add(new Zikir(17, "Lâ ilâhe illallah", 10));

        zikirList.add(new Zikir(18, "Lâ İlâhe İllallah Muhammedun Resülullah", 10));
        zikirList.add(new Zikir(19, "Lâ Havle Velâ Kuvvete İllâ Billâh", 10));
        zikirList.add(new Zikir(20, "Lâ Havle Velâ Kuvvete İllâ Billâhil Aliyyil Azim", 10));
        zikirList.add(new Zikir(21, "Lâ ilâhe illallâh-ul Melikül Hakk-ul Mübin", 10));
        zikirList.add(new Zikir(22, "Lâ ilâhe illallâhu vahdehu lâşerîke leh, leh-ül mülkü ve leh-ül hamdü ve hüve alâ külli şeyin kadîr", 10));
        zikirList.add(new Zikir(23, "Sübhânallahi ve bi hamdihî sübhânallahil azîm", 10));

        zikirList.add(new Zikir(24, "Sübhânallâhi velhamdülillâhi velâ ilâhe illallahü vallâhü ekber", 10));
        zikirList.add(new Zikir(25, "Sübhânallahi ve bihamdihi adede halkihi, ve ridâ-e nefsihi, ve zinete arşihi, ve midâde kelimâtihi", 10));

        zikirList.add(new Zikir(26, "Allahümme ente Rabbî lâ ilahe illâ ente halaktenî ve ene abdüke ve ene alâ ahdike ve vâ’dike mes’tetâtü eûzü bike min şerri mâ sanâtü ebû’ü leke bi nîmetike aleyye ve ebû’ü bizenbî fağfirlî feinnehû lâ yağfıruz zünûbe illâ ente", 10));
        return zikirList;
    }

    /**
     * Linear search over a freshly built catalogue; returns the first match, or null when no entry
     * has that id, as for id 3.
     */
    public static Zikir getZikirById(int id) {
        List<Zikir> list = getZikirList();
        Zikir zikir = null;
        for (Zikir zikirItem : list) {
            if (zikirItem.getId() == id) {
                zikir = zikirItem;
                break;
            }
        }
        return zikir;
    }

    /**
     * Returns the Constants.ZIKIR_LIST entries from the given position onward, by position and not
     * by id. For example, position 2 skips the first two entries. A position at or past the list
     * size gives an empty list. The ZikirDS built here is not kept.
     */
    public static List<Zikir> getZikirListFrom(Activity activity, int position) {
        List<Zikir> zikirList = new ArrayList<>();
        new ZikirDS(activity);
        int i = 0;
        for (Zikir zikir : Constants.ZIKIR_LIST) {
            if (i >= position) {
                zikirList.add(zikir);
            }
            i++;
        }
        return zikirList;
    }
    /**
     * Keeps the stored zikirs whose UserZikir favorited value is above 0, in the order ZikirDS
     * returns them.
     */
    public static List<Zikir> getFavorites(Activity activity) {
        List<Zikir> zikirList = new ArrayList<>();
        ZikirDS zikirDS = new ZikirDS(activity);
        new UserZikirDS(activity);
        List<Zikir> allzikir = zikirDS.getZikirList();
        for ( Zikir zikir : allzikir) {
           if(zikir.getUserZikir().getFavorited()>0){
               zikirList.add(zikir);
           }
        }
        return zikirList;
    }
    /**
     * Walks the stored user records instead of the zikirs and looks each favorite up by its
     * zikirId, so the result follows UserZikirDS order and costs one lookup per favorite.
     */
    public static List<Zikir> getFavoritesX(Activity activity) {
        List<Zikir> zikirList = new ArrayList<>();
        ZikirDS zikirDS = new ZikirDS(activity);
        UserZikirDS userZikirDS = new UserZikirDS(activity);
        List<UserZikir> allzikir = userZikirDS.getUserZikirList();
        for ( UserZikir zikir : allzikir) {
            if(zikir.getFavorited()>0){
                zikirList.add(zikirDS.getZikirById(zikir.getZikirId()));
            }
        }
        return zikirList;
    }
    /**
     * Keeps zikirs with a partly finished round, where the running total modulo the defined count
     * is above 0; with count 10, a total of 25 leaves 5 and is kept, while 30 leaves 0 and is not.
     * A defined count of 0 makes the modulo throw ArithmeticException.
     */
    public static List<Zikir> getContiniueList(Activity activity) {
        List<Zikir> zikirList = new ArrayList<>();
        ZikirDS zikirDS = new ZikirDS(activity);
        for (Zikir zikir : zikirDS.getZikirList()) {
            int zikirCount = zikir.getDefinedZikirCount();
            boolean isContiniue = (((zikir.getUserZikir().getUserCounted() % zikirCount) > 0));
            if (isContiniue) {
                zikirList.add(zikir);
            }
        }
        return zikirList;
    }

    /**
     * Keeps zikirs whose today total is still below the defined count; with count 10, a today
     * total of 7 is kept and 10 is not.
     */
    public static List<Zikir> getToReadTodayList(Activity activity) {
        List<Zikir> zikirList = new ArrayList<>();
        ZikirDS zikirDS = new ZikirDS(activity);
        for (Zikir zikir : zikirDS.getZikirList()) {
            int zikirCount = zikir.getDefinedZikirCount();
            boolean isToRead = (zikir.getUserZikir().getTodayCounted() < zikirCount);
            if (isToRead) {
                zikirList.add(zikir);
            }
        }
        return zikirList;
    }

}
