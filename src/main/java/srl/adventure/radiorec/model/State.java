/*
 * Gson model for a subdivision of a country: numeric id, name, stations file name and flag, each
 * read from its JSON key.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

public class State {

  @SerializedName("state_id")
  public int state_id;

  @SerializedName("state_name")
  public String state_name;

  @SerializedName("state_station_file")
  public String state_station_file;

  @SerializedName("flag_state")
  public String flag_state;

}
