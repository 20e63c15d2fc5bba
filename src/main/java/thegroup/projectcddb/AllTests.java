package thegroup.projectcddb;

import junit.framework.Test;
import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests {
  public static void main(String[] args) {
    if (args.length > 0 && args[0].startsWith("-g")) {
      // With -g, open the Swing runner; it takes a class name and reloads that class itself.
      TestRunner.main(new String[] { AllTests.class.getName() });
    }
    else {
      TestResult tr = junit.textui.TestRunner.run(suite());
      // Exit status 0 only when every test passed, so scripts can check the result.
      System.exit(tr.wasSuccessful() ? 0 : 1);
    }
  }
  
  public static Test suite() {
    TestSuite testSuite = new TestSuite("Project Tests");
    // $JUnit-BEGIN$
    testSuite.addTest(thegroup.projectcddb.server.AllTests.suite());
    testSuite.addTest(thegroup.projectcddb.database.AllTests.suite());
    // $JUnit-END$
    return testSuite;
  }
}
