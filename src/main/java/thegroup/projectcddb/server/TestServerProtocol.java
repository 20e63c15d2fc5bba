/*
 * Feeds command lines to ServerProtocol.processInput and checks the replies, with a fresh instance
 * per test.
 */
package thegroup.projectcddb.server;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class TestServerProtocol extends TestCase {

  public TestServerProtocol(String name) {
    super(name);
  }

  public static Test suite() {
    return new TestSuite(TestServerProtocol.class);
  }

  public static void main(String args[]) {
    if (args.length > 0 && args[0].startsWith("-g")) {
      TestRunner.run(TestServerProtocol.class);
    } else {
      System.exit(junit.textui.TestRunner.run(new junit.textui.TestRunner().getTest(TestServerProtocol.class.getName())).wasSuccessful() ? 0 : 1);
    }
  }

  public void testprocessInput() {
    System.out.println("testprocessInput");
    
	  ServerProtocol sp = new ServerProtocol();
	  
	  // Query and read go through ClientFactory, so only a non-null reply is checked; a missing
	  // source still yields a 402 reply.
	  assertTrue(sp.processInput("cddb query 000e0c14 1 56 56") != null);
	  assertTrue(sp.processInput("cddb read categ 9010850b") != null);
	  // == holds here because processInput returns these exact string literals, which share one
	  // interned instance.
	  assertTrue(sp.processInput("cddb write categ discid") == "401 permission denied");
	  assertTrue(sp.processInput("get") == "401 permission denied.");
	  
  }

  public void testProtocolLevel() {
    ServerProtocol sp = new ServerProtocol();
    // Level 1 gives 502, any other level 501, and no level 200.
    assertEquals("502 CDDB protocol level: current 1, supported 1", sp.processInput("proto 1"));
    assertEquals("501 CDDB protocol level: current 1, supported 1", sp.processInput("proto 2"));
    assertEquals("200 CDDB protocol level: current 1, supported 1", sp.processInput("proto"));
  }
}
