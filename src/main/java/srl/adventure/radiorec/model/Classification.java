/*
 * Gson model for a feed response whose "feed" object holds a "results" list of entries with a
 * store link, artwork URL, artist, collection and name. Feed and Results are non-static inner
 * classes. A Classification built with new starts with an empty feed and an empty results list
 * rather than null.
 */
package srl.adventure.radiorec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Classification {
  @SerializedName("feed")
  @Expose
  public Feed feed;

  public Classification() {
    feed = new Feed();
  }

  public class Results {
    @SerializedName("trackViewUrl")
    @Expose
    public String trackViewUrl;
    @SerializedName("artworkUrl100")
    @Expose
    public String artworkUrl100;
    @SerializedName("artistName")
    @Expose
    public String artistName;
    @SerializedName("collectionName")
    @Expose
    public String collectionName;
    @SerializedName("name")
    @Expose
    public String name;
  }

  public class Feed {
    @SerializedName("results")
    @Expose
    public List<Results> results;

    public Feed() {
      results = new ArrayList<>();
    }
  }

}
