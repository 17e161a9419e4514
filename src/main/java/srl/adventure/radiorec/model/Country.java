/*
 * Gson model for one country: flag, ISO name, display name, stations file name, a continente
 * number and a list of State entries, each read from its JSON key.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {

  @SerializedName("flag")
  public String flag;

  @SerializedName("iso_name")
  public String iso_name;

  @SerializedName("country_name")
  public String country_name;

  @SerializedName("stations_file")
  public String stations_file;

  @SerializedName("continente")
  public int continente;

  @SerializedName("states")
  public List<State> statesList;

}
