/*
 * Models one message notification entry that holds an id, a message count and the Messaging it
 * refers to. It fetches pages of these entries through DAOG2, and every checked exception from
 * that call passes straight through to the caller.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DAOG2;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public class NotifMessage implements Serializable {

    private int id,
            nbrmessage;
    private Messaging messaging;

    public static ArrayList getMessageList(int offset, int nbr_news, Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        return DAOG2.getNotifMessage(offset, nbr_news, context);
    }
    /**
     * Two entries are equal when the users of their messagings have equal ids, whatever their id
     * or count. o must be a NotifMessage whose messaging and user are set, or the cast or the
     * chained calls throw.
     */
    public boolean equals(Object o) {
        if(this.getMessaging().getUser().getId().equals(((NotifMessage)o).getMessaging().getUser().getId())){
            return true ;
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public int getNbrmessage() {
        return nbrmessage;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setMessaging(Messaging messaging) {
        this.messaging = messaging;
    }

    public void setNbrmessage(int nbrmessage) {
        this.nbrmessage = nbrmessage;
    }

}
