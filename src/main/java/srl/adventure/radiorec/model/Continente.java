/*
 * Gson model for a continent: a numeric id, a name and the countries it contains, read from "id",
 * "name" and "countries".
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Continente {

  @SerializedName("id")
  public int continenteId;

  @SerializedName("name")
  public String continenteName;

  @SerializedName("countries")
  public List<Country> countries;

}
