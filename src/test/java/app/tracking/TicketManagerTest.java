/*
 * Runs TicketManager against a local ResortServer stub. An added ticket must be written to
 * TicketList.plist, updated from the server's answer and read back by a new manager. A code of the
 * wrong form must be refused without anything being written.
 */
package app.tracking;

import static org.junit.Assert.*;

import app.core.model.Ticket;
import app.data.types.DataList;
import app.data.types.DataMap;

import com.resortstapped.AppTestBase;
import com.resortstapped.app.TappedApp;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Path;

import org.junit.Test;

import server.ResortServer;

public class TicketManagerTest extends AppTestBase {
    static DataList saved() {
        return (DataList) FileStore.read(TappedApp.dataDir, "TicketList.plist");
    }

    @Test
    public void addedTicketIsSavedUpdatedByServerAndReloaded() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build urlRoot.
        HttpServer server = ResortServer.start(0, Path.of("stubs/server/tickets.tsv"), Path.of("target/uploads"));
        try {
            TicketManager manager = TicketManager.instance;
            Ticket.config.putValue("urlRoot", "http://127.0.0.1:" + server.getAddress().getPort() + "/ticket?resort=WG");
            assertTrue(manager.addTicket("WG654321B"));
            waitFor(() -> saved() != null);
            assertEquals("WG654321B", saved().iterator().next().getString("ticketCode"));

            waitFor(() -> saved().iterator().next().getInt("ticketStatus") == 1);
            DataMap entry = saved().iterator().next();
            assertEquals("5-Day Lift Ticket", entry.getString("ticketDescription"));
            assertEquals(3, entry.getInt("ticketDaysRemaining"));
            assertEquals(1, entry.getInt("ticketLoadCount"));

            manager.addTicket("WG123456A");
            // The newer ticket sits at index 0, so the wait also checks that it has been updated
            // before the restart.
            waitFor(() -> saved().size() == 2 && ((DataMap) saved().get(0)).getInt("ticketStatus") == 1);
            TicketManager restarted = new TicketManager();
            assertEquals("WG123456A", restarted.tickets.get(0).code);
            assertEquals("5-Day Lift Ticket", restarted.tickets.get(1).description);
            assertEquals(5, restarted.tickets.get(1).daysTotal);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }

    @Test
    public void codeNotMatchingThePatternIsRefused() {
        // This code has one digit fewer than the accepted ones.
        assertFalse(TicketManager.instance.addTicket("WG12345A"));
        assertTrue(TicketManager.instance.tickets.isEmpty());
        assertFalse(new File(TappedApp.dataDir, "TicketList.plist").exists());
    }
}
