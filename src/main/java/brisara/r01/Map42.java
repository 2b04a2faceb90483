/*
 * Builds one shared table from /brisara/r01/42.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map42 extends ServiceCodeTable {
  private static Map42 instance;

  private Map42() throws Exception {
    load("/brisara/r01/42.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map42();
    }
    return instance;
  }
}
