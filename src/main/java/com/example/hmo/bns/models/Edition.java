/*
 * Describes a language edition and tracks which edition is selected. Each edition holds an id, a
 * name, a description, a drawable resource id and an icon address. The selection is an int in the
 * default SharedPreferences under the key "edition": currentEdition reads it, and updateEdition
 * writes it and then calls Tools.setLangue. getEditions(context) delegates to DAOG2.
 * getEditions(context, width) builds a fixed list of nine editions into a shared static list and
 * returns that list.
 */
package com.example.hmo.bns.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ma.safe.bnflash.R;

import org.json.JSONException;

public class Edition implements Serializable {
    /**
     * Fixed stream identifier for Serializable; the static editions list is never serialized with
     * an instance.
     */
    public static final long serialVersionUID = 4543637L;
    private int id;
    private String name;
    private String description;
    /**
     * Android drawable resource id; only the first three built editions set it, so the rest keep
     * 0.
     */
    private int imageedition;
    private String icon;
    private int viewType=0;

    /**
     * Shared by all callers and rebuilt in place by getEditions(context, width).
     */
    private static ArrayList editions=new ArrayList();

    /**
     * Returns 0 both when nothing is stored yet and when reading preferences throws, so callers
     * cannot tell the two apart.
     */
    public static   int currentEdition(Context context){
        int currentEdition=0;
        try {
            currentEdition=PreferenceManager.getDefaultSharedPreferences(context).getInt("edition",0);
        }catch (Exception e){
            currentEdition=0;
        }
        return currentEdition;
    }
    public static void updateEdition(Context context,int edition){
        try{
            SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("edition",edition);
            // commit writes synchronously, so the new value is already stored when Tools.setLangue
            // runs next; commit's boolean result is ignored, and any exception is swallowed
            // without telling the caller.
            editor.commit();
            Tools.setLangue(context);
        }catch (Exception e){
        }
    }
    /**
     * Passes straight through to DAOG2, so callers must handle every checked exception listed
     * here.
     */
    public static  ArrayList getEditions(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        return DAOG2.getEditions(context);
    }

    /**
     * Builds editions with ids 1 to 9 in that order, with no sorting.
     */
    public static  ArrayList getEditions(Context context,int width){
        ArrayList<Edition> data=new ArrayList<>();
        Edition edition=new Edition();
        edition.setId(1);
        edition.setName("English");
        edition.setImageedition(R.drawable.english);
        edition.setIcon("https://4.bp.blogspot.com/-kXK3OJrBU4Y/WMWigAy0v_I/AAAAAAAACTE/RqbJCCwtjPglPcaR-PNHnD5p8TD9D8OrgCLcB/s1600/english.png");
        edition.setDescription("You will get only news and topics writen in english.");
        data.add(edition);

        edition=new Edition();
        edition.setId(2);
        edition.setName("Français");
        edition.setImageedition(R.drawable.francais);
        edition.setIcon("https://3.bp.blogspot.com/-Dt_ZwzoS12U/WMWigOkmeLI/AAAAAAAACTI/bB2PG6epw6grqQYoL8zLUaLwhD57dP9lQCLcB/s1600/francais.png");
        edition.setDescription("Vous n'allez pu consulter que les articles ecrits en francais.");
        data.add(edition);

        edition=new Edition();
        edition.setId(3);
        edition.setName("العربية");
        edition.setImageedition(R.drawable.icarkang);
        edition.setIcon("edition3.setImageedition(R.drawable.icarkang);");
        edition.setDescription("سيكون بامكانك قراءة الأخبار والمقالات المكتوبة باللغة العربية فقط.");
        data.add(edition);

        edition=new Edition();
        edition.setId(4);
        edition.setName("Deutsch");
        edition.setIcon("https://3.bp.blogspot.com/-2Avtmc7mnTc/Xi_vgeIcy7I/AAAAAAAAQ3U/tsL7I0cDGqIUtBxVoAs_C1lr3NyWndsSACK4BGAYYCw/s400/Flag%2Bof%2BGermany.png");
        edition.setDescription("Sie können nur Artikel in französischer Sprache einsehen.");
        data.add(edition);

        edition=new Edition();
        edition.setId(5);
        edition.setName("Espagnol");
        edition.setIcon("https://cdn.countryflags.com/thumbs/spain/flag-square-250.png");
        edition.setDescription("Solo recibirá noticias y temas escritos en Espagnol.");
        data.add(edition);

        edition=new Edition();
        edition.setId(6);
        edition.setName("대한민국대한민국");
        edition.setIcon("https://4.bp.blogspot.com/-GSyAjnagY28/XszT44QSpMI/AAAAAAAAS4A/Rtw5iMTMLM4n2X6Ibgq5nfpKf8nGhzEkQCK4BGAYYCw/s400/flag-square-250.png");
        edition.setDescription("한국어로 작성된 뉴스와 주제 만 얻을 수 있습니다.");
        data.add(edition);

        edition=new Edition();
        edition.setId(7);
        edition.setName("일본");
        edition.setIcon("https://4.bp.blogspot.com/-mojHxhRBm8k/Xs1ZeldWEbI/AAAAAAAAS7Y/HprD3ugEn14niIiE_HPhWTbuSbHv09alQCK4BGAYYCw/s400/flag-square-250%2B%25281%2529.png");
        edition.setDescription("일본에서 작성된 뉴스와 주제 만 얻을 수 있습니다.");
        data.add(edition);

        edition=new Edition();
        edition.setId(8);
        edition.setName("italiano");
        edition.setIcon("https://1.bp.blogspot.com/-Ur0V51mJDTY/YHgHpNZmP7I/AAAAAAAATwc/unckNhubbfcbAxPv3_kicxNEBFhegIwAwCLcBGAsYHQ/s0/it.png");
        edition.setDescription("Riceverai solo notizie e argomenti scritti in italiano.");
        data.add(edition);

        edition=new Edition();
        edition.setId(9);
        edition.setName("Polska");
        edition.setIcon("https://cdn.countryflags.com/thumbs/poland/flag-square-250.png");
        edition.setDescription("Otrzymasz tylko wiadomości i tematy pisane w Polsce.");
        data.add(edition);

        // Clearing and refilling keeps the same list object, so a reference returned earlier shows
        // the rebuilt contents.
        editions.clear();
        editions.addAll(data);
        return editions;
    }


    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getImageedition() {
        return imageedition;
    }

    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageedition(int imageedition) {
        this.imageedition = imageedition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
