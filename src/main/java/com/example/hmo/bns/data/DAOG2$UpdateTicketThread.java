package com.example.hmo.bns.data;

import com.example.hmo.bns.models.Ticket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that changes a support ticket: state is its new state (0 leaves it), and
 * read 1 marks it read. No user key is sent, only the ticket id.
 */
final class DAOG2$UpdateTicketThread extends Thread {
    final Ticket ticket;
    final int state;
    final int read;

    DAOG2$UpdateTicketThread(Ticket ticket, int state, int read) {
        super();
        this.ticket = ticket;
        this.state = state;
        this.read = read;
    }

    @Override
    public void run() {
        try {
            String url = DAOG2.endpoint + "v01/updateTicket.php";
            JSONObject params = new JSONObject();

            try {
                // A null ticket throws past the JSONException catch into the outer one, and
                // nothing is sent.
                params.put("ticket", this.ticket.getId());
                params.put("state", this.state);
                // state and read go out unchanged; nothing here checks their range.
                params.put("read", this.read);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}
