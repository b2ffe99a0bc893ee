/*
 * Sends a ticket id and a rating to the rateTicket endpoint in one JSON object. It needs no
 * context because neither value comes from the stored user. Any exception, from building the JSON
 * or from the request, is caught and ignored.
 */
package com.example.hmo.bns.data;

import com.example.hmo.bns.models.Ticket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that sends the user's rating of a closed support ticket (1 sad to 8 happy).
 */
final class DAOG2$RateTicketThread extends Thread {
    final Ticket ticket;
    /**
     * Passed through as given, since no range check is made here.
     */
    final int rate;

    DAOG2$RateTicketThread(Ticket ticket, int rate) {
        super();
        this.ticket = ticket;
        this.rate = rate;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/rateTicket.php";
            JSONObject params = new JSONObject();

            try {
                params.put("ticket", this.ticket.getId());
                params.put("rate", this.rate);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}
