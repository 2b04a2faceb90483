/*
 * Builds one shared table from /brisara/r03/35.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map35 extends ServiceCodeTable {
  private static Map35 instance;

  private Map35() throws Exception {
    load("/brisara/r03/35.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map35();
    }
    return instance;
  }
}
