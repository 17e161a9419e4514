package srl.adventure.radiorec.model;

/**
 * Carries only an int action, which stays 0 with the no-arg constructor.
 */
public class SubscribeNotif {
  public int action;

  public SubscribeNotif() {
  }

  public SubscribeNotif(int action) {
    this.action = action;
  }

}
