/*
 * Radio station model. Id, stream, name and image map to the JSON keys shown, while description,
 * favorite, the two store URLs, view count and type are plain fields with accessors. Gson can
 * still fill those fields by their own field names. Unset strings are null and the ints start at
 * 0.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.SerializedName;

public class Station {

  @SerializedName("station_id")
  public String station_id;

  @SerializedName("stream")
  public String stream;

  @SerializedName("name")
  public String name;

  @SerializedName("image")
  public String image;

  public String description;

  private int favorite;

  private String google_url;

  private String iTunes_url;

  private int nbrViewed;

  private int type = 0;

  public Station() {

  }

  public Station(String station_id, String stream, String name, String image) {
    this.station_id = station_id;
    this.stream = stream;
    this.name = name;
    this.image = image;
  }

  /**
   * Leaves stream null; only the id, name and image are set.
   */
  public Station(String station_id, String name, String image) {
    this.station_id = station_id;

    this.image = image;
    this.name = name;
  }

  public String getGoogle_url() {
    return google_url;
  }

  public void setGoogle_url(String google_url) {
    this.google_url = google_url;
  }

  public String getiTunes_url() {
    return iTunes_url;
  }

  public void setiTunes_url(String iTunes_url) {
    this.iTunes_url = iTunes_url;
  }

  public void setStation_id(String id) {
    this.station_id = id;
  }

  public int getFavorite() {
    return favorite;
  }

  public void setFavorite(int favorite) {
    this.favorite = favorite;
  }

  public int getNbrViewed() {
    return nbrViewed;
  }

  public void setNbrViewed(int nbr) {
    this.nbrViewed = nbr;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }


}
