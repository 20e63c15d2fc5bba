package thegroup.projectcddb;

import junit.framework.Test;
import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests {
  public static void main(String[] args) {
    if (args.length > 0 && args[0].startsWith("-g")) {
      // With -g, open the Swing runner; it takes a class name and reloads that class itself. The
      // name is loaded once and kept in allTestsClass.
      TestRunner.main(new String[] { (allTestsClass == null ? (allTestsClass = loadClass("thegroup.projectcddb.AllTests")) : allTestsClass).getName() });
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
  
  static Class allTestsClass;
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Surfaces a missing class as an Error, so callers need no checked exception.
      NoClassDefFoundError error = new NoClassDefFoundError();
      error.initCause(e);
      throw error;
    }
  }
}
