/*
 * Builds one shared table from /brisara/h30/54.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map54 extends ServiceCodeTable {
  private static Map54 instance;

  private Map54() throws Exception {
    load("/brisara/h30/54.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map54();
    }
    return instance;
  }
}
