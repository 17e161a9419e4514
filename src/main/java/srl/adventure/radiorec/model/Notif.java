/*
 * Plain message with an int action code, a text payload and an int extra value. Each constructor
 * sets only its own fields and leaves the rest null or 0.
 */
package srl.adventure.radiorec.model;

public class Notif {
  public int action;
  public String data;
  public int extraData;
  public Notif() {
  }

  public Notif(int action) {
    this.action = action;
  }

  public Notif(String notification) {
    data = notification;
  }

  public String getData() {
    return data;
  }

  public Notif(int action,int extraData) {
    this.action=action;
    this.extraData=extraData;
  }

}
