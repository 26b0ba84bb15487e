/*
 * Copies the ticket server's status, counters and description from a parsed answer into one
 * Ticket, then broadcasts Ticket.ACTION_CHANGED so listeners reread it. A failed request only
 * prints its stack trace and leaves the ticket as it was.
 */
package app.core.model;

import app.data.types.DataMap;
import app.tracking.AsyncLoader;

import com.resortstapped.app.TappedApp;

/**
 * Sets a ticket's state from the ticket server's answer and announces the change.
 */
public class TicketRequestCallback extends AsyncLoader.AsyncCallback {
    public final Ticket ticket;
    public final String url;

    public TicketRequestCallback(Ticket ticket, String url) {
        this.ticket = ticket;
        this.url = url;
    }

    @Override
    public void onFailure(Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onSuccess(Object result) {
        DataMap answer = (DataMap) result;
        // A key missing from the answer reads as 0 through DataMap.getInt, so a partial answer
        // zeroes that field.
        ticket.status = answer.getInt("ticketStatus");
        ticket.loadCount = answer.getInt("ticketLoadCount");
        ticket.daysUsed = answer.getInt("ticketDaysUsed");
        ticket.daysRemaining = answer.getInt("ticketDaysRemaining");
        ticket.daysTotal = answer.getInt("ticketDaysTotal");
        ticket.description = answer.getString("ticketDescription");
        TappedApp.broadcast(Ticket.ACTION_CHANGED);
    }
}
