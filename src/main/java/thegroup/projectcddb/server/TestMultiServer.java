/*
 * Runs one MultiServer inside the test JVM and drives it line by line over sockets, as a CDDB
 * client would. port starts the server on the first connection, and the static field keeps that
 * one server shared by every test. Each Client opens a socket, checks the banner and records the
 * socket in clients, so tearDown closes it and also restores config.cfg. Each test first writes
 * config.cfg to pick the source the server reads from.
 */
package thegroup.projectcddb.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;
import thegroup.projectcddb.database.CDEntryRemote;
import thegroup.projectcddb.database.Fixtures;

/** Talks to a running MultiServer over sockets, as a CDDB client does. */
public class TestMultiServer extends TestCase {
  private static int port;
  private final List clients = new ArrayList();

  public TestMultiServer(String name) {
    super(name);
  }

  /** Starts one server for all the tests, on a free port, in a daemon thread. */
  private static synchronized int port() throws IOException {
    // Port 0 means no server yet. A free port is found by binding a socket to port 0 and closing
    // it, and is then handed to MultiServer. The thread is a daemon so it does not keep the JVM
    // running after the tests.
    if (port == 0) {
      try (ServerSocket free = new ServerSocket(0)) {
        port = free.getLocalPort();
      }
      Thread server = new Thread(() -> new MultiServer(port));
      server.setDaemon(true);
      server.start();
    }
    return port;
  }

  /** One connection; it checks the banner. */
  private class Client {
    final Socket socket;
    final BufferedReader in;
    final PrintWriter out;

    Client() throws Exception {
      Socket connected = null;
      // The server thread may not be listening yet, so a refused connection is retried every 100
      // ms; the 51st refusal, about five seconds in, is thrown.
      for (int tries = 0; connected == null; tries++) {
        try {
          connected = new Socket("127.0.0.1", port());
        } catch (ConnectException notYet) {
          if (tries == 50)
            throw notYet;
          Thread.sleep(100);
        }
      }
      socket = connected;
      clients.add(socket);
      in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      // Auto-flush makes each println reach the server at once, before send blocks on the reply.
      out = new PrintWriter(socket.getOutputStream(), true);
      assertTrue(in.readLine().startsWith("201 server.example CDDB server v1.0 ready at "));
    }

    /** Sends a command and returns the first line of the reply. */
    String send(String command) throws IOException {
      out.println(command);
      return in.readLine();
    }

    /** The lines of a multi-line reply up to its "." line. */
    List untilDot() throws IOException {
      List lines = new ArrayList();
      for (String line = in.readLine(); !".".equals(line); line = in.readLine())
        lines.add(line);
      return lines;
    }
  }

  protected void tearDown() throws Exception {
    Fixtures.restoreConfig();
    for (int i = 0; i < clients.size(); i++)
      ((Socket)clients.get(i)).close();
  }

  public void testFileSource() throws Exception {
    Fixtures.writeConfig("DATABASE=FileReader\n");
    File entry = Fixtures.writeEntry("rock/7e57d15c",
        "DISCID=7e57d15c\nDTITLE=Test Artist / Test Disc\nDGENRE=Classic Rock\n");
    try {
      Client one = new Client();
      Client two = new Client();
      // The second client is answered while the first is still connected.
      assertEquals("200 hello and welcome joe@box running app 1.0", two.send("cddb hello joe box app 1.0"));
      assertEquals("210 Okay category list follows (until terminating marker)", one.send("cddb lscat"));
      assertEquals(11, one.untilDot().size());
      // The genre Classic Rock comes back after categ with its space removed, not as the rock
      // folder name.
      assertEquals("200 categClassicRock 7e57d15c Test Artist / Test Disc",
          one.send("cddb query 7e57d15c 2 150 9000 180"));
      assertEquals("202 no match found", one.send("cddb query 7e57d15d 1 150 60"));
      assertEquals("210 rock 7e57d15c", one.send("cddb read rock 7e57d15c"));
      assertEquals(Arrays.asList("DISCID=7e57d15c", "DTITLE=Test Artist / Test Disc", "DGENRE=Classic Rock"),
          one.untilDot());
      assertEquals("401", one.send("cddb read rock 7e57d15d"));
      assertEquals("230 server.example Closing connection. Goodbye.", one.send("quit"));
      // After quit the server closes this connection, so the next read sees end of stream, while
      // the other client is still served.
      assertNull(one.in.readLine());
      assertEquals("230 server.example Closing connection. Goodbye.", two.send("quit"));
    } finally {
      entry.delete();
    }
  }

  /** Lines that can't be answered get an error reply, and the session goes on. */
  public void testErrorReplies() throws Exception {
    Fixtures.writeConfig("DATABASE=FileReader\n");
    File entry = Fixtures.writeEntry("rock/7e57d15a", "DISCID=7e57d15a\nDTITLE=No / Genre\n");
    try {
      Client client = new Client();
      assertEquals("500 Unrecognized command.", client.send("cddb frob"));
      assertEquals("500 Command syntax error", client.send(""));
      // The entry has no DGENRE line, and the query is answered with the corrupt-entry error.
      assertEquals("403 Database entry is corrupt", client.send("cddb query 7e57d15a 1 150 60"));
      // Changing config.cfg mid-session turns the next replies into 402, so the test expects the
      // source to be chosen again for each command.
      Fixtures.writeConfig("DATABASE=Oracle\n");
      assertEquals("402 Server error.", client.send("cddb query 7e57d15a 1 150 60"));
      assertEquals("402 Server error.", client.send("cddb read rock 7e57d15a"));
      assertEquals("230 server.example Closing connection. Goodbye.", client.send("quit"));
    } finally {
      entry.delete();
    }
  }

  public void testDatabaseSource() throws Exception {
    Fixtures.writeConfig("DATABASE=MySQL\n");
    CDEntryRemote disc = Fixtures.cdEntryHome().create("7e57d15f", "Stored / Disc", "2026", "Blues Rock", "");
    try {
      Client client = new Client();
      assertEquals("200 categBluesRock 7e57d15f Stored / Disc", client.send("cddb query 7e57d15f 1 150 60"));
      assertEquals("210 blues 7e57d15f", client.send("cddb read blues 7e57d15f"));
      // No tracks were created, so the read holds no TTITLE lines, and EXTD is empty because the
      // disc was created with empty extended data.
      assertEquals(Arrays.asList("DISCID=7e57d15f", "DTITLE=Stored / Disc", "DYEAR=2026", "DGENRE=Blues Rock",
          "EXTD=", "PLAYORDER="), client.untilDot());
    } finally {
      disc.remove();
    }
  }
}
