/*
 * Keeps the app's ticket list and saves it to disk. The constructor reads the "Tickets" config
 * into Ticket's static fields, then restores saved tickets from TicketList.plist. addTicket puts a
 * new ticket first, broadcasts ACTION_CHANGED and starts a request through the app loader. The
 * receiver registered in the constructor answers each ACTION_CHANGED by writing the whole list
 * back to TicketList.plist, so that broadcast is how changes get saved.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.model.Ticket;
import app.core.model.TicketRequestCallback;
import app.data.types.DataList;
import app.data.types.DataMap;

import com.google.firebase.iid.FirebaseInstanceId;
import com.resortstapped.app.TappedApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class TicketManager {
    public DataMap ticketConfig;
    public ArrayList<Ticket> tickets = new ArrayList<>(4);

    public static TicketManager instance;
    
    public TicketManager() {
        IntentFilter filter = new IntentFilter(Ticket.ACTION_CHANGED);
        ticketConfig = (DataMap) FileStore.read(null, "Tickets");
        Ticket.config = ticketConfig;
        Ticket.codePattern = Pattern.compile(ticketConfig.getString("ticketCodeFormat"));
        Ticket.dateFormat = new SimpleDateFormat(Ticket.config.getString("ticketDateFormat"));
        // Hyphens are stripped from the Firebase instance id, and addTicket uses its first three
        // characters in the request code.
        Ticket.deviceId = FirebaseInstanceId.getInstance().getId().replaceAll("-","");

        DataList list = (DataList) FileStore.read(TappedApp.dataDir, "TicketList.plist");
        if (list!=null) {
            for (DataMap tr : list) {
                Ticket ticket = new Ticket(tr.getString("ticketCode"));
                ticket.loadCount = tr.getInt("ticketLoadCount");
                ticket.status = tr.getInt("ticketStatus");
                ticket.daysUsed = tr.getInt("ticketDaysUsed");
                ticket.daysRemaining = tr.getInt("ticketDaysRemaining");
                ticket.daysTotal = tr.getInt("ticketDaysTotal");
                ticket.description = tr.getString("ticketDescription");

                // Saved entries whose Ticket ends up with a null code are skipped.
                if (ticket.code!=null)
                    tickets.add(ticket);
            }
        }

        // The receiver is registered only after the saved list has loaded, so its first write
        // holds the full list.
        TappedApp.localBroadcasts.registerReceiver(ticketReceiver, filter);
    }
    
    public boolean addTicket(String ticketCode) {
        Ticket ticket = new Ticket(ticketCode);
        if (ticket.code!=null) {
            // New tickets go to the front, so the saved file lists the newest first.
            tickets.add(0, ticket);
            TappedApp.broadcast(Ticket.ACTION_CHANGED);

            // %02d pads loadCount to two digits and %S upper-cases the suffix. For example, prefix
            // A, body 123, device id abcd…, count 3 and suffix x give A123abc03X after
            // "&tickcode=".
            String qr = String.format("%s&tickcode=%s", 
                                    Ticket.config.getString("urlRoot"),
                                    String.format("%s%s%s%02d%S", 
                                            ticket.codePrefix, ticket.codeBody, Ticket.deviceId.substring(0, 3), ticket.loadCount, ticket.codeSuffix));

            TappedApp.loader.load(qr, new TicketRequestCallback(ticket,qr));
            return true;
        }
        else {
            return false;
        }
    }
    
    public final BroadcastReceiver ticketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if (Ticket.ACTION_CHANGED.equals(action)) {
                // The list is rebuilt from scratch with the same keys the constructor reads, so
                // the file always matches the tickets in memory.
                DataList list = new DataList(4);

                for (Ticket ticket : tickets) {
                    DataMap map = new DataMap();
                    map.putValue("ticketCode", ticket.code);
                    map.putValue("ticketLoadCount", ticket.loadCount);
                    map.putValue("ticketStatus", ticket.status);
                    map.putValue("ticketDaysUsed", ticket.daysUsed);
                    map.putValue("ticketDaysRemaining", ticket.daysRemaining);
                    map.putValue("ticketDaysTotal", ticket.daysTotal);
                    map.putValue("ticketDescription", ticket.description);
                    list.items.add(map);
                }

                FileStore.write("TicketList.plist", list);
            }
        }
    };
}
