/*
 * Gson model holding a category name and its list of genre strings.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

  @SerializedName("name")
  public String name;
  @SerializedName("genre")
  public List<String> genre;

}
