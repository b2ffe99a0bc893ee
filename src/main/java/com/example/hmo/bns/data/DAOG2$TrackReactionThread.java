package com.example.hmo.bns.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that records a reaction: run posts the four ints id, type, reaction and value
 * unchanged to updateTrackReactions.php via DAOG2.loadServerData, with no Context and no user key;
 * errors are swallowed.
 */
final class DAOG2$TrackReactionThread extends Thread{
        final int id;
        final int type;
        final int reaction;
        final int value;

        /**
         * Argument order is id, type, reaction, value; all four are ints, so swapping two still
         * compiles and sends wrong data.
         */
        DAOG2$TrackReactionThread(int id, int  type, int reaction, int value){
            this.id = id;
            this.type = type;
            this.reaction = reaction;
            this.value = value;
        }

        public void run(){
            try {

                String url = DAOG2.endpoint + "v01/updateTrackReactions.php";

                //params
                JSONObject mainObject = new JSONObject();
                try {
                    mainObject.put("id", this.id);
                    mainObject.put("type", this.type);
                    mainObject.put("reaction", this.reaction);
                    mainObject.put("value", this.value);

                } catch (JSONException e) {
                }
                DAOG2.loadServerData(url,mainObject, false, 10);

            } catch (Exception e) {
            }
        }
    }
