/*
 * Event carrying a fixed action string and, depending on the constructor, a full Station with a
 * list position or a bare Station holding only an id.
 */
package srl.adventure.radiorec.model;

public class RadioEvent {
  private final String action;
  private Station station;
  private int playingRadioPosition;

  public RadioEvent(Station station, String action, int playingRadioPosition) {
    this.station = station;
    this.action = action;
    this.playingRadioPosition = playingRadioPosition;
  }

  /**
   * Leaves station null and position 0, so a receiver must null-check getStation.
   */
  public RadioEvent(String action) {
    this.action = action;
  }

  /**
   * The new Station has only its id set; position stays 0.
   */
  public RadioEvent(String action, String station_id) {
    this.action = action;
    this.station = new Station();
    this.station.station_id = station_id;
  }

  public Station getStation() {
    return station;
  }

  public String getAction() {
    return action;
  }

  public int getPlayingRadioPosition() {
    return playingRadioPosition;
  }
}
