/*
 * Builds one shared table from /brisara/h30/47.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map47 extends ServiceCodeTable {
  private static Map47 instance;

  private Map47() throws Exception {
    load("/brisara/h30/47.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map47();
    }
    return instance;
  }
}
