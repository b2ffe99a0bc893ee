/*
 * Merges engagement rows read through DBS into one points entry per source, and reports them as a
 * total or as text. getData picks one of two DBS queries by isGlobal. calculatePoints merges rows
 * that share a source. jsonEngData writes the merged rows as source:points pairs, and totalPoints
 * sums the unmerged rows. engage records one engagement for a News item and category, and ignores
 * any exception the insert throws.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import app.util.Helpers;

import com.example.hmo.bns.data.DBS;

import java.io.Serializable;
import java.util.ArrayList;

public class Learner implements Serializable {
    public static final long serialVersionUID = 4143639L;
    int points;
    int source;

    private void addPoints(int amount) {
        this.points += amount;
    }

    /**
     * Keeps the first row seen for each source and adds later rows' points to that source's row.
     * Rows are never removed, so the total is unchanged. An empty getData list gives an empty
     * result.
     */
    public static ArrayList calculatePoints(Context context, boolean isGlobal) {
        ArrayList al = new ArrayList();
        ArrayList all = getData(context, isGlobal);

        // Worked example: rows (source 3, 5 points), (4, 2), (3, 1) become [(3, 6), (4, 2)]. The
        // first row object for each source is kept and its points are changed in place.
        for (Object o : all) {
            Learner e = (Learner) o;

            if (containsTopic(al, e.getSource())) {
                Learner ex = null;
                for (Object a : al) {
                    if (((Learner) a).getSource() == e.getSource()) {
                        ex = (Learner) a;
                    }
                }

                // ex cannot be null here because containsTopic has just found a row with this
                // source in al.
                ex.addPoints(e.getPoints());
            } else {
                al.add(e);
            }
        }

        return al;
    }

    public static boolean containsTopic(ArrayList ls, int s) {

        for (Object o : ls) {
            Learner l = (Learner) o;
            if (l.getSource() == s) {
                return true;
            }
        }

        return false;
    }

    public static void engage(Context context, News news, int category) {
        try {
            DBS.getInstance(context).insertEngagement(news, category);
        } catch (Exception e) {
        }
    }

    public static ArrayList getData(Context context, boolean isGlobal) {
        ArrayList list;

        DBS db = DBS.getInstance(context);

        if (isGlobal) {
            list = db.getEngagementStats();
        } else {
            list = db.getEngagementStatsTopics();
        }

        return list;
    }

    public static String jsonEngData(Context context, boolean isGlobal) {
        String json = "";

        // notFirst is true only for the first entry, so a comma goes before every entry but the
        // first. For example, [(3, 6), (4, 2)] gives "3:6,4:2", and an empty result gives "".
        Boolean notFirst = true;

        for (Object o : calculatePoints(context, isGlobal)) {
            Learner e = (Learner) o;

            if (!notFirst) {
                json = Helpers.concatStrings(json, ",");
            }

            json = Helpers.startBuilder(json).append(e.getSource()).append(":").append(e.getPoints()).toString();

            notFirst = false;
        }

        return json;
    }

    /**
     * Sums the raw rows, which gives the same total as summing calculatePoints' result, since
     * merging only moves points. Returns 0 for no rows, and the int sum wraps on overflow.
     */
    public static int totalPoints(Context context, boolean isGlobal) {
        int total = 0;
        ArrayList all = getData(context, isGlobal);

        for (Object o : all) {
            Learner task = (Learner) o;
            total += task.getPoints();
        }

        return total;
    }

    public int getPoints() {
        return points;
    }

    public int getSource() {
        return source;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSource(int source) {
        this.source = source;
    }

}
